/*
 * Holds one module node of the parse tree: its name, organization, last-updated and contact text,
 * plus two public comment fields. Each private value is null until its setter runs and is returned
 * unchanged by its getter.
 */
package com.taldatec.smiparser;

public class SMIModule extends SimpleNode {

    private String name;
    private String organization;
    private String lastUpdated;
    private String contactInfo;

    public String asn1Comment;

    public String inlineComment;

    /**
     * ID repeats the node type code this class passes to its parent constructor, so callers can
     * compare a node's id with it without an instance.
     */
    public static final int ID = SMINodeTypes.MODULE;

    public SMIModule() {
        super(SMINodeTypes.MODULE);
    }

    public SMIModule(String newName) {
        this(SMINodeTypes.MODULE, newName);
    }

    /**
     * Protected so that a subclass can reuse the name setup while passing its own node type code
     * instead of MODULE.
     */
    protected SMIModule(int id, String newName) {
        super(id);
        this.name = newName;
    }

    public String getName() {
        return name;
    }

    public void setName(String newName) {
        this.name = newName;
    }

    public void setOrganization(String newOrganization) {
        this.organization = newOrganization;
    }

    public String getOrganization() {
        return this.organization;
    }

    public void setLastUpdated(String newLastUpdated) {
        this.lastUpdated = newLastUpdated;
    }

    public String getLastUpdated() {
        return this.lastUpdated;
    }

    public void setContactInfo(String newContactInfo) {
        this.contactInfo = newContactInfo;
    }

    public String getContactInfo() {
        return this.contactInfo;
    }
}
