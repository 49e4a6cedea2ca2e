package com.taldatec.snmp.types;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * The <code>ComparableIpAddress</code> is the native value of an IpAddress:
 * an IPv4 address in dotted quad notation, ordered by its four octets.
 */
public class ComparableIpAddress implements Comparable<ComparableIpAddress>, Serializable {

	private static final long serialVersionUID = 1L;

	private long address;

	/**
	 * Creates an IP address from its dotted quad notation.
	 * @param dottedQuad an address like <code>192.168.0.1</code>.
	 * @throws IllegalArgumentException if the text is no dotted quad.
	 */
	public ComparableIpAddress(String dottedQuad) {
		StringTokenizer st = new StringTokenizer(dottedQuad, ".");
		if (st.countTokens() != 4) {
			throw new IllegalArgumentException("No IP address: "+dottedQuad);
		}
		while (st.hasMoreTokens()) {
			int octet = Integer.parseInt(st.nextToken());
			if ((octet < 0) || (octet > 255)) {
				throw new IllegalArgumentException("No IP address: "+dottedQuad);
			}
			address = (address << 8) | octet;
		}
	}

	public int compareTo(ComparableIpAddress other) {
		return Long.compare(address, other.address);
	}

	public boolean equals(Object o) {
		return (o instanceof ComparableIpAddress) &&
			(((ComparableIpAddress)o).address == address);
	}

	public int hashCode() {
		return (int)address;
	}

	/**
	 * Returns the address in dotted quad notation.
	 */
	public String toString() {
		return (address >> 24)+"."+((address >> 16) & 0xFF)+"."+
			((address >> 8) & 0xFF)+"."+(address & 0xFF);
	}
}
