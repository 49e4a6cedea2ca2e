/*
 * Parse node for an object group or notification group that records the group's name, kind and
 * status.
 */
package com.taldatec.smiparser;

/**
 * Group as represented by an OBJECT-GROUP and NOTIFICATION-GROUP
 * statement via ASN.1 parser.
 *
 */
public class SMIGroup extends SimpleNode {
    private String name;
    private String status;
    private int groupType;

    public final static int ID = SMINodeTypes.GROUP;

    /**
     * Creates a new instance of SMIGroup.
     * @param type can be SMI.OBJECT_GROUP or SMI.NOTIFICATION_GROUP
     * @param n the name of the group
     */
    public SMIGroup(int type, String n) {
        super(ID);
        // Any type other than SMI.NOTIFICATION_GROUP is stored as SMI.OBJECT_GROUP; for example
        // SMI.MODULE_COMPLIANCE (8) becomes OBJECT_GROUP (6).
        groupType = (type == SMI.NOTIFICATION_GROUP ?
                     SMI.NOTIFICATION_GROUP : SMI.OBJECT_GROUP);
        name = n;
        // Status starts as an empty string, so getStatus returns non-null unless setStatus has
        // been given null.
        status = new String();
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return groupType;
    }

    public void setStatus(String s) {
        status = s;
    }

    public String getStatus() {
        return status;
    }

}
