/*
 * Declares operations for a repository of SMI modules kept under a directory: opening and
 * initializing it, parsing modules from files or streams with SMIParseException on parse errors,
 * adding, listing and removing modules, reading a module's own and imported objects, formatting
 * error text, setting parser option flags and notifying RepositoryListener objects. Most storage
 * methods can throw IOException.
 */
package com.taldatec.smi;

import com.taldatec.smi.event.ImportModuleListener;
import com.taldatec.smi.event.RepositoryListener;
import com.taldatec.smiparser.SMIParseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public interface IRepositoryManager {
    /**
     * Option bits with distinct values, so several can be combined with bitwise OR; for example
     * NOCHECK_NOT_IN_GROUP | NOCHECK_INCONSISTENT_STATUS gives 5.
     */
    int NOCHECK_NOT_IN_GROUP = 0x01;
    int NOCHECK_INCONSISTENT_SYNTAX = 0x02;
    int NOCHECK_INCONSISTENT_STATUS = 0x04;
    int NOCHECK_INCONSISTENT_ACCESS = 0x08;

    void open(File repository) throws IOException;

    IModuleInfo[] addModules(File file) throws SMIParseException;

    IModule[] getModules(InputStream is, ImportModuleListener l)
            throws SMIParseException;

    void checkModules(InputStream modules) throws SMIParseException;

    IModuleInfo[] checkModules(InputStream modules, boolean lenientSyntaxCheck)
            throws SMIParseException;

    IModuleInfo[] getModuleInfo(File file) throws SMIParseException;

    IModuleInfo[] getModuleInfo(InputStream is, String name) throws SMIParseException;

    IModuleInfo[] getModuleInfos() throws IOException;

    public boolean removeModule(String name) throws IOException;

    public void initialize() throws IOException;

    public IModule[] getModules() throws IOException;

    public IModule getModule(String name) throws IOException;

    public String[] getModuleNames() throws IOException;

    public IObject[] getObjects(String moduleName) throws IOException;

    public IObject[] getImportedObjects(String moduleName) throws IOException;

    public IObject[] getImportedObjects(String moduleName, Hashtable moduleCache)
            throws IOException;

    public String getErrorText(int rc, String msg);

    public String getErrorText(SMIParseException ex);

    public void setParserOptions(int options);

    public int getParserOptions();

    public File getRepositoryDirectory();

    public void addRepositoryListener(RepositoryListener l);

    public void removeRepositoryListener(RepositoryListener l);

    public Integer createModuleID() throws IOException;

    public void addModule(IModule m) throws IOException;
}
