/*
 * Defines a repository holding SMI modules and their objects: objects are added, removed and found
 * by name, by module and name, or by OID given as string or IObjectID, and the OID tree is walked
 * through children, descendants, parent and path lookups. Modules can be listed, enumerated,
 * removed and printed. SMIRepository implements it by delegating to a MIBRepository.
 */
package com.taldatec.smi;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Defines the interface for repository classes embedding MIB modules. <p>
 * <p>
 * <h1>Thread Safety</h1> <p>
 * Instances of classes implementing this interface must be thread safe and
 * should never require the caller to manage synchronization to ensure thread
 * safety.
 *
 * @version $version$
 */
public interface IRepository {
    public int size();

    public int moduleCount();

    /**
     * SMIRepository accepts only MIBObject instances and throws IllegalArgumentException for any
     * other IObject.
     */
    public void addObject(IObject o);

    public String getObjectName(IObjectID oid);

    public IObjectID getObjectID(String name);

    public IObjectID getObjectID(String module, String name);

    public IObject getObject(String module, String name);

    public Vector getChildren(String oidstr);

    public Vector getChildren(IObjectID oid);

    public Vector getChildren(IObject mo);

    public Vector getDescendants(IObject mo);

    public IObject getParent(IObject mo);

    public IObject[] getObjectsByName(String name);

    public IObject[] getObjectsByOid(IObjectID oid);

    public IObject[] getObjectsByOid(String oid);

    public void remove(IModule m);

    public void removeObject(IObject o);

    public boolean removeModule(String moduleName);

    public IModule getModule(String m);

    public IObject getObject(String name);

    public IObject getObject(IObjectID id);

    public IObject getObjectByOID(String oid);

    public Enumeration modules();

    public Iterator modulesIterator();

    public Enumeration getModulesSortedByName();

    public Vector getModuleNames();

    public Enumeration objects();

    public Enumeration objectsByName();

    public Iterator objectsOrderedByOccurance();

    public void structureChanged();

    public String getPath(IObjectID oid, boolean prependOIDs);

    public String getPath(String oid, boolean prependOIDs);

    public Vector getNonOidObjects(boolean typesOnly);

    public String printModule(String moduleName);

    /**
     * In SMIRepository, a string that is not a valid OID is resolved as a name and the result may
     * be null, which getPath, getObjectByOID and getObjectsByOid turn into a null return.
     */
    public IObjectID makeObjectID(String oidstr);

    public ITextualConvention getEffectiveSyntax(ISyntax s);

    public Vector getObjectClassOID(String oid);

    public IObjectType getObjectClass(String oid);
}
