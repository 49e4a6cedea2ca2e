package com.taldatec.mib;

import com.taldatec.smi.IVariation;
import com.taldatec.smi.ext.SMIRequirementsSpec;
import com.taldatec.smi.ext.SMIVariation;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class stores information about the implemented module.
 * <BR><BR><B>Syntax:</B>
 * <BR>  [MODULE
 * <BR>&nbsp;&nbsp;      [&lt;module&gt;]
 * <BR>&nbsp;&nbsp;      [MANDATORY-GROUPS  { &lt;id&gt;* }]
 * <BR>&nbsp;&nbsp;      [&lt;variation&gt;*]
 *
 */
public class MIBComplianceModule implements java.io.Serializable, SMIRequirementsSpec {

	public static final long		serialVersionUID = 1000L;
	
	protected String				moduleName       = null;
  protected java.util.Vector	mandatory        = null;
  protected java.util.Vector	variations       = new Vector();

  protected transient Object userObject = null;

  /**
   * Default Constructor.
   */
  public MIBComplianceModule() {
  }

  /**
   * A constructor accepting the name of the module.
   * @param moduleName String
   */
  public MIBComplianceModule(String moduleName) {
    this.moduleName = moduleName;
  }

  /**
   * A copy constructor.
   * @param other the compliance module to copy.
   */
  public MIBComplianceModule(MIBComplianceModule other) {
    if (other.moduleName != null) {
      moduleName = new String(other.moduleName);
    }
    if (other.hasMandatory()) {
      mandatory = new Vector();
      java.util.Enumeration en = other.mandatory.elements();
      while (en.hasMoreElements()) {
        mandatory.addElement(new String(en.nextElement().toString()));
      }
    }
    if (other.hasVariations()) {
      java.util.Enumeration en = other.variations.elements();
      while (en.hasMoreElements()) {
        Object o = en.nextElement();
        if (o instanceof MIBCondGroup) {
          variations.addElement(new MIBCondGroup((MIBCondGroup) o));
        }
        if (o instanceof MIBException) {
          variations.addElement(new MIBException((MIBException) o));
        }
      }
    }
  }

  /**
   * Checks if there are mandatory elements.
   * @return boolean true indicates mandatory elements object exist.
   */
  public boolean hasMandatory() {
    return (mandatory != null) && (mandatory.size() > 0);
  }

  /**
   * @return Vector
   */
  public java.util.Vector getMandatoryVector() {
      return mandatory;
  }

  /**
   * Returns the mandatory object identifiers. The list of object
   * identifiers must be implemented fully compliant with the described
   * module for the device.
   *
   * @return String[] an array of object identifiers.
   */
  public String[] getMandatory() {
    if (mandatory == null) {
      return new String[0];
    }
    String[] s = new String[mandatory.size()];
    mandatory.copyInto(s);
    return s;
  }

  /**
   * Sets the mandatory object identifiers. The list of object
   * identifiers must be implemented fully compliant with the described
   * module for the device.
   *
   * @param mandatory an array of object identifiers.
   *
   */
  public final void setMandatory(String[] mandatory) {
    this.mandatory = new java.util.Vector(java.util.Arrays.asList(mandatory));
  }

  /**
   * Sets the mandatory object identifiers. The list of object
   * identifiers must be implemented fully compliant with the described
   * module for the device.
   *
   * @param mandatory java.util.Vector
   *
   */
  public final void setMandatory(java.util.Vector mandatory) {
    this.mandatory = mandatory;
  }

  /**
   * Checks if the compliance module contains variations.
   * @return boolean true indicates variations exist for this object.
   */
  public boolean hasVariations() {
    return (variations != null) && (variations.size() > 0);
  }

  /**
   * {@inheritDoc}
   */
  public final void setVariations(SMIVariation[] v) {
    variations = new java.util.Vector(java.util.Arrays.asList(v));
  }

  /**
   * Sets the vector of supported variations for the compliance module.
   *
   * @param variations A vector of MIBVariation objects
   */
  public final void setVariations(java.util.Vector variations) {
    this.variations = variations;
  }

  /**
   * @return Vector
   */
  public final java.util.Vector getVariationsVector() {
    return variations;
  }

  /**
   * {@inheritDoc}
   */
  public final IVariation[] getVariations() {
    MIBVariation[] v = new MIBVariation[variations.size()];
    variations.copyInto(v);
    return v;
  }

  /**
   * Checks if a module name is present.
   * @return boolean true indicates a name exists.
   */
  public final boolean hasModuleName() {
    return (moduleName != null) && (moduleName.length() > 0);
  }

  /**
   * Returns the name of the module.
   * @return String
   */
  public final String getModuleName() {
    return moduleName;
  }

  /**
   * Sets a valid module name.
   * @param moduleName String
   */
  public final void setModuleName(String moduleName) {
    this.moduleName = moduleName;
  }

  /**
   * Returns an SMI representation of this object.
   * @param mode int The output mode.
   * @see MIBNode
   */
  public String toSMI(int mode, MIBRepository rep, MIBComplianceModule c, String lineSeparator) {
    StringBuffer buf = new StringBuffer(lineSeparator + "\t");
    MIBObject.addKeyWord(mode, buf, "MODULE ");
    if (hasModuleName()) {
      String cs = null;
      if (c != null) {
        if (c.hasModuleName()) {
          cs = c.moduleName;
        }
        else {
          cs = "";
        }
      }
      MIBObject.addString(mode, buf, moduleName, cs);
    }
    buf.append(lineSeparator);
    if (hasMandatory()) {
      buf.append('\t');
      MIBObject.addKeyWord(mode, buf, "MANDATORY-GROUPS");
      buf.append(" {");
      buf.append(lineSeparator);
      String cs = null;
      if (c != null) {
        if (c.hasMandatory()) {
          cs = MIBObject.formatObjectRefs(mode, "\t\t\t", c.mandatory.iterator(), lineSeparator);
        }
        else {
          cs = "";
        }
      }
      MIBObject.addString(mode, buf, MIBObject.formatObjectRefs(mode, "\t\t\t", mandatory.iterator(), lineSeparator), cs);
      buf.append(" }");
      buf.append(lineSeparator);
    }
    if (variations.size() > 0) {
      java.util.Enumeration cen = null;
      if (c != null) {
        if ((c.variations != null) && (c.variations.size() > 0)) {
          cen = c.variations.elements();
        }
        else {
          cen = new java.util.Vector().elements();
        }
      }
      java.util.Enumeration en = variations.elements();
      while (en.hasMoreElements()) {
        MIBVariation v = (MIBVariation) en.nextElement();
        MIBVariation cv = null;
        if (cen != null) {
          if (cen.hasMoreElements()) {
            cv = (MIBVariation) cen.nextElement();
          }
          else {
            cv = new MIBVariation();
          }
        }
        buf.append(v.toSMI(mode, rep, cv, lineSeparator));
      }
    }
    return buf.toString();
  }

  public String toString() {
    return moduleName;
  }

  /**
   * @return Object
   */
  public Object getUserObject() {
    return userObject;
  }

  /**
   * @param userObject
   */
  public void setUserObject(Object userObject) {
    this.userObject = userObject;
  }

  /**
   * Compares this MIBComplianceModule instance with the given one.
   *
   * @param o
   *          the MIBObject instance to compare with.
   * @return {@code true} if the given object is of type MIBComplianceModule and has the same
   *         values as this one. Returns {@code false} otherwise.
   * @see MIBObject
   */
  public boolean equals(Object o) {
    if (o instanceof MIBComplianceModule) {
      MIBComplianceModule other = (MIBComplianceModule) o;
      return (MIBObject.saveCompare(mandatory, other.mandatory)
          && MIBObject.saveCompare(moduleName, other.moduleName)
          && MIBObject.saveCompare(variations, other.variations));
    }
    return false;
  }

  public void freeUserObjects() {
    userObject = null;
    if (hasVariations()) {
      Iterator it = variations.iterator();
      while (it.hasNext()) {
        MIBVariation v = (MIBVariation)it.next();
        v.freeUserObjects();
      }
    }
  }

}
