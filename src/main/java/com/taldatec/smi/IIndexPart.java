/*
 * Exposes index object names, as an array or a Vector, plus augment and implied flags.
 */
package com.taldatec.smi;

import java.util.Vector;

public interface IIndexPart {
    boolean isAugment();

    String[] getIndexObjects();

    Vector getIndexPartVector();

    public boolean isImplied();
}
