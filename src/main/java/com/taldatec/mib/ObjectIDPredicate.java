package com.taldatec.mib;

import com.taldatec.smi.IObjectID;
import com.objectspace.jgl.BinaryPredicate;

/**
 * Binary predicate that tests whether one object ID is less than another.
 */
public class ObjectIDPredicate implements BinaryPredicate {
    /**
     * The globally known instance of this objected predicate.
     */
    public static final ObjectIDPredicate instance = new ObjectIDPredicate();

    /**
     * Executes this binary predicate with supplied operands.
     * @param x java.lang.Object - the first of two operands upon which the
     *        predicate is executed.
     * @param y java.lang.Object - the second of two operands upon which the
     *        predicate is executed.
     * @return boolean - the result of the predicate.
     */
    public boolean execute(Object x, Object y) {
        try {
            return ((IObjectID) x).isLessThan((IObjectID) y);
        }
        catch (Exception ofe) {
            return false;
        }
    }
}
