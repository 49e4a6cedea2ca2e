/*
 * Sends one GET using the SnmpGetList default of v2c; a timeout, an error or a missing instance
 * all yield false.
 */
package quaneren.service.tools;

import java.util.Collections;
import java.util.List;

import quaneren.service.detect.SnmpResult;

/**
 * 检查设备是否应答SNMP
 */
public class SnmpConn {

	/**
	 * @return v2c读取sysObjectID.0有值时为true
	 */
	public static boolean Connect(String ip, String community) {
		List<SnmpResult> srs = new SnmpGetList().snmpGet(ip, community,
				Collections.singletonList(".1.3.6.1.2.1.1.2.0"));
		return !srs.isEmpty() && srs.get(0).getValue() != null;
	}
}
