package com.taldatec.smi.ext;

import com.taldatec.smi.IObject;

/**
 * A generic object representation in SMI MIB modules.
 * It sets the properties name, oid, status, description,
 * comment, and the release state.
 *
 */
public interface SMIObject extends IObject
{
    public void setOid(java.lang.String oid);
    public void setName(java.lang.String name);
    public void setStatus(java.lang.String status);
    public void setDescription(java.lang.String description);
    public void setComment(java.lang.String comment);

    /**
     * Sets the release state of this object.
     */
    public void setReleased(int released);

}
