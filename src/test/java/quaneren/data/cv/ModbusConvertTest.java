/*
 * Each test builds a Dsview with only a service code and a sub-port, hands a converter the
 * previous value and a whole Modbus response frame as hex, and compares the text it returns.
 * Several cases change a single field of an otherwise accepted call to show which input decides
 * the result. A frame with the wrong byte count, a bad CRC, an unknown service code or an unusable
 * sub-port must give back the previous value unchanged.
 */
package quaneren.data.cv;

import static org.junit.Assert.*;

import org.junit.Test;

import quaneren.data.vo.Dsview;
import quaneren.service.tools.SerialPortTool;

public class ModbusConvertTest {

	/**
	 * Only the service code and the sub-port are set here; every other field stays as a new Dsview
	 * leaves it.
	 */
	private static Dsview dsv(String svCode, String subPort) {
		Dsview dsv = new Dsview();
		dsv.setSVCode(svCode);
		dsv.setSubPort(subPort);
		return dsv;
	}

	@Test
	public void temperatureHumidity() {
		ModbusTHSensorConvert cv = new ModbusTHSensorConvert();
		assertEquals("25.3", cv.convert(dsv("SVWD", null), null, "01030400FD0292EB0E"));
		assertEquals("65.8", cv.convert(dsv("SVSD", null), null, "01030400FD0292EB0E"));
		assertEquals("-10.1", cv.convert(dsv("SVWD", null), null, "010304FF9B02923B05"));
		// The frame is the one from the first assertion with only its last CRC byte changed, so
		// the null comes from the CRC check alone.
		assertNull(ModbusTHSensorReader.getTH(SerialPortTool.HexString2Bytes("01030400FD0292EB0F")));
	}

	@Test
	public void leakSensor() {
		ModbusLSPSensorConvert cv = new ModbusLSPSensorConvert();
		// The sub-port picks the sensor input. With one frame, inputs 1 and 3 read 1 and input 2
		// reads 0. The second argument is what comes back when the frame or the sub-port can't be
		// used.
		assertEquals("1", cv.convert(dsv(null, "1"), "old", "01020105618B"));
		assertEquals("0", cv.convert(dsv(null, "2"), "old", "01020105618B"));
		assertEquals("1", cv.convert(dsv(null, "3"), "old", "01020105618B"));
		assertEquals("1", cv.convert(dsv(null, "8"), "old", "01020180A028"));
		// An empty sub-port, a frame changed only in its last CRC byte, and an empty frame all
		// fall back to "old".
		assertEquals("old", cv.convert(dsv(null, ""), "old", "01020105618B"));
		assertEquals("old", cv.convert(dsv(null, "1"), "old", "01020105618C"));
		assertEquals("old", cv.convert(dsv(null, "1"), "old", ""));
	}

	@Test
	public void electricMeter() {
		ModbusElectricConvert cv = new ModbusElectricConvert();
		String pv = "010306089808A20893E5CE";
		// With one three-register frame, the sub-port picks which value is reported. An empty
		// sub-port gives the same value as "1".
		assertEquals("220.0", cv.convert(dsv("SVXBBPV", "1"), "old", pv));
		assertEquals("221.0", cv.convert(dsv("SVXBBPV", "2"), "old", pv));
		assertEquals("219.5", cv.convert(dsv("SVXBBPV", "3"), "old", pv));
		assertEquals("220.0", cv.convert(dsv("SVXBBPV", ""), "old", pv));
		assertEquals("382.4", cv.convert(dsv("SVXBBLV", "2"), "old", "0103060EE60EF00EDC2EAF"));
		assertEquals("4.85", cv.convert(dsv("SVXBBA", "3"), "old", "01030601F4020301E5A0D2"));
		assertEquals("1200.0", cv.convert(dsv("SVXBBYG", null), "old", "01030204B0BB30"));
		assertEquals("-200.0", cv.convert(dsv("SVXBBWG", null), "old", "010302FF38F866"));
		assertEquals("1250.0", cv.convert(dsv("SVXBBSZ", null), "old", "01030204E23ACD"));
		assertEquals("0.95", cv.convert(dsv("SVXBBGLY", null), "old", "01030203B63902"));
		// 字节数不符、CRC错、未知的服务代码
		assertEquals("old", cv.convert(dsv("SVXBBPV", "1"), "old", "01030203B63902"));
		assertEquals("old", cv.convert(dsv("SVXBBPV", "1"), "old", "010306089808A20893E5CF"));
		assertEquals("old", cv.convert(dsv("SVXX", "1"), "old", pv));
	}

	@Test
	public void cpuLoad() {
		// Here the reading is passed in the second argument and the frame is empty. The result is
		// 100 minus the reading (100 − 93 = 7). An empty reading gives null rather than a number.
		assertEquals("7", new CpuLoad4LinuxConvert().convert(null, "93", ""));
		assertNull(new CpuLoad4LinuxConvert().convert(null, "", ""));
	}
}
