/*
 * Inserts a row stamped with the current time, or deletes rows stamped up to now. Each call uses
 * its own pooled connection.
 */
package quaneren.test;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

import quaneren.service.Constant;

/**
 * 经连接池向testdata表插入、删除数据
 */
public class TestDB {

	public void insertData() {
		execute("INSERT INTO testdata (createTime) VALUES (?)", Constant.getStrFromDateTime(new Date()));
	}

	public void deleteData() {
		execute("DELETE FROM testdata WHERE createTime <= ?", Constant.getStrFromDateTime(new Date()));
	}

	private void execute(String sql, String time) {
		// SQL errors are only printed; both methods return normally either way.
		try (Connection conn = Constant.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, time);
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
