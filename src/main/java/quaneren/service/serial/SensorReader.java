/*
 * Static helpers for serial sensor replies: a CRC check over a whole frame, and reading one bit of
 * a relay-status byte.
 */
package quaneren.service.serial;

import quaneren.service.tools.SerialPortTool;

/**
 * 传感器的工具类
 */
public class SensorReader {

	/**
	 * 简单的CRC检验
	 */
	protected static boolean checkPassByCRC(byte[] result) {
		// Frames of two bytes or fewer have nothing before the CRC, so they fail.
		if (result == null || result.length <= 2) {
			return false;
		}
		int length = result.length;

		byte[] crcBytes = new byte[2];
		// The last two bytes are the received CRC. Its hex string must equal the CRC16 string of
		// all the bytes before it.
		System.arraycopy(result, length - 2, crcBytes, 0, 2);
		String crc1 = SerialPortTool.Bytes2HexString(crcBytes);

		byte[] tempBytes = new byte[length - 2];

		System.arraycopy(result, 0, tempBytes, 0, length - 2);
		String crc2 = SerialPortTool.CRC16(tempBytes);

		if (crc1.equals(crc2)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取8路开关量继电器模块的第line位值<BR/>
	 * 2进制最左侧为第8位，最右侧为第1位
	 * @param value
	 *            单字节
	 * @param line
	 *            第line位，范围1~8
	 * @return 第line线的0是关闭，1是开常
	 */
	protected static int getLine8Status(byte value, int line) {
		// 二进制位 8 7 6 5 4 3 2 1
		// 二进制值 128 64 32 16 8 4 2 1
		final byte[] pattern = { 0, 1, 2, 4, 8, 16, 32, 64, -128 };
		byte mask = pattern[line];
		return (value & mask) != 0 ? 1 : 0;
	}

}
