/*
 * Parse node for a MODULE-COMPLIANCE statement; its name, status, text clauses and modules vector
 * are public fields filled after construction.
 */
package com.taldatec.smiparser;

import java.util.Vector;

/**
 * SMI MODULE-COMPLIANCE statement.
 *
 */
public class SMICompliance extends SimpleNode {

    public String name = null;
    public String status = null;
    public String description = null;
    public String reference = null;
    public Vector modules = new Vector();

    public static final int ID = SMINodeTypes.COMPLIANCE;

    /**
     * Default constructor (does nothing).
     */
    public SMICompliance() {
        super(ID);
    }
}
