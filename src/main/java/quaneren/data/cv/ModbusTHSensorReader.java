/*
 * Parses a temperature and humidity Modbus reply of exactly 9 bytes and returns null if the CRC,
 * the length or the count byte is wrong.
 */
package quaneren.data.cv;

import java.nio.ByteBuffer;

import quaneren.service.serial.SensorReader;

/**
 * 读温湿度传感器的Modbus RTU应答：
 * [地址][03或04][字节数4][温度高][温度低][湿度高][湿度低][CRC低][CRC高]<BR/>
 * 约定第1个寄存器为温度（有符号，0.1℃），第2个为湿度（无符号，0.1%RH）
 */
public class ModbusTHSensorReader extends SensorReader {

	/**
	 * @return CRC或字节数不对时返回null
	 */
	public static TemperatureHumidityResult getTH(byte[] frame) {
		if (!checkPassByCRC(frame) || frame.length != 9 || frame[2] != 4) {
			return null;
		}
		ByteBuffer data = ByteBuffer.wrap(frame);
		TemperatureHumidityResult thr = new TemperatureHumidityResult();
		thr.setShortAddress(String.valueOf(frame[0] & 0xFF));
		// Temperature is signed: raw 0xFF9C is -100 and gives -10.0 ℃. Humidity is masked to
		// unsigned, so raw 600 gives 60.0.
		thr.setTemperature(data.getShort(3) / 10.0);
		thr.setHumidity((data.getShort(5) & 0xFFFF) / 10.0);
		return thr;
	}
}
