package com.taldatec.smi;

import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectOrderComparator;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.mib.ObjectID;
import com.objectspace.jgl.Pair;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

public class SMIRepository implements IRepository {
    // ***************************************************************
    // Instance variables
    // ***************************************************************

    protected MIBRepository rep;

    public SMIRepository() {
        rep = new MIBRepository(false);
    }

    /**
     * Returns the number of IObject objects directly managed by the SMIRepository
     * object. Indirectly included are obviously only those objects that belong to
     * a module added to the SMIRepository.
     *
     * @return the number of IObject objects included in this container.
     */
    public int size() {
        return rep.size();
    }

    /**
     * Returns the number of SMI modules included in this repository.
     *
     * @return the current number of modules in the SMI repository.
     */
    public int moduleCount() {
        return rep.moduleCount();
    }
    
    public void addObject(IObject object) {
    	rep.addObject(makeObject(object));
    }
    
    private static ObjectID makeObjectID(IObjectID oid) {
        if (oid instanceof ObjectID) {
            return (ObjectID)oid;
        }
    	return new ObjectID(oid.toString());
    }
    
    private static MIBObject makeObject(IObject object) {
    	if (object instanceof MIBObject) {
    		return (MIBObject)object;
    	}
    	throw new IllegalArgumentException("Only JASMI created instances of IObject are currently supported");
    }

    public String getObjectName(IObjectID oid) {
    	return rep.getObjectName(makeObjectID(oid));
    }
    
    public IObjectID getObjectID(String name) {
    	return rep.getObjectID(name);
    }
    
    /**
     * Returns the IObjectID of the object with the given name in the given
     * module.
     *
     * @param modName    the module name.
     * @param objectName the object name within the given MIB module.
     * @return the OID of the object.
     */
    public IObjectID getObjectID(String modName, String objectName) {
    	return rep.getObjectID(modName, objectName);
    }

    /**
     * Returns the IObject object with the given name in the given module.
     *
     * @param module the module name.
     * @param name   the object name within the given MIB module.
     * @return the referenced IObject object or null if the object does not exist
     * in the MIB.
     */
    public IObject getObject(String module, String name) {
    	return rep.getObject(module, name);
    }

    /**
     * Gets a list of all children of the given object.
     *
     * @param oidstr the parent object identifier
     * @return the list of children objects of the given parent object.
     */
    public Vector getChildren(String oidstr) {
    	return rep.getChildren(oidstr);
    }
    
    public Vector getChildren(IObjectID oid) {
    	return rep.getChildren(makeObjectID(oid));
    }

    /**
     * Gets a list of all children of the given object.
     *
     * @param object the parent object
     * @return the list of children objects of the given parent object.
     */
    public Vector getChildren(IObject object) {
    	return rep.getChildren(makeObject(object));
    }

    /**
     * Gets a list of all descendants of the given object.
     *
     * @param object the parent object
     * @return the list of descendants of the given parent.
     */
    public Vector getDescendants(IObject object) {
    	return rep.getDescendants(makeObject(object));
    }

    /**
     * Gets the parent object of the given object.
     *
     * @param object the object.
     * @return the IObject of the parent object.
     */
    public IObject getParent(IObject object) {
    	return rep.getParent(makeObject(object));
    }

    /**
     * Gets all objects with the given name.
     *
     * @param name the name of the IObject(s) to get.
     * @return an array of IObjects that exist in different modules (but usually
     * it is only one per module).
     */
    public IObject[] getObjectsByName(String name) {
    	return rep.getObjectsByName(name);
    }

    /**
     * Gets all objects with the given IObjectID.
     *
     * @param oid the OID of the IObject(s) to get.
     * @return an array of IObjects that exist in different modules (but usually
     * it is only one per module).
     */
    public IObject[] getObjectsByOid(IObjectID oid) {
    	return rep.getObjectsByOid(makeObjectID(oid));
    }

    public void remove(IModule m) {
    	rep.removeModule(m.getModuleName());
    }

    /**
     * Removes an IObject object from the repository.
     */
    public void removeObject(IObject object) {
    	rep.removeObject(makeObject(object));
    }

    /**
     * Deletes a module from the SMIRepository.
     *
     * @param name the name of the module to delete.
     * @return true if the module was removed, false otherwise.
     */
    public boolean removeModule(String name) {
    	return rep.removeModule(name);
    }

    /**
     * Tries to locate the given MIB module in the repository and returns its
     * IModule object.
     */
    public IModule getModule(String moduleName) {
    	return rep.getModule(moduleName);
    }

    /**
     * Gets a IObject object identified by its name (regardless of the module
     * that corresponds to the list).
     *
     * @param name the object identifier name.
     * @return the IObject with the given name, or null, if such an object is
     * not managed by this repository
     */
    public IObject getObject(String name) {
    	return rep.getObject(name);
    }

    /**
     * Gets a IObject object identified by its IObjectID (regardless of the module
     * that corresponds to the list).
     *
     * @param oid the object identifier .
     * @return the IObject with the given OID, or null, if such an object is not
     * managed by this repository
     */
    public IObject getObject(IObjectID oid) {
    	return rep.getObject(makeObjectID(oid));
    }

    /**
     * Returns an Enumeration for all modules in this container.
     *
     * @return an Enumeration for all IModule objects in this container.
     */
    public Enumeration modules() {
    	return rep.modules();
    }

    /**
     * Returns an iterator for all modules in this container.
     *
     * @return an Iterator for all IModule objects
     */
    public Iterator modulesIterator() {
        return rep.modulesIterator();
    }	
    
    /**
     * Gets an enumeration for all IModules cointained in the MIBRepository object.
     *
     * @return the list of all module names
     */
    public Enumeration getModulesSortedByName() {
    	return rep.getModulesSortedByName();
    }

    /**
     * Returns a vector cointaining all module names in the repository.
     *
     * @return a vector with module names
     */
    public Vector getModuleNames() {
    	return rep.getModuleNames();
    }

    /**
     * Gets all MIBObject objects.
     *
     * @return the list of all MIBObject objects
     */
    public Enumeration objects() {
    	return rep.objects();
    }

    /**
     * Gets all MIBObject objects ordered by name.
     *
     * @return the list of all MIBObject objects
     */
    public Enumeration objectsByName() {
    	return rep.objectsByName();
    }
    
    public Iterator objectsOrderedByOccurance() {
    	TreeMap orderedObjects = new TreeMap(new MIBObjectOrderComparator(128));
        Enumeration en = objects();
        while (en.hasMoreElements()) {
        	MIBObject obj = (MIBObject) en.nextElement();
            orderedObjects.put(obj, obj);
        }
        return orderedObjects.values().iterator();
    }

    /**
     * Signals a changed structure. Be sure to call this method after you added
     * or deleted objects and not after single object modifications like
     * updating the status or description.<p>
     * All caches will be reset on this call!
     */
    public void structureChanged() {
    	rep.structureChanged();
    }

    /**
     * Gets the full qualified path to a MIB object in the MIB tree.
     *
     * @param oid the object identifier of the MIB object for which the path
     *            should be returned.
     * @return the fully qualified identifier of the MIB object or null if this
     * object cannot be found in the MIB.
     */
    public String getPath(IObjectID oid, boolean prependOIDs) {
    	return rep.getPath(makeObjectID(oid), prependOIDs);
    }

    /**
     * Gets a vector of IObject objects that have no OID assigned.
     *
     * @param onlyTypes true if only textual conventions should be returned.
     * @return a Vector of IObjectS objects with no object identifier assigned.
     */
    public Vector getNonOidObjects(boolean onlyTypes) {
    	return rep.getNonOidObjects(onlyTypes);
    }

    /**
     * Prints the MIB module object with the given name.
     *
     * @param moduleName the module name to print. This module must be included
     *                   in repository.
     * @return the printed module.
     */
    public String printModule(String moduleName) {
    	return rep.printModule(moduleName);
    }
    
    public IObjectID makeObjectID(String oid) {
        ObjectID id = new ObjectID(oid); 
        if (!id.isValid()) {
            // maybe an object name?
            return rep.resolveOID(id);
        }
        return id;
    }

    public String getPath(String oid, boolean prependOIDs) {
    	IObjectID id = makeObjectID(oid); 
    	if (id==null) {
    		return null;
    	}
        return getPath(id, prependOIDs);
    }

    public IObject getObjectByOID(String oid) {
        ObjectID id = (ObjectID)makeObjectID(oid);
        if (id == null) {
            return null;
        }
        return rep.getObject(id);
    }

    public IObject[] getObjectsByOid(String oid) {
        IObjectID id = makeObjectID(oid);
        if (id == null) {
            return null;
        }
        return getObjectsByOid(id);
    }

    public ITextualConvention getEffectiveSyntax(ISyntax syntax) {
        if (syntax instanceof MIBSyntax) {
        	return rep.getEffectiveSyntax((MIBSyntax)syntax);
        }        
    	return rep.getEffectiveSyntax(new MIBSyntax(syntax));
    }

    public Vector getObjectClassOID(String oid) {
        ObjectID id = (ObjectID)makeObjectID(oid);
        if (id == null) {
            throw new IllegalArgumentException("Invalid OID given: " + oid);
        }
        try {
        	Pair p = rep.getSplittedObjectID(id);
        	Vector v = new Vector(2);
        	v.add(p.first!=null?p.first.toString():null);
        	v.add(p.second!=null?p.second.toString():null);
        	return v;
        }
        catch (Exception ex) {
            throw new IllegalArgumentException("Invalid OID given: " + oid);
        }
    }

    public IObjectType getObjectClass(String oid) {
        try {
            Vector v = getObjectClassOID(oid);
                return rep.getObjectType(new ObjectID((String)v.firstElement()));
            }
            catch (Exception ex) {
                return null;
            }
    }
}
