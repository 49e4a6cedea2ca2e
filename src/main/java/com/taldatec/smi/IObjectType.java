/*
 * Extends IObject with object-type details: access, default value, index part, units, syntax, and
 * whether it is a table, columnar object, or scalar.
 */
package com.taldatec.smi;

/**
 * SMIM: Object Type Object.
 *
 * @version $version$
 */
public interface IObjectType extends IObject {
    String getAccess();

    boolean hasDefaultValue();

    String getDefaultValue();

    boolean hasIndexPart();

    public IIndexPart getIndex();

    boolean isTable();

    String[] getTableEntries();

    boolean isColumnarObject();

    String getUnits();

    boolean hasUnits();

    ISyntax getSyntaxDef();

    public boolean isScalar();
}
