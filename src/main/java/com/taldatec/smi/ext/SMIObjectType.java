/*
 * Combines IObjectType and SMIObject, and adds setters for an object type's default value, table
 * entries, access, columnar flag, index part, syntax and units.
 */
package com.taldatec.smi.ext;

import com.taldatec.smi.IObjectType;

public interface SMIObjectType extends IObjectType,SMIObject
{
    public void setDefaultValue(String defaultValue);
    public void setTableEntries(String[] tableEntries);
    public void setAccess(java.lang.String access);
    public void setColumnarObject(boolean columnarObject);
    public void setIndexPart(SMIIndexPart indexPart);
    public void setSyntax(SMISyntax syntax);
    public void setUnits(java.lang.String units);
}
