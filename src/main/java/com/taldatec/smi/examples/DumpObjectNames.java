/*
 * Command-line example that parses every MIB file below a directory and prints each object's name
 * and OID. run first reads module info from all files to map module names to files, sorts the
 * modules by their import dependencies, then parses them in that order into one SMIRepository.
 * While parsing, this class acts as the ImportModuleListener: an imported module is answered
 * either from an in-memory cache of modules parsed earlier or by parsing again the file that
 * declares it.
 */
package com.taldatec.smi.examples;

import com.taldatec.smi.IModule;
import com.taldatec.smi.IModuleInfo;
import com.taldatec.smi.IModuleInfoSorter;
import com.taldatec.smi.IObject;
import com.taldatec.smi.IRepository;
import com.taldatec.smi.SMIRepository;
import com.taldatec.smi.SMIRepositoryManager;
import com.taldatec.smi.event.ImportModuleEvent;
import com.taldatec.smi.event.ImportModuleListener;
import com.taldatec.smiparser.SMIParseException;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DumpObjectNames implements ImportModuleListener {

    private SMIRepositoryManager repMan;
    private String mibFileDir;
    /**
     * Set from the fourth command-line argument; Boolean.valueOf yields true only for "true" in
     * any letter case, so every other string means no cache.
     */
    private boolean useCache = false;
    /**
     * Module name to parsed IModule, filled by run only in cache mode and read by importModule.
     */
    private Hashtable moduleHash = new Hashtable();
    /**
     * Module name to the file that declares it; if two files declare the same name, the file read
     * later wins because put replaces the entry.
     */
    private Hashtable moduleFileNames = new Hashtable();
    /**
     * Static, so one counter is shared by every instance of this class.
     */
    private static int moduleID = 1;

    /**
     * Only stores settings and creates the manager; no file is read until run is called, and an
     * invalid license ends the process inside the SMIRepositoryManager constructor.
     */
    public DumpObjectNames(String license, String licenseKey, String mibFileDir, String cache) {
        useCache = Boolean.valueOf(cache).booleanValue();

        // create a SMIRepositoryManager
        repMan = new SMIRepositoryManager(license, licenseKey);
        this.mibFileDir = mibFileDir;
    }

    public void run() {
        // retrieve module info for all modules
        File f = new File(mibFileDir);

        // get subtree to read all MIB sources from one level below
        Vector v = getSubtree(f);

        Vector moduleInfos = new Vector();
        Vector files = new Vector();
        // first get module info from modules in order to sort them
        for (Enumeration en = v.elements(); en.hasMoreElements();) {
            f = (File) en.nextElement();

            // A file whose module info cannot be read is reported and skipped, so its modules
            // never reach the sorted list or the name-to-file map.
            try {
                IModuleInfo[] mi = repMan.getModuleInfo(f);

                // we maybe got more than one module per source file
                for (int i = 0; i < mi.length; i++) {
                    moduleInfos.addElement(mi[i]);

                    // store file name for each module
                    moduleFileNames.put(mi[i].getModuleName(), f);
                }
                files.addElement(f);
            } catch (Exception ex) {
                System.err.println("Error in file " + f.getPath() + ": " + ex.toString());
            }
        }

        // copy infos into an array
        IModuleInfo[] infoList = new IModuleInfo[moduleInfos.size()];
        moduleInfos.copyInto(infoList);

        // try to sort the module infos according to their import dependencies
        IModuleInfoSorter sorter = new IModuleInfoSorter(infoList);

        // An unresolved import is only reported; parsing goes on with whatever list the sorter
        // returns.
        if (!sorter.sort()) {
            System.err.println("Could not resolve all imports!");
        }

        infoList = sorter.getSortedList();

        SMIRepository repository = new SMIRepository();

        // parse each MIB in the sorted list
        for (int i = 0; i < infoList.length; i++) {
            try {
                // get back to the file where this module is contained
                f = (File) moduleFileNames.get(infoList[i].getModuleName());
                if (f != null) { // should always be the case ...
                    // open the modules' file as InputStream for the parser
                    FileInputStream fis = new FileInputStream(f);

                    // parse the (already sorted) sources
                    IModule[] modules;
                    try {
                        // Passing this as listener lets modules imported by the parsed one be
                        // requested through importModule; in cache mode those come from modules
                        // stored by earlier iterations, which is why the dependency order matters.
                        modules = repMan.getModules(fis, this);
                    } finally {
                        fis.close();
                    }

                    // scan all modules of the file and assemble a repository
                    for (int j = 0; j < modules.length; j++) {
                        // optionally cache the module
                        if (useCache) {
                            moduleHash.put(modules[j].getModuleName(), modules[j]);
                        }
                        // The module itself is added before its objects, and structureChanged is
                        // called once per parsed file rather than once per object.
                        repository.addObject(modules[j]);
                        for (Enumeration en = modules[j].objects(); en.hasMoreElements();) {
                            repository.addObject((IObject) en.nextElement());
                        }
                    }
                    // notify changes in structure of the repository
                    repository.structureChanged();
                }
            } catch (SMIParseException pex) {
                // Errors are grouped under the module name taken from the sorted list, numbered
                // from #1 when the exception carries an error list.
                System.out.println("Errors of " + infoList[i].getModuleName() + ":");
                if ((pex.getErrorList() != null) && (pex.getErrorList().size() > 0)) {
                    for (int j = 0; j < pex.getErrorList().size(); j++) {
                        SMIParseException p = (SMIParseException) pex.getErrorList().get(j);
                        System.out.println("#" + (j + 1) + ": " + repMan.getErrorText(p));
                    }
                } else {
                    System.out.println(repMan.getErrorText(pex));
                }
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
                ex.printStackTrace();
            }
        }

        // dump all objects
        dumpRepository(repository);
    }

    private static void dumpRepository(IRepository repository) {
        // example usage of object class resolver
        try {
            // Element 0 of the result is printed as the object class and element 1 as the instance
            // suffix; any exception, including one from a result with fewer elements, is reported
            // as sysDescr.0 being absent.
            Vector v = repository.getObjectClassOID("sysDescr.0");
            System.out.println("Resolved OID 'sysDescr.0': class=" + v.elementAt(0) + ", instance suffix="
                    + v.elementAt(1));
        } catch (Exception ex) {
            System.out.println("MIB modules do not include sysDescr.0!");
        }

        // list all of the objects
        for (Enumeration en = repository.objects(); en.hasMoreElements();) {
            IObject o = (IObject) en.nextElement();
            System.out.println(o.getName() + " = " + o.getPrintableOid());
        }
    }

    /**
     * Hands out 1, 2, 3 and so on in call order, ignoring the module name.
     */
    public Integer createModuleID(String moduleName) {
        return new Integer(moduleID++);
    }

    /**
     * Does nothing, so no ID is ever handed back to the counter or reused.
     */
    public void freeModuleID(Integer i, String moduleName) {
    }

    /**
     * If the module is neither cached nor mapped to a file, or its file yields no module of that
     * name, the event's objects stay null.
     */
    public void importModule(ImportModuleEvent e) {
        if (useCache) {
            IModule m = (IModule) moduleHash.get(e.getModuleName());
            if (m != null) {
                // The event gets its own array sized to the vector, though the objects in it are
                // the same ones the cached module holds.
                Vector v = m.getObjectsVector();
                IObject[] objs = new IObject[v.size()];
                v.copyInto(objs);
                e.setObjects(objs);
            }
        } else {
            // read from file ...
            File f = (File) moduleFileNames.get(e.getModuleName());
            if (f != null) {
                try {
                    FileInputStream fis = new FileInputStream(f);

                    // parse module from file ...
                    IModule[] modules;
                    try {
                        // Parsing the whole file again with this as listener means a module with
                        // imports of its own leads to nested importModule calls, each reading its
                        // own file.
                        modules = repMan.getModules(fis, this);
                    } finally {
                        fis.close();
                    }
                    // find correct module ...
                    for (int i = 0; i < modules.length; i++) {
                        // A file may declare several modules; only the one whose name matches the
                        // request is copied, and the method returns at the first match.
                        if (modules[i].getModuleName().equals(e.getModuleName())) {
                            // copy objects into event ...
                            IObject[] objs = new IObject[modules[i].size()];
                            Vector v = modules[i].getObjectsVector();
                            v.copyInto(objs);
                            e.setObjects(objs);
                            return;
                        }
                    }
                } catch (Exception ex) {
                    // Failures while parsing the file again are printed and swallowed, leaving the
                    // event without objects.
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Collects the plain files of a directory first, then recurses into each subdirectory, so a
     * directory's own files come before those of its subdirectories; a path that is not a
     * directory yields an empty Vector.
     */
    public static Vector getSubtree(File directory) {
        if (directory.isDirectory()) {
            File[] files = directory.listFiles(new FileFilter() {
                public boolean accept(File f) {
                    // read all files not directories
                    if (!f.isDirectory()) {
                        return true;
                    }
                    return false;
                }
            });

            File[] dirs = directory.listFiles(new FileFilter() {
                public boolean accept(File f) {
                    // read directories only
                    if (f.isDirectory()) {
                        return true;
                    }
                    return false;
                }
            });

            Vector v = new Vector(files.length, 10);
            for (int i = 0; i < files.length; i++) {
                v.addElement(files[i]);
            }
            // descend into sub-directories
            for (int i = 0; i < dirs.length; i++) {
                v.addAll(getSubtree(dirs[i]));
            }
            return v;
        }
        return new Vector();
    }

    public static void main(String[] args) {
        if (args.length < 4) {
            System.out.println("Usage: DumpObjectNames <license> <licenseKey> <mibFileDir> <useCache>");
            System.out.println("where: <useCache>   is \"true\" or \"false\"");
            System.out.println("       <mibFileDir> is a directory containing SMIv1/v2 MIB files.");
            System.exit(1);
        }
        DumpObjectNames dumpObjectNames = new DumpObjectNames(args[0], args[1], args[2], args[3]);
        dumpObjectNames.run();
    }
}
