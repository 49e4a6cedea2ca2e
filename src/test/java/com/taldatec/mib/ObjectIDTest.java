package com.taldatec.mib;

import org.junit.Test;

import static org.junit.Assert.*;

public class ObjectIDTest {

  @Test
  public void isPeerOfOIDsBuiltFromStrings() {
    assertTrue(new ObjectID("1.3.6").isPeerOf(new ObjectID("1.3.7")));
    assertFalse(new ObjectID("1.3.6").isPeerOf(new ObjectID("1.4.6")));
  }
}
