/*
 * Holds one named number from a parse, keeping its label and value as the strings given to the
 * constructor, under the fixed node id SMINodeTypes.ENUM.
 */
package com.taldatec.smiparser;

/**
 * Parse node for one named number <code>label(value)</code>.
 */
public class SMIEnum extends SimpleNode {

    private String label;
    private String value;

    public String comment;

    public static final int ID = SMINodeTypes.ENUM;

    public SMIEnum(String label, String value) {
        super(ID);
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
