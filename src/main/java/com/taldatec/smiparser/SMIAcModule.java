/*
 * Mutable holder for one supported module's name plus its includes and variations vectors, all set
 * through public fields.
 */
package com.taldatec.smiparser;

import java.util.Vector;

/**
 * Group conformance to a module.
 */
public class SMIAcModule {

    public String supports = null;
    public Vector includes = new Vector();
    public Vector variations = new Vector();
    
    public SMIAcModule() {
    }
    
}
