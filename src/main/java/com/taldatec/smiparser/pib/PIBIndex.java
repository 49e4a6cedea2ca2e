package com.taldatec.smiparser.pib;

import com.taldatec.smiparser.SMIIndex;

/**
 * Parse node for PIB-INDEX, EXTENDS and AUGMENTS of a PIB object type.
 */
public class PIBIndex extends SMIIndex {

    public static final int EXTENDS = 3;

    public PIBIndex() {
        super();
    }
}
