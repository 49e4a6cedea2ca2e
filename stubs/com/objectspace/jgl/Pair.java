// Stands in for the ObjectSpace JGL class of this name (no registry serves JGL).
package com.objectspace.jgl;

/**
 * A plain holder of two objects, also a key and its value in an
 * <code>OrderedMap</code>.
 */
public class Pair {

  public Object first;
  public Object second;

  public Pair() {
  }

  public Pair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
}
