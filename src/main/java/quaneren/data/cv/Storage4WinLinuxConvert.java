/*
 * Turns a used-storage figure into a percentage by querying the device over SNMP for the storage
 * size at the subPort index and dividing by it.
 */
package quaneren.data.cv;

import java.util.ArrayList;
import java.util.List;

import quaneren.data.vo.Dsview;
import quaneren.service.detect.SnmpResult;
import quaneren.service.tools.SnmpGetList;

import org.apache.commons.lang.StringUtils;
import org.snmp4j.mp.SnmpConstants;

/**
 * 由存储单位和剩余空间实时获取百分比
 */
public class Storage4WinLinuxConvert extends AbstractConvert{
	
	@Override
	public String convert(Dsview dsv, String value1, String value2){
		String cvalue=null;
		if(StringUtils.isNotEmpty(value2)){
			int snmpVersion=SnmpConstants.version2c;
			String community="public";
			String ip=dsv.getIPAddr();
			String subport=dsv.getSubPort();
			List<String>oidList=new ArrayList<String>();
			
			// Both OIDs end with subPort, so it selects the storage row; the two columns are
			// requested together in one get.
			String oidforStorageSize=".1.3.6.1.2.1.25.2.3.1.5."+subport;
			String oidforStorageUnit=".1.3.6.1.2.1.25.2.3.1.4."+subport;
			
			oidList.add(oidforStorageSize);
			oidList.add(oidforStorageUnit);
			
			community = StringUtils.isNotBlank(dsv.getSnmpCommity()) ? StringUtils
					.trim(dsv.getSnmpCommity()) : "public";//默认public社区字
			
			// A blank version falls back to "v2"; any string other than v1, v2 or v3 keeps the
			// version2c default.
			String version = StringUtils.isNotBlank(dsv.getSNMPVer()) ? StringUtils
					.trim(dsv.getSNMPVer()) : "v2";//默认v2
			
			if("v1".equals(version)){
				snmpVersion=SnmpConstants.version1;
			}else if("v2".equals(version)){
				snmpVersion=SnmpConstants.version2c;
			}else if("v3".equals(version)){
				snmpVersion=SnmpConstants.version3;
			}
			
			List<SnmpResult>srs=new ArrayList<SnmpResult>();
			SnmpGetList sgl=new SnmpGetList();
			sgl.setSnmpVersion(snmpVersion);
			srs=sgl.snmpGet(ip, community, oidList);
			
			int storageUsed=Integer.parseInt(value2);
			String size=getSnmpResult(oidforStorageSize,srs);
			if(StringUtils.isEmpty(size)){
				return cvalue;//设备未应答存储大小，无法换算
			}
			int storageSize=Integer.parseInt(size);
			getSnmpResult(oidforStorageUnit,srs);
			
			// 100L keeps the product in long; integer division truncates, e.g. used 512 and size
			// 2048 give 51200/2048 = 25.
			long percent=(storageUsed*100L)/storageSize;
			
			cvalue=String.valueOf(percent);
		}
		return cvalue;
	}
	
	/**
	 * Returns the value of the first result whose OID equals the request, adding a leading dot to
	 * the response OID when the request has one; a null or empty list gives null.
	 */
	private String getSnmpResult(String oid,List<SnmpResult>svs){
		String value=null;
		if(null!=svs&&svs.size()>0){
			for (SnmpResult sv : svs) {
				String svoid=sv.getOid();
				if(StringUtils.startsWith(oid, ".")&&!StringUtils.startsWith(svoid, ".")){
					svoid="."+svoid;
				}
				if(StringUtils.equals(oid,svoid)){
					value=sv.getValue();
					break;
				}
			}
		}
		return value;
	}
}
