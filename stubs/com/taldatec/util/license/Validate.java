/*
 * Stand-in for the licence decoder of the SMI library, which is not in the tree and cannot be had.
 * It decodes hex for real, but decrypt always refuses: every licensed start ends with
 * "Invalid license, aborting!", and SmiManager with a null key runs in its free mode.
 */
package com.taldatec.util.license;

import org.snmp4j.smi.OctetString;

public class Validate {

  /** Decodes a string of hex digit pairs, e.g. "0a1B", into its bytes. */
  public static byte[] fromHexString(String hex) {
    return OctetString.fromHexStringPairs(hex).getValue();
  }

  /** No licence can be decrypted here: always refuses with null. */
  public static byte[] decrypt(byte[] data, char[] password) {
    return null;
  }
}
