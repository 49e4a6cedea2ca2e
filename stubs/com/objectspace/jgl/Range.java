// Stands in for the ObjectSpace JGL class of this name (no registry serves JGL).
package com.objectspace.jgl;

/**
 * The result of <code>OrderedMap.equalRange</code>: the position of the
 * first pair whose key is not less than the searched key.
 */
public class Range {

  public OrderedMapIterator begin;

  public Range(OrderedMapIterator begin) {
    this.begin = begin;
  }
}
