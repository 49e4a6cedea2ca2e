/*
 * Exercises SmiManager end to end: compiling modules from streams, files, directories and zip
 * archives, loading, unloading and deleting them, and converting OIDs and values between numbers
 * and text. Before each test a fresh manager over an in-memory repository driver compiles and
 * loads TEST-MIB. After each test SNMP4J's global OID and variable text formats are reset, because
 * snmp4jUsesMibNames installs the manager as both, and leaving it there would change how later
 * tests print. DESCR, LOAD, STATE and INDEX are the numeric OIDs shared by the tests.
 */
package com.talvador.smi;

import static org.junit.Assert.*;

import com.taldatec.snmp.ValueConverter;
import com.talvador.smi.util.MemRepositoryDriver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.snmp4j.SNMP4JSettings;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.SimpleOIDTextFormat;
import org.snmp4j.util.SimpleVariableTextFormat;

/**
 * Runs the jobs of {@link SmiManager} without a licence, on the modules
 * under src/test/resources/com/talvador/smi.
 */
public class SmiManagerTest {

	private static final String DESCR = "1.3.6.1.3.4711.1.0";
	private static final String LOAD = "1.3.6.1.3.4711.2.0";
	/**
	 * STATE is a column OID; instances are built by appending INDEX.
	 */
	private static final String STATE = "1.3.6.1.3.4711.3.1.6";
	/** 7, "ab.c", 10.0.0.1, 1.3.6.1 and IMPLIED "k" */
	private static final String INDEX = "7.4.97.98.46.99.10.0.0.1.4.1.3.6.1.107";

	/**
	 * A fresh folder for each test, deleted afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private SmiManager smi;

	@Before
	public void compileTestMib() throws Exception {
		// null is passed as the first constructor argument. compile returns the names of the
		// modules it added.
		smi = new SmiManager(null, new MemRepositoryDriver());
		assertArrayEquals(new String[] { "TEST-MIB" }, smi.compile(mib("TEST-MIB")));
		assertTrue(smi.loadModule("TEST-MIB"));
	}

	@After
	public void resetSnmp4j() {
		SNMP4JSettings.setOIDTextFormat(new SimpleOIDTextFormat());
		SNMP4JSettings.setVariableTextFormat(new SimpleVariableTextFormat());
	}

	/**
	 * The name given here is the one error messages report as the module name (see the
	 * TEST-BAD-MIB check).
	 */
	private static NamedInputStream mib(String name) {
		return new NamedInputStream(SmiManagerTest.class.getResourceAsStream(name + ".mib"),
				name + ".mib");
	}

	private static File file(String name) throws Exception {
		return new File(SmiManagerTest.class.getResource(name + ".mib").toURI());
	}

	/**
	 * Converts dotted text to the int array form the manager's format and parse methods use.
	 */
	private static int[] oid(String dotted) {
		return new OID(dotted).getValue();
	}

	@Test
	public void repositoryDirectoryKeepsCompiledModules() throws Exception {
		File dir = folder.newFolder();
		// Compiles into a directory, then a second manager opened on the same directory has to
		// list and load the module from there.
		assertArrayEquals(new String[] { "TEST-MIB" },
				new SmiManager(null, dir).compile(file("TEST-MIB")));
		SmiManager reopened = new SmiManager(null, dir);
		assertArrayEquals(new String[] { "TEST-MIB" }, reopened.listModules());
		assertTrue(reopened.loadModule("TEST-MIB"));
		assertEquals("testDescr.0", reopened.format(oid(DESCR)));
		try {
			// A plain file is not accepted as a repository directory and raises IOException.
			new SmiManager(null, folder.newFile());
			fail("a file is no repository directory");
		}
		catch (IOException expected) {
		}
	}

	@Test
	public void batchCompilesZipInImportOrder() throws Exception {
		File zip = folder.newFile("mibs.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// The zip holds TEST-SUB-MIB ahead of TEST-MIB, so compiling TEST-MIB first has to come
		// from import sorting.
		for (String name : new String[] { "TEST-SUB-MIB", "TEST-MIB" }) {
			out.putNextEntry(new ZipEntry(name + ".mib"));
			Files.copy(file(name).toPath(), out);
		}
		out.close();
		SmiManager fresh = new SmiManager(null, new MemRepositoryDriver());
		final List<String> compiled = new ArrayList<String>();
		CompilationMonitor monitor = new CompilationMonitor() {
			public boolean loadingProgress(String name, int current, int count) {
				return true;
			}
			public boolean sortingProgress(String name, int current, int count) {
				return true;
			}
			public boolean compilationProgress(String name, int current, int count) {
				compiled.add(name);
				return true;
			}
		};
		// One result per module plus one for the failed file: TEST-MIB, then TEST-BAD-MIB with no
		// module names, then TEST-SUB-MIB.
		List<CompilationResult> results = fresh.compile(
				new File[] { zip, file("TEST-BAD-MIB") }, monitor, true, false, false);
		assertEquals(3, results.size());
		assertEquals(Arrays.asList("TEST-MIB", "TEST-SUB-MIB"), compiled);
		assertEquals(Arrays.asList("TEST-MIB"), results.get(0).getModuleNames());
		assertEquals(Arrays.asList("TEST-SUB-MIB"), results.get(2).getModuleNames());
		assertTrue(results.get(1).getFileName().endsWith("TEST-BAD-MIB.mib"));
		assertNull(results.get(1).getModuleNames());
		assertEquals(1500, results.get(1).getSmiErrorList().get(0).getErrorNumber());
		assertEquals("testCount.0", fresh.format(oid("1.3.6.1.3.4711.10.1.0")));
		assertTrue(fresh.isModuleLoaded("TEST-SUB-MIB"));
		SmiManager single = new SmiManager(null, new MemRepositoryDriver());
		single.compile(new File[] { file("TEST-MIB") }, null, true, false, false);
		// Modules compiled by this batch call can be formatted without calling loadModule.
		assertEquals("testState.7.\"ab.c\".10.0.0.1.4.1.3.6.1.'6b'", single.format(oid(STATE + "." + INDEX)));
		// installed modules are skipped unless forced
		assertTrue(fresh.compile(new File[] { zip }, null, false, false, false).isEmpty());
		// The same zip compiles again when the last two flags are set.
		assertEquals(2, fresh.compile(new File[] { zip }, null, false, true, true).size());
		// the files opened for a batch are closed again
		int open = new File("/proc/self/fd").list().length;
		fresh.compile(new File[] { zip, file("TEST-BAD-MIB") }, null, false, false, false);
		assertEquals(open, new File("/proc/self/fd").list().length);
	}

	@Test
	public void moduleThatFailsToCompileReportsErrorRows() throws Exception {
		try {
			// NoSuchType at row 14, column 17 is reported with that text and the stream name in
			// brackets. Nothing is added to the repository.
			smi.compile(mib("TEST-BAD-MIB"));
			fail("NoSuchType is unknown");
		}
		catch (SmiParseException ex) {
			SmiError error = ex.getErrorList().get(0);
			assertEquals("TEST-BAD-MIB.mib", error.getModuleName());
			assertEquals(14, error.getRow());
			assertEquals(17, error.getColumn());
			assertEquals(1500, error.getErrorNumber());
			assertTrue(error.getMessage(), error.getMessage().startsWith("[TEST-BAD-MIB.mib] "));
			assertEquals("NoSuchType", error.getDefectiveText());
		}
		assertArrayEquals(new String[] { "TEST-MIB" }, smi.listModules());
	}

	@Test
	public void enterpriseModuleIsRefusedWithoutLicence() throws Exception {
		try {
			// With the null first constructor argument, compiling TEST-ENTERPRISE-MIB throws an
			// error that mentions enterprise, and nothing is added.
			smi.compile(mib("TEST-ENTERPRISE-MIB"));
			fail("enterprise modules need a licence");
		}
		catch (Exception expected) {
			assertTrue(expected.toString(), expected.getMessage().contains("enterprise"));
		}
		assertArrayEquals(new String[] { "TEST-MIB" }, smi.listModules());
	}

	@Test
	public void loadsModulesWithTheirImportsAndUnloadsThem() throws Exception {
		smi.compile(mib("TEST-SUB-MIB"));
		SmiManager fresh = new SmiManager(null, new MemRepositoryDriver());
		// compile alone does not load a module; loadModule and unloadModule switch it, and loading
		// an unknown name returns false.
		fresh.compile(mib("TEST-MIB"));
		fresh.compile(mib("TEST-SUB-MIB"));
		assertFalse(fresh.isModuleLoaded("TEST-SUB-MIB"));
		assertTrue(fresh.loadModule("TEST-SUB-MIB"));
		assertTrue(Arrays.asList(fresh.getLoadedModuleNames()).contains("TEST-SUB-MIB"));
		assertEquals("testSubMIB", fresh.format(oid("1.3.6.1.3.4711.10")));
		assertTrue(fresh.unloadModule("TEST-SUB-MIB"));
		assertFalse(fresh.isModuleLoaded("TEST-SUB-MIB"));
		assertFalse(fresh.loadModule("NO-SUCH-MIB"));
	}

	@Test
	public void deleteReportsDependantsUnlessForced() throws Exception {
		smi.compile(mib("TEST-SUB-MIB"));
		assertEquals(new HashSet<String>(Arrays.asList("TEST-MIB", "TEST-SUB-MIB")),
				new HashSet<String>(Arrays.asList(smi.listModules())));
		// Without force, deleteModule returns the dependants and deletes nothing. An unknown name
		// comes back as the only entry. Forced deletion returns an empty list and removes TEST-MIB
		// while leaving TEST-SUB-MIB in place.
		assertEquals(Arrays.asList("TEST-SUB-MIB"), smi.deleteModule("TEST-MIB", false));
		assertEquals(Arrays.asList("NO-SUCH-MIB"), smi.deleteModule("NO-SUCH-MIB", false));
		assertEquals(Collections.emptyList(), smi.deleteModule("TEST-MIB", true));
		assertArrayEquals(new String[] { "TEST-SUB-MIB" }, smi.listModules());
	}

	@Test
	public void formatsOidsInEachStyle() {
		int[] instance = oid(STATE + "." + INDEX);
		// By default the OID index keeps its length 4, and the IMPLIED string byte 107 appears as
		// quoted hex '6b'. The decoded style drops that length and uses double quotes.
		assertEquals("testState.7.\"ab.c\".10.0.0.1.4.1.3.6.1.'6b'", smi.format(instance));
		smi.setOidFormat(SmiManager.OIDFormat.ObjectNameAndDecodedIndex);
		assertEquals("testState.7.\"ab.c\".10.0.0.1.1.3.6.1.\"6b\"", smi.format(instance));
		smi.setOidFormat(SmiManager.OIDFormat.ObjectNameNumIndex);
		assertEquals("testState." + INDEX, smi.format(instance));
		smi.setOidFormat(SmiManager.OIDFormat.Numbers);
		assertEquals(STATE + "." + INDEX, smi.format(instance));
		// In the Numbers style the round-trip text is the plain number string.
		assertEquals(STATE + "." + INDEX, smi.formatForRoundTrip(instance));
	}

	@Test
	public void parsesOidText() throws Exception {
		assertArrayEquals(oid(DESCR), smi.parse(DESCR));
		assertArrayEquals(oid(DESCR), smi.parse("testDescr.0"));
		// "#h61:62" gives the hex bytes 97 and 98 as a string, encoded with its length 2.
		assertArrayEquals(oid(STATE + ".7.2.97.98.10.0.0.1.4.1.3.6.1.107"),
				smi.parse("testState.7.\"#h61:62\".10.0.0.1.4.1.3.6.1.'6b'"));
		SmiManager fresh = new SmiManager(null, new MemRepositoryDriver());
		fresh.compile(mib("TEST-MIB"));
		// A MODULE:name prefix loads the named module on demand, as the following isModuleLoaded
		// check shows.
		assertArrayEquals(oid(DESCR), fresh.parse("TEST-MIB:testDescr.0"));
		assertTrue(fresh.isModuleLoaded("TEST-MIB"));
	}

	@Test
	public void tableIndexesRoundTrip() throws Exception {
		// Hex is chosen for non-printable strings; the last index holds bytes 1 and 2 as its name.
		smi.setOidFormatNonPrintableStrings(SmiManager.NonPrintableStringFormat.hex);
		String[] indexes = {
			INDEX,
			"1.3.35.97.98.10.0.0.1.2.0.0.107",          // "#ab"
			"1.4.97.34.92.98.10.0.0.1.2.0.0.39",        // "a\"\\b", implied "'"
			"1.3.92.97.98.10.0.0.1.2.0.0.92.97.98",     // "\\ab", implied "\\ab"
			"1.2.1.2.10.0.0.1.2.0.0.1"                  // non-printable name
		};
		for (String index : indexes) {
			int[] instance = oid(STATE + "." + index);
			String text = smi.formatForRoundTrip(instance);
			assertTrue(text, text.startsWith("testState."));
			// Each text produced for round-tripping must parse back to exactly the same
			// sub-identifiers.
			assertArrayEquals(text, instance, smi.parse(text));
		}
	}

	@Test
	public void formatsValuesWithHintsLabelsAndDefaultOctetStringFormat() {
		// The raw 1234 is shown as 12.34 by LOAD's display hint. The state value 2 is shown as its
		// label down(2).
		assertEquals("testLoad.0 = 12.34", smi.format(new OID(LOAD), new Integer32(1234), true));
		assertEquals("down(2)", smi.format(new OID(STATE + "." + INDEX), new Integer32(2), false));
		assertEquals("hello", smi.format(new OID(DESCR), new OctetString("hello"), false));
		OID unknown = new OID("1.3.6.1.3.4712.1.0");
		// An object not defined in any MIB is shown as plain text by default, and as
		// colon-separated hex (68:69) after the default format is switched.
		assertEquals("hi", smi.format(unknown, new OctetString("hi"), false));
		smi.setOctetStringDisplayHint(SmiManager.OctetStringDefaultFormat.Hexadecimal);
		assertEquals("68:69", smi.format(unknown, new OctetString("hi"), false));
	}

	@Test
	public void parsesValuesByMibType() throws Exception {
		// The label down parses to 2. An OID unknown to the MIBs gives null. A value without " = "
		// cannot form a binding and throws ParseException.
		assertEquals(new Integer32(2), smi.parse(new OID(STATE + "." + INDEX), "down"));
		assertEquals(new OctetString("hello"), smi.parse(new OID(DESCR), "hello"));
		assertNull(smi.parse(new OID("1.3.6.1.3.4712.1.0"), "hello"));
		assertEquals(new IpAddress("10.0.0.1"), smi.parse(SMIConstants.SYNTAX_IPADDRESS, "10.0.0.1"));
		assertEquals(new VariableBinding(new OID(DESCR), new OctetString("hello")),
				smi.parseVariableBinding("testDescr.0 = hello"));
		try {
			smi.parseVariableBinding("testDescr.0");
			fail("no assignment");
		}
		catch (ParseException expected) {
		}
	}

	@Test
	public void integersWithDecimalDisplayHint() throws Exception {
		// d-2 moves the decimal point two places: 5 becomes 0.05, -5 becomes -0.05 and -1234
		// becomes -12.34.
		assertEquals("0.05 0.00 -0.05 -12.34", ValueConverter.formatLong(5L, "d-2") + " " +
				ValueConverter.formatLong(0L, "d-2") + " " + ValueConverter.formatLong(-5L, "d-2") +
				" " + ValueConverter.formatLong(-1234L, "d-2"));
		assertEquals(new Integer32(1234), smi.parse(new OID(LOAD), "12.34"));
		// Parsing reverses the hint: "12" becomes 1200 and "-0.05" becomes -5.
		assertEquals(new Integer32(1200), smi.parse(new OID(LOAD), "12"));
		assertEquals(new VariableBinding(new OID(LOAD), new Integer32(-5)),
				smi.parseVariableBinding("testLoad.0 = -0.05"));
	}

	@Test
	public void decodesInstanceIndex() {
		assertArrayEquals(new Variable[] { new Integer32(7), new OctetString("ab.c"),
				new IpAddress("10.0.0.1"), new OID("1.3.6.1"), new OctetString("k") },
				smi.getIndexVariables(new OID(STATE), new OID(INDEX)));
	}

	@Test
	public void snmp4jUsesMibNames() {
		// With the manager installed as both formats, the OID constructor parses names and
		// toString prints them.
		SNMP4JSettings.setOIDTextFormat(smi);
		SNMP4JSettings.setVariableTextFormat(smi);
		OID load = new OID("testLoad.0");
		assertEquals(LOAD, load.toDottedString());
		assertEquals("testLoad.0", load.toString());
		assertEquals("testLoad.0 = 12.34", new VariableBinding(load, new Integer32(1234)).toString());
	}

	@Test
	public void ipAddressesCompareByOctets() {
		ValueConverter converter = new ValueConverter(IpAddress.class);
		Object low = converter.toNative(new IpAddress("9.0.0.1"));
		Object high = converter.toNative(new IpAddress("10.0.0.1"));
		assertTrue(converter.compare(low, high) < 0);
		assertEquals("10.0.0.1", high.toString());
		assertEquals(new IpAddress("10.0.0.1"), converter.fromNative(high));
	}

	@Test
	public void unknownNamesAndBadIndexTextAreRejected() {
		// An unknown object, an unknown module prefix and a non-numeric index each raise
		// ParseException.
		for (String text : new String[] { "noSuchObject.0", "NO-SUCH-MIB:testDescr",
				"testState.x" }) {
			try {
				smi.parse(text);
				fail(text);
			}
			catch (ParseException expected) {
			}
		}
	}
}
