/*
 * Runs a one-line reply server on port 4700. Each accepted connection has one line read and is
 * answered with a counter and the echoed text, then closed. This repeats until a client sends
 * "bye".
 */
package quaneren.test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

public class TalkServer {
	public static void main(String[] args) {
		try {
			ServerSocket server = null;
			server = new ServerSocket(4700);
			Socket socket = null;
			String line = "";
			int cnt = 0;
			// The loop tests the last line received, so the client that sent "bye" still gets its
			// reply before the loop ends.
			while (!line.equals("bye")) {
				try {
					socket = server.accept();
					if (socket != null) {
						System.out.println("Client connecting.....");
						BufferedReader is = new BufferedReader(
								new InputStreamReader(socket.getInputStream()));
						PrintWriter os = new PrintWriter(
								socket.getOutputStream());
						line = is.readLine();
						// A client that closes without sending gives null, which would break the
						// equals check in the loop condition.
						if (line == null) {
							line = "";
						}
						String temp = "Rebuild:" + (cnt++) + " times, I recieve :" + line;
						os.println(temp);
						os.flush();
						os.close();
						is.close();
						socket.close();
					}
				} catch (Exception e) {
					System.out.println("Error.Socket" + e);
					if (socket != null) {
						socket.close();
					}
				}
			}
			server.close();
		} catch (Exception e) {
			System.out.println("Error.Server" + e);
		}
	}
}
