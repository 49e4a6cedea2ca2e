/*
 * Holds the shared SMI vocabulary as parallel tables of keyword strings and integer codes, plus
 * static lookups that turn a parsed word into an index or category. Most int constants are
 * positions in a matching String array, so each constant and its table must keep the same order. A
 * static initializer merges the status, access and syntax names into one sorted array for
 * getCommonIdentifier. The number helpers parse ASN.1 quoted hex, octal and binary literals such
 * as 'A001'h into long values, byte arrays or \xHH escaped strings.
 */
package com.taldatec.smiparser;

import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * Central class within the SMI package which defines the used keywords.
 *
 */
public class SMI {
    public final static String LINE_SEPARATOR     = "\n";
    /**
     * Contains both the carriage return and the line feed character, so it can serve as a
     * delimiter set that splits text whichever way its lines end.
     */
    public final static String ALL_LINE_SEPARATORS = "\r\n";


    public final static int SUPPORTED_OBJECT_TYPES = 6;
    /**
     * The output option flags are distinct powers of two, so they combine with bitwise OR; for
     * example HTML | WITH_COMMENTS gives 2 + 32 = 34.
     */
    public final static int STANDARD         = 1;
    public final static int HTML             = 2;
    public final static int HTML_LINKED      = 4;
    public final static int TO_SMI_V2        = 8;
    public final static int TO_SMI_V1        = 16;
    public final static int WITH_COMMENTS    = 32;
    public final static int OMIT_OBJECTS     = 64;
    public final static int PRESERVED_ORDER  = 128;
    public final static int GROUPING_BY_TYPE = 256;
    public final static int NAVIGATION_LINKS = 512;
    public final static int INLINE_COMMENTS	 = 1024;

    /**
     * Each ACC_ value is the position of its keyword in ACCESS, which accessType, isWritable and
     * isAccessible rely on; for example ACC_READCREATE 3 matches "read-create".
     */
    public final static int ACC_NOACCESS        = 0;
    public final static int ACC_READONLY        = 1;
    public final static int ACC_READWRITE       = 2;
    public final static int ACC_READCREATE      = 3;
    public final static int ACC_WRITEONLY       = 4;
    public final static int ACC_ACCESSIBLE_FOR_NOTIFY = 5;
    public final static int ACC_NOT_IMPLEMENTED = 6;

    public final static String ACCESS[] =
            {"not-accessible", "read-only", "read-write", "read-create",
             "write-only", "accessible-for-notify", "not-implemented"};
    /**
     * No ACC_ constants index this array; its four entries form a separate list.
     */
    public final static String PIB_ACCESS[] =
            {"install", "notify", "install-notify", "report-only"};
    /**
     * Holds ACC_ codes, not strings: the four access values allowed in SMIv1, without read-create,
     * accessible-for-notify and not-implemented.
     */
    public final static int SMIv1_ACCESS[] =
            {ACC_NOACCESS, ACC_READONLY, ACC_READWRITE, ACC_WRITEONLY};

    /**
     * STA_ values are positions in STATUS; STA_UNDEFINED 0 is also what statusType returns for
     * unknown or null input.
     */
    public final static int STA_UNDEFINED       = 0;
    public final static int STA_MANDATORY       = 1;
    public final static int STA_OPTIONAL        = 2;
    public final static int STA_OBSOLETE        = 3;
    public final static int STA_DEPRECATED      = 4;
    public final static int STA_CURRENT         = 5;

    /**
     * These codes index SYNTAX_TYPES and reuse the values 0 to 3 that SYN_NUMBER to SYN_OBJECT
     * also use, so which family a value belongs to must come from context.
     */
    public final static int SYN_SIMPLE        = 0;
    public final static int SYN_APPLICATION   = 1;
    public final static int SYN_SEQUENCE      = 2;
    public final static int SYN_CONVENTION    = 3;

    /**
     * Values 0 to 10 are positions in ENTRY_TYPES, so entryType results compare directly with
     * them; SEQUENCE 11 has no ENTRY_TYPES entry, and entryType never returns it.
     */
    public final static int OBJECT_IDENTITY         = 0;
    public final static int OBJECT_TYPE             = 1;
    public final static int TRAP_TYPE               = 2;
    public final static int NOTIFICATION_TYPE       = 3;
    public final static int TEXTUAL_CONVENTION      = 4;
    public final static int MODULE_IDENTITY         = 5;
    public final static int OBJECT_GROUP            = 6;
    public final static int NOTIFICATION_GROUP      = 7;
    public final static int MODULE_COMPLIANCE       = 8;
    public final static int AGENT_CAPABILITIES      = 9;
    public final static int OBJECT_NAME             = 10;
    public final static int SEQUENCE                = 11;

    /**
     * smiv2MIB and smiv1MIB return positions in these arrays; together the two arrays list the six
     * modules that isMacroDefMIB accepts.
     */
    public final static String smiv2MIBs[] =
            {"SNMPv2-SMI", "SNMPv2-TC", "SNMPv2-CONF"};
    public final static String smiv1MIBs[] =
            {"RFC1155-SMI", "RFC-1212", "RFC-1215"};
    public final static String pibMIBs[][] =
            {{"COPS-PR-SPPI", "COPS-PR-SPPI-TC"}};

    /**
     * Row 0 holds the SMIv1 modules and row 1 the SMIv2 ones, so an SMI version number minus one
     * selects the row.
     */
    public final static String smiMIBs[][] =
            {smiv1MIBs,
             smiv2MIBs
            };

    /**
     * Define the SMIv2 construct types.
     */
    public final static String smiv2Constructs[][] = {
        {"MODULE-IDENTITY", "OBJECT-IDENTITY", "OBJECT-TYPE",
         "NOTIFICATION-TYPE", "Counter32", "Counter64", "Gauge32",
         "Integer32", "IpAddress", "Opaque", "TimeTicks", "Unsigned32"},
        {"TEXTUAL-CONVENTION"},
        {"OBJECT-GROUP", "NOTIFICATION-GROUP", "MODULE-COMPLIANCE",
         "AGENT-CAPABILITIES"}
    };

    /**
     * Only one table set exists, and getKeyWordType reaches it with smiversion -1; its row 1 holds
     * the PIB-specific type names, which therefore give keyword type 1.
     */
    public final static String pibConstructs[][][] = {
        {{"MODULE-IDENTITY", "OBJECT-IDENTITY", "OBJECT-TYPE",
          "NOTIFICATION-TYPE", "Integer32", "IpAddress", "Opaque",
          "TimeTicks", "Unsigned32", "Integer64", "Unsigned64", "TEXTUAL-CONVENTION",
          "OBJECT-GROUP", "MODULE-COMPLIANCE"},
         {"InstanceId", "ReferenceId", "Prid", "TagId", "TagReferenceId"}}
    };

    /**
     * Define the SMIv1 construct types.
     */
    public final static String smiv1Constructs[][] = {
        {"OBJECT-IDENTITY", "Counter", "Gauge", "IpAddress", "Opaque",
         "TimeTicks", "NetworkAddress"},
        {"OBJECT-TYPE"},
        {"TRAP-TYPE"}
    };


    /**
     * Hold all SMI constructs in an array
     */
    public final static String[][][] smiConstructs = {
        smiv1Constructs,
        smiv2Constructs
    };


    /**
     * ASN.1 constructs
     */
    public final static String asn1Constructs[] =
            { "INTEGER", "OCTET STRING","BITS"};


    /**
     * SMI v1 and v2 status values
     */
    public final static String STATUS[] =
            { "undefined", "mandatory", "optional", "obsolete",
              "deprecated", "current" };

    /**
     * Each pair is a root name and its dotted OID; "mib" and "mib-2" map to the same OID.
     */
    public final static String rootOids[][] = {
                               {"iso", "1"},
                               {"ccitt", "0"},
                               {"joint-iso-ccitt", "2"},
                               {"org", "1.3"},
                               {"dod", "1.3.6"},
                               {"internet", "1.3.6.1"},
                               {"mgmt", "1.3.6.1.2"},
                               {"mib-2", "1.3.6.1.2.1"},
                               {"mib", "1.3.6.1.2.1"},
                               {"experimental", "1.3.6.1.3"},
                               {"private", "1.3.6.1.4"},
                               {"enterprises", "1.3.6.1.4.1"}
    };





    /**
     * SMI v1 and v2 object types
     */
    public final static String ENTRY_TYPES[] =
            { "OBJECT-IDENTITY", "OBJECT-TYPE", "TRAP-TYPE",
              "NOTIFICATION-TYPE", "TEXTUAL-CONVENTION", "MODULE-IDENTITY",
              "OBJECT-GROUP", "NOTIFICATION-GROUP",
              "MODULE-COMPLIANCE", "AGENT-CAPABILITIES", "OBJECT IDENTIFIER" };

    /**
     * SMI v1 and v2 syntax types
     */
    public final static String SYNTAX_TYPES[] =
            { "simple","application","sequence","textual convention" };

    /**
     * Basic SMI constructs
     */
    public final static String BASIC_SYNTAX[] =
            { "Integer", "String","Hex String","Object ID","Null" ,
              "IpAddress", "Counter", "Counter64", "Gauge", "TimeTicks",
              "Opaque"};

    /**
     * SYN_NUMBER to SYN_OPAQUE are positions in BASIC_SYNTAX, while SYN_NULL and SYN_NETADDRESS
     * lie past its end. These are the codes that basicSyntax returns through SMI_SYNTAX_MAPPING.
     */
    public final static int SYN_NUMBER          = 0;
    public final static int SYN_STRING          = 1;
    public final static int SYN_HEXSTRING       = 2;
    public final static int SYN_OBJECT          = 3;
    public final static int SYN_EMPTY           = 4;
    public final static int SYN_IPADDRESS       = 5;
    public final static int SYN_COUNTER         = 6;
    public final static int SYN_COUNTER64       = 7;
    public final static int SYN_GAUGE           = 8;
    public final static int SYN_TIMETICKS       = 9;
    public final static int SYN_OPAQUE          = 10;
    public final static int SYN_NULL            = 11;
    public final static int SYN_NETADDRESS      = 12;

    
    /**
     * SMI constructs
     */
    public final static String SMI_SYNTAX[] =
            { "INTEGER", "OCTET STRING","OBJECT IDENTIFIER",
              "Counter", "Gauge", "Counter32", "Counter64",
              "Gauge32", "Integer32", "IpAddress", "Opaque",
              "TimeTicks", "BITS", "Unsigned32", "NULL", "NetworkAddress"};

    /**
     * SMI_ values are the positions in SMI_SYNTAX that smiSyntax returns; SMI_SYNTAX_MAPPING is
     * indexed by the same positions, so it must stay the same length (16) and in the same order.
     */
    public final static int SMI_INTEGER        = 0;
    public final static int SMI_OCTETSTRING    = 1;
    public final static int SMI_OID            = 2;
    public final static int SMI_COUNTER        = 3;
    public final static int SMI_GAUGE          = 4;
    public final static int SMI_COUNTER32      = 5;
    public final static int SMI_COUNTER64      = 6;
    public final static int SMI_GAUGE32        = 7;
    public final static int SMI_INTEGER32      = 8;
    public final static int SMI_IPADDRESS      = 9;
    public final static int SMI_OPAQUE         = 10;
    public final static int SMI_TIMETICKS      = 11;
    public final static int SMI_BITS           = 12;
    public final static int SMI_UNSIGNED32     = 13;
    public final static int SMI_NULL           = 14;
    public final static int SMI_NETWORKADDRESS = 15;

    /**
     * SMI v1 constructs
     */
    public final static int SMIv1_SYNTAX[] =
            { SMI_INTEGER, SMI_OCTETSTRING, SMI_OID,	SMI_COUNTER,
              SMI_GAUGE, SMI_IPADDRESS, SMI_OPAQUE, SMI_TIMETICKS,
              SMI_NULL, SMI_NETWORKADDRESS};

    /**
     * Map SMI constants to the grouped (basic) constants
     */
    public final static int[] SMI_SYNTAX_MAPPING =
            {
            SYN_NUMBER, SYN_STRING, SYN_OBJECT,  SYN_COUNTER,
            SYN_GAUGE, SYN_COUNTER, SYN_COUNTER64,
            SYN_GAUGE,SYN_NUMBER,SYN_IPADDRESS, SYN_OPAQUE,
            SYN_TIMETICKS, SYN_STRING, SYN_GAUGE, SYN_NULL, SYN_IPADDRESS
            };

    /**
     * Hold all SMI constansts in an array
     */
    private final static String[][] SMI_CONSTANTS =
            {STATUS, ACCESS, SMI_SYNTAX};
    /**
     * Sized 6 + 7 + 16 = 29 from the three tables. STATUS, ACCESS and SMI_SYNTAX must be
     * initialized first, which their earlier position in the class ensures.
     */
    private final static String[] COMMON_SMI_IDENTIFIER =
            new String[SMI_CONSTANTS[0].length+
                       SMI_CONSTANTS[1].length+
                       SMI_CONSTANTS[2].length];
    static {
        // initialize COMMON_SMI_IDENTIFIER
        System.arraycopy(SMI_CONSTANTS[0], 0, COMMON_SMI_IDENTIFIER, 0,
                         SMI_CONSTANTS[0].length);
        // Each copy starts where the previous table ended, so the three tables lie end to end
        // before sorting.
        System.arraycopy(SMI_CONSTANTS[1], 0, COMMON_SMI_IDENTIFIER,
                         SMI_CONSTANTS[0].length, SMI_CONSTANTS[1].length);
        System.arraycopy(SMI_CONSTANTS[2],0, COMMON_SMI_IDENTIFIER,
                         SMI_CONSTANTS[0].length+SMI_CONSTANTS[1].length,
                         SMI_CONSTANTS[2].length);
        // The sort is required for the binary search in getCommonIdentifier; it uses String
        // natural order, so lookups are case-sensitive.
        Arrays.sort(COMMON_SMI_IDENTIFIER);
    }
    


    /**
     * Default constructor (does nothing).
     */
    public SMI() {
    }

    /**
     * Returns the position in smiv2MIBs of an exact, case-sensitive match, for example 1 for
     * "SNMPv2-TC", or -1 otherwise; null gives -1 because equals(null) is false.
     */
    public static int smiv2MIB(String mib) {
        for (int i=0; i<smiv2MIBs.length; i++) {
            if (smiv2MIBs[i].equals(mib)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same rule for the SMIv1 modules: "RFC-1212" gives 1, and anything else gives -1.
     */
    public static int smiv1MIB(String mib) {
        for (int i=0; i<smiv1MIBs.length; i++) {
            if (smiv1MIBs[i].equals(mib)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True only for the six module names held in smiv1MIBs and smiv2MIBs.
     */
    public static boolean isMacroDefMIB(String moduleName) {
        return (smiv2MIB(moduleName) >= 0) || (smiv1MIB(moduleName) >= 0);
    }

    /**
     * @return the item number of the specified string
     * or -1 if the string is not in array
     */
    public static int entryType(String entryType) {
        // Null is rejected up front because the loop calls equals on the argument.
        if (entryType == null) return -1;
        for (int i=0; i<ENTRY_TYPES.length; i++) {
            if (entryType.equals(ENTRY_TYPES[i])) return i;
        }
        return -1;
    }

    public static int accessType(String access) {
        if (access == null) return -1;
        for (int i=0; i<ACCESS.length; i++) {
            if (access.equals(ACCESS[i])) return i;
        }
        return -1;
    }

    /**
     * Returns the shared instance from COMMON_SMI_IDENTIFIER when an equal string is found, so
     * repeated parses of "read-only", for example, can reuse one object. Any other string,
     * including one that differs only in case, comes back unchanged, and null gives null.
     */
    public final static String getCommonIdentifier(String s) {
        if (s == null) return null;
        int pos = Arrays.binarySearch(COMMON_SMI_IDENTIFIER, s);
        if (pos >= 0) return COMMON_SMI_IDENTIFIER[pos];
        return s;
    }

    /**
     * @param smiversion 1 for SMIv1/RFC1212, 2 for SMiv2, negative for PIB
     * @return the keyword type specified as integer in the constructs array above
     * or -1 if the keyword is not valid.
     */
    public static int getKeyWordType(int smiversion, String s) {
        String constructs[][] = null;
        if (smiversion == 1) {
            constructs = SMI.smiv1Constructs;
        }
        else if (smiversion < 0) {
            // Maps -1 to row 0 of pibConstructs; any other negative value indexes past its single
            // row and throws ArrayIndexOutOfBoundsException.
            constructs = SMI.pibConstructs[Math.abs(smiversion)-1];
        }
        else {
            // Every non-negative version other than 1, including 0, uses the SMIv2 table.
            constructs = SMI.smiv2Constructs;
        }
        for (int i=0; i<constructs.length; i++) {
            for (int j=0; j<constructs[i].length; j++) {
                if (constructs[i][j].equals(s)) {
                    // Returns the group row, not the word's position: for SMIv2, "Counter32" gives
                    // 0, "TEXTUAL-CONVENTION" gives 1 and "MODULE-COMPLIANCE" gives 2.
                    return i;
                }
            }
        }
        return -1;
    }

    public static boolean isASN1KeyWord(String s) {
        for (int i=0; i<asn1Constructs.length; i++) {
            if (asn1Constructs[i].equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true if the supplied word is a keyword
     */
    public static boolean isKeyWord(String s) {
        // Tests the ASN.1, SMIv2, SMIv1 and PIB tables in turn; a null word is in none of them and
        // gives false.
        return (SMI.isASN1KeyWord(s) ||
                (SMI.getKeyWordType(2, s) >= 0) ||
                (SMI.getKeyWordType(1, s) >= 0) ||
                (SMI.getKeyWordType(-1, s) >= 0));
    }

    public static boolean isWritable(String access) {
        // read-write, read-create and write-only (indices 2 to 4) count as writable; unknown or
        // null access gives -1 and therefore false.
        int a = accessType(access);
        return a >= SMI.ACC_READWRITE && a <= SMI.ACC_WRITEONLY;
    }

    public static boolean isAccessible(String access) {
        int a = accessType(access);
        // Only read-only, read-write and read-create (indices 1 to 3) pass.
        return a > SMI.ACC_NOACCESS && a < SMI.ACC_WRITEONLY;
    }

    public static int statusType(String status) {
        // Null and unknown text give the same STA_UNDEFINED as the word "undefined" itself, so
        // callers cannot tell these cases apart.
        if (status == null) return SMI.STA_UNDEFINED;
        for (int i=0; i<STATUS.length; i++) {
            if (status.equals(STATUS[i])) return i;
        }
        return SMI.STA_UNDEFINED;
    }

    /**
     * Matches SMI_SYNTAX without regard to case and translates the position through
     * SMI_SYNTAX_MAPPING; for example "counter32" is position 5 and gives SYN_COUNTER, and "BITS"
     * gives SYN_STRING. The argument must be non-null.
     */
    public static int basicSyntax(String syntax) {
        for (int i = 0; i<SMI_SYNTAX.length;i++) {
            if (syntax.equalsIgnoreCase(SMI_SYNTAX[i])) {
                return SMI_SYNTAX_MAPPING[i];
            }
        }
        return -1;
    }
    
    /**
     * Returns the SMI_ code itself; for example "Unsigned32" gives SMI_UNSIGNED32, 13.
     */
    public static int smiSyntax(String syntax) {
        if (syntax == null) return -1;
        for (int i = 0; i<SMI_SYNTAX.length;i++) {
            if (syntax.equalsIgnoreCase(SMI_SYNTAX[i])) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isNumeric(String syntax) {
        // Integer32 and Unsigned32 count here through their mapped codes SYN_NUMBER and SYN_GAUGE;
        // the -1 returned for an unknown name matches none of the codes.
        int s = basicSyntax(syntax);
        return (s==SMI.SYN_NUMBER || s==SMI.SYN_COUNTER ||
                s==SMI.SYN_GAUGE || s==SMI.SYN_COUNTER64 ||
                s==SMI.SYN_TIMETICKS);
    }

    public static boolean isOID(String syntax) {
        int s = basicSyntax(syntax);
        return(s==SMI.SYN_OBJECT);
    }

    public static boolean isCounter(String syntax) {
        // Counter, Counter32 and Counter64 all qualify.
        int s = basicSyntax(syntax);
        return (s==SMI.SYN_COUNTER || s==SMI.SYN_COUNTER64);
    }

    public static boolean isUnsignedNumeric(String syntax) {
        // Unsigned here means counters, gauges (Unsigned32 included) and TimeTicks.
        int s = basicSyntax(syntax);
        return (s==SMI.SYN_COUNTER || (s == SMI.SYN_GAUGE) ||
                (s == SMI.SYN_COUNTER64) || (s == SMI.SYN_TIMETICKS));
    }

    public static boolean isSubTypable(String syntax) {
        int s = basicSyntax(syntax);
        // Strings, INTEGER, Integer32 and the gauge types can take a subtype; going through
        // isString, each call scans SMI_SYNTAX twice.
        return ((isString(syntax)) || (s == SMI.SYN_NUMBER) ||
                s == SMI.SYN_GAUGE);
    }

    public static boolean isString(String syntax) {
        int s = basicSyntax(syntax);
        // Opaque counts as a string type, along with OCTET STRING and BITS.
        return (s==SMI.SYN_STRING || s == SMI.SYN_HEXSTRING
                || s==SMI.SYN_OPAQUE);
    }

    /**
     * Parse ASN.1 hex, oct and bin number and transform into JAVA long
     **/
    public static long parseLongConstant(String value)
            throws NumberFormatException {

        // i.e.: 'A001'h
        if ((value.endsWith("h") || value.endsWith("H"))) {
            // Splitting on the apostrophe makes the first token the digits between the quotes:
            // "'A001'h" gives "A001", which base 16 turns into 40961.
            StringTokenizer st = new StringTokenizer(value, "'");
            if (!st.hasMoreTokens()) {
                throw new NumberFormatException("Hex string must be"
                + " enclosed in '.");
            }
            return Long.parseLong(st.nextToken(), 16);
        }

        // i.e.: '0402'o
        if ((value.endsWith("o") || value.endsWith("O"))) {
            StringTokenizer st = new StringTokenizer(value, "'");
            if (!st.hasMoreTokens()) {
                throw new NumberFormatException("Octal string must be "
                + "enclosed in '.");
            }
            // For example, "'0402'o" gives "0402", which base 8 turns into 258.
            return Long.parseLong(st.nextToken(), 8);
        }

        // i.e.: '011000010100xxx'b
        if ((value.endsWith("b") || value.endsWith("B"))) {
            StringTokenizer st = new StringTokenizer(value, "'");
            if (!st.hasMoreTokens()) {
                throw new NumberFormatException("Binary string must"
                + " be enclosed in '.");
            }
            // For example, "'101'b" gives 5.
            return Long.parseLong(st.nextToken(), 2);
        }

        // Input without a radix suffix is parsed as plain decimal; Long.parseLong throws
        // NumberFormatException for text it cannot read.
        return Long.parseLong(value, 10);
    }

    /**
     * Parse ASN.1 string constants (hex, oct or bin or the string itself)
     * and transform into byte array.
     **/
    public static byte[] stringConstantToByteArray(String value)
            throws NumberFormatException {
        // The defaults (radix 10, three digits per byte) apply to an apostrophe-quoted value that
        // has none of the h, o or b suffixes.
        int radix = 10;
        int step = 3; // decimal 8 bit values

        // A double-quoted literal returns the bytes of its content in the platform default
        // charset. The length check keeps a lone double quote from reaching substring(1, 0), which
        // would throw.
        if (value.startsWith("\"") && value.endsWith("\"") 
        && value.length()>=2) {
            return (value.substring(1, value.length()-1).getBytes());
        }

        if (value.startsWith("'")) {
            // i.e.: 'A001'h
            if ((value.endsWith("h") || value.endsWith("H"))) {
                // step is the number of digits per byte: 2 for hex, 4 for octal and 8 for binary.
                radix = 16;
                step = 2;
            }

            // i.e.: '0402'o
            if ((value.endsWith("o") || value.endsWith("O"))) {
                radix = 8;
                step  = 4;
            }

            // i.e.: '011000010100xxx'b
            if ((value.endsWith("b") || value.endsWith("B"))) {
                radix = 2;
                step  = 8;
            }
        
            try {
                // Drops the leading apostrophe, the closing apostrophe and the suffix, so
                // "'A001'h" leaves "A001".
                String s = value.substring(1, value.length()-2);
                if (s.length() == 0) {
                    return new byte[] {};
                }
                // The array holds one byte per full group of step digits; for example "A001" with
                // step 2 gives {0xA0, 0x01}. A digit count that is not a multiple of step makes
                // substring run past the end, and the catch below turns that into null.
                byte[] bytes = new byte[s.length()/step];
                for (int i=0; i<s.length(); i+=step) {
                    bytes[i/step] = (byte) Integer.parseInt(s.substring(i, i+step),
                            radix);
                }
                return bytes;
            }
            catch (StringIndexOutOfBoundsException siobe) {
                return null;
            }
        }
        // Returns null for input that is neither double-quoted nor begins with an apostrophe.
        return null;
    }


    /**
     * Parse ASN.1 string constants (hex, oct or bin or the string itself)
     * and transform into escaped string constants (each character is
     * written as \xHH).
     **/
    public static String parseStringConstant(String value)
            throws NumberFormatException {
        int radix = 10;
        int step = 3; // decimal 8 bit values

        // For double-quoted input, returns the text up to the next double quote; "\"\"" has no
        // tokens and gives the empty string.
        if (value.startsWith("\"")) {
            StringTokenizer st = new StringTokenizer(value, "\"");
            if (!st.hasMoreTokens()) return "";
            return st.nextToken();
        }

        if (value.startsWith("'")) {
            // i.e.: 'A001'h
            if ((value.endsWith("h") || value.endsWith("H"))) {
                radix = 16;
                step = 2;
            }

            // i.e.: '0402'o
            if ((value.endsWith("o") || value.endsWith("O"))) {
                radix = 8;
                step  = 4;
            }

            // i.e.: '011000010100xxx'b
            if ((value.endsWith("b") || value.endsWith("B"))) {
                radix = 2;
                step  = 8;
            }
            // The first token between apostrophes holds the digits; for example "'4142'h" gives
            // "4142".
            StringTokenizer st = new StringTokenizer(value, "'");
            if (!st.hasMoreTokens()) {
                throw new NumberFormatException("String must be enclosed in '.");
            }
            String s = st.nextToken();
            if (s.length() == 0) {
                return "";
            }
            try {
                StringBuffer buf = new StringBuffer();
                for (int i=0; i<s.length(); i+=step) {
                    // Each group of step digits becomes one char value, written as \x followed by
                    // at least two lowercase hex digits, so "4142" with step 2 becomes \x41\x42.
                    char c = (char) Integer.parseInt(s.substring(i, i+step),
                                                     radix);
                    String hex = Integer.toHexString(c);
                    // Pads a single hex digit, so 10 becomes "a" and then "0a"; the loop bound is
                    // re-evaluated as hex grows, so here it adds at most one zero.
                    for (int n=0; n<2-hex.length(); n++) {
                        hex = "0"+hex;
                    }
                    buf.append("\\x"+hex);
                }
                return buf.toString();
            }
            catch (StringIndexOutOfBoundsException siobe) {
                // A trailing group shorter than step throws StringIndexOutOfBoundsException, and
                // the whole result becomes the empty string.
                return "";
            }
        }
        // Unquoted text, such as a plain identifier, is returned unchanged.
        return value;
    }
    
    /**
     * Maps the statuses mandatory and optional to current and passes every other value through;
     * status must be non-null.
     */
    public static String convertStatusToSMIv2(String status) {
        if (status.equals(SMI.STATUS[SMI.STA_MANDATORY]) ||
            status.equals(SMI.STATUS[SMI.STA_OPTIONAL])) {
            return SMI.STATUS[SMI.STA_CURRENT];
        }
        return status;
    }
}
