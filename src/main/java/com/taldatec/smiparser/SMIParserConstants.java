package com.taldatec.smiparser;

/**
 * Token literal values and constants.
 */
public interface SMIParserConstants {

  /** <EOF> */
  int EOF = 0;
  /** <OID> */
  int OID = 8;
  /** <OCTETSTRING> */
  int OCTETSTRING = 9;
  /** <BSTRING> */
  int BSTRING = 10;
  /** <HSTRING> */
  int HSTRING = 11;
  /** "\"\"" */
  int EMPTYSTRING = 12;
  /** <CSTRING> */
  int CSTRING = 13;
  /** "0" */
  int ZERO = 14;
  /** <NUMBER> */
  int NUMBER = 15;
  /** <NEGNUMBER> */
  int NEGNUMBER = 16;
  /** "obsolete" */
  int OBSOLETE = 17;
  /** "Opaque" */
  int OPAQUE = 18;
  /** "optional" */
  int OPTIONAL = 19;
  /** "LAST-UPDATED" */
  int LASTUPDATED = 20;
  /** "ORGANIZATION" */
  int ORGANIZATION = 21;
  /** "CONTACT-INFO" */
  int CONTACTINFO = 22;
  /** "MODULE-IDENTITY" */
  int MODULEIDENTITY = 23;
  /** "DEFINITIONS" */
  int DEFINITIONS = 24;
  /** "END" */
  int END = 25;
  /** ";" */
  int SEMI = 26;
  /** "AUGMENTS" */
  int AUGMENTS = 27;
  /** "not-accessible" */
  int NOACCESS = 28;
  /** "write-only" */
  int WRITEONLY = 29;
  /** "UNITS" */
  int UNITS = 30;
  /** "REFERENCE" */
  int REFERENCE = 31;
  /** "BITSTRING" */
  int BITSTRING = 32;
  /** "BITS" */
  int BITS = 33;
  /** "Counter64" */
  int COUNTER64 = 34;
  /** "TimeTicks" */
  int TIMETICKS = 35;
  /** "OBJECT-GROUP" */
  int OBJGROUP = 36;
  /** "OBJECT-IDENTITY" */
  int OBJECTIDENTITY = 37;
  /** "NetworkAddress" */
  int NETWORKADDRESS = 38;
  /** "Gauge" */
  int GAUGE = 39;
  /** "Gauge32" */
  int GAUGE32 = 40;
  /** "Unsigned32" */
  int UNSIGNED32 = 41;
  /** "read-write" */
  int READWRITE = 42;
  /** "read-create" */
  int READCREATE = 43;
  /** "OF" */
  int OF = 44;
  /** "SEQUENCE" */
  int SEQUENCE = 45;
  /** "NULL" */
  int NUL = 46;
  /** "IpAddress" */
  int IPADDRESS = 47;
  /** "INTEGER" */
  int INTEGER = 48;
  /** "Integer32" */
  int INTEGER32 = 49;
  /** "Counter" */
  int COUNTER = 50;
  /** "Counter32" */
  int COUNTER32 = 51;
  /** "read-only" */
  int READONLY = 52;
  /** "DESCRIPTION" */
  int DESCRIPTION = 53;
  /** "INDEX" */
  int INDEX = 54;
  /** "DEFVAL" */
  int DEFVAL = 55;
  /** "deprecated" */
  int DEPRECATED = 56;
  /** "SIZE" */
  int SIZE = 57;
  /** "MAX-ACCESS" */
  int MAXACCESS = 58;
  /** "ACCESS" */
  int ACCESS = 59;
  /** "mandatory" */
  int MANDATORY = 60;
  /** "current" */
  int CURRENT = 61;
  /** "STATUS" */
  int STATUS = 62;
  /** "SYNTAX" */
  int SYNTAX = 63;
  /** "OBJECT-TYPE" */
  int OBJTYPE = 64;
  /** "{" */
  int LEFTBRACKET = 65;
  /** "}" */
  int RIGHTBRACKET = 66;
  /** "::=" */
  int EQUALS = 67;
  /** "(" */
  int LEFTPARENTHESIS = 68;
  /** ")" */
  int RIGHTPARENTHESIS = 69;
  /** "," */
  int COMMA = 70;
  /** "TRAP-TYPE" */
  int TRAPTYPE = 71;
  /** "ENTERPRISE" */
  int ENTERPRISE = 72;
  /** "BEGIN" */
  int BEGIN = 73;
  /** "IMPORTS" */
  int IMPORTS = 74;
  /** "accessible-for-notify" */
  int ACCESSIBLEFORNOTIFY = 75;
  /** "|" */
  int BAR = 76;
  /** ".." */
  int RANGE = 77;
  /** "." */
  int DOT = 78;
  /** "TEXTUAL-CONVENTION" */
  int TEXTUALCONVENTION = 79;
  /** "DISPLAY-HINT" */
  int DISPLAYHINT = 80;
  /** "FROM" */
  int FROM = 81;
  /** "VARIABLES" */
  int VARIABLES = 82;
  /** "REVISION" */
  int REVISION = 83;
  /** "OBJECTS" */
  int OBJECTS = 84;
  /** "MANDATORY-GROUPS" */
  int MANDATORYGROUPS = 85;
  /** "MODULE" */
  int MODULE = 86;
  /** "GROUP" */
  int GROUP = 87;
  /** "OBJECT" */
  int OBJECT = 88;
  /** "WRITE-SYNTAX" */
  int WRITESYNTAX = 89;
  /** "MIN-ACCESS" */
  int MINACCESS = 90;
  /** "NOTIFICATIONS" */
  int NOTIFICATIONS = 91;
  /** "NOTIFICATION-GROUP" */
  int NOTIFICATIONGROUP = 92;
  /** "NOTIFICATION-TYPE" */
  int NOTIFTYPE = 93;
  /** "IMPLIED" */
  int IMPLIED = 94;
  /** "AGENT-CAPABILITIES" */
  int AGENTCAPABILITIES = 95;
  /** "PRODUCT-RELEASE" */
  int PRODUCTRELEASE = 96;
  /** "SUPPORTS" */
  int SUPPORTS = 97;
  /** "INCLUDES" */
  int INCLUDES = 98;
  /** "VARIATION" */
  int VARIATION = 99;
  /** "CREATION-REQUIRES" */
  int CREATIONREQUIRES = 100;
  /** "not-implemented" */
  int NOTIMPLEMENTED = 101;
  /** "MODULE-COMPLIANCE" */
  int MODULECOMPLIANCE = 102;
  /** "PIB-DEFINITIONS" */
  int PIBDEFINITIONS = 103;
  /** "SUBJECT-CATEGORIES" */
  int SUBJECTCATEGORIES = 104;
  /** "PIB-INDEX" */
  int PIBINDEX = 105;
  /** "EXTENDS" */
  int EXTENDS = 106;
  /** "PIB-ACCESS" */
  int PIBACCESS = 107;
  /** "INSTALL-ERRORS" */
  int INSTALLERRORS = 108;
  /** "PIB-REFERENCES" */
  int PIBREFERENCES = 109;
  /** "PIB-TAG" */
  int PIBTAG = 110;
  /** "PIB-MIN-ACCESS" */
  int PIBMINACCESS = 111;
  /** "UNIQUENESS" */
  int UNIQUENESS = 112;
  /** "Integer64" */
  int INTEGER64 = 113;
  /** "Unsigned64" */
  int UNSIGNED64 = 114;
  /** "SNMPv2-TM" */
  int SNMPV2TM = 115;
  /** "SNMPv2-TC" */
  int SNMPV2TC = 116;
  /** "SNMPv2-SMI" */
  int SNMPV2SMI = 117;
  /** "COPS-PR-SPPI" */
  int COPSPRSPPI = 118;
  /** <UPPERCASENAME> */
  int UPPERCASENAME = 119;
  /** <LOWERCASENAME> */
  int LOWERCASENAME = 120;

  /** Lexical state. */
  int DEFAULT = 0;
  /** Lexical state. */
  int WithinASNComment = 1;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"--\"",
    "<token of kind 6>",
    "<token of kind 7>",
    "<OID>",
    "<OCTETSTRING>",
    "<BSTRING>",
    "<HSTRING>",
    "\"\\\"\\\"\"",
    "<CSTRING>",
    "\"0\"",
    "<NUMBER>",
    "<NEGNUMBER>",
    "\"obsolete\"",
    "\"Opaque\"",
    "\"optional\"",
    "\"LAST-UPDATED\"",
    "\"ORGANIZATION\"",
    "\"CONTACT-INFO\"",
    "\"MODULE-IDENTITY\"",
    "\"DEFINITIONS\"",
    "\"END\"",
    "\";\"",
    "\"AUGMENTS\"",
    "\"not-accessible\"",
    "\"write-only\"",
    "\"UNITS\"",
    "\"REFERENCE\"",
    "\"BITSTRING\"",
    "\"BITS\"",
    "\"Counter64\"",
    "\"TimeTicks\"",
    "\"OBJECT-GROUP\"",
    "\"OBJECT-IDENTITY\"",
    "\"NetworkAddress\"",
    "\"Gauge\"",
    "\"Gauge32\"",
    "\"Unsigned32\"",
    "\"read-write\"",
    "\"read-create\"",
    "\"OF\"",
    "\"SEQUENCE\"",
    "\"NULL\"",
    "\"IpAddress\"",
    "\"INTEGER\"",
    "\"Integer32\"",
    "\"Counter\"",
    "\"Counter32\"",
    "\"read-only\"",
    "\"DESCRIPTION\"",
    "\"INDEX\"",
    "\"DEFVAL\"",
    "\"deprecated\"",
    "\"SIZE\"",
    "\"MAX-ACCESS\"",
    "\"ACCESS\"",
    "\"mandatory\"",
    "\"current\"",
    "\"STATUS\"",
    "\"SYNTAX\"",
    "\"OBJECT-TYPE\"",
    "\"{\"",
    "\"}\"",
    "\"::=\"",
    "\"(\"",
    "\")\"",
    "\",\"",
    "\"TRAP-TYPE\"",
    "\"ENTERPRISE\"",
    "\"BEGIN\"",
    "\"IMPORTS\"",
    "\"accessible-for-notify\"",
    "\"|\"",
    "\"..\"",
    "\".\"",
    "\"TEXTUAL-CONVENTION\"",
    "\"DISPLAY-HINT\"",
    "\"FROM\"",
    "\"VARIABLES\"",
    "\"REVISION\"",
    "\"OBJECTS\"",
    "\"MANDATORY-GROUPS\"",
    "\"MODULE\"",
    "\"GROUP\"",
    "\"OBJECT\"",
    "\"WRITE-SYNTAX\"",
    "\"MIN-ACCESS\"",
    "\"NOTIFICATIONS\"",
    "\"NOTIFICATION-GROUP\"",
    "\"NOTIFICATION-TYPE\"",
    "\"IMPLIED\"",
    "\"AGENT-CAPABILITIES\"",
    "\"PRODUCT-RELEASE\"",
    "\"SUPPORTS\"",
    "\"INCLUDES\"",
    "\"VARIATION\"",
    "\"CREATION-REQUIRES\"",
    "\"not-implemented\"",
    "\"MODULE-COMPLIANCE\"",
    "\"PIB-DEFINITIONS\"",
    "\"SUBJECT-CATEGORIES\"",
    "\"PIB-INDEX\"",
    "\"EXTENDS\"",
    "\"PIB-ACCESS\"",
    "\"INSTALL-ERRORS\"",
    "\"PIB-REFERENCES\"",
    "\"PIB-TAG\"",
    "\"PIB-MIN-ACCESS\"",
    "\"UNIQUENESS\"",
    "\"Integer64\"",
    "\"Unsigned64\"",
    "\"SNMPv2-TM\"",
    "\"SNMPv2-TC\"",
    "\"SNMPv2-SMI\"",
    "\"COPS-PR-SPPI\"",
    "<UPPERCASENAME>",
    "<LOWERCASENAME>",
  };

}
