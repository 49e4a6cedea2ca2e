/*
 * Decodes a hex Modbus response and returns the switch value at the channel given by subPort,
 * falling back to value1.
 */
package quaneren.data.cv;

import quaneren.data.vo.Dsview;
import quaneren.service.tools.SerialPortTool;

import org.apache.commons.lang.StringUtils;

/**
 * 漏水传感器
 */
public class ModbusLSPSensorConvert extends AbstractConvert {

	@Override
	public String convert(Dsview dsv, String value1, String value2) {
		if(value2!=null&&value2.length()>2){
			byte[] result=SerialPortTool.HexString2Bytes(value2);
			
			String subPort=dsv.getSubPort();
			
			int bit=0;
			
			if(StringUtils.isNotEmpty(subPort)){
				bit=Integer.parseInt(subPort);
			}
			
			// The channel index is 0 when subPort is empty; a null result keeps value1.
			SwitchValueResult svr=SwitchValueReader.getSV(result,bit);
			
			if(svr!=null){
				value1=String.valueOf(svr.getSwitchValue());
			}
		}
		
		return value1;
	}
}
