/*
 * Each test inserts dsview rows for the local agent and reloads them through Monitor.readDsview,
 * keeping only the rows it inserted. It then runs an FWQ or JHJ detector once and reads back the
 * monitorlog values written for those rows. The ids list is the shared state: row appends each
 * generated key, and every later query and the @After cleanup run once per id in that order.
 */
package quaneren.service.detect;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import quaneren.data.vo.Dsview;
import quaneren.service.Constant;
import quaneren.service.Monitor;

/**
 * 检测算法对 127.0.0.1 上的 snmpd（src/test/resources/snmpd.conf）与 MariaDB
 */
public class DetectorTest {

	/**
	 * With CpuLoad4LinuxConvert the logged value is 100 minus this reading, which is 7 against the
	 * test agent.
	 */
	private static final String CPU_IDLE = ".1.3.6.1.4.1.2021.11.11.0";
	private static final String IF_IN_OCTETS = ".1.3.6.1.2.1.2.2.1.10";

	/**
	 * JUnit builds a fresh instance for each test, so this list only ever holds the current test's
	 * rows.
	 */
	private final List<Integer> ids = new ArrayList<Integer>();

	private void row(String devType, String svCode, String oid, String subPort, String convertClass, String ifDescr)
			throws SQLException {
		// The nine values are bound in the column order of the INSERT, and every row uses the
		// local agent with community "public" and version "v2". The generated key is kept so
		// rows() and query() can find this row again.
		try (Connection conn = Constant.getConnection();
				PreparedStatement ps = conn.prepareStatement("INSERT INTO dsview (IPAddr, snmpCommity, SNMPVer, devType,"
						+ " SVCode, OID, subPort, convertClass, ifDescr) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
						Statement.RETURN_GENERATED_KEYS)) {
			String[] values = { "127.0.0.1", "public", "v2", devType, svCode, oid, subPort, convertClass, ifDescr };
			for (int i = 0; i < values.length; i++) {
				ps.setString(i + 1, values[i]);
			}
			ps.executeUpdate();
			ResultSet rs = ps.getGeneratedKeys();
			rs.next();
			ids.add(rs.getInt(1));
		}
	}

	/**
	 * readDsview returns the whole table, so rows from other sources are dropped and the detector
	 * sees only this test's rows.
	 */
	private List<Dsview> rows() throws SQLException {
		List<Dsview> rows = new ArrayList<Dsview>();
		for (Dsview dsv : Monitor.readDsview()) {
			if (ids.contains(dsv.getId())) {
				rows.add(dsv);
			}
		}
		return rows;
	}

	/** 对每个测试行执行一次带 id 参数的SQL，合并查询结果 */
	private List<String> query(String sql) throws SQLException {
		List<String> values = new ArrayList<String>();
		try (Connection conn = Constant.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int id : ids) {
				ps.setInt(1, id);
				// execute returns false for a DELETE, so the same helper serves deletes and
				// selects. Values are appended per id in insertion order.
				if (ps.execute()) {
					ResultSet rs = ps.getResultSet();
					while (rs.next()) {
						values.add(rs.getString(1));
					}
				}
			}
		}
		return values;
	}

	private List<String> detect(CommonDetector detector) throws SQLException {
		detector.setSnmpList(rows());
		detector.run();
		// The result order follows ids first and then log id, which is what the expected lists in
		// the tests rely on.
		return query("SELECT value FROM monitorlog WHERE dsviewId = ? ORDER BY id");
	}

	@After
	public void deleteRows() throws SQLException {
		// Log rows are removed before their dsview rows, one id at a time.
		query("DELETE FROM monitorlog WHERE dsviewId = ?");
		query("DELETE FROM dsview WHERE id = ?");
	}

	@Test
	public void serverStoragePercentAndCpuLoad() throws SQLException {
		row("FWQ", "SVDISK", ".1.3.6.1.2.1.25.2.3.1.6", "99", "quaneren.data.cv.Storage4WinLinuxConvert", null);
		row("FWQ", "SVCPU", CPU_IDLE, null, "quaneren.data.cv.CpuLoad4LinuxConvert", null);
		// The storage row logs 25 (250 of 1000 at index 99), and the CPU row logs 7.
		assertEquals(Arrays.asList("25", "7"), detect(new FWQDetector()));
	}

	@Test
	public void switchCpuLoadAndTraffic() throws SQLException {
		row("JHJ", "SVCPU", CPU_IDLE, "", "quaneren.data.cv.CpuLoad4LinuxConvert", null);
		row("JHJ", "SVLL", IF_IN_OCTETS, "77", null, "port77");
		assertEquals(Arrays.asList("7", "0"), detect(new JHJDetector()));
		// The traffic row stores the raw counter 12345 as its original value but logs 0 as its
		// value. The CPU row's original value is empty.
		assertEquals(Arrays.asList("", "12345"), query("SELECT originalValue FROM monitorlog WHERE dsviewId = ? ORDER BY id"));
	}

	@Test
	public void converterErrorSkipsOnlyItsRow() throws SQLException {
		// Sub-port 0 at this OID makes the storage converter fail. The CPU row inserted after it
		// must still be logged.
		row("FWQ", "SVDISK", ".1.3.6.1.2.1.1.3", "0", "quaneren.data.cv.Storage4WinLinuxConvert", null);
		row("FWQ", "SVCPU", CPU_IDLE, null, "quaneren.data.cv.CpuLoad4LinuxConvert", null);
		assertEquals(Arrays.asList("7"), detect(new FWQDetector()));
	}

	@Test
	public void emptyTrafficRepairsSubPort() throws Exception {
		// Sub-port 999 matches no interface, so the detector can only find the port through
		// ifDescr "port77".
		row("JHJ", "SVCLL", IF_IN_OCTETS, "999", null, "port77");
		assertEquals(Arrays.asList("0"), detect(new JHJDetector()));
		// The sub-port change lands after run() returns, so the test polls up to 50 times at 100
		// ms before asserting.
		for (int i = 0; i < 50 && !query("SELECT subPort FROM dsview WHERE id = ?").contains("77"); i++) {
			Thread.sleep(100);
		}
		assertEquals(Arrays.asList("77"), query("SELECT subPort FROM dsview WHERE id = ?"));
	}
}
