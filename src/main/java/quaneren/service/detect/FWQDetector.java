/*
 * Turns SNMP results into monitor log entries. It makes one entry for each item in the inherited
 * snmpList, keyed by the OID that convertOID derives from that item.
 */
package quaneren.service.detect;

import java.util.List;

import quaneren.data.vo.Dsview;

import org.apache.commons.lang.StringUtils;

/**
 * 服务器检测算法
 */
public class FWQDetector extends CommonDetector {

	@Override
	protected void snmpRecord(List<SnmpResult> svs){
		String value1 = null;
		String value2 = null;
		String oid = null;
		for(Dsview dsv : this.snmpList){
			oid = this.convertOID(dsv);
			// Codes are matched case-insensitively. SVMEM and SVDISK put the reading second, after
			// "0"; every other code puts it first, with an empty second value.
			if (StringUtils.equalsIgnoreCase("SVMEM", dsv.getSVCode())){
				value1 = "0";
				value2 = this.getSnmpResult(oid,svs);
			}else if(StringUtils.equalsIgnoreCase("SVDISK", dsv.getSVCode())){
				value1 = "0";
				value2 = this.getSnmpResult(oid,svs);
			}else{
				value1 = this.getSnmpResult(oid,svs);
				value2 = "";
			}
			this.addMonitorLog(dsv, value1 ,value2);
		}
	}

}
