/*
 * Extends MIBObjectType with the PIB clauses of an object type: references, tag, a uniqueness
 * list, install errors and a second index part. The accessors only store and return these values.
 * The overridden SMI hooks add the clauses to a buffer. Each hook takes a reference object and
 * passes its matching value along with the current one to addString or toSMIEnums, or null when
 * there is no reference.
 */
package com.taldatec.mib.pib;

import com.taldatec.mib.MIBEnum;
import com.taldatec.mib.MIBIndexPart;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.mib.ObjectID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PIBObjectType extends MIBObjectType {
  public static final long serialVersionUID  = 1000L;

    /**
     * Printed inside braces after PIB-REFERENCES on the PIB branch of toSmiAccess; null leaves the
     * clause out.
     */
    private String pibReferences;
  /**
   * Printed inside braces after PIB-TAG on the same branch; null leaves it out.
   */
  private String tag;
  /**
   * Null leaves out UNIQUENESS, but an empty list still prints "UNIQUENESS { }".
   */
  private List<String> uniqueObjects;
  /**
   * Printed as INSTALL-ERRORS only when it is non-null and non-empty.
   */
  private List<MIBEnum> installErrors;
  /**
   * Held apart from the inherited index part and printed right after it by toSMIIndexPart.
   */
  private MIBIndexPart mibIndexPart;

  public PIBObjectType() {
    super();
  }

  public PIBObjectType(ObjectID oid, String name, Integer moduleID) {
    super(oid, name, moduleID);
  }

  /**
   * Both lists and the index part are copied into new objects, so the clone can change them
   * without touching the original; the strings are shared.
   */
  public PIBObjectType(PIBObjectType pibObjectType) {
    super(pibObjectType);
    if (pibObjectType.getIndexPart() instanceof PIBIndexPart) {
      setIndexPart(new PIBIndexPart(pibObjectType.getIndexPart()));
    }
    pibReferences = pibObjectType.pibReferences;
    tag = pibObjectType.tag;
    uniqueObjects = (pibObjectType.uniqueObjects == null) ? null : new ArrayList<String>(pibObjectType.uniqueObjects);
    installErrors = (pibObjectType.installErrors == null) ? null : new ArrayList<MIBEnum>(pibObjectType.installErrors);
    mibIndexPart = (pibObjectType.mibIndexPart == null) ? null : new MIBIndexPart(pibObjectType.mibIndexPart);
  }

  /**
   * @return the uniqueObjects
   */
  public List<String> getUniqueObjects() {
    return uniqueObjects;
  }

  @Override
  public MIBObject getClone() {
        return new PIBObjectType(this);
  }

  /**
   * @return the tag
   */
  public String getTag() {
    return tag;
  }

  /**
   * @return the pibReferences
   */
  public String getPibReferences() {
    return pibReferences;
  }

  /**
   * @param installErrors the installErrors to set
   */
  public void setInstallErrors(List<MIBEnum> installErrors) {
    // Stores the caller's list itself; only the copy constructor makes copies.
    this.installErrors = installErrors;
  }

  /**
   * @param uniqueObjects the uniqueObjects to set
   */
  public void setUniqueObjects(List<String> uniqueObjects) {
    this.uniqueObjects = uniqueObjects;
  }

  /**
   * @param tag the tag to set
   */
  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setPibReferences(String pibReferences) {
    this.pibReferences = pibReferences;
  }

  public void setMibIndexPart(MIBIndexPart mibIndex) {
    this.mibIndexPart = mibIndex;
  }

  /**
   * @return the installErrors
   */
  public List<MIBEnum> getInstallErrors() {
    return installErrors;
  }

  public MIBIndexPart getMibIndexPart() {
    return mibIndexPart;
  }

  /**
   * Appends the index part followed by the PIB index and UNIQUENESS clauses.
   *
   * @param mode     compile mode
   * @param c  the reference object
   * @param buf the SMI output buffer
   */
  @Override
  protected void toSMIIndexPart(int mode, String lineSeparator, MIBObjectType c, StringBuffer buf) {
     // The inherited index clause goes first, so the PIB index and UNIQUENESS follow it.
     super.toSMIIndexPart(mode, lineSeparator, c, buf);
     // now process PIB's INDEX
     if ((mibIndexPart != null) && (mibIndexPart.getIndexPartVector() != null) &&
            (mibIndexPart.getIndexPartVector().size() > 0)) {
         buf.append('\t');
         // cs stays null when c is not a PIBObjectType; otherwise it holds the reference's index
         // text, or an empty string if c has no such second index part.
         String cs = null;
         if (c instanceof PIBObjectType) {
             PIBObjectType co = (PIBObjectType) c;
             if (co.mibIndexPart != null) {
                 cs = co.mibIndexPart.toSMI(mode, lineSeparator);
             } else {
                 cs = "";
             }
         }
         addString(mode, buf, mibIndexPart.toSMI(mode, lineSeparator), cs);
     }
     if (uniqueObjects != null) {
         buf.append('\t');
         addKeyWord(mode, buf, "UNIQUENESS ");
         buf.append("{");
         if (uniqueObjects.size() > 0) {
             buf.append(lineSeparator);
             buf.append(MIBObject.formatObjectRefs(mode, "\t\t", uniqueObjects.iterator(), lineSeparator));
         }
         buf.append(" }");
         buf.append(lineSeparator);
     }
  }

  /**
   * Append ACCESS related properties like PIB-REFS etc.
   * @param mode the compile mode
   * @param smiversion the SMI version to compile
   * @param oc the reference object
   * @param buf the SMI output buffer
   */
  @Override
  protected void toSmiAccess(int mode, int smiversion, String lineSeparator, MIBObjectType oc, StringBuffer buf) {
    // smiversion 1 and above uses the parent's access output; lower versions write PIB-ACCESS,
    // PIB-REFERENCES and PIB-TAG instead.
    if (smiversion >= 1) {
      super.toSmiAccess(mode, smiversion, lineSeparator, oc, buf);
    }
    else {   // PIB
      // On this branch oc is cast directly, so it must be null or a PIBObjectType.
      PIBObjectType c = (PIBObjectType) oc;
      if (access != null) {
        buf.append('\t');
        addKeyWord(mode, buf, "PIB-ACCESS ");
        addString(mode, buf, access, (c == null) ? null : c.getAccess());
        buf.append(lineSeparator);
      }
      if (this.getPibReferences() != null) {
        buf.append('\t');
        addKeyWord(mode, buf, "PIB-REFERENCES ");
        buf.append("{ ");
        addString(mode, buf, this.getPibReferences(), (c == null) ? null : c.getPibReferences());
        buf.append(" }" + lineSeparator);
      }
      if (this.getTag() != null) {
        buf.append('\t');
        addKeyWord(mode, buf, "PIB-TAG ");
        buf.append("{ ");
        addString(mode, buf, this.getTag(), (c == null) ? null : c.getTag());
        buf.append(" }" + lineSeparator);
      }
    }
  }

  /**
   * Get the String to be appended before the REFERENCE clause.
   * @param mode the compile mode
   * @param c the reference object
   * @return the String
   */
  @Override
  protected String getSMIBeforeReference(int mode, String lineSeparator, MIBObject c) {
    PIBObjectType co = null;
    if (c instanceof PIBObjectType) {
       co = (PIBObjectType) c;
    }
    StringBuffer buf = new StringBuffer();
    if ((installErrors != null) && (installErrors.size() > 0)) {
       buf.append('\t');
       addKeyWord(mode, buf, "INSTALL-ERRORS { ");
       // An empty iterator, not null, is passed when there is no reference list, so toSMIEnums
       // always gets an iterator here.
       Iterator<MIBEnum> cit =  Collections.<MIBEnum>emptyList().iterator();
       if ((co != null) && (co.getInstallErrors() != null)) {
          cit = co.getInstallErrors().iterator();
       }
       MIBSyntax.toSMIEnums(mode, lineSeparator, buf, cit, getInstallErrors());
       // The closing brace follows the enumeration directly, without a leading space.
       buf.append("}" + lineSeparator);
    }
    return buf.toString();
  }

}
