/*
 * Holds the state of one switch line. The module address is set on it through the base class.
 */
package quaneren.data.cv;

import quaneren.service.detect.AbstractSensorResult;

/**
 * 开关量模块一路的读数：0是关闭，1是打开
 */
public class SwitchValueResult extends AbstractSensorResult {

	private int switchValue;

	public int getSwitchValue() {
		return switchValue;
	}

	public void setSwitchValue(int switchValue) {
		this.switchValue = switchValue;
	}
}
