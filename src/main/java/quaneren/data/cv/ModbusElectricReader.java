/*
 * Parses Modbus RTU replies from a three-phase meter into a ModbusElectricResult, with one reading
 * kind per frame. Each public method first calls check with the data byte count it expects.
 * Voltages and currents are then read as three unsigned registers through phases, while
 * getElectricPower reads one signed register.
 */
package quaneren.data.cv;

import java.nio.ByteBuffer;

import quaneren.service.serial.SensorReader;

/**
 * 读三相电表的Modbus RTU应答 [地址][03或04][字节数][寄存器…][CRC低][CRC高]，每项读数一帧：<BR/>
 * 相电压、线电压、电流为3个无符号寄存器，按A、B、C相（AB、BC、CA）排列，电压单位0.1V，电流0.01A；<BR/>
 * 有功、无功、视在功率和功率因数为1个有符号寄存器，功率不换算，功率因数单位0.001
 */
public class ModbusElectricReader extends SensorReader {

	public static final double VOLTAGE_SCALE = 10.0;

	public static final double CURRENT_SCALE = 100.0;

	public static final double PFACTOR_SCALE = 1000.0;

	/**
	 * 校验CRC和字节数，不对时返回null
	 */
	private static ModbusElectricResult check(byte[] frame, int byteCount) {
		// A frame is the address, function code, byte count, data and two CRC bytes, so its length
		// is byteCount plus 5. Three registers give 6 data bytes and an 11-byte frame.
		if (!checkPassByCRC(frame) || frame.length != byteCount + 5 || frame[2] != byteCount) {
			return null;
		}
		ModbusElectricResult er = new ModbusElectricResult();
		er.setShortAddress(String.valueOf(frame[0] & 0xFF));
		return er;
	}

	private static double[] phases(byte[] frame, double scale) {
		ByteBuffer data = ByteBuffer.wrap(frame);
		double[] values = new double[3];
		for (int i = 0; i < values.length; i++) {
			// Registers are read big-endian from offset 3, and the 0xFFFF mask keeps them
			// unsigned. Raw 0x08FC reads as 2300 and, divided by VOLTAGE_SCALE, becomes 230.0 V.
			values[i] = (data.getShort(3 + 2 * i) & 0xFFFF) / scale;
		}
		return values;
	}

	public static ModbusElectricResult getElectricPV(byte[] frame) {
		ModbusElectricResult er = check(frame, 6);
		if (er != null) {
			er.setPhaseVol(phases(frame, VOLTAGE_SCALE));
		}
		return er;
	}

	public static ModbusElectricResult getElectricLV(byte[] frame) {
		ModbusElectricResult er = check(frame, 6);
		if (er != null) {
			er.setLineVol(phases(frame, VOLTAGE_SCALE));
		}
		return er;
	}

	public static ModbusElectricResult getElectricA(byte[] frame) {
		ModbusElectricResult er = check(frame, 6);
		if (er != null) {
			er.setCurrent(phases(frame, CURRENT_SCALE));
		}
		return er;
	}

	/**
	 * @param type 1有功功率，2无功功率，3视在功率，4功率因数，其余返回null
	 */
	public static ModbusElectricResult getElectricPower(byte[] frame, int type) {
		// An unknown type returns null before the frame is checked at all.
		ModbusElectricResult er = type < 1 || type > 4 ? null : check(frame, 2);
		if (er != null) {
			// The register is signed. A raw 985 read as a power factor gives 0.985, and a raw -120
			// power stays -120.0.
			double value = ByteBuffer.wrap(frame).getShort(3);
			if (type == 1) {
				er.setAcPower(value);
			} else if (type == 2) {
				er.setRaPower(value);
			} else if (type == 3) {
				er.setApPower(value);
			} else {
				er.setpFactor(value / PFACTOR_SCALE);
			}
		}
		return er;
	}
}
