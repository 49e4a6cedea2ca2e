package com.taldatec.smi.ext;

import com.taldatec.smi.IObjectID;

/**
 * An OID.
 *
 */
public interface SMIObjectID extends IObjectID
{
    public void set(String oid);

    /**
     * Sets a sub-identifier.
     *
     * @param index The index (position) of the sub, starting with 0 (the first sub).
     * @param subID The new value of the sub.
     */
    public void setSubID(int index, long subID);

}
