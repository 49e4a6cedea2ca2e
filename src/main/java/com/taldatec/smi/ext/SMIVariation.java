package com.taldatec.smi.ext;

import com.taldatec.smi.IVariation;

/**
 * Represents a variation of an object in a given module.
 *
 */
public interface SMIVariation extends IVariation
{
    /**
     * Sets the varied access of this variation.
     */
    public void setAccess(java.lang.String access);

    /**
     * Sets the array of objects required for row creation.
     */
    public void setCreationRequires(String[] cr);

    /**
     * Sets the default value of this variation.
     */
    public void setDefval(java.lang.String defval);

    /**
     * Sets the description of this variation.
     */
    public void setDescription(java.lang.String description);

    /**
     * Sets the varied syntax of this variation.
     */
    public void setSyntaxDef(SMISyntax syntaxDef);

    /**
     * Sets the varied write syntax of this variation.
     */
    public void setWriteSyntaxDef(SMISyntax writeSyntaxDef);

    public void setVariation(String variation);

}
