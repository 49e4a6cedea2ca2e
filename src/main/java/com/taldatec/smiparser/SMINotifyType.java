package com.taldatec.smiparser;

/**
 * Parse node for a NOTIFICATION-TYPE or TRAP-TYPE; a TRAP-TYPE has an
 * enterprise.
 */
public class SMINotifyType extends SimpleNode {

    private String enterprise = null;

    public static final int ID = SMINodeTypes.NOTIFY_TYPE;

    public SMINotifyType() {
        super(ID);
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }
}
