package com.taldatec.mib;

import com.taldatec.smi.ext.SMIConditionalGroup;

import java.io.Serializable;

/**
 * This class stores conditional object group specifications.
 * <BR>
 * <BR><B>Syntax:</B>
 * <BR>    [GROUP           &lt;group&gt;
 * <BR>      DESCRIPTION
 * <BR>        &lt;text&gt;]
 * <BR>
 * <P>Each instance of the GROUP clause designates a group defined within the module that is not mandatory for compliance with the module compliance specification. The clause also contains a description of the conditions under which the group is expected to be implemented.
 * <BR><BR>
 * @see MIBCompliance
 */
public class MIBCondGroup extends MIBVariation implements SMIConditionalGroup,Serializable {

	public static final long serialVersionUID = 1000L;

/**
   * Create an empty MIBCondGroup instance.
   */
  public MIBCondGroup() {
  }

  /**
   * Create a MIBCondGroup from the given data.
   * @param group
   * @param desc
   */
  public MIBCondGroup(String group, String desc) {
    setVariation(group);
    setDescription(desc);
  }

  /**
   * A copy constructor for this class.
   * @param other The MIBCondGroup to clone.
   */
  public MIBCondGroup(MIBCondGroup other) {
    super(other);
  }

  /**
   * Returns an SMI representation of this object according to the SMI specification.
   * @param mode int The output mode.
   * @see com.taldatec.mib.MIBNode
   */
  public String toSMI(int mode, MIBRepository rep, MIBVariation c, String lineSeparator) {
    StringBuffer buf = new StringBuffer(lineSeparator);
    buf.append("\t");
    MIBObject.addKeyWord(mode, buf, "GROUP ");
    MIBObject.addString(mode, buf, getVariation(), (c == null ? null : c.getVariation()));
    buf.append(lineSeparator);
    buf.append("\t  ");
    MIBObject.addKeyWord(mode, buf, "DESCRIPTION");
    if (getDescription() != null) {
      buf.append(lineSeparator);
      String cs = null;
      if (c != null) {
        if (c.getDescription() != null) {
          cs = c.getDescription();
        }
        else {
          cs = "";
        }
      }
      MIBObject.addText(lineSeparator, mode, buf, MIBObject.formatLines("\t\t", getDescription()),
                        (c != null ? MIBObject.formatLines("\t\t", cs) : null));
    }
    else {
      MIBObject.addText(lineSeparator, mode, buf, "\"\"");
    }
    return buf.toString();
  }

}
