package com.taldatec.smi.ext;

import com.taldatec.smi.IImport;

/**
 * Represents a module import. It has a source module name and an array of
 * imported object names.
 *
 */
public interface SMIImport extends IImport
{
    public void setComment(String comment);
    public void setSource(java.lang.String source);
    public void setImports(String[] imports);

}
