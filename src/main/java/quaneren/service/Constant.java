/*
 * Loads quaneren.properties from the classpath when the class initializes and exposes the JDBC and
 * timing settings read from it. It also formats timestamps for the monitor log and hands out
 * connections from one pool that is built on first use.
 */
package quaneren.service;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import snaq.db.AutoCommitValidator;
import snaq.db.ConnectionPool;

/**
 * 监测服务的设置（quaneren.properties）、时间格式与数据库连接池
 */
public class Constant {

	private static final Properties props = new Properties();

	static {
		try (InputStream in = Constant.class.getResourceAsStream("/quaneren.properties")) {
			props.load(in);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * These initializers run after the static block above, because static initialization follows
	 * textual order; placed before it, they would read an empty Properties. A missing or
	 * non-numeric interval makes class initialization fail.
	 */
	public static final String JDBC_URL = props.getProperty("jdbc.url");
	public static final String JDBC_USER = props.getProperty("jdbc.user");
	public static final String JDBC_PASSWORD = props.getProperty("jdbc.password");
	/** 轮询间隔（秒） */
	public static final int POLL_INTERVAL = Integer.parseInt(props.getProperty("poll.interval"));
	/** 监测日志保留天数 */
	public static final int LOG_RETENTION = Integer.parseInt(props.getProperty("log.retention"));

	private static ConnectionPool pool;

	/**
	 * A new formatter on each call means no SimpleDateFormat, which is not thread-safe, is shared
	 * between detector threads.
	 */
	public static String getStrFromDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/**
	 * 从连接池取一个连接，池中的连接由AutoCommitValidator校验
	 */
	public static synchronized Connection getConnection() throws SQLException {
		// Because the method is synchronized, concurrent first callers build only one pool.
		if (pool == null) {
			pool = new ConnectionPool("quaneren", 0, 10, 0, 60, JDBC_URL, JDBC_USER, JDBC_PASSWORD);
			pool.setValidator(new AutoCommitValidator());
		}
		return pool.getConnection();
	}
}
