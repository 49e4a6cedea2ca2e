/*
 * The tests run against the local snmpd. A community that differs only in case gives an empty
 * result rather than an error, and SnmpConn.Connect returns true for the right community.
 */
package quaneren.service.tools;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/**
 * 对 127.0.0.1 上的 snmpd（团体字 public）
 */
public class SnmpGetListTest {

	@Test
	public void wrongCommunityGivesEmptyResult() {
		assertTrue(new SnmpGetList().snmpGet("127.0.0.1", "Public", Arrays.asList(".1.3.6.1.2.1.1.2.0")).isEmpty());
	}

	@Test
	public void connectToLocalAgent() {
		assertTrue(SnmpConn.Connect("127.0.0.1", "public"));
	}
}
