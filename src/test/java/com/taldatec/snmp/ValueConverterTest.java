/*
 * Checks that ValueConverter reads an octal string constant three digits per octet: '035006'o
 * gives bytes 035 and 006.
 */
package com.taldatec.snmp;

import static org.junit.Assert.*;

import org.junit.Test;
import org.snmp4j.smi.OctetString;

public class ValueConverterTest {

	@Test
	public void octalStringConstantTakesThreeDigitsAnOctet() {
		assertEquals(new OctetString(new byte[] { 035, 006 }),
				ValueConverter.parseStringConstant("'035006'o"));
	}
}
