/*
 * Logs one monitor entry per inherited snmpList item from the SNMP results, and starts a
 * SubPortRepairTask for SVLL or SVCLL items whose reading is empty.
 */
package quaneren.service.detect;

import java.util.List;

import quaneren.data.vo.Dsview;
import quaneren.service.routine.SubPortRepairTask;

import org.apache.commons.lang.StringUtils;

/**
 * 交换机检测算法
 */
public class JHJDetector extends CommonDetector {

	@Override
	protected void snmpRecord(List<SnmpResult> svs){
		String value1 = null;
		String value2 = null;
		String oid = null;
		for(Dsview dsv : this.snmpList){
			oid = this.convertOID(dsv);
			if(StringUtils.equalsIgnoreCase("SVLL", dsv.getSVCode()) || StringUtils.equalsIgnoreCase("SVCLL", dsv.getSVCode())){
				value1 = "0";
				value2 = this.getSnmpResult(oid,svs);
				// A null or empty reading starts a new thread for this item on every call. The
				// item is still logged with that empty value, and the loop does not wait for the
				// thread.
				if(StringUtils.isEmpty(value2)){
					SubPortRepairTask rt = new SubPortRepairTask(dsv);
					Thread rThread = new Thread(rt); 
					rThread.start();
				}
			}else{
				value1 = this.getSnmpResult(oid,svs);
				value2 = "";
			}
			this.addMonitorLog(dsv, value1 ,value2);
		}
	}

}
