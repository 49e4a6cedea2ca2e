/*
 * Schedules five insert jobs and one delete job against TestDB on a six-thread pool, one thread
 * per job, each repeating every 10 seconds. A shared AtomicLong numbers every run across threads.
 */
package quaneren.test;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class TestSchedule {
	static AtomicLong count = new AtomicLong();
	public static void main(String[] args) throws InterruptedException, ExecutionException {

		List<ScheduledFuture> futures = new ArrayList<ScheduledFuture>();

		ScheduledExecutorService service = Executors.newScheduledThreadPool(6);
		for (int i = 0; i < 5; i++) {
			Runnable task_i = new Runnable() {
				@Override
				public void run() {
					TestDB db = new TestDB();
					db.insertData();
					long n = count.incrementAndGet();
					System.out.println(n + ":" + new Date());
				}
			};
			// The initial delay is i seconds, so insert job 3 runs at 3s, 13s, 23s, one second
			// after job 2.
			ScheduledFuture f = service.scheduleAtFixedRate(task_i, i, 10, TimeUnit.SECONDS);
			futures.add(f);
		}
		Runnable task_d = new Runnable() {
			@Override
			public void run() {
				TestDB db = new TestDB();
				db.deleteData();
				long n = count.incrementAndGet();
				System.out.println(n + ":" + new Date());
			}
		};
		// The delete job first runs at 6s, after every insert's first run; main returns but the
		// pool threads keep running.
		service.scheduleAtFixedRate(task_d, 6, 10, TimeUnit.SECONDS);

	}
}
