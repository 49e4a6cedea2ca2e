package com.taldatec.mib;

import com.taldatec.smi.IImplementationSpec;
import com.taldatec.smi.ext.SMIAgentCapabilities;
import com.taldatec.smi.ext.SMIImplementationSpec;
import com.taldatec.smiparser.SMI;

import java.util.Iterator;

/**
 * This class stores an agent capabilities (AGENT-CAPABILITIES) definition.
 * @see SMIAgentCapabilities
 */
public class MIBAgentCaps
    extends MIBObject
    implements java.io.Serializable, SMIAgentCapabilities {

  public static final long				 serialVersionUID = 1000L;
  protected String						productRelease   = null;
  protected java.util.Vector	modules          = new java.util.Vector();

  /**
   * Default Constructor
   */
  public MIBAgentCaps() {
  }

  /**
   * Constructor to create an AGENT-CAPABILITIES object for the given OID and name.
   * @param oid ObjectID
   * @param name String
   * @param moduleID Integer
   */
  public MIBAgentCaps(ObjectID oid, String name, Integer moduleID) {
    super(oid, name, moduleID);
  }

  /**
   * Creates a deep copy of the given AgentCapabilities object.
   * @param other the object to copy.
   */
  public MIBAgentCaps(MIBAgentCaps other) {
    super(other);
    productRelease = other.productRelease;
    java.util.Enumeration en = other.modules.elements();
    while (en.hasMoreElements()) {
      modules.addElement(new MIBSupportedModule((MIBSupportedModule)en.nextElement()));
    }
  }

  /**
   * Create a clone of this object.
   * @return a MIBAgentCaps object.
   */
  public MIBObject getClone() {
    return new MIBAgentCaps(this);
  }

  /**
   * Used to build e.g. a hierarchical tree. This method returns a string describing
   * the type of this object.
   * @return String
   */
  public final String getTypeString() {
    return SMI.ENTRY_TYPES[AGENT_CAPABILITIES];
  }

  /**
   * Returns the type of this Agent capabilities object (value is 9).
   * @return int
   */
  public final int getType() {
    return AGENT_CAPABILITIES;
  }

  /**
   * Sets the text describing the supported product release.
   * @param productRelease String
   */
  public final void setProductRelease(String productRelease) {
    this.productRelease = productRelease;
  }

  /**
   * Returns the supported product release.
   * @return String
   */
  public final String getProductRelease() {
    return productRelease;
  }

  /**
   * Sets the modules supported by the agent.
   * @param modules An array of implementation specs describing the modules
   * supported by the agent.
   */
  public final void setModules(SMIImplementationSpec[] modules) {
    this.modules = new java.util.Vector(java.util.Arrays.asList(modules));
  }

  /**
   * Sets the modules supported by the agent.
   * @param modules A Vector of MIBSupportedModule instances describing the modules
   * supported by the agent.
   */
  public final void setModules(java.util.Vector modules) {
    this.modules = modules;
  }

  /**
   * Returns the modules supported by the agent.
   * @return A Vector of MIBSupportedModule instances describing the modules
   * supported by the agent.
   */
  public final java.util.Vector getModules() {
    return modules;
  }

  /**
   * {@inheritDoc}
   */
  public final IImplementationSpec[] getImplementationSpecs() {
    IImplementationSpec[] m = new MIBSupportedModule[modules.size()];
    modules.copyInto(m);
    return m;
  }

  /**
   * Returns an SMI representation of this object.
   * @param mode int The output mode.
   * @see MIBNode
   */
  public String toSMI(int mode, int smiversion, MIBRepository rep, String lineSeparator) {
    MIBAgentCaps c = (MIBAgentCaps) comparable(mode);
    if (smiversion <= 1) {
        return "";
    }
    StringBuffer buf = new StringBuffer(lineSeparator);
    addNavigationLinks(this, mode, buf, rep, lineSeparator);
    if (hasComment()) {
      addComment(mode, buf, asn1Comment, lineSeparator);
      buf.append(lineSeparator);
    }
    addObjectRef(null, mode, buf, name, (c==null? null : c.name));
    addKeyWord(mode, buf, " AGENT-CAPABILITIES");
    buf.append(lineSeparator);
    buf.append(lineSeparator);
    buf.append("\t");
    addKeyWord(mode, buf, "PRODUCT-RELEASE");
    buf.append(lineSeparator);
    addText(lineSeparator, mode, buf, formatLines("\t\t", productRelease), (c==null? null : formatLines("\t\t", c.productRelease)));
    buf.append(lineSeparator);
    buf.append(getSMIDefBegin(mode, lineSeparator));
    java.util.Enumeration cen = null;
    if ((c != null) && (c.modules != null)) {
      cen = c.modules.elements();
    }
    java.util.Enumeration en = modules.elements();
    while (en.hasMoreElements()) {
      MIBSupportedModule cs = null;
      if (cen != null) {
        if (cen.hasMoreElements()) cs = (MIBSupportedModule)cen.nextElement();
        else cs = new MIBSupportedModule();
      }
      buf.append(((MIBSupportedModule)en.nextElement()).toSMI(mode, rep, cs, lineSeparator));
    }
    buf.append(lineSeparator);
    buf.append(getSMIDefEnd(mode, rep, asn1CommentInline, lineSeparator));
    return buf.toString();
  }

  /**
   * Compares this MIBAgentCaps instance with the given one.
   *
   * @param o
   *          the MIBAgentCaps instance to compare with.
   * @return {@code true} if the given object is of type MIBAgentCaps and has the same values as
   *         this one. Returns {@code false} otherwise.
   * @see MIBObject
   */
  public boolean equals(Object o) {
    if (o instanceof MIBAgentCaps) {
      if (super.equals(o)) {
        MIBAgentCaps other = (MIBAgentCaps)o;
        return (saveCompare(productRelease, other.productRelease)
                &&
                saveCompare(modules, other.modules));
      }
    }
    return false;
  }
  public void freeUserObjects() {
    super.freeUserObjects();
    Iterator it = modules.iterator();
    while (it.hasNext()) {
      MIBSupportedModule m = (MIBSupportedModule)it.next();
      m.freeUserObjects();
    }
  }
}
