/*
 * Prints the current time formatted by Constant, then sleeps one second; an interrupt prints its
 * stack trace.
 */
package quaneren.test;

import java.util.Date;

import quaneren.service.Constant;

class TestTask implements Runnable {
	@Override
	public void run() {
		try {
			System.out.println(Constant.getStrFromDateTime(new Date()));
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
