/*
 * Decodes a hex Modbus response and picks one electric reading from it according to the data
 * source's service code, with subPort choosing the channel index for the per-channel readings.
 * When no code matches, the response is too short or the reader yields null, the fallback value1
 * is returned unchanged.
 */
package quaneren.data.cv;

import quaneren.data.vo.Dsview;
import quaneren.service.tools.SerialPortTool;

import org.apache.commons.lang.StringUtils;

/**
 * Extracts electric meter readings from a Modbus response, chosen by the
 * service code.
 */
public class ModbusElectricConvert extends AbstractConvert{
	
	public static final String SERVICE_SERSOR_PV="SVXBBPV";
	public static final String SERVICE_SERSOR_LV="SVXBBLV";
	public static final String SERVICE_SERSOR_A="SVXBBA";
	public static final String SERVICE_SERSOR_YGP="SVXBBYG";
	public static final String SERVICE_SERSOR_WGP="SVXBBWG";
	public static final String SERVICE_SERSOR_SZP="SVXBBSZ";
	public static final String SERVICE_SERSOR_GLY="SVXBBGLY";
	
	@Override
	public String convert(Dsview dsv, String value1, String value2) {
		// Needs more than two hex characters, so a two-character response such as "0A" is treated
		// as empty.
		if(value2!=null&&value2.length()>2){
			byte[] result=SerialPortTool.HexString2Bytes(value2);
			
			String subPort=dsv.getSubPort();
			
			// Index passed to the per-channel getters; it is 0 when subPort is empty, and a
			// non-numeric subPort throws NumberFormatException.
			int bit=0;
			
			if(StringUtils.isNotEmpty(subPort)){
				bit=Integer.parseInt(subPort);
			}
			
			// Codes are compared ignoring case; the blocks are independent checks, and since the
			// constants all differ at most one of them can match.
			if(StringUtils.equalsIgnoreCase(dsv.getSVCode(), SERVICE_SERSOR_PV)){
				ModbusElectricResult er=ModbusElectricReader.getElectricPV(result);
				if(er!=null){
					value1=String.valueOf(er.getPhaseVol(bit));
				}
			}
			
			if(StringUtils.equalsIgnoreCase(dsv.getSVCode(), SERVICE_SERSOR_LV)){
				ModbusElectricResult er=ModbusElectricReader.getElectricLV(result);
				if(er!=null){
					value1=String.valueOf(er.getLineVol(bit));
				}
			}
			
			if(StringUtils.equalsIgnoreCase(dsv.getSVCode(), SERVICE_SERSOR_A)){
				ModbusElectricResult er=ModbusElectricReader.getElectricA(result);
				if(er!=null){
					value1=String.valueOf(er.getCurrent(bit));
				}
			}
			
			if(StringUtils.equalsIgnoreCase(dsv.getSVCode(), SERVICE_SERSOR_YGP)){
				// The second argument runs 1 to 4 across the power blocks and is paired with
				// getAcPower here, then getRaPower, getApPower and getpFactor.
				ModbusElectricResult er=ModbusElectricReader.getElectricPower(result,1);
				if(er!=null){
					value1=String.valueOf(er.getAcPower());
				}
			}
			
			if(StringUtils.equalsIgnoreCase(dsv.getSVCode(), SERVICE_SERSOR_WGP)){
				ModbusElectricResult er=ModbusElectricReader.getElectricPower(result,2);
				if(er!=null){
					value1=String.valueOf(er.getRaPower());
				}
			}
			
			if(StringUtils.equalsIgnoreCase(dsv.getSVCode(), SERVICE_SERSOR_SZP)){
				ModbusElectricResult er=ModbusElectricReader.getElectricPower(result,3);
				if(er!=null){
					value1=String.valueOf(er.getApPower());
				}
			}
			
			if(StringUtils.equalsIgnoreCase(dsv.getSVCode(), SERVICE_SERSOR_GLY)){
				ModbusElectricResult er=ModbusElectricReader.getElectricPower(result,4);
				if(er!=null){
					value1=String.valueOf(er.getpFactor());
				}
			}
		}
		return value1;
	}
}
