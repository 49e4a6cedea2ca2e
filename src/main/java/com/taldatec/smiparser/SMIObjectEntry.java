/*
 * One component of an object identifier value. It holds a name, a numeric sub-identifier, or both,
 * and may keep the source token of the name for error locations.
 */
package com.taldatec.smiparser;

public class SMIObjectEntry extends SimpleNode {

    private String name;

    private Token nameToken;

    private String subid;

    public static final int SMIOBJECTENTRY = SMINodeTypes.OBJECT_ENTRY;

    public SMIObjectEntry() {
        super(SMINodeTypes.OBJECT_ENTRY);
    }

    public SMIObjectEntry(String name, String subid) {
        super(SMINodeTypes.OBJECT_ENTRY);
        this.name = name;
        this.subid = subid;
    }

    public SMIObjectEntry(String name, String subid, Token nameToken) {
        this(name, subid);
        this.nameToken = nameToken;
    }

    public Token getNameToken() {
        return nameToken;
    }

    public String getName() {
        return name;
    }

    /**
     * Throws NumberFormatException when subid is null or is not a decimal value that fits in a
     * long.
     */
    public long getSubIDAsLong() {
        return Long.parseLong(subid);
    }

    public String getSubID() {
        return subid;
    }

    /**
     * Gives "name(subid)" when both are set, the bare name when only the name is set, and the
     * subid alone otherwise. When both are null, StringBuffer appends the text "null".
     */
    public String toString() {
        StringBuffer retval = new StringBuffer();
        if (name != null) {
            retval.append( name );
            if (subid != null) {
                retval.append("(" + subid + ")");
            }
        }
        else {
            retval.append( subid );
        }
        return retval.toString();
    }

}
