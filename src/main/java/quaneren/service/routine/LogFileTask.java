/*
 * Deletes monitorlog rows older than Constant.LOG_RETENTION days. Building the object schedules it
 * on its own single-thread executor, first at once and then every hour.
 */
package quaneren.service.routine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import quaneren.service.Constant;

/**
 * 启动例程任务：创建时即在一个普通（非守护）线程上每小时运行一次，删除超过保留天数的监测日志，直到进程被停止
 */
public class LogFileTask implements Runnable {

	public LogFileTask() {
		ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
		// An initial delay of 0 runs one cleanup immediately.
		executor.scheduleAtFixedRate(this, 0, 1, TimeUnit.HOURS);
	}

	@Override
	public void run() {
		Date before = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(Constant.LOG_RETENTION));
		try (Connection conn = Constant.getConnection();
				PreparedStatement ps = conn.prepareStatement("DELETE FROM monitorlog WHERE logTime < ?")) {
			ps.setString(1, Constant.getStrFromDateTime(before));
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
