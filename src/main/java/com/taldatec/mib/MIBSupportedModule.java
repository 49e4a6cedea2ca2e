package com.taldatec.mib;

import com.taldatec.smi.IVariation;
import com.taldatec.smi.ext.SMIImplementationSpec;
import com.taldatec.smi.ext.SMIVariation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * The <code>MIBSupportedModule</code> class encapsulates the MIB conformance
 * <code>SUPPORTS ... INCLUDES { ...</code> clause of an agent capability
 * definition.
 *
 */
public class MIBSupportedModule
    implements Serializable,SMIImplementationSpec  {

    public static final long serialVersionUID = 1000;

    protected String supports = null;

    protected Vector includes = new Vector();

    protected Vector variations = new Vector();

    protected transient Object userObject;

    public MIBSupportedModule() {
    }

    /**
     * Create a SMI module implementation.
     * @param aSupports the name of the supported module.
     */
    public MIBSupportedModule(String aSupports) {
        this.supports = aSupports;
    }

    /**
     * Create a deep copy of the aSource supported module implementation
     * @param aSource the <code>MIBSuportedModule</code> to create a deep
     *  copy from.
     */
    public MIBSupportedModule(MIBSupportedModule aSource) {
        if (aSource.supports != null) {
            this.supports = new String(aSource.supports);
        }
        Enumeration en = aSource.includes.elements();
        while (en.hasMoreElements()) {
            this.includes.addElement(new String(en.nextElement().toString()));
        }
        en = aSource.variations.elements();
        while (en.hasMoreElements()) {
            this.variations.addElement(
                    new MIBVariation((MIBVariation)en.nextElement()));
        }
    }

    /**
     * Get the name of the module that this implementation spec supports.
     * @return the module name.
     */
    public String getSupports() {
        return this.supports;
    }

    /**
     * Set the name of the module that this implementation spec supports.
     * @param aSupports the module name.
     */
    public void setSupports(String aSupports) {
        this.supports = aSupports;
    }

    /**
     * Set the includes vector.
     * @param includes the new vector value
     */
    public final void setIncludes(Vector includes) {
        this.includes = includes;
    }

    /**
     * Get the includes vector.
     * @return the vector of included identifiers
     */
    public final Vector getIncludes() {
        return this.includes;
    }

    /**
     * Get the list of string names of the MIB groups this device supports.
     * @return the names of the groups
     */
    public final String[] getIncludedGroups() {
        String[] s = new String[this.includes.size()];
        this.includes.copyInto(s);
        return s;
    }

    /**
     * Specifies the list of string names of the MIB groups this device supports.
     * @param aIncludedGroups the names of the groups
     */
    public final void setIncludedGroups(String[] aIncludedGroups) {
        this.includes = new Vector(Arrays.asList(aIncludedGroups));
    }

    /**
     * Does this object have object variations ?
     * @return true if object.hasVariations()
     */
    public final boolean hasVariations() {
        return this.variations.size() > 0;
    }

    /**
     * Specifies a new list of variations. These variations specifiy which
     * objects within the includes MIB modules are not supported by
     * the agent implementing the agent capabilities structure and how
     * access to the objects may be restricted (read-only, ACCESS not-accessible)
     * or modified (refined ranges for writable or readable objects).
     * @param aVariations the list of <code>MIBVariation</code>.
     */
    public final void setVariations(Vector aVariations) {
        this.variations = aVariations;
    }

    /**
     * Get the variations as internal Vector type.
     * @return the variations as a Vector.
     */
    public final Vector getVariationsVector() {
        return this.variations;
    }

    /**
     * Specifies a new list of variations. These variations specifiy which
     * objects within the includes MIB modules are not supported by
     * the agent implementing the agent capabilities structure and how
     * access to the objects may be restricted (read-only, ACCESS not-accessible)
     * or modified (refined ranges for writable or readable objects).
     * @param aVariations the list of <code>MIBVariation</code>.
     */
    public final void setVariations(SMIVariation[] aVariations) {
        this.variations = new Vector(Arrays.asList(aVariations));
    }

    /**
     * Get a list of variations associated with this supported module if any.
     * @return the array of <code>MIBVariation</code> contained
     * in this object
     */
    public final IVariation[] getVariations() {
        IVariation[] v = new MIBVariation[this.variations.size()];
        this.variations.copyInto(v);
        return v;
    }

    public String toSMI(int aMode, MIBRepository aRepository, MIBSupportedModule aComparator, String aLS) {
        StringBuffer buf = new StringBuffer();
        buf.append(aLS);
        buf.append(aLS);
        buf.append("\t");
        MIBObject.addKeyWord(aMode, buf, "SUPPORTS ");
        MIBObject.addString(aMode, buf, this.supports, aComparator == null ? null : aComparator.supports);
        buf.append(aLS);
        buf.append("\t");
        MIBObject.addKeyWord(aMode, buf, "INCLUDES");
        buf.append(" {");
        buf.append(aLS);
        MIBObject.addString(aMode, buf, MIBObject.formatObjectRefs(aMode, "\t\t", this.includes.iterator(), aLS),
        		aComparator == null ? null : MIBObject.formatObjectRefs(aMode, "\t\t", aComparator.includes.iterator(), aLS));
        buf.append(" }");
        buf.append(aLS);

        if (this.variations.size() > 0) {
        	Enumeration cen = null;
        	if (aComparator != null) {
        		if (aComparator.variations != null && aComparator.variations.size() > 0) {
        			cen = aComparator.variations.elements();
        		}
        		else {
        			cen = new Vector().elements();
        		}
        	}
        	Enumeration en = this.variations.elements();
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
                buf.append(v.toSMI(aMode, aRepository, cv, aLS));
            }
        }

        return buf.toString();
    }

    @Override
	public String toString() {
        return this.supports;
    }

    /**
     * Get the user object associated with this object. This user object has to be set by
     * calling the setUserObject method.
     * The MIBSupportedModule class does not use this user object.
     * @return the user object that has been previously set.
     */
    public Object getUserObject() {
        return this.userObject;
    }

    /**
     * Set the user object which is associated with this MIBObject.
     * The MIBSupportedModule class does not use this user object.
     * @param newUserObject
     *         the value that will be set as new user object.
     */
    public void setUserObject(Object newUserObject) {
        this.userObject = newUserObject;
    }

    /**
     * Does this object equal another? Two supported module implementations are
     * equal if their supports, includes and variations are equal.
     * @param o the other object
     * @return true if equal, else false
     */
    @Override
	public boolean equals(Object o) {
        if (o instanceof MIBSupportedModule) {
            MIBSupportedModule other = (MIBSupportedModule) o;
            return MIBObject.saveCompare(this.supports, other.supports) &&
                MIBObject.saveCompare(this.includes, other.includes) &&
                MIBObject.saveCompare(this.variations, other.variations);
        }
        return false;
    }

    /**
     * Call freeUserObjects on this object and all children.
     */
    public void freeUserObjects() {
        this.userObject = null;
        Iterator it = variations.iterator();
        while (it.hasNext()) {
            MIBVariation item = (MIBVariation) it.next();
            item.freeUserObjects();
        }
    }
}
