package com.taldatec.mib;

import org.junit.Test;

import static org.junit.Assert.*;

public class ObjectIDTest {

  @Test
  public void setRefreshesTheHashCode() {
    ObjectID o = new ObjectID("1.3.6");
    o.set("1.3.7");
    assertEquals(new ObjectID("1.3.7").hashCode(), o.hashCode());
  }

  @Test
  public void isPeerOfOIDsBuiltFromStrings() {
    assertTrue(new ObjectID("1.3.6").isPeerOf(new ObjectID("1.3.7")));
    assertFalse(new ObjectID("1.3.6").isPeerOf(new ObjectID("1.4.6")));
  }
}
