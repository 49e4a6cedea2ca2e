package com.taldatec.smi;

import java.io.Serializable;

/**
 * This is the super-interface for all objects in an SMI module defintion in
 * this package.
 *
 * @version $version$
 */

public interface IObject
        extends
        Serializable,
        Comparable {
    // object types

    public static final int OBJECT_IDENTITY = 0;
    public static final int OBJECT_TYPE = 1;
    public static final int TRAP_TYPE = 2;
    public static final int NOTIFICATION_TYPE = 3;
    public static final int TEXTUAL_CONVENTION = 4;
    public static final int MODULE_IDENTITY = 5;
    public static final int OBJECT_GROUP = 6;
    public static final int NOTIFICATION_GROUP = 7;
    public static final int MODULE_COMPLIANCE = 8;
    public static final int AGENT_CAPABILITIES = 9;
    public static final int OBJECT_NAME = 10;

    /**
     * Returns a string describing this object type.
     *
     * @return the object type as defined by the SMI.
     */
    public String getTypeString();

    /**
     * Returns the status of this object.
     *
     * @return a String with the status of this object.
     */
    public String getStatus();

    /**
     * Checks whether this object has a status defined.
     *
     * @return true, if this object has a status statement, false otherwise.
     */
    public boolean hasStatus();

    public String getName();

    public String getComment();

    public String getInlineComment();

    public boolean hasComment();

    public boolean hasDescription();

    public String getDescription();

    public boolean hasReference();

    public String getReference();

    public IObjectID getObjectID();

    public String getPrintableOid();

    public IObject getDeepClone();

    public Integer getModuleID();

    public int getType();

    public boolean isStructural();
}
