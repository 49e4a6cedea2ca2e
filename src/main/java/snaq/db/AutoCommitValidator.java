package snaq.db;

import java.sql.Connection;
import java.sql.SQLException;

public class AutoCommitValidator implements ConnectionValidator {

	/**
	 * Checks if the connection is valid by testing it.
	 *
	 */
	public boolean isValid(Connection connection) {
		try {
			connection.setAutoCommit(true);
			return true;
		} catch (SQLException ex) {
			return false;
		}
	}

}
