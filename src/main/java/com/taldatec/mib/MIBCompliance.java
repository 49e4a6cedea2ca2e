package com.taldatec.mib;

import com.taldatec.smi.IRequirementsSpec;
import com.taldatec.smi.ext.SMIComplianceStatement;
import com.taldatec.smi.ext.SMIRequirementsSpec;
import com.taldatec.smiparser.SMI;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class stores SMIv2 module compliance definitions.
 * <BR>
 * <BR><B>Syntax:</B>
 * <BR> &lt;identifier&gt; MODULE-COMPLIANCE
 * <BR>    STATUS &lt;status-tc&gt;
 * <BR>    DESCRIPTION
 * <BR>      &lt;textual-convention&gt;
 * <BR>    [REFERENCE
 * <BR>      &lt;textual-convention&gt;]
 * <BR>    [MODULE
 * <BR>      [&lt;module&gt;]
 * <BR>      [MANDATORY-GROUPS " { " &lt;group&gt;* " } "]
 * <BR>      [GROUP           &lt;group&gt;
 * <BR>        DESCRIPTION
 * <BR>          &lt;textual-convention&gt;]
 * <BR>      [OBJECT          &lt;object&gt;
 * <BR>        [SYNTAX        &lt;syntax&gt;]
 * <BR>        [WRITE-SYNTAX  &lt;syntax&gt;]
 * <BR>        [MIN-ACCESS    &lt;access&gt;]
 * <BR>        DESCRIPTION
 * <BR>          &lt;textual-convention&gt;]
 * <BR>    ]*
 * <BR>
 * <BR> ::=  "::="  "{" &lt;identifier&gt; &lt;value&gt; "}"
 * <BR><BR>
 * @see MIBObject
 */
public class MIBCompliance
    extends MIBObject
    implements java.io.Serializable, SMIComplianceStatement {

	public static final long				serialVersionUID = 1000L;
	protected Vector<MIBComplianceModule> modules          = new Vector<MIBComplianceModule>();

  /**
   * Default Constructor
   */
  public MIBCompliance() {
  }

  /**
   * Constructor to create an MODULE-COMPLIANCE object for the given OID and name.
   * @param oid ObjectID
   * @param name String
   * @param moduleID Integer
   */
  public MIBCompliance(ObjectID oid, String name, Integer moduleID) {
    super(oid, name, moduleID);
  }

  /**
   * Constructor to create a copy of the given compliance object.
   *
   * @param other
   *          the object from which clone to create.
   */
  public MIBCompliance(MIBCompliance other) {
    super(other);
    java.util.Iterator<MIBComplianceModule> en = other.modules.iterator();
    while (en.hasNext()) {
      modules.add(new MIBComplianceModule(en.next()));
    }
  }

  /**
   * Create a clone of this object.
   * @return a MIBCompliance object.
   */
  public MIBObject getClone() {
    return new MIBCompliance(this);
  }

  /**
   * Sets the compliance modules of this compliance statement.
   * @param modules The modules of compliance object to set
   */
  public void setModules(java.util.Vector modules) {
    this.modules = modules;
  }

  /**
   * Used to build e.g. a hierarchical tree. This method returns a string describing
   * the type of this object.
   * @return String
   */
  public String getTypeString() {
    return SMI.ENTRY_TYPES[MODULE_COMPLIANCE];
  }

  /**
   * Returns the type of this compliance object (value is 8).
   * @return int
   */
  public int getType() {
    return MODULE_COMPLIANCE;
  }

  /**
   * Returns the vector of compliance modules.
   * @return java.util.Vector
   */
  public Vector<MIBComplianceModule> getModules() {
    return modules;
  }

  /**
   * {@inheritDoc}
   */
  public final IRequirementsSpec[] getRequirements() {
    IRequirementsSpec[] m = new IRequirementsSpec[modules.size()];
    modules.copyInto(m);
    return m;
  }

  /**
   * {@inheritDoc}
   */
  public final void setRequirements(SMIRequirementsSpec[] r) {
    modules = new Vector(java.util.Arrays.asList(r));
  }

  /**
   * Returns an SMI representation of this object.
   * @param mode int The output mode.
   * @see MIBNode
   */
  public String toSMI(int mode, int smiversion, MIBRepository rep, String lineSeparator) {
    MIBCompliance c = (MIBCompliance) comparable(mode);
    if (smiversion == 1) {
        return "";
    }
    StringBuffer buf = new StringBuffer(lineSeparator);
    addNavigationLinks(this, mode, buf, rep, lineSeparator);
    if (hasComment()) {
      addComment(mode, buf, asn1Comment, lineSeparator);
      buf.append(lineSeparator);
    }
    addObjectRef(null, mode, buf, name, (c == null ? null : c.name));
    addKeyWord(mode, buf, " MODULE-COMPLIANCE");
    buf.append(lineSeparator);
    buf.append(getSMIDefBegin(mode, lineSeparator));
    java.util.Enumeration cen = null;
    if (c != null) {
      cen = c.modules.elements();
    }
    java.util.Enumeration en = modules.elements();
    while (en.hasMoreElements()) {
      MIBComplianceModule cs = null;
      if (cen != null) {
        if (cen.hasMoreElements()) {
          cs = (MIBComplianceModule) cen.nextElement();
        }
        else {
          cs = new MIBComplianceModule("");
        }
      }
      Object compModule = en.nextElement();
      if (compModule instanceof MIBComplianceModule)
        buf.append(((MIBComplianceModule)compModule).toSMI(mode, rep, cs, lineSeparator));
      else
        buf.append(compModule.toString());
    }
    buf.append(lineSeparator);
    buf.append(getSMIDefEnd(mode, rep, asn1CommentInline, lineSeparator));
    return buf.toString();
  }

  /**
   * Compares this MIBCompliance instance with the given one.
   *
   * @param o
   *          the MIBCompliance instance to compare with.
   * @return {@code true} if the given object is of type MIBCompliance and has the same values as
   *         this one. Returns {@code false} otherwise.
   * @see MIBObject
   */
  public boolean equals(Object o) {
    if (o instanceof MIBCompliance) {
      if (super.equals(o)) {
        MIBCompliance other = (MIBCompliance)o;
        return (saveCompare(modules, other.modules));
      }
    }
    return false;
  }

  public void freeUserObjects() {
    super.freeUserObjects();
    Iterator it = modules.iterator();
    while (it.hasNext()) {
      Object cm = it.next();
      if (cm instanceof MIBComplianceModule) {
        ((MIBComplianceModule)cm).freeUserObjects();
      }
    }
  }
}
