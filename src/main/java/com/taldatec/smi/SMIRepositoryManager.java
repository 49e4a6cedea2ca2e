package com.taldatec.smi;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBRepository;
import com.taldatec.repository.DefaultRepositoryManager;
import com.taldatec.smi.event.ImportModuleListener;
import com.taldatec.smi.event.RepositoryEvent;
import com.taldatec.smi.event.RepositoryListener;
import com.taldatec.smiparser.SMIParseException;
import com.taldatec.util.license.Validate;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class operates on MIB repositories (e.g. for adding MIBs to a
 * repository) by delegating to a DefaultRepositoryManager. The style of
 * parsing is controlled by the parser options. Operations that modify the
 * repository are only available if the license is not read-only.
 */
public final class SMIRepositoryManager implements IRepositoryManager,
        RepositoryListener {

    private DefaultRepositoryManager repMan = new DefaultRepositoryManager();
    private boolean readonly = true;
    private GregorianCalendar licenseExpiration = null;
    private byte licenseMode = 0;

    public SMIRepositoryManager(String license, String licenseKey) {
        try {
            byte[] lic = Validate.fromHexString(license);
            if (!validateLicense(lic, licenseKey.getBytes())) {
                try {
                    Thread.sleep(10000);
                } catch (Exception ex) {
                    // do nothing
                }
                System.err.println("Invalid license, aborting!");
                System.exit(1);
            }
        } catch (Exception ex) {
            System.err.println("Invalid license, aborting!");
            System.exit(1);
        }
        repMan.verbose = false;
        repMan.addRepositoryListener(this);
    }

    private boolean validateLicense(byte[] license, byte[] licenseKey) {
        byte[] lic = Validate.decrypt(license, new String(licenseKey)
                .toCharArray());
        if (lic != null && lic.length >= 7) {
            if ((lic[0] == (byte) 0x10 && lic[1] == 0x3)
                    || (lic[0] == 0x01 && lic[1] == 0x3)
                    || (lic[0] == 0x50 && lic[1] == 0x3)
                    || (lic[0] == 0x00 && lic[1] == 0x3)) {
                if (lic[0] != 0x01) {
                    readonly = false;
                }
                GregorianCalendar licGC = new GregorianCalendar(2000 + lic[4],
                        lic[5] - 1, lic[6]);
                GregorianCalendar now = new GregorianCalendar();
                if ((lic[4] == 0 && lic[5] == 0 && lic[6] == 0)
                        || !licGC.getTime().before(now.getTime())) {

                    if (lic[4] == 0 && lic[5] == 0 && lic[6] == 0) {
                        licenseExpiration = null;
                    } else {
                        licenseExpiration = licGC;
                    }
                    licenseMode = lic[3];
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    public void open(File directory) throws IOException {
        repMan.open(directory);
    }

    public IModuleInfo[] addModules(File file) throws SMIParseException {
        if (readonly) {
            return null;
        }
        return repMan.addModules(file);
    }

    public void addModule(IModule module) throws IOException {
        if (readonly) {
            return;
        }
        MIBModule m;
        if (module instanceof MIBModule) {
            m = (MIBModule) module;
        } else {
            m = new MIBModule(module);
        }
        repMan.saveModule(m);
    }

    public IModule[] getModules(InputStream file, ImportModuleListener listener)
            throws SMIParseException {
        if (readonly) {
            return null;
        }
        MIBRepository rep = repMan.createRepository(file, listener);
        IModule[] ms = new IModule[rep.moduleCount()];
        int i = 0;
        Iterator modules = rep.modulesIterator();
        while (modules.hasNext()) {
            IModule m = (IModule) modules.next();
            ms[i] = m;
            i++;
        }
        return ms;
    }

    public void checkModules(InputStream file) throws SMIParseException {
        repMan.checkModules(file);
    }

    public IModuleInfo[] checkModules(InputStream file,
            boolean lenientSyntaxCheck) throws SMIParseException {
        return repMan.checkModules(file, lenientSyntaxCheck);
    }

    public IModuleInfo[] getModuleInfo(File file) throws SMIParseException {
        return repMan.getModuleInfo(file);
    }

    public IModuleInfo[] getModuleInfo(InputStream file, String name)
            throws SMIParseException {
        return repMan.getModuleInfo(file, name);
    }

    public IModuleInfo[] getModuleInfos() throws IOException {
        return repMan.getModuleInfos();
    }

    public boolean removeModule(String moduleName) throws IOException {
        if (readonly) {
            return false;
        }
        return repMan.removeModule(moduleName);
    }

    public void initialize() throws IOException {
        if (!readonly) {
            repMan.initialize();
        }
    }

    public IModule[] getModules() throws IOException {
        return repMan.getModules();
    }

    public IModule getModule(String moduleName) throws IOException {
        return repMan.getModule(moduleName, true);
    }

    public String[] getModuleNames() throws IOException {
        return repMan.getModuleNames();
    }

    public IObject[] getObjects(String moduleName) throws IOException {
        return repMan.getObjects(moduleName);
    }

    public IObject[] getImportedObjects(String moduleName) throws IOException {
        return repMan.getImportedObjects(moduleName);
    }

    public IObject[] getImportedObjects(String moduleName, Hashtable moduleIDs)
            throws IOException {
        return repMan.getImportedObjects(moduleIDs, moduleName);
    }

    public boolean isReadOnly() {
        return readonly;
    }

    /**
     * Returns a parse error message which contains the line where this error
     * occurred as well.
     *
     * @param parseException the SMIParseException
     * @return the message which contains the line where this error occurred as
     * well.
     */
    public String getErrorText(SMIParseException parseException) {
        return DefaultRepositoryManager.getErrorText(parseException);
    }

    /**
     * Returns a parse error message for the given error code and message.
     *
     * @param errorCode the parser error code
     * @param message the error message
     */
    public String getErrorText(int errorCode, String message) {
        return DefaultRepositoryManager.getErrorText(new SMIParseException(
                message, errorCode));
    }

    /**
     * Sets the parser options (strict/lenient parsing etc.) for compiling MIBs.
     *
     */
    public void setParserOptions(int options) {
        repMan.setOptions(options);
    }

    /**
     * Returns the parser options used by this repository manager to parse MIB
     * files.
     *
     * @return the currently used repository manager options.
     * @see #setParserOptions for further information.
     */
    public int getParserOptions() {
        return repMan.getOptions();
    }

    public File getRepositoryDirectory() {
        return repMan.getRepositoryDirectory();
    }

    // support for repository events
    private transient Vector repositoryListeners;

    /**
     * Removes a listener for system repository events, if any.
     *
     * @param l the RepositoryListener
     */
    public synchronized void removeRepositoryListener(RepositoryListener l) {
        if ((repositoryListeners != null) && repositoryListeners.contains(l)) {
            Vector v = (Vector) repositoryListeners.clone();
            v.removeElement(l);
            repositoryListeners = v;
        }
    }

    /**
     * Adds a listener for system repository events.
     *
     * @param l the RepositoryListener
     * @see RepositoryEvent
     */
    public synchronized void addRepositoryListener(RepositoryListener l) {
        Vector v = repositoryListeners == null ? new Vector(2)
                : (Vector) repositoryListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            repositoryListeners = v;
        }
    }

    protected void fireWriteModule(RepositoryEvent e) {
        if (repositoryListeners != null) {
            Vector listeners = repositoryListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((RepositoryListener) listeners.elementAt(i)).writeModule(e);
            }
        }
    }

    protected void fireReadModule(RepositoryEvent e) {
        if (repositoryListeners != null) {
            Vector listeners = repositoryListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((RepositoryListener) listeners.elementAt(i)).readModule(e);
            }
        }
    }

    protected void fireDeleteModule(RepositoryEvent e) {
        if (repositoryListeners != null) {
            Vector listeners = repositoryListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((RepositoryListener) listeners.elementAt(i)).deleteModule(e);
            }
        }
    }

    public void writeModule(RepositoryEvent e) {
        RepositoryEvent event = new RepositoryEvent(this, e.getModuleName());
        fireWriteModule(event);
        e.setOutputStream(event.getOutputStream());
    }

    public void readModule(RepositoryEvent e) {
        RepositoryEvent event = new RepositoryEvent(this, e.getModuleName());
        fireReadModule(event);
        e.setInputStream(event.getInputStream());
    }

    public void deleteModule(RepositoryEvent e) {
        RepositoryEvent event = new RepositoryEvent(this, e.getModuleName());
        fireDeleteModule(event);
        e.setModuleDeleted(event.isModuleDeleted());
    }

    public void setMaxErrors(int maxErrors) {
        repMan.setMaxErrors(maxErrors);
    }

    public int getMaxErrors() {
        return repMan.getMaxErrors();
    }

    /**
     * Creates a module id that has to unique for the module repository.
     *
     * @return a module ID as an Integer (and already added to the modules hash
     * table loaded from the repository).
     */
    public Integer createModuleID() throws IOException {
        return repMan.createModuleID();
    }

    /**
     * Lists module names of the repository. Loads module names from the
     * repository directory.
     *
     * @return the names of all modules contained in the MIB repository or
     * <code>null</code> if the module names could not be read.
     */
    public String[] listModuleNames() {
        try {
            return repMan.getModuleNamesFromDirectory();
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * This is an example program that loads a MIB repository and lists the
     * module names of all modules loaded in the repository.
     *
     */
    public static void main(String[] args) {
        if (args.length < 3) {
            System.out
                    .println("Usage: SMIRepositoryManager <license> <key> <mibrepository-dir>");
            System.exit(1);
        }
        SMIRepositoryManager manager = new SMIRepositoryManager(args[0], args[1]);
        try {
            manager.open(new File(args[2]));
            String[] mlist = manager.listModuleNames();
            if (mlist != null) {
                System.out.println("Modules in '" + args[2] + "' are: "
                        + Arrays.asList(mlist));
            } else {
                System.out.println("No MIB repository in '" + args[2] + "'");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
