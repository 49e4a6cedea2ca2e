package com.taldatec.smi.ext;

import com.taldatec.smi.IIndexPart;

/**
 * A part of the <CODE>INDEX</CODE> clause.
 * It can consist of an <CODE>implied</CODE> property,
 * a type and a variable name (id).
 *
 */
public interface SMIIndexPart extends IIndexPart
{
    /**
     * Type of INDEX.
     */
    public final static int INDEX_TYPE_INDEX = 1;
    /**
     * Type of AUGMENTS.
     */
    public final static int INDEX_TYPE_AUGMENT = 2;


    /**
     * Sets the value of implied.
     */
    public void setImplied(boolean implied);

    /**
     * Sets whether this index part builds an INDEX clause or an AUGMENTS
     * clause. Possible values are <CODE>INDEX_TYPE_INDEX</CODE> and
     * <CODE>INDEX_TYPE_AUGMENT</CODE>.
     */
    public void setType(int type);

    /**
     * Sets the name (id) of the index part.
     */
    public void setIndexPart(String[] indexPart);

}
