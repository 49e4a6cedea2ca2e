/*
 * Parses "12345.0" as a double and casts, printing the truncated 12345.
 */
package quaneren.test;

public class TestPing {

	public static void main(String[] args) {
	String num = "12345.0";
	System.out.println((int) Double.parseDouble(num));
	}

}
