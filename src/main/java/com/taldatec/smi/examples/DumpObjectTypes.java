/*
 * Command-line example that prints the object types of one module from a MIB repository that is
 * either a directory or a zip or jar archive. A directory is opened by the manager directly; for
 * an archive this class registers itself as RepositoryListener and serves module reads from
 * archive entries named after the modules. Each IObjectType found is printed with its OID, access,
 * status and syntax.
 */
package com.taldatec.smi.examples;

import com.taldatec.smi.IModule;
import com.taldatec.smi.IObject;
import com.taldatec.smi.IObjectType;
import com.taldatec.smi.SMIRepositoryManager;
import com.taldatec.smi.event.RepositoryEvent;
import com.taldatec.smi.event.RepositoryListener;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DumpObjectTypes implements RepositoryListener {

    private SMIRepositoryManager repMan;
    private File repositoryFile;

    public DumpObjectTypes(String license, String licenseKey, String repositoryPath, String moduleName) {
        // create a SMIRepositoryManager
        repMan = new SMIRepositoryManager(license, licenseKey);
        try {
            // open a repository (zip file or directory)
            repositoryFile = new File(repositoryPath);
            // Any path that is not a directory, including one that does not exist, is treated as
            // an archive and open is not called; read requests the manager forwards to its
            // listeners then reach readModule below.
            if (repositoryFile.isDirectory()) {
                repMan.open(repositoryFile);
            } else {
                // use this class as a repository listener
                repMan.addRepositoryListener(this);
            }

            // get a module from the repository or cache
            IModule module = repMan.getModule(moduleName);

            // dump all objects sorted by their numeric key
            for (Enumeration en = module.objectsByOid().elements(); en.hasMoreElements();) {
                IObject o = (IObject) en.nextElement();
                // Objects of any other kind in the module are skipped.
                if (o instanceof IObjectType) {
                    IObjectType ot = (IObjectType) o;
                    System.out.println(ot.getName() + " = " + ot.getPrintableOid() + "; " + ot.getAccess() + "; "
                            + ot.getStatus() + "; " + ot.getSyntaxDef().getSyntax());
                }
            }
        } catch (IOException ex) {
            System.out.println(ex.getMessage());
        }
    }

    public static void main(String[] args) {
        if (args.length < 4) {
            System.out.println("Usage: DumpObjectTypes <license> <licenseKey> <repositoryPath> <moduleName>");
            System.exit(1);
        }
        new DumpObjectTypes(args[0], args[1], args[2], args[3]);
    }

    /**
     * Leaves the event's output stream null, which the manager copies back into its own event.
     */
    public void writeModule(RepositoryEvent event) {
    }

    /**
     * Leaves the deleted flag false, which the manager copies back into its own event.
     */
    public void deleteModule(RepositoryEvent event) {
    }
    
    public void readModule(RepositoryEvent event) {
        try {
            ZipFile rep;
            // The suffix check ignores case, so "mibs.jar" and "MIBS.JAR" both open as a JarFile;
            // every other name opens as a plain ZipFile.
            if (repositoryFile.getPath().toUpperCase().endsWith(".JAR")) {
                rep = new JarFile(repositoryFile);
            } else {
                rep = new ZipFile(repositoryFile);
            }
            // The module name is used unchanged as the entry name, so each entry must be named
            // exactly like its module.
            ZipEntry entry = rep.getEntry(event.getModuleName());
            // the reader closes the stream after the module; close the archive with it
            event.setInputStream(new FilterInputStream(rep.getInputStream(entry)) {
                // Closing the entry stream first and the archive second keeps the archive open for
                // as long as the returned stream is being read.
                public void close() throws IOException {
                    super.close();
                    rep.close();
                }
            });
        } catch (IOException iox) {
            // On failure the input stream stays unset, so the manager's event gets a null stream
            // for this module.
            System.err.print("Could not open repository '" + repositoryFile.getPath() 
                    + "' to load MIB module: " + event.getModuleName());
        }
    }

    /**
     * Returns the name of every entry in the archive, directory entries included, or null after
     * printing a message if the archive cannot be opened.
     */
    public String[] listModuleNames() {
        try {
            ZipFile rep;
            if (repositoryFile.getPath().toUpperCase().endsWith(".JAR")) {
                rep = new JarFile(repositoryFile);
            } else {            
                rep = new ZipFile(repositoryFile);
            }
            List names = new ArrayList();
            for (Enumeration en=rep.entries(); en.hasMoreElements();) {
                ZipEntry entry = (ZipEntry)en.nextElement();
                names.add(entry.getName());
            }
            rep.close();
            return (String[])names.toArray(new String[names.size()]);
        } catch (IOException iox) {
            System.err.print("Could not open repository '" + repositoryFile.getPath() 
                    + "': " + iox.getMessage());
            return null;
        }
    }
}
