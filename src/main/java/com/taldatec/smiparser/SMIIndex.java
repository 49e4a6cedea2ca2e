/*
 * Parse node for an index clause: an ordered vector of StringToken entries, a type telling INDEX
 * from AUGMENT, and an implied flag.
 */
package com.taldatec.smiparser;

import java.util.Vector;

/**
 * Parse node for SMI index clause.
 *
 */
public class SMIIndex extends SimpleNode {

    /**
     * Holds StringToken values in the order added, whether they came from addIndex or addAugment.
     */
    private Vector indecies;
    private int type;
    private boolean implied = false;

    public static final int ID = SMINodeTypes.INDEX;
    public static final int INDEX = 1;
    public static final int AUGMENT = 2;

    /**
     * Default constructor (does nothing).
     */
    public SMIIndex() {
        super(ID);
        // A new node is INDEX type until addAugment or setType changes it.
        type = INDEX;
        indecies = new Vector();
    }

    public Vector getIndecies() {
        return indecies;
    }

    public void addIndex(StringToken value) {
        indecies.addElement(value);
    }

    /**
     * Switches the type to AUGMENT, which only setType can undo, and appends to the same vector
     * that addIndex uses.
     */
    public void addAugment(StringToken value) {
        type = AUGMENT;
        indecies.addElement(value);
    }
    
    /**
     * One-way flag; nothing here clears it.
     */
    public void setImplied() {
        implied = true;
    }
    
    public boolean getImplied() {
        return implied;
    }
   
    public int getType() {
        return type;
    }
    
    public void setType(int type) {
        this.type = type;
    }
}
