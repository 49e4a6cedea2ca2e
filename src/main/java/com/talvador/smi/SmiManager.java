package com.talvador.smi;

import com.taldatec.mib.IndexStruct;
import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.ObjectID;
import com.taldatec.mib.ObjectIDFormatException;
import com.taldatec.repository.DefaultRepositoryManager;
import com.taldatec.smi.event.ExtRepsitoryListener;
import com.taldatec.smi.event.RepositoryEvent;
import com.taldatec.smiparser.ModuleInfo;
import com.taldatec.smiparser.ModuleInfoSorter;
import com.taldatec.smiparser.SMI;
import com.taldatec.smiparser.SMIParseException;
import com.taldatec.snmp.IndexConverter;
import com.taldatec.snmp.ValueConverter;
import com.taldatec.util.license.Validate;
import com.objectspace.jgl.Pair;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.snmp4j.log.LogAdapter;
import org.snmp4j.log.LogFactory;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.OIDTextFormat;
import org.snmp4j.util.SimpleOIDTextFormat;
import org.snmp4j.util.VariableTextFormat;

/**
 * Acts as both the OID text format and the variable text format, so OIDs and values are rendered
 * and parsed against one mibRepository and one set of formatting settings.
 */
final public class SmiManager implements OIDTextFormat, VariableTextFormat {

    private static final LogAdapter LOG = LogFactory.getLogger(SmiManager.class);
    
    /**
     * Display hints applied to OCTET STRING values whose syntax carries none. MIB has an empty
     * hint, which createConverter and format(OID, Variable, boolean) treat as no override, because
     * both require a hint of non-zero length.
     */
    public enum OctetStringDefaultFormat {
        MIB(""),
        ASCII("255a"),
        Hexadecimal("1x:"),
        Decimal("1d."),
        Binary("1b:");
        
        private String displayHint;
        
        private OctetStringDefaultFormat(String hint) {
            displayHint = hint;
        }
        
        public final String getDisplayHint() {
            return displayHint;
        }
    }
    
    /**
     * Chooses how format(int[]) renders an OID: Numbers as plain dotted digits, ObjectNameNumIndex
     * as object name with a numeric index suffix, ObjectNameAndDecodedIndex with index values
     * decoded for display, and ObjectNameAndDecodedIndex4RoundTrip with decoded, quoted index
     * values that parse(String) can turn back into the same OID.
     */
    public enum OIDFormat {
        Numbers,
        ObjectNameNumIndex,
        ObjectNameAndDecodedIndex,
        ObjectNameAndDecodedIndex4RoundTrip
    }
    
    /**
     * Round trip is the default, and it is also the only setting under which parse(String) decodes
     * quoted or named index values; with any other setting the text goes straight to resolveOID.
     */
    private OIDFormat oidFormat = OIDFormat.ObjectNameAndDecodedIndex4RoundTrip;
    
    /**
     * Radix and separator for index strings that are not printable;
     * formatWithDecodedIndexRoundTrip passes the radix to IndexConverter.StringFormat.getFormat to
     * pick how such strings are written.
     */
    public enum NonPrintableStringFormat {
        
        asIs(0, '\0'),
        hex(16, ':'),
        decimal(10, '.'),
        octal(8, ':'),
        binary(2, ':');

        private char separator;
        private int radix;

        NonPrintableStringFormat(int radix, char separator) {
            this.radix = radix;
            this.separator = separator;
        }

        public final int getRadix() {
            return radix;
        }

        public final char getSeparator() {
            return separator;
        }
    }

    /**
     * In-memory MIB holding the objects of loaded modules. Every lookup in format, parse and
     * getIndexVariables goes through it, so an OID is only named or resolved after its module has
     * been loaded with loadModule, or on demand by parse(String).
     */
    private MIBRepository mibRepository = new MIBRepository();
    /**
     * Both public constructors set this to ASCII; null disables the default hint in
     * createConverter and format.
     */
    private OctetStringDefaultFormat defaultOctetStringFormat;
    private NonPrintableStringFormat nonPrintableStringFormat =
            NonPrintableStringFormat.asIs;
    /**
     * Suffix for names generated by compile(NamedInputStream); it is incremented on every call,
     * whether or not the stream has its own name.
     */
    private int unnamedModuleCounter = 1;
    /**
     * Holds compiled modules persistently; the listener registered on it decides whether storage
     * goes through repositoryDriver or the manager's own directory handling.
     */
    private DefaultRepositoryManager repositoryManager;
    /**
     * Null after the directory constructor, which makes every RepositoryEventListener callback
     * fall back to the manager's defaults.
     */
    private RepositoryDriver repositoryDriver;
    private RepositoryEventListener repositoryListener;

    /**
     * Starts true and is cleared only at the end of a successful license check;
     * RepositoryEventListener.afterReadModule reads it through the enclosing instance.
     */
    private boolean restricted = true;
    
    /**
     * Quote characters and escapes for string index values in round-trip OID text. When
     * appendIndexParts parses, a string quoted with fixedLengthStringQuote is encoded with the
     * impliedLength argument of toSubIndex set, so no length sub-identifier is written, while
     * variableLengthStringQuote gives a leading length. Formatting and parsing must use the same
     * values for text to round trip.
     */
    private char fixedLengthStringQuote = '\'';
    private char variableLengthStringQuote = '"';
    private String fixedLengthStringQuoteEscape = "\\'";
    private String variableLengthStringQuoteEscape = "\\\"";
    private char quoteEscapeCharacter = '\\';

    
    /**
     * Creates a SMI support with the given repository directory.
     * For further information, see {@link DefaultRepositoryManager}.
     * @param licenseKey
     *    the license key or <code>null</code> if you don't have a valid
     *    key and want to use the basic (free) version only.
     * @param repositoryDirectory
     *    the repository directory to be used.
     * @throws IOException
     *    if the repository directory is not a directory or not readable or writable.
     */
    public SmiManager(String licenseKey, File repositoryDirectory) throws IOException {
        // Runs the license check first, so an invalid key terminates the process before the
        // directory is even examined.
        this(licenseKey);
        // If any of the three checks fails, IOException is raised before a repository manager is
        // created.
        if (!repositoryDirectory.isDirectory() || !repositoryDirectory.canRead() ||
                !repositoryDirectory.canWrite()) {
            throw new IOException("MIB repository directory is not accessible: "+repositoryDirectory);
        }
        defaultOctetStringFormat = OctetStringDefaultFormat.ASCII;
        repositoryManager = new DefaultRepositoryManager();
        repositoryManager.verbose = false;
        // With no repositoryDriver, this listener tells the manager to use its own directory
        // storage, but writeModule still applies the license check first.
        repositoryManager.addRepositoryListener(new RepositoryEventListener());
        repositoryManager.open(repositoryDirectory);
        // Generated names continue from the number of entries in the directory. With 12 entries
        // the first unnamed stream becomes SNMP4J-SMI_12 and the counter moves to 13.
        unnamedModuleCounter = repositoryDirectory.list().length;
    }

    /**
     * Creates a SMI support that uses the given repository driver for the
     * persistence of the MIB module repository.
     * For further information, see {@link DefaultRepositoryManager}.
     * @param licenseKey
     *    the license key or <code>null</code> if you don't have a valid
     *    key and want to use the basic (free) version only.
     * @param repositoryDriver
     *    the repository driver which manages the persistence of the internal
     *    MIB module repository.
     */
    public SmiManager(String licenseKey, RepositoryDriver repositoryDriver) {
        this(licenseKey);
        // No directory is opened here; reads, writes, deletes and listings go to the driver
        // through the listener registered below.
        this.repositoryDriver = repositoryDriver;
        defaultOctetStringFormat = OctetStringDefaultFormat.ASCII;
        repositoryManager = new DefaultRepositoryManager();
        repositoryManager.verbose = false;
        repositoryListener = new RepositoryEventListener();
        repositoryManager.addRepositoryListener(repositoryListener);
    }

    /**
     * Validates the optional license key and sets restricted. A non-null key must hold two parts
     * split at '/': the first is decoded from hex into the key, and the second is passed as
     * characters to Validate.decrypt. The decrypted array must then pass the checks below, and any
     * failure ends the JVM.
     */
    private SmiManager(String licenseKey) {
        if (licenseKey == null) {
            restricted = true;
        }
        else {
            try {
                byte[] key =
                        Validate.fromHexString(licenseKey.split("/")[0].trim());
                byte[] hash = licenseKey.split("/")[1].trim().getBytes();
                byte[] licArr = null;
                boolean valid = true;
                // Rejects a missing result, one shorter than 7 bytes, or one whose first two bytes
                // differ from the two constants tested here.
                if ((licArr =
                         Validate.decrypt(key,
                                          new String(hash).toCharArray())) ==
                    null || licArr.length < 7 || licArr[0] != 0x07 ||
                    licArr[1] != 0x01) {
                    valid = false;
                }
                else {
                    // Bytes 4 to 6 hold the expiry as years after 2000, month and day. The month
                    // byte is lowered by one because GregorianCalendar counts months from zero, so
                    // a month byte of 1 becomes calendar month 0.
                    GregorianCalendar expiry =
                            new GregorianCalendar(2000 + licArr[4], licArr[5] - 1,
                                                  licArr[6]);
                    GregorianCalendar now = new GregorianCalendar();
                    // If all three expiry bytes are zero, no expiry date is checked.
                    if (licArr[4] != 0 || licArr[5] != 0 || licArr[6] != 0) {
                        if (expiry.getTime().before(now.getTime())) {
                            valid = false;
                        }
                    }
                }
                // An invalid key waits ten seconds and then exits with status 1. A key that cannot
                // even be split or decoded reaches the catch below and exits at once.
                if (!valid) {
                    try {
                        Thread.sleep(10000);
                    } catch (Exception e) {
                    }
                    System.err.println("Invalid license, aborting!");
                    System.exit(1);
                }
            } catch (Exception e) {
                System.err.println("Invalid license, aborting!");
                System.exit(1);
            }
            // Reached only when no exit happened, which lifts the restriction on modules checked
            // in afterReadModule.
            restricted = false;
        }
    }

    public final OIDFormat getOidFormat() {
        return oidFormat;
    }

    /**
     * Also changes parsing, since parse(String) decodes index values only under
     * ObjectNameAndDecodedIndex4RoundTrip.
     */
    public final void setOidFormat(OIDFormat oidFormat) {
        this.oidFormat = oidFormat;
    }

    /**
     * Get the display hint to be used for OctetStrings which have no display hint.
     * @return the corresponding SMI textual convention display hint.
     */
    public final OctetStringDefaultFormat getOctetStringDisplayHint() {
        return defaultOctetStringFormat;
    }

    /**
     * Set the display hint to be used for OctetStrings which have no display hint.
     * @param displayHint the corresponding SMI textual convention display hint.
     */
    public final void setOctetStringDisplayHint(
            OctetStringDefaultFormat displayHint) {
        // Null or MIB turns the default off, since both uses require a non-null hint of non-zero
        // length.
        this.defaultOctetStringFormat = displayHint;
    }
    
    /**
     * Gets a <code>String</code> array of the module names found in the current
     * experimental module repository. Modules that are not in the repository are not
     * listed.
     * @return
     *    the module names of the MIB modules in the current MIB module repository.
     * @throws IOException
     *    if no repository is available or not accessible.
     */
    public final String[] listModules() throws IOException {
        try {
            return repositoryManager.getModuleNames();
        }
        catch (IOException iox) {
            // Rethrows a new IOException with only the message, so the original exception is not
            // attached as cause.
            throw new IOException(iox.getMessage());
        }
    }
    
    /**
     * Gets the already loaded modules (load list).
     * @return 
     *    the names of the currently loaded modules.
     */
    public final String[] getLoadedModuleNames() throws IOException {
        // Reports modules in the in-memory mibRepository, not the persistent repository listed by
        // listModules.
        List<String> moduleNames = mibRepository.getModuleNames();
        return moduleNames.toArray(new String[moduleNames.size()]);
    }
    
    /**
     * Loads a MIB module and its imports into the actual MIB by name.
     * (to remove a module use {@link #unloadModule}).
     * @param moduleID
     *    the name of the module to be loaded
     * @return
     *    <code>true</code> if the module has successfully been loaded, otherwise
     *    <code>false</code> is returned.
     */
    public final boolean loadModule(String moduleID) {
        // Passed to getImportedObjects and afterwards handed to addImportedModuleIDsInverse, which
        // links the two calls through this table.
        Hashtable impTab = new Hashtable();
        try {
            MIBModule mib = repositoryManager.getModule(moduleID, true);
            MIBObject[] imp = repositoryManager.getImportedObjects(impTab, moduleID);
            // Imported objects are added before the module and its own objects, and then the
            // import table is recorded in mibRepository. Only IOException is turned into false;
            // other exceptions from the manager reach the caller.
            mibRepository.addAllObjects(imp);
            mibRepository.addObject(mib);
            mibRepository.addAllObjects(mib.getObjects());
            mibRepository.addImportedModuleIDsInverse(impTab);
        }
        catch (IOException iox) {
            // No module found
            return false;
        }
        return true;
    }

    /**
     * Unloads the specified module from the current MIB.
     * @param moduleID
     *    the name of the module to be removed
     * @return
     *    <code>true</code> if the module has been removed successfully,
     * otherwise <code>false</code> is returned.
     */
    public final boolean unloadModule(String moduleID) {
        return mibRepository.removeModule(moduleID);
    }

    /**
     * Checks whether the specified module is loaded.
     * @param moduleName
     *    the module to test for availability.
     * @return
     *    <code>true</code> in case it is loaded.
     */
    public final boolean isModuleLoaded(String moduleName) {
        MIBModule loadedModule = mibRepository.getModule(moduleName);
        if (loadedModule != null) {
            return true;
        }
        return false;
    }

    /**
     * Deletes the specified MIB module from the experimental MIB module
     * repository.
     * @param moduleID
     *    the name of the module to be removed
     * @param force
     *    if <code>true</code>, the module will be removed even if other
     * modules depend on it. Otherwise no module is removed while other
     * modules import from it.
     * @return 
     *    the list of modules that depend on the module if the
     * <code>force</code> parameter is <code>false</code> and the module is
     * used by at least one other module, a list containing the module itself
     * if it could not be removed, or an empty list on success.
     */
    public final List<String> deleteModule(String moduleID, boolean force) {
        // Holds the blocking modules, or moduleID itself when removal fails; an empty list is the
        // only success result.
        List<String> moduleNames = new ArrayList<String>();
        try {
            // Without force, every installed module other than moduleID that imports from it is
            // collected. For example, deleting A while B and C import it returns [B, C] and
            // removes nothing.
            if (!force) {
                ModuleInfo[] infos = repositoryManager.getModuleInfos();
                for (ModuleInfo mi : infos) {
                    if (!moduleID.equals(mi.getModuleName()) &&
                        mi.importsFrom(moduleID)) {
                        moduleNames.add(mi.getModuleName());
                    }
                }
            }
            // Removal is attempted only when nothing blocks it, which is always the case with
            // force.
            if (moduleNames.isEmpty()) {
                boolean success = repositoryManager.removeModule(moduleID);
                if (!success) {
                    moduleNames.add(moduleID);
                }
            }
        }
        catch (IOException iox) {
            // An IO failure is logged and reported like a failed removal, by returning a list
            // holding moduleID.
            LOG.error("IO error while deleting MIB module '"+moduleID+"': "+iox.getMessage(),
                      iox);
            moduleNames.add(moduleID);
        }
        return moduleNames;
    }

    /**
     * Compiles the supplied MIB module, which must be in SMIv1 or SMIv2 format.
     * After compilation the MIB module is added to the current MIB module
     * repository if compilation was successful.
     * @param file
     *    a file containing a MIB module.
     * @return
     *    a <code>String</code> array containing the module names of the
     *    modules successfully compiled.
     * @throws FileNotFoundException
     *    if the file cannot be opened.
     * @throws SmiParseException
     *    if the file does not contain a valid module or parsing fails for
     *    some other reason.
     */
    public final String[] compile(File file)
            throws SmiParseException, FileNotFoundException {
        // The stream is closed in finally whether compilation returns or throws; a close failure
        // is only logged.
        NamedInputStream in = openStream(file);
        try {
            return compile(in);
        }
        finally {
            try {
                in.getInputStream().close();
            }
            catch (IOException iox) {
                LOG.error("IOException while closing FileInputStream in compile(File): ",
                          iox);
            }
        }
    }

    /**
     * Restores the quoting fields to their initial values. Formatting and parsing read these
     * fields at call time, so text formatted under one quoting setup may not parse under another.
     */
    public final void resetOidQuoting() {
        fixedLengthStringQuote = '\'';
        variableLengthStringQuote = '"';
        fixedLengthStringQuoteEscape = "\\'";
        variableLengthStringQuoteEscape = "\\\"";
        quoteEscapeCharacter = '\\';
    }

    public final char getOidFixedLengthStringQuote() {
        return fixedLengthStringQuote;
    }

    public final void setOidFixedLengthStringQuote(char
                                                       oidFixedLengthStringQuote) {
        this.fixedLengthStringQuote = oidFixedLengthStringQuote;
    }

    public final char getOidVariableLengthStringQuote() {
        return variableLengthStringQuote;
    }

    public final void setOidVariableLengthStringQuote(char
                                                          oidVariableLengthStringQuote) {
        this.variableLengthStringQuote = oidVariableLengthStringQuote;
    }

    public final String getOidFixedLengthStringQuoteEscapeSequence() {
        return fixedLengthStringQuoteEscape;
    }

    public final void setOidFixedLengthStringQuoteEscapeSequence(String
                                                                     oidFixedLengthStringQuoteEscapeSequence) {
        this.fixedLengthStringQuoteEscape =
                oidFixedLengthStringQuoteEscapeSequence;
    }

    public final String getOidVariableLengthStringQuoteEscapeSequence() {
        return variableLengthStringQuoteEscape;
    }

    public final void setOidVariableLengthStringQuoteEscapeSequence(String
                                                                       oidVariableLengthStringQuoteEscapeSequence) {
        this.variableLengthStringQuoteEscape =
                oidVariableLengthStringQuoteEscapeSequence;
    }

    /**
     * Read by the tokenizeQuotedString calls in parse and appendIndexParts, and used to build the
     * escaped '#' prefix in appendIndexParts.
     */
    public final char getOidStringQuoteEscapeCharacter() {
        return quoteEscapeCharacter;
    }

    public final void setOidStringQuoteEscapeCharacter(char
                                                           oidStringQuoteEscapeCharacter) {
        this.quoteEscapeCharacter = oidStringQuoteEscapeCharacter;
    }

    /**
     * Marks the stream as ZIP when the file name ends in .zip in any letter case; the caller owns
     * the FileInputStream and must close it.
     */
    private static NamedInputStream openStream(File file) throws
            FileNotFoundException {
        NamedInputStream.ZipFormat zipFormat = NamedInputStream.ZipFormat.none;
        if (file.getName().toLowerCase().endsWith(".zip")) {
            zipFormat = NamedInputStream.ZipFormat.ZIP;
        }
        FileInputStream in = new FileInputStream(file);
        return new NamedInputStream(in, file.getPath(), zipFormat);
    }
    
    /**
     * Compiles the supplied MIB module, which must be in SMIv1 or SMIv2 format.
     * After compilation the MIB module is added to the current MIB module
     * repository if compilation was successful.
     * @param in
     *    a named <code>InputStream</code> containing the MIB module.
     * @return
     *    a <code>String</code> array containing the module names of modules
     *    successfully compiled.
     * @throws SmiParseException
     *    if the <code>InputStream</code> does not contain a valid module or
     *    parsing fails for some other reason.
     */
    public final String[] compile(NamedInputStream in) throws
            SmiParseException {
        // The generated name is computed, and the counter advanced, even when the stream supplies
        // its own name, which then replaces it.
        String moduleName = "SNMP4J-SMI_" + (unnamedModuleCounter++);
        if (in.getName() != null) {
            moduleName = in.getName();
        }
        try {
            ModuleInfo[] modules =
                repositoryManager.addModules(in.getInputStream(), moduleName);
            String[] names = new String[modules.length];
            for (int i = 0; i < modules.length; i++) {
                names[i] = modules[i].getModuleName();
            }
            return names;
        }
        catch (SMIParseException scx) {
            // Parser errors are rethrown as SmiParseException, with moduleName as the file label
            // of every error.
            throw toSmiParseException(scx, moduleName);
        }
    }

    /**
     * Compiles the supplied MIB modules, which must be in SMIv1 or SMIv2 format.
     * After compilation the MIB module is added to the current MIB module
     * repository if compilation was successful and <code>loadIntoRepository == true</code>.
     * @param files
     *    the files containing the MIB modules.
     * @param monitor
     *    an object implementing the {@link CompilationMonitor} interface or
     *    <code>null</code> if no monitor is to be used.
     * @param loadIntoRepository
     *    if <code>true</code> each successfully compiled module is automatically
     *    loaded into the active MIB repository.
     * @param force
     *    if <code>true</code> already installed modules are updated, otherwise
     *    they are left untouched.
     * @param lenient
     *    if <code>true</code> modules are compiled leniently.
     * @return
     *    a <code>List</code> containing {@link CompilationResult} objects
     *    for each module detected.
     * @throws IOException
     *    if any of the files cannot be read or repository access fails.
     */
    public final List<CompilationResult> compile(File[] files, CompilationMonitor monitor,
                                                 boolean loadIntoRepository, boolean force, boolean lenient)
            throws IOException {
        // Every file is opened before any compilation starts; the finally block closes each stream
        // after the array variant returns or throws.
        NamedInputStream[] inputs = new NamedInputStream[files.length];
        for (int i=0; i<files.length; i++) {
            inputs[i] = openStream(files[i]);
        }
        try {
            return compile(inputs, monitor, loadIntoRepository, force, lenient);
        }
        finally {
            for (NamedInputStream in : inputs) {
                in.getInputStream().close();
            }
        }
    }
    
    /**
     * Keeps a module source fully in memory so it can be read more than once. The array compile
     * reads each stream once for dependency info and again for compilation, and every
     * openInputStream call returns a new ByteArrayInputStream over the same bytes.
     */
    private static final class MemoryNamedInputStream extends NamedInputStream {

        private byte[] content;

        private MemoryNamedInputStream(byte[] content, String name) {
            super(null, name, ZipFormat.none);
            this.content = content;
        }

        
        /**
         * Copies the stream to its end in 16 KiB chunks and leaves it open. On a ZipInputStream
         * the end is the end of the current entry, which lets the caller move to the next entry
         * afterwards.
         */
        private static byte[] readAll(InputStream in) throws IOException {
            BufferedInputStream bin = new BufferedInputStream(in);
            ByteArrayOutputStream resultBytes = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            int read = 0;
            while ((read = bin.read(buf, 0, buf.length)) != -1) {
                resultBytes.write(buf, 0, read);
            }
            resultBytes.flush();

            return resultBytes.toByteArray();

        }

        public InputStream openInputStream() throws IOException {
            // Content is filled lazily from the wrapped stream only when the constructor was given
            // null.
            if (content == null) {
                content = readAll(getInputStream());
            }
            return new ByteArrayInputStream(content);
        }
        
    }
    
    /**
     * Compiles a batch in stages. It buffers every input in memory (expanding ZIP archives into
     * one stream per entry), reads module headers to learn dependencies, drops installed and
     * duplicate modules unless force is set, orders the rest with ModuleInfoSorter, and then
     * compiles each buffered stream once. The monitor can interrupt each stage by returning false.
     * The result holds one CompilationResult per compiled stream, carrying either module names or
     * parse errors.
     */
    public final List<CompilationResult> compile(NamedInputStream[] inputs, CompilationMonitor monitor,
                                                 boolean loadIntoRepository, boolean force, boolean lenient)
            throws IOException {

        List<MemoryNamedInputStream> mInputs = new ArrayList<MemoryNamedInputStream>(inputs.length);
        int idx = 1;
        for (NamedInputStream in : inputs) {
            // A false from loadingProgress only stops buffering further inputs; those already
            // buffered are still sorted and compiled.
            if ((monitor != null) && (!monitor.loadingProgress(in.getName(), idx++, inputs.length))) {
                break;
            }
            if (in.getZipFormat() == NamedInputStream.ZipFormat.ZIP) {
                ZipInputStream zin = new ZipInputStream(in.getInputStream());
                ZipEntry ze;
                while ((ze = zin.getNextEntry()) != null) {
                    // Each entry gets its own buffered stream named after the entry, since readAll
                    // stops at the end of the entry.
                    mInputs.add(new MemoryNamedInputStream(MemoryNamedInputStream.readAll(zin),
                                                           ze.getName()));
                }                
                zin.close();
            }
            else {
                mInputs.add(new MemoryNamedInputStream(MemoryNamedInputStream.readAll(in.getInputStream()),
                                                       in.getName()));
            }
        }
        int moduleIdx = 0;
        List<ModuleInfo> moduleInfoList = new ArrayList<ModuleInfo>(mInputs.size());
        // first parse module info to get dependencies
        boolean cancelled = false;
        // A false from sortingProgress still lets the current stream's header be read; the loop
        // then ends and the method returns an empty list without compiling anything.
        for (int i=0; (!cancelled) && (i<mInputs.size()); i++) {
            MemoryNamedInputStream in = mInputs.get(i);
            try {
                if ((monitor != null) && (!monitor.sortingProgress(in.getName(), i+1, mInputs.size()))) {
                    cancelled = true;
                }
                ModuleInfo[] moduleInfos = repositoryManager.getModuleInfo(
                    in.openInputStream(), in.getName());
                    for (ModuleInfo mi : moduleInfos) {
                        // userObject links each module header back to its buffered stream, so the
                        // sorted headers can be mapped to streams later.
                        mi.userObject = in;
                        moduleInfoList.add(mi);
                    }
            }
            catch (Exception ex) {
                // A stream whose header cannot be read gets a placeholder entry named "invalid "
                // so that it can still reach the compiler, where its errors are reported.
                ModuleInfo mi = new ModuleInfo("invalid ");
                mi.path = new File(in.getName());
                mi.userObject = in;
                moduleInfoList.add(mi);
            }
        }
        if (cancelled) {
            return Collections.emptyList();
        }

        List<CompilationResult> compilationResults =
            new ArrayList<CompilationResult>();
        ModuleInfo[] installedModules = repositoryManager.getModuleInfos();
        // Without force, modules already installed are dropped first, then any later occurrence of
        // a name already seen. With inputs A, B, A and A installed, only B remains.
        if (!force) {
            for (ModuleInfo installedModule : installedModules) {
                for (int i=0; i<moduleInfoList.size(); i++) {
                    ModuleInfo mi = moduleInfoList.get(i);
                    if (mi.getModuleName().equals(installedModule.getModuleName())) {
                        moduleInfoList.remove(i);
                        // Steps back after each removal, so the element shifted into position i is
                        // examined too.
                        i--;
                    }
                }
            }
            // remove duplicates
            Set<String> moduleNames = new HashSet<String>(moduleInfoList.size()+10);
            for (int i=0; i<moduleInfoList.size(); i++) {
                ModuleInfo mi = moduleInfoList.get(i);
                if (moduleNames.contains(mi.getModuleName())) {
                    moduleInfoList.remove(i);
                    i--;
                }
                else {
                    moduleNames.add(mi.getModuleName());
                }
            }
        }
        ModuleInfo[] parsedModules = new ModuleInfo[moduleInfoList.size()];
        moduleInfoList.toArray(parsedModules);

        ModuleInfoSorter sorter = new ModuleInfoSorter(parsedModules);
        // Installed modules and the manager's built-in names serve as pools the sorter can resolve
        // imports from, so dependencies need not be part of the batch.
        sorter.setPool(installedModules);
        sorter.setBackupPool(repositoryManager.getBuiltinModuleNames());
        sorter.sort();
        ModuleInfo[] sortedModules = sorter.getSortedList();
        ModuleInfo[] unavailableModules = sorter.getFailedList();
        List<MemoryNamedInputStream> namedInputStreams =
            new ArrayList<MemoryNamedInputStream>(sortedModules.length + unavailableModules.length);
        // Streams of sortable modules come first, in dependency order, followed by streams of
        // modules the sorter could not order, which are still compiled so their errors are
        // reported.
        for (ModuleInfo mi : sortedModules) {
            namedInputStreams.add((MemoryNamedInputStream)mi.userObject);
        }
        for (ModuleInfo mi : unavailableModules) {
            namedInputStreams.add((MemoryNamedInputStream)mi.userObject);
        }

        Set<MemoryNamedInputStream> compiledStreams = new HashSet<MemoryNamedInputStream>();
        for (MemoryNamedInputStream in : namedInputStreams) {
            // A stream holding several modules appears once per module but is compiled only once;
            // moduleIdx still counts every entry, so progress reaches namedInputStreams.size().
            if (compiledStreams.contains(in)) {
                moduleIdx++;
            } else {
                compiledStreams.add(in);
                moduleIdx++;
                try {
                    ModuleInfo[] modules;
                    if (lenient) {
                        // Each compilation reads a fresh copy of the buffered bytes; lenient
                        // selects addModulesLeniently over addModules.
                        modules = repositoryManager.addModulesLeniently(in.openInputStream(), in.getName());
                    }
                    else {
                        modules = repositoryManager.addModules(in.openInputStream(), in.getName());
                    }
                    List<String> moduleNames = new ArrayList<String>();
                    for (ModuleInfo mi : modules) {
                        moduleNames.add(mi.getModuleName());
                        if (loadIntoRepository) {
                            // With loadIntoRepository set, each compiled module is loaded into
                            // mibRepository at once, and a false from loadModule is ignored.
                            loadModule(mi.getModuleName());
                        }
                    }
                    // The monitor is given the first module name of the stream, or null when none
                    // was returned.
                    if ((monitor != null) &&
                        (!monitor.compilationProgress(moduleNames.isEmpty() ? null : moduleNames.get(0),
                                                      moduleIdx, namedInputStreams.size()))) {
                        cancelled = true;
                    }
                    // On cancellation the loop stops before recording a result for this stream,
                    // although its modules are already in the repository.
                    if (cancelled) {
                        break;
                    }
                    else {
                        compilationResults.add(new CompilationResult(in.getName(), moduleNames, null));
                    }
                }
                catch (SMIParseException spx) {
                    spx.freeUnusedTokens();
                    // A parse error is recorded as a result with a null name list and the
                    // converted errors, and compilation goes on with the next stream; other
                    // IOExceptions leave the method.
                    SmiParseException sex = toSmiParseException(spx, in.getName());
                    compilationResults.add(new CompilationResult(in.getName(), null, sex.getErrorList()));
                }
                if (cancelled) {
                    break;
                }
            }
        }
        return compilationResults;
    }
    
    /**
     * Create a ValueConverter for the given MIB object type.
     * @param mibObject a MIBObjectType.
     * @return a ValueConverter
     */
    private ValueConverter createConverter(MIBObjectType mibObject) {
        // Resolves the syntax through textual conventions to find the effective display hint. When
        // there is none, the default hint is used only for an OCTET STRING base syntax and only if
        // it is non-empty. With the ASCII default, an OCTET STRING object without a hint is
        // converted with 255a.
        MIBTextualConvention tc = mibRepository.getEffectiveSyntax(mibObject.
                getSyntax());
        String displayHint = tc.getDisplayHint();
        if ((displayHint == null) && (defaultOctetStringFormat != null) &&
            (defaultOctetStringFormat.getDisplayHint().length() > 0) &&
            (SMI.smiSyntax(tc.getSyntax().getSyntax()) == SMI.SMI_OCTETSTRING)) {
            displayHint = defaultOctetStringFormat.getDisplayHint();
        }
        return new ValueConverter(mibObject, tc.getSyntax(), displayHint);
    }

    @SuppressWarnings("unchecked")
    private static SmiParseException toSmiParseException(SMIParseException
            pex, String file) {
        // Builds one SmiError per parser error, taken from the exception's own list when that is
        // non-empty and otherwise from the exception itself. Each error text is prefixed with
        // [file]. Line and column stay -1 and the token stays null unless a fileError is attached,
        // whose error type then replaces errorType.
        List errorList = new ArrayList();
        List parseErrors = ((pex.getErrorList() != null) &&
                            !pex.getErrorList().isEmpty())
                           ? pex.getErrorList() : Collections.singletonList(pex);
        for (Object parseError : parseErrors) {
            SMIParseException scx = (SMIParseException) parseError;
            String line = "[" + file + "] " +
                          DefaultRepositoryManager.getErrorText(scx);
            int lineNumber = -1;
            int columnNumber = -1;
            String token = null;
            int error = scx.errorType;
            if (scx.fileError != null) {
                lineNumber = scx.fileError.getLine();
                columnNumber = scx.fileError.getColumn();
                error = scx.fileError.getErrorType();
                token = scx.fileError.getFound();
            }
            errorList.add(new SmiError(file, lineNumber,
                                       columnNumber, error, line, token));
        }
        return new SmiParseException(errorList);
    }

    @Override
    public final String format(OID oid, Variable variable, boolean withOID) {
        // Renders oid = value when withOID is set, otherwise only the value. Objects known to
        // mibRepository get a converter from their MIB syntax; unknown OIDs get one chosen from
        // the Variable's class.
        StringBuilder buf = new StringBuilder();
        if (withOID) {
            buf.append(format(oid.getValue()));
            buf.append(" = ");
        }
        ValueConverter converter = null;
        MIBObjectType mibObject = mibRepository.getObjectType(new ObjectID(oid.
                getValue()));
        if (mibObject != null) {
            converter = createConverter(mibObject);
        }
        else {
            converter = new ValueConverter(variable.getClass());
        }
        // Applies the default hint once more, so OctetString values of unknown objects, or values
        // whose converter still has no hint, are shown in the default format.
        if ((defaultOctetStringFormat != null) &&
            (defaultOctetStringFormat.getDisplayHint().length() > 0) &&
            (converter.getDisplayHint() == null) && (variable instanceof OctetString)) {
            converter.setDisplayHint(defaultOctetStringFormat.getDisplayHint());
        }
        Object nativeValue = converter.toNative(variable, true);
        // If the converter yields no native value, the Variable's own toString is used.
        if (nativeValue != null) {
            buf.append(nativeValue.toString());
        }
        else {
            buf.append(variable.toString());
        }
        return buf.toString();
    }

    @Override
    public final VariableBinding parseVariableBinding(String s) throws
            ParseException {
        // Splits at the first " = "; a position of 0 or -1 means there is no OID text, and the
        // input is rejected. For "sysDescr.0 = abc" the OID is parsed from sysDescr.0, and abc is
        // converted with that object's syntax.
        int i = s.indexOf(" = ");
        if (i <= 0) {
            throw new ParseException(
                    "Could not locate assignment ' = ' string in '" + s, 0);
        }
        OID oid = new OID(parse(s.substring(0, i)));
        Variable var = parse(oid, s.substring(i + 3));
        return new VariableBinding(oid, var);
    }

    @Override
    public final Variable parse(OID oid, String value) throws ParseException {
        ValueConverter conv = null;
        MIBObjectType mibObject = mibRepository.getObjectType(new ObjectID(oid.
                getValue()));
        if (mibObject != null) {
            conv = createConverter(mibObject);
        }
        // Returns null, not an exception, when the OID does not name an object type in the loaded
        // modules.
        if (conv == null) {
            return null;
        }
        return conv.fromString(value);
    }

    @Override
    public final Variable parse(int type, String value) throws ParseException {
        // Without a MIB object, the converter is chosen only from the SMI syntax derived from the
        // type.
        return (new ValueConverter(ValueConverter.getSmiSyntax(type))).
                fromString(value);
    }

    @Override
    public final String format(int[] instanceOID) {
        ObjectID objectID = new ObjectID(instanceOID);
        // Unknown oidFormat values fall to the default branch and are formatted like Numbers.
        switch (oidFormat) {
        case ObjectNameNumIndex:
            return mibRepository.getPathSuffix(objectID);
        case ObjectNameAndDecodedIndex:
            return formatWithDecodedIndex(objectID);
        case ObjectNameAndDecodedIndex4RoundTrip:
            return formatWithDecodedIndexRoundTrip(objectID);
        case Numbers:
        default:
            return objectID.toString();
        }
    }

    @Override
    public final String formatForRoundTrip(int[] instanceOID) {
        // ObjectNameAndDecodedIndex is reduced to name plus numeric index, because its decoded
        // index text is not parsed back; Numbers and unknown values both give plain dotted digits.
        switch (oidFormat) {
        case ObjectNameNumIndex:
        case ObjectNameAndDecodedIndex:
            return mibRepository.getPathSuffix(new ObjectID(instanceOID));

        case ObjectNameAndDecodedIndex4RoundTrip:
            return formatWithDecodedIndexRoundTrip(new ObjectID(instanceOID));
        case Numbers:
            return SimpleOIDTextFormat.formatOID(instanceOID);
        default:
            return SimpleOIDTextFormat.formatOID(instanceOID);
        }
    }

    @Override
    public final int[] parse(String text) throws ParseException {
        String oidString = text;
        // Empty text gives an empty OID rather than an error.
        if (oidString.length() == 0) {
            return new int[0];
        }
        String module = null;
        // Text starting with an upper-case letter is read as module-prefixed up to the first ':'
        // or, if there is none, the first '.'. For IF-MIB:ifDescr.1 the module is IF-MIB and
        // ifDescr.1 remains. The module is loaded if needed, and a ParseException is thrown if it
        // cannot be.
        if (Character.isUpperCase(oidString.charAt(0))) {
            int pos = oidString.indexOf(':');
            if (pos < 0) {
                pos = oidString.indexOf('.');
            }
            if (pos > 0) {
                module = oidString.substring(0, pos);
                if (!isModuleLoaded(module)) {
                    if (!loadModule(module)) {
                        throw new ParseException(
                                "MIB module '" + module + "' not found", 0);
                    }
                }
                oidString = oidString.substring(pos + 1);
            }
        }
        // Only text starting with a letter or an opening quote and containing a dot is split here,
        // into the object name before the first dot and the index text after it.
        if (oidFormat == OIDFormat.ObjectNameAndDecodedIndex4RoundTrip) {
            int dotPos = oidString.indexOf('.');
            char firstChar = oidString.charAt(0);
            if ((dotPos >= 0) &&
                (Character.isLetter(firstChar) || (firstChar == fixedLengthStringQuote) ||
                 (firstChar == variableLengthStringQuote))) {
                String indexText = oidString.substring(dotPos + 1);
                oidString = oidString.substring(0, dotPos);
                // With a module prefix, the name is looked up only inside that module.
                MIBObject mibObject = (module != null) ?
                    mibRepository.getObject(module, oidString) :
                    mibRepository.getObject(oidString);
                if (mibObject instanceof MIBObjectType) {
                    MIBObjectType leaf = (MIBObjectType) mibObject;
                    // Columnar objects are decoded against the INDEX of their parent row;
                    // resolvedOID starts as the column OID and receives the index sub-identifiers.
                    if (leaf.isColumnarObject()) {
                        MIBObject mibParent = mibRepository.getParent(leaf);

                        if (mibParent instanceof MIBObjectType) {
                            MIBObjectType row = (MIBObjectType) mibParent;
                            try {
                            OID resolvedOID =
                                new OID(leaf.getOid().asIntArray());
                            IndexStruct[] indexStructs =
                                row.getIndexPart().
                                getIndexStruct(mibRepository);
                            // Index text is split at dots outside quotes, with the quotes kept, so
                            // each token is either a number or a quoted string.
                            List<String> idxParts =
                                tokenizeQuotedString(indexText,
                                                     variableLengthStringQuote +
                                                     "" +
                                                     fixedLengthStringQuote,
                                                     quoteEscapeCharacter, ".",
                                                     true);
                            ValueConverter[] idxConvs = IndexConverter.
                                    getIndexValueConverter(mibRepository,
                                    row);
                            // multiColIdxMovePointer counts the tokens used beyond one per index
                            // component, so token i plus the pointer is the first token of
                            // component i.
                            int multiColIdxMovePointer = 0;
                            boolean implied = false;
                            int i = 0;
                            for (;
                                         i <
                                         Math.min(idxParts.size(),
                                                  Math.min(idxConvs.length,
                                                           indexStructs.length));
                                         i++) {
                                String currentPart = idxParts.
                                        get(i + multiColIdxMovePointer);
                                // Unquoted tokens are copied as numeric sub-identifiers, and how
                                // many are taken depends on the component's length rule.
                                if ((currentPart.charAt(0) != variableLengthStringQuote) &&
                                    (currentPart.charAt(0) !=
                                     fixedLengthStringQuote)) {
                                    // An implied-length component takes all remaining tokens, and
                                    // decoding of further components stops.
                                    if (indexStructs[i].impliedLength) {
                                        implied = true;
                                        for (int j =
                                                     i +
                                                     multiColIdxMovePointer;
                                                     j <
                                                     idxParts.size(); j++) {
                                            resolvedOID.append(idxParts.get(j));
                                        }
                                        break;
                                    }
                                    else {
                                        if (indexStructs[i].minLength ==
                                            indexStructs[i].maxLength) {
                                            int lengthField =
                                                    indexStructs[i].minLength;
                                            for (int j =
                                                         i +
                                                         multiColIdxMovePointer;
                                                         (j <
                                                          idxParts.size()) &&
                                                         (j <
                                                          i +
                                                          multiColIdxMovePointer +
                                                          lengthField);
                                                         j++) {
                                                resolvedOID.
                                                        append(idxParts.
                                                        get(j));
                                            }
                                            multiColIdxMovePointer +=
                                                    lengthField - 1;
                                        }
                                        else {
                                            // A variable-length component starts with its length.
                                            // For 2.65.66 the length 2 and both values are
                                            // appended, three tokens in all, and the pointer
                                            // advances by 2.
                                            int lengthField =
                                                    Integer.parseInt(
                                                    currentPart);
                                            for (int j =
                                                         i +
                                                         multiColIdxMovePointer;
                                                         (j <
                                                          idxParts.
                                                          size()) &&
                                                         (j <
                                                          i +
                                                          multiColIdxMovePointer +
                                                          lengthField + 1);
                                                         j++) {
                                                resolvedOID.
                                                        append(idxParts.
                                                        get(j));
                                            }
                                            multiColIdxMovePointer +=
                                                    lengthField;
                                        }
                                    }
                                }
                                else {
                                    // A quoted token is stripped of its quotes and converted with
                                    // the component's index converter, whose sub-index encoding
                                    // follows impliedLength.
                                    String stringValue =
                                            currentPart.substring(1,
                                            currentPart.length() - 1);
                                    if (stringValue.length() > 2) {
                                        // Content beginning with '#' carries a format code in its
                                        // first two characters and the bytes in that format after
                                        // them; the bytes are turned back into a String before
                                        // conversion.
                                        if (stringValue.charAt(0) == '#') {
                                            IndexConverter.StringFormat format =
                                                    IndexConverter.
                                                    StringFormat.
                                                    getFormat(stringValue.
                                                    substring(0,
                                                              2));
                                            OctetString os =
                                                    OctetString.fromString(
                                                    stringValue.
                                                    substring(2,
                                                              stringValue.length()),
                                                    format.getDelimiter(),
                                                    format.getRadix());
                                            stringValue = new String(os.getValue());
                                        }
                                        else if (stringValue.charAt(0) ==
                                                 quoteEscapeCharacter) {
                                            // A leading escape character is removed before
                                            // conversion, but only when the content is longer than
                                            // two characters.
                                            stringValue =
                                                    stringValue.substring(1);
                                        }
                                    }
                                    Variable indexValue =
                                        idxConvs[i].fromString(stringValue);
                                    if (indexValue != null) {
                                        resolvedOID.
                                                append(indexValue.toSubIndex(
                                                indexStructs[i].impliedLength));
                                    }
                                }
                            }
                            // Tokens left over after every index component has been handled are
                            // appended as further sub-identifiers by appendIndexParts.
                            if (!implied) {
                                if (idxParts.size() > i + multiColIdxMovePointer) {
                                    appendIndexParts(indexText, i + multiColIdxMovePointer, resolvedOID);
                                }
                            }
                            // Returned only when every step succeeded. Any ObjectIDFormatException
                            // or RuntimeException in the block, such as a non-numeric token or
                            // running out of tokens, is caught, and decoding falls through.
                            return resolvedOID.getValue();
                            }
                            catch (ObjectIDFormatException | RuntimeException oidfex) {
                                // fall through
                            }
                        }
                        // Name and index are joined again, so the numeric fallback below can
                        // resolve them.
                        oidString += '.'+indexText;
                    }
                    else if (leaf.isScalar()) {
                        // Scalars are not decoded; their suffix is resolved numerically by the
                        // fallback.
                        oidString += '.'+indexText;
                    }
                }
                else if (mibObject != null) {
                    try {
                        // Other named objects get the whole index text appended by
                        // appendIndexParts, without consulting any index definition.
                        OID resolvedOID = new OID(mibObject.getOid().asIntArray());
                        appendIndexParts(indexText, 0, resolvedOID);
                        return resolvedOID.getValue();
                    } catch (ObjectIDFormatException oidfex) {
                        // fall through
                    }
                }
            }
        }
        // Fallback for every case not returned above; an OID that cannot be resolved gives a
        // ParseException quoting the original text.
        ObjectID objectID = mibRepository.resolveOID(new ObjectID(oidString));
        if (objectID == null) {
            throw new ParseException("Could not resolve OID '" + text + "'", 0);
        }
        try {
            return objectID.asIntArray();
        } catch (ObjectIDFormatException oidfex) {
            throw new ParseException(
                    "Could not resolve OID '" + objectID + "'", 0);
        }
    }

    /**
     * Appends each dotted token of indexText, from startPart onwards, to oid. Unquoted tokens are
     * parsed as numeric OID text and empty tokens are skipped. Quoted tokens become OctetString
     * sub-indexes whose impliedLength flag depends on the opening quote.
     */
    private void appendIndexParts(String indexText, int startPart, OID oid) {
        List<String> idxParts =
            tokenizeQuotedString(indexText,
                                 fixedLengthStringQuote +""+ variableLengthStringQuote,
                                 quoteEscapeCharacter, ".", true);
        String octetStringPrefix = quoteEscapeCharacter +"#";
        for (int i = startPart; i < idxParts.size(); i++) {
            String currentPart = idxParts.get(i);
            if (currentPart.length() > 0) {
                char firstChar = currentPart.charAt(0);
                if ((firstChar != fixedLengthStringQuote) &&
                    (firstChar != variableLengthStringQuote)) {
                    oid.append(new OID(currentPart));
                }
                else {
                    if (currentPart.length() > 2) {
                        // In a quoted '#' form, the two-character format code follows the opening
                        // quote, and the encoded bytes run up to the closing quote.
                        if (currentPart.charAt(1) == '#') {
                            IndexConverter.StringFormat format =
                                IndexConverter.StringFormat.getFormat(currentPart.
                                substring(1, 3));
                            OctetString os =
                                OctetString.fromString(currentPart.substring(3,
                                currentPart.length() - 1),
                                                       format.getDelimiter(),
                                                       format.getRadix());
                            oid.append(os.toSubIndex(firstChar == '\''));
                            continue;
                        }
                        else if (currentPart.startsWith(octetStringPrefix, 1)) {
                            // Content starting with the escape character and '#' is taken
                            // literally from the '#' onwards, so the escape is dropped and '#' is
                            // kept.
                            OctetString os =
                                new OctetString(currentPart.substring(2,
                                currentPart.length() - 1));
                            oid.append(os.toSubIndex(firstChar ==
                                fixedLengthStringQuote));
                            continue;
                        }
                    }
                    // Plain quoted text is encoded from the String's characters, with the quotes
                    // removed.
                    oid.append(new OctetString(currentPart.
                                               substring(1,
                            currentPart.length() - 1)).
                               toSubIndex(firstChar ==
                                          fixedLengthStringQuote));
                }
            }
        }
    }

    /**
     * Splits s at delimiter characters outside quotes. The quoteEscape character makes the next
     * character literal and is itself dropped. A quote opens a section that only the same quote
     * character closes, and includeQuotes decides whether quote characters stay in the tokens.
     * With delimiter '.', the input 'a.b'.5 gives the tokens 'a.b' and 5, and a\.b gives the
     * single token a.b; an empty string gives an empty list.
     */
    static public List<String> tokenizeQuotedString(String s, String quotes,
                                                    char quoteEscape,
                                                    String delimiters,
                                                    boolean includeQuotes) {
        List<String> tokens = new ArrayList<String>();
        int brackets = 0;
        int previousPos = 0;
        boolean escapeNext = false;
        Character currentQuote = null;
        int escapeCharPos = -1;

        StringBuilder currentToken = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // handle quote escapes
            char currentChar = s.charAt(i);
            // An escape followed by another escape yields one literal escape; any other character
            // after an escape is added to the token and counts neither as a quote nor as a
            // delimiter.
            if (currentChar == quoteEscape) {
                if (escapeNext) {
                    escapeNext = false;
                    currentToken.append(s.substring(previousPos, escapeCharPos)).
                            append(currentChar);
                    previousPos = i + 1;
                    continue;
                }
                else {
                    escapeNext = true;
                    escapeCharPos = i;
                    continue;
                }
            }
            else if (escapeNext) {
                escapeNext = false;
                currentToken.append(s.substring(previousPos, escapeCharPos)).
                        append(currentChar);
                previousPos = i + 1;
                continue;
            }
            // handle quotes
            if (quotes.indexOf(currentChar) >= 0) {
                if (currentQuote == null) {
                    // brackets is 1 while inside quotes, which suppresses splitting at delimiters.
                    brackets = 1;
                    currentQuote = currentChar;
                    if (!includeQuotes) {
                        currentToken.append(s.substring(previousPos, i));
                        previousPos = i + 1;
                    }
                }
                else if (currentQuote == currentChar) {
                    brackets = 0;
                    currentQuote = null;
                    if (!includeQuotes) {
                        currentToken.append(s.substring(previousPos, i));
                        previousPos = i + 1;
                    }
                }
            }
            // The last character always closes the final token and is never treated as a
            // delimiter, so 1.2. yields 1 and 2. as its two tokens.
            boolean lastPart = (i == s.length() - 1);
            if (lastPart) {
                tokens.add(currentToken.toString() + s.substring(previousPos));
                currentToken.setLength(0);
            }
            else {
                if ((delimiters.indexOf(s.charAt(i)) >= 0) && (brackets == 0)) {
                    tokens.add(currentToken.toString() + s.substring
                            (previousPos, i));
                    currentToken.setLength(0);
                    previousPos = i + 1;
                }
            }
        }
        return tokens;
    }

    /**
     * Splits the OID into column and index. With a non-empty index it decodes the index values
     * against the row's INDEX and returns the column name, a dot and the decoded index. Any
     * failure, or an OID without an index, falls back to the name with numeric suffix from
     * getPathSuffix.
     */
    private String formatWithDecodedIndex(ObjectID objectID) {
        try {
            Pair oidComponents =
                    mibRepository.getSplittedObjectID(objectID);
            if ((oidComponents.second != null) &&
                (((ObjectID) oidComponents.second).size() > 0)) {
                ObjectID columnID =
                        (ObjectID) oidComponents.first;
                ObjectID indexID =
                        (ObjectID) oidComponents.second;
                MIBObject leaf = mibRepository.getObject(columnID);
                MIBObjectType row =
                        (MIBObjectType) mibRepository.
                        getParent(leaf);
                if (row != null) {
                    // An augmenting row takes its index from the row it extends, which is named by
                    // the first entry of its index part.
                    if (row.getIndexPart().isAugment()) {
                        row =
                                (MIBObjectType) mibRepository.
                                getObject(row.getIndexPart().
                                          getIndexPart()[0]);
                    }
                    IndexStruct[] indexStructs =
                            row.getIndexPart().
                            getIndexStruct(mibRepository);
                    if (indexStructs != null) {
                        try {
                            ObjectID[] indexValueOIDs =
                                    mibRepository.getIndexObjectIDs(indexID,
                                    indexStructs);
                            ValueConverter[] converters =
                                    IndexConverter.getIndexValueConverter(mibRepository, row);
                            return leaf.getName() + "." +
                                    IndexConverter.
                                    getIndexString(converters,
                                                   indexStructs,
                                                   indexValueOIDs);
                        }
                        catch (NullPointerException npx) {
                            npx.printStackTrace();
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
        }
        return mibRepository.getPathSuffix(objectID);
    }

    /**
     * Decodes like formatWithDecodedIndex, but asks IndexConverter for the round-trip form using
     * the current quote characters, escape sequences and non-printable radix. parse(String) can
     * then read the result back under identical settings, and null index values or converters fall
     * back to getPathSuffix.
     */
    private String formatWithDecodedIndexRoundTrip(ObjectID objectID) {
        try {
            Pair oidComponents =
                    mibRepository.getSplittedObjectID(objectID);
            if ((oidComponents.second != null) &&
                (((ObjectID) oidComponents.second).size() > 0)) {
                ObjectID columnID =
                        (ObjectID) oidComponents.first;
                ObjectID indexID =
                        (ObjectID) oidComponents.second;
                MIBObject leaf = mibRepository.getObject(columnID);
                MIBObject row = mibRepository.getParent(leaf);
                if (row instanceof MIBObjectType) {
                    MIBObjectType rowType = (MIBObjectType) row;
                    if (rowType.getIndexPart().isAugment()) {
                        rowType =
                                (MIBObjectType) mibRepository.
                                getObject(rowType.getIndexPart().
                                          getIndexPart()[0]);
                    }
                    IndexStruct[] indexStructs =
                            rowType.getIndexPart().
                            getIndexStruct(mibRepository);
                    if (indexStructs != null) {
                        try {
                            ObjectID[] indexValueOIDs =
                                    mibRepository.getIndexObjectIDs(indexID,
                                    indexStructs);
                            ValueConverter[] converters =
                                    IndexConverter.getIndexValueConverter(mibRepository, rowType);
                            if ((indexValueOIDs != null) &&
                                (converters != null)) {
                                return leaf.getName() + "." +
                                    IndexConverter.getIndexString(converters,
                                        indexStructs, indexValueOIDs,
                                        true, fixedLengthStringQuote + "",
                                        variableLengthStringQuote + "",
                                        fixedLengthStringQuoteEscape,
                                        variableLengthStringQuoteEscape,
                                        IndexConverter.StringFormat.getFormat(
                                            nonPrintableStringFormat.
                                            getRadix()));
                            }
                        }
                        catch (NullPointerException npx) {
                            npx.printStackTrace();
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return mibRepository.getPathSuffix(objectID);
    }

    public final NonPrintableStringFormat getOidFormatNonPrintableStrings() {
        return nonPrintableStringFormat;
    }

    public final void setOidFormatNonPrintableStrings(NonPrintableStringFormat
            nonPrintableStringFormat) {
        // Null is rejected at once, because formatWithDecodedIndexRoundTrip reads the radix on
        // every call.
        if (nonPrintableStringFormat == null) {
            throw new NullPointerException();
        }
        this.nonPrintableStringFormat = nonPrintableStringFormat;
    }

    /**
     * Decodes the index values of a row instance, where columnID names a column and instanceRowID
     * holds only the index sub-identifiers. Returns null when the column has no parent row or the
     * row has no index structure; augmenting rows are followed to the row they extend.
     */
    public final Variable[] getIndexVariables(OID columnID, OID instanceRowID) {
        MIBObject leaf = mibRepository.getObject(new ObjectID(columnID.
                getValue()));
        MIBObjectType row = (MIBObjectType) mibRepository.getParent(leaf);
        if (row != null) {
            if (row.getIndexPart().isAugment()) {
                row = (MIBObjectType) mibRepository.getObject(row.getIndexPart().
                        getIndexPart()[0]);
            }
            IndexStruct[] indexStructs =
                    row.getIndexPart().getIndexStruct(mibRepository);
            if (indexStructs != null) {
                ObjectID[] indexValueOIDs = mibRepository.getIndexObjectIDs(new ObjectID(
                        instanceRowID.getValue()), indexStructs);
                return IndexConverter.getIndexVariables(indexStructs, indexValueOIDs);
            }
        }
        return null;
    }

    /**
     * Connects repository manager callbacks to repositoryDriver. Each callback wraps the module
     * name in a RepositoryIO, lets the driver act, and copies its stream or result into the event
     * with useDefaults false. Without a driver it sets useDefaults true, so the manager handles
     * storage itself.
     */
    private final class RepositoryEventListener implements ExtRepsitoryListener {

        /**
         * Alias for the enclosing instance, used to read repositoryDriver, repositoryManager and
         * restricted.
         */
        private SmiManager manager = SmiManager.this;

        private RepositoryEventListener() {
        }

        public final void writeModule(RepositoryEvent event) {
            // The license check runs before anything is written, and its RuntimeException aborts
            // the write.
            afterReadModule(event);
            RepositoryIO io = new RepositoryIO(this, event.getModuleName());
            if (manager.repositoryDriver != null) {
                manager.repositoryDriver.writeModule(io);
                // Storage goes to the output stream the driver placed in io.
                event.setUseDefaults(false);
                event.setOutputStream(io.getOutputStream());
            }
            else {
                event.setUseDefaults(true);
            }
        }

        public final void readModule(RepositoryEvent event) {
            RepositoryIO io = new RepositoryIO(this, event.getModuleName());
            if (manager.repositoryDriver != null) {
                manager.repositoryDriver.readModule(io);
                event.setInputStream(io.getInputStream());
                event.setUseDefaults(false);
            }
            else {
                event.setUseDefaults(true);
            }
        }

        public final void deleteModule(RepositoryEvent event) {
            RepositoryIO io = new RepositoryIO(this, event.getModuleName());
            if (manager.repositoryDriver != null) {
                manager.repositoryDriver.deleteModule(io);
                event.setModuleDeleted(io.isModuleDeleted());
                event.setUseDefaults(false);
            }
            else {
                event.setUseDefaults(true);
            }
        }

        public final String[] listModuleNames() {
            // Without a driver, the names come from the repository directory; an IOException is
            // logged and null is returned.
            if (manager.repositoryDriver == null) {
                try {
                    return manager.repositoryManager.getModuleNamesFromDirectory();
                }
                catch (IOException iox) {
                    LOG.error("Unable to read MIB repository: "+iox.getMessage(), iox);
                }
            }
            else {
                return manager.repositoryDriver.listModuleNames();
            }
            return null;
        }

        /**
         * Rejects enterprise specific MIB modules when no valid license key
         * has been supplied.
         *
         * @param repositoryEvent RepositoryEvent
         */
        public final void afterReadModule(RepositoryEvent repositoryEvent) {
            // In restricted mode, a module whose printable OID begins with 1.3.6.1.4 is refused
            // with a RuntimeException; with a valid license every module passes.
            if (manager.restricted) {
                String firstOid = repositoryEvent.getModule().getPrintableOid();
                if (firstOid.startsWith("1.3.6.1.4")) {
                    throw new RuntimeException(
                            "Please purchase the full SNMP4J-SMI version to use enterprise "+
                            "specific MIB modules");
                }
            }
        }
    }
}
