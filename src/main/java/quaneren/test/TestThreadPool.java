/*
 * Runs two TestTask timers every 10 seconds on a pool sized to the CPU core count.
 */
package quaneren.test;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TestThreadPool {
	public static void main(String[] args) {

		// 获得本机的CPU核心数
		int coreCpuNum = Runtime.getRuntime().availableProcessors();
		ScheduledExecutorService executor = Executors
				.newScheduledThreadPool(coreCpuNum);
		// scheduleAtFixedRate 周期性的执行简单调度任务。
		executor.scheduleAtFixedRate(new TestTask(), 0, 10, TimeUnit.SECONDS);
		// The 2-second delay staggers this task, so times print at 0s, 2s, 10s, 12s, and so on.
		executor.scheduleAtFixedRate(new TestTask(), 2, 10, TimeUnit.SECONDS);
	}
}
