/*
 * Sets two Counter64 values from negative longs and subtracts their decimal strings as
 * BigIntegers, then tries a string-threshold comparison.
 */
package quaneren.test;

import java.math.BigInteger;

import org.snmp4j.smi.Counter64;

public class TestHexData {
	public static boolean testString(String strValue, String strThreshold) {
		// The comparison is lexicographic: "5:04:03.00" against "2:01:02" differs at '5' > '2',
		// giving false.
		if (strValue.compareToIgnoreCase(strThreshold) < 0) {
			return true;
		} else {
			return false;
		}
	}
	public static void main(String[] args) {
		Counter64 data1 = new Counter64();
		data1.setValue(-1);
		System.out.println(data1);
		Counter64 data2 = new Counter64();
		data2.setValue(-9);
		BigInteger value1 = new BigInteger(data1.toString());
		BigInteger value2 = new BigInteger(data2.toString());
		System.out.println(value1.subtract(value2));
		System.out.println(testString("5:04:03.00", "2:01:02"));
	}

}
