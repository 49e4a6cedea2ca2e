package com.taldatec.smi.event;

/**
 * Extends <code>RepositoryListener</code> by the method <code>
 * afterReadModule</CODE> that is called immediately after a module has
 * been read from the MIB repository.
 */
public interface ExtRepsitoryListener extends RepositoryListener {
    public void  afterReadModule(RepositoryEvent e);
}
