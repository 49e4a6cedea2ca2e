// Stands in for the ObjectSpace JGL class of this name (no registry serves JGL).
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * A map whose pairs are kept sorted by their keys, with the predicate as
 * "less than"; keys that are neither less nor greater than each other are
 * equal. Without a predicate the pairs stay in the order they were put,
 * and keys are equal by <code>equals</code>. Duplicate keys are allowed
 * only when the constructor says so; they follow each other in the order
 * they were added.
 */
public class OrderedMap {

  private final BinaryPredicate predicate;
  private final boolean allowDuplicates;
  private final List<Pair> pairs = new ArrayList<Pair>();

  public OrderedMap() {
    this(null, false);
  }

  public OrderedMap(BinaryPredicate predicate) {
    this(predicate, false);
  }

  public OrderedMap(BinaryPredicate predicate, boolean allowDuplicates) {
    this.predicate = predicate;
    this.allowDuplicates = allowDuplicates;
  }

  /**
   * Returns a copy holding the same keys and values.
   */
  public Object clone() {
    OrderedMap map = new OrderedMap(predicate, allowDuplicates);
    for (Pair p : pairs) {
      map.pairs.add(new Pair(p.first, p.second));
    }
    return map;
  }

  public int size() {
    return pairs.size();
  }

  public void clear() {
    pairs.clear();
  }

  /**
   * Returns the values in key order.
   */
  public Enumeration elements() {
    return begin();
  }

  public OrderedMapIterator begin() {
    return new OrderedMapIterator(pairs, 0);
  }

  /**
   * Adds a pair after those with an equal key. Without duplicates, a
   * present key is left as it is.
   *
   * @return the value of the present key when it is kept, else null.
   */
  public Object add(Object key, Object value) {
    int i = bound(key, false);
    if (!allowDuplicates && matches(i, key)) {
      return pairs.get(i).second;
    }
    pairs.add(bound(key, true), new Pair(key, value));
    return null;
  }

  /**
   * Sets the value of the first pair with an equal key, or adds the pair.
   *
   * @return the value replaced, or null.
   */
  public Object put(Object key, Object value) {
    if ((key == null) || (value == null)) {
      throw new NullPointerException();
    }
    int i = bound(key, false);
    if (matches(i, key)) {
      Pair p = pairs.get(i);
      Object old = p.second;
      p.second = value;
      return old;
    }
    pairs.add(i, new Pair(key, value));
    return null;
  }

  /**
   * Returns the value of the last pair with an equal key, or null.
   */
  public Object get(Object key) {
    int i = bound(key, true) - 1;
    return matches(i, key) ? pairs.get(i).second : null;
  }

  public int count(Object key) {
    return Math.max(0, bound(key, true) - bound(key, false));
  }

  /**
   * Removes all pairs with an equal key.
   *
   * @return the value of the first pair removed, or null.
   */
  public Object remove(Object key) {
    int i = bound(key, false);
    int j = bound(key, true);
    if (j <= i) {
      return null;
    }
    Object value = pairs.get(i).second;
    pairs.subList(i, j).clear();
    return value;
  }

  /**
   * Removes the pair at the given position of this map.
   *
   * @return the value removed, or null at the end.
   */
  public Object remove(Enumeration pos) {
    OrderedMapIterator it = (OrderedMapIterator) pos;
    return it.atEnd() ? null : pairs.remove(it.index).second;
  }

  /**
   * Returns the position of the first pair with an equal key, or the end.
   */
  public OrderedMapIterator find(Object key) {
    int i = bound(key, false);
    return new OrderedMapIterator(pairs, matches(i, key) ? i : pairs.size());
  }

  public OrderedMapIterator lowerBound(Object key) {
    return new OrderedMapIterator(pairs, bound(key, false));
  }

  public OrderedMapIterator upperBound(Object key) {
    return new OrderedMapIterator(pairs, bound(key, true));
  }

  public Range equalRange(Object key) {
    return new Range(lowerBound(key));
  }

  /**
   * Returns the index of the first pair whose key is not less than the
   * given key (or, when upper, greater than it); the size if there is none.
   */
  private int bound(Object key, boolean upper) {
    if (predicate == null) {
      int i = 0;
      while ((i < pairs.size()) && !key.equals(pairs.get(i).first)) {
        i++;
      }
      return (upper && (i < pairs.size())) ? i + 1 : i;
    }
    int lo = 0;
    int hi = pairs.size();
    while (lo < hi) {
      int mid = (lo + hi) >>> 1;
      Object k = pairs.get(mid).first;
      if (upper ? !predicate.execute(key, k) : predicate.execute(k, key)) {
        lo = mid + 1;
      }
      else {
        hi = mid;
      }
    }
    return lo;
  }

  private boolean matches(int i, Object key) {
    if ((i < 0) || (i >= pairs.size())) {
      return false;
    }
    Object k = pairs.get(i).first;
    if (predicate == null) {
      return key.equals(k);
    }
    return !predicate.execute(key, k) && !predicate.execute(k, key);
  }
}
