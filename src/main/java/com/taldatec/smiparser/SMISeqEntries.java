/*
 * Parse-tree node of kind SEQ_ENTRIES collecting name/syntax pairs in insertion order.
 */
package com.taldatec.smiparser;

import com.objectspace.jgl.Pair;

import java.util.Vector;

public class SMISeqEntries extends SimpleNode
{
  public static final int ID = SMINodeTypes.SEQ_ENTRIES;

  private Vector entries = null;

  public SMISeqEntries()
  {
    super(ID);
    entries = new Vector();
  }

  /**
   * A name already present, compared on its text only, is rejected with false and leaves the list
   * unchanged.
   */
  public boolean add(StringToken s, StringToken syn)
  {
    for (int i=0; i<entries.size(); i++) {
      if (s.equals(((Pair)entries.get(i)).first)) {
        return false;
      }
    }
    entries.addElement(new Pair(s, syn));
    return true;
  }

  public Vector entries()
  {
    return entries;
  }

}
