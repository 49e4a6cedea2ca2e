/*
 * Static helpers for serial frames: they turn hex text into bytes and back, and compute the Modbus
 * CRC, which is returned as hex text in frame byte order.
 */
package quaneren.service.tools;

/**
 * 串口数据的工具类：十六进制字符串与字节的转换，Modbus RTU 的CRC校验
 */
public class SerialPortTool {

	/**
	 * 十六进制字符串转为字节，大小写均可，忽略空白，末尾多出的半个字节舍去
	 * @return 含非十六进制字符时返回null
	 */
	public static byte[] HexString2Bytes(String hex) {
		if (hex == null) {
			return null;
		}
		String s = hex.replaceAll("\\s", "");
		// An odd length rounds down, so "ABC" gives the single byte 0xAB.
		byte[] bytes = new byte[s.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int hi = Character.digit(s.charAt(2 * i), 16);
			int lo = Character.digit(s.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				return null;
			}
			bytes[i] = (byte) (hi << 4 | lo);
		}
		return bytes;
	}

	/**
	 * 字节转为十六进制字符串，每字节两位大写，无分隔符
	 */
	public static String Bytes2HexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking to 0..255 turns a negative byte such as -1 into "FF".
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * CRC-16/MODBUS，按帧中的顺序（低字节在前）返回，格式同Bytes2HexString
	 */
	public static String CRC16(byte[] bytes) {
		int crc = 0xFFFF;
		for (byte b : bytes) {
			crc ^= b & 0xFF;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
			}
		}
		// The low byte comes first, so a CRC of 0x1234 gives "3412"; empty input leaves 0xFFFF,
		// which gives "FFFF".
		return Bytes2HexString(new byte[] { (byte) crc, (byte) (crc >>> 8) });
	}
}
