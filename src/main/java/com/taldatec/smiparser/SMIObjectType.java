/*
 * An object type node holding a name, status, access, units and a public syntax. The constructor
 * sets status and access to empty strings, while units and syntax start as null.
 */
package com.taldatec.smiparser;

import com.taldatec.mib.MIBSyntax;

public class SMIObjectType extends SimpleNode {

    private String name;

    private String status = null;

    private String access = null;

    private String units = null;

    public MIBSyntax syntax = null;

    public static final int ID = SMINodeTypes.OBJECT_TYPE;

    public SMIObjectType(String name) {
        this(SMINodeTypes.OBJECT_TYPE, name);
    }

    /**
     * Protected so that a subclass can supply its own node type code. The null initializers on
     * status and access are replaced here by empty strings.
     */
    protected SMIObjectType(int id, String name) {
        super(id);
        this.name = name;
        status = new String();
        access = new String();
    }

    public String getName() {
        return name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getAccess() {
        return access;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getUnits() {
        return units;
    }
}
