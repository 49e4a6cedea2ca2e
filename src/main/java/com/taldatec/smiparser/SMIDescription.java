/*
 * Parse node that carries the text of a description clause and can be tied to its source token.
 */
package com.taldatec.smiparser;

/**
 * DESCRIPTION clause of an OBECT-TYPE or other entry
 */
public class SMIDescription extends SimpleNode {
    private String value = null;
    /**
     * Set only by the three-argument constructor; the one-argument form leaves it false.
     */
    public boolean alreadyAssigned;

    public static final int ID = SMINodeTypes.DESCRIPTION;
    
    /**
     * Creates a description with the given text.
     */
    public SMIDescription(String v) {
        super(ID);
        value = v;
    }

    public SMIDescription(String v, Token t, boolean alreadyAssigned) {
        super(ID);
        value = v;
        this.alreadyAssigned = alreadyAssigned;
        setToken(t);
    }
    
    public String getValue() {
        return value;
    }

    public String toString() {
        return value;
    }
    
}
