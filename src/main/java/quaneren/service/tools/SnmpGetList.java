/*
 * Each public call prepares its request, then request() opens a fresh UDP SNMP session, lets the
 * Request callback fill the result list and closes the session. The only state kept between calls
 * is the version, which is set before a call and read by target(). Failures are printed, and
 * whatever was gathered so far is returned.
 */
package quaneren.service.tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TreeEvent;
import org.snmp4j.util.TreeUtils;

import quaneren.service.detect.SnmpResult;

/**
 * 用SNMP读取设备（UDP 161端口）的一组OID，v1或v2c
 * 无应答、团体字不对或出错时返回空列表；无此实例的值为null
 */
public class SnmpGetList {

	/**
	 * Callers that never set the version, such as SnmpConn, use v2c.
	 */
	private int snmpVersion = SnmpConstants.version2c;

	/**
	 * @param snmpVersion 0 v1，1 v2c，3 v3（只有团体字，无用户，v3读不到）
	 */
	public void setSnmpVersion(int snmpVersion) {
		this.snmpVersion = snmpVersion;
	}

	public List<SnmpResult> snmpGet(final String ip, final String community, List<String> oidList) {
		final PDU pdu = new PDU();
		pdu.setType(PDU.GET);
		for (String oid : oidList) {
			pdu.add(new VariableBinding(new OID(oid)));
		}
		return request(new Request() {
			@Override
			public void send(Snmp snmp, List<SnmpResult> results) throws IOException {
				// getResponse() is null when no reply arrives within the timeout and retry; in
				// that case the list stays empty.
				PDU resp = snmp.send(pdu, target(ip, community)).getResponse();
				// A response carrying an error status adds nothing.
				if (resp != null && resp.getErrorStatus() == PDU.noError) {
					add(resp.getVariableBindings(), results);
				}
			}
		});
	}

	/**
	 * 遍历一个OID下的子树
	 */
	public List<SnmpResult> snmpWalk(final String ip, final String community, final String oid) {
		return request(new Request() {
			@Override
			public void send(Snmp snmp, List<SnmpResult> results) throws IOException {
				TreeUtils tree = new TreeUtils(snmp, new DefaultPDUFactory());
				for (TreeEvent event : tree.getSubtree(target(ip, community), new OID(oid))) {
					// Events without bindings are skipped; the bindings of each remaining event
					// are appended in order.
					if (event.getVariableBindings() != null) {
						add(Arrays.asList(event.getVariableBindings()), results);
					}
				}
			}
		});
	}

	private interface Request {
		void send(Snmp snmp, List<SnmpResult> results) throws IOException;
	}

	private List<SnmpResult> request(Request request) {
		List<SnmpResult> results = new ArrayList<SnmpResult>();
		Snmp snmp = null;
		try {
			snmp = new Snmp(new DefaultUdpTransportMapping());
			// listen() must run before sending, so that replies are received on the transport.
			snmp.listen();
			request.send(snmp, results);
		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			if (snmp != null) {
				try {
					snmp.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// A walk that fails midway returns the rows already collected.
		return results;
	}

	private CommunityTarget target(String ip, String community) {
		CommunityTarget target = new CommunityTarget();
		target.setCommunity(new OctetString(community));
		target.setAddress(GenericAddress.parse("udp:" + ip + "/" + SnmpConstants.DEFAULT_COMMAND_RESPONDER_PORT));
		target.setVersion(snmpVersion);
		// A timeout of 1500 ms with one retry means about 3 s at most before a request gives up.
		target.setTimeout(1500);
		target.setRetries(1);
		return target;
	}

	private static void add(List<? extends VariableBinding> vbs, List<SnmpResult> results) {
		for (VariableBinding vb : vbs) {
			// Exception values such as noSuchInstance become null rather than text.
			results.add(new SnmpResult(vb.getOid().toString(),
					vb.getVariable().isException() ? null : vb.getVariable().toString()));
		}
	}
}
