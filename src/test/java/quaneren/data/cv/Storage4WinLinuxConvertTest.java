/*
 * The tests check that the storage converter reports the third argument as a whole-number percent
 * of the size it reads over SNMP from the local agent. The storage index is taken from the
 * sub-port. When the agent has no storage at that index, the converter gives null.
 */
package quaneren.data.cv;

import static org.junit.Assert.*;

import org.junit.Test;

import quaneren.data.vo.Dsview;

/**
 * 存储大小由 127.0.0.1 上的 snmpd 读取：存储 99 大小 1000，存储 98 大小 400，存储 97 大小 60000000，没有存储 96
 */
public class Storage4WinLinuxConvertTest {

	@Test
	public void usedStorageAsPercentOfSize() {
		Dsview dsv = new Dsview();
		dsv.setIPAddr("127.0.0.1");
		dsv.setSnmpCommity("public");
		dsv.setSNMPVer("v1");
		dsv.setSubPort("99");
		Storage4WinLinuxConvert cv = new Storage4WinLinuxConvert();
		// 250 of 1000 is 25; 300 of 400 is 75; 30000000 of 60000000 is 50. The "0" passed as the
		// previous value plays no part in these results.
		assertEquals("25", cv.convert(dsv, "0", "250"));
		dsv.setSubPort("98");
		assertEquals("75", cv.convert(dsv, "0", "300"));
		dsv.setSubPort("97");
		assertEquals("50", cv.convert(dsv, "0", "30000000"));
	}

	@Test
	public void noPercentWithoutStorageSize() {
		Dsview dsv = new Dsview();
		dsv.setIPAddr("127.0.0.1");
		dsv.setSubPort("96");
		// Only the address and sub-port are set, yet null is expected because index 96 has no size
		// to divide by.
		assertNull(new Storage4WinLinuxConvert().convert(dsv, "0", "250"));
	}
}
