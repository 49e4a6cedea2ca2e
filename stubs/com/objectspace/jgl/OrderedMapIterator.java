// Stands in for the ObjectSpace JGL class of this name (no registry serves JGL).
package com.objectspace.jgl;

import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A position in an <code>OrderedMap</code>: an index into its pairs, where
 * the index equal to the size is the end. A change of the map may move
 * the pair found at a position.
 */
public class OrderedMapIterator implements Enumeration {

  private final List<Pair> pairs;
  int index;

  OrderedMapIterator(List<Pair> pairs, int index) {
    this.pairs = pairs;
    this.index = index;
  }

  public boolean atEnd() {
    return index >= pairs.size();
  }

  public boolean atBegin() {
    return index == 0;
  }

  public void advance() {
    if (!atEnd()) {
      index++;
    }
  }

  /**
   * Moves to the previous pair; from the end to the last pair and from
   * the first pair to the end.
   */
  public void retreat() {
    index = (index == 0) ? pairs.size() : Math.min(index, pairs.size()) - 1;
  }

  /**
   * Returns the pair at this position, or null at the end.
   */
  public Object get() {
    return atEnd() ? null : pairs.get(index);
  }

  public boolean hasMoreElements() {
    return !atEnd();
  }

  /**
   * Returns the value of the pair at this position and advances.
   */
  public Object nextElement() {
    if (atEnd()) {
      throw new NoSuchElementException();
    }
    return pairs.get(index++).second;
  }
}
