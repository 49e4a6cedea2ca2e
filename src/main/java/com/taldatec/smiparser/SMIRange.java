package com.taldatec.smiparser;

/**
 * Parse node for one range <code>lower..upper</code> (or a single value)
 * of a sub-typed syntax. The bounds are kept as written (decimal, hex or
 * binary string).
 */
public class SMIRange extends SimpleNode {

    private String lower;
    private String upper;

    public static final int ID = SMINodeTypes.RANGE;

    public SMIRange(String lower, String upper) {
        super(ID);
        this.lower = lower;
        this.upper = upper;
    }

    public String getLower() {
        return lower;
    }

    public String getUpper() {
        return upper;
    }
}
