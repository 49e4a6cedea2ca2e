package com.taldatec.smi.event;

import com.taldatec.smi.IModule;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.EventObject;

/**
 * This Event is fired when a MIB module has to be read or written to a MIB
 * repository system. It contains a name (<CODE>moduleName</CODE>) of the
 * requested module and an input/output stream that has to be filled with the
 * requested module by the repository listener.
 *
 * @see RepositoryListener
 */
public class RepositoryEvent extends EventObject {

    public static final int READ_MIB_MODULE = 1;
    public static final int WRITE_MIB_MODULE = 2;

    private InputStream inputStream;
    private OutputStream outputStream;
    private String moduleName;
    private boolean moduleDeleted = false;
    private IModule module;
    private boolean useDefaults = true;
    private long lastModified;

    public RepositoryEvent(Object source, String moduleName, IModule module) {
        super(source);
        this.moduleName = moduleName;
        this.module = module;
    }

    public RepositoryEvent(Object source, String moduleName) {
        super(source);
        this.moduleName = moduleName;
        module = null;
    }

    /**
     * Get the input stream which contains the requested MIB module after
     * a call to
     * {@link RepositoryListener#readModule(RepositoryEvent)}.
     *
     * @return the input stream of a requested MIB module.
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Sets the input stream of this event containing a MIB module
     *
     * @param inputStream input stream of the requested MIB module.
     */
    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /**
     * Get the output stream to which a MIB module has to be written
     * to after a call to
     * {@link RepositoryListener#writeModule(RepositoryEvent)}.
     *
     * @return the output stream for a requested MIB module.
     */
    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Get the name of the MIB module to be read or written.
     *
     * @return the module name of the requested MIB module.
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * Set whether the requested MIB was deleted from the repository system. A
     * repository listener may call this method if the MIB  module is seen as
     * removed.
     *
     * @param moduleDeleted is true if the RepositoryListener has removed the
     * module from the repository.
     */
    public void setModuleDeleted(boolean moduleDeleted) {
        this.moduleDeleted = moduleDeleted;
    }

    /**
     * Set whether the MIB module read into the event should be based on
     * defaults provided by the specific repository implementation.
     *
     * @param useDefaults if false, the module should be read without using
     * module defaults defined in the repository implementation
     */
    public void setUseDefaults(boolean useDefaults) {
        this.useDefaults = useDefaults;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }


    /**
     * Returns true if the module has been marked as deleted.
     */
    public boolean isModuleDeleted() {
        return moduleDeleted;
    }

    /**
     * Returns the MIB module that has to be written to a repository.
     */
    public IModule getModule() {
        return module;
    }

    /**
     * The flag indicates whether the MIB should be based upon MIB defaults as
     * defined in the repository implementation.
     * @return return false if the module should not contain any MIB defaults.
     */
    public boolean isUseDefaults() {
        return useDefaults;
    }

    /**
     * The last modification date of the module.
     *
     * @return the lastModified date or zero if not yet set.
     */
    public long getLastModified() {
        return lastModified;
    }
}
