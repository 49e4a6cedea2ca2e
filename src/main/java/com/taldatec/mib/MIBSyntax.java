package com.taldatec.mib;

import com.taldatec.smi.IEnum;
import com.taldatec.smi.IRange;
import com.taldatec.smi.ISyntax;
import com.taldatec.smi.ext.SMIEnum;
import com.taldatec.smi.ext.SMISyntax;
import com.taldatec.smiparser.SMI;
import com.taldatec.smiparser.SMIRange;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The <code>MIBSyntax</code> class represents the data type information
 * of an object in a SMI MIB definition. This class encapsulated the
 * syntax, the type, and constraints (ranges and enumerations) of
 * an object definition.
 *
 */
public class MIBSyntax implements Serializable, SMISyntax {

    /** Use serialVersionUID for interoperability. */
    public static final long serialVersionUID = 1000L;

    protected String syntax;

    protected int type;

    protected Vector<MIBRange> ranges = null;

    protected Vector<MIBEnum> enums = null;

    public transient Object userObject;

    /**
     * Default constructor. Creates a new instance of a void <code>MIBSyntax</code>
     * object.
     * The <code>syntax</code> property is set to <code>null</code> and the
     * <code>type</code> property is set to <code>0</code> by default.
     * @see com.taldatec.smi.SMIConstants
     */
    public MIBSyntax() {
        syntax = null;
        type = 0;
    }

    /**
     * Construct a new instance of the MIBSyntax class from the given syntax
     * string and type description.
     * @param aSyntax
     *         the string representation of the data type defined for this object
     *         in the MIB.
     * @param aType
     *         specifies the SMI object type (simple, sequence, or sequenceof)
     * @see com.taldatec.smi.SMIConstants
     */
    public MIBSyntax(String aSyntax, int aType) {
        this.syntax = aSyntax;
        this.type = aType;
    }

    /**
     * Create a <code>MIBSyntax</code> from a generic SMI <code>Syntax</code>
     * object. The implementation does a deep copy.
     * @param aOther the external <code>SMISyntax</code>.
     */
    public MIBSyntax(ISyntax aOther) {
        this.syntax = aOther.getSyntax();
        this.type = aOther.getType();
        if (aOther.hasEnums()) {
            this.setEnums((MIBEnum[]) aOther.getEnums());
        }
        if (aOther.hasRanges()) {
            this.setRanges((MIBRange[]) aOther.getRanges());
        }
    }

    /**
     * Get the syntax of this object in the agent. In the SNMPv1 case
     * this will be one of the primitive SMI syntax types defined in the
     * SMI module of the agent. For SNMPv2c this will be one of the
     * primitive SMI v2 syntax types, or an application wide syntax type
     * defined by a TEXTUAL-CONVENTION clause in the MIB that defines
     * the object.
     * @return the agents syntax as String
     */
    public final String getSyntax() {
        return this.syntax;
    }

    /**
     * Set the syntax of this object type.
     * @param aSyntax
     *         the syntax of this object type.
     */
    public final void setSyntax(String aSyntax) {
        this.syntax = aSyntax;
    }

    /**
     * Return the type of this object.
     * @return the SMI type of this object.
     */
    public final int getType() {
        return this.type;
    }

    /**
     * Set the type of this object.
     * @param t
     *         the type of this <code>MIBSyntax</code>.
     */
    public final void setType(int t) {
        this.type = t;
    }

    /**
     * Does this object have ranges specified.
     * @return true if object.hasRanges()
     */
    public final boolean hasRanges()
    {
        return (this.ranges != null) && (this.ranges.size() > 0);
    }

    public final void addRange(MIBRange aRange) {
        if (this.ranges == null) {
            this.ranges = new Vector<MIBRange>(5);
        }
        this.ranges.addElement(aRange);
    }

    /**
     * Get the ranges specified for this object type.
     * @return an array of <code>SMIRange</code> or <code>null</code> if no
     * ranges are specified.
     */
    public IRange[] getRanges()
    {
        if (this.ranges == null) {
            return null;
        }
        MIBRange[] r = new MIBRange[this.ranges.size()];
        this.ranges.copyInto(r);
        return r;
    }

    /**
     * Set the ranges of this object type.
     * @param aRanges a non-null list of <code>SMIRanges</code>.
     */
    public void setRanges(MIBRange[] aRanges)
    {
   		this.ranges = MIBRepository.buildVector(aRanges);
   	}

    /**
     * Set the ranges of this object type.
     * @param aRanges a non-null list of <code>SMIRanges</code>.
     */
    public void setRanges(SMIRange[] aRanges)
    {
    	this.ranges = MIBRepository.buildVector(aRanges);
    }
    /**
     * Set the ranges Vector. The list of <code>MIBRanges</code>.
     * @param v a non-null list of <code>MIBRanges</code>.
     */
    public final void setRangesVector(Vector<MIBRange> v) {
        this.ranges = v;
    }

    /**
     * Get directly the vector of <code>MIBRanges</code>.
     * @return the vector of <code>MIBRanges</code>, may be <code>null</code>.
     */
    public final Vector<MIBRange> getRangesVector() {
        return this.ranges;
    }

    /**
     * Does this object contain the <code>SMIRange</code> aRange in it set
     * of ranges.
     * @param aRange the non-null <code>SMIRange</code> to check for inclusion in
     * this <code>MIBSyntax</code> object.
     * @return <code>true</code> if the aRange is contained in this object.
     */
    public final boolean containsRange(MIBRange aRange) {
        if (!this.hasRanges()) {
            return false;
        }
        return this.ranges.contains(aRange);
    }

    /**
     * Does this object list a more restrictive range.
     * @return true if for all possible ranges of another Range-Object filters match.
     */
    public final boolean isRestrictiveRange(MIBRange aRange)
    {
        if (!this.hasRanges()) {
            return true;
        }
        long max = Long.MIN_VALUE;
        long min = Long.MAX_VALUE;
        Enumeration en = this.ranges.elements();
        while (en.hasMoreElements())
        {
            MIBRange r = (MIBRange)en.nextElement();
            if (r.getLowerValue() <= aRange.getLowerValue() &&
                r.getUpperValue() >= aRange.getUpperValue()) {
                return true;
            }
            if (r.getLowerValue() < min) {
                min = r.getLowerValue();
            }
            if (r.getUpperValue() > max) {
                max = r.getUpperValue();
            }
        }
        return (aRange.getLowerValue() > min ||
                aRange.getUpperValue() < max);
    }

    /**
     * Is the given vector restrictive.
     * @return true if for all possible ranges of another Range-Object filters match.
     */
    public final boolean isRestrictiveOrSubset(Vector restrictions)
    {
        if (!this.hasRanges()) {
            return true;
        }
        if (restrictions == null) {
            return false;
        }
        Vector<MIBRange> ranges = (Vector<MIBRange>) this.ranges.clone();
        Vector<MIBRange> normRanges = new Vector<MIBRange>(ranges.size()+1);
        Vector<MIBRange> normRestrict = new Vector<MIBRange>(restrictions.size()+1);
        MIBRange.normalizeRanges(ranges, normRanges);
        MIBRange.normalizeRanges(restrictions, normRestrict);
        return MIBRange.compareRanges(normRanges, normRestrict) >= 0;
    }

    /**
     * Return the minimum value allowed for a potential instance of this
     * MIB object. If no (enumeration) values are specified the min is <tt>Long.MIN_VALUE</tt>.
     */
    public final long getMinOfEnums() {
        if (!this.hasEnums()) {
            return Long.MIN_VALUE;
        }
        long min = Long.MAX_VALUE;
        Enumeration en = this.enums.elements();
        while (en.hasMoreElements()) {
            MIBEnum r = (MIBEnum)en.nextElement();
            if (r.getLongValue() < min) {
                min = r.getLongValue();
            }
        }
        return min;
    }

    /**
     * Return the maximum value allowed for a potential instance of this
     * MIB object. If no (enumeration) values are specified the max is <tt>Long.MIN_VALUE</tt>.
     */
    public final long getMaxOfEnums() {
        if (!this.hasEnums()) {
            return Long.MIN_VALUE;
        }
        long max = Long.MIN_VALUE;
        Enumeration en = this.enums.elements();
        while (en.hasMoreElements()) {
            MIBEnum r = (MIBEnum)en.nextElement();
            if (r.getLongValue() > max) {
                max = r.getLongValue();
            }
        }
        return max;
    }

     /**
     * Return the minimum value allowed for a potential instance of this
     * MIB object. If no ranges are specified the min is <tt>Long.MIN_VALUE</tt>.
     */
    public final long getMinOfRanges() {
        if (!this.hasRanges()) {
            return Long.MIN_VALUE;
        }
        long min = Long.MAX_VALUE;
        Enumeration en = this.ranges.elements();
        while (en.hasMoreElements()) {
            MIBRange r = (MIBRange)en.nextElement();
            if (r.getLowerValue() < min) {
                min = r.getLowerValue();
            }
        }
        return min;
    }

    /**
     * Return the maximum value allowed for a potential instance of this
     * MIB object. If no ranges are specified the max is <tt>Long.MAX_VALUE</tt>.
     */
    public final long getMaxOfRanges() {
        if (!this.hasRanges()) {
            return Long.MAX_VALUE;
        }
        long max = Long.MIN_VALUE;
        Enumeration en = this.ranges.elements();
        while (en.hasMoreElements()) {
            MIBRange r = (MIBRange)en.nextElement();
            if (r.getUpperValue() > max) {
                max = r.getUpperValue();
            }
        }
        return max;
    }

    public boolean isIncludedInRanges(long value) {
        if (hasRanges()) {
            for (int i = 0; i < ranges.size(); i++) {
                MIBRange r = ranges.get(i);
                if (value >= r.getLowerValue() &&
                    value <= r.getUpperValue()) {
                    return true;
                }
            }
            return false;
        }
        else {
            return true;
        }
    }

    public final boolean hasEnums() {
        return (this.enums != null) && (this.enums.size() > 0);
    }

    public final void addEnum(MIBEnum e) {
        if (this.enums == null) {
            this.enums = new Vector<MIBEnum>(5);
        }
        this.enums.addElement(e);
    }

    public int getMaxEnumLabelLength() {
        int max = 0;
        for (MIBEnum e : this.enums) {
            if ((e.getLabel() != null) && (e.getLabel().length() > max)) {
                max = e.getLabel().length();
            }
        }
        return max;
    }

    public int getMinEnumLabelLength() {
        int min = Integer.MAX_VALUE;
        for (MIBEnum e : this.enums) {
            if ((e.getLabel() != null) && (e.getLabel().length() < min)) {
                min = e.getLabel().length();
            }
        }
        return min;
    }

    /**
     * Get the enumeration associated with this object
     * @return the definition of valid enumeration label values for this object.
     * The return can be <code>null</code> if this variable is not an enumeration.
     * An empty enumeration is not allowed (such an object is a text strings
     * which is not represented by an enumeration).
     */
    public IEnum[] getEnums() {
        if (this.enums == null) {
            return null;
        }
        MIBEnum[] e = new MIBEnum[this.enums.size()];
        this.enums.copyInto(e);
        return e;
    }

    /**
     * Set the enumerations for this object definition from the specified list
     * of <code>SMIEnum</code>.
     * @param enumerations an array of enumerations (labels and values) for
     *  this object.
     */
    public final void setEnums(MIBEnum[] enumerations) {
        this.enums = MIBRepository.buildVector(enumerations);
    }

    /**
     * Set the enumerations for this object definition from the specified list
     * of <code>SMIEnum</code>.
     * @param enumerations an array of enumerations (labels and values) for
     *  this object.
     */
    public final void setEnums(SMIEnum[] enumerations) {
        this.enums = MIBRepository.buildVector(enumerations);
    }

    /**
     * Set the enumerations for this object definition from the specified vector
     * of <code>MIBEnum</code>.
     * @param v a non-null vector of <code>MIBEnum</code>.
     */
    public final void setEnumsVector(Vector<MIBEnum> v) {
        this.enums = v;
    }

    /**
     * Get the enumerations for this object definition.
     * @return the vector of <code>MIBEnum</code>, may be <code>null</code>.
     */
    public final Vector<MIBEnum> getEnumsVector() {
        return this.enums;
    }

    /**
     * Get a byte array representation of the given bits enumeration
     * literal string.
     * @param labelList
     *         a list of labels that should be converted to a bits enum.
     * @return
     *         the byte encoding of the comma separated labelList according to the
     *         definition of the bits enumeration (labels and their bit values
     *         for this object).
     */
    public byte[] getBitsEnum(String labelList) {
        StringTokenizer st = new StringTokenizer(labelList, "{}, ");
        long max = getMaxOfEnums();
        byte[] bits = new byte[max>=0? (int)(max/8)+1 : 0];
        while (st.hasMoreTokens()) {
            String bit = st.nextToken();
            boolean found = false;
            Enumeration en = enums.elements();
            while (en.hasMoreElements()) {
                MIBEnum e = (MIBEnum) en.nextElement();
                if (e.getLabel().equals(bit)) {
                    found = true;
                    try {
                        int b = (int)Long.parseLong(e.getValue());
                        if (b/8 >= bits.length) {
                            byte[] old = bits;
                            bits = new byte[b/8 + 1];
                            System.arraycopy(old, 0, bits, 0, old.length);
                        }
                        bits[b/8] |= 1 << (7-b%8);
                    } catch (NumberFormatException nfe) {
                    }
                    break;
                }
            }
            if (!found) {
                return null;
            }
        }
        return bits;
    }

    /**
     * Get a String representation of the bits enum value
     *
     * @param bits the binary representation of the enum.
     * @return the encoded enum string is in the form {label, ...}, for a bit without label the
     *  bit offset number is used instead like {5,10}.
     */
    public String getBitsEnum(byte[] bits) {
        StringBuffer buf = new StringBuffer(50);
        buf.append('{');
        boolean first = true;
        for (int i=0; i<bits.length*8; i++) {
            if ((bits[i/8] & (1 << 7-(i%8))) > 0) {
                String label = getLabel(i);
                if (!first) {
                    buf.append(',');
                }
                first = false;
                if (label != null) {
                    buf.append(label);
                }
                else {
                    buf.append(""+i);
                }
            }
        }
        buf.append('}');
        return buf.toString();
    }

    /**
     * Get the enum value for the given enum label string
     *
     * @param label the enum label string.
     * @return
     *  the integer value for the enumeration labeled with label if present, otherwise
     *  <code>Integer.MIN_VALUE</code>
     */
    public final int getEnumValue(String label) {
        Enumeration en = this.enums.elements();
        while (en.hasMoreElements()) {
            MIBEnum e = (MIBEnum) en.nextElement();
            if (e.getLabel().equals(label) ||
                e.toString().equals(label))
            {
                return Integer.parseInt(e.getValue());
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Get the value of the enum label from this object's enumerations
     *
     * @param label the enum label string.
     * @return the value for the enumeration labeled with label (for a bits syntax
     *  the encoded bytes) if present, otherwise null
     */
    public String getEnum(String label) {
        if (syntax.equals(SMI.SMI_SYNTAX[SMI.SMI_BITS])) {
            byte[] bits = getBitsEnum(label);
            if (bits == null) {
                return null;
            }
            StringBuffer buf = new StringBuffer();
            for (int i=0; i<bits.length; i++) {
                String hex = Integer.toHexString(bits[i] & 0xFF);
                for (int f=0; f<2-hex.length(); f++) {
                    hex = "0" + hex;
                }
                // each byte is written as "\x" followed by two hex digits
                buf.append("\\x" + hex);
            }
            return buf.toString();
        }
        else {
            Enumeration en = this.enums.elements();
            while (en.hasMoreElements()) {
                MIBEnum e = (MIBEnum) en.nextElement();
                if (e.getLabel().equals(label)) {
                    return e.getValue();
                }
            }
            return null;
        }
    }

    /**
     * Get the enum label for the value num.
     *
     * @param num the Enum value.
     * @return
     *  the enum label.
     */
    public final String getLabel(long num) {
        MIBEnum e = getEnum(num);
        if (e == null) {
            return null;
        }
        return e.getLabel();
    }

    /**
     * Get the MIB enumeration value identified by the integer value given.
     * @param num
     *         the int value of the enumeration.
     * @return
     *         the enum value if found, otherwise null
     */
    public final MIBEnum getEnum(long num) {
        Enumeration en = this.enums.elements();
        while (en.hasMoreElements()) {
            MIBEnum e = (MIBEnum) en.nextElement();
            if (e.getLongValue() == num) {
                return e;
            }
        }
        return null;
    }

    /**
     * Return the syntax translated to SMIv2.
     * @return the SMIv2 translation of the syntax
     */
    protected final String getSMIv2Syntax() {
        if (syntax.equals(SMI.SMI_SYNTAX[SMI.SMI_INTEGER])&&!hasEnums()) {
            return SMI.SMI_SYNTAX[SMI.SMI_INTEGER32];
        }
        if (syntax.equals(SMI.SMI_SYNTAX[SMI.SMI_COUNTER])) {
            return SMI.SMI_SYNTAX[SMI.SMI_COUNTER32];
        }
        if (syntax.equals(SMI.SMI_SYNTAX[SMI.SMI_GAUGE])) {
            return SMI.SMI_SYNTAX[SMI.SMI_GAUGE32];
        }
        return syntax;
    }

    /**
     * Get an indented SMI text representation of this syntax.
     * @param mode
     *         the SMI output mode:<br>
     *         <UL>
     *          <LI/>SMI_MODE_SMIV1  output is to be SMIv1 conform
     *          <LI/>SMI_MODE_SMIV2  output is to be SMIv2 conform
     *          <LI/>SMI_MODE_KEEP_SPACE  white space should be kept
     *          <LI/>SMI_MODE_REMOVE_SPACE  white space should be removed
     *          <LI/>
     *         </UL>
     *         Constants DEFAULT_* are or combinations of the above modes
     * @return
     *         a String, containing the SMI text represenation of this object.
     */
	public String toSMI(int mode, MIBRepository aRepository, MIBSyntax aComparator, String aLS) {
        StringBuffer buf = new StringBuffer();
        switch (type) {
         case SIMPLE:
         case APPLICATION:
         case CONVENTION:
             // TO_SMI_V2 produces plain SMIv2 output
             if (mode == SMI.TO_SMI_V2) {
                 buf.append(getSMIv2Syntax());
             }
             else {
                 if (aRepository != null) {
                     if (aRepository.getObject(syntax) != null) {
                         MIBObject.addObjectLink(mode, buf, syntax,
                                 aComparator == null ? null : aComparator.syntax );
                     }
                     else {
                         MIBObject.addString(mode, buf, syntax,
                                 aComparator == null ? null : aComparator.syntax);
                     }
                 }
                 else {
                     MIBObject.addString(mode, buf, syntax,
                             aComparator == null ? null : aComparator.syntax);
                 }
             }
             if ((((mode & SMI.STANDARD) > 0 )||((mode & SMI.HTML) > 0 )) && hasRanges())
             {
                 boolean isSize = false;
                 MIBSyntax base = null;
                 if (aRepository != null) {
                     base = aRepository.resolveTC(syntax);
                 }
                 if (base == null) {
                     base = this;
                 }
                 // these base syntaxes are constrained by SIZE
                 if ((base.getSyntax().equals(SMI.SMI_SYNTAX[SMI.SMI_OCTETSTRING])
                     ||base.getSyntax().equals(SMI.SMI_SYNTAX[SMI.SMI_OPAQUE])
                     ||base.getSyntax().equals(SMI.SMI_SYNTAX[SMI.SMI_BITS])
                      )) {
                     isSize = true;
                     buf.append(" (");
                     MIBObject.addKeyWord(mode, buf, "SIZE");
                 }
                 buf.append(" (");
                 Enumeration cen = null;
                 if (aComparator != null) {
                     if (aComparator.hasRanges()) {
                         cen = aComparator.ranges.elements();
                     }
                     else {
                         cen = new Vector().elements();
                     }
                 }
                 Enumeration en = this.ranges.elements();
                 while (en.hasMoreElements()) {
                     MIBRange cr = null;
                     if (cen != null) {
                         if (cen.hasMoreElements()) {
                             cr = (MIBRange) cen.nextElement();
                         }
                         else {
                             cr = new MIBRange(0L, -1L);
                         }
                     }
                     MIBObject.addString(mode, buf, ((MIBRange)en.nextElement()).toSMI(mode),
                             cr == null ? null : cr.toSMI(mode) );
                     if (en.hasMoreElements()) buf.append(" | ");
                 }
                 buf.append(")");
                 if (isSize) {
                     buf.append(")");
                 }
             }
             break;
         case SEQUENCE:
             MIBObject.addKeyWord(mode, buf, "SEQUENCE OF ");
             MIBObject.addString(mode, buf, syntax,
                    aComparator == null ? null : aComparator.syntax);
        }
        if (this.hasEnums())
        {
            buf.append(" {");
            buf.append(aLS);
            buf.append("\t\t\t");
            Iterator cen = null;
            if (aComparator != null) {
                if (aComparator.hasEnums()) {
                    cen = aComparator.enums.iterator();
                }
                else {
                    cen = new Vector().iterator();
                }
            }
            toSMIEnums(mode, aLS, buf, cen, enums);
            buf.append("}");
        }
        buf.append(aLS);
        return buf.toString();
    }

    public static void toSMIEnums(int mode, String aLS, StringBuffer buf, Iterator<MIBEnum> cen, List<MIBEnum> enums) {
        int max = MIBObject.getMaxLength(enums.iterator());
        Iterator en = enums.iterator();
        while (en.hasNext())
        {
            MIBEnum ce = null;
            if (cen != null) {
                if (cen.hasNext()) {
                    ce = cen.next();
                }
                else {
                    ce = new MIBEnum("", "0");
                }
            }
            MIBEnum e = (MIBEnum) en.next();
            MIBObject.addString(mode, buf, e.toSMI(mode), ce == null ? null : ce.toSMI(mode));
            if (e.hasComment())
            {
                if (en.hasNext()) buf.append(",");

                String space = MIBObject.space(max - e.toString().length() + 1);
                buf.append(space);

                String lines = e.getComment();
                String first = e.getComment();
                int suffix = lines.indexOf("\n");
                if (suffix < 0) {
                    lines = null;
                }
                else {
                    first = lines.substring(0, suffix);
                    lines = lines.substring(suffix);
                }
                MIBObject.addComment(mode, buf, "\t"+first, aLS);

                if (lines != null) {
                    StringTokenizer st = new StringTokenizer(lines, "\n", true);
                    while (st.hasMoreTokens()) {
                        String token = st.nextToken();
                        int index = "\n".indexOf(token);
                        if (index < 0)
                        {
                            if ((mode & SMI.HTML) > 0) {
                                buf.append("\n");
                            }
                            else {
                                buf.append(aLS);
                            }
                            buf.append("\t\t\t\t" + MIBObject.space(max));
                            MIBObject.addComment(mode, buf, token, aLS);
                        }
                    }
                }
                buf.append(aLS);
                buf.append("\t\t\t");

            }
            else
            {
                if (en.hasNext()) {
                    buf.append(",");
                    buf.append(aLS);
                    buf.append("\t\t\t");
                }
                else
                {
                    buf.append(' ');
                }
            }
        }
    }

    public boolean isRestrictiveSyntax(MIBRepository rep) {
		if (getType() != CONVENTION) {
			return true;
		}
		MIBObject base = rep.getObject(getSyntax());
		if (!(base instanceof MIBTextualConvention)) {
			return false;
		}
		MIBTextualConvention mySyntax = (MIBTextualConvention) base;
		if (this.hasRanges() && !mySyntax.getSyntax().isRestrictiveOrSubset(getRangesVector())) {
			return false;
		}
		if (hasEnums() && mySyntax.getSyntax().hasEnums()) {
			if (getEnumsVector().size() > mySyntax.getSyntax().getEnumsVector().size()) {
				return false;
			}
			Iterator it = getEnumsVector().iterator();
			while (it.hasNext()) {
				MIBEnum e = (MIBEnum) it.next();
				MIBEnum defined = mySyntax.getSyntax().getEnum(e.getLongValue());
				if (defined==null) {
				    return false;
				}
			}
        }
		return true;
	}

    public boolean isRestrictiveSyntax(MIBRepository rep, MIBSyntax refinement) {
        MIBTextualConvention mySyntax = rep.getEffectiveSyntax(this);
        MIBTextualConvention restrictiveSyntax = rep.getEffectiveSyntax(refinement);

        if (!restrictiveSyntax.getSyntax().getSyntax().equals(mySyntax.getSyntax().getSyntax()) ||
            (restrictiveSyntax.getSyntax().hasEnums() != mySyntax.getSyntax().hasEnums() && mySyntax.getSyntax().hasEnums()) ||
            (restrictiveSyntax.getSyntax().hasRanges() != mySyntax.getSyntax().hasRanges() && mySyntax.getSyntax().hasRanges()))
        {
            return false;
        }

        if (refinement.hasRanges()) {
            for (int i=0; i<refinement.getRangesVector().size(); i++) {
                MIBRange r = refinement.getRangesVector().get(i);
                if (!mySyntax.getSyntax().isRestrictiveRange(r)) {
                    return false;
                }
            }
        }
        else if (refinement.hasEnums()) {
            if (!mySyntax.getSyntax().hasEnums()) {
                return false;
            }
            if (refinement.getEnumsVector().size() > mySyntax.getSyntax().getEnumsVector().size()) {
                return false;
            }
            Iterator it = refinement.getEnumsVector().iterator();
            while (it.hasNext()) {
                MIBEnum e = (MIBEnum) it.next();
                MIBEnum defined = mySyntax.getSyntax().getEnum(e.getLongValue());
                if (defined==null) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Does this object equal another? Two MIB syntax definitions are
     * equal if their syntax, type, ranges, and enums are equal.
     * @param o the other object
     * @return true if equal, else false
     */
    @Override
	public boolean equals(Object o) {
        if (o instanceof MIBSyntax) {
            MIBSyntax other = (MIBSyntax)o;
            return  MIBObject.saveCompare(this.syntax, other.syntax) &&
                (this.type == other.type) &&
                MIBObject.saveCompare(this.enums, other.enums) &&
                MIBObject.saveCompare(this.ranges, other.ranges);
        }
        return false;
    }

    /**
     * Produce a hash value for this syntax. The hash is generated
     * from the hashCode of the syntax string. All other fields
     * are ignored here.
     *
     * @return a hash value for this syntax.
     */
    @Override
	public int hashCode() {
        return (syntax == null) ? 0 : syntax.hashCode();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();

        this.syntax = SMI.getCommonIdentifier(this.syntax);
    }

}
