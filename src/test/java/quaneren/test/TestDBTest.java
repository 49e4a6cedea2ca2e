/*
 * The test checks TestDB against the testdata table: insertData adds exactly one row, and
 * deleteData then leaves the table empty.
 */
package quaneren.test;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import quaneren.service.Constant;

public class TestDBTest {

	private static int count() throws Exception {
		try (Connection conn = Constant.getConnection(); Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM testdata")) {
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void insertThenDelete() throws Exception {
		TestDB db = new TestDB();
		int before = count();
		db.insertData();
		assertEquals(before + 1, count());
		db.deleteData();
		// Zero rather than before is expected, so deleteData must clear every row in testdata, not
		// just the one added.
		assertEquals(0, count());
	}
}
