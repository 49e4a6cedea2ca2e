package com.taldatec.mib;

import com.objectspace.jgl.BinaryPredicate;

/**
 * A JGL binary predicate comparing two String (instance of java.lang.String)
 * objects. Used internally.
 */
public class LexicographicPredicate implements BinaryPredicate {

  public static LexicographicPredicate instance = new LexicographicPredicate();

  public boolean execute(Object x, Object y) {
    return (((String)x).compareTo((String)y) < 0);
  }
}
