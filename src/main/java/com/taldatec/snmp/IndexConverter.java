package com.taldatec.snmp;

import com.taldatec.mib.IndexStruct;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.mib.ObjectIDFormatException;
import com.talvador.smi.SmiManager.NonPrintableStringFormat;

import java.util.Vector;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

/**
 * The <code>IndexConverter</code> converts the index part of a table
 * instance OID to text and to SNMP values. The parts of the index come from
 * {@link MIBRepository#getIndexObjectIDs(ObjectID, IndexStruct[])}.
 */
@SuppressWarnings("rawtypes")
public class IndexConverter {

	/**
	 * The format of an octet string index value that is not printable:
	 * <code>#</code> and the first letter of a
	 * {@link NonPrintableStringFormat} name (for example <code>#h</code>
	 * for hex) followed by the octets in its radix and delimiter.
	 */
	public static final class StringFormat {

		private NonPrintableStringFormat format;

		private StringFormat(NonPrintableStringFormat format) {
			this.format = format;
		}

		/**
		 * Gets the format for a two character prefix like <code>#h</code>.
		 * @return the format, hex if the prefix is unknown.
		 */
		public static StringFormat getFormat(String prefix) {
			for (NonPrintableStringFormat f : NonPrintableStringFormat.values()) {
				if ((f.getRadix() > 0) && (prefix.charAt(1) == f.name().charAt(0))) {
					return new StringFormat(f);
				}
			}
			return getFormat(16);
		}

		/**
		 * Gets the format for a radix (0 for as is, 16, 10, 8 or 2).
		 * @return the format or <code>null</code> if the radix is unknown.
		 */
		public static StringFormat getFormat(int radix) {
			for (NonPrintableStringFormat f : NonPrintableStringFormat.values()) {
				if (f.getRadix() == radix) {
					return new StringFormat(f);
				}
			}
			return null;
		}

		public String getPrefix() {
			return "#"+format.name().charAt(0);
		}

		public char getDelimiter() {
			return format.getSeparator();
		}

		public int getRadix() {
			return format.getRadix();
		}
	}

	/**
	 * Gets the value converters of the index objects of a table in index
	 * order. They are kept in the row's user object.
	 * @param rep the MIB repository that holds the table.
	 * @param rowEntry the conceptual row (an entry with an INDEX or AUGMENTS).
	 * @return the converters or <code>null</code> if <code>rowEntry</code> is
	 * no table entry.
	 */
	public static ValueConverter[] getIndexValueConverter(MIBRepository rep,
			MIBObjectType rowEntry) {
		if (!rowEntry.isTable()) {
			return null;
		}
		if (rowEntry.userObject instanceof ValueConverter[]) {
			return (ValueConverter[]) rowEntry.userObject;
		}
		Vector columns = rep.getColumnarObjectsOfTable(rowEntry, true, false);
		ValueConverter[] converters = new ValueConverter[columns.size()];
		for (int i = 0; i < converters.length; i++) {
			converters[i] = ValueConverter.create((MIBObjectType) columns.elementAt(i), rep);
		}
		rowEntry.userObject = converters;
		return converters;
	}

	/**
	 * Gets the index as readable text: integers through their converter (enum
	 * labels, display hints), strings in double quotes with non-printable
	 * ones in hex, IP addresses as dotted quads and OIDs without length.
	 * @throws ObjectIDFormatException if the index does not fit the table.
	 */
	public static String getIndexString(ValueConverter[] conv, IndexStruct[] is,
			ObjectID[] indexParts) throws ObjectIDFormatException {
		return getIndexString(conv, is, indexParts, false, "\"", "\"", "\\\"",
				"\\\"", StringFormat.getFormat(16));
	}

	/**
	 * Gets the index as text.
	 * @param conv the index value converters, see {@link #getIndexValueConverter}.
	 * @param is the index structure of the table.
	 * @param indexParts the index split into its parts.
	 * @param roundTrip if <code>true</code> the text parses back to the same
	 * index with <code>SmiManager.parse</code>: numbers as sub-identifiers
	 * (OIDs with their length), fixed length strings as numbers, escapes in
	 * quoted strings.
	 * @param fixedQuote the quote of strings without length (implied).
	 * @param varQuote the quote of strings with length.
	 * @param fixedQuoteEscape how <code>fixedQuote</code> is written within.
	 * @param varQuoteEscape how <code>varQuote</code> is written within.
	 * @param nonPrintable the format of non-printable strings or
	 * <code>null</code> to write them as they are.
	 * @throws ObjectIDFormatException if the index does not fit the table.
	 */
	public static String getIndexString(ValueConverter[] conv, IndexStruct[] is,
			ObjectID[] indexParts, boolean roundTrip, String fixedQuote,
			String varQuote, String fixedQuoteEscape, String varQuoteEscape,
			StringFormat nonPrintable) throws ObjectIDFormatException {
		Variable[] values = getIndexVariables(is, indexParts);
		if (values == null) {
			throw new ObjectIDFormatException(indexParts);
		}
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				buf.append('.');
			}
			Object text = ((conv != null) && (i < conv.length) && (conv[i] != null))
				? conv[i].toNative(values[i], !roundTrip) : null;
			if (text == null) {
				text = values[i];
			}
			if ((values[i] instanceof OctetString) &&
				!(roundTrip && !is[i].impliedLength && (is[i].minLength == is[i].maxLength))) {
				String quote = is[i].impliedLength ? fixedQuote : varQuote;
				String quoteEscape = is[i].impliedLength ? fixedQuoteEscape : varQuoteEscape;
				String s = text.toString();
				if ((nonPrintable != null) && (nonPrintable.getRadix() > 0) &&
					!new OctetString(s).isPrintable()) {
					s = nonPrintable.getPrefix()+((OctetString) values[i]).
						toString(nonPrintable.getDelimiter(), nonPrintable.getRadix());
				}
				else if (roundTrip) {
					String escape = quoteEscape.substring(0, quoteEscape.length()-quote.length());
					s = s.replace(escape, escape+escape).replace(quote, quoteEscape);
					if (((s.length() > 1) && (s.charAt(0) == '#')) ||
						((s.length() > 2) && s.startsWith(escape+escape))) {
						s = escape+escape+s;
					}
				}
				buf.append(quote).append(s).append(quote);
			}
			else if (roundTrip) {
				buf.append(indexParts[i]);
			}
			else if (values[i] instanceof OID) {
				buf.append(((OID) values[i]).toDottedString());
			}
			else {
				buf.append(text);
			}
		}
		return buf.toString();
	}

	/**
	 * Gets the SNMP values of the index parts by their base type: Integer32,
	 * OctetString, OID or IpAddress.
	 * @return the values or <code>null</code> if <code>indexParts</code> is
	 * <code>null</code> or holds no numbers.
	 */
	public static Variable[] getIndexVariables(IndexStruct[] is, ObjectID[] indexParts) {
		if (indexParts == null) {
			return null;
		}
		Variable[] values = new Variable[indexParts.length];
		try {
			for (int i = 0; i < values.length; i++) {
				OID part = new OID(indexParts[i].asIntArray());
				switch (is[i].baseType) {
					case 0: values[i] = new Integer32(); break;
					case 3: values[i] = new OID(); break;
					case 12: part = new OID(part.getValue(), 1, 4);
					case 5: values[i] = new IpAddress(); break;
					default: values[i] = new OctetString();
				}
				values[i].fromSubIndex(part, is[i].impliedLength ||
					(is[i].minLength == is[i].maxLength));
			}
		}
		catch (ObjectIDFormatException ex) {
			return null;
		}
		return values;
	}
}
