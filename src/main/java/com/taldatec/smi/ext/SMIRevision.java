/*
 * Adds setters for a revision string and its description to IRevision.
 */
package com.taldatec.smi.ext;

import com.taldatec.smi.IRevision;

public interface SMIRevision extends IRevision
{
    public void setRevision(java.lang.String revision);
    public void setDescription(java.lang.String description);

}
