/*
 * Adds setters for an enumeration's comment, label and value to IEnum.
 */
package com.taldatec.smi.ext;

import com.taldatec.smi.IEnum;

public interface SMIEnum extends IEnum
{

    public void setComment(String comment);
    public void setLabel(java.lang.String label);
    public void setValue(String value);

}
