/*
 * Prints the result of SnmpConn.Connect for one fixed host and community.
 */
package quaneren.test;

import quaneren.service.tools.SnmpConn;

public class TestSnmpConn {
	public static void main(String[] args) {
		System.out.println(SnmpConn.Connect("172.16.254.4", "Public"));
	}
}
