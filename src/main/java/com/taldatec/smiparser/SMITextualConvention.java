package com.taldatec.smiparser;

import com.taldatec.mib.MIBSyntax;

/**
 * Parse node for a TEXTUAL-CONVENTION or a type assignment: its syntax and
 * its display hint (quoted as written, or <code>null</code>).
 */
public class SMITextualConvention extends SimpleNode {

    private String displayHint = null;

    public MIBSyntax syntax;

    public static final int ID = SMINodeTypes.TEXTUAL_CONVENTION;

    public SMITextualConvention() {
        super(ID);
    }

    public String getDisplayHint() {
        return displayHint;
    }

    public void setDisplayHint(String displayHint) {
        this.displayHint = displayHint;
    }
}
