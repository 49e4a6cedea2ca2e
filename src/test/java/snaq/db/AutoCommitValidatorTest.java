/*
 * The test opens a connection directly through DriverManager with the project's JDBC settings. It
 * checks that AutoCommitValidator accepts it while open and rejects the same object once closed.
 */
package snaq.db;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

import quaneren.service.Constant;

public class AutoCommitValidatorTest {

	@Test
	public void openIsValidClosedIsNot() throws Exception {
		Connection conn = DriverManager.getConnection(Constant.JDBC_URL, Constant.JDBC_USER, Constant.JDBC_PASSWORD);
		AutoCommitValidator validator = new AutoCommitValidator();
		assertTrue(validator.isValid(conn));
		conn.close();
		assertFalse(validator.isValid(conn));
	}
}
