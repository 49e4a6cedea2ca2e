/*
 * Parse node for an AGENT-CAPABILITIES statement; its clause values and the acModules vector are
 * public fields that callers fill after construction.
 */
package com.taldatec.smiparser;

import java.util.Vector;

/**
 * SMI AGENT-CAPABILITIES statement.
 *
 */
public class SMIAgentCapabilities extends SimpleNode {
    public String name = null;
    public String productRelease = null;
    public String status = null;
    public String description = null;
    public String reference = null;
    public Vector acModules = new Vector();

    /**
     * Passed to SimpleNode as this node type's id; each node class here uses a different negative
     * value.
     */
    public static final int ID = SMINodeTypes.AGENT_CAPABILITIES;

    /**
     * Default constructor (does nothing).
     */
    public SMIAgentCapabilities() {
        super(ID);
    }
    
}
