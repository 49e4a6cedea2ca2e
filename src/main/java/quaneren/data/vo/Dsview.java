/*
 * Carries one row of the dsview table, filled column by column in Monitor.readDsview. Monitor
 * groups the rows into devices by devType and IPAddr. CommonDetector takes a device's SNMP
 * settings from its first row and builds each row's request OID from OID and subPort.
 */
package quaneren.data.vo;

/**
 * 设备服务视图：一台设备上一项被监测服务的记录
 */
public class Dsview {
	/**
	 * Written to monitorlog as dsviewId.
	 */
	private int id;
	private String IPAddr;
	private String snmpCommity;
	private String SNMPVer;
	private String SVCode;
	private String subPort;
	/**
	 * A case-insensitive "JHJ" selects JHJDetector, and any other value selects FWQDetector.
	 */
	private String devType;
	private String OID;
	/**
	 * The fully qualified name of an AbstractConvert subclass that is applied before logging; if
	 * it is blank, the raw value is logged.
	 */
	private String convertClass;
	private String ifDescr;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIPAddr() {
		return IPAddr;
	}

	public void setIPAddr(String IPAddr) {
		this.IPAddr = IPAddr;
	}

	public String getSnmpCommity() {
		return snmpCommity;
	}

	public void setSnmpCommity(String snmpCommity) {
		this.snmpCommity = snmpCommity;
	}

	public String getSNMPVer() {
		return SNMPVer;
	}

	public void setSNMPVer(String SNMPVer) {
		this.SNMPVer = SNMPVer;
	}

	public String getSVCode() {
		return SVCode;
	}

	public void setSVCode(String SVCode) {
		this.SVCode = SVCode;
	}

	public String getSubPort() {
		return subPort;
	}

	public void setSubPort(String subPort) {
		this.subPort = subPort;
	}

	public String getDevType() {
		return devType;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}

	public String getOID() {
		return OID;
	}

	public void setOID(String OID) {
		this.OID = OID;
	}

	public String getConvertClass() {
		return convertClass;
	}

	public void setConvertClass(String convertClass) {
		this.convertClass = convertClass;
	}

	public String getIfDescr() {
		return ifDescr;
	}

	public void setIfDescr(String ifDescr) {
		this.ifDescr = ifDescr;
	}
}
