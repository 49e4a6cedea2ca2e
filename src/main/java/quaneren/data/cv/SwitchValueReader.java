/*
 * Checks an 8-line switch reply of 6 bytes and returns the state of one line, together with the
 * module address.
 */
package quaneren.data.cv;

import quaneren.service.serial.SensorReader;

/**
 * 读8路开关量模块（如漏水传感器）的Modbus RTU应答：
 * [地址][01或02][字节数1][状态][CRC低][CRC高]，第1路为状态字节的最低位
 */
public class SwitchValueReader extends SensorReader {

	/**
	 * @param line 第line路，范围1~8，超出返回null
	 * @return CRC或字节数不对时返回null
	 */
	public static SwitchValueResult getSV(byte[] frame, int line) {
		// The line range is tested first, so a bad line returns null without the frame being
		// checked.
		if (line < 1 || line > 8 || !checkPassByCRC(frame) || frame.length != 6 || frame[2] != 1) {
			return null;
		}
		SwitchValueResult svr = new SwitchValueResult();
		svr.setShortAddress(String.valueOf(frame[0] & 0xFF));
		svr.setSwitchValue(getLine8Status(frame[3], line));
		return svr;
	}
}
