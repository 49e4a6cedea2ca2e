package com.taldatec.repository;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBRepository;
import com.taldatec.smi.event.ImportModuleListener;
import com.taldatec.smiparser.ModuleInfo;
import com.taldatec.smiparser.SMIParseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

/**
 * The {@code RepositoryManager} manages the storage and
 * update module names in the repository.
 *
 */
public
interface RepositoryManager
    extends ImportModuleListener
{

    /**
     * Do not check for inconsistent &quot;IN GROUP&quot; statements when
     * creating the module group trees from the modules loaded.
     * @see #addModules(InputStream, String)
     */
    public static final int NOCHECK_NOT_IN_GROUP                    = 1;

    /**
     * Do not check for inconsistent syntax when comparing old and new
     * definitions in {@link RepositoryManager#addModules(InputStream, String)}.
     * @see #addModules(InputStream, String)
     */
    public static final int NOCHECK_INCONSISTENT_SYNTAX             = 2;

    /**
     * Do not check for inconsistent OBJECT TYPE status when comparing
     * old and new definitions in {@link RepositoryManager#addModules(InputStream,
     * String)}.
     * @see #addModules(InputStream, String)
     */
    public static final int NOCHECK_INCONSISTENT_STATUS             = 4;

    /**
     * Do not check for inconsistent OBJECT TYPE access right when comparing
     * old and new definitions in {@link RepositoryManager#addModules(InputStream,
     * String)}.
     * @see #addModules(InputStream, String)
     */
    public static final int NOCHECK_INCONSISTENT_ACCESS             = 8;

    /**
     * Parse SMIv1/v2 modules in standard mode, where missing {@code END}
     * statements will cause parsing exceptions.
     * @see #addModules(InputStream, String)
     * @see com.taldatec.mib.MIBModule#setParseMode(int)
     */
    public static final int PARSE_MODE_SMI_STANDARD                 = 1;

    /**
     * Parse SMIv1/v2 modules in lenient mode, where missing {@code END}
     * statements will not cause parsing exceptions.
     * @see #addModules(InputStream, String)
     * @see com.taldatec.mib.MIBModule#setParseMode(int)
     */
    public static final int PARSE_MODE_LENIENT                      = 2;

    /**
     * Parse a SMIv2 compatible MIB module file and add it and all
     * the included modules to the repository.
     * @param file File
     * @return ModuleInfo[] an array of module info records
     * @throws SMIParseException
     */
    public ModuleInfo[] addModules(File file)
        throws SMIParseException;

    /**
     * Adds a set of SMIv1/v2 modules to the repository. Both modules may
     * depend on each other. The order or number of definitions loaded or
     * even added to the current repository makes no difference.
     * @param input a stream that contains all modules
     * @param description String
     * @return {@code ModuleInfo[]} a list of module informations
     * @throws SMIParseException
     */
    public ModuleInfo[] addModules(InputStream input, String description)
        throws SMIParseException;

    /**
     * Parses the modules in the given stream into a new repository,
     * resolving imports with the given listener.
     * @param input a stream that contains the modules
     * @param importer the listener used to import referenced modules
     * @return MIBRepository the repository with the parsed modules
     * @throws SMIParseException
     */
    public MIBRepository createRepository(InputStream input,
                                          ImportModuleListener importer)
        throws SMIParseException;

    /**
     * Parse a SMIv2 compatible MIB module file leniently and add it and all
     * the included modules to the repository. Lenient parsing allows for
     * certain syntax violations, such as missing or misplaced {@code END}
     * statements.
     * @param file File
     * @return {@code ModuleInfo[]} an array of module info records
     * @throws SMIParseException
     */
    public ModuleInfo[] addModulesLeniently(File file)
        throws SMIParseException;

    /**
     * Adds a set of SMIv1/v2 modules to the repository leniently. Similar to
     * {@link #addModulesLeniently(File)} ill-formed MIB module
     * definitions are accepted by the parser.
     * Both modules may depend on each other. The order or number of
     * definitions loaded or even added to the current repository makes
     * no difference.
     * @param input a stream that contains all modules
     * @param description String
     * @return {@code ModuleInfo[]} a list of module informations
     * @throws SMIParseException
     */
    public
    ModuleInfo[] addModulesLeniently(InputStream input, String description)
        throws SMIParseException;

    /**
     * Parses the stream for MIB documents. Each MIB module will be checked
     * in the correct order (resolving dependencies) but will not be added to
     * the repository of this class.
     * @param input InputStream
     * @throws SMIParseException
     */
    public void checkModules(InputStream input)
        throws SMIParseException;

    /**
     * Reads all module information objects from the specified ZIP file.
     * @param zipFile a ZIP file containing MIB modules
     * @return a list of module information objects
     * @throws SMIParseException
     */
    public
    ModuleInfo[] getModuleInfo(ZipFile zipFile) throws SMIParseException;

    /**
     * Reads all module information records from the specified file.
     * @param directory a file or directory containing MIB modules
     * @return ModuleInfo[] an array with module information objects
     * @throws SMIParseException
     */
    public
    ModuleInfo[] getModuleInfo(File directory) throws SMIParseException;

    /**
     * Gets the module information for all installed modules.
     * @return ModuleInfo[] an array of module information objects
     * @throws IOException
     */
    public ModuleInfo[] getModuleInfos() throws IOException;

    /**
     * Remove the specified MIB module from the repository if the module
     * is present.
     * @param name String
     * @return true if all went well
     * @throws IOException
     */
    public boolean removeModule(String name) throws IOException;

    /**
     * Initializes the repository.
     * @throws IOException
     */
    public void initialize() throws IOException;

    /**
     * Gets all the MIB modules from this repository.
     * @return MIBModule[] an array of MIB modules
     * @throws IOException
     */
    public MIBModule[] getModules() throws IOException;

    /**
     * Gets an MIB module for the module name specified.
     * @param name the name of the module to obtain
     * @return MIBModule if found or null if not found in repository
     * @see com.taldatec.mib.MIBModule#setRepository
     * @see com.taldatec.mib.MIBModule#setRepositoryManager
     * @throws IOException
     */
    public MIBModule getModule(String name)
        throws IOException;

    /**
     * Gets a MIBModule instance for the specified name if present.
     * <CODE>useModuleOnly</CODE> specifies whether just the named module
     * should be loaded.
     * @param name String
     * @param useModuleOnly boolean
     * @throws IOException
     * @return MIBModule
     */
    public MIBModule getModule(String name, boolean useModuleOnly)
        throws IOException;

    /**
     * Gets an array of MIB module names provided by this manager.
     * @return String[] an array of module names
     * @throws IOException
     */
    public String[] getModuleNames()
        throws IOException;

    /**
     * Gets an array of all the MIB objects defined in the specified module.
     * @param name the name of the module
     * @throws IOException
     * @return MIBObject[] an array of MIB objects
     */
    public MIBObject[] getObjects(String name)
        throws IOException;

    /**
     * Gets the MIB objects that are imported by the specified module.
     * @param name the name of the module
     * @throws IOException
     * @return MIBObject[] the MIB objects imported into the module
     * @see #getModule
     */
    public MIBObject[] getImportedObjects(String name)
        throws IOException;

    /**
     * Gets an array of MIB objects imported into the module.
     * @param objects Hashtable
     * @param name the name of the module to import objects into
     * @return MIBObject[] the MIB objects imported into the module
     * @throws IOException
     */
    public MIBObject[] getImportedObjects(Hashtable objects, String name)
        throws IOException;

    /**
     * Gets an array of MIB objects imported into the module. If
     * the <code>includeModules</code> flag is set to <code>false</code> then
     * only object types are kept in the list.
     * @param objects Map
     * @param name the name of the module to import objects into
     * @throws IOException
     * @param includeImports boolean
     * @param includeModules boolean
     * @return MIBObject[] the MIB objects imported into the module
     */
    public MIBObject[] getImportedObjects(Map objects, String name,
                                          boolean includeImports,
                                          boolean includeModules)
        throws IOException;

    public
    MIBObject parseObject(String text,
                          String description,
                          MIBModule context,
                          boolean inProtected,
                          int parseMode)
        throws com.taldatec.smiparser.SMIParseException;

    /**
     * Saves a MIB module to the repository.
     * @param module com.taldatec.mib.MIBModule
     * @throws IOException
     */
    public void saveModule(MIBModule module)
        throws IOException;

    /**
     * Is the named module available in the repository.
     * @return Returns true if the module is available in the repository.
     * If in doubt use the <code>getModule</code> method to actually parse
     * the module and check for exceptions.
     */
    public boolean isModuleAvailable(String moduleName);

    /**
     * Enables or disables the use of compression in module files
     * to reduce the file storage size.
     * @param useCompression true if compression should be used when storing
     * MIB modules in this repository.
     */
    public
    void setUseCompression(boolean useCompression);

    /**
     * Returns {@code true} if a file storage based {@code RepositoryManager}
     * implementation uses compression for storing modules, {@code false}
     * otherwise.
     * @return boolean
     */
    public
    boolean isUseCompression();

    /**
     * Gets a list of all the builtin module names.
     * @return String[] the names of the builtin modules
     */
    public
    String[] getBuiltinModuleNames();

    /**
     * Reloads modules in the specified repository from this manager.
     * The {@code force} flag, if set to {@code true}, will reread all
     * modules.
     * @param rep the repository to refresh with modules from this manager
     * @param addedModules a {@code List} of {@code String} elements
     * specifying which modules have been added.
     * @param changedModules a {@code List} of {@code String} elements
     * specifying which modules have changed.
     * @param forceReload if {@code true} all modules will be re-read
     * from the data source no matter what.
     * @return {@code true} if modules have been added to the repository
     * {@code rep} or {@code false} otherwise.
     */
    public
    boolean refresh(MIBRepository rep, List addedModules,
                    List changedModules, boolean forceReload);

}
