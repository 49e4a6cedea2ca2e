/*
 * Abstract base whose only state is a short-address string, exposed through a plain getter and
 * setter.
 */
package quaneren.service.detect;

/**
 * 传感器检测结果的基本结构
 *
 */
public abstract class AbstractSensorResult {
	
	private String shortAddress;

	public String getShortAddress() {
		return shortAddress;
	}

	public void setShortAddress(String shortAddress) {
		this.shortAddress = shortAddress;
	}
	

}
