/*
 * Parse node that wraps the StringToken of a default value, which is set after construction.
 */
package com.taldatec.smiparser;

/**
 * Default value for a simple node.
 */
public class SMIDefaultValue extends SimpleNode {

    private StringToken value = null;

    public static final int ID = SMINodeTypes.DEFAULT_VALUE;

    /**
     * Default constructor (does nothing).
     */
    public SMIDefaultValue() {
        super(ID);
    }

    public StringToken getDefaultValue() {
        return value;
    }

    public void setDefaultValue(StringToken value) {
        this.value = value;
    }
    
    /**
     * Reads the token's string field, so setDefaultValue must first have been called with a
     * non-null token.
     */
    public String toString() {
        return value.string;
    }
}
