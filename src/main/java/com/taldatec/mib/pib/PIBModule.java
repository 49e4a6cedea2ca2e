/*
 * Adds PIB subject categories to a MIB module and changes how it prints as SMI.
 * toSMIDefinitionsBegin writes PIB-DEFINITIONS in every mode except 8, where the parent's header
 * is used. toPIB writes a SUBJECT-CATEGORIES clause from the categories list, taking the module
 * returned by comparable as the reference.
 */
package com.taldatec.mib.pib;

import com.taldatec.mib.MIBEnum;
import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.pib.IPibModule;
import com.taldatec.smi.IEnum;
import com.taldatec.smiparser.SMI;

import java.util.List;

public class PIBModule extends MIBModule
    implements IPibModule {
  public static final long serialVersionUID  = 1000L;

  private List<MIBEnum> categories;

  public PIBModule(String newModuleName, Integer newModuleID) {
      super(newModuleName, newModuleID);
  }

  public PIBModule(PIBModule other) {
    super(other);
    // The copy shares the original's categories list instead of getting a new one.
    categories = other.categories;
  }

  /**
   * @param categories the categories to set
   */
  public void setCategories(List<MIBEnum> categories) {
    this.categories = categories;
  }

  @Override
  public MIBObject getClone() {
       return new PIBModule(this);
  }

  public List<? extends IEnum> getCategories() {
    return categories;
  }

  @Override
  protected void toSMIDefinitionsBegin(int mode, StringBuffer buf) {
            if (mode != SMI.TO_SMI_V2) {
                addKeyWord(mode, buf, " PIB-DEFINITIONS ::= BEGIN");
            } else {
                super.toSMIDefinitionsBegin(mode, buf);
            }
  }

  @Override
  protected String toPIB(int mode, int smiversion) {
    PIBModule c = (PIBModule) comparable(mode);
    // The clause is written only when mode is not 8, smiversion is negative and categories is set;
    // otherwise the result is an empty string.
    if ((mode != SMI.TO_SMI_V2) && (smiversion < 0) && (categories != null)) {
       StringBuffer buf = new StringBuffer();
      buf.append("\t");
      addKeyWord(mode, buf, "SUBJECT-CATEGORIES ");
      buf.append(" { ");
      // With two or more categories the entries start on a new line after three tabs and close
      // with a tab and brace; with zero or one they stay inline between " { " and " }".
      if ((categories != null) && (categories.size() > 1)) {
        buf.append(lineSeparator);
        buf.append("\t\t\t");
      }
      MIBSyntax.toSMIEnums(mode, lineSeparator, buf,
                    ((c != null) && (c.categories != null)) ? c.categories.iterator() : null,
                    categories);
      if ((categories != null) && (categories.size() > 1)) {
        buf.append("\t}");
      }
      else {
        buf.append(" }");
      }
      buf.append(lineSeparator);
      return buf.toString();
    }
    return "";
  }

}
