/*
 * The test starts TalkServer in its own thread and talks to it on port 4700, sending one line per
 * connection. Each reply echoes the line with a count that rises by one per connection. After
 * "bye", the server thread must end within five seconds.
 */
package quaneren.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.Socket;

import org.junit.Test;

public class TalkServerTest {

	private static String talk(String line) throws Exception {
		// Connection refusals are retried up to 51 times at 100 ms because the server may not be
		// listening yet. Any other error ends the test at once.
		for (int i = 0; ; i++) {
			try (Socket s = new Socket("127.0.0.1", 4700)) {
				PrintWriter out = new PrintWriter(s.getOutputStream(), true);
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
				out.println(line);
				return in.readLine();
			} catch (ConnectException e) {
				if (i == 50) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	/**
	 * The timeout fails the test instead of hanging the build if the server never stops.
	 */
	@Test(timeout = 20000)
	public void answersEachLineAndStopsAfterBye() throws Exception {
		Thread server = new Thread(() -> TalkServer.main(new String[0]));
		server.start();
		assertEquals("Rebuild:0 times, I recieve :hello", talk("hello"));
		assertEquals("Rebuild:1 times, I recieve :bye", talk("bye"));
		server.join(5000);
		assertFalse(server.isAlive());
	}
}
