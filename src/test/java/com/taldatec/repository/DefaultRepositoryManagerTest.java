/*
 * Exercises DefaultRepositoryManager and TextFileRepositoryManager end to end. MIB text is parsed
 * from streams or files, stored in a temporary directory or through a listener, read back and
 * compared as printed SMI. setUp gives each test a fresh directory and manager, and most tests
 * call open(dir) before storing. Two MIB texts drive most cases: MIBS holds two modules, the first
 * importing from the second, and NOT_IN_GROUP parses only leniently. Many tests end by checking
 * dir.list() to prove that a failed or check-only call wrote nothing.
 */
package com.taldatec.repository;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.util.ChangeModuleID;
import com.taldatec.smi.SMIRepository;
import com.taldatec.smi.event.RepositoryEvent;
import com.taldatec.smi.event.RepositoryListener;
import com.taldatec.smiparser.ModuleInfo;
import com.taldatec.smiparser.SMIParseException;
import com.taldatec.test.smi.TestSMIRepositoryManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class DefaultRepositoryManagerTest {

  // TEST-A-MIB imports from TEST-B-MIB, which follows it in the same text
  private static final String MIBS =
      "TEST-A-MIB DEFINITIONS ::= BEGIN\n" +
      "IMPORTS\n" +
      "    MODULE-IDENTITY, OBJECT-TYPE, Integer32 FROM SNMPv2-SMI\n" +
      "    DisplayString FROM SNMPv2-TC\n" +
      "    OBJECT-GROUP FROM SNMPv2-CONF\n" +
      "    testB FROM TEST-B-MIB;\n" +
      "testA MODULE-IDENTITY\n" +
      "    LAST-UPDATED \"202401010000Z\"\n" +
      "    ORGANIZATION \"Test\"\n" +
      "    CONTACT-INFO \"Test\"\n" +
      "    DESCRIPTION \"Module A.\"\n" +
      "    ::= { testB 1 }\n" +
      "testAName OBJECT-TYPE\n" +
      "    SYNTAX      DisplayString (SIZE (0..32))\n" +
      "    MAX-ACCESS  read-only\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"A name.\"\n" +
      "    ::= { testA 1 }\n" +
      "testACount OBJECT-TYPE\n" +
      "    SYNTAX      Integer32 (0..100)\n" +
      "    MAX-ACCESS  read-only\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"A count.\"\n" +
      "    ::= { testA 2 }\n" +
      "testAGroup OBJECT-GROUP\n" +
      "    OBJECTS { testAName, testACount }\n" +
      "    STATUS  current\n" +
      "    DESCRIPTION \"The objects.\"\n" +
      "    ::= { testA 3 }\n" +
      "END\n" +
      "TEST-B-MIB DEFINITIONS ::= BEGIN\n" +
      "IMPORTS MODULE-IDENTITY, experimental FROM SNMPv2-SMI;\n" +
      "testB MODULE-IDENTITY\n" +
      "    LAST-UPDATED \"202401010000Z\"\n" +
      "    ORGANIZATION \"Test\"\n" +
      "    CONTACT-INFO \"Test\"\n" +
      "    DESCRIPTION \"Module B.\"\n" +
      "    ::= { experimental 4711 }\n" +
      "END\n";

  // testCName is in no OBJECT-GROUP: an error only when checked strictly
  private static final String NOT_IN_GROUP =
      "TEST-C-MIB DEFINITIONS ::= BEGIN\n" +
      "IMPORTS MODULE-IDENTITY, OBJECT-TYPE, Integer32, experimental FROM SNMPv2-SMI;\n" +
      "testC MODULE-IDENTITY\n" +
      "    LAST-UPDATED \"202401010000Z\"\n" +
      "    ORGANIZATION \"Test\"\n" +
      "    CONTACT-INFO \"Test\"\n" +
      "    DESCRIPTION \"Module C.\"\n" +
      "    ::= { experimental 4712 }\n" +
      "testCName OBJECT-TYPE\n" +
      "    SYNTAX      Integer32\n" +
      "    MAX-ACCESS  read-only\n" +
      "    STATUS      current\n" +
      "    DESCRIPTION \"A value.\"\n" +
      "    ::= { testC 1 }\n" +
      "END\n";

  /**
   * TemporaryFolder deletes its folders after each test, so stored modules never carry over
   * between tests.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private DefaultRepositoryManager drm;
  private File dir;

  @Before
  public void setUp() throws IOException {
    dir = tmp.newFolder("rep");
    drm = new DefaultRepositoryManager();
    drm.verbose = false;
  }

  /**
   * Uses the platform default charset; the texts are plain ASCII, so any default encodes them
   * alike.
   */
  private static InputStream in(String text) {
    return new ByteArrayInputStream(text.getBytes());
  }

  /**
   * Sorting makes the result independent of the order the manager returns infos in, giving for
   * example "[TEST-A-MIB, TEST-B-MIB]".
   */
  private static String names(ModuleInfo[] infos) {
    String[] n = new String[infos.length];
    for (int i = 0; i < n.length; i++) {
      n[i] = infos[i].getModuleName();
    }
    Arrays.sort(n);
    return Arrays.asList(n).toString();
  }

  private static String sorted(String[] names) {
    // Sorts a copy, so the caller's array is left as it is.
    String[] n = names.clone();
    Arrays.sort(n);
    return Arrays.asList(n).toString();
  }

  /**
   * Prints a module through a fresh SMIRepository, so that two modules can be compared as text.
   */
  private static String printModule(MIBModule m) {
    SMIRepository rep = new SMIRepository();
    rep.addObject(m);
    return rep.printModule(m.getModuleName());
  }

  /** The job of TestSMIRepositoryManager.testAddModule, on DRM with a temporary directory. */
  @Test
  public void parsedModuleSavedAndReadBackEqual() throws Exception {
    // The SNMPv2-MIB text is read by reflection from another test class; setAccessible allows this
    // even when the field is not public.
    Field f = TestSMIRepositoryManager.class.getDeclaredField("SNMPv2_MIB");
    f.setAccessible(true);
    drm.open(dir);
    // drm is also passed as the importer for this parse.
    MIBRepository rep = drm.createRepository(in((String) f.get(null)), drm);
    MIBModule m = rep.getModule("SNMPv2-MIB");
    drm.saveModule(m);
    // Saving writes exactly one file, named after the module.
    assertEquals("[SNMPv2-MIB]", Arrays.asList(new File(dir.getPath()).list()).toString());
    MIBModule o = drm.getModule("SNMPv2-MIB", true);
    // Equal printed SMI shows that storing and reading lose nothing the printer shows.
    assertEquals(printModule(m), printModule(o));
    assertNotNull(o.getObjectByName("sysDescr"));
  }

  /** CompileMIB's calls: modules of one file in any order, read back through every reader. */
  @Test
  public void compileIntoDirectoryAndReadBack() throws Exception {
    File mib = tmp.newFile("TEST-AB-MIB.txt");
    FileOutputStream out = new FileOutputStream(mib);
    out.write(MIBS.getBytes());
    out.close();
    drm.open(dir);
    ModuleInfo[] infos = drm.addModules(mib);
    assertEquals("[TEST-A-MIB, TEST-B-MIB]", names(infos));
    // Each info records the file its module came from.
    assertEquals(mib, infos[0].path);
    assertEquals("[TEST-A-MIB, TEST-B-MIB]", sorted(drm.getModuleNames()));
    // Both the manager's list and a scan of the directory must see the two new modules.
    assertEquals("[TEST-A-MIB, TEST-B-MIB]", sorted(drm.getModuleNamesFromDirectory()));
    assertEquals("[TEST-A-MIB, TEST-B-MIB]", names(drm.getModuleInfos()));
    assertNotNull(drm.getModuleInfos()[0].getLastUpdated());

    MIBModule a = drm.getModule("TEST-A-MIB", true);
    // testB is { experimental 4711 } and testA is { testB 1 }, which gives 1.3.6.1.3.4711.1.
    assertEquals("1.3.6.1.3.4711.1", a.getPrintableOid());
    assertTrue(Arrays.asList(a.getImportSources()).contains("TEST-B-MIB"));
    assertNotNull(a.getObjectByName("testACount"));
    // getObjects must return every object the stored module holds.
    assertEquals(a.size(), drm.getObjects("TEST-A-MIB").length);

    Hashtable imported = new Hashtable();
    // The table is filled with each imported module's name mapped to its module ID, including the
    // built-in SNMPv2-SMI.
    MIBObject[] objects = drm.getImportedObjects(imported, "TEST-A-MIB");
    assertTrue(imported.containsKey("TEST-B-MIB"));
    assertTrue(imported.containsKey("SNMPv2-SMI"));
    // The ID recorded for TEST-B-MIB must be the one in its stored module.
    assertEquals(drm.getModule("TEST-B-MIB", true).getModuleID(), imported.get("TEST-B-MIB"));
    boolean found = false;
    for (MIBObject o : objects) {
      // DisplayString comes from SNMPv2-TC, so the imported objects include those of built-in
      // modules.
      found |= "DisplayString".equals(o.getName());
    }
    assertTrue(found);

    assertTrue(drm.isModuleAvailable("TEST-B-MIB"));
    // SNMPv2-TC is never stored in dir, which later holds only TEST-B-MIB, yet it counts as
    // available.
    assertTrue(drm.isModuleAvailable("SNMPv2-TC"));
    assertFalse(drm.isModuleAvailable("TEST-X-MIB"));

    // re-compiling keeps the module IDs; a new module gets a new one
    Integer idA = a.getModuleID();
    // Compiles the same text again, this time from a stream.
    drm.addModules(in(MIBS), "again");
    assertEquals(idA, drm.getModule("TEST-A-MIB", true).getModuleID());
    // createModuleID returns the existing ID for a known name and a different ID for an unknown
    // one.
    assertEquals(idA, drm.createModuleID("TEST-A-MIB"));
    assertFalse(idA.equals(drm.createModuleID("TEST-Z-MIB")));

    assertTrue(drm.removeModule("TEST-A-MIB"));
    // Removal deletes the module's file; a second removal finds nothing and returns false.
    assertEquals("[TEST-B-MIB]", sorted(dir.list()));
    assertFalse(drm.removeModule("TEST-A-MIB"));
  }

  /** Checking, parsing and module infos leave the repository untouched. */
  @Test
  public void checkAndInfosDoNotStore() throws Exception {
    drm.open(dir);
    // Neither check form may store anything, which the last assertion of this test confirms.
    assertEquals("[TEST-A-MIB, TEST-B-MIB]", names(drm.checkModules(in(MIBS), false)));
    drm.checkModules(in(MIBS));
    // A base repository of the built-in modules and their objects resolves the imports of MIBS
    // without the manager storing anything.
    MIBRepository base = new MIBRepository();
    for (String name : drm.getBuiltinModuleNames()) {
      MIBModule m = drm.getModule(name, true);
      base.addObject(m);
      base.addAllObjects(m.getObjects());
    }
    MIBRepository rep = drm.createRepository(in(MIBS), new MIBRepositoryImporter(base));
    // The result holds just the two parsed modules, not the built-ins kept in base.
    assertEquals(2, rep.moduleCount());

    ModuleInfo[] infos = drm.getModuleInfo(in(MIBS), "stream");
    assertEquals("[TEST-A-MIB, TEST-B-MIB]", names(infos));
    // The order of infos is not fixed, so TEST-A-MIB is picked by name.
    ModuleInfo a = infos[0].getModuleName().equals("TEST-A-MIB") ? infos[0] : infos[1];
    assertTrue(a.importsFrom("TEST-B-MIB"));
    // importsFrom must cover every IMPORTS source, including SNMPv2-CONF, which supplies only
    // OBJECT-GROUP.
    assertTrue(a.importsFrom("SNMPv2-CONF"));
    assertNotNull(a.getLastUpdated());

    File mibDir = tmp.newFolder("mibs");
    FileOutputStream out = new FileOutputStream(new File(mibDir, "c.txt"));
    out.write(NOT_IN_GROUP.getBytes());
    out.close();
    // Reading infos from a directory scans its files, and each info keeps the file it came from.
    infos = drm.getModuleInfo(mibDir);
    assertEquals("[TEST-C-MIB]", names(infos));
    assertEquals(new File(mibDir, "c.txt"), infos[0].path);
    // None of the calls above stored anything in dir.
    assertEquals(0, dir.list().length);
  }

  /** The job of DumpObjectNames and refresh: all stored modules with their objects in one repository. */
  @Test(timeout = 30000)
  public void refreshAddsEveryStoredModule() throws Exception {
    drm.open(dir);
    drm.addModules(in(MIBS), "refresh");
    MIBRepository rep = new MIBRepository();
    List added = new java.util.ArrayList();
    // refresh fills rep with the stored modules and puts the names of the modules it added into
    // the list.
    assertTrue(drm.refresh(rep, added, new java.util.ArrayList(), false));
    assertEquals("[TEST-A-MIB, TEST-B-MIB]", sorted((String[]) added.toArray(new String[0])));
    // testACount is { testA 2 }, so 1.3.6.1.3.4711.1 plus 2 gives 1.3.6.1.3.4711.1.2.
    assertEquals("1.3.6.1.3.4711.1.2", rep.getObject("testACount").getPrintableOid());
  }

  /** Storage through InMemoryRepository instead of a directory (no open). */
  @Test
  public void listenerStorage() throws Exception {
    InMemoryRepository mem = new InMemoryRepository();
    // No directory is opened here; the listener receives the written modules, and drm must still
    // list and read them.
    drm.addRepositoryListener(mem);
    drm.addModules(in(MIBS), "mem");
    assertEquals("[TEST-A-MIB, TEST-B-MIB]", sorted(mem.listModuleNames()));
    assertEquals("[TEST-A-MIB, TEST-B-MIB]", sorted(drm.getModuleNames()));
    assertNotNull(drm.getModule("TEST-A-MIB", true).getObjectByName("testAName"));
    // built-in modules come from the resources
    assertEquals(-1, drm.getModule("SNMPv2-SMI", true).getModuleID().intValue());
    try {
      // With true, an unknown name throws FileNotFoundException; the one-argument form returns
      // null instead.
      drm.getModule("TEST-X-MIB", true);
      fail();
    }
    catch (FileNotFoundException expected) {
    }
    assertNull(drm.getModule("TEST-X-MIB"));
    // Removal goes through the listener, and a second attempt returns false.
    assertTrue(drm.removeModule("TEST-A-MIB"));
    assertFalse(drm.removeModule("TEST-A-MIB"));
    assertEquals("[TEST-B-MIB]", sorted(drm.getModuleNames()));
  }

  /** A RuntimeException from the write listener (the licence hook) stores nothing. */
  @Test
  public void writeListenerVetoStoresNothing() throws Exception {
    drm.open(dir);
    drm.addRepositoryListener(new RepositoryListener() {
      public void writeModule(RepositoryEvent e) {
        assertNotNull(e.getModule());
        // Throwing from writeModule refuses the write; the test expects this exception to reach
        // the addModules caller.
        throw new RuntimeException("refused " + e.getModule().getPrintableOid());
      }
      public void readModule(RepositoryEvent e) { }
      public void deleteModule(RepositoryEvent e) { }
      public String[] listModuleNames() { return null; }
    });
    try {
      drm.addModules(in(MIBS), "vetoed");
      fail();
    }
    catch (RuntimeException expected) {
      // Both modules' OIDs start with 1.3.6.1.3.4711, so whichever one is written first matches.
      assertTrue(expected.getMessage().startsWith("refused 1.3.6.1.3.4711"));
    }
    // dir stays empty, so neither module was stored.
    assertEquals(0, dir.list().length);
  }

  @Test
  public void lenientAcceptsWhatStrictRejects() throws Exception {
    drm.open(dir);
    try {
      drm.addModules(in(NOT_IN_GROUP), "strict");
      fail();
    }
    catch (SMIParseException expected) {
      assertEquals(SMIParseException.NOT_IN_GROUP, expected.errorType);
    }
    assertEquals(0, dir.list().length);
    // The same text is accepted leniently, and the stored module records the lenient parse mode.
    drm.addModulesLeniently(in(NOT_IN_GROUP), "lenient");
    assertEquals(RepositoryManager.PARSE_MODE_LENIENT,
                 drm.getModule("TEST-C-MIB", true).getParseMode());
  }

  @Test
  public void lenientModuleMayEndWithoutEnd() throws Exception {
    drm.open(dir);
    // Removing every "END\n" drops the module's only END line.
    String noEnd = NOT_IN_GROUP.replace("END\n", "");
    try {
      drm.addModules(in(noEnd), "strict");
      fail();
    }
    catch (SMIParseException expected) {
    }
    drm.addModulesLeniently(in(noEnd), "lenient");
    assertNotNull(drm.getModule("TEST-C-MIB", true).getObjectByName("testCName"));
  }

  @Test
  public void missingImportReportedWithLineAndColumn() throws Exception {
    drm.open(dir);
    String text = NOT_IN_GROUP.replace("FROM SNMPv2-SMI;", "FROM SNMPv2-SMI\n   foo FROM NO-SUCH-MIB;");
    try {
      drm.addModules(in(text), "missing");
      fail();
    }
    catch (SMIParseException pex) {
      // The exception carries a list of errors, and the first one must be the unknown import.
      SMIParseException first = pex.getErrorList().get(0);
      assertEquals(SMIParseException.IMPORT_UNKNOWN, first.errorType);
      String errorText = DefaultRepositoryManager.getErrorText(first);
      assertTrue(errorText, errorText.startsWith("Line 3, column "));
      assertTrue(errorText, errorText.contains("NO-SUCH-MIB"));
    }
    // Without a position, the text is just the message, the number and the name, with no "Line"
    // prefix.
    assertEquals("Unknown import module (1100) - NO-SUCH-MIB",
                 DefaultRepositoryManager.getErrorText(new SMIParseException("NO-SUCH-MIB", 1100)));
    assertEquals(0, dir.list().length);
  }

  @Test
  public void textFileRepository() throws Exception {
    TextFileRepositoryManager text = new TextFileRepositoryManager();
    text.verbose = false;
    text.open(dir);
    text.addModules(in(MIBS), "text");
    Properties index = new Properties();
    // The text manager keeps module-index.properties, which maps NAME.file to a path and NAME.id
    // to a module ID.
    FileInputStream is = new FileInputStream(new File(dir, "module-index.properties"));
    index.load(is);
    is.close();
    assertEquals(new File(dir, "TEST-A-MIB").getPath(), index.getProperty("TEST-A-MIB.file"));
    // The module's file contains its MIB definition text.
    assertTrue(new String(java.nio.file.Files.readAllBytes(new File(dir, "TEST-A-MIB").toPath())).
               contains("TEST-A-MIB DEFINITIONS ::= BEGIN"));

    // A second manager on the same directory must rebuild everything from the index and the files.
    TextFileRepositoryManager again = new TextFileRepositoryManager();
    again.verbose = false;
    again.open(dir);
    assertEquals("[TEST-A-MIB, TEST-B-MIB]", sorted(again.getModuleNames()));
    assertTrue(again.isModuleAvailable("TEST-A-MIB"));
    assertEquals(printModule(text.getModule("TEST-A-MIB", true)),
                 printModule(again.getModule("TEST-A-MIB", true)));
    for (String name : new String[] { "TEST-A-MIB", "TEST-B-MIB" }) {
      // The module IDs read back must match those recorded in the index.
      assertEquals(index.getProperty(name+".id"), again.getModule(name, true).getModuleID()+"");
    }
    assertTrue(again.removeModule("TEST-A-MIB"));
    try {
      again.getModule("TEST-A-MIB", true);
      fail("removed, but read from the cache");
    }
    catch (FileNotFoundException expected) {
    }
  }

  @Test
  public void textFileCacheHitClosesTheModuleFile() throws Exception {
    TextFileRepositoryManager text = new TextFileRepositoryManager();
    text.verbose = false;
    text.open(dir);
    text.addModules(in(MIBS), "text");
    // Moves the file's time a minute into the past, so it is older than the first read below.
    new File(dir, "TEST-B-MIB").setLastModified(System.currentTimeMillis() - 60000);
    text.getModule("TEST-B-MIB", true);
    // Counts this process's open file descriptors; /proc/self/fd exists only on Linux.
    int open = new File("/proc/self/fd").list().length;
    assertEquals("TEST-B-MIB", text.getModule("TEST-B-MIB", true).getModuleName());
    // An equal count shows that the cached read left no file open.
    assertEquals(open, new File("/proc/self/fd").list().length);
  }

  @Test
  public void changeModuleIDOnWrittenDirectory() throws Exception {
    drm.open(dir);
    drm.addModules(in(MIBS), "ids");
    int idA = drm.getModule("TEST-A-MIB", true).getModuleID().intValue();
    int idB = drm.getModule("TEST-B-MIB", true).getModuleID().intValue();
    // -i on the directory negates the module IDs of the stored modules and of their objects, so an
    // ID of 5 becomes -5.
    ChangeModuleID.main(new String[] { "-i", dir.getPath() });
    MIBModule a = drm.getModule("TEST-A-MIB", true);
    assertEquals(-idA, a.getModuleID().intValue());
    assertEquals(-idA, a.getObjectByName("testAName").getModuleID().intValue());
    assertEquals(-idB, drm.getModule("TEST-B-MIB", true).getModuleID().intValue());
    // -n sets the ID in a single module file, here to 77.
    ChangeModuleID.main(new String[] { "-n", new File(dir, "TEST-A-MIB").getPath(), "77" });
    assertEquals(77, drm.getModule("TEST-A-MIB", true).getModuleID().intValue());
  }

  /** The programs stand behind the licence check: CompileMIB from its README command. */
  @Test
  public void compileMIBRefusedWithoutLicence() throws Exception {
    File mib = tmp.newFile("TEST-AB-MIB.txt");
    // Runs CompileMIB in a separate JVM with this test's classpath, as it would run from the
    // command line.
    ProcessBuilder pb = new ProcessBuilder(
        new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", System.getProperty("java.class.path"),
        "com.taldatec.smi.examples.CompileMIB", "LICENSE", "KEY", dir.getPath(), mib.getPath());
    File log = tmp.newFile("compile.log");
    // Merges stderr into stdout and writes both to compile.log.
    pb.redirectErrorStream(true).redirectOutput(log);
    // The refusal must end the process with exit status 1.
    assertEquals(1, pb.start().waitFor());
    String output = new String(java.nio.file.Files.readAllBytes(log.toPath()));
    assertTrue(output, output.contains("Invalid license, aborting!"));
    // mib is an empty file, and dir must stay empty.
    assertEquals(0, dir.list().length);
  }
}
