/*
 * Walks the device's ifDescr column over SNMP and finds the first row whose value equals the
 * stored description. It writes that row's index as the new subPort to both the dsview table and
 * the Dsview object. If no row matches or the device does not answer, the walk yields nothing to
 * match and nothing changes.
 */
package quaneren.service.routine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import quaneren.data.vo.Dsview;
import quaneren.service.Constant;
import quaneren.service.detect.SnmpResult;
import quaneren.service.tools.SnmpGetList;

import org.apache.commons.lang.StringUtils;
import org.snmp4j.mp.SnmpConstants;

/**
 * 修复交换机端口的子端口：接口序号变了（如交换机重启后）时，按接口描述（ifDescr）重新找到端口，
 * 把新的子端口存入dsview
 */
public class SubPortRepairTask implements Runnable {

	private static final String IF_DESCR = ".1.3.6.1.2.1.2.2.1.2";

	private Dsview dsv;

	public SubPortRepairTask(Dsview dsv) {
		this.dsv = dsv;
	}

	@Override
	public void run() {
		// With no stored description there is nothing to match, so no SNMP request is sent.
		if (StringUtils.isEmpty(dsv.getIfDescr())) {
			return;
		}
		SnmpGetList sgl = new SnmpGetList();
		// Only "v1", after trimming, selects SNMPv1; null or any other text uses v2c.
		sgl.setSnmpVersion("v1".equals(StringUtils.trimToEmpty(dsv.getSNMPVer())) ? SnmpConstants.version1 : SnmpConstants.version2c);
		String community = StringUtils.isNotBlank(dsv.getSnmpCommity()) ? StringUtils.trim(dsv.getSnmpCommity()) : "public";
		for (SnmpResult sr : sgl.snmpWalk(dsv.getIPAddr(), community, IF_DESCR)) {
			if (StringUtils.equals(dsv.getIfDescr(), sr.getValue())) {
				// The index is the last OID component, for example "1.3.6.1.2.1.2.2.1.2.17" gives
				// "17".
				String subPort = StringUtils.substringAfterLast(sr.getOid(), ".");
				try (Connection conn = Constant.getConnection();
						PreparedStatement ps = conn.prepareStatement("UPDATE dsview SET subPort = ? WHERE id = ?")) {
					ps.setString(1, subPort);
					ps.setInt(2, dsv.getId());
					ps.executeUpdate();
					// The object is updated only after the row update returns. The method returns
					// after the first match whether or not the database write failed.
					dsv.setSubPort(subPort);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				return;
			}
		}
	}
}
