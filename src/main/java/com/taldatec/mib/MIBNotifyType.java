/*
 * Models a notification definition that is either an SMIv1 TRAP-TYPE or an SMIv2
 * NOTIFICATION-TYPE, with an enterprise and a list of variable names. The constructors store
 * TRAP_TYPE as given and turn any other type into NOTIFICATION_TYPE. `toSMI` chooses trap or
 * notification syntax from both the stored type and the output mode. When `comparable(mode)`
 * returns an object, that object's values are passed next to this one's to `addString`/`addText`.
 * Equality adds variables, enterprise and type to the superclass check.
 */
package com.taldatec.mib;

import com.taldatec.smi.ext.SMINotificationType;
import com.taldatec.smiparser.SMI;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds all relevant information about a NOTIFICATION-TYPE.
 *
 * @see SMI#NOTIFICATION_TYPE
 * @see SMI#TRAP_TYPE
 */
public class MIBNotifyType extends MIBObject
    implements Serializable,
    SMINotificationType
{
  public static final long serialVersionUID = 1000L;

  protected String enterprise;

  /**
   * Stays null until variables are set or added; `hasVariables` treats null and empty the same
   * way.
   */
  protected Vector variables = null;

  // static members
  public static final int ID = 3;

  // members
  protected int trapType = NOTIFICATION_TYPE;

  public MIBNotifyType() {
    this(NOTIFICATION_TYPE);
  }

  /**
   * Creates a new MIBNotifyType with given type.
   *
   * @param type SMI.TRAP_TYPE or SMI.NOTIFICATION_TYPE
   */
  public MIBNotifyType(int type) {
    super();
    this.trapType = (type == TRAP_TYPE)
        ? TRAP_TYPE : NOTIFICATION_TYPE;
    // The ObjectID-based constructor leaves the enterprise at its default of null as well.
    this.enterprise = null;
  }

  public MIBNotifyType(ObjectID oid, String name, Integer moduleID, int type) {
    super(oid, name, moduleID);
    this.trapType =
        (type == TRAP_TYPE) ? TRAP_TYPE : NOTIFICATION_TYPE;
  }

  public MIBNotifyType(MIBNotifyType o) {
    super(o);
    this.enterprise = o.enterprise;
    // If the source's list is empty, `hasVariables` is false and the copy keeps a null list rather
    // than an empty one.
    if (o.hasVariables()) {
      Enumeration en = o.variables.elements();
      while (en.hasMoreElements()) {
        addVariable((String)en.nextElement());
      }
    }
    this.trapType = o.trapType;
  }

  @Override
  public MIBObject getClone() {
    return new MIBNotifyType(this);
  }

  public final String getTypeString() {
    // Uses `trapType` as an index into `SMI.ENTRY_TYPES`. The constructors only ever store one of
    // the two constants.
    return SMI.ENTRY_TYPES[trapType];
  }

  public final int getType() {
    return trapType;
  }

  public final boolean isV1Trap() {
    return (trapType == TRAP_TYPE);
  }

  public final int getTrapType() {
    return trapType;
  }

  /**
   * Unlike the constructors, this stores the value as given, without mapping it to TRAP_TYPE or
   * NOTIFICATION_TYPE.
   */
  public final void setTrapType(int type) {
    this.trapType = type;
  }

  public boolean hasVariables() {
    return variables != null && variables.size() > 0;
  }

  public void setVariables(String[] variables) {
    this.variables = MIBRepository.buildVector(variables);
  }

  public void addVariable(String variable) {
    if (variables == null) {
      variables = new Vector(5);
    }
    variables.addElement(variable);
  }

  /**
   * Retrieves the variables in this notification.
   *
   * @return an array of the variable object names in this notification.
   */
  public String[] getVariables() {
    if (variables == null) {
      return null;
    }
    String[] s = new String[variables.size()];
    variables.copyInto(s);
    return s;
  }

  public final void setVariablesVector(Vector v) {
    this.variables = v;
  }

  public final Vector getVariablesVector() {
    return variables;
  }

  public final String getEnterprise() {
    return enterprise;
  }

  public final void setEnterprise(String enterprise) {
    this.enterprise = enterprise;
  }

  /**
   * Joins the names with ", ", so a and b give "a, b". It returns "" both when the list is null
   * and when it is empty.
   */
  public String getVariableList() {
    if (!hasVariables()) {
      return "";
    }
    StringBuffer buf = new StringBuffer();
    Enumeration en = variables.elements();
    while (en.hasMoreElements()) {
      buf.append(en.nextElement().toString());
      if (en.hasMoreElements()) {
        buf.append(", ");
      }
    }
    return buf.toString();
  }

  public String toSMI(int mode, int smiversion, MIBRepository rep,
                      String lineSeparator)
  {
    MIBNotifyType c = (MIBNotifyType)comparable(mode);
    // The buffer starts with a line separator, so each definition is preceded by an empty line.
    StringBuffer buf = new StringBuffer(lineSeparator);
    addNavigationLinks(this, mode, buf, rep, lineSeparator);
    if (hasComment()) {
      addComment(mode, buf, asn1Comment, lineSeparator);
      buf.append(lineSeparator);
    }
    addObjectRef(null, mode, buf, name, c==null ? null : c.name);

    // Trap syntax is used for a v1 trap unless the mode is exactly TO_SMI_V2, and for any
    // notification when the mode is exactly TO_SMI_V1. So a NOTIFICATION_TYPE object rendered with
    // TO_SMI_V1 comes out as TRAP-TYPE.
    if ((isV1Trap() && mode!=SMI.TO_SMI_V2) || (mode==SMI.TO_SMI_V1)) {
      addKeyWord(mode, buf, " TRAP-TYPE");
      buf.append(lineSeparator + "\t");
      addKeyWord(mode, buf, "ENTERPRISE ");
      addString(mode, buf, enterprise, c==null ? null : c.enterprise);
      buf.append(lineSeparator);
      if (hasVariables()) {
        buf.append('\t');
        addKeyWord(mode, buf, "VARIABLES");
        buf.append(" {" + lineSeparator);
        // `cs` is null when there is no comparable object and "" when the comparable object has no
        // variables. This keeps "nothing to compare" apart from "compared against an empty list".
        String cs = null;
        if (c != null) {
          if (c.hasVariables()) {
            cs = formatObjectRefs(mode, "\t\t",
                                  c.getVariablesVector().iterator(),
                                  lineSeparator);
          }
          else {
            cs = "";
          }
        }
        addString(mode, buf, formatObjectRefs(mode, "\t\t",
                                              getVariablesVector().iterator(),
                                              lineSeparator), cs);
        buf.append("}");
        buf.append(lineSeparator);
      }
      if (descr != null) {
        buf.append('\t');
        addKeyWord(mode, buf, "DESCRIPTION ");
        buf.append(lineSeparator);
        String cs = null;
        if (c!=null) {
          if (c.descr != null) {
            cs = formatLines("\t\t", c.descr);
          }
          else {
            cs = "";
          }
        }
        // The description is indented two tabs on each line through `formatLines`. The comparable
        // description gets the same treatment, or "" when it is absent.
        addText(lineSeparator, mode, buf, formatLines("\t\t", descr), cs);
        buf.append(lineSeparator);
      }
    }
    else {
      addKeyWord(mode, buf, " NOTIFICATION-TYPE");
      buf.append(lineSeparator);

      if (hasVariables()) {
        buf.append('\t');
        addKeyWord(mode, buf, "OBJECTS");
        buf.append(" {");
        buf.append(lineSeparator);
        String cs = null;
        if (c != null) {
          if (c.hasVariables()) {
            cs = formatObjectRefs(mode, "\t\t", c.getVariablesVector().iterator(), lineSeparator);
          }
          else {
            cs = "";
          }
        }
        addString(mode, buf, formatObjectRefs(mode, "\t\t",
                                    getVariablesVector().iterator(),
                                    lineSeparator), cs);
        buf.append("}");
        buf.append(lineSeparator);
      }
      // Only the NOTIFICATION-TYPE branch calls `getSMIDefBegin`; the trap branch writes its own
      // ENTERPRISE, VARIABLES and DESCRIPTION clauses instead.
      buf.append(getSMIDefBegin(mode, lineSeparator));
    }
    if ((isV1Trap() && mode!=SMI.TO_SMI_V2) || (mode==SMI.TO_SMI_V1)) {
      try {
        // The sub-identifier is read before " ::= " is appended, so if `getLastSubID` throws,
        // nothing partial is written. For an OID whose last sub-identifier is 5, the line is " ::=
        // 5".
        long subID = oid.getLastSubID();
        buf.append(" ::= ");
        buf.append(subID);
        buf.append(lineSeparator);
      }
      catch (ObjectIDFormatException oex) {
        // no sub-identifier available, nothing more to append
      }
    }
    else {
      buf.append(getSMIDefEnd(mode, rep, asn1CommentInline, lineSeparator));
    }
    return buf.toString();
  }

  public boolean isStructural() {
    return false;
  }

  public boolean equals(Object obj) {
    if ((obj instanceof MIBNotifyType) && super.equals(obj)) {
      MIBNotifyType t = (MIBNotifyType)obj;
      return
          saveCompare(variables, t.variables) &&
          saveCompare(enterprise, t.enterprise) &&
          (trapType == t.trapType);
    }
    return false;
  }

}
