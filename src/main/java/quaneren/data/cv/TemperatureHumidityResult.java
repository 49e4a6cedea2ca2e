/*
 * Holds one temperature and humidity reading, already scaled by ModbusTHSensorReader. Both values
 * are boxed, so they stay null until set.
 */
package quaneren.data.cv;

import quaneren.service.detect.AbstractSensorResult;

/**
 * 温湿度传感器的读数
 */
public class TemperatureHumidityResult extends AbstractSensorResult {

	private Double temperature;

	private Double humidity;

	public Double getTemperature() {
		return temperature;
	}

	public void setTemperature(Double temperature) {
		this.temperature = temperature;
	}

	public Double getHumidity() {
		return humidity;
	}

	public void setHumidity(Double humidity) {
		this.humidity = humidity;
	}
}
