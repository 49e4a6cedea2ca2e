/*
 * Starts a routine by constructing a LogFileTask and discarding the reference.
 */
package quaneren.test;

import quaneren.service.routine.LogFileTask;

public class TestRoutine {
	public static void main(String[] args) {
		// 创建一个启动例程任务
		new LogFileTask();
	}
}
