/*
 * Starts monitoring. It reads every dsview row in id order and groups the rows into devices by
 * devType and IP, keeping first-seen order. Each device gets one detector, which is scheduled to
 * run at once and then every POLL_INTERVAL seconds. Finally LogFileTask is constructed.
 */
package quaneren.service;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import quaneren.data.vo.Dsview;
import quaneren.service.detect.CommonDetector;
import quaneren.service.detect.FWQDetector;
import quaneren.service.detect.JHJDetector;
import quaneren.service.routine.LogFileTask;

/**
 * 监测服务的启动：读取dsview，每台设备一个检测算法（FWQ 服务器，JHJ 交换机），按轮询间隔运行
 */
public class Monitor {

	public static void main(String[] args) throws SQLException {
		Map<String, List<Dsview>> devices = new LinkedHashMap<String, List<Dsview>>();
		for (Dsview dsv : readDsview()) {
			// The key is devType, a space and the IP. Rows that differ only in devType case form
			// separate groups, although both groups get JHJDetector.
			String key = dsv.getDevType() + " " + dsv.getIPAddr();
			if (!devices.containsKey(key)) {
				devices.put(key, new ArrayList<Dsview>());
			}
			devices.get(key).add(dsv);
		}
		ScheduledExecutorService executor = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors());
		for (Map.Entry<String, List<Dsview>> device : devices.entrySet()) {
			// Each list holds at least one row, so get(0) always exists.
			CommonDetector detector = "JHJ".equalsIgnoreCase(device.getValue().get(0).getDevType()) ? new JHJDetector() : new FWQDetector();
			detector.setSnmpList(device.getValue());
			// A run that overruns the interval delays the next one rather than overlapping it. A
			// run that throws stops that device's further runs.
			executor.scheduleAtFixedRate(detector, 0, Constant.POLL_INTERVAL, TimeUnit.SECONDS);
			System.out.println(device.getKey() + ": " + device.getValue().size() + " services");
		}
		new LogFileTask();
	}

	public static List<Dsview> readDsview() throws SQLException {
		List<Dsview> rows = new ArrayList<Dsview>();
		// Try-with-resources closes the result set, the statement and then the connection, even
		// when reading fails.
		try (Connection conn = Constant.getConnection();
				Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery("SELECT * FROM dsview ORDER BY id")) {
			while (rs.next()) {
				Dsview dsv = new Dsview();
				dsv.setId(rs.getInt("id"));
				dsv.setIPAddr(rs.getString("IPAddr"));
				dsv.setSnmpCommity(rs.getString("snmpCommity"));
				dsv.setSNMPVer(rs.getString("SNMPVer"));
				dsv.setDevType(rs.getString("devType"));
				dsv.setSVCode(rs.getString("SVCode"));
				dsv.setOID(rs.getString("OID"));
				dsv.setSubPort(rs.getString("subPort"));
				dsv.setConvertClass(rs.getString("convertClass"));
				dsv.setIfDescr(rs.getString("ifDescr"));
				rows.add(dsv);
			}
		}
		return rows;
	}
}
