package com.taldatec.mib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taldatec.mib.pib.PIBIndexPart;
import com.taldatec.mib.pib.PIBObjectType;
import com.taldatec.smiparser.SMI;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * The in-memory MIB model: copies, SMI output, default values, range
 * normalization and the conversion to SMIv1.
 */
public class MIBModelTest {

  private static MIBModule module(String oid, String name, int moduleID) {
    MIBModule m = new MIBModule(new ObjectID(oid), name);
    m.setModuleName("TEST-MIB");
    m.setModuleID(new Integer(moduleID));
    m.setSMIVersion(2);
    return m;
  }

  private static MIBObjectType objectType(String oid, String name, String syntax) {
    MIBObjectType ot = new MIBObjectType(new ObjectID(oid), name, new Integer(5));
    ot.setSyntax(new MIBSyntax(syntax, 0));
    ot.setAccess("read-write");
    ot.setStatus("current");
    return ot;
  }

  private static Vector<String> names(String... names) {
    return new Vector<String>(Arrays.asList(names));
  }

  /** Cloning a module copies an import entry that has no import list yet. */
  @Test
  public void cloneModuleWithEmptyImport() {
    MIBModule m = module("1.3.6.1.3.4976", "testMIB", 5);
    m.addImport(new MIBImport("SNMPv2-SMI"));
    MIBModule copy = (MIBModule) m.getClone();
    assertEquals("SNMPv2-SMI", copy.getImports()[0].getSource());
    assertNull(copy.getImports()[0].getImports());
  }

  /**
   * A MODULE-IDENTITY whose parent lies in the same module is printed
   * under the first parent outside the module, also when the module IDs
   * are equal but separate Integer objects.
   */
  @Test
  public void moduleIdentityUnderParentOfSameModule() {
    MIBRepository rep = new MIBRepository(true);
    MIBObject root = new MIBObject(new ObjectID("1.3.6.1.3.4976"), "testRoot", new Integer(5));
    MIBModule m = module("1.3.6.1.3.4976.1", "testMIB", 5);
    m.add(root);
    rep.addObject(m);
    rep.addObject(root);
    String smi = m.toSMI(SMI.STANDARD, 2, rep, "\n");
    assertTrue(smi, smi.contains("::= { experimental "));
  }

  /** In HTML compare mode an unchanged REFERENCE is not underlined. */
  @Test
  public void compareUnchangedReference() {
    MIBRepository rep = new MIBRepository(true);
    MIBObjectType o = objectType("1.3.6.1.3.4976.1", "testName", "OCTET STRING");
    o.setDescription("A name.");
    o.setReference("RFC 2578");
    rep.addObject(o);
    CompareResult cr = new CompareResult(CompareResult.UNCHANGED);
    cr.other = o.getClone();
    o.userObject = cr;
    String smi = o.toSMI(SMI.HTML, 2, rep, "\n");
    assertTrue(smi, smi.contains("RFC 2578"));
    assertFalse(smi, smi.contains("<u>"));
  }

  /** An IpAddress default value with octets of 128 and more. */
  @Test
  public void ipAddressDefaultValue() {
    MIBObjectType ot = objectType("1.3.6.1.3.4976.1", "testAddr", "IpAddress");
    ot.setDefaultValue("'C0A800FF'h");
    assertEquals("192.168.0.255", ot.getDefaultValueAsObject(new MIBRepository()));
  }

  /** A range that overlaps two normalized ranges joins them into one. */
  @Test
  public void normalizeOverlappingRanges() {
    Vector<MIBRange> in = new Vector<MIBRange>(Arrays.asList(
        new MIBRange(1, 5), new MIBRange(10, 20), new MIBRange(4, 12)));
    Vector<MIBRange> normalized = new Vector<MIBRange>();
    assertFalse(MIBRange.normalizeRanges(in, normalized));
    assertEquals(Arrays.asList(new MIBRange(1, 20)), normalized);
  }

  /**
   * PIB index parts: a clone keeps the EXTENDS keyword, and compare mode
   * works against an object with a PIB index part but no MIB INDEX.
   */
  @Test
  public void pibObjectTypeIndexParts() {
    PIBObjectType entry = new PIBObjectType(new ObjectID("1.3.6.1.3.4976.2.1"), "testEntry", new Integer(5));
    entry.setSyntax(new MIBSyntax("TestEntry", 0));
    entry.setStatus("current");
    entry.setIndexPart(new PIBIndexPart(PIBIndexPart.EXTENDS, names("testBaseEntry")));
    String smi = entry.getClone().toSMI(SMI.STANDARD, 0, new MIBRepository(), "\n");
    assertTrue(smi, smi.contains("EXTENDS {"));

    PIBObjectType other = (PIBObjectType) entry.getClone();
    other.setMibIndexPart(new MIBIndexPart(MIBIndexPart.INDEX, names("testIndex")));
    CompareResult cr = new CompareResult(CompareResult.CHANGED);
    cr.other = entry;
    other.userObject = cr;
    smi = other.toSMI(SMI.HTML, 0, new MIBRepository(), "\n");
    assertTrue(smi, smi.contains("testIndex"));
  }

  /** Converting an SMIv2 module without IMPORTS, with a BITS default value. */
  @Test
  public void convertToSMIv1() {
    MIBRepository rep = new MIBRepository(true);
    MIBModule m = module("1.3.6.1.3.4976", "testMIB", 5);
    MIBObjectType ot = objectType("1.3.6.1.3.4976.1", "testBits", "BITS");
    ot.getSyntax().addEnum(new MIBEnum("first", "0"));
    ot.getSyntax().addEnum(new MIBEnum("last", "15"));
    ot.setDefaultValue("{ first, last }");
    m.add(ot);
    rep.addObject(m);
    rep.addObject(ot);
    m.convertToSMIv1(rep);
    assertEquals("'8001'h", ot.getDefaultValue());
    assertEquals("OCTET STRING", ot.getSyntax().getSyntax());
  }
}
