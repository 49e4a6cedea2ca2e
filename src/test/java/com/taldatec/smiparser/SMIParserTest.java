/*
 * Compiles SMI module text through the parser, OID resolution and the SMI2Java visitor, then
 * checks the MIB repository objects that come out. A static repository of six SNMPv2 and SMIv1
 * base modules is built once before any test and is the usual import source. compile runs every
 * stage and fails on the first recorded error. TEST_MIB, which holds one definition of each
 * construct family, is compiled lazily once and shared by several tests. Other tests run the
 * stages separately through parse and visit so they can inspect recorded errors, or they build
 * repositories and tree nodes by hand.
 */
package com.taldatec.smiparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taldatec.mib.MIBAgentCaps;
import com.taldatec.mib.MIBCompliance;
import com.taldatec.mib.MIBComplianceModule;
import com.taldatec.mib.MIBGroup;
import com.taldatec.mib.MIBImport;
import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBNotifyType;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRange;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBSupportedModule;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.MIBVariation;
import com.taldatec.mib.ObjectID;
import com.taldatec.mib.pib.PIBIndexPart;
import com.taldatec.mib.pib.PIBModule;
import com.taldatec.mib.pib.PIBObjectType;
import com.taldatec.repository.MIBRepositoryImporter;
import com.taldatec.smi.IModuleInfo;
import com.taldatec.smi.IModuleInfoSorter;
import com.taldatec.smi.IObject;
import com.taldatec.test.smi.TestSMIRepositoryManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Parses MIB modules the way TextFileRepositoryManager does (Input, setImporter,
 * createOids, SMI2Java) and checks the MIBRepository content.
 */
public class SMIParserTest {

  /** The built-in SNMPv2 base modules, compiled once. */
  private static MIBRepository base;

  /**
   * Runs once before all tests. Each base module is compiled against the repository built so far
   * and then merged into it, so a module here can only import from modules listed before it in the
   * array.
   */
  @BeforeClass
  public static void compileBaseModules() throws Exception {
    base = new MIBRepository();
    for (String name : new String[] { "SNMPv2-SMI", "SNMPv2-TC", "SNMPv2-CONF",
                                      "RFC1155-SMI", "RFC-1212", "RFC-1215" }) {
      // compile returns a separate repository, and add copies its modules and their objects into
      // base.
      add(base, compile(resource(name), base));
    }
  }

  /**
   * Returns the whole classpath resource as one string, because the \A delimiter matches only at
   * the start of input. A missing resource fails the test with the module name as message. An
   * empty resource makes next() throw NoSuchElementException.
   */
  static String resource(String name) {
    InputStream in = SMIParserTest.class.getResourceAsStream("/com/taldatec/smi/modules/" + name + ".cmib");
    assertNotNull(name, in);
    try (Scanner s = new Scanner(in, "UTF-8")) {
      return s.useDelimiter("\\A").next();
    }
  }

  /**
   * Registers each module of from in to, together with every object that module holds; from itself
   * is left unchanged.
   */
  static void add(MIBRepository to, MIBRepository from) {
    for (Iterator<MIBModule> it = from.modulesIterator(); it.hasNext();) {
      MIBModule m = it.next();
      to.addObject(m);
      to.addAllObjects(m.getObjects());
    }
  }

  /** Runs parser and visitor; returns the repository or fails with the first error. */
  static MIBRepository compile(String text, MIBRepository imports) throws Exception {
    // Input builds the syntax tree; syntax errors are recorded in the parser instead of being
    // thrown (see syntaxErrorIsRecordedAndParsingGoesOn).
    SMIParser parser = new SMIParser(new ByteArrayInputStream(text.getBytes("UTF-8")));
    SMIRepository tree = parser.Input("test");
    // The importer has to be set before createOids so that names taken from imports, such as
    // enterprises, can be resolved to numbers.
    tree.setImporter(new MIBRepositoryImporter(imports));
    tree.createOids();
    SMI2Java visitor = new SMI2Java(tree, 0);
    // Seeding the visitor with the parser's error list means syntax errors from Input are also
    // caught by the check below.
    visitor.setErrors(parser.getErrors());
    tree.jjtAccept(visitor, new Vector());
    if (!visitor.getErrors().isEmpty()) {
      // Only the first error is described. The message carries the error count, the type, the text
      // and, when fileError is set, line:column and the token found.
      SMIParseException pex = (SMIParseException) visitor.getErrors().get(0);
      fail(visitor.getErrors().size() + " errors, first " + pex.errorType + " " + pex.getMessage()
           + (pex.fileError != null ? " at " + pex.fileError.getLine() + ":" + pex.fileError.getColumn() + " " + pex.fileError.getFound() : ""));
    }
    // Only reached when no errors were recorded, so every definition in the text was accepted.
    return visitor.getRepository();
  }

  /** An SMIv2 module with one definition of each construct family. */
  static final String TEST_MIB =
      "-- leading comment\n" +
      "TEST-MIB DEFINITIONS ::= BEGIN\n" +
      "IMPORTS\n" +
      "    MODULE-IDENTITY, OBJECT-TYPE, NOTIFICATION-TYPE, Integer32, Counter32, enterprises\n" +
      "        FROM SNMPv2-SMI\n" +
      "    TEXTUAL-CONVENTION, DisplayString, RowStatus FROM SNMPv2-TC\n" +
      "    MODULE-COMPLIANCE, OBJECT-GROUP, NOTIFICATION-GROUP, AGENT-CAPABILITIES FROM SNMPv2-CONF;\n" +
      "\n" +
      "testMIB MODULE-IDENTITY\n" +
      "    LAST-UPDATED \"202401010000Z\"\n" +
      "    ORGANIZATION \"Test\"\n" +
      "    CONTACT-INFO \"nobody\"\n" +
      "    DESCRIPTION  \"A test module.\"\n" +
      "    REVISION     \"202401010000Z\"\n" +
      "    DESCRIPTION  \"First version.\"\n" +
      "    ::= { enterprises 4976 }\n" +
      "\n" +
      "Level ::= TEXTUAL-CONVENTION\n" +
      "    DISPLAY-HINT \"d-1\"\n" +
      "    STATUS       current\n" +
      "    DESCRIPTION  \"Tenths.\"\n" +
      "    SYNTAX       Integer32 (-10..100 | 200)\n" +
      "\n" +
      "testObjects OBJECT IDENTIFIER ::= { testMIB 1 }\n" +
      "\n" +
      "testTable OBJECT-TYPE\n" +
      "    SYNTAX      SEQUENCE OF TestEntry\n" +
      "    MAX-ACCESS  not-accessible\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"A table.\"\n" +
      "    ::= { testObjects 1 }\n" +
      "\n" +
      "testEntry OBJECT-TYPE\n" +
      "    SYNTAX      TestEntry\n" +
      "    MAX-ACCESS  not-accessible\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"A row.\"\n" +
      "    INDEX       { testIndex, IMPLIED testName }\n" +
      "    ::= { testTable 1 }\n" +
      "\n" +
      "TestEntry ::= SEQUENCE {\n" +
      "    testIndex  Integer32,\n" +
      "    testName   DisplayString,\n" +
      "    testState  INTEGER,\n" +
      "    testLevel  Level,\n" +
      "    testStatus RowStatus\n" +
      "}\n" +
      "\n" +
      "testIndex OBJECT-TYPE\n" +
      "    SYNTAX      Integer32 (1..65535)\n" +
      "    MAX-ACCESS  not-accessible\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"Index.\"\n" +
      "    ::= { testEntry 1 }\n" +
      "\n" +
      "testName OBJECT-TYPE\n" +
      "    SYNTAX      DisplayString (SIZE (1..32))\n" +
      "    MAX-ACCESS  not-accessible\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"Name.\"\n" +
      "    ::= { testEntry 2 }\n" +
      "\n" +
      "testState OBJECT-TYPE\n" +
      "    SYNTAX      INTEGER { up(1), -- running\n" +
      "                          down(2) }\n" +
      "    MAX-ACCESS  read-create\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"State.\"\n" +
      "    DEFVAL      { down }\n" +
      "    ::= { testEntry 3 }\n" +
      "\n" +
      "testLevel OBJECT-TYPE\n" +
      "    SYNTAX      Level\n" +
      "    UNITS       \"tenths\"\n" +
      "    MAX-ACCESS  read-create\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"Level.\"\n" +
      "    DEFVAL      { 5 }\n" +
      "    ::= { testEntry 4 }\n" +
      "\n" +
      "testStatus OBJECT-TYPE\n" +
      "    SYNTAX      RowStatus\n" +
      "    MAX-ACCESS  read-create\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"Row status.\"\n" +
      "    ::= { testEntry 5 }\n" +
      "\n" +
      "testXTable OBJECT-TYPE\n" +
      "    SYNTAX      SEQUENCE OF TestXEntry\n" +
      "    MAX-ACCESS  not-accessible\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"An extension table.\"\n" +
      "    ::= { testObjects 2 }\n" +
      "\n" +
      "testXEntry OBJECT-TYPE\n" +
      "    SYNTAX      TestXEntry\n" +
      "    MAX-ACCESS  not-accessible\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"An extension row.\"\n" +
      "    AUGMENTS    { testEntry }\n" +
      "    ::= { testXTable 1 }\n" +
      "\n" +
      "TestXEntry ::= SEQUENCE { testCount Counter32 }\n" +
      "\n" +
      "testCount OBJECT-TYPE\n" +
      "    SYNTAX      Counter32\n" +
      "    MAX-ACCESS  read-only\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"Count.\"\n" +
      "    ::= { testXEntry 1 }\n" +
      "\n" +
      "testFlags OBJECT-TYPE\n" +
      "    SYNTAX      BITS { a(0), b(1), c(2) }\n" +
      "    MAX-ACCESS  read-write\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"Flags.\"\n" +
      "    DEFVAL      { { a, c } }\n" +
      "    ::= { testObjects 3 }\n" +
      "\n" +
      "testAlarm NOTIFICATION-TYPE\n" +
      "    OBJECTS     { testState, testLevel }\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"Alarm.\"\n" +
      "    ::= { testMIB 0 1 }\n" +
      "\n" +
      "testConformance OBJECT IDENTIFIER ::= { testMIB 2 }\n" +
      "\n" +
      "testGroup OBJECT-GROUP\n" +
      "    OBJECTS     { testState, testLevel, testStatus, testCount, testFlags }\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"Objects.\"\n" +
      "    ::= { testConformance 1 }\n" +
      "\n" +
      "testNotifications NOTIFICATION-GROUP\n" +
      "    NOTIFICATIONS { testAlarm }\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"Notifications.\"\n" +
      "    ::= { testConformance 2 }\n" +
      "\n" +
      "testCompliance MODULE-COMPLIANCE\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"Compliance.\"\n" +
      "    MODULE -- this module\n" +
      "        MANDATORY-GROUPS { testGroup }\n" +
      "        GROUP       testNotifications\n" +
      "        DESCRIPTION \"Optional.\"\n" +
      "        OBJECT      testState\n" +
      "        SYNTAX      INTEGER { up(1) }\n" +
      "        MIN-ACCESS  read-only\n" +
      "        DESCRIPTION \"Read only.\"\n" +
      "    ::= { testConformance 3 }\n" +
      "\n" +
      "testAgent AGENT-CAPABILITIES\n" +
      "    PRODUCT-RELEASE \"Agent 1.0\"\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"Agent.\"\n" +
      "    SUPPORTS    TEST-MIB\n" +
      "        INCLUDES    { testGroup }\n" +
      "        VARIATION   testLevel\n" +
      "            SYNTAX      Level (0..100)\n" +
      "            ACCESS      read-only\n" +
      "            DESCRIPTION \"Positive only.\"\n" +
      "    ::= { testConformance 4 }\n" +
      "\n" +
      "END\n";

  /**
   * Cache for the compiled TEST_MIB; null until testMib() first succeeds.
   */
  private static MIBRepository testMib;

  /**
   * Compiles TEST_MIB against base on the first call and returns the cached repository afterwards.
   * synchronized keeps concurrent callers from compiling it twice. If compile fails, the field
   * stays null and the next call tries again.
   */
  private static synchronized MIBRepository testMib() throws Exception {
    if (testMib == null) {
      testMib = compile(TEST_MIB, base);
    }
    return testMib;
  }

  /**
   * Looks a name up and casts it to an object type. A name that is not an object type throws
   * ClassCastException, while a null lookup result passes through the cast unchanged.
   */
  private static MIBObjectType objectType(MIBRepository r, String name) {
    return (MIBObjectType) r.getObject(name);
  }

  /**
   * Checks that the base modules resolved their OIDs and kept their textual conventions intact.
   */
  @Test
  public void snmpv2BaseModules() throws Exception {
    assertEquals("1.3.6.1.4.1", base.getObjectID("enterprises").toString());
    assertEquals("0.0", base.getObjectID("zeroDotZero").toString());
    assertEquals(2, base.getModule("SNMPv2-TC").getSMIVersion());
    MIBTextualConvention ds = (MIBTextualConvention) base.getObject("DisplayString");
    // Display hints keep the surrounding quotes from the module text.
    assertEquals("\"255a\"", ds.getDisplayHint());
    assertEquals("OCTET STRING", ds.getSyntax().getSyntax());
    // A SIZE constraint is stored in the same range list as value ranges.
    assertEquals("0..255", range(ds.getSyntax().getRangesVector().get(0)));
    MIBTextualConvention rs = (MIBTextualConvention) base.getObject("RowStatus");
    // Enums keep declaration order, so index 5 is the sixth label.
    assertEquals("destroy", rs.getSyntax().getEnumsVector().get(5).getLabel());
    assertEquals("6", rs.getSyntax().getEnumsVector().get(5).getValue());
  }

  @Test
  public void snmpv2Mib() throws Exception {
    // SNMPv2_MIB is read by reflection; setAccessible lets this work even if the field is not
    // public.
    Field f = TestSMIRepositoryManager.class.getDeclaredField("SNMPv2_MIB");
    f.setAccessible(true);
    MIBRepository r = compile((String) f.get(null), base);
    MIBObjectType sysDescr = objectType(r, "sysDescr");
    assertEquals("1.3.6.1.2.1.1.1", sysDescr.getPrintableOid());
    // The syntax name is the textual convention as written, not its underlying OCTET STRING.
    assertEquals("DisplayString", sysDescr.getSyntax().getSyntax());
    assertEquals("0..255", range(sysDescr.getSyntax().getRangesVector().get(0)));
    assertEquals("TimeTicks", objectType(r, "sysUpTime").getSyntax().getSyntax());
    assertEquals("1.3.6.1.6.3.1.1.5.1", r.getObjectID("coldStart").toString());
    // Index parts are held as plain name strings.
    assertEquals(Arrays.asList("sysORIndex"), objectType(r, "sysOREntry").getIndexPart().getIndexPartVector());
  }

  /**
   * Renders a range as lower..upper. A single value such as 200 comes out as 200..200.
   */
  static String range(MIBRange r) {
    return r.getLowerValue() + ".." + r.getUpperValue();
  }

  @Test
  public void moduleIdentityAndComments() throws Exception {
    MIBModule m = testMib().getModule("TEST-MIB");
    // enterprises is 1.3.6.1.4.1, and the module identity adds its arc 4976.
    assertEquals("1.3.6.1.4.1.4976", m.getPrintableOid());
    assertEquals(2, m.getSMIVersion());
    // Text clauses such as LAST-UPDATED and DESCRIPTION keep their quotes.
    assertEquals("\"202401010000Z\"", m.getLastUpdated());
    assertEquals("\"A test module.\"", m.getDescription());
    assertEquals(1, m.getRevisionsVector().size());
    assertEquals("-- leading comment", m.getCopyrightComment());
    // Import sources follow the order of the FROM clauses, SNMPv2-SMI first.
    assertEquals("SNMPv2-SMI", m.getImportSources()[0]);
  }

  @Test
  public void tableIndexAugmentsImplied() throws Exception {
    MIBRepository r = testMib();
    MIBObjectType table = objectType(r, "testTable");
    assertEquals(2, table.getSyntax().getType());
    // The table's syntax names the row type from SEQUENCE OF TestEntry.
    assertEquals("TestEntry", table.getSyntax().getSyntax());
    MIBObjectType entry = objectType(r, "testEntry");
    // testObjects is 4976.1, testTable adds .1 and testEntry adds another .1, which gives
    // 1.3.6.1.4.1.4976.1.1.1.
    assertEquals("1.3.6.1.4.1.4976.1.1.1", entry.getPrintableOid());
    // The IMPLIED keyword is not part of the stored names; it shows up only as the flag checked
    // next.
    assertEquals(Arrays.asList("testIndex", "testName"), entry.getIndexPart().getIndexPartVector());
    assertTrue(entry.getIndexPart().getImplied());
    // The five columns come from the TestEntry SEQUENCE.
    assertEquals(5, entry.getTableEntriesVector().size());
    MIBObjectType xentry = objectType(r, "testXEntry");
    // AUGMENTS is stored as an index part with the augment flag set, listing the augmented entry
    // instead of index columns.
    assertTrue(xentry.getIndexPart().isAugment());
    assertEquals(Arrays.asList("testEntry"), xentry.getIndexPart().getIndexPartVector());
  }

  @Test
  public void enumsRangesAndTextualConventions() throws Exception {
    MIBRepository r = testMib();
    MIBSyntax state = objectType(r, "testState").getSyntax();
    assertEquals("INTEGER", state.getSyntax());
    // Enum order follows the source, so up is index 0 and down is index 1.
    assertEquals("down", state.getEnumsVector().get(1).getLabel());
    // The trailing comment after up(1), is attached to the enum it follows.
    assertEquals("-- running", state.getEnumsVector().get(0).getComment());
    assertEquals("1..65535", range(objectType(r, "testIndex").getSyntax().getRangesVector().get(0)));
    MIBSyntax name = objectType(r, "testName").getSyntax();
    assertEquals(3, name.getType());
    // The SIZE (1..32) refinement on DisplayString is stored as the object's first range.
    assertEquals("1..32", range(name.getRangesVector().get(0)));
    assertEquals(3, objectType(r, "testFlags").getSyntax().getEnumsVector().size());
    MIBTextualConvention level = (MIBTextualConvention) r.getObject("Level");
    assertEquals("\"d-1\"", level.getDisplayHint());
    assertEquals("Integer32", level.getSyntax().getSyntax());
    // The union (-10..100 | 200) becomes two ranges in source order, and the single value 200
    // becomes 200..200.
    assertEquals("-10..100", range(level.getSyntax().getRangesVector().get(0)));
    assertEquals("200..200", range(level.getSyntax().getRangesVector().get(1)));
    // UNITS keeps its quotes, like the other text clauses.
    assertEquals("\"tenths\"", objectType(r, "testLevel").getUnits());
    assertEquals("read-create", objectType(r, "testLevel").getAccess());
  }

  /**
   * Checks how DEFVAL braces are handled for each kind of syntax.
   */
  @Test
  public void defaultValues() throws Exception {
    MIBRepository r = testMib();
    // The outer DEFVAL braces are stripped for an enum label and for a number. A BITS default
    // keeps its inner braces, as "{ a, c }".
    assertEquals("down", objectType(r, "testState").getDefaultValue());
    assertEquals("5", objectType(r, "testLevel").getDefaultValue());
    assertEquals("{ a, c }", objectType(r, "testFlags").getDefaultValue());
  }

  @Test
  public void notificationsAndGroups() throws Exception {
    MIBRepository r = testMib();
    MIBNotifyType alarm = (MIBNotifyType) r.getObject("testAlarm");
    // The two arcs in { testMIB 0 1 } are appended in order, which gives 4976.0.1.
    assertEquals("1.3.6.1.4.1.4976.0.1", alarm.getPrintableOid());
    assertEquals(Arrays.asList("testState", "testLevel"), alarm.getVariablesVector());
    MIBGroup group = (MIBGroup) r.getObject("testGroup");
    // All five OBJECTS names of testGroup are kept.
    assertEquals(5, group.getObjectsVector().size());
    assertEquals(7, ((MIBGroup) r.getObject("testNotifications")).getType());
  }

  /**
   * Checks the nested parts of MODULE-COMPLIANCE and AGENT-CAPABILITIES.
   */
  @Test
  public void complianceAndCapabilities() throws Exception {
    MIBRepository r = testMib();
    MIBCompliance c = (MIBCompliance) r.getObject("testCompliance");
    MIBComplianceModule cm = c.getModules().get(0);
    // A MODULE clause with no module name, just a comment, gives a null module name.
    assertEquals(null, cm.getModuleName());
    assertEquals(Arrays.asList("testGroup"), cm.getMandatoryVector());
    // GROUP and OBJECT refinements share one variations list in source order: GROUP
    // testNotifications comes first and OBJECT testState second.
    MIBVariation group = (MIBVariation) cm.getVariationsVector().get(0);
    assertEquals("testNotifications", group.getVariation());
    MIBVariation object = (MIBVariation) cm.getVariationsVector().get(1);
    assertEquals("read-only", object.getAccess());
    // The refined syntax INTEGER { up(1) } has a single enum, separate from the object's own two.
    assertEquals(1, object.getSyntax().getEnumsVector().size());
    MIBAgentCaps ac = (MIBAgentCaps) r.getObject("testAgent");
    assertEquals("\"Agent 1.0\"", ac.getProductRelease());
    MIBSupportedModule sm = (MIBSupportedModule) ac.getModules().get(0);
    assertEquals("TEST-MIB", sm.getSupports());
    assertEquals(Arrays.asList("testGroup"), sm.getIncludes());
    MIBVariation v = (MIBVariation) sm.getVariationsVector().get(0);
    // VARIATION SYNTAX Level (0..100) reports the convention name Level as its syntax.
    assertEquals("Level", v.getSyntax().getSyntax());
    assertEquals("read-only", v.getAccess());
  }

  /**
   * Compiles an SMIv1 module that imports from the RFC1155-SMI, RFC-1212 and RFC-1215 base
   * modules.
   */
  @Test
  public void smiv1TrapType() throws Exception {
    MIBRepository r = compile(
        "TEST-V1-MIB DEFINITIONS ::= BEGIN\n" +
        "IMPORTS enterprises, Counter FROM RFC1155-SMI\n" +
        "        OBJECT-TYPE FROM RFC-1212\n" +
        "        TRAP-TYPE FROM RFC-1215;\n" +
        "testV1 OBJECT IDENTIFIER ::= { enterprises 4977 }\n" +
        "v1Table OBJECT-TYPE SYNTAX SEQUENCE OF V1Entry ACCESS not-accessible STATUS mandatory\n" +
        "    ::= { testV1 1 }\n" +
        "v1Entry OBJECT-TYPE SYNTAX V1Entry ACCESS not-accessible STATUS mandatory\n" +
        "    INDEX { INTEGER, v1Name } ::= { v1Table 1 }\n" +
        "V1Entry ::= SEQUENCE { v1Name OCTET STRING, v1Count Counter }\n" +
        "v1Name OBJECT-TYPE SYNTAX OCTET STRING (SIZE (0..8)) ACCESS read-only STATUS mandatory\n" +
        "    DESCRIPTION \"Name.\" ::= { v1Entry 1 }\n" +
        "v1Count OBJECT-TYPE SYNTAX Counter ACCESS read-only STATUS mandatory ::= { v1Entry 2 }\n" +
        "v1Trap TRAP-TYPE ENTERPRISE testV1 VARIABLES { v1Count } DESCRIPTION \"Trap.\" ::= 3\n" +
        "END\n", base);
    assertEquals(1, r.getModule("TEST-V1-MIB").getSMIVersion());
    MIBNotifyType trap = (MIBNotifyType) r.getObject("v1Trap");
    assertEquals(SMI.TRAP_TYPE, trap.getType());
    assertEquals("testV1", trap.getEnterprise());
    // The trap number 3 is placed under the ENTERPRISE OID plus an arc 0: testV1 is 4977, which
    // gives 1.3.6.1.4.1.4977.0.3.
    assertEquals("1.3.6.1.4.1.4977.0.3", trap.getPrintableOid());
    assertEquals(Arrays.asList("v1Count"), trap.getVariablesVector());
    // An SMIv1 INDEX may name a type, and INTEGER is kept as a string next to the column name.
    assertEquals(Arrays.asList("INTEGER", "v1Name"), objectType(r, "v1Entry").getIndexPart().getIndexPartVector());
    assertEquals("OCTET STRING", objectType(r, "v1Name").getSyntax().getSyntax());
  }

  @Test
  public void pibModule() throws Exception {
    // The SPPI repository starts from base and adds two PIB modules compiled from one text, which
    // shows that a single input may hold several modules in sequence.
    MIBRepository sppi = new MIBRepository();
    add(sppi, base);
    add(sppi, compile(
        "COPS-PR-SPPI PIB-DEFINITIONS ::= BEGIN\n" +
        "END\n" +
        "COPS-PR-SPPI-TC PIB-DEFINITIONS ::= BEGIN\n" +
        "IMPORTS Unsigned32, TEXTUAL-CONVENTION FROM COPS-PR-SPPI;\n" +
        "InstanceId ::= TEXTUAL-CONVENTION STATUS current DESCRIPTION \"Instance.\"\n" +
        "    SYNTAX Unsigned32 (1..4294967295)\n" +
        "END\n", base));
    MIBRepository r = compile(
        "TEST-PIB PIB-DEFINITIONS ::= BEGIN\n" +
        "IMPORTS MODULE-IDENTITY, OBJECT-TYPE, Unsigned32 FROM COPS-PR-SPPI\n" +
        "        InstanceId FROM COPS-PR-SPPI-TC\n" +
        "        enterprises FROM SNMPv2-SMI;\n" +
        "testPib MODULE-IDENTITY\n" +
        "    SUBJECT-CATEGORIES { all }\n" +
        "    LAST-UPDATED \"202401010000Z\" ORGANIZATION \"Test\" CONTACT-INFO \"nobody\"\n" +
        "    DESCRIPTION \"A PIB.\" ::= { enterprises 4978 }\n" +
        "testClasses OBJECT IDENTIFIER ::= { testPib 1 }\n" +
        "testPrcTable OBJECT-TYPE SYNTAX SEQUENCE OF TestPrcEntry PIB-ACCESS install\n" +
        "    STATUS current DESCRIPTION \"Table.\" ::= { testClasses 1 }\n" +
        "testPrcEntry OBJECT-TYPE SYNTAX TestPrcEntry STATUS current DESCRIPTION \"Row.\"\n" +
        "    PIB-INDEX { testPrcId } UNIQUENESS { testPrcValue } ::= { testPrcTable 1 }\n" +
        "TestPrcEntry ::= SEQUENCE { testPrcId InstanceId, testPrcValue Unsigned32 }\n" +
        "testPrcId OBJECT-TYPE SYNTAX InstanceId STATUS current DESCRIPTION \"Id.\"\n" +
        "    ::= { testPrcEntry 1 }\n" +
        "testPrcValue OBJECT-TYPE SYNTAX Unsigned32 STATUS current DESCRIPTION \"Value.\"\n" +
        "    INSTALL-ERRORS { tooBig(1) } ::= { testPrcEntry 2 }\n" +
        "END\n", sppi);
    PIBModule m = (PIBModule) r.getModule("TEST-PIB");
    // A PIB module reports an SMI version of -1.
    assertEquals(-1, m.getSMIVersion());
    assertEquals("all", m.getCategories().get(0).getLabel());
    PIBObjectType entry = (PIBObjectType) r.getObject("testPrcEntry");
    assertEquals("1.3.6.1.4.1.4978.1.1.1", entry.getPrintableOid());
    // PIB-INDEX gives a PIB index part whose isIndex flag is set.
    assertTrue(((PIBIndexPart) entry.getIndexPart()).isIndex());
    assertEquals(Arrays.asList("testPrcValue"), entry.getUniqueObjects());
    assertEquals("install", ((PIBObjectType) r.getObject("testPrcTable")).getAccess());
    // INSTALL-ERRORS entries are stored as labelled values like enums.
    assertEquals("tooBig", ((PIBObjectType) r.getObject("testPrcValue")).getInstallErrors().get(0).getLabel());
  }

  static final String FAULTY_MIB =
      "FAULTY-MIB DEFINITIONS ::= BEGIN\n" +
      "IMPORTS enterprises FROM SNMPv2-SMI;\n" +
      "bad  OBJECT IDENTIFIER ::= { enterprises 4979 \n" +
      "      OBJECT-TYPE }\n" +
      "good OBJECT IDENTIFIER ::= { enterprises 4980 }\n" +
      "END\n";

  /**
   * Checks that a syntax error is recorded rather than thrown, and that maxErrors turns the limit
   * into an exception.
   */
  @Test
  public void syntaxErrorIsRecordedAndParsingGoesOn() throws Exception {
    SMIParser parser = new SMIParser(new ByteArrayInputStream(FAULTY_MIB.getBytes("UTF-8")));
    SMIRepository tree = parser.Input("faulty");
    List errors = parser.getErrors();
    // Input returns a tree even though one syntax error was recorded.
    assertEquals(1, errors.size());
    SMIParseException pex = (SMIParseException) errors.get(0);
    assertEquals(SMIParseException.PARSE, pex.errorType);
    assertEquals(4, pex.fileError.getLine());
    assertEquals(7, pex.fileError.getColumn());
    assertEquals("OBJECT-TYPE", pex.fileError.getFound());
    // The tree is still usable: good resolves to 4980 and bad is left out. The visitor here is not
    // seeded with the parser's errors.
    tree.setImporter(new MIBRepositoryImporter(base));
    tree.createOids();
    SMI2Java visitor = new SMI2Java(tree, 0);
    tree.jjtAccept(visitor, new Vector());
    assertEquals("1.3.6.1.4.1.4980", visitor.getRepository().getObjectID("good").toString());
    assertEquals(null, visitor.getRepository().getObject("bad"));

    // Second run on the same text: with maxErrors at 1, the first error stops Input with a
    // ParseException, and that error is still in the list.
    parser = new SMIParser(new ByteArrayInputStream(FAULTY_MIB.getBytes("UTF-8")));
    parser.setMaxErrors(1);
    try {
      parser.Input("faulty");
      fail("parsing goes on after maxErrors");
    } catch (ParseException ex) {
      assertEquals(4, ex.getLine());
      assertEquals(1, parser.getErrors().size());
    }
  }

  /**
   * The error here is thrown rather than recorded.
   */
  @Test
  public void lexicalError() throws Exception {
    SMIParser parser = new SMIParser(new ByteArrayInputStream(
        "LEX-MIB DEFINITIONS ::= BEGIN\n  a OBJECT IDENTIFIER ::= { b # 1 }\nEND\n".getBytes("UTF-8")));
    try {
      parser.Input("lex");
      fail("no lexical error");
    } catch (TokenMgrError e) {
      assertEquals(SMIParseException.LEXICAL_ERROR, e.getErrorType());
      assertEquals(2, e.getLine());
      assertEquals(31, e.getColumn());
      assertEquals("#", e.getFound());
    }
  }

  /** Parses and creates the OIDs like compile, without visiting. */
  static SMIRepository parse(String text) throws Exception {
    // The parser is dropped, so syntax errors recorded during Input are never reported; imports
    // always come from base.
    SMIRepository tree = new SMIParser(new ByteArrayInputStream(text.getBytes("UTF-8"))).Input("test");
    tree.setImporter(new MIBRepositoryImporter(base));
    tree.createOids();
    return tree;
  }

  /** Visits the tree and returns the visitor, whose errors are not checked. */
  static SMI2Java visit(SMIRepository tree, SMI2Java visitor) throws Exception {
    tree.jjtAccept(visitor, new Vector());
    return visitor;
  }

  /**
   * Scans the visitor's errors and returns true at the first one of the given type, or false for
   * an empty list. Each entry is cast to SMIParseException.
   */
  static boolean hasError(SMI2Java visitor, int errorType) {
    for (Object e : visitor.getErrors()) {
      if (((SMIParseException) e).errorType == errorType) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void moduleInfoSorterPoolAndMissingModules() {
    // A-MIB imports B-MIB, which exists only in the pool; C-MIB imports X-MIB, which exists
    // nowhere.
    IModuleInfoSorter sorter = new IModuleInfoSorter(new IModuleInfo[] {
        new ModuleInfo("A-MIB", new String[] { "B-MIB" }), new ModuleInfo("C-MIB", new String[] { "X-MIB" }) });
    sorter.setPool(new IModuleInfo[] { new ModuleInfo("B-MIB", null) });
    // sort() reports false here, yet A-MIB is still placed first and X-MIB is listed as missing.
    assertFalse(sorter.sort());
    assertEquals("A-MIB", sorter.getSortedList()[0].getModuleName());
    assertEquals(Arrays.asList("X-MIB"), Arrays.asList(sorter.getMissingModules()));
  }

  @Test
  public void apiRepositoryChildren() throws Exception {
    // Fully qualified because the unqualified SMIRepository in this package is the parser's tree
    // class.
    com.taldatec.smi.SMIRepository r = new com.taldatec.smi.SMIRepository();
    MIBObject parent = testMib().getObject("testObjects");
    r.addObject(parent);
    r.addObject(testMib().getObject("testTable"));
    // testTable's OID is testObjects.1, so it is the one child of testObjects among the two
    // objects added.
    assertEquals(1, r.getChildren((IObject) parent).size());
  }

  @Test
  public void oidsResolvedWhenTheParentFollows() throws Exception {
    // x refers to later before later is defined, and createOids still resolves it to 4981.1.2.
    SMIRepository tree = parse(
        "LATER-MIB DEFINITIONS ::= BEGIN\n" +
        "IMPORTS enterprises FROM SNMPv2-SMI;\n" +
        "x OBJECT IDENTIFIER ::= { later 1 2 }\n" +
        "later OBJECT IDENTIFIER ::= { enterprises 4981 }\n" +
        "END\n");
    assertEquals("1.3.6.1.4.1.4981.1.2", tree.getObjectID("x").toString());

    SMIRepository rep = new SMIRepository();
    rep.addScope("EMPTY-MIB");
    // A node built with no name must not register any object under an empty name when its OID is
    // created.
    SMIObjectIdentifier unnamed = new SMIObjectIdentifier();
    unnamed.jjtAddChild(new SMIObjectEntry(null, "1"), 0);
    unnamed.createOid(rep);
    assertFalse(rep.isObjectKnown(""));

    SMIObjectIdentifier y = new SMIObjectIdentifier(new StringToken("y", null));
    y.jjtAddChild(new SMIObjectEntry("parent", null), 0);
    y.jjtAddChild(new SMIObjectEntry(null, "3"), 1);
    // While parent is unknown, getOid returns the unresolved name as it stands, and
    // getFirstUnresolvedSubId points to it.
    assertEquals(Arrays.asList("parent", "3"), Arrays.asList(y.getOid(rep)));
    assertEquals("parent", y.getFirstUnresolvedSubId(rep).string);
    rep.addKnownObject(new MIBObject(new ObjectID("1.3.6.1"), "parent"));
    assertEquals(Arrays.asList("1", "3", "6", "1", "3"), Arrays.asList(y.getOid(rep)));
  }

  @Test
  public void unknownModuleInOidIsReported() throws Exception {
    // The module-qualified name NO-SUCH-MIB.nothing cannot be resolved and there are no IMPORTS;
    // the visitor records UNDEF_NAME instead of throwing.
    SMIRepository tree = parse(
        "UNRES-MIB DEFINITIONS ::= BEGIN\n" +
        "x OBJECT IDENTIFIER ::= { NO-SUCH-MIB.nothing 1 }\n" +
        "END\n");
    assertTrue(hasError(visit(tree, new SMI2Java(tree, 0)), SMIParseException.UNDEF_NAME));
  }

  @Test
  public void augmentedEntryNotFoundIsReported() throws Exception {
    // AUGMENTS names an entry that is not defined anywhere, which is recorded as
    // INCONSISTENT_TABLE.
    SMIRepository tree = parse(
        "NOAUG-MIB DEFINITIONS ::= BEGIN\n" +
        "IMPORTS OBJECT-TYPE, Integer32, enterprises FROM SNMPv2-SMI;\n" +
        "t OBJECT-TYPE SYNTAX SEQUENCE OF E MAX-ACCESS not-accessible STATUS current DESCRIPTION \"T.\"\n" +
        "    ::= { enterprises 4982 }\n" +
        "e OBJECT-TYPE SYNTAX E MAX-ACCESS not-accessible STATUS current DESCRIPTION \"E.\"\n" +
        "    AUGMENTS { noSuchEntry } ::= { t 1 }\n" +
        "E ::= SEQUENCE { c Integer32 }\n" +
        "c OBJECT-TYPE SYNTAX Integer32 MAX-ACCESS read-only STATUS current DESCRIPTION \"C.\" ::= { e 1 }\n" +
        "END\n");
    assertTrue(hasError(visit(tree, new SMI2Java(tree, 0)), SMIParseException.INCONSISTENT_TABLE));
  }

  @Test
  public void contextTableWithColumnsOutOfOrderIsReported() throws Exception {
    MIBObjectType entry = (MIBObjectType) objectType(testMib(), "testEntry").getClone();
    // The column list is copied into a new Vector and then reversed, so the entry's columns run
    // testStatus to testIndex, against the TestEntry SEQUENCE order.
    Vector names = new Vector(entry.getTableEntriesVector());
    Collections.reverse(names);
    entry.setTableEntriesVector(names);
    entry.userObject = null;
    // The context module reuses TEST-MIB's name and module ID, holds one import and contains only
    // the altered entry.
    MIBModule ctx = new MIBModule("TEST-MIB", testMib().getModule("TEST-MIB").getModuleID());
    ctx.addImport(new MIBImport("SNMPv2-SMI", new Vector()));
    ctx.add(entry);
    // Parsing an empty TEST-MIB gives the tree a scope of that name for the visitor.
    SMIRepository tree = parse("TEST-MIB DEFINITIONS ::= BEGIN\nEND\n");
    SMI2Java visitor = new SMI2Java(tree, 0);
    tree.setScope("TEST-MIB", visitor);
    visitor.setParseContext(ctx, Collections.EMPTY_SET);
    // TEST_MIB's objects are copied into the visitor's repository so the column and row type names
    // can be found when checkSequence compares them.
    add(visitor.getRepository(), testMib());
    visitor.checkSequence(entry);
    assertTrue(hasError(visitor, SMIParseException.INCONSISTENT_TABLE));
  }

  @Test
  public void circularImportsBelowTheImportedModule() throws Exception {
    MIBRepository r = new MIBRepository();
    // Import graph: B-MIB imports C-MIB, C-MIB imports D-MIB and D-MIB imports C-MIB, so the
    // C-MIB/D-MIB loop is reached from B-MIB.
    String[][] imports = { { "B-MIB", "C-MIB" }, { "C-MIB", "D-MIB" }, { "D-MIB", "C-MIB" } };
    for (int i = 0; i < imports.length; i++) {
      MIBModule m = new MIBModule(imports[i][0], 4990 + i);
      m.setName(imports[i][0]);
      m.addImport(new MIBImport(imports[i][1], new Vector(Arrays.asList("x"))));
      r.addObject(m);
    }
    SMIRepository tree = new SMIRepository();
    tree.setImporter(new MIBRepositoryImporter(r));
    // A-MIB is not in the graph, so the result is null; with C-MIB the call returns B-MIB despite
    // the loop below it.
    assertEquals(null, tree.hasCircularImport("B-MIB", "A-MIB"));
    assertEquals("B-MIB", tree.hasCircularImport("B-MIB", "C-MIB"));
  }

  @Test
  public void pibModuleFollowedByMibModule() throws Exception {
    String text =
        "TEST-PIB PIB-DEFINITIONS ::= BEGIN\nEND\n" +
        "NEXT-MIB DEFINITIONS ::= BEGIN\n" +
        "IMPORTS enterprises FROM SNMPv2-SMI;\n" +
        "next OBJECT IDENTIFIER ::= { enterprises 4984 }\n" +
        "END\n";
    for (int lenient = 0; lenient < 2; lenient++) {
      // Each round parses anew because the node id is changed in place on the tree.
      SMIRepository tree = parse(text);
      // a PIB module node with the PIB node id
      ((SimpleNode) tree.jjtGetChild(0).jjtGetChild(0)).id = SMINodeTypes.PIB;
      // The first round uses the strict visitor and the second the lenient one; both must still
      // produce the module that follows the PIB.
      SMI2Java visitor = (lenient == 0) ? new SMI2Java(tree, 0) : new LenientSMI2Java(tree, 0);
      assertNotNull(visit(tree, visitor).getRepository().getModule("NEXT-MIB"));
    }
  }

  @Test
  public void writableAccess() {
    // read-write and write-only count as writable, while accessible-for-notify and not-implemented
    // do not.
    assertTrue(SMI.isWritable("read-write"));
    assertTrue(SMI.isWritable("write-only"));
    assertFalse(SMI.isWritable("accessible-for-notify"));
    assertFalse(SMI.isWritable("not-implemented"));
  }
}
