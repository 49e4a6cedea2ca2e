/*
 * Parse node that holds the name of an input file, which getName and toString both return.
 */
package com.taldatec.smiparser;

/**
 * This node identifies a file which contains one or more SMI modules.
 *
 */
public class SMIFile extends SimpleNode {
    
    private String fileName;

    public static final int ID = SMINodeTypes.FILE;
    
    /** Creates a new instance of SMIFile */
    public SMIFile(String name) {
        super(ID);
        this.fileName = name;
    }
    
    public String getName() {
        return fileName;
    }
    
    public String toString() {
        return fileName;
    }
    
}
