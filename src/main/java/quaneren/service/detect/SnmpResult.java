/*
 * Holds one OID and its text value from an SNMP read; there are no setters, so both stay fixed
 * once built.
 */
package quaneren.service.detect;

/**
 * SNMP读取的一个结果：OID（前面不带"."）与其值的文本，无此实例时值为null
 */
public class SnmpResult {

	private String oid;
	private String value;

	public SnmpResult(String oid, String value) {
		this.oid = oid;
		this.value = value;
	}

	public String getOid() {
		return oid;
	}

	public String getValue() {
		return value;
	}
}
