// Stands in for the ObjectSpace JGL interface of this name (no registry serves JGL).
package com.objectspace.jgl;

/**
 * A predicate on two objects; the ordered maps use it as "first is less
 * than second".
 */
public interface BinaryPredicate {

  boolean execute(Object first, Object second);
}
