/*
 * Decodes a hex Modbus sensor response and returns the temperature for service code SVWD or the
 * humidity for SVSD, otherwise the fallback value1.
 */
package quaneren.data.cv;

import quaneren.data.vo.Dsview;
import quaneren.service.tools.SerialPortTool;

import org.apache.commons.lang.StringUtils;

/**
 * Extracts temperature or humidity from a Modbus sensor response.
 */
public class ModbusTHSensorConvert extends AbstractConvert{

	@Override
	public String convert(Dsview dsv, String value1, String value2) {
		// Unlike the other Modbus converters, two hex characters already pass, and the codes here
		// are matched case-sensitively.
		if(value2!=null&&value2.length()>=2){
			byte[] result=SerialPortTool.HexString2Bytes(value2);
			TemperatureHumidityResult thr=ModbusTHSensorReader.getTH(result);
			
			if(StringUtils.equals(dsv.getSVCode(),"SVWD")){
				value1=String.valueOf(thr.getTemperature());
			}
			
			if(StringUtils.equals(dsv.getSVCode(),"SVSD")){
				value1=String.valueOf(thr.getHumidity());
			}
		}
		return value1;
	}

}
