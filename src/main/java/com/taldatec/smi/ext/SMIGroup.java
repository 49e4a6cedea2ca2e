package com.taldatec.smi.ext;

import com.taldatec.smi.IGroup;

/**
 * Extension to IGroup to hold the objects in this obejct-group.
 *
 */
public interface SMIGroup extends SMIObject,IGroup
{
    /** Sets the objects of this object-group.
     *
     * @param objects The array of object names.
     */
    public void setObjects(String[] objects);
}
