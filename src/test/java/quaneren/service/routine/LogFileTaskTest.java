/*
 * The test checks that LogFileTask deletes monitorlog rows older than Constant.LOG_RETENTION days
 * and keeps newer ones. It writes one row a day past the limit and one a day inside it, both under
 * dsviewId -1, then runs the task once. It reads what survives and deletes those rows before
 * asserting.
 */
package quaneren.service.routine;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import quaneren.service.Constant;

public class LogFileTaskTest {

	@Test
	public void removesOnlyRowsOlderThanRetention() throws Exception {
		long retention = TimeUnit.DAYS.toMillis(Constant.LOG_RETENTION);
		long day = TimeUnit.DAYS.toMillis(1);
		List<String> left = new ArrayList<String>();
		try (Connection conn = Constant.getConnection();
				PreparedStatement ins = conn.prepareStatement("INSERT INTO monitorlog (dsviewId, value, logTime) VALUES (-1, ?, ?)");
				PreparedStatement sel = conn.prepareStatement("SELECT value FROM monitorlog WHERE dsviewId = -1");
				PreparedStatement del = conn.prepareStatement("DELETE FROM monitorlog WHERE dsviewId = -1")) {
			ins.setString(1, "old");
			// A full day of margin on each side keeps the outcome the same despite the time that
			// passes before the task runs.
			ins.setString(2, Constant.getStrFromDateTime(new Date(System.currentTimeMillis() - retention - day)));
			ins.executeUpdate();
			ins.setString(1, "new");
			ins.setString(2, Constant.getStrFromDateTime(new Date(System.currentTimeMillis() - retention + day)));
			ins.executeUpdate();
			new LogFileTask().run();
			ResultSet rs = sel.executeQuery();
			while (rs.next()) {
				left.add(rs.getString(1));
			}
			// The cleanup runs before the assertion, so a failing check still leaves no rows under
			// dsviewId -1.
			del.executeUpdate();
		}
		assertEquals(Arrays.asList("new"), left);
	}
}
