/*
 * The tests check CRC16 on a request frame, the CRC check of a whole frame, hex parsing, and
 * reading one line's bit from a status byte.
 */
package quaneren.service.serial;

import static org.junit.Assert.*;

import org.junit.Test;

import quaneren.service.tools.SerialPortTool;

public class SensorReaderTest {

	@Test
	public void crcOfRequestFrame() {
		assertEquals("840A", SerialPortTool.CRC16(SerialPortTool.HexString2Bytes("01 03 00 00 00 01")));
		// A frame passes only with the checksum bytes in the order CRC16 prints them, and
		// lowercase hex is accepted. Swapping the two bytes fails the check.
		assertTrue(SensorReader.checkPassByCRC(SerialPortTool.HexString2Bytes("010300000001840a")));
		assertFalse(SensorReader.checkPassByCRC(SerialPortTool.HexString2Bytes("0103000000010A84")));
		// A string with non-hex characters parses to null rather than to partial bytes.
		assertNull(SerialPortTool.HexString2Bytes("01xz"));
	}

	@Test
	public void line8Status() {
		int[] expected = { 1, 0, 1, 0, 0, 0, 0, 1 };
		for (int line = 1; line <= 8; line++) {
			assertEquals("line " + line, expected[line - 1], SensorReader.getLine8Status((byte) 0x85, line));
		}
	}
}
