/*
 * Converts between snmp4j variables and Java values or display strings, guided by a MIB object
 * type, its resolved syntax and an optional display hint. Each instance fixes an SMI syntax code
 * when it is built. toNative turns a received variable into an Integer, Long, BigDecimal,
 * ObjectID, ComparableIpAddress or a hint-formatted string. fromString and fromNative go the other
 * way and return null instead of throwing on bad input. Static helpers format and scan values by
 * display hint, parse MIB constant notation for default values, and map between SMI and SNMP
 * syntax codes. A non-null override hint takes precedence over the native hint in each instance
 * method that consults one.
 */
package com.taldatec.snmp;

import com.taldatec.mib.IndexStruct;
import com.taldatec.mib.MIBEnum;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.ObjectID;
import com.taldatec.mib.ObjectIDFormatException;
import com.taldatec.smiparser.SMI;
import com.taldatec.snmp.types.ComparableIpAddress;
import com.objectspace.jgl.Pair;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Comparator;
import java.util.StringTokenizer;

import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Opaque;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * The <code>ValueConverter</code> class converts SNMP values to 
 * MIB-conformant strings and back.
 */
@SuppressWarnings("rawtypes")
public class ValueConverter implements Comparator, Serializable {

	public static final long serialVersionUID = -9073989472934609617L;

	/**
	 * Object type this converter belongs to. It is null for converters built from a bare syntax
	 * code or class, and isWritable then returns false.
	 */
	protected MIBObjectType		ot;
	/**
	 * Syntax after textual conventions are resolved. Its enums drive label output in toNative and
	 * the enum and BITS parsing in fromString and fromNative.
	 */
	protected MIBSyntax			effectiveSyntax; 
	/**
	 * Hint stored without surrounding quotes when set through the MIB constructor; setDisplayHint
	 * stores its argument unchanged.
	 */
	protected String			displayHint;
	protected String			overrideDisplayHint;
	/**
	 * SMI syntax code that selects the conversion branch in nearly every instance method. The -1
	 * here is replaced by every constructor.
	 */
	protected int				smiSyntax = -1;
	
	/**
	 * Copies all five fields by reference, so the copy shares the same MIBObjectType and MIBSyntax
	 * objects as the original.
	 */
	public ValueConverter(ValueConverter other) {
		this.ot = other.ot;
		this.effectiveSyntax = other.effectiveSyntax; 
		this.displayHint = other.displayHint;
		this.smiSyntax = other.smiSyntax;
		this.overrideDisplayHint = other.overrideDisplayHint;
	}
	
	/**
	 * Requires a non-null effectiveSyntax, because its name is mapped to the SMI code below.
	 */
	public ValueConverter(MIBObjectType ot, MIBSyntax effectiveSyntax, 
						  String displayHint)
	{
		this.ot = ot;
		this.effectiveSyntax = effectiveSyntax;
		if (displayHint != null) {
			displayHint = MIBObject.getUnquotedString(displayHint);
		}
		this.displayHint = displayHint;
		// A negative result means the syntax name is not recognised. Such syntaxes are then
		// converted as TimeTicks, that is, as unsigned Long values.
		smiSyntax = SMI.smiSyntax(effectiveSyntax.getSyntax());
		if (smiSyntax < 0) smiSyntax = SMI.SMI_TIMETICKS;
	}
	
	/**
	 * Maps the snmp4j class to an SMI code through getSmiSyntax(Class) and delegates to the int
	 * constructor.
	 */
	public ValueConverter(Class snmpClass) {
		this(getSmiSyntax(snmpClass));
	}
	
	public ValueConverter(int smiSyntax) {
		this.smiSyntax = smiSyntax;
		this.displayHint = null;
		// Uses smiSyntax as an index into SMI.SMI_SYNTAX, so a code outside that table throws
		// ArrayIndexOutOfBoundsException. The result has no object type and no hint.
		this.effectiveSyntax = new MIBSyntax(SMI.SMI_SYNTAX[smiSyntax], SMI.SYN_SIMPLE);
		this.ot = null;
	}
	
	/**
	 * Matches the exact class, not instanceof. Classes not listed, such as UnsignedInteger32
	 * itself or Opaque, map to SMI_NULL. Gauge32 maps to SMI_GAUGE here, while the int overload
	 * maps the wire syntax to SMI_GAUGE32; the conversion methods treat both codes alike.
	 */
	private static int getSmiSyntax(Class snmpClass) {
		int smiSyntax = 0;
		if (snmpClass.equals(Integer32.class)) {
			smiSyntax = SMI.SMI_INTEGER;
		}
		else if (snmpClass.equals(Counter32.class)) {
			smiSyntax = SMI.SMI_COUNTER;
		}
		else if (snmpClass.equals(Counter64.class)) {
			smiSyntax = SMI.SMI_COUNTER64;
		}
		else if (snmpClass.equals(OctetString.class)) {
			smiSyntax = SMI.SMI_OCTETSTRING;
		}
		else if (snmpClass.equals(OID.class)) {
			smiSyntax = SMI.SMI_OID;
		}
		else if (snmpClass.equals(IpAddress.class)) {
			smiSyntax = SMI.SMI_IPADDRESS;
		}
		else if (snmpClass.equals(Gauge32.class)) {
			smiSyntax = SMI.SMI_GAUGE;
		}
		else if (snmpClass.equals(TimeTicks.class)) {
			smiSyntax = SMI.SMI_TIMETICKS;
		}
		else {
			smiSyntax = SMI.SMI_NULL;
		}
		return smiSyntax;
	}
	
	/**
	 * Gets the corresponding SMI syntax identifier for the given
	 * SNMP syntax.
	 * @param snmpSyntax
	 * @return int
	 */
	public static int getSmiSyntax(int snmpSyntax) {
		int smiSyntax = 0;
		// Wire syntaxes not listed here, such as Opaque, Null and the exception syntaxes, map to
		// SMI_NULL.
		switch (snmpSyntax) {
			case SMIConstants.SYNTAX_COUNTER64: smiSyntax = SMI.SMI_COUNTER64; break;
			case SMIConstants.SYNTAX_COUNTER32: smiSyntax = SMI.SMI_COUNTER; break;
			case SMIConstants.SYNTAX_TIMETICKS: smiSyntax = SMI.SMI_TIMETICKS; break;
			case SMIConstants.SYNTAX_GAUGE32: smiSyntax = SMI.SMI_GAUGE32; break;
			case SMIConstants.SYNTAX_OCTET_STRING: smiSyntax = SMI.SMI_OCTETSTRING; break;
			case SMIConstants.SYNTAX_INTEGER: smiSyntax = SMI.SMI_INTEGER; break;
			case SMIConstants.SYNTAX_IPADDRESS: smiSyntax = SMI.SMI_IPADDRESS; break;
			case SMIConstants.SYNTAX_OBJECT_IDENTIFIER: smiSyntax = SMI.SMI_OID; break;
			default: smiSyntax = SMI.SMI_NULL; break;
		}
		return smiSyntax;
	}
	
	/**
	 * Collapses SMI aliases onto one wire syntax each: Counter and Counter32 give COUNTER32;
	 * Gauge, Gauge32 and Unsigned32 give GAUGE32; BITS gives OCTET STRING; NetworkAddress gives
	 * IPADDRESS. Unknown codes give SYNTAX_NULL.
	 */
	public static int getSnmpSyntax(int smiSyntax) {
		int snmpSyntax = 0;
		switch (smiSyntax) {
			case SMI.SMI_COUNTER: 
			case SMI.SMI_COUNTER32: snmpSyntax = SMIConstants.SYNTAX_COUNTER32; break;
			case SMI.SMI_GAUGE: 
			case SMI.SMI_GAUGE32:
			case SMI.SMI_UNSIGNED32: snmpSyntax = SMIConstants.SYNTAX_GAUGE32; break;
			case SMI.SMI_TIMETICKS: snmpSyntax = SMIConstants.SYNTAX_TIMETICKS; break;
			case SMI.SMI_INTEGER: 
			case SMI.SMI_INTEGER32: snmpSyntax = SMIConstants.SYNTAX_INTEGER; break;
			case SMI.SMI_OCTETSTRING: 
			case SMI.SMI_BITS: snmpSyntax = SMIConstants.SYNTAX_OCTET_STRING; break;
			case SMI.SMI_OID: snmpSyntax = SMIConstants.SYNTAX_OBJECT_IDENTIFIER; break;
			case SMI.SMI_IPADDRESS: 
			case SMI.SMI_NETWORKADDRESS: snmpSyntax = SMIConstants.SYNTAX_IPADDRESS; break;
			case SMI.SMI_OPAQUE: snmpSyntax = SMIConstants.SYNTAX_OPAQUE; break;
			case SMI.SMI_COUNTER64: snmpSyntax = SMIConstants.SYNTAX_COUNTER64; break;
			default: snmpSyntax = SMIConstants.SYNTAX_NULL; break;
		}
		return snmpSyntax;
	}
	
	public void setObjectType(MIBObjectType ot) {
		this.ot = ot;
	}
	
	/**
	 * Gets the object type for this value converter if set.
	 * @return the object type. Returns <code>null</code> if no
	 * object type was set.
	 */
	public MIBObjectType getObjectType() {
		return this.ot;
	}
	
	public String getDisplayHint() {
		// The override wins whenever it is non-null. Setting it back to null restores the native
		// hint.
		return (overrideDisplayHint != null)
			? overrideDisplayHint
			: displayHint;
	}
	
	public String getNativeDisplayHint() { return displayHint; }
	public String getOverrideDisplayHint() { return overrideDisplayHint; }	
	
	public void setOverrideDisplayHint(String displayHint) {
		this.overrideDisplayHint = displayHint;
	}
	
	/**
	 * Unlike the MIB constructor, this does not strip quotes, so callers must pass the bare hint
	 * text.
	 */
	public void setDisplayHint(String displayHint) {
		this.displayHint = displayHint;
	}
	
	/**
	 * smiSyntax is not recomputed here, so conversions keep using the code derived at
	 * construction.
	 */
	public void setEffectiveSyntax(MIBSyntax effectiveSyntax) {
		this.effectiveSyntax = effectiveSyntax;
	}
	
	public Object toNative(Variable variable) {
		return toNative(variable, false);
	}
	
	/**
	 * With a hint, only octet strings and integer-like variables are handled; any other type falls
	 * through to the null at the end. Without a hint, each supported type maps to its own Java
	 * type.
	 */
	public Object toNative(Variable variable, boolean withLabels) {
		if (getDisplayHint() != null) {
			// Checked first, so an Opaque (an OctetString subclass in snmp4j) is also formatted by
			// the hint.
			if (variable instanceof OctetString) { 
				return formatString((OctetString)variable, getDisplayHint());
			} else if (variable instanceof Integer32) {
				// For example, an Integer32 of 1234 with hint "d-2" is rendered by formatLong as
				// "12.34".
				return formatLong(new Long(((Integer32)variable).getValue()), getDisplayHint());
			} else if (variable instanceof UnsignedInteger32) {
				return formatLong(new Long(((UnsignedInteger32)variable).getValue()), 
						getDisplayHint());
			} else if (variable instanceof Counter64) {
				// The Counter64 value is wrapped in a Long before formatting.
				return formatLong(new Long(((Counter64)variable).getValue()), 
						getDisplayHint());
			}
		}
		else {
			if (variable instanceof Integer32) {
				// A label replaces the number only when labels are requested, the syntax has enums
				// and the value matches one. Otherwise the plain Integer is returned.
				if (withLabels && getEffectiveSyntax().hasEnums()) {
					MIBEnum e = getEffectiveSyntax().getEnum(((Integer32)variable).getValue());
					if (e != null) {
						return e.toString();
					}
				}
				return new Integer(((Integer32)variable).getValue());
			} else if (variable instanceof UnsignedInteger32) {
				// Counter32, Gauge32 and TimeTicks are UnsignedInteger32 subclasses in snmp4j, so
				// they all arrive here as Long.
				return new Long(((UnsignedInteger32)variable).getValue());
			} else if (variable instanceof OctetString) {
				// BITS become space-separated groups of eight bits; other octet strings become hex
				// text.
				if (smiSyntax == SMI.SMI_BITS) { 
					return toBinaryString((OctetString)variable);
				} else {
					return ((OctetString)variable).toHexString();
				}
			} else if (variable instanceof Counter64) {
				// Built from the variable's decimal text rather than from a long value.
				return new BigDecimal(new BigInteger(variable.toString()));
			} else if (variable instanceof IpAddress) {
				return new ComparableIpAddress(variable.toString());
			} else if (variable instanceof OID) {
				return new ObjectID(variable.toString());
			}
		}

		// Reached for variable types not handled on the chosen path, for example an IpAddress
		// while a hint is set, or a Null variable.
		return null;
	}
	
	/**
	 * Writes each byte as eight characters, most significant bit first, with one space between
	 * bytes. For example, {0xA0, 0x01} gives "10100000 00000001", and an empty string gives "".
	 */
	public static String toBinaryString(OctetString os) {
		byte[] bytes = os.getValue();
		StringBuffer buf = new StringBuffer(bytes.length*9);
		for (int i=0; i<bytes.length; i++) {
			for (int j=0; j<8; j++) {
				if ((bytes[i] & (1 << (7-j))) > 0) {
					buf.append('1');
				}
				else {
					buf.append('0');
				}
			}
			if (i+1 < bytes.length) buf.append(" ");
		}
		return buf.toString();
	}
	
	/**
	 * Returns "" for null.
	 */
	public static String getPrintableString(OctetString os) {
		if (os == null) return "";
		byte[] bytes = os.getValue();
		StringBuffer buf = new StringBuffer(bytes.length+1);
		for (int i=0; i<bytes.length; i++) {
			// Only 7-bit printable bytes pass. Bytes of 128 and above are negative as Java bytes,
			// so they become '.' as well.
			if ((bytes[i] >= 32) && (bytes[i] < 127)) {
				buf.append((char)bytes[i]);
			}
			else {
				buf.append('.');
			}
		}
		return buf.toString();
	}
	
	/**
	 * Splits on spaces and cuts each token into chunks of eight bits. A short final chunk is
	 * padded with zeros on the right, so "101" gives 0xA0 and "1111111111" gives 0xFF 0xC0. Any
	 * parse failure, including null input, is caught and yields null.
	 */
	public static OctetString fromBinaryString(String binString) {
		try {
			StringTokenizer st = new StringTokenizer(binString, " ");
			OctetString os = new OctetString();
			while (st.hasMoreTokens()) {
				String t = st.nextToken();
				for (int i=0; i<t.length(); i+=8) {
					String val;
					if (i+8 < t.length()) {
						val = t.substring(i, i+8);
					}
					else {
						val = t.substring(i);
					}
					if (val.length() < 8) {
						StringBuffer buf = new StringBuffer(8);
						buf.append(val);
						while (buf.length() < 8) {
							buf.append('0');
						}
						val = buf.toString();
					}
					os.append((byte)Integer.parseInt(val, 2));
				}
			}
			return os;			
		}
		catch (Exception ex) {			
		}		
		return null;
	}
	
	/**
	 * Parses user text according to smiSyntax and returns null when the text cannot be converted
	 * or the syntax is not handled.
	 */
	public Variable fromString(String object) {
		switch (smiSyntax) {
			case SMI.SMI_INTEGER32:
			case SMI.SMI_INTEGER: {
				// Text that does not start with a digit is first tried as an enum label. If the
				// label is unknown, it falls through to numeric parsing, so "-5" is tried as a
				// label first and then as a number.
				if (effectiveSyntax.hasEnums() && 
					(object != null) && 
					(object.length() > 0) && 
					(!Character.isDigit(object.charAt(0)))) {
					try  {
						return fromNative(
									new Integer(effectiveSyntax.getEnumValue(object)));
					}
					catch (Exception ex) {}
				}
				try {
					// With a hint the raw text goes to fromNative so scanLong can apply it;
					// without one, new Integer rejects non-decimal text and the result is null.
					return fromNative((getDisplayHint() != null) ? (Object)object : new Integer(object));
				}
				catch (Exception ex) {
					return null;
				}
			}
			case SMI.SMI_COUNTER:
			case SMI.SMI_GAUGE:
			case SMI.SMI_COUNTER32:
			case SMI.SMI_GAUGE32:
			case SMI.SMI_TIMETICKS:
			case SMI.SMI_UNSIGNED32: {
				try {
					// The display hint is not used here. fromNative(Long) picks Counter32,
					// TimeTicks or Gauge32 from smiSyntax.
					return fromNative(new Long(object));
				}
				catch (Exception ex) {
					return null;
				}
			}
			case SMI.SMI_COUNTER64: try {
				// fromNative takes longValue, so a fraction is dropped: "12.7" becomes a Counter64
				// of 12.
				return fromNative(new BigDecimal(object));
			} catch (Exception ex) {
				return null;
			}
			// Text for these syntaxes is handed on unchanged. fromNative applies BITS names, the
			// hint, hex, or dotted notation.
			case SMI.SMI_OCTETSTRING:
			case SMI.SMI_OPAQUE:
			case SMI.SMI_BITS:						
				return fromNative(object);
			case SMI.SMI_OID:
			case SMI.SMI_IPADDRESS:
				return fromNative(object);
		}
		// Codes not listed above, such as SMI_NULL, yield null.
		return null;
	}
	
	/**
	 * Dispatches on the Java type of the value. Every exception inside is caught and turned into
	 * null, so callers never see a parse failure.
	 */
	public Variable fromNative(Object object) {
		try {
			// An Integer always becomes an Integer32, whatever smiSyntax is.
			if (object instanceof Integer) {
				return new Integer32(((Integer)object).intValue());
			}
			else if (object instanceof Long) {
				// Any code not listed here, including Gauge and Unsigned32, produces a Gauge32.
				// INTEGER codes keep only the low 32 bits through intValue.
				switch (smiSyntax) {
					case SMI.SMI_COUNTER:
					case SMI.SMI_COUNTER32:
						return new Counter32(((Long)object).longValue());
					case SMI.SMI_TIMETICKS:
						return new TimeTicks(((Long)object).longValue());
					case SMI.SMI_INTEGER:
					case SMI.SMI_INTEGER32:
						return new Integer32(((Long)object).intValue());
					default:
						return new Gauge32(((Long)object).longValue());
				}
			}
			else if (object instanceof BigDecimal) {
				return new Counter64(((BigDecimal)object).longValue());				
			}
			else if (object instanceof String) {
				String s = (String)object;
				// This check comes before the hint check. For an enumerated syntax, text is only
				// accepted when the syntax is BITS; any other enumerated syntax yields null here,
				// with or without a hint.
				if (effectiveSyntax.hasEnums()) {
					if (effectiveSyntax.getSyntax().equals(SMI.SMI_SYNTAX[SMI.SMI_BITS])) {
						if ((s != null) && 
							(s.indexOf('{') >= 0) &&
							(effectiveSyntax.hasEnums())) {
							// Text containing '{' is resolved as named bits by the syntax; any
							// other text is read as binary digits.
							byte[] v = effectiveSyntax.getBitsEnum(s);
							if (v != null) {
								return new OctetString(v);
							} else {
								return null;
							}
						} else {
							return new OctetString(fromBinaryString(s));
						}
					} else {
						return null;
					}
				}
				else if (getDisplayHint() != null) {
					// Numeric syntaxes are scanned by scanLong and octet-like ones by scanString.
					// TimeTicks, OID and IpAddress are not in this switch, so with a hint they
					// yield null.
					switch (smiSyntax) {
						case SMI.SMI_INTEGER32:
						case SMI.SMI_INTEGER: {
							Long l = scanLong(getDisplayHint(), s);
							if (l == null) return null;
							else return new Integer32(l.intValue()); 
						}
						case SMI.SMI_COUNTER:
						case SMI.SMI_COUNTER32: {
							Long l = scanLong(getDisplayHint(), s);
							if (l == null) return null;
							else return new Counter32(l.longValue()); 
						}
						case SMI.SMI_GAUGE:
						case SMI.SMI_GAUGE32:
						case SMI.SMI_UNSIGNED32: {
							Long l = scanLong(getDisplayHint(), s);
							if (l == null) return null;
							else return new Gauge32(l.longValue()); 
						}
						case SMI.SMI_COUNTER64: {
							Long l = scanLong(getDisplayHint(), s);
							if (l == null) return null;
							else return new Counter64(l.longValue()); 
						}
						case SMI.SMI_OCTETSTRING:
						case SMI.SMI_BITS:
						case SMI.SMI_OPAQUE:
							return scanString(getDisplayHint(), s);						
					}
				}
				else {
					// No hint: plain decimal, dotted, binary or hex text is expected, depending on
					// the syntax. Counter64 is not listed, so string input for it yields null
					// here.
					switch (smiSyntax) {
						case SMI.SMI_INTEGER32:
						case SMI.SMI_INTEGER: return new Integer32(Integer.parseInt(object.toString()));
						case SMI.SMI_GAUGE:
						case SMI.SMI_GAUGE32: return new Gauge32(Long.parseLong(object.toString()));
						case SMI.SMI_COUNTER:
						case SMI.SMI_COUNTER32: return new Counter32(Long.parseLong(object.toString()));
						case SMI.SMI_TIMETICKS: {
							TimeTicks t = new TimeTicks();
							// Leaves parsing of the text to snmp4j's TimeTicks.setValue.
							t.setValue(object.toString());
							return t;
						}
						case SMI.SMI_OID: return new OID((String)object);
						case SMI.SMI_IPADDRESS: {
							ObjectID id = new ObjectID((String)object);
							try {
								if (!id.isValid()) return null;
								if (id.size() != 4) {
									return null;
								}
								if (id.getSubIDAsLong(0) > 255) return null;
								if (id.getSubIDAsLong(1) > 255) return null;
								if (id.getSubIDAsLong(2) > 255) return null;
								if (id.getSubIDAsLong(3) > 255) return null;
							}
							catch (ObjectIDFormatException ex) {
								return null;
							}
							return new IpAddress(id.toString());
						}
						// A binary string that fails to parse gives null.
						case SMI.SMI_BITS: return fromBinaryString((String)object);
						case SMI.SMI_OPAQUE: {
							Opaque os = new Opaque();
							// Opaque content is given in the same hex notation as octet strings.
							OctetString oss = fromHexString((String)object);
							if (oss == null) return null;
							os.setValue(oss.getValue());
							return os;
						}
						case SMI.SMI_OCTETSTRING: return fromHexString((String)object);
					}
				}
			}
			else if (object instanceof ComparableIpAddress) {
				// Converted through its dotted text form.
				return new IpAddress(object.toString());
			}
			else if (object instanceof ObjectID) {
				// An ObjectID becomes an IpAddress only when this converter's syntax is IpAddress.
				if (smiSyntax == SMI.SMI_IPADDRESS) {
					return new IpAddress(object.toString());
				}
				else {
					return new OID(((ObjectID)object).toString());
				}
			}
		}
		catch (Exception ex) {
			
		}
		return null;
	}
	
	/**
	 * Only the first character of the hint selects the radix. 'o', 'x' and 'b' use Long's unsigned
	 * renderings, so negative values show as 64-bit two's complement. Returns null for a null or
	 * empty hint, and also for an unknown first character.
	 */
	public static String formatLong(Long value, String displayHint) {
		String s = null;
		if ((displayHint != null) && (displayHint.length() >= 1)) {
			char c = displayHint.charAt(0);
			switch (c) {
				case 'o': s = Long.toOctalString(value.longValue()); break;
				case 'x': s = Long.toHexString(value.longValue()); break;
				case 'b': s = Long.toBinaryString(value.longValue()); break;
				case 'd':
					// 'd-N' places a decimal point N digits from the right. "d" alone, or "d-"
					// with nothing after it, prints plain decimal.
					int dec = -1;
					if ((displayHint.length() > 2) &&
						(displayHint.charAt(1) == '-')) {
						// A non-numeric tail throws NumberFormatException, which is not caught
						// here and reaches the caller.
						dec = Integer.parseInt(displayHint.substring(2));
					}
					s = value.toString();
					// Pads with zeros so that at least one digit precedes the point. For example,
					// 5 with "d-3" becomes "0005" and then "0.005", and -1234 with "d-2" becomes
					// "-12.34".
					if (dec > 0) {
						// insert the decimal point after at least one digit, the sign in front
						String sign = (value.longValue() < 0) ? "-" : "";
						s = s.substring(sign.length());
						while (s.length() <= dec) {
							s = "0" + s;
						}
						int pos = s.length()-dec;
						s = sign + s.substring(0, pos) + "." +
							s.substring(pos);
					}
					break;
			}
		}
		else {
			return null;
		}
		
		return s;
	}
	
	/**
	 * Applies the given display hint to the provided octet string.
	 * @param value
	 * @param displayHint
	 * @return the formatted string
	 */
	public static String formatString(OctetString value, String displayHint) {
		if (displayHint == null) return value.toString();
		
		OctetString output = new OctetString();
		
		int pd = 0;
		int pv = 0;
		int m;
		
		while ((pv < value.length()) && (pd < displayHint.length())) {
			int	k;	
			int	repetition = 1;
			int	octet_count = 1;
			Character sep = null, repTerm = null;
			
			// get repeat indicator
			m = pd;
			// A '*' takes the next value octet, read as unsigned 0 to 255, as the number of
			// repetitions for this specification.
			if (displayHint.charAt(m) == '*') {
				m++;
				repetition = 0xff & value.get(pv++);
			} 
			  
			// scan octet count
			k = m;
			// A spec with no digits, or digits running to the end of the hint with no format
			// character, abandons the whole hint and returns the plain toString of the value.
			while ((k < displayHint.length()) &&
				(Character.isDigit(displayHint.charAt(k)))) {
				k++;
			}
			// if no number spec then cancel the whole display hint
			if (k == m) {
				return value.toString();
			}
			else {
				String str = null;
				// if reached end, cancel the whole hint
				if (k >= displayHint.length()) {
					return value.toString();
				}
				str = displayHint.substring(m, k);
				// limit the number to 64K
				octet_count = Math.min(Integer.parseInt(str), 65535);
				m = k;
			}
			// get display character
			char mode = displayHint.charAt(m++);
			
			// get optional separator and repeat terminator (if repeat > 1)
			if ((m < displayHint.length() && 
				(!Character.isDigit(displayHint.charAt(m))) && 
				(displayHint.charAt(m) != '*'))) {
				// Any character other than a digit or '*' that directly follows the format
				// character is the separator. A second such character is the repeat terminator.
				sep = new Character(displayHint.charAt(m++));
				if ((m < displayHint.length() && 
					(!Character.isDigit(displayHint.charAt(m))) && 
					(displayHint.charAt(m) != '*'))) {
					repTerm = new Character(displayHint.charAt(m++));
				}
			}
			pd = m;
			
			for (k = 0; k < repetition; k++) {
				// The octet count is clamped to the octets that remain, so the last group may be
				// shorter than the hint says.
				if (pv + octet_count >= value.length()) octet_count = value.length()-pv;
				if ((octet_count <= 0) || (pv >= value.length())) break;
				
				byte[] val = new byte[octet_count];
				for (int z = 0;  z < octet_count; z++) val[z] = value.get(pv+z);
				pv += octet_count;
				
				// 'a' and 't' copy raw bytes. The other modes read the group as one unsigned
				// big-endian number; an unknown mode character consumes the octets but appends
				// nothing.
				if ((mode == 'a') || (mode == 't')) {
					output.append(val);				
				} else {
					long l = 0;
					for (int i=0, len=val.length; i<len; i++) {
						l = l*256 + (val[i] & 0xFF);
					}
					switch (mode) {
						case 'b': output.append(Long.toBinaryString(l)); break;
						case 'o': output.append(Long.toOctalString(l)); break;
						case 'd': output.append(Long.toString(l)); break;
						case 'x':
							// TODO: honor case of x (upper/lower case)
							String h = Long.toHexString(l);
							// Hex is padded only to two digits. For example, a two-octet value of
							// 0x0001 under "2x" prints as "01".
							if (h.length() == 1) h = "0"+h;
							output.append(h); break;
					}
				}

				// append separator
				if (sep != null && pv < value.length()) {
					// No separator is added after the last octet, so the output never ends with
					// one.
					output.append((byte)sep.charValue());
				}
				// if repeat > 1, append repeat terminator
				if (repTerm != null && k+1 < repetition) {
					// The terminator goes only between repetitions, not after the last one.
					output.append((byte)repTerm.charValue());
				}
				// Once the hint is used up, it restarts from its first specification for the
				// remaining octets.
				if (pd >= displayHint.length()) pd = 0;
			}
		}
		
		// Output bytes are decoded with the platform default charset.
		return new String(output.getValue());
	}
	
	/**
	 * Inverse of formatString. A null format takes the text literally, and null text gives null. A
	 * '*' in the format reaches the default case and yields null. Text left over when the format
	 * ends is an error unless the last spec was valid, in which case that spec repeats.
	 */
	public static OctetString scanString(String format, String value) {
		if (format == null) return new OctetString(value);
		int	i = 0;
		boolean valid = false;		
		int fmt = 0, last = 0;
		boolean have_pfx = false;
		int pfx = 0;
		int vv = 0;
		
		if ((value != null) && (format != null)) {
			OctetString out = new OctetString();
			while ((fmt < format.length()) && (i < value.length())) {
				last = fmt;
				have_pfx = false;
				// An optional decimal prefix gives the octet count, which defaults to 1.
				for (pfx = 0; (fmt < format.length()) && (Character.isDigit(format.charAt(fmt)));
					 fmt++) {
					 pfx = pfx*10 + ((int)format.charAt(fmt)-(int)'0');
					 have_pfx = true;
				}
				if (!have_pfx) pfx = 1;
				
				valid = false;
				switch (format.charAt(fmt)) {
					case 'a':
					case 't':
						// fill pfx bytes to output.
						if (pfx < value.length()-i) {
							// 'a' and 't' copy up to pfx characters as bytes in the default
							// charset.
							out.append(value.substring(i, i+pfx).getBytes());
							i += pfx;
						}
						else {
							out.append(value.substring(i).getBytes());
							i = value.length();
						}
						break;
					case 'b': {
						vv = 0;
						// Numeric modes consume the longest run of digits valid in their radix. An
						// empty run makes parseInt fail, so valid stays false and no octets are
						// written.
						int start = i;
						while ((i < value.length()) &&
							((value.charAt(i) == '0') || (value.charAt(i) == '1'))) {
							i++;
						}
						try {
							vv = Integer.parseInt(value.substring(start, i), 2);
							valid = true;
						}
						catch (NumberFormatException nfe) {
							valid = false;
						}
						break;
					}
					case 'd': {
						vv = 0;
						int start = i;
						while ((i < value.length()) &&
							(Character.isDigit(value.charAt(i)))) {
							i++;
						}
						try {
							vv = Integer.parseInt(value.substring(start, i), 10);
							valid = true;
						}
						catch (NumberFormatException nfe) {
							valid = false;
						}
						break;
					}
					case 'o': {
						vv = 0;
						int start = i;
						while ((i < value.length()) && 
							(value.charAt(i) >= '0') && 
							(value.charAt(i) <= '7')) i++;
						try {
							vv = Integer.parseInt(value.substring(start, i), 8);
							valid = true;
						}
						catch (NumberFormatException nfe) {
							valid = false;
						}
						break;
					}
					case 'x': {
						vv = 0;
						int start = i;
						while ((i < value.length()) && 
							(((value.charAt(i) >= '0') && (value.charAt(i) <= '9')) ||
							 ((value.charAt(i) >= 'A') && (value.charAt(i) <= 'F')) ||
							 ((value.charAt(i) >= 'a') && (value.charAt(i) <= 'f')))) {
							i++;
						}
						try {
							vv = Integer.parseInt(value.substring(start, i), 16);
							valid = true;
						}
						catch (NumberFormatException nfe) {
							valid = false;
						}
						break;						
					}
					default: return null;
				}
				fmt++;
				if (valid) {
					// output byte-wise the value
					while (pfx > 0) {
						// Writes pfx octets, most significant first. For example, pfx 2 with vv
						// 258 gives 0x01 0x02.
						byte c = (byte)((vv >> (8*(pfx-1))) & 0xFF);
						out.append(c);
						pfx--;
					}
				}
				// skip separator if some left
				if ((fmt < format.length()) && (format.charAt(fmt) != '*')) {
					// Skips one separator character in the format and one non-digit character in
					// the value. The value character is skipped even if it differs from the
					// format's separator.
					if (!Character.isDigit(format.charAt(fmt))) fmt++;
					if ((i < value.length()) && (!Character.isDigit(value.charAt(i))))
						i++;
				}
				// if format is exhausted unequal length strings are wrong
				if ((fmt >= format.length()) && (i < value.length())) {
					// allow repetition if valid
					if (valid) {
						fmt = last;
					}
					else {
						return null;
					}
				}
			}
			return out;
		}
		return null;		
	}

	public static Long scanLong(String format, String value) throws NumberFormatException {
		// With no format, the text must be plain decimal, and new Long throws
		// NumberFormatException otherwise.
		if (format == null) return new Long(value);
		Long out = null;
		long l = 0;
		int	v = 0;
		int	dpt = 0, i = 0;
		boolean sign = false;
		
		if ((format == null) || (format.length() < 1) ||
			(value == null) || (value.length() < 1)) return null;
		   
		// 'b', 'o' and 'x' apply only when the format is that single character. Longer formats
		// leave out as null. Bad digits throw NumberFormatException to the caller.
		switch (format.charAt(0)) {
			case 'b': {
				if (format.length() > 1) break;
				out = new Long(Long.parseLong(value, 2));
				break;
			}
			case 'd': {
				// A bare "d" parses plain decimal and may throw.
				if (format.length() == 1) {
					out = new Long(value);
					break;
				}
				if (format.length() < 2) return null;
				// scan for dpt format:
				// d-{number len}...
				if (format.charAt(1) != '-') break;
				// Reads N from "d-N". Any characters after the number make the format invalid, and
				// the result is null.
				if (Character.isDigit(format.charAt(2))) {
					for (dpt = 0, i = 0; 
						(i+2 < format.length()) && 
						(Character.isDigit((format.charAt(2+i)))); i++) {
						dpt = (dpt * 10) + ((int)format.charAt(2+i) - (int)'0');
					}
				}
				// this always means we did not finish parsing (invalid format)
				if (2+i < format.length()) break;
				// now parse value accordingly				
				if (value.charAt(0) == '-') {
					sign = true;
					v++;
				}
				// Collects digits and at most one '.', counting the digits after the point in
				// frac. A second '.' or any other character stops the loop early, and the result
				// is then null.
				int frac = -1;
				for (l = 0; 
					 (v < value.length()) && 
					 (Character.isDigit(value.charAt(v)) ||
					  (value.charAt(v) == '.')); v++) {
					if (value.charAt(v) == '.') {
						if (frac < 0) frac = 0;
						else break;
					} else {
						l = (l*10) + ((long)value.charAt(v) - (long)'0');
						if (frac >= 0) frac++;
					}
				}
				if (v >= value.length()) {
					if (frac < 0) frac = 0;
					// Scales to exactly N fractional digits and truncates any extra. For example,
					// "1.5" with "d-2" gives 150, "-12.34" gives -1234, and "0.005" gives 0.
					while (frac < dpt) {
						l = 10*l; frac++;
					}
					while (frac > dpt) {
						l = l/10; frac--;
					}
					out = new Long((sign ? -1*l : l));
				}
				break;
			}
			case 'o': {
				if (format.length() > 1) break;
				out = new Long(Long.parseLong(value, 8));
				break;
			}
			case 'x': {
				if (format.length() > 1) break;
				out = new Long(Long.parseLong(value, 16));
				break;
			}
		}
		
		return out;
	}
	
	public static OctetString fromHexString(String hexString) {
		try {
			boolean escaped = false;
			// Delimiters are returned as tokens. Spaces and colons are skipped, and each other
			// token is one hex byte, so "0a:ff" gives {0x0a,0xff}. Any parse error, including null
			// input, is caught and yields null.
			StringTokenizer st = new StringTokenizer(hexString, " :\"", true);
			int pos = 0;
			OctetString val = new OctetString();
			while (st.hasMoreTokens()) {
				String t = st.nextToken();
				if (t.equals("\"")) {
					escaped = !escaped;
					// Only the single token right after an opening quote is taken as text. A space
					// or colon inside the quotes ends that text, and the tokens after it are read
					// as hex.
					if (escaped) if (st.hasMoreTokens()) val.append(st.nextToken());
				}
				else if (!(t.equals(" ") || t.equals(":"))) {
					int iv= Integer.valueOf(t, 16).intValue();
					// A token outside 0 to 255, such as "1ff" or "-1", rejects the whole string.
					if ((iv >= 0) && (iv <= 255)) {
						byte c = (byte)(iv & 0xFF);
						val.append(c);
					}
					else {
						return null;
					}
					pos++;
				}
			}
			return val;
		}
		catch (Exception ex) {
			
		}		
		return null;		
	}
	
	/**
	 * Gets the associate (casted) syntax.
	 * @return Returns the effectiveSyntax.
	 */
	public MIBSyntax getEffectiveSyntax() {
		return effectiveSyntax;
	}
	
	/**
	 * Compares the two objects. This default implementation works only if
	 * the two objects implement the <code>java.lang.Comparable</code> interface.
	 * Otherwise, the implementation returns always <code>0</code>.
	 * @param a the first object
	 * @param b the second object
	 * @return <0 if A instanceof Comparable and a is less than b;<br>
	 *         =0 if A instanceof Comparable and a is equal to b;<br>
	 *         >0 if A instanceof Comparable and a is greater than b
	 */
	@SuppressWarnings("unchecked")
	public int compare(Object a, Object b) {
		// Delegates to a's natural ordering. A non-Comparable a, a null a, or mismatched types,
		// such as an Integer against a Long, all compare as equal, because the exception is caught
		// and 0 is returned.
		try {
			if (!(a instanceof Comparable)) {
				return 0;
			}
			return ((Comparable)a).compareTo(b);
		}
		catch (Exception ex) {
			return 0;
		}
	}
	
	/**
	 * Parse a long number constant in decimal, binary, octal, or hex. 
	 * Valid inputs are: 
	 *  3
	 * '707F0000'h
	 * '35600'o
	 * '1111010'b
	 * 
	 *  etc.
	 *  
	 * @param value the string representation of the number
	 * @return the number
	 * @throws NumberFormatException on parse errors
	 */
	public static long parseLongConstant(String value)
		throws NumberFormatException {
		
		// The suffix letter chooses the radix, and the first token between quotes is parsed. For
		// example, "'1111010'b" gives 122. Text with a suffix but no quotes, such as "FFh", fails
		// with NumberFormatException.
		if (value.endsWith("h") ||
			value.endsWith("H")) {
			// hex:
			StringTokenizer st = new StringTokenizer(value, "'");
			if (!st.hasMoreTokens()) {
				throw new NumberFormatException("Hex string must be enclosed in '.");
			}
			else {
				String s = st.nextToken();
				return Long.parseLong(s, 16);
			}
		}
		else if (value.endsWith("o") ||
				 value.endsWith("O")) {
			// oct:
			StringTokenizer st = new StringTokenizer(value, "'");
			if (!st.hasMoreTokens()) {
				throw new NumberFormatException("Octal string must be enclosed in '.");
			}
			else {
				String s = st.nextToken();
				return Long.parseLong(s, 8);
			}
		}
		else if (value.endsWith("b") ||
			     value.endsWith("B")) {
			// bin:
			StringTokenizer st = new StringTokenizer(value, "'");
			if (!st.hasMoreTokens()) {
				throw new NumberFormatException("Binary string must be enclosed in '.");
			}
			else {
				String s = st.nextToken();
				return Long.parseLong(s, 2);
			}
		}
		// dec:
		return Long.parseLong(value, 10);
	}
	
	/**
	 * Parse a string constant given as quoted text or as hex, octal, or
	 * binary octets. 
	 * Valid inputs are: 
	 *  "text"
	 * '707F0000'h
	 * '035006'o
	 * '11111010'b
	 * 
	 *  etc. Any other input is taken as is.
	 *  
	 * @param value the string representation of the constant
	 * @return the octet string
	 * @throws NumberFormatException on parse errors
	 */
	public static OctetString parseStringConstant(String value)
		throws NumberFormatException {
		
		// For quoted digits, step is the number of characters per octet: 2 for hex, 3 for octal, 8
		// for binary. An unknown suffix falls back to decimal in groups of three.
		int radix = 10;
		// default radix is decimal
		int step = 3;

		if (value.startsWith("\"")) {
			// Returns the first run of text between double quotes. Input of just "" yields an
			// empty string.
			StringTokenizer st = new StringTokenizer(value, "\"");
			if (!st.hasMoreTokens()) {
				return new OctetString();
			}
			else {
				String s = st.nextToken();
				return new OctetString(s);
			}
		}
		else if (value.startsWith("'")) {
			if (value.endsWith("h") ||
				value.endsWith("H")) {
				// hex:
				radix = 16;
				step = 2;
			}
			if (value.endsWith("o") ||
				value.endsWith("O")) {
				// oct:
				radix = 8;
				step = 3;
			}
			if (value.endsWith("b") ||
				value.endsWith("B")) {
				// bin:
				radix = 2;
				step = 8;
			}
			StringTokenizer st = new StringTokenizer(value, "'");
			if (!st.hasMoreTokens()) {
				throw new NumberFormatException("String must be enclosed in '.");
			}
			else {
				String s = st.nextToken();
				if (s.length() == 0) return new OctetString();
				
				try {
					OctetString buf = new OctetString();
					
					for (int i=0; i<s.length(); i+=step) {
						// For example, "'0A0B'h" gives {0x0a,0x0b}. If the length is not a
						// multiple of step, substring throws and an empty string is returned;
						// "'ABC'h" therefore yields empty. A bad digit throws
						// NumberFormatException to the caller.
						byte c = (byte)Integer.parseInt(s.substring(i, i+step), radix);
						buf.append(c);
					}
					return buf;
				}
				catch (StringIndexOutOfBoundsException siobe) {
					// bad format => return empty string
					return new OctetString();
				}
			}
		}
		// Unquoted input is taken as literal text bytes.
		return new OctetString(value);
	}
	
	/**
	 * Gets the default value of the given object type as SNMP variable
	 * of the given syntax. Returns <code>null</code> if the object type
	 * has no default value or the default value cannot be parsed.
	 * 
	 * @return the default value for this object type.
	 */
	public static Variable getDefaultValue(MIBRepository rep, MIBObjectType ot,
			MIBSyntax syn) {
		// Chooses a variable type by comparing the syntax name with fixed SMI names. Only
		// NumberFormatException is caught here, and it yields null.
		try {
			if (!ot.hasDefaultValue()) return null;
			String defValue = ot.getDefaultValue();
			if (syn.hasEnums()) {
				if (!syn.getSyntax().equals(SMI.SMI_SYNTAX[SMI.SMI_BITS])) {
					// For non-BITS enums, the syntax maps the default text to a string that is
					// then parsed as a number constant. A null mapping gives null.
					String en = syn.getEnum(defValue);
					if (en == null) return null;
					return new Integer32((int)parseLongConstant(en));
				} else {
					// bit syntax
					byte[] b = syn.getBitsEnum(defValue);
					if (b == null) return null;
					return new OctetString(b);
				}
			} else if (syn.getSyntax().equals("INTEGER") ||
				syn.getSyntax().equals("Integer32")) {
				return new Integer32((int)parseLongConstant(defValue));
			} else if (syn.getSyntax().equals("Counter") ||
					syn.getSyntax().equals("Counter32")) {
				return new Counter32(parseLongConstant(defValue));
			} else if (syn.getSyntax().equals("UInteger32") ||
					syn.getSyntax().equals("Unsigned32") ||
					syn.getSyntax().equals("Gauge") ||
					syn.getSyntax().equals("Gauge32")) {
				return new Gauge32(parseLongConstant(defValue));
			} else if (syn.getSyntax().equals("Counter64")) {
				return new Counter64(parseLongConstant(defValue));
			} else if (syn.getSyntax().equals("TimeTicks")) {
				return new TimeTicks(parseLongConstant(defValue));
			} else if (syn.getSyntax().equals("IpAddress") ||
				syn.getSyntax().equals("NetworkAddress")) {
				IpAddress ipAddress = new IpAddress();

				try {
					// A failed parse leaves the IpAddress with its initial address; the exception
					// is swallowed.
					ipAddress.setAddress(parseStringConstant(defValue).getValue());
				} catch (Exception ex) {
				}

				return ipAddress;
			} else if (syn.getSyntax().equals("Opaque")) {
				Opaque opaque = new Opaque();
				opaque.setValue(parseStringConstant(defValue));
				return opaque;
			} else if (syn.getSyntax().startsWith("OCTET STRING")) {
				return parseStringConstant(defValue);
			} else if (syn.getSyntax().equals("OBJECT-IDENTITY") ||
				syn.getSyntax().equals("OBJECT IDENTIFIER")) {
				if (defValue.indexOf('{') >= 0) {
					// collect sub-identifiers in braces
					// e.g. { 0 0 }
					StringTokenizer st = new StringTokenizer(defValue, "{ }");
					// Joins brace-enclosed sub-identifiers with dots, so "{ 0 0 }" becomes "0.0".
					StringBuffer buf = new StringBuffer();
					while (st.hasMoreTokens()) {
						buf.append(st.nextToken());
						if (st.hasMoreTokens()) buf.append('.');
					}
					return new OID(buf.toString());
				} else {
					ObjectID id = new ObjectID(defValue);
					if (id.isValid()) {
						return new OID(id.toString());
					} else {
						// try symbolic name
						id = rep.getObjectID(defValue);
						// A default that is neither valid dotted text nor a name known to the
						// repository becomes an empty OID.
						if (id !=  null) return new OID(id.toString());
						else return new OID();
					}
				}
			}
			// Syntax names not matched above fall back to the raw default text as an octet string.
			return new OctetString(defValue);
		} catch (NumberFormatException nfe) {
			return null;
		}
	}
	
	/**
	 * Gets the SMI syntax constant for this value converter
	 * @return the SMI syntax identifier of this value converter.
	 */
	public int getSMISyntax() { 
		return smiSyntax; 
	}
	
	/**
	 * Gets an example value of the MIB type that is associated with this instance.
	 * @return one of:
	 * <UL>
	 *   <LI><code>String</code> for octet string, opaque and bits syntaxes
	 *   <LI><code>Integer</code> for integer syntaxes
	 *   <LI><code>Long</code> for counter, gauge and timeticks syntaxes
	 *   <LI><code>BigDecimal</code> for Counter64
	 *   <LI><code>ObjectID</code> for object identifiers
	 *   <LI><code>ComparableIpAddress</code> for IP addresses
	 * </UL>
	 */
	public Object getNativeExample() {
		// Returns the Java type that toNative produces without a hint for the same syntax, and an
		// empty String for codes not listed.
		switch (smiSyntax) {
			case SMI.SMI_TIMETICKS: 
			case SMI.SMI_UNSIGNED32:
			case SMI.SMI_GAUGE32:
			case SMI.SMI_GAUGE: 
			case SMI.SMI_COUNTER:
			case SMI.SMI_COUNTER32: return new Long(0);
			case SMI.SMI_INTEGER32:
			case SMI.SMI_INTEGER: return new Integer(0);
			case SMI.SMI_COUNTER64 : return new BigDecimal(0);
			case SMI.SMI_OCTETSTRING : 
			case SMI.SMI_OPAQUE : return new String();
			case SMI.SMI_BITS : return new String();
			case SMI.SMI_OID: return new ObjectID("0.0");
			case SMI.SMI_IPADDRESS: return new ComparableIpAddress("0.0.0.0");			
		}
		return new String();
	}
	
	/**
	 * Checks whether the SMI type is a number.
	 * @return <code>true</code> if the SMI syntax is number like.
	 */
	public boolean isNumber() {
		// OID, IpAddress and unlisted codes fall through to false.
		switch (smiSyntax) {
			case SMI.SMI_INTEGER32:
			case SMI.SMI_INTEGER:
			case SMI.SMI_TIMETICKS: 
			case SMI.SMI_UNSIGNED32:
			case SMI.SMI_GAUGE32: 
			case SMI.SMI_GAUGE:
			case SMI.SMI_COUNTER64:
			case SMI.SMI_COUNTER:
			case SMI.SMI_COUNTER32: return true;
			case SMI.SMI_OCTETSTRING :
			case SMI.SMI_OPAQUE :
			case SMI.SMI_BITS : return false;
			case SMI.SMI_OID:
			case SMI.SMI_IPADDRESS:
		}	
		return false;
	}
	
	public boolean isSyntaxCompatible(int snmpSyntax) {
		// Each listed code accepts exactly one wire syntax.
		switch (smiSyntax) {
			case SMI.SMI_TIMETICKS: return snmpSyntax == SMIConstants.SYNTAX_TIMETICKS;
			case SMI.SMI_GAUGE:
			case SMI.SMI_GAUGE32:
			case SMI.SMI_UNSIGNED32: return snmpSyntax == SMIConstants.SYNTAX_GAUGE32;
			case SMI.SMI_INTEGER: 
			case SMI.SMI_INTEGER32: return snmpSyntax == SMIConstants.SYNTAX_INTEGER;
			case SMI.SMI_COUNTER64: return snmpSyntax == SMIConstants.SYNTAX_COUNTER64;
			case SMI.SMI_COUNTER:
			case SMI.SMI_COUNTER32: return snmpSyntax == SMIConstants.SYNTAX_COUNTER32;
			case SMI.SMI_BITS : 
			case SMI.SMI_OCTETSTRING : return snmpSyntax == SMIConstants.SYNTAX_OCTET_STRING;
			case SMI.SMI_NULL: return snmpSyntax == SMIConstants.SYNTAX_NULL; 
			case SMI.SMI_OPAQUE : return snmpSyntax == SMIConstants.SYNTAX_OPAQUE;
			case SMI.SMI_OID: return snmpSyntax == SMIConstants.SYNTAX_OBJECT_IDENTIFIER;
			case SMI.SMI_IPADDRESS: return snmpSyntax == SMIConstants.SYNTAX_IPADDRESS;			
		}
		// Codes not among the cases accept any wire syntax.
		return true;
	}
	
	public static String getExceptionString(int snmpSyntax) {
		// Returns names for the three SNMP exception syntaxes and null for any other code.
		switch (snmpSyntax) {
			case SMIConstants.EXCEPTION_NO_SUCH_OBJECT : return "noSuchObject";
			case SMIConstants.EXCEPTION_NO_SUCH_INSTANCE : return "noSuchInstance";
			case SMIConstants.EXCEPTION_END_OF_MIB_VIEW : return "endOfMibView";
		}
		return null;
	}
	
	/**
	 * Returns whether the attached MIB object is writable.
	 * @return <code>true</code> if the access of the object type is writable,
	 * <code>false</code> if not or if no object type is attached.
	 */
	public boolean isWritable() {
		if (ot != null) {
			return SMI.isWritable(ot.getAccess());
		}
		return false;
	}
	
	public static String[] toString(MIBRepository rep, VariableBinding vb, ValueConverter vc, Object nativeValue) {
		// Returns [index text, value text, object type OID]. The index text is null for scalars.
		String[] result = new String[3];
		ObjectID id = new ObjectID(vb.getOid().getValue());

		Pair p = null;
		try {
			// The repository splits the binding OID into object and instance parts. A null pair
			// gives null; a missing half gives the array with every entry null.
			p = rep.getSplittedObjectID(id);
			if (p == null) return null;
			ObjectID obj = (ObjectID)p.first;
			ObjectID ins = (ObjectID)p.second;
			if (obj == null || ins == null) {
				return result;
			}

			// A supplied converter's object type is used without a lookup, so a converter with no
			// object type leaves the array empty of values.
			MIBObject mobj = (vc != null) ? vc.getObjectType() : rep.getObject(obj);
			if (mobj instanceof MIBObjectType) { 
				MIBObjectType ot = (MIBObjectType)mobj;
				if (ot.isColumnarObject()) {
					// For a column, its parent supplies the index layout. The instance OID is
					// decoded into index parts and rendered by IndexConverter. If there is no
					// parent, nothing is filled in.
					MIBObjectType table = (MIBObjectType)rep.getParent(ot);
					if (table != null) {
						if (vc == null) {
							MIBTextualConvention tc = rep.getEffectiveSyntax(ot.getSyntax());
							vc = new ValueConverter(ot, tc.getSyntax(), tc.getDisplayHint());
						}

						IndexStruct[] indexStruct = table.getIndexPart().getIndexStruct(rep);
						ObjectID[] index = rep.getIndexObjectIDs(ins, indexStruct);
						ValueConverter[] indexVCs =
							IndexConverter.getIndexValueConverter(rep, table);
						result[0] = IndexConverter.getIndexString(indexVCs, indexStruct, index);
						// nativeValue is ignored for columns. A null from toNative is concatenated
						// as the text "null".
						result[1] = ""+vc.toNative(vb.getVariable());
						result[2] = ot.getOid().toString();                    
					}
				}
				else if (ot.isScalar()) {
					result[0] = null;
					MIBTextualConvention tc = rep.getEffectiveSyntax(ot.getSyntax());
					if (vc == null) {
						vc = new ValueConverter(ot, tc.getSyntax(), tc.getDisplayHint());
					}
					// For scalars, a supplied native value takes precedence over converting the
					// variable.
					if (nativeValue == null) {
						result[1] = ""+vc.toNative(vb.getVariable());
					}
					else {
						result[1] = ""+nativeValue;
					}
					result[2] = ot.getOid().toString();
				}
			}
			return result;
		}
		catch (ObjectIDFormatException ex) {
			// An ObjectIDFormatException is printed and reported as a null result.
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Creates a value converter for the given MIB object type.
	 * @param ot the MIB object type
	 * @param rep the MIB repository to be used for resolving textual conventions
	 * @return a new ValueConverter for the given object type.
	 */
	public static ValueConverter create(MIBObjectType ot, MIBRepository rep) {
		// Resolves textual conventions through the repository, so the converter gets the base
		// syntax and the inherited display hint.
		MIBTextualConvention tc = rep.getEffectiveSyntax(ot.getSyntax());
		return new ValueConverter(ot, tc.getSyntax(), tc.getDisplayHint());
	}
}
