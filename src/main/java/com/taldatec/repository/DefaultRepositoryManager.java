/*
 * Compiles SMI source into MIB modules, stores them and reads them back. parse runs the parser and
 * hands the tree to getRepository, which compiles each module after the modules of the same source
 * it imports from. saveModulesFromRepository then writes each module with ModuleCodec. Reading
 * goes through loadModuleFromFile: registered RepositoryListeners get an event first and may
 * supply a stream or keep the directory file from being used. The manager passes itself as the
 * importer when compiling, so imports are resolved from this same store through importModule.
 * Module IDs are cached lazily by reading every listed module once, and maxModuleID keeps newly
 * issued IDs above those already known.
 */
package com.taldatec.repository;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.util.ModuleCodec;
import com.taldatec.smi.IModule;
import com.taldatec.smi.IObject;
import com.taldatec.smi.event.ExtRepsitoryListener;
import com.taldatec.smi.event.ImportModuleEvent;
import com.taldatec.smi.event.ImportModuleListener;
import com.taldatec.smi.event.RepositoryEvent;
import com.taldatec.smi.event.RepositoryListener;
import com.taldatec.smiparser.FileError;
import com.taldatec.smiparser.FindImportsVisitor;
import com.taldatec.smiparser.ModuleInfo;
import com.taldatec.smiparser.ModuleInfoSorter;
import com.taldatec.smiparser.Node;
import com.taldatec.smiparser.ParseException;
import com.taldatec.smiparser.SMI;
import com.taldatec.smiparser.SMIMib;
import com.taldatec.smiparser.SMIParseException;
import com.taldatec.smiparser.SMIParserVisitor;
import com.taldatec.smiparser.SimpleNode;
import com.taldatec.smiparser.TokenMgrError;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The <code>DefaultRepositoryManager</code> keeps compiled MIB modules in a
 * repository directory, one file per module named after the module (the
 * format {@link ModuleCodec} reads and writes), or, through
 * <code>RepositoryListener</code>s, in any other storage. Modules that are
 * neither stored nor supplied by a listener are taken from the built-in
 * base modules (resources <code>com/taldatec/smi/modules/&lt;Name&gt;.cmib</code>).
 */
public
class DefaultRepositoryManager
    implements RepositoryManager
{
  /**
   * When true, loading progress, parse failures and stack traces are printed to standard output.
   */
  public boolean verbose = true;
  protected File path;
  /**
   * Passed unchanged to the SMI2Java or LenientSMI2Java visitor that compiles each tree.
   */
  protected int options;
  /**
   * Used twice: the parser stops with an error once it has collected this many errors, and the
   * same limit is handed to the compiling visitor.
   */
  protected int maxErrors = 10;

  /**
   * Selects the GZIP form only for writing, because ModuleCodec detects the form on reading.
   */
  private boolean useCompression = true;
  /**
   * Copy-on-write list: each addition replaces the Vector instead of changing it, so fire and
   * getModuleNames can iterate the reference they read without locking.
   */
  private transient Vector repositoryListeners;
  // module name -> module ID of the stored modules, loaded on first use
  private Map moduleIDs = null;
  /**
   * Highest module ID registered or issued so far; new IDs are one greater than this value.
   */
  private int maxModuleID = 0;

  /**
   * Until open is called, path stays null, and only listeners and built-in modules are used.
   */
  public DefaultRepositoryManager()
  {
  }

  /**
   * Opens the repository directory that holds one compiled module file
   * per module.
   * @param directory an existing directory
   * @throws IOException if the directory does not exist
   */
  public void open(File directory) throws IOException
  {
    if (!directory.isDirectory()) {
      throw new IOException("MIB repository directory does not exist: "+directory);
    }
    path = directory;
    // Clears the ID cache so that it is rebuilt from the new directory on next use.
    moduleIDs = null;
  }

  public File getRepositoryDirectory()
  {
    return path;
  }

  /**
   * Lists the names of the module files in the repository directory
   * without reading them or asking any listener.
   * @return the module names
   * @throws IOException if no repository directory has been opened
   */
  public String[] getModuleNamesFromDirectory() throws IOException
  {
    if (path == null) {
      throw new IOException("No MIB repository directory opened");
    }
    File[] files = path.listFiles();
    // listFiles returns null when the directory cannot be read.
    if (files == null) {
      throw new IOException("Cannot read MIB repository directory "+path);
    }
    Vector names = new Vector();
    for (int i=0; i<files.length; i++) {
      // Only regular files whose names start with an uppercase letter, followed by letters, digits
      // and hyphens, count as modules. For example, IF-MIB counts, while if-mib or IF_MIB.txt do
      // not.
      if (files[i].isFile() && files[i].getName().matches("[A-Z][A-Za-z0-9-]*")) {
        names.add(files[i].getName());
      }
    }
    return (String[]) names.toArray(new String[names.size()]);
  }

  public synchronized void addRepositoryListener(RepositoryListener l)
  {
    // The list is cloned, the listener is added, and then the new list is published, so a fire
    // already running keeps its own snapshot. A listener that is already registered is not added
    // twice.
    Vector v = repositoryListeners == null ? new Vector(2)
        : (Vector) repositoryListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      repositoryListeners = v;
    }
  }

  private void fire(int kind, RepositoryEvent e)
  {
    // Reads the field once, so listeners added during the loop are not called for this event.
    Vector listeners = repositoryListeners;
    for (int i=0; (listeners != null) && (i < listeners.size()); i++) {
      RepositoryListener l = (RepositoryListener) listeners.elementAt(i);
      switch (kind) {
        case RepositoryEvent.READ_MIB_MODULE:
          l.readModule(e);
          break;
        case RepositoryEvent.WRITE_MIB_MODULE:
          l.writeModule(e);
          break;
        // Kind 0 is the after-read signal from fireAfterReadModule, and only listeners
        // implementing ExtRepsitoryListener receive it. The default branch serves the -1 passed by
        // fireDeleteModule.
        case 0:
          if (l instanceof ExtRepsitoryListener) {
            ((ExtRepsitoryListener) l).afterReadModule(e);
          }
          break;
        default:
          l.deleteModule(e);
      }
    }
  }

  protected void fireReadModule(RepositoryEvent e)
  {
    fire(RepositoryEvent.READ_MIB_MODULE, e);
  }

  protected void fireAfterReadModule(RepositoryEvent e)
  {
    fire(0, e);
  }

  protected void fireWriteModule(RepositoryEvent e)
  {
    fire(RepositoryEvent.WRITE_MIB_MODULE, e);
  }

  protected void fireDeleteModule(RepositoryEvent e)
  {
    fire(-1, e);
  }

  public void setOptions(int options)
  {
    this.options = options;
  }

  public int getOptions()
  {
    return options;
  }

  public void setMaxErrors(int maxErrors)
  {
    this.maxErrors = maxErrors;
  }

  public int getMaxErrors()
  {
    return maxErrors;
  }

  public void setUseCompression(boolean useCompression)
  {
    this.useCompression = useCompression;
  }

  public boolean isUseCompression()
  {
    return useCompression;
  }

  public String[] getBuiltinModuleNames()
  {
    // SMIv2 names come first and SMIv1 names after them. createModuleID derives the negative
    // built-in IDs from positions in this array, so changing the order changes those IDs.
    String[] names = new String[SMI.smiv2MIBs.length+SMI.smiv1MIBs.length];
    System.arraycopy(SMI.smiv2MIBs, 0, names, 0, SMI.smiv2MIBs.length);
    System.arraycopy(SMI.smiv1MIBs, 0, names, SMI.smiv2MIBs.length, SMI.smiv1MIBs.length);
    return names;
  }

  // module IDs

  private synchronized Map getModuleIDs()
  {
    if (moduleIDs == null) {
      // The map is assigned before the loop because registerModuleID calls back into this method;
      // while the field was still null it would recurse.
      moduleIDs = new HashMap();
      try {
        String[] names = getModuleNames();
        for (int i=0; i<names.length; i++) {
          try {
            // Each stored module is read in full and read events fire for each one, so the first
            // use costs a read of the whole repository. A module that fails is reported and
            // skipped.
            registerModuleID(names[i], getModule(names[i], true).getModuleID());
          }
          catch (Exception ex) {
            if (verbose) {
              System.out.println("Cannot read module ID of "+names[i]+": "+ex.getMessage());
            }
          }
        }
      }
      catch (IOException iox) {
        if (verbose) {
          System.out.println("Cannot list MIB modules: "+iox.getMessage());
        }
      }
    }
    return moduleIDs;
  }

  private synchronized void registerModuleID(String moduleName, Integer id)
  {
    getModuleIDs().put(moduleName, id);
    // A null ID is stored for the name but leaves the maximum unchanged.
    if ((id != null) && (id.intValue() > maxModuleID)) {
      maxModuleID = id.intValue();
    }
  }

  /**
   * Creates a module ID that no module of this repository uses.
   * @return a new module ID
   * @throws IOException never, kept for the callers' signature
   */
  public synchronized Integer createModuleID() throws IOException
  {
    // Loading the cache first makes the maximum reflect the stored modules; for example, stored
    // IDs 3 and 7 lead to 8 being returned.
    getModuleIDs();
    return new Integer(++maxModuleID);
  }

  /**
   * Returns the ID of the named module if the repository has it, a fixed
   * negative ID for a built-in module, otherwise a new ID that is kept
   * for that module name.
   */
  public synchronized Integer createModuleID(String moduleName)
  {
    // A built-in module at index i gets -(i+1), so index 0 gives -1 and index 4 gives -5.
    // Counter-issued IDs start at 1, so the two kinds never meet.
    int builtin = Arrays.asList(getBuiltinModuleNames()).indexOf(moduleName);
    if (builtin >= 0) {
      return new Integer(-(builtin+1));
    }
    Integer id = (Integer) getModuleIDs().get(moduleName);
    if (id == null) {
      id = new Integer(++maxModuleID);
      // The new ID is kept under the name at once, so repeated calls for a module not yet saved
      // return the same ID. moduleIDs is not null here because getModuleIDs has run.
      moduleIDs.put(moduleName, id);
    }
    return id;
  }

  public synchronized void freeModuleID(Integer moduleID, String moduleName)
  {
    // Removes the entry only when the stored ID matches, so freeing an outdated ID leaves a newer
    // registration in place. It does nothing if the cache has not been built yet.
    if ((moduleIDs != null) && moduleID.equals(moduleIDs.get(moduleName))) {
      moduleIDs.remove(moduleName);
    }
  }

  // import resolution

  /**
   * Resolves an import with all objects of the named module, the module
   * object included, from the repository, a listener or the built-in
   * modules. The objects stay unset if the module cannot be read.
   */
  public void importModule(ImportModuleEvent e)
  {
    try {
      MIBModule m = getModule(e.getModuleName(), true);
      Vector objects = m.getObjectsVector();
      // The module object is appended when its own list lacks it, so the import also offers the
      // module itself.
      if (!objects.contains(m)) {
        objects.add(m);
      }
      e.setObjects((IObject[]) objects.toArray(new IObject[objects.size()]));
    }
    catch (IOException iox) {
      if (verbose) {
        System.out.println("Cannot import "+e.getModuleName()+": "+iox.getMessage());
      }
    }
  }

  // reading

  protected MIBModule loadModuleFromFile(String moduleName, boolean moduleOnly)
      throws IOException, ClassNotFoundException
  {
    // The read event comes first: a listener may provide the input stream, or clear useDefaults to
    // keep the directory file from being used.
    RepositoryEvent event = new RepositoryEvent(this, moduleName);
    fireReadModule(event);
    InputStream in = event.getInputStream();
    File f = (path == null) ? null : new File(path, moduleName);
    // The sources are tried in order: the listener stream, then the directory file if defaults are
    // allowed, then the built-in resource.
    if ((in == null) && event.isUseDefaults() && (f != null) && f.isFile()) {
      in = new FileInputStream(f);
    }
    MIBModule m;
    if (in != null) {
      // ModuleCodec closes the stream, including one supplied by a listener.
      m = ModuleCodec.readModule(in);
    }
    else {
      m = loadBuiltinModule(moduleName);
    }
    // The after-read event carries the module whichever source it came from, built-in modules
    // included.
    fireAfterReadModule(new RepositoryEvent(this, moduleName, m));
    return m;
  }

  private MIBModule loadBuiltinModule(String moduleName) throws IOException
  {
    // Built-in resources are parsed by the SMI parser on every load rather than decoded by
    // ModuleCodec, and their imports are resolved through this manager.
    InputStream in = IModule.class.getResourceAsStream("modules/"+moduleName+".cmib");
    if (in == null) {
      throw new FileNotFoundException(moduleName);
    }
    try {
      MIBModule m = parse(in, moduleName, this, false, new Vector(), null).
          getModule(moduleName);
      // A resource that parses but does not define a module of the requested name counts as not
      // found.
      if (m == null) {
        throw new FileNotFoundException(moduleName);
      }
      return m;
    }
    catch (SMIParseException pex) {
      // The parse error is turned into an IOException with the text from getErrorText, so callers
      // of the reading methods handle only one exception type.
      throw new IOException("Built-in module "+moduleName+": "+getErrorText(pex));
    }
  }

  public MIBModule getModule(String moduleName, boolean useModuleOnly)
      throws IOException
  {
    try {
      return loadModuleFromFile(moduleName, useModuleOnly);
    }
    catch (ClassNotFoundException cnfe) {
      // A class named in a serialized file but not available at run time surfaces as an
      // IOException.
      throw new IOException("Module "+moduleName+" has an unknown format: "+
                            cnfe.getMessage());
    }
  }

  /**
   * Gets a module.
   * @return the module or <code>null</code> if the repository has none
   * with that name.
   */
  public MIBModule getModule(String moduleName) throws IOException
  {
    try {
      return getModule(moduleName, true);
    }
    catch (FileNotFoundException fnfe) {
      return null;
    }
  }

  /**
   * Lists the union of the module names the listeners know, or the modules
   * of the repository directory if no listener knows them.
   */
  public String[] getModuleNames() throws IOException
  {
    Set names = null;
    Vector listeners = repositoryListeners;
    for (int i=0; (listeners != null) && (i < listeners.size()); i++) {
      String[] l = ((RepositoryListener) listeners.elementAt(i)).listModuleNames();
      if (l != null) {
        // A listener that returns an empty array still counts as knowing the names, so the
        // directory is then not listed; a single listener returning {} gives an empty result.
        if (names == null) {
          names = new HashSet();
        }
        names.addAll(Arrays.asList(l));
      }
    }
    if (names == null) {
      // Built-in modules are never part of this list.
      return (path == null) ? new String[0] : getModuleNamesFromDirectory();
    }
    return (String[]) names.toArray(new String[names.size()]);
  }

  public boolean isModuleAvailable(String moduleName)
  {
    try {
      // An error while listing is ignored, and the answer then depends only on the built-in
      // resources.
      if (Arrays.asList(getModuleNames()).contains(moduleName)) {
        return true;
      }
    }
    catch (IOException iox) {
      // fall through to the built-in modules
    }
    // Only checks that the resource exists; the module is not parsed.
    return IModule.class.getResource("modules/"+moduleName+".cmib") != null;
  }

  public MIBModule[] getModules() throws IOException
  {
    String[] names = getModuleNames();
    MIBModule[] modules = new MIBModule[names.length];
    for (int i=0; i<names.length; i++) {
      // Every module is read in full, and the first failure aborts the whole call.
      modules[i] = getModule(names[i], true);
    }
    return modules;
  }

  public MIBObject[] getObjects(String moduleName) throws IOException
  {
    return getModule(moduleName, true).getObjects();
  }

  public ModuleInfo[] getModuleInfos() throws IOException
  {
    MIBModule[] modules = getModules();
    ModuleInfo[] infos = new ModuleInfo[modules.length];
    for (int i=0; i<modules.length; i++) {
      MIBModule m = modules[i];
      // The quoted LAST-UPDATED value is unquoted and then converted from its UTC text into a
      // date.
      infos[i] = new ModuleInfo(m.getModuleName(), m.getImportSources(),
          MIBModule.getDateFromUTC(MIBModule.getUnquotedString(m.getLastUpdated())));
    }
    return infos;
  }

  public MIBObject[] getImportedObjects(String moduleName) throws IOException
  {
    return getImportedObjects(new Hashtable(), moduleName);
  }

  /**
   * Gets the objects of all modules the named module imports from,
   * transitively, each module once.
   * @param objects the modules already visited; filled with module name
   * to module ID for each module visited
   */
  public MIBObject[] getImportedObjects(Hashtable objects, String moduleName)
      throws IOException
  {
    return getImportedObjects(objects, moduleName, true, true);
  }

  public MIBObject[] getImportedObjects(Map objects, String moduleName,
                                        boolean includeImports,
                                        boolean includeModules)
      throws IOException
  {
    Vector result = new Vector();
    String[] sources = getModule(moduleName, true).getImportSources();
    for (int i=0; i<sources.length; i++) {
      // Each source is marked before its own imports are followed, which ends import cycles. The
      // starting module is not marked, so when an import leads back to it, its objects are
      // included too.
      if (objects.containsKey(sources[i])) {
        continue;
      }
      MIBModule m = getModule(sources[i], true);
      objects.put(sources[i], m.getModuleID());
      if (includeModules) {
        result.add(m);
      }
      // Module objects are left out here; the module itself is added only when includeModules is
      // set.
      for (Iterator it = m.objectsIterator(); it.hasNext(); ) {
        Object o = it.next();
        if (!(o instanceof MIBModule)) {
          result.add(o);
        }
      }
      if (includeImports) {
        // Depth first: the results of a source's own imports follow its objects, before the next
        // source is handled.
        result.addAll(Arrays.asList(getImportedObjects(objects, sources[i], true,
                                                       includeModules)));
      }
    }
    return (MIBObject[]) result.toArray(new MIBObject[result.size()]);
  }

  // writing and removing

  /**
   * Stores each module of the repository through the listeners' output
   * stream, or as a file of the repository directory. The write event
   * fires before anything is stored.
   * @return true if all modules were new, false if one replaced a stored
   * module or could not be stored
   */
  protected synchronized boolean saveModulesFromRepository(MIBRepository rep)
      throws IOException
  {
    // Starts true and becomes false once a directory file is overwritten.
    boolean added = true;
    for (Iterator modules = rep.modulesIterator(); modules.hasNext(); ) {
      MIBModule m = (MIBModule) modules.next();
      RepositoryEvent event = new RepositoryEvent(this, m.getModuleName(), m);
      // Each module gets its own write event before it is written, and a listener may provide the
      // output stream.
      fireWriteModule(event);
      OutputStream output = event.getOutputStream();
      if (output == null) {
        // Stops at the first module that has neither a listener stream nor a usable directory.
        // Modules written before it stay stored, and later ones are not written.
        if (!event.isUseDefaults() || (path == null)) {
          return false;
        }
        File f = new File(path, m.getModuleName());
        // Checked before FileOutputStream is opened, because opening creates the file, so
        // afterwards it would always exist.
        if (f.exists()) {
          added = false;
        }
        output = new FileOutputStream(f);
      }
      // ModuleCodec closes the stream, including one supplied by a listener.
      ModuleCodec.saveModule(m, output, useCompression);
      // If the ID cache has not been built yet, this first builds it by reading every listed
      // module, including the one just written.
      registerModuleID(m.getModuleName(), m.getModuleID());
    }
    return added;
  }

  public void saveModule(MIBModule module) throws IOException
  {
    MIBRepository rep = new MIBRepository();
    rep.addObject(module);
    saveModulesFromRepository(rep);
  }

  /**
   * Removes a module through the listeners and from the repository
   * directory.
   * @return true if the module was removed
   */
  public boolean removeModule(String moduleName) throws IOException
  {
    // Recorded before the delete event so the result can compare the listing before and after.
    boolean listed = Arrays.asList(getModuleNames()).contains(moduleName);
    RepositoryEvent event = new RepositoryEvent(this, moduleName);
    fireDeleteModule(event);
    boolean deleted = event.isModuleDeleted();
    File f = (path == null) ? null : new File(path, moduleName);
    if (event.isUseDefaults() && (f != null) && f.isFile()) {
      // f.delete() is evaluated first, so the file is removed even when a listener has already
      // reported the deletion.
      deleted = f.delete() || deleted;
    }
    synchronized (this) {
      if (moduleIDs != null) {
        // The cached ID is dropped, but maxModuleID is not lowered, so the counter does not issue
        // that value again.
        moduleIDs.remove(moduleName);
      }
    }
    // Also counts as removed: a module that was listed before and no longer is, even when neither
    // a listener nor the file reported a deletion.
    return deleted ||
        (listed && !Arrays.asList(getModuleNames()).contains(moduleName));
  }

  /**
   * Initializes the repository by removing all of its modules.
   */
  public void initialize() throws IOException
  {
    // The names come from the listeners or the directory, so built-in modules are left untouched.
    String[] names = getModuleNames();
    for (int i=0; i<names.length; i++) {
      removeModule(names[i]);
    }
  }

  public boolean refresh(MIBRepository rep, List addedModules,
                         List changedModules, boolean forceReload)
  {
    try {
      String[] names = getModuleNames();
      for (int i=0; i<names.length; i++) {
        boolean present = (rep.getModule(names[i]) != null);
        // A module already in rep is skipped unless forceReload is set; a reloaded module is
        // removed first and reported as changed.
        if (present && !forceReload) {
          continue;
        }
        MIBModule m = getModule(names[i], true);
        if (present) {
          rep.removeModule(names[i]);
          changedModules.add(names[i]);
        }
        else {
          addedModules.add(names[i]);
        }
        // The module goes in first and then its other objects; the identity check keeps the module
        // from being added twice.
        rep.addObject(m);
        for (Iterator it = m.objectsIterator(); it.hasNext(); ) {
          MIBObject o = (MIBObject) it.next();
          if (o != m) {
            rep.addObject(o);
          }
        }
      }
    }
    catch (IOException iox) {
      if (verbose) {
        System.out.println("Refresh failed: "+iox.getMessage());
      }
    }
    // Called even after a failure, so listeners of rep see whatever was added.
    rep.structureChanged();
    // Returns true only when some module was new; a refresh that only changed modules returns
    // false.
    return !addedModules.isEmpty();
  }

  // compiling

  public ModuleInfo[] addModules(File file) throws SMIParseException
  {
    return addModules(file, false);
  }

  public ModuleInfo[] addModulesLeniently(File file) throws SMIParseException
  {
    return addModules(file, true);
  }

  private ModuleInfo[] addModules(File file, boolean lenient)
      throws SMIParseException
  {
    // The file path serves as the description in messages and is then set on each resulting
    // ModuleInfo.
    ModuleInfo[] infos = addModules(openFile(file), file.getPath(), lenient);
    for (int i=0; i<infos.length; i++) {
      infos[i].path = file;
    }
    return infos;
  }

  public ModuleInfo[] addModules(InputStream input, String description)
      throws SMIParseException
  {
    return addModules(input, description, false);
  }

  public ModuleInfo[] addModulesLeniently(InputStream input, String description)
      throws SMIParseException
  {
    return addModules(input, description, true);
  }

  private ModuleInfo[] addModules(InputStream input, String description,
                                  boolean lenient)
      throws SMIParseException
  {
    Vector infos = new Vector();
    MIBRepository rep = parse(input, description, this, lenient, infos, null);
    try {
      // Reached only after parsing and compiling succeed, so a source with errors stores nothing.
      saveModulesFromRepository(rep);
    }
    catch (IOException iox) {
      throw new SMIParseException(iox.getMessage(), SMIParseException.IO_ERROR);
    }
    return (ModuleInfo[]) infos.toArray(new ModuleInfo[infos.size()]);
  }

  public MIBRepository createRepository(InputStream input,
                                        ImportModuleListener importer)
      throws SMIParseException
  {
    // Compiles with the caller's importer and stores nothing.
    return parse(input, "", importer, false, new Vector(), null);
  }

  public void checkModules(InputStream input) throws SMIParseException
  {
    checkModules(input, false);
  }

  public ModuleInfo[] checkModules(InputStream input, boolean lenient)
      throws SMIParseException
  {
    Vector infos = new Vector();
    // Compiles with this manager as importer only to validate; the repository is discarded.
    parse(input, "", this, lenient, infos, null);
    return (ModuleInfo[]) infos.toArray(new ModuleInfo[infos.size()]);
  }

  /**
   * Reads the name, imports and last update of each module in the stream
   * without compiling them.
   */
  public ModuleInfo[] getModuleInfo(InputStream input, String name)
      throws SMIParseException
  {
    Vector infos = new Vector();
    // A null importer makes parse only collect names, imports and last update through
    // FindImportsVisitor, without resolving any import.
    parse(input, name, null, false, infos, null);
    return (ModuleInfo[]) infos.toArray(new ModuleInfo[infos.size()]);
  }

  /**
   * Reads the module information of a file, or of every file in a directory.
   */
  public ModuleInfo[] getModuleInfo(File file) throws SMIParseException
  {
    // For a directory, only its direct regular files are read; subdirectories are not searched.
    File[] files = file.isDirectory() ? file.listFiles() : new File[] { file };
    Vector infos = new Vector();
    for (int i=0; i<files.length; i++) {
      if (files[i].isFile()) {
        ModuleInfo[] mi = getModuleInfo(openFile(files[i]), files[i].getPath());
        for (int j=0; j<mi.length; j++) {
          mi[j].path = files[i];
          infos.add(mi[j]);
        }
      }
    }
    return (ModuleInfo[]) infos.toArray(new ModuleInfo[infos.size()]);
  }

  public ModuleInfo[] getModuleInfo(ZipFile zipFile) throws SMIParseException
  {
    Vector infos = new Vector();
    try {
      for (Enumeration en = zipFile.entries(); en.hasMoreElements(); ) {
        ZipEntry entry = (ZipEntry) en.nextElement();
        if (!entry.isDirectory()) {
          // The entry name serves as the description; path is not set on these infos.
          infos.addAll(Arrays.asList(getModuleInfo(zipFile.getInputStream(entry),
                                                   entry.getName())));
        }
      }
    }
    catch (IOException iox) {
      // Only I/O errors from the zip file are converted here; parse errors propagate unchanged.
      throw new SMIParseException(iox.getMessage(), SMIParseException.IO_ERROR);
    }
    return (ModuleInfo[]) infos.toArray(new ModuleInfo[infos.size()]);
  }

  private static InputStream openFile(File file) throws SMIParseException
  {
    try {
      return new FileInputStream(file);
    }
    catch (FileNotFoundException fnfe) {
      throw new SMIParseException(fnfe.getMessage(), SMIParseException.FILE_NOT_FOUND);
    }
  }

  /**
   * Parses an object definition in the context of a module: the text is
   * compiled as the body of a module with the context's name, imports and
   * objects.
   * @return the (last) object defined by the text
   */
  public MIBObject parseObject(String text, String description,
                               MIBModule context, boolean inProtected,
                               int parseMode)
      throws SMIParseException
  {
    // For a context named FOO-MIB and text "x OBJECT-TYPE ...", the source becomes "FOO-MIB
    // DEFINITIONS ::= BEGIN\nx OBJECT-TYPE ...\nEND\n". getBytes uses the platform default
    // charset.
    String source = context.getModuleName()+" DEFINITIONS ::= BEGIN\n"+text+"\nEND\n";
    // a module read back is not among its own objects
    context = new MIBModule(context);
    context.add(context);
    Enumeration objects =
        parse(new ByteArrayInputStream(source.getBytes()), description, this,
              parseMode == PARSE_MODE_LENIENT, new Vector(), context).objectsByName();
    // With a context, getRepository returns a repository holding at most the visitor's current
    // object, so empty means nothing was defined.
    if (!objects.hasMoreElements()) {
      throw new SMIParseException("No object defined in "+description,
                                  SMIParseException.PARSE);
    }
    return (MIBObject) objects.nextElement();
  }

  // the parse pipeline

  /**
   * Parses the stream. Without an importer only the module information
   * is collected into <code>infos</code> and <code>null</code> is returned,
   * otherwise the modules are compiled with the importer and their
   * <code>ModuleInfo</code>s collected. With a <code>context</code> module
   * the stream holds that module with object definitions to compile in its
   * context, and the repository returned holds the last one.
   */
  protected MIBRepository parse(InputStream fi, String path,
                                ImportModuleListener importer, boolean lenient,
                                Vector infos, MIBModule context)
      throws SMIParseException
  {
    // Stays null when no importer is given, because then only module information is collected.
    MIBRepository rep = null;
    if (verbose) {
      System.out.print("Loading MIB file ["+path+"]...");
    }
    com.taldatec.smiparser.Parser parser = new com.taldatec.smiparser.SMIParser(fi);
    if (lenient) {
      // Lenient mode is switched on with the value 1.
      parser.setLenient(1);
    }
    parser.setMaxErrors(maxErrors);
    com.taldatec.smiparser.SMIRepository tree = null;
    try {
      tree = parser.Input(path);
      if (importer != null) {
        // The importer is installed before createOids, and createOids runs only when compiling.
        tree.setImporter(importer);
        tree.createOids();
      }
    }
    catch (ParseException ex) {
      if (verbose) {
        System.out.println(ex.getMessage());
        ex.printStackTrace();
      }
      try { fi.close(); } catch (IOException ioex) { if (verbose) { ioex.printStackTrace();} }
      if (verbose) {
        System.out.println("failed.");
      }
      SMIParseException nex = new SMIParseException(
          ex.getMessage(), ex.getShortMessage(), ex.errorType, ex);
      nex.setErrorList(parser.getErrors());
      throw nex;
    }
    catch (Throwable t) {
      if (verbose) {
        System.out.println(t.getMessage());
        t.printStackTrace();
      }
      try { fi.close(); } catch (IOException ioex) { }
      if (t instanceof TokenMgrError) {
        if (verbose) {
          System.out.println("failed.");
        }
        throw new SMIParseException (t.getMessage(), null, SMIParseException.LEXICAL_ERROR, (TokenMgrError) t);
      }
      if (verbose) {
        System.out.println("failed.");
        t.printStackTrace();
      }
      throw new SMIParseException(t.getMessage(), SMIParseException.PARSE);
    }
    // The parser recovered but collected maxErrors or more errors; the first one is thrown with
    // the full list. Below the limit nothing is thrown here: without an importer the errors are
    // dropped, otherwise they go to the visitor through getRepository.
    if (parser.getErrors().size() >= maxErrors) {
      if (verbose) {
        System.out.println("failed.");
      }
      SMIParseException pex = (SMIParseException) parser.getErrors().get(0);
      pex.setErrorList(parser.getErrors());
      throw pex;
    }
    else if (verbose) {
      System.out.print("parsed");
    }
    try {
      if (importer == null) {
        // FindImportsVisitor adds one ModuleInfo per module to infos.
        tree.jjtAccept(new FindImportsVisitor(tree), infos);
      }
      else {
        rep = getRepository(tree, parser.getErrors(), lenient, infos, context);
      }
    }
    catch (SMIParseException pex) {
      if (verbose) {
        System.out.println(pex.getMessage());
        pex.printStackTrace();
        System.out.println(", failed.");
      }
      throw pex;
    }
    catch (Throwable th) {
      if (verbose) {
        th.printStackTrace();
      }
      // Failures other than SMIParseException are reported as UNKNOWN errors.
      throw new SMIParseException(th.getMessage(), SMIParseException.UNKNOWN);
    }
    if (verbose) {
      System.out.println(", done.");
    }
    // Closes the input stream once parsing and compiling have succeeded.
    try { fi.close(); } catch (IOException ex) { }
    return rep;
  }

  /**
   * Compiles the parse tree into a MIB repository. The modules of the tree
   * are visited after the modules of the same tree they import from, so
   * their order in the source makes no difference.
   */
  protected MIBRepository getRepository(com.taldatec.smiparser.SMIRepository rep,
                                        List parseErrors,
                                        boolean lenient,
                                        Vector infos,
                                        MIBModule context)
      throws SMIParseException
  {
    com.taldatec.smiparser.SMI2Java visitor;
    if (lenient) {
      // Lenient compilation uses the LenientSMI2Java visitor instead of SMI2Java.
      visitor = new com.taldatec.smiparser.LenientSMI2Java(rep, options);
    }
    else {
      visitor = new com.taldatec.smiparser.SMI2Java(rep, options);
    }
    // The parser's errors are handed to the visitor, whose error list decides failure below.
    visitor.setErrors(parseErrors);
    visitor.setMaxErrors(maxErrors);
    try {
      if (context != null) {
        // With a context, the scope, parse context and OIDs of that module are set up before any
        // node is visited, so the definitions compile as part of it.
        rep.setScope(context.getModuleName(), visitor);
        visitor.setParseContext(context, Collections.EMPTY_SET);
        rep.createOids(context.getModuleName());
      }
      visitModules(rep, visitor, infos);
    }
    catch (Exception ex) {
      // When the visitor recorded errors, the first recorded error is thrown with the full list,
      // not the exception that stopped the visit.
      if (visitor.getErrors().size() > 0) {
        SMIParseException pex = (SMIParseException) visitor.getErrors().get(0);
        pex.setErrorList(visitor.getErrors());
        throw pex;
      }
      else {
        if (verbose) {
          ex.printStackTrace();
        }
        throw new SMIParseException(ex.getMessage(), SMIParseException.UNKNOWN);
      }
    }
    // Any recorded error fails the whole compilation, even without an exception, and no partial
    // repository is returned.
    if (visitor.getErrors().size() > 0) {
      SMIParseException pex = (SMIParseException) visitor.getErrors().get(0);
      pex.setErrorList(visitor.getErrors());
      throw pex;
    }
    MIBRepository r = visitor.getRepository();
    if (context != null) {
      // In context mode, the compiled repository is replaced by one holding only the last object
      // the visitor handled; parseObject relies on this.
      r = new MIBRepository();
      if (visitor.getCurrentObject() != null) {
        r.addObject(visitor.getCurrentObject());
      }
    }
    r.structureChanged();
    if (lenient) {
      for (Iterator it = r.modulesIterator();
           it.hasNext(); ) {
        MIBModule m = (MIBModule) it.next();
        // Modules compiled leniently are marked with PARSE_MODE_LENIENT.
        m.setParseMode(PARSE_MODE_LENIENT);
      }
    }
    return r;
  }

  /**
   * Visits the module nodes of the tree so that each module comes after
   * the modules of the tree it imports from.
   */
  private static void visitModules(com.taldatec.smiparser.SMIRepository tree,
                                   SMIParserVisitor visitor, Vector infos)
      throws SMIParseException
  {
    Vector nodes = new Vector();
    // Collects the SMIMib nodes in source order.
    collectModules(tree, nodes);
    Vector found = new Vector();
    tree.jjtAccept(new FindImportsVisitor(tree), found);
    // Results are paired with nodes by index, so when the counts differ the whole tree is visited
    // in source order instead.
    if (found.size() != nodes.size()) {
      tree.jjtAccept(visitor, infos);
      return;
    }
    // the modules imported from outside the tree count as present
    Set outside = new HashSet();
    for (int i=0; i<found.size(); i++) {
      ModuleInfo mi = (ModuleInfo) found.get(i);
      // The node travels with its ModuleInfo through the sort, so the sorted infos can be mapped
      // back to nodes.
      mi.userObject = nodes.get(i);
      outside.addAll(Arrays.asList(mi.getImports()));
    }
    for (int i=0; i<found.size(); i++) {
      // What remains are the imports not defined in this source. As a backup pool they count as
      // available, so the sorter only orders the local modules. For example, if A imports B and
      // SNMPv2-SMI, the pool is {SNMPv2-SMI} and B comes before A.
      outside.remove(((ModuleInfo) found.get(i)).getModuleName());
    }
    ModuleInfoSorter sorter =
        new ModuleInfoSorter((ModuleInfo[]) found.toArray(new ModuleInfo[found.size()]));
    sorter.setBackupPool((String[]) outside.toArray(new String[outside.size()]));
    sorter.sort();
    Vector order = new Vector(Arrays.asList(sorter.getSortedList()));
    // Modules the sorter could not place are visited after the sorted ones, so every module is
    // still compiled.
    order.addAll(Arrays.asList(sorter.getFailedList()));
    for (int i=0; i<order.size(); i++) {
      ((SimpleNode) ((ModuleInfo) order.get(i)).userObject).jjtAccept(visitor, infos);
    }
  }

  private static void collectModules(Node node, Vector nodes)
  {
    // The recursion stops at a module node and never descends into a module's own children.
    if (node instanceof SMIMib) {
      nodes.add(node);
      return;
    }
    for (int i=0; i<node.jjtGetNumChildren(); i++) {
      collectModules(node.jjtGetChild(i), nodes);
    }
  }

  // error texts

  private static final Object[][] ERROR_TEXTS = {
    { 0, "Error" },
    { 10, "File not found" },
    { 20, "I/O error" },
    { 50, "Lexical error" },
    { 1000, "Syntax error" },
    { 1001, "Invalid DISPLAY-HINT" },
    { 1002, "Invalid date (ExtUTCTime)" },
    { 1010, "Identifier too long" },
    { 1020, "Duplicate identifier" },
    { 1050, "Illegal clause" },
    { 1100, "Unknown import module" },
    { 1101, "Circular import" },
    { 1102, "Duplicate import source" },
    { 1110, "Wrong import" },
    { 1111, "Missing import" },
    { 1112, "Inconsistent import" },
    { 1113, "Duplicate import" },
    { 1114, "Illegal import" },
    { 1150, "Wrong module order" },
    { 1200, "Inconsistent syntax" },
    { 1201, "Inconsistent status" },
    { 1202, "Inconsistent access" },
    { 1210, "Conditional group is also mandatory" },
    { 1211, "Variation object is not in a group" },
    { 1212, "Illegal access for notification variation" },
    { 1220, "CREATION-REQUIRES not allowed" },
    { 1221, "CREATION-REQUIRES allows read-create columns only" },
    { 1500, "Undefined syntax" },
    { 1501, "Undefined object" },
    { 1502, "Undefined name" },
    { 1600, "Reference is not a table" },
    { 1601, "Reference is not a group" },
    { 1602, "Reference is not an OBJECT-TYPE" },
    { 1700, "Wrong type" },
    { 1800, "Inconsistent table" },
    { 1801, "Inconsistent table definition" },
    { 1810, "Invalid index" },
    { 1811, "Missing index" },
    { 1812, "Invalid index length" },
    { 1813, "Invalid IMPLIED index length" },
    { 1815, "PIB-INDEX is not an InstanceId" },
    { 1820, "Negative index" },
    { 1850, "Scalar used as index" },
    { 1851, "Scalar with index" },
    { 2000, "Duplicate OID registration" },
    { 2010, "Illegal OID registration" },
    { 3000, "Default value out of range" },
    { 3001, "Default value size out of range" },
    { 3002, "Invalid default value" },
    { 3003, "Illegal default value" },
    { 4000, "Invalid syntax refinement" },
    { 4010, "Invalid range" },
    { 4100, "DISPLAY-HINT not allowed" },
    { 4101, "DISPLAY-HINT does not fit the syntax" },
    { 5000, "Object is not in a group" },
    { 5100, "Not accessible object in a group" },
    { 6001, "Invalid PIB-TAG" },
    { 6002, "Invalid PIB-REFERENCES" },
    { 6003, "Missing PIB-TAG" },
    { 6004, "Missing PIB-REFERENCES" },
    { 6005, "UNIQUENESS contains the PIB-INDEX" },
    { 6006, "UNIQUENESS contains an attribute twice" },
    { 6007, "INSTALL-ERRORS number out of range" },
  };

  /**
   * Returns the text of a parse error: its line and column if known, what
   * the error code means, the objects concerned and the parser's message.
   */
  public static String getErrorText(SMIParseException ex)
  {
    StringBuffer b = new StringBuffer();
    // fileError is null when the error has no known position.
    FileError fe = ex.fileError;
    if (fe != null) {
      b.append("Line ").append(fe.getLine()).append(", column ").
          append(fe.getColumn()).append(": ");
    }
    String text = "Error";
    for (int i=0; i<ERROR_TEXTS.length; i++) {
      if (((Integer) ERROR_TEXTS[i][0]).intValue() == ex.errorType) {
        text = (String) ERROR_TEXTS[i][1];
      }
    }
    b.append(text).append(" (").append(ex.errorType).append(")");
    // The objects concerned take precedence; the found token is shown only when no objects are
    // attached.
    if ((ex.objects != null) && !ex.objects.isEmpty()) {
      b.append(": ").append(MIBRepository.buildStringEnumeration(ex.objects.elements()));
    }
    else if ((fe != null) && (fe.getFound() != null)) {
      b.append(" at '").append(fe.getFound()).append("'");
    }
    if (ex.getShortMessage() != null) {
      b.append(" - ").append(ex.getShortMessage());
    }
    return b.toString();
  }
}
