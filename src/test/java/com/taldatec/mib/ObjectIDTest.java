/*
 * Checks that ObjectID's cached hash and sub-IDs follow in-place changes, and checks suffix, peer
 * and SMI naming.
 */
package com.taldatec.mib;

import org.junit.Test;

import static org.junit.Assert.*;

public class ObjectIDTest {

  @Test
  public void setRefreshesTheHashCode() {
    ObjectID o = new ObjectID("1.3.6");
    o.set("1.3.7");
    // After set, the hash must equal that of a freshly built "1.3.7".
    assertEquals(new ObjectID("1.3.7").hashCode(), o.hashCode());
  }

  @Test
  public void appendRefreshesTheCachedSubIDs() throws Exception {
    ObjectID o = new ObjectID("1.3");
    assertEquals(2, o.size());
    // Appending "6.1" to "1.3" must grow the size from 2 to 4.
    o.append(new ObjectID("6.1"));
    assertEquals(4, o.size());
    // The long[] constructor is checked separately: after appending "6.1", the last sub-ID is 1.
    ObjectID l = new ObjectID(new long[] {1, 3});
    l.append(new ObjectID("6.1"));
    assertEquals(1, l.getLastSubID());
  }

  @Test
  public void setSubIDByStringRefreshesTheCachedSubIDs() throws Exception {
    ObjectID o = new ObjectID(new long[] {1, 3, 6});
    // Index 2 is zero-based, so "1.3.6" becomes "1.3.7".
    o.setSubID(2, "7");
    assertEquals(7, o.getSubIDAsLong(2));
  }

  @Test
  public void getSuffixAsLongAsTheOIDReturnsTheWholeOID() throws Exception {
    ObjectID o = new ObjectID("1.3.6");
    assertEquals(o, o.getSuffix(3));
  }

  @Test
  public void isPeerOfOIDsBuiltFromStrings() {
    assertTrue(new ObjectID("1.3.6").isPeerOf(new ObjectID("1.3.7")));
    // 1.3.6 and 1.3.7 share the parent 1.3, while 1.4.6 differs above the last sub-ID.
    assertFalse(new ObjectID("1.3.6").isPeerOf(new ObjectID("1.4.6")));
  }

  @Test
  public void toSMINamesTheSubIDsBelowTheParent() {
    MIBRepository rep = new MIBRepository(true);
    rep.addObject(new MIBObject(new ObjectID("1.3.6.1.4.1.4976"), "testRoot", 1));
    MIBObject enterprises = rep.getObject("enterprises");
    // Relative to enterprises, sub-ID 4976 is named by its object, and the trailing 1 stays a bare
    // number.
    assertEquals("{ enterprises testRoot(4976) 1 }",
                 new ObjectID("1.3.6.1.4.1.4976.1").toSMI(rep, 0, enterprises, null));
  }
}
