/*
 * Adapts an Iterator to the Enumeration interface by forwarding hasMoreElements to hasNext and
 * nextElement to next, so advancing either one advances the other.
 */
package com.taldatec.mib.util;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * The <code>EnumerationIterator</code> presents an <code>Iterator</code>
 * as an <code>Enumeration</code>.
 */
public class EnumerationIterator implements Enumeration {

  private Iterator it;

  public EnumerationIterator(Iterator it) {
    this.it = it;
  }

  public boolean hasMoreElements() {
    return it.hasNext();
  }

  public Object nextElement() {
    return it.next();
  }
}
