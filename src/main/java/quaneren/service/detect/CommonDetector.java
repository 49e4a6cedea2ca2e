/*
 * Runs one SNMP poll per call for one device. The first row supplies the address, version and
 * community, and every row adds its OID. The results go to the subclass's snmpRecord, which can
 * match values with getSnmpResult and store them through addMonitorLog.
 */
package quaneren.service.detect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import quaneren.data.cv.AbstractConvert;
import quaneren.data.vo.Dsview;
import quaneren.service.Constant;
import quaneren.service.tools.SnmpGetList;

import org.apache.commons.lang.StringUtils;
import org.snmp4j.mp.SnmpConstants;

/**
 * 检测算法的公共部分：读取一台设备上各服务的SNMP值，交给子类记录到监测日志
 */
public abstract class CommonDetector implements Runnable {

	/** 同一台设备上被监测的服务 */
	protected List<Dsview> snmpList = new ArrayList<Dsview>();

	public void setSnmpList(List<Dsview> snmpList) {
		this.snmpList = snmpList;
	}

	/**
	 * 一次检测：向设备读取全部服务的OID，再由snmpRecord记录
	 */
	@Override
	public void run() {
		// The list stays empty until setSnmpList is called, and an empty list does nothing.
		if (snmpList.isEmpty()) {
			return;
		}
		Dsview dev = snmpList.get(0);
		String version = StringUtils.trimToEmpty(dev.getSNMPVer());
		SnmpGetList sgl = new SnmpGetList();
		// "v1" and "v3" are matched exactly; any other text, including blank, selects SNMP v2c.
		sgl.setSnmpVersion("v1".equals(version) ? SnmpConstants.version1 : "v3".equals(version) ? SnmpConstants.version3 : SnmpConstants.version2c);
		List<String> oidList = new ArrayList<String>();
		for (Dsview dsv : snmpList) {
			oidList.add(convertOID(dsv));
		}
		// A blank community falls back to "public".
		String community = StringUtils.isNotBlank(dev.getSnmpCommity()) ? StringUtils.trim(dev.getSnmpCommity()) : "public";
		snmpRecord(sgl.snmpGet(dev.getIPAddr(), community, oidList));
	}

	protected abstract void snmpRecord(List<SnmpResult> svs);

	/**
	 * 基础OID，有子端口时加 "." + 子端口
	 */
	protected String convertOID(Dsview dsv) {
		String oid = dsv.getOID();
		if (StringUtils.isNotEmpty(dsv.getSubPort())) {
			oid = oid + "." + dsv.getSubPort();
		}
		return oid;
	}

	protected String getSnmpResult(String oid, List<SnmpResult> svs) {
		String value = null;
		if (null != svs && svs.size() > 0) {
			for (SnmpResult sv : svs) {
				String svoid = sv.getOid();
				// Only the returned OID is normalized. A requested ".1.2.3" matches a returned
				// "1.2.3", but a requested "1.2.3" does not match a returned ".1.2.3". The first
				// match wins, and null means no match.
				if (StringUtils.startsWith(oid, ".") && !StringUtils.startsWith(svoid, ".")) {
					svoid = "." + svoid;
				}
				if (StringUtils.equals(oid, svoid)) {
					value = sv.getValue();
					break;
				}
			}
		}
		return value;
	}

	/**
	 * 用该服务的转换类换算后（无转换类时取value1）记入监测日志，value2作为原值一并记入
	 */
	protected void addMonitorLog(Dsview dsv, String value1, String value2) {
		String value = value1;
		try {
			if (StringUtils.isNotBlank(dsv.getConvertClass())) {
				// The class is loaded on every call and needs a public no-argument constructor. A
				// class that is not an AbstractConvert raises a ClassCastException, which the
				// catch below takes.
				AbstractConvert cv = (AbstractConvert) Class.forName(StringUtils.trim(dsv.getConvertClass())).newInstance();
				value = cv.convert(dsv, value1, value2);
			}
			try (Connection conn = Constant.getConnection();
					PreparedStatement ps = conn.prepareStatement(
							"INSERT INTO monitorlog (dsviewId, value, originalValue, logTime) VALUES (?, ?, ?, ?)")) {
				ps.setInt(1, dsv.getId());
				ps.setString(2, value);
				ps.setString(3, value2);
				ps.setString(4, Constant.getStrFromDateTime(new Date()));
				ps.executeUpdate();
			}
		} catch (ReflectiveOperationException | SQLException | RuntimeException e) {
			e.printStackTrace();
		}
	}
}
