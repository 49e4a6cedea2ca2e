/*
 * Holds one meter reading. The three-value arrays are read per phase through phase, and the four
 * single values are boxed, so any value never set reads as null.
 */
package quaneren.data.cv;

import quaneren.service.detect.AbstractSensorResult;

/**
 * 三相电表的读数；bit为1~3对应A、B、C相（线电压为AB、BC、CA），0按A相，其余返回null
 */
public class ModbusElectricResult extends AbstractSensorResult {

	private double[] phaseVol;

	private double[] lineVol;

	private double[] current;

	private Double acPower;

	private Double raPower;

	private Double apPower;

	private Double pFactor;

	private static Double phase(double[] values, int bit) {
		// Bits 0 and 1 both map to index 0 (phase A), and bit 3 maps to index 2. Bit 4 or a
		// negative bit falls outside the array and returns null, and so does an array that was
		// never set.
		int i = bit == 0 ? 0 : bit - 1;
		return values != null && i >= 0 && i < values.length ? values[i] : null;
	}

	public Double getPhaseVol(int bit) {
		return phase(phaseVol, bit);
	}

	public void setPhaseVol(double[] phaseVol) {
		this.phaseVol = phaseVol;
	}

	public Double getLineVol(int bit) {
		return phase(lineVol, bit);
	}

	public void setLineVol(double[] lineVol) {
		this.lineVol = lineVol;
	}

	public Double getCurrent(int bit) {
		return phase(current, bit);
	}

	public void setCurrent(double[] current) {
		this.current = current;
	}

	public Double getAcPower() {
		return acPower;
	}

	public void setAcPower(Double acPower) {
		this.acPower = acPower;
	}

	public Double getRaPower() {
		return raPower;
	}

	public void setRaPower(Double raPower) {
		this.raPower = raPower;
	}

	public Double getApPower() {
		return apPower;
	}

	public void setApPower(Double apPower) {
		this.apPower = apPower;
	}

	public Double getpFactor() {
		return pFactor;
	}

	public void setpFactor(Double pFactor) {
		this.pFactor = pFactor;
	}
}
