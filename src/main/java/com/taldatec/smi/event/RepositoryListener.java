package com.taldatec.smi.event;

import java.util.EventListener;

public interface RepositoryListener extends EventListener {

    /**
     * Write the MIB module named in the event to the output stream of
     * this event.
     *
     * @see RepositoryEvent#getModuleName
     * @see RepositoryEvent#setOutputStream
     */
    public void writeModule(RepositoryEvent e);

    /**
     * Read the requested MIB module and put it into the event.
     *
     * This method is invoked by an owner of a RepositoryManager if this
     * repository manager needs a specific MIB module.
     *
     * @see RepositoryEvent#getModuleName
     * @see RepositoryEvent#setInputStream
     */
    public void readModule(RepositoryEvent e);

    /**
     * This method is called by the repository manager if it needs to know
     * if a module should be deleted from the internal cache.
     */
    public void deleteModule(RepositoryEvent e);

    /**
     * Return the module names of all MIB modules in the local MIBRepository.
     * If this method returns null, then
     * {@link RepositoryListener#readModule(com.taldatec.smi.event.RepositoryEvent)}
     * must be implemented to provide the requested MIB module.
     *
     * @return the names of all MIB modules in this MIB repository.
     */
    String[] listModuleNames();
}
