package com.taldatec.mib;

import com.taldatec.mib.util.EnumerationIterator;
import com.taldatec.smi.INotificationType;
import com.taldatec.smi.IObject;
import com.taldatec.smi.ISyntax;
import com.taldatec.smiparser.SMI;
import com.objectspace.jgl.OrderedMap;
import com.objectspace.jgl.OrderedMapIterator;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.Range;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The MIBRepository is the universe of a MIB management application.
 * It stores all objects and offers methods for updating, browsing and
 * resolving references.
 * <p>
 * The MIB repository consists of MIB objects. Each object consists of
 * an ObjectID an a name. Besides simple MIB objects, the repository supports
 * MIB modules, object type definitions and textual conventions. Note that
 * these objects are not templates. Each object maintained in this repository
 * is a real object and can be updated individually.
 * <p>
 * Adding objects to or removing objects from a MIB module also adds and removes
 * the object from the repository.
 * <p>
 * Note that adding or removing MIB objects does not automatically rebuild the
 * module/object relationships in the MIB modules. A call of the
 * <code>structureChanged()</code> method will fix this. Otherwise the MIB modules
 * may contain wrong or empty data.
 */
public class MIBRepository implements java.io.Serializable {

    public static final long serialVersionUID = 100L;

    /**
     * The hashmap for fast access to module names.
     */
    private transient ConcurrentHashMap<String, MIBModule> modules = null;
    /**
     * Used for downward referencing.
     */
    private transient ConcurrentHashMap<Integer, MIBModule> moduleIDs = null;
    /**
     * The hashmap for fast access to imported module names.
     */
    private transient ConcurrentHashMap<Integer, String> importedModuleIDs = null;
    /**
     * The sorted map of objects by name.
     */
    private transient OrderedMap onames = null;
    /**
     * The sorted map of objects by OID.
     */
    private transient OrderedMap oids = null;
    /**
     * A vector holding all repository listeners.
     */
    private transient Vector listenerList;

    /**
     * Creates a MIB repository without any standard objects.
     */
    public MIBRepository() {
        init(false);
    }

    /**
     * Creates a MIB repository.
     *
     * @param addIETFObjects a boolean specifying whether to add the IETF root objects
     *                       when initializing the MIB repository.
     */
    public MIBRepository(boolean addIETFObjects) {
        init(addIETFObjects);
    }

    /**
     * Creates a MIB repository preset with the passed array of MIB objects.
     * The array may contain objects the differ by their OIDs only as both
     * map classes allow for duplicate keys.
     *
     * @param objects The array of MIBObjects.
     */
    public MIBRepository(MIBObject[] objects) {
        init(false);
        addAllObjects(objects);
    }

    /**
     * Clones this MIB repository by cloning the object maps and copying
     * the module maps.
     *
     * @return The clone. Could be safely cast to MIBRepository.
     */
    public Object clone() {
        MIBRepository r = new MIBRepository();
        r.oids = (OrderedMap) oids.clone();
        r.onames = (OrderedMap) onames.clone();
	r.modules = new ConcurrentHashMap(modules);
	r.moduleIDs = new ConcurrentHashMap(moduleIDs);
	r.importedModuleIDs = new ConcurrentHashMap(importedModuleIDs);
        return r;
    }

    /**
     * Initializes the repository. Prepares the listenerList vector for
     * taking Listeners, initializes the maps (OrderedMap for objects and
     * OrderedMap for modules and textual conventions) and optionally adds
     * the IETF root objects to the maps.
     */
    private void init(boolean withIETF) {
        listenerList = new Vector(5);
        oids = new OrderedMap(ObjectIDPredicate.instance, true);
        onames = new OrderedMap(LexicographicPredicate.instance, true);
        modules = new ConcurrentHashMap(150);
	moduleIDs = new ConcurrentHashMap(150);
	importedModuleIDs = new ConcurrentHashMap(100);
        if (withIETF) {
            addIETFObjectIDs();
        }
        structureChanged();
    }

    /**
     * Returns the number of objects stored in the repository.
     *
     * @return The count of objects.
     */
    public int size() {
        return oids.size();
    }

    /**
     * Returns the number of modules in this repository.
     *
     * @return An int value >= 0.
     */
    public int moduleCount() {
        return modules.size();
    }


    /**
     * Adds the IETF root objects to the repository.
     */
    protected void addIETFObjectIDs() {
        for (int i = 0; i < SMI.rootOids.length; i++) {
            MIBObject o = new MIBObject(new ObjectID(SMI.rootOids[i][1]),
                    SMI.rootOids[i][0]);
            oids.add(o.getOid(), o);
            onames.add(o.getName(), o);
        }
    }

    /**
     * Adds a single MIB module to this repository. Use always addObject to
     * add MIB modules instead of the map add() method.
     */
    private void addModule(MIBModule o) {
	modules.put(o.getModuleName(), o);
        moduleIDs.put(o.getModuleID(), o);
    }

    /**
     * Adds a single MIB object to the repository. This simply adds the object
     * to the data structure without updating the references, e.g. the
     * module - object relation-ship or an object type - textual convention
     * references. A call of structureChanged() is needed to build the
     * references.
     * <p>
     * If the object is a module it is additionally registered as a module.
     * <p>
     * It is better to fill up the repository with the one-shot
     * addAllObjects() method.
     *
     * @param o The object to be added to the repository.
     */
    public synchronized void addObject(MIBObject o) {
        removeObject(o.getModuleID(), o);
        if (o.getOid().size() > 0) {
            oids.add(o.getOid(), o);
        }
        onames.add(o.getName(), o);
        if (o instanceof MIBModule) {
            addModule((MIBModule) o);
            ((MIBModule) o).add(o);
        } else {
            MIBModule m = moduleIDs.get(o.getModuleID());
            if (m != null) {
                m.add(o);
            }
        }
    }

    /**
     * Adds all objects contained in the array to this repository.
     * At the end of this method the structureChanged() method is called
     * in order to update the objects references in the MIB modules. This
     * guarantees that after calling this method the MIB repository is
     * ready for use.
     *
     * @param objects The array of objects to be added.
     * @see #structureChanged()
     */
    public void addAllObjects(MIBObject[] objects) {
        for (int i = 0; i < objects.length; i++) {
            addObject(objects[i]);
        }
        structureChanged();
    }

    /**
     * Returns the name of the object with the passed object identifier.
     *
     * @param oid The ObjectID of an object.
     * @return The object name for that OID or <code>null</code> if no object
     *         with that OID exists.
     */
    public String getObjectName(ObjectID oid) {
        MIBObject o = (MIBObject) oids.get(oid);
        if (o != null) {
            return o.getName();
        }
        return null;
    }

    /**
     * Return the uniquve name of an object. The unique name will be <tt>name</tt>
     * if no other object uses the same name. If other objects with the same name
     * exist, the unique name will be modulename.name.
     * @param o the object
     * @return the unique name for the object.
     */
    public String getUniqueObjectName(MIBObject o) {
        MIBObject[] objs = getObjectsByName(o.getName());
        if (objs != null && objs.length > 1) {
            String m = getModuleName(o.getModuleID());
            if (m == null) {
                return o.getName();
            }
            return m + "." + o.getName();
        }
        return o.getName();
    }

    /**
     * Returns the oid of the object with the passed name.
     *
     * @param name A valid object name.
     * @return The object identifier for that object name or <code>null</code>
     *         if no object with that name exists.
     */
    public ObjectID getObjectID(String name) {
        MIBObject o = (MIBObject) onames.get(name);
        if (o != null) {
            return o.getOid();
        }
        return null;
    }

    /**
     * Returns the OID of the object with the passed name in the specified
     * module.
     *
     * @param moduleName A valid module name.
     * @param name       A valid object name.
     * @return The object identifier of that object or <code>null</code> if no
     *         object with that name exists in that module.
     */
    public ObjectID getObjectID(String moduleName, String name) {
        MIBModule m = getModule(moduleName);
        if (m == null) {
            return null;
        }
        MIBObject o = m.getObjectByName(name);
        if (o != null) {
            return o.getOid();
        }
        return null;
    }

    /**
     * Returns the object with the passed name in the specified
     * module.
     *
     * @param moduleName A valid module name.
     * @param name       A valid object name.
     * @return The object or <code>null</code> if no
     *         object with that name exists in that module.
     */
    public MIBObject getObject(String moduleName, String name) {
        MIBModule m = getModule(moduleName);
        if (m == null) {
            // maybe IETF root module?
            MIBObject[] o = getObjectsByName(name);
            for (int i=0; i<o.length; i++) {
                if (moduleName.equals(getModuleName(o[i].getModuleID()))) return o[i];
            }
            return null;
        }
        return m.getObjectByName(name);
    }

    /**
     * Returns the object with the passed name in the passed module scope.
     *
     * @param moduleName A valid module name.
     * @param name       A valid object name.
     * @return The object or <code>null</code> if no
     *         object with that name exists in that module or scope.
     */
    public MIBObject getScopedObject(String moduleName, String name) {
        if (name.length() == 0) {
            return null;
        }
        // the name may be qualified by a module name separated by "."
        if (Character.isUpperCase(name.charAt(0)) && (name.indexOf('.') > 0)) {
            return getObject(name);
        }
        MIBModule m = getModule(moduleName);
        if (m == null) {
            // maybe IETF root module?
            MIBObject[] o = getObjectsByName(name);
            for (int i=0; i<o.length; i++) {
                if (moduleName.equals(getModuleName(o[i].getModuleID()))) return o[i];
            }
            return null;
        }
        String source = m.getImportSource(name);
        if (source != null) {
            return getObject(source, name);
        } else {
            return m.getObjectByName(name);
        }
    }


    /**
     * Returns a vector of children OIDs, that is all OIDs that are prefixed
     * by the oid of the passed object and that are larger than the oid of
     * that object.
     *
     * @param objectName The name of the object whose children should be
     *                   returned.
     * @return Vector of children MIBObject instances or <code>null</code> if
     *         no object with that name exists.
     */
    public Vector<? extends MIBObject> getChildren(String objectName) {
        MIBObject o = (MIBObject) onames.get(objectName);
        if (o == null) {
            return null;
        }
        return getChildren(o);
    }

    /**
     * Returns a list of all OIDs that are children of the passed oid.
     * Defines the default behaviour to take the lexicographical first OID
     * of each child OID list, e.g. in the list [a, a.b, a.b.c] only a is
     * returned as child of a whereas a.b is a child of a as well as a.b.c.
     *
     * @param oid A valid object identifier for which the children are returned.
     * @return All children of this OID. The vector could be empty but is never
     *         <code>null</code>.
     */
    public Vector<? extends MIBObject> getChildren(ObjectID oid) {
        return getChildren(oid, true);
    }

    /**
     * Returns a list of all OIDs that are children of the passed oid.
     *
     * @param oid        A valid object identifier for which the children are returned.
     * @param uniqueOIDs If <code>true</code> only the lexicographical first
     *                   end node of multiple child sub-trees is returned.
     *                   If <code>false</code> then all end nodes of
     *                   multiple child sub-trees are returned too.
     * @return All children of this OID. The vector could be empty but is never
     *         <code>null</code>.
     */
    public Vector<? extends MIBObject> getChildren(ObjectID oid, boolean uniqueOIDs) {
        Vector<MIBObject> retval = new Vector<MIBObject>();

        // find next sibbling of oid
        OrderedMapIterator it = oids.find(oid);
        if (it.atEnd()) {
            return retval;
        }
        MIBObject parent = (MIBObject) ((Pair) it.get()).second;
        if (!parent.getOid().equals(oid)) {
            return retval;
        }
        it.advance();
        while (!it.atEnd()) {
            MIBObject child = (MIBObject) ((Pair) it.get()).second;
            if ( (!child.getOid().equals(oid)) &&
                    (!uniqueOIDs ||
                    (retval.size() <= 0) ||
                    (!(child.getOid().equals(retval.lastElement().getOid()))))) {
                if (child.getOid().isChildOf(oid)) {
                    retval.add(child);
                } else if (oid.isRootOf(child.getOid())) {
                    if ((retval.size() <= 0) ||
                            !(retval.lastElement().getOid().isRootOf(child.getOid()))) {
                        retval.addElement(child);
                    }
                }
                if (oid.isRootOf(child.getOid())) {
                    it.advance();
                } else {
                    break;
                }
            } else {
                // same oid or same end node
                it.advance();
            }
        }
        return retval;
    }

    /**
     * Returns a vector of children OIDs, that is all OIDs that are prefixed
     * by the oid of the passed object and that are larger than the oid of
     * that object.
     *
     * @param o The object whose children should be returned.
     * @return Vector of children MIBObject instances.
     */
    public Vector<? extends MIBObject> getChildren(MIBObject o) {
        return getChildren(o.getOid());
    }

    /**
     * Removes the children of an object from the repository.
     * @param o the object
     */
    public void removeChildren(MIBObject o) {
        Vector v = getChildren(o);
        if (v == null) return;
        Enumeration en = v.elements();
        while (en.hasMoreElements()) {
            MIBObject obj = (MIBObject)en.nextElement();
            removeObject(obj);
        }
    }

    /**
     * Returns a list of children and the children's children etc.
     * This is built summing recursively the children objects.
     *
     * @param o the parent object.
     * @return The vector of descendant objects. The vector may contain duplicate
     *         elements but does not include the parent object itself.
     */
    public Vector<? extends MIBObject> getDescendants(MIBObject o) {
        Vector v = new Vector(10, 10);
        Vector childs = getChildren(o);
        if (childs == null) return v;
        Enumeration e = childs.elements();
        while (e.hasMoreElements()) {
            MIBObject current = (MIBObject) e.nextElement();
            v.addElement(current);
            Vector desc = getDescendants(current);
            Enumeration d = desc.elements();
            while (d.hasMoreElements()) {
                v.addElement(d.nextElement());
            }
        }
        return v;
    }

    /**
     * Is there a descendant of the passed object <code>o</code>?
     *
     * @param o the object.
     * @return true if there is a descendant of that object.
     */
    public boolean hasDescendants(MIBObject o) {
        if (o.getOid() == null) return false;
        ObjectID oid = o.getOid();
        OrderedMapIterator it = oids.find(oid);
        if (it.atEnd()) {
            return false;
        }
        MIBObject parent = (MIBObject) ((Pair) it.get()).second;
        if (!parent.getOid().equals(oid)) {
            return false;
        }
        it.advance();
        while (!it.atEnd()) {
            MIBObject child = (MIBObject) ((Pair) it.get()).second;
            if (!child.getOid().equals(oid)) {
                if (child.getOid().isChildOf(oid)) {
                    return true;
                } else if (oid.isRootOf(child.getOid())) {
                    return true;
                }
                if (oid.isRootOf(child.getOid())) {
                    it.advance();
                } else {
                    break;
                }
            } else {
                // same oid or same end node
                it.advance();
            }
        }
        return false;
    }


    /**
     * Returns the object whose ObjectID is the closest prefix of the OID of
     * the passed object's name.
     * "closest" means that the OID is rooted by a registered OID, that is an
     * OID of a registered object as the SMI (i.e. the Object Descriptors
     * specified in the MIB modules) does not specify intermediate OIDs.
     * This routine uses the same algorithm as getParent(MIBObject).
     *
     * @param objectName The name of the object whose parent is searched for.
     * @return The parent of the object with the passed name, that is the
     *         descendant of the object with the closest identifier, or <code>null</code>
     *         if no such parent exists.
     */
    public MIBObject getParent(String objectName) {
        MIBObject o = (MIBObject) onames.get(objectName);
        if (o == null) {
            return null;
        }
        return getParent(o);
    }

    /**
     * Returns the registered object whose OID is the closest prefix of the
     * passed OID.
     * If all intermediate objects exist, the returned object is
     * the direct parent. Otherwise the object returned represents a common
     * root for a sub-tree of the passed object.
     * It goes up the OID tree by removing the last sub-identifier of
     * <code>oid</code> and testing whether an object with that OID is
     * registered.
     * If a matching parent was found, the parent is returned. Otherwise the
     * method returns <code>null</code>.
     *
     * @param oid The ObjectID whose closest parent should be searched for.
     * @return The closest parent object to that OID or <code>null</code> if no
     *         matching OID parent exists.
     * @see #getParent(MIBObject o)
     */
    public MIBObject getNextParent(ObjectID oid) {
        if (oid.size() <= 1) {
            return null;
        }
        if (oids.find(oid) == null) {
            return null;
        }

        // go up recursively and search for the object with the closest parent.
        MIBObject ro = null;
        ObjectID id = ObjectID.trim(oid);
        while ((ro == null) && (id.size() >= 1)) {
            ro = (MIBObject) oids.get(id);
            id = ObjectID.trim(id);
        }
        return ro;
    }


    /**
     * Returns the object whose ObjectID is the closest prefix of the OID of
     * the passed object.
     * "closest" means that the OID is rooted by a registered OID, that is an
     * OID of a registered object as the SMI (i.e. the Object Descriptors
     * specified in the MIB modules) does not specify intermediate OIDs.
     * <p>
     * So the parent e.g. of 1.3.6.1.4.5 is returned as 1.3.6.1.4 if
     * that object is registered.
     * <p>
     * The algorithm removes segments from the right of the OID until a parent
     * is found. The routine does not return objects whose OID is
     * equal to that of the passed object.
     *
     * @param o The object whose parent is searched for.
     * @return The parent of the passed object (i.e. the descendant of
     *         the object with the closest identifier), or <code>null</code>
     *         if no such parent exists.
     * @see #getParent(String)
     */
    public MIBObject getParent(MIBObject o) {
        if ((oids.find(o.getOid()) == null) || (o.getOid().size() == 0)) {
            return null;
        }
        ObjectID id = ObjectID.trim(o.getOid());
        MIBObject ro = null;
        while ((ro == null) && (id.size() >= 1)) {
            ro = (MIBObject) oids.get(id);
            id = ObjectID.trim(id);
        }
        return ro;
    }


    /**
     * Splits an ObjectID into its root OID and the remaining suffix.
     * If the entire oid does not exist in the repository an empty
     * suffix is returned and the full oid as root oid.
     * The following example demonstrates the usage:<br>
     * Assume a repository containing the sysUpTime object of SNMP MIB:
     * getSplittedObjectID(new ObjectID("1.3.6.1.2.1.1.3")) will return
     * 1.3.6.1.2.1.1.3 as root oid (exists in the repository) and an
     * empty suffix. If you call
     * getSplittedObjectID(new ObjectID("1.3.6.1.2.1.1.3.0"))
     * it also returns 1.3.6.1.2.1.1.3 as root oid and 0 as suffix.
     * Unknown, unregistered oids return the oid itself as root and
     * an empty, but non-null, suffix.
     *
     * @param oid an ObjectID which can be unresolved or resolved and
     *            does not need to be registered in the repository.
     * @return the splitted oid
     * @throws ObjectIDFormatException if oid contains unparseable sub-ids
     *                                 (i.e. does not start with optional "dot" + integer sub-id)
     */
    public Pair getSplittedObjectID(ObjectID oid)
            throws ObjectIDFormatException {

        Pair pair = new Pair();

        OrderedMapIterator it = oids.lowerBound(oid);
        if (it.atEnd()) {
            // oid is greater than all registered oids
            return new Pair(oid, new ObjectID());
        }
        if (((Pair) it.get()).first.equals(oid)) {
            pair.first = oid;
            pair.second = new ObjectID();
            return pair;
        }
        it.retreat();
        if (it.atBegin() || (it.get() == null)) {
            // no registered predecessor
            return new Pair(oid, new ObjectID());
        }
        MIBObject parent = (MIBObject) ((Pair) it.get()).second;
        if (!parent.getOid().isRootOf(oid)) {
            // predecessor is not a prefix of oid
            pair.first = oid;
            pair.second = new ObjectID();
            return pair;
        }
        pair.first = parent.getOid();
        pair.second = oid.getSuffix(oid.size() -
                parent.getOid().size());

        return pair;
    }

    /**
     * The getIndexOID() method always returns the implied index which
     * means that the index OIDs are of different length for many index
     * structures.<p>
     * So here is an algorithm to find out how to split up an OID
     * into its index parts.
     *
     * @param oid The oid of a registered object instance which including the
     *            instance part.
     * @return A list of oids for the single index parts, which may be
     *         one or more.
     * @todo how to handle char strings within the OID?
     */
    public ObjectID[] getIndexObjectIDs(ObjectID oid) {
        try {
            Pair p = getSplittedObjectID(oid);
            ObjectID entry = ObjectID.trim((ObjectID) p.first);
            ObjectID index = (ObjectID) p.second;

            MIBObject eo = getObject(entry);
            MIBObjectType ot = (eo instanceof MIBObjectType) ? (MIBObjectType) eo : null;
            if ((ot == null) || (!ot.hasIndexPart())) {
                return null;
            }
            IndexStruct[] is = ot.getIndexPart().getIndexStruct(this);
            return getIndexObjectIDs(index, is);
        } catch (ObjectIDFormatException oife) {
            return null;
        }
    }

    public ObjectID[] getIndexObjectIDs(ObjectID index, IndexStruct[] is) {
        try {
            ObjectID[] r = new ObjectID[is.length];
            for (int i = 0; i < is.length; i++) {
                if (is[i].impliedLength) {
                    r[i] = index;
                    return r;
                } else if ((!is[i].impliedLength) &&
                        (is[i].minLength != is[i].maxLength)) {
                    // variable length type or string
                    r[i] = index.getPrefix((int)
                            index.getSubIDAsLong(0) + 1);
                } else {
                    r[i] = index.getPrefix(is[i].maxLength);
                }
                index = index.getSuffix(index.size() - r[i].size());
            }
            return r;
        } catch (ObjectIDFormatException oife) {
            return null;
        } catch (ArrayIndexOutOfBoundsException ax) {
            return null;
        }
    }

    /**
     * Returns all MIBObject instances whose name equals the passed
     * name.
     *
     * @param name The name of the objects to search for.
     * @return An array of objects matching the passed name (which may be
     *         empty if no matching object is found).
     */
    public MIBObject[] getObjectsByName(String name) {
        MIBObject[] objs = new MIBObject[onames.count(name)];
        if (objs.length == 0) {
            return objs;
        }
        OrderedMapIterator it = onames.lowerBound(name);
        int i = 0;
        while ((!it.atEnd()) && (i < objs.length)) {
            objs[i] = (MIBObject) ((Pair) it.get()).second;
            i++;
            it.advance();
        }
        return objs;
    }

    /**
     * Returns all MIB objects whose name exactly or partly matches the
     * passed name. The objects are returned sorted by name.
     * Example: for a MIB objects <code>sysDescr</code> and <code>sysOREntry</code>,
     * <code>getObjectsByNamePrefix("sysD", 0)</code> returns <code>sysDescr</code> while
     * <code>getObjectsByNamePrefix("sysO", 0)</code> returns <code>sysOREntry</code>.
     *
     * @param maxCount The maximum number of array entries to return. <=0 means all.
     * @param namePrefix The name of the objects to search for.
     * @return An array of objects matching the passed name (which may be
     *         empty if no matching object is found).
     */
    public MIBObject[] getObjectsByNamePrefix(String namePrefix, int maxCount) {
        List<MIBObject> objs = new ArrayList();
        OrderedMapIterator it = onames.lowerBound(namePrefix);
        int i = 0;
        while ((!it.atEnd()) && ((maxCount <= 0) || (i < maxCount))) {
            MIBObject o = (MIBObject) ((Pair) it.get()).second;
            if(!o.getName().startsWith(namePrefix)) break;
            objs.add(o);
            i++;
            it.advance();
        }
        return objs.toArray(new MIBObject[objs.size()]);
    }

    /**
     * Returns all MIB objects whose OIDs are equal the
     * passed OID.
     * <br>
     * This method is most useful when a MIB module has been added
     * that contains registrations of enterprise-specific OIDs.
     *
     * @param oid The ObjectID of the objects.
     * @return An array of objects matching the passed oid (which may be
     *         empty if no matching object is found).
     */
    public MIBObject[] getObjectsByOid(ObjectID oid) {
        MIBObject[] objs = new MIBObject[oids.count(oid)];
        if (objs.length == 0) {
            return objs;
        }
        OrderedMapIterator it = oids.lowerBound(oid);
        int i = 0;
        while ((!it.atEnd()) && (i < objs.length)) {
            objs[i] = (MIBObject) ((Pair) it.get()).second;
            i++;
            it.advance();
        }
        return objs;
    }


    /**
     * Removes the passed MIBModule instance from the repository. Also
     * removes all objects that are assigned to the module.
     *
     * @param m The MIBModule instance to be deleted from
     *          this repository.
     */
    public synchronized void remove(MIBModule m) {
        modules.remove(m.getModuleName());
        moduleIDs.remove(m.getModuleID());

        // remove objects of that module
        OrderedMapIterator it = oids.begin();
        while (!it.atEnd()) {
            MIBObject o = (MIBObject) ((Pair) it.get()).second;
            if ((o != null) && (o.getModuleID().equals(m.getModuleID()))) {
                oids.remove(it);

                // continue at the position of the removed entry
                it = oids.lowerBound(o.getOid());
            } else {
                it.advance();
            }
        }

        OrderedMapIterator it1 = onames.begin();
        while (!it1.atEnd()) {
            MIBObject o = (MIBObject) ((Pair) it1.get()).second;
            if ((o != null) && (o.getModuleID().equals(m.getModuleID()))) {
                onames.remove(it1);
                it1 = onames.lowerBound(o.getName());
            } else {
                it1.advance();
            }
        }
    }

    /**
     * Removes a MIB object from the repository.
     *
     * @param moduleID the ID of the module the object belongs to.
     * @param o an object
     */
    public void removeObject(Object moduleID, MIBObject o) {
        // also remove from module
        if (moduleID != null) {
            MIBModule m = moduleIDs.get(moduleID);
            if (m != null) {
                m.remove(o);
            }
        }

        if (o.getOid().size() > 0) {
            OrderedMapIterator it = oids.lowerBound(o.getOid());
            while (!(it.atEnd())) {
                MIBObject obj = (MIBObject) ((Pair) it.get()).second;
                if (!(obj.getOid().equals(o.getOid()))) {
                    break;
                }
                if ((obj.getModuleID().equals(moduleID)) &&
                        (obj.getName().equals(o.getName()))) {
                    oids.remove(it);
                    break;
                }
                it.advance();
            }
        }
        OrderedMapIterator nit = onames.lowerBound(o.getName());
        while (!nit.atEnd()) {
            MIBObject obj = (MIBObject) ((Pair) nit.get()).second;
            if (!(obj.getName().equals(o.getName()))) {
                break;
            }
            if ((obj.getModuleID().equals(moduleID)) &&
                    ((o.getOid() == null) && (obj.getOid() == null) || ((o.getOid() != null) && (o.getOid().equals(obj.getOid()))))) {
                onames.remove(nit);
                break;
            }
            nit.advance();
        }
    }

    /**
     * Removes an MIB object from the repository.
     * The method considers the moduleID of the passed object to safely
     * delete the passed object instance only.
     *
     * @param o The object to be removed from the repository.
     */
    public void removeObject(MIBObject o) {
        if (o.getModuleID() != null) {
            removeObject(o.getModuleID(), o);
        } else {
            // if o is an IETF object
            oids.remove(o.getOid());
            onames.remove(o.getName());
        }
    }

    /**
     * Removes a module from the repository.
     *
     * @param name The name of an existing module in the repository.
     * @return <true> if a module with that name was found
     */
    public synchronized boolean removeModule(String name) {
        MIBModule o = modules.get(name);
        if (o != null) {
            remove(o);
            return true;
        }
        return false;
    }

    /**
     * Returns the (first matching) module with the given name.
     *
     * @param moduleName The name of the requested module.
     * @return An instance of the module or <code>null</code> if no
     *         matching module has been found.
     */
    public MIBModule getModule(String moduleName) {
        return modules.get(moduleName);
    }

    /**
     * Returns the module with the given unique module ID.
     *
     * @param id The unique id of the requested module.
     * @return An instance of the module or <code>null</code> if no
     *         matching module has been found.
     */
    public MIBModule getModule(Object id) {
        return moduleIDs.get(id);
    }


    /**
     * Returns the (first matching) object with the given name.
     *
     * @param name The name of an object to search for. The name
     *             may contain the module name followed by a "." to return the object
     *             of that module.
     * @return An instance of the object or <code>null</code> if no
     *         object with that name has been found.
     */
    public MIBObject getObject(String name) {
        String[] names = splitObjectName(name);
        if (names[0] != null) {
            return getObject(names[0], names[1]);
        } else {
            return (MIBObject) onames.get(names[1]);
        }
    }

    /**
     * Splits an object name into module and name.
     *
     * @param name an object name of the form A.ObjectName.
     * @return the splitted name in an array of 2 where element 0 is the module
     *         name and element 1 is the unqualified object name.
     */
    private static String[] splitObjectName(String name) {
        if ((name == null) ||
                (name.length() <= 2) ||
                (!Character.isUpperCase(name.charAt(0))) ||
                (name.indexOf('.') <= 0)) {
            return new String[] {null, name};
        }
        String moduleName = name.substring(0, name.indexOf('.'));
        String objectName = name.substring(name.indexOf('.') + 1);
        return new String[] {moduleName, objectName};
    }

    /**
     * Returns the object with the matching ObjectID.
     */
    public MIBObject getObject(ObjectID oid) {
        return (MIBObject) oids.get(oid);
    }

    /**
     * Returns an enumeration of all modules.
     *
     * @return All modules in an Enumeration object.
     */
    public Enumeration<String> modules() {
        return new EnumerationIterator(modules.values().iterator());
    }

    /**
     * Returns an iterator over the modules of this repository.
     *
     * @return this MIB repository's modules iterator.
     */
    public Iterator<MIBModule> modulesIterator() {
        return modules.values().iterator();
    }

    /**
     * Returns an enumeration of all modules, sorted by name.
     *
     * @return All modules in an Enumeration object.
     */
    public Enumeration<? extends MIBModule> getModulesSortedByName() {
        OrderedMap map = new OrderedMap(LexicographicPredicate.instance);
        for (Enumeration e = modules(); e.hasMoreElements();) {
            MIBModule module = (MIBModule) e.nextElement();
            map.put(module.getModuleName(), module);
        }
        return map.elements();
    }

    /**
     * Returns a list of all module names in this repository.
     * @return a vector containing module names.
     */
    public Vector<String> getModuleNames() {
        Vector<String> v = new Vector(modules.size() + 1);
        for (MIBModule m : modules.values()) {
            v.add(m.getModuleName());
        }
        return v;
    }

    /**
     * Gets an enumeration of all objects.
     *
     * @return Enumeration of all objects.
     */
    public Enumeration<? extends MIBObject> objects() {
        return oids.elements();
    }

    /**
     * Returns an enumeration of the internally stored MIB objects.
     *
     * @return an Enumeration
     */
    public Enumeration<? extends MIBObject> objectsByName() {
        return onames.elements();
    }

    /**
     * Returns an iterator of the OID map positioned at the passed OID.
     *
     * @return The iterator belonging to the oids OrderedMap.
     */
    public OrderedMapIterator find(ObjectID oid) {
        return oids.find(oid);
    }

    /**
     * Returns an iterator of the OID map positioned at the first OID.
     *
     * @return The iterator belonging to the oids OrderedMap.
     */
    public OrderedMapIterator firstOID() {
        return oids.begin();
    }

    /**
     * Adds the passed object to the assigned module (using the objects
     * moduleID attribute. Also performs post-processing like resolving
     * table columns etc.
     *
     * @param o The MIB object to be postprocessed.
     * @throws ObjectIDFormatException When the OID contains already
     *                                 unresolved sub-identifier
     */

    private void addToModule(MIBObject o) throws ObjectIDFormatException {
        MIBModule m = moduleIDs.get(o.getModuleID());
        if (m != null) {
            m.add(o);
        }
        if (o instanceof MIBObjectType) {
            MIBObjectType ot = (MIBObjectType) o;
            if (ot.isTable()) {
                String[] cols = ot.getTableEntries();
                Arrays.sort(cols);
                List children = getChildren(o);
                Iterator it = children.iterator();
                while (it.hasNext()) {
                    MIBObject co = (MIBObject) it.next();
                    if (co instanceof MIBObjectType) {
                        MIBObjectType c = (MIBObjectType) co;
                        c.setColumnarObject(Arrays.binarySearch(cols, c.getName()) >= 0);
                    }
                }
            }
        }

    }


    /**
     * Rebuilds the module to object relationships of this repository.
     * Calling this method explicitly could be used at batch operations
     * that added a large number of modules to this repository.
     * <br>
     * Normally, you should always call this method after
     * changing a MIB as some methods depend on the repository's
     * structure and may produce unexpected results if any of the
     * module to object relationships are invalid.
     * <br>
     * This method:<br>
     * <ul>
     * <li>Informs all regular objects about their module assignements,
     * <li>Informs all table objects about their table entries,
     * <li>Assigns textual convention objects to their module.
     * </ul>
     *
     * @see #addObject(MIBObject o)
     */

    public synchronized void structureChanged() {
        for (Enumeration e = oids.elements(); e.hasMoreElements();) {
            MIBObject o = (MIBObject) e.nextElement();
            try {
                addToModule(o);
            } catch (ObjectIDFormatException ofe) {
                // just ignore
                System.out.println("Repository: could not add object " +
                        o.getName() +
                        " because of invalid oid " +
                        o.getOid().toString() + ".");
            }
        }
        for (Enumeration e = onames.elements(); e.hasMoreElements();) {
            MIBObject o = (MIBObject) e.nextElement();
            if ((o instanceof MIBTextualConvention) ||
                    o.getClass().equals(MIBObject.class)) {
                try {
                    addToModule(o);
                } catch (ObjectIDFormatException ofe) {
                    System.out.println("Repository: could not add object " +
                            o.getName() +
                            " because of invalid oid " +
                            o.getOid().toString() + ".");
                    // just ignore
                }
            }
        }

    }


    /**
     * Returns for an ObjectID the path to that object in the repository.
     * Each sub-identifier is replaced by the name of the object registered
     * for the OID prefix ending with it, if there is one.
     *
     * @param oid    An OID of an (existing) object. This method does not
     *               require that the object exists in the repository.
     * @param withID include the ID in the path (otherwise just returns the name)
     * @return The path of the passed object.
     */
    public String getPath(ObjectID oid, boolean withID) {
        StringBuffer oidbuf = new StringBuffer();
        StringBuffer namebuf = new StringBuffer();
        if (oid == null) {
            return "";
        }

        StringTokenizer st = new StringTokenizer(oid.toString(), ".", false);
        int length = st.countTokens();
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                oidbuf.append(".");
                namebuf.append(".");
            }

            String subid = st.nextToken();
            oidbuf.append(subid);
            String name = getObjectName(new ObjectID(oidbuf.toString()));
            if (name == null) {
                namebuf.append(subid);
            } else {
                if (withID) {
                    namebuf.append(name);
                    namebuf.append('(');
                    namebuf.append(subid);
                    namebuf.append(')');
                } else {
                    namebuf.append(name);
                }
            }
        }
        return namebuf.toString();

    }


    /**
     * Returns for an ObjectID a full qualified path.
     * This method works like getPathSuffix(ObjectID), but try to get every name of the passed
     * oid, instead of the unresolved oid parts only. This may produce pathes like "1.2.3" if sub-ids
     * of the oid doesn't correspond to names in the repository.
     *
     * @param oid The oid of an (existing) object. This method does not
     *            require that the object exists in the repository.
     * @return The path of the passed object.
     */
    public String getPath(ObjectID oid) {
        return getPath(oid, false);
    }

    /**
     * Returns for an ObjectID the path suffix to that object in the repository,
     * that is the name of the last registered object prefixing the passed OID
     * followed by the sub-identifiers that could not be resolved.
     *
     * @param oid An OID of an (existing) object. This method does not
     *            require that the object exists in the repository.
     * @return The path of the passed object.
     */
    public String getPathSuffix(ObjectID oid) {
        return getPathSuffix(oid, false);
    }

    /**
     * Returns for an ObjectID the path suffix to that object in the repository,
     * that is the name of the last registered object prefixing the passed OID
     * followed by the sub-identifiers that could not be resolved.
     *
     * @param oid    An OID of an (existing) object. This method does not
     *               require that the object exists in the repository.
     * @param unique If <code>true</code> then a module prefix is added to the
     *               name of the object if there is another object with the same name.
     * @return The path of the passed object.
     */
    public String getPathSuffix(ObjectID oid, boolean unique) {
        StringBuffer oidbuf = new StringBuffer();
        StringBuffer namebuf = new StringBuffer();
        if (oid == null) {
            return "";
        }
        ObjectID lastObjectID = null;

        StringTokenizer st = new StringTokenizer(oid.toString(), ".", false);
        int length = st.countTokens();
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                oidbuf.append(".");
                namebuf.append(".");
            }

            String subid = st.nextToken();
            oidbuf.append(subid);
            ObjectID subOID = new ObjectID(oidbuf.toString());
            String name = this.getObjectName(subOID);
            if (name == null) {
                namebuf.append(subid);
            } else {
                namebuf = new StringBuffer(name);
                lastObjectID = subOID;
            }
        }
        if (unique && (lastObjectID != null)) {
            MIBObject o = getObject(lastObjectID);
            if (o == null) {
                // No object with that OID - this makes problems if SMIv2
                // unique object names are required
            } else {
                MIBObject[] objs = getObjectsByName(o.getName());
                if ((objs != null) && (objs.length > 1)) {
                    // add module name
                    String m = getModuleName(o.getModuleID());
                    if (m != null) {
                        namebuf = new StringBuffer(m + "." + namebuf.toString());
                    }
                }
            }
        }
        return namebuf.toString();
    }

    /**
     * Loads the MIB repository from a binary file.
     *
     * @param path The path.
     * @return The MIB repository objects found in this file
     *         or <code>null</code>, if the passed file could not be opened.
     */
    public static MIBRepository loadFromFile(File path) {
        MIBRepository rep = null;
        try (java.io.FileInputStream file = new java.io.FileInputStream(path);
             java.io.ObjectInputStream input = new java.io.ObjectInputStream(file)) {
            rep = new MIBRepository();
            int sz = input.readInt();
            for (int i = 0; i < sz; i++) {
                MIBObject obj = (MIBObject) input.readObject();
                if (obj instanceof MIBModule) {
                    ((MIBModule) obj).reinit();
                }
                rep.addObject(obj);
            }
            input.close();
            rep.structureChanged();
        } catch (java.io.FileNotFoundException ex) {
            System.out.println("MIB repository " + path + " not found.");
        } catch (java.io.StreamCorruptedException sce) {
            System.out.println("MIB repository " + path + " corrupted.");
        } catch (java.io.IOException ioe) {
            System.out.println("IO error while reading MIB repository " + path + ".");
        } catch (java.lang.ClassNotFoundException cnfe) {
            System.out.println("Class not found (" + cnfe.getMessage() + ") while reading MIB repository " + path + ".");
        }
        return rep;
    }

    /**
     * Stores a MIB repository in a file in binary format.
     *
     * @param rep The MIB repository object to be stored into the file.
     * @param f   The filename to write the object data to.
     */
    public static boolean saveToFile(MIBRepository rep, File f) {
        try (java.io.FileOutputStream file = new java.io.FileOutputStream(f);
             java.io.ObjectOutputStream output = new java.io.ObjectOutputStream(file)) {
            Vector v = rep.getTextualConventions();
            output.writeInt(rep.oids.size() + v.size());
            Enumeration e = v.elements();
            while (e.hasMoreElements()) {
                output.writeObject(e.nextElement());
            }
            e = rep.oids.elements();
            while (e.hasMoreElements()) {
                output.writeObject(e.nextElement());
            }
            output.flush();
            output.close();
            return true;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return false;
    }

    /**
     * Returns all registered textual conventions.
     * @return A Vector of TextualConvention objects.
     */
    public Vector<? extends MIBTextualConvention> getTextualConventions() {
        return (Vector<? extends MIBTextualConvention>) getNonOidObjects(true);
    }

    /**
     * Returns all non-OID objects (objects not having an OID assigned) and
     * all textual conventions.
     * @param textualConventionsOnly Returns only MIBTextualConvention objects if true
     * @return a Vector.
     */
    public Vector<? extends MIBObject> getNonOidObjects(boolean textualConventionsOnly) {
        Vector<MIBObject> v = new Vector(onames.size() / 50, 50);
        Enumeration e = onames.elements();
        while (e.hasMoreElements()) {
            MIBObject o = (MIBObject) e.nextElement();
            if ((!textualConventionsOnly && o.getOid().size() == 0) ||
                    (o instanceof MIBTextualConvention)) {
                v.add(o);
            }
        }
        return v;
    }


    /**
     * Resolves the passed textual convention recursively, that is, removes
     * all derived TCs.
     * The result is the syntax of the most generic TC.
     * E.g.
     * <pre>
     * OwnerString ::= TextualConvention(255nsa)
     * DNSZoneName ::= TextualConvention(OwnerString)
     * </pre>
     * Calling this method with <code>DNSZoneName</code> returns
     * <code>SyntaxObject(255nsa)</code>.
     * The passed syntax's name may either be a TC or a base syntax, so
     * in this case <code>name</code> needs not to be a TextualConvention.
     *
     * @param name The name of the textual convention or base syntax that
     *             is the starting point for the TC chain.
     * @return The most generic textual convention or <code>null</code> if
     *         the name was not syntax object.
     */
    public MIBSyntax resolveTC(String name) {
        MIBSyntax syn = null;
        for (MIBObject o = (MIBObject) onames.get(name); o != null;
                o = (MIBObject) onames.get(name)) {
            if (o instanceof MIBTextualConvention) {
                MIBTextualConvention tc = (MIBTextualConvention) o;
                if (tc.getSyntax().getType() != ISyntax.CONVENTION) {
                    return tc.getSyntax();
                } else {
                    name = tc.getSyntax().getSyntax();
                    syn = tc.getSyntax();
                }
            } else {
                // unknown type
                return syn;
            }
        }
        return syn;
    }

    /**
     * Resolves the first unresolved sub-identifier of the passed OID by
     * the OID of the object with that name.
     *
     * @return the resolved OID, the passed OID if it has no unresolved
     *         sub-identifier, or <code>null</code> if the name is unknown.
     */
    public ObjectID resolveOID(ObjectID oid) {
        String name = oid.getFirstUnresolvedSubId();
        if (name == null) {
            return oid;
        }
        ObjectID id = getObjectID(name);
        if (id != null) {
            int start = oid.toString().indexOf(name) + name.length();
            String r = id.toString();
            if (start >= 0 && start < oid.toString().length()) {
                r += oid.toString().substring(start);
            }
            return new ObjectID(r);
        }
        return null;
    }

    /**
     * Returns the parent TC of a derived MIBSyntax object.
     * If the passed syntax object is a BITS or ENUMERATION, this
     * type is returned, otherwise is again checked for a TC.
     *
     * @param syntax a TC or BITS/ENUMERATION object
     * @return the base syntax
     */
    public MIBSyntax getBaseSyntax(MIBSyntax syntax) {
        MIBSyntax s = syntax;
        if (s.getType() == ISyntax.CONVENTION) {
            try {
                MIBTextualConvention tc = (MIBTextualConvention) getObject(s.getSyntax());
                if (tc != null) {
                    s = tc.getSyntax();
                }
            } catch (ClassCastException cce) {
                // ignore -- MIBSyntax is base syntax
            }
        }
        return s;
    }

    /**
     * This method returns the best matching object with the specified name.
     * Objects of modules with an SMI version greater than 1 are preferred.
     */
    private MIBObject getBestObject(String syntax) {
        Range r = onames.equalRange(syntax);
        if (r == null || r.begin.atEnd()) {
            return null;
        } else {
            MIBObject best = null;
            MIBObject second = null;
            while (r.begin.hasMoreElements()) {
                if (((Pair) r.begin.get()).first.equals(syntax)) {
                    MIBObject o = (MIBObject) ((Pair) r.begin.get()).second;
                    MIBModule m = getModule(o.getModuleID());
                    if (m != null && m.getSMIVersion() > 1) {
                        best = o;
                        break;
                    } else {
                        second = o;
                    }
                }
                r.begin.advance();
            }
            return (best != null) ? best : second;
        }
    }

    /**
     * Returns a textual convention object that holds the effective syntax of
     * the passed syntax object by building a union of all reference syntaxes.
     *
     * @param syntax A MIBSyntax object from a MIB object.
     * @return A textual convention holding the effective syntax.
     */
    public MIBTextualConvention getEffectiveSyntax(MIBSyntax syntax) {
        return getEffectiveSyntax((ISyntax)syntax);
    }
    
    /**
     * Returns a textual convention object that holds the effective syntax of
     * the passed syntax object by building a union of all reference syntaxes.
     *
     * @param syntax An ISyntax object from a MIB object.
     * @return A textual convention holding the effective syntax.
     */
    public MIBTextualConvention getEffectiveSyntax(ISyntax syntax) {
        MIBSyntax effectiveSyntax = new MIBSyntax();
        ISyntax syn = syntax;
        MIBObject o;
        MIBTextualConvention eTC = new MIBTextualConvention();

        // Add enums and ranges of original syntax
        if (syntax.hasEnums()) {
            effectiveSyntax.setEnums((MIBEnum[]) syn.getEnums());
        }
        if (syntax.hasRanges()) {
            effectiveSyntax.setRanges((MIBRange[]) syn.getRanges());
        }
        eTC.setSyntax(effectiveSyntax);

        while ((o = getBestObject(syn.getSyntax())) != null) {
            if (o instanceof MIBTextualConvention) {
                MIBTextualConvention tc = (MIBTextualConvention) o;
                // we want the most generic name
                if (eTC.getName() == null) {
                    eTC.setName(tc.getName());
                }
                if (tc.hasDisplayHint()) {
                    eTC.setDisplayHint(tc.getDisplayHint());
                }
                if (tc.getSyntax().hasEnums()) {
                    for (Enumeration en = tc.getSyntax().getEnumsVector().elements();
                            en.hasMoreElements();) {
                        MIBEnum e = (MIBEnum) en.nextElement();
                        if (!effectiveSyntax.hasEnums()) {
                            effectiveSyntax.addEnum(new MIBEnum(e));
                        } else {
                            effectiveSyntax.getEnumsVector().removeElement(e);
                            effectiveSyntax.addEnum(new MIBEnum(e));
                        }
                    }
                } else if (tc.getSyntax().hasRanges()) {
                    for (Enumeration en = tc.getSyntax().getRangesVector().elements();
                            en.hasMoreElements();) {
                        MIBRange r = (MIBRange) en.nextElement();
                        if (!effectiveSyntax.containsRange(r)) {
                            if (effectiveSyntax.isRestrictiveRange(r)) {
                                effectiveSyntax.addRange(r);
                            }
                        }
                    }
                }
                if (tc.getSyntax().getType() != ISyntax.CONVENTION) {
                    effectiveSyntax.setSyntax(tc.getSyntax().getSyntax());
                    effectiveSyntax.setType(tc.getSyntax().getType());
                    return eTC;
                }
                syn = tc.getSyntax();
            } else {
                return eTC;
            }
        }
        effectiveSyntax.setSyntax(syn.getSyntax());
        effectiveSyntax.setType(syn.getType());
        return eTC;
    }

    /**
     * Answers the question whether in this compliance statement a reference
     * to the specified object exists or not.
     * First, the passed <code>objectName</code> may be unqualified (in this
     * case it must be imported in the module) or qualified (includes the module
     * name).
     * Second, the object with the module qualification or import-from qualification
     * of the passed module must be part of a variation or mandatory group.
     * Returns <code>false</code> if the <code>objectName</code>'s module name does
     * not match the module of the compliance statement.
     *
     * @param objectName An object name of the module specified by
     *                   <code>module</code> (includes always the module name).
     * @param module     The module that this compliance statement is part of.
     * @param cs         The compliance statement to search the object in.
     */
    public boolean isReferencedBy(String objectName, MIBModule module,
                                  MIBComplianceModule cs) {

        String[] names = splitObjectName(objectName);
        String moduleName = names[0];
        String oname = names[1];
        if (moduleName != null) {
            if (module.getModuleName() != null) {
                if (!(moduleName.equals(module.getModuleName()))) {
                    return false;
                }
            } else {
                if (!(moduleName.equals(module.getModuleName()))) {
                    return false;
                }
            }
        }
        MIBModule m = module;
        String groupName;
        IObject o;
        if (cs.hasMandatory()) {
            for (Iterator it = cs.getMandatoryVector().iterator();
                    it.hasNext();) {
                groupName = (String) it.next();
                o = m.getObject(groupName);
                if (o instanceof MIBGroup) {
                    MIBGroup group = (MIBGroup) o;
                    if (group.contains(oname)) {
                        return true;
                    }
                }
            }
        }
        if (cs.hasVariations()) {
            for (Iterator it = cs.getVariationsVector().iterator();
                    it.hasNext();) {
                MIBVariation v = (MIBVariation) it.next();
                if (v instanceof MIBCondGroup) {
                    o = m.getObject(v.getVariation());
                    if (o instanceof MIBGroup) {
                        MIBGroup group = (MIBGroup) o;
                        if (group.contains(oname)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Prints a MIB to a String.
     *
     * @param moduleName The MIB module to print.
     * @return The MIB text SMI representation of that module.
     */
    public String printModule(String moduleName) {
        MIBModule m = getModule(moduleName);
        if (m == null) {
            return "";
        }
        return m.toSMI(SMI.STANDARD, this, MIBObject.getLineSeparator());
    }

    /**
     * Generics methods. Builds a vector from an array of objects.
     *
     * @param objects An array of objects.
     * @return A Vector of objects.
     */
    public static Vector buildVector(Object[] objects) {
        if (objects == null) {
            return null;
        }
        Vector v = new Vector((objects.length > 0) ? objects.length : 1);
        for (int i = 0; i < objects.length; i++) {
            v.add(objects[i]);
        }
        return v;
    }

    /**
     * Builds a String representation of an Enumeration.
     *
     * @param en     An Enumeration object.
     * @param prefix A whitespace String.
     * @return The String representation.
     */
    public static String buildStringEnumeration(Enumeration en, String prefix) {
        StringBuffer buf = new StringBuffer();
        while (en.hasMoreElements()) {
            buf.append(prefix + en.nextElement().toString());
            if (en.hasMoreElements()) {
                buf.append(",\n");
            }
        }
        return buf.toString();
    }

    /**
     * Builds a String representation of an Iterator.
     *
     * @param it     An Iterator object.
     * @param prefix A whitespace String.
     * @return The String representation.
     */
    public static String buildStringEnumeration(Iterator it, String prefix) {
        StringBuffer buf = new StringBuffer();
        while (it.hasNext()) {
            buf.append(prefix + it.next().toString());
            if (it.hasNext()) {
                buf.append(",\n");
            }
        }
        return buf.toString();
    }

    /**
     * Returns a String representation of an Enumeration.
     *
     * @param en     An Enumeration object.
     * @return The String representation.
     */
    public static String buildStringEnumeration(Enumeration en) {
        StringBuffer buf = new StringBuffer();
        while (en.hasMoreElements()) {
            buf.append((String) en.nextElement());
            if (en.hasMoreElements()) {
                buf.append(", ");
            }
        }
        return buf.toString();
    }


    /**
     * Renames a MIB module.
     *
     * @param oldModule     The module that is renamed.
     * @param newModuleName The new module name of oldModule.
     */
    public void renameModule(MIBModule oldModule, String newModuleName) {
        modules.remove(oldModule.getModuleName());
        oldModule.setModuleName(newModuleName);
        modules.put(newModuleName, oldModule);
    }

    /**
     * Renames a MIB object.
     *
     * @param oldObject     The object to rename.
     * @param newObjectID   The new object ID of oldObject.
     * @param newObjectName The new name of oldObject.
     */
    public void renameObject(MIBObject oldObject, ObjectID newObjectID,
                             String newObjectName) {
        // first: succeed in changing name
        if (!oldObject.getName().equals(newObjectName)) {
            if (oldObject.getModuleID() != null) {
                MIBModule m = moduleIDs.get(oldObject.getModuleID());
                if (m != null) {
                    m.remove(oldObject);
                    if (!(oldObject.getName().equals(newObjectName))) {
                        // change also references to that object
                        m.changeObjectReferences(oldObject.getName(),
                                newObjectName);
                    }
                }
                OrderedMapIterator it = onames.begin();
                while (it.hasMoreElements()) {
                    MIBObject o = (MIBObject) ((Pair) it.get()).second;
                    if (o.equals(oldObject)) {
                        onames.remove(it);
                        break;
                    }
                    it.advance();
                }
            }
            // rename the single object
            oldObject.setName(newObjectName);
            onames.add(newObjectName, oldObject);
        }
        if (!oldObject.getOid().equals(newObjectID)) {
            OrderedMapIterator it1 = oids.begin();
            while (it1.hasMoreElements()) {
                MIBObject o = (MIBObject) ((Pair) it1.get()).second;
                if (o == oldObject) {
                    oids.remove(it1);
                    break;
                }
                it1.advance();
            }
            oldObject.setOid(newObjectID);
            oids.add(newObjectID, oldObject);
        }
    }

    /**
     * Returns a list of columnar objects of a table.
     * @param m The module used as reference module.
     * @param ot The MIBObjectType object of the table.
     * @param includeIndex whether to include the index objects.
     * @param includeColumns whether to include the accessible columns.
     * @return a list of columnar objects of that table.
     */
    public Vector<MIBObjectType> getColumnarObjectsOfTable(MIBModule m,
                                                           MIBObjectType ot, boolean includeIndex, boolean includeColumns) {
        if ((ot == null) || (!ot.isTable())) {
            return null;
        }
        Vector<MIBObjectType> v = new Vector();
        if (m == null) {
            return null;
        }
        if (includeIndex) {
            MIBObjectType iot = ot;
            if (ot.getIndexPart().isAugment()) {
                // use the index of the augmented table
                MIBObject[] o = getObjectsByName(ot.getIndexPart().getIndexPart()[0]);
                MIBObject found = null;
                for (int i = 0; i < o.length; i++) {
                    if (o[i].getModuleID().equals(ot.getModuleID())) {
                        found = o[i];
                        break;
                    }
                }
                if (found == null) {
                    // search for imported object
                    for (int i = 0; i < o.length; i++) {
                        String mi = getModuleName(o[i].getModuleID());
                        if ((mi != null) &&
                                (m.imports(o[i].getName(),
                                mi))) {
                            found = o[i];
                            break;
                        }
                    }
                } else if (o.length == 1) {
                    found = o[0];
                }
                iot = (MIBObjectType) found;
            }

            if ((iot == null) || (!iot.hasIndexPart())) {
                return null;
            }

            for (Enumeration en = iot.getIndexPart().getIndexPartVector().elements();
                    en.hasMoreElements();) {
                MIBObject[] o = getObjectsByName((String) en.nextElement());
                MIBObject found = null;
                if (o.length > 1) {
                    // search for object of the same module
                    for (int i = 0; i < o.length; i++) {
                        if ((o[i].getModuleID().equals(ot.getModuleID())) &&
                                (o[i] instanceof MIBObjectType)) {
                            found = o[i];
                            break;
                        }
                    }
                    if (found == null) {
                        // search for imported object
                        for (int i = 0; i < o.length; i++) {
                            MIBModule mi = getModule(o[i].getModuleID());
                            if ((mi != null) &&
                                    (m.imports(o[i].getName(),
                                            mi.getModuleName())) &&
                                    (o[i] instanceof MIBObjectType)) {
                                found = o[i];
                                break;
                            }
                        }
                    }
                } else if (o.length == 1) {
                    found = o[0];
                }
                if (found != null) {
                    v.add((MIBObjectType) found);
                }
            }
        }
        if (includeColumns) {
            for (Enumeration en = ot.getTableEntriesVector().elements();
                    en.hasMoreElements();) {
                MIBObjectType o = (MIBObjectType) getObject(m.getModuleName(),
                        (String) en.nextElement());
                if (o != null) {
                    if (SMI.accessType(o.getAccess()) != SMI.ACC_NOACCESS) {
                        v.add(o);
                    }
                }
            }
        }
        return v;
    }

    /**
     * Returns a list of columnar objects of a table.
     * Retrieves the module the passed object is assigned to and uses this
     * as reference module.
     * @param ot The MIBObjectType object of the table.
     * @return a list of columnar objects of that table or <code>null</code>
     */
    public Vector<? extends MIBObjectType> getColumnarObjectsOfTable(MIBObjectType ot,
                                                                     boolean includeIndex, boolean includeColumns) {
        MIBModule m = getModule(ot.getModuleID());
        return getColumnarObjectsOfTable(m, ot, includeIndex, includeColumns);
    }

    /**
     * Returns the associated notification objects.
     *
     * @param nt The notification object.
     * @return A (possibly empty) list which contains <code>null</code> for
     *         each variable that could not be found.
     */
    public List<? extends MIBObject> getNotificationObjects(INotificationType nt) {
        MIBModule m = getModule(nt.getModuleID());
        return getNotificationObjects(m, nt);
    }

    /**
     * Returns the associated notification objects.
     *
     * @param nt     The notification object.
     * @param module The module of the notification object.
     * @return A (possibly empty) list which contains <code>null</code> for
     *         each variable that could not be found.
     */
    public List<? extends MIBObject> getNotificationObjects(MIBModule module, INotificationType nt) {
        List result = new ArrayList();
        for (Iterator it = nt.getVariablesVector().iterator(); it.hasNext();) {
            MIBObject[] o = getObjectsByName((String) it.next());
            MIBObject found = null;
            if (o.length > 1) {
                // search if object is assigned to same module where the
                // notification type is defined in
                for (int i = 0; i < o.length; i++) {
                    if (o[i].getModuleID().equals(nt.getModuleID())) {
                        found = o[i];
                        break;
                    }
                }
                if (found == null) {
                    // search for imported object
                    for (int i = 0; i < o.length; i++) {
                        MIBModule mi = getModule(o[i].getModuleID());
                        if ((mi != null) &&
                                (module.imports(o[i].getName(),
                                mi.getModuleName()))) {
                            found = o[i];
                            break;
                        }
                    }
                }
            } else if (o.length == 1) {
                found = o[0];
            }
            if (found != null) {
                result.add(found);
            } else {
                result.add(null);
            }
        }
        return result;
    }

    /**
     * Returns all tables that augment the passed table object.
     *
     * @param table The table entry object.
     * @return A vector containing all augmenting or an empty vector.
     */
    public Vector<? extends MIBObjectType> getAugmentingTables(MIBObjectType table) {
        MIBModule m;

        MIBModule module = getModule(table.getModuleID());
        MIBObject o;
        Vector<MIBObjectType> v = new Vector();
        for (Enumeration en = objects(); en.hasMoreElements();) {
            o = (MIBObject) en.nextElement();
            if (o instanceof MIBObjectType) {
                MIBObjectType ot = (MIBObjectType) o;
                if ((ot.isTable()) && (ot.hasIndexPart()) &&
                        (ot.getIndexPart().isAugment()) &&
                        (ot.getIndexPart().getIndexPart()[0].equals(table.getName()))) {

                    // possible augmentation table found. Check
                    // module of table again (could be imported)
                    m = getModule(ot.getModuleID());
                    if ((module != null) && (m != null)) {
                        if (m.getModuleID().equals(module.getModuleID())) {
                            v.addElement(ot);
                        } else if (m.imports(table.getName(),
                                module.getModuleName())) {
                            v.addElement(ot);
                        }
                    } else {
                        v.addElement(ot);
                    }
                }
            }
        }
        return v;
    }

    /**
     * Returns true if the expansion index expands the parent index.
     * A index expansion is a index part with additional index components
     * and the same components before.
     *
     * @param parent    The parent index.
     * @param expansion The index that explands the parent index by
     *                  additional index components at the end.
     * @return true If the passed expansion index is a expansion of the
     *         passed parent index.
     */
    public boolean isExpandingIndex(MIBIndexPart parent,
                                    MIBIndexPart expansion) {
        if ((parent == null) || (expansion == null)) {
            return false;
        }
        Vector parentIndex = parent.getIndexPartVector();
        Vector expansionIndex = expansion.getIndexPartVector();
        if (expansionIndex.size() < parentIndex.size()) {
            return false;
        }
        for (int i = 0; i < parentIndex.size(); i++) {
            if (!(parentIndex.elementAt(i).equals(expansionIndex.elementAt(i)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns all tables that parent the passed table object.
     *
     * @param table The table entry object.
     * @return A vector containing all parent or an empty vector.
     */
    public Vector<? extends MIBObjectType> getParentTables(MIBObjectType table) {
        MIBModule m;

        MIBModule module = getModule(table.getModuleID());
        MIBObject o;
        Vector<MIBObjectType> v = new Vector();
        for (Enumeration en = objects(); en.hasMoreElements();) {
            o = (MIBObject) en.nextElement();
            if (o instanceof MIBObjectType) {
                MIBObjectType ot = (MIBObjectType) o;
                if ((ot.isTable()) && (ot.hasIndexPart()) &&
                        (ot.getIndexPart().isAugment()) &&
                        (ot.getIndexPart().getIndexPart()[0].equals(table.getName()))) {

                    // possible augmentation table found. Check
                    // module of table again (could be imported)
                    m = getModule(ot.getModuleID());
                    if ((module != null) && (m != null)) {
                        if (m.getModuleID().equals(module.getModuleID())) {
                            v.addElement(ot);
                        } else if (m.imports(table.getName(),
                                module.getModuleName())) {
                            v.addElement(ot);
                        }
                    } else {
                        v.addElement(ot);
                    }
                } else if ((ot.isTable()) &&
                        (ot.hasIndexPart()) &&
                        (!(ot.getName().equals(table.getName()))) &&
                        (isExpandingIndex(ot.getIndexPart(), table.getIndexPart()))) {
                    v.addElement(ot);
                }
            }
        }
        return v;
    }

    /**
     * Retrieves the object type responsible for the passed object instance.
     * This is done by stripping off the instance part of the passed
     * ObjectID and then looking up the remaining ObjectID.
     *
     * @param instanceID an ObjectID with an instance part.
     * @return the MIBObjectType whose OID is the registered prefix of the
     *         passed oid or <code>null</code> if there is no MIBObjectType
     *         with this prefix.
     */
    public MIBObjectType getObjectType(ObjectID instanceID) {
        try {
            Pair p = getSplittedObjectID(instanceID);
            if (p == null) {
                return null;
            }
            ObjectID oid = (ObjectID) p.first;
            MIBObject o = getObject(oid);
            if (!(o instanceof MIBObjectType)) {
                return null;
            }
            return (MIBObjectType) o;
        } catch (ObjectIDFormatException ex) {
            return null;
        }
    }

    /**
     * Retrieves the table entry object for the specified object.
     *
     * @param o The object.
     * @return The table entry object of the specified object or
     *         <code>null</code>.
     */
    public MIBObjectType getTableEntry(MIBObject o) {
        if (o instanceof MIBObjectType) {
            MIBObjectType ot = (MIBObjectType) o;
            if (ot.isTable()) {
                return ot;
            }

            // maybe a table node was passed?
            // let's try to return the table entry instead
            Vector v = getChildren(ot);
            if (v.size() == 0) {
                return null;
            }
            MIBObject entry = (MIBObject) v.firstElement();
            if ((entry instanceof MIBObjectType) &&
                    (((MIBObjectType) entry).isTable())) {
                return (MIBObjectType) entry;
            }
        }
        return null;
    }

    /**
     * Returns the object that is next relative to the specified OID.
     * Note that this might not be the next regarding tree structure as
     * oids do not need to exist.
     *
     * @param oid the reference OID.
     * @return the next Object.
     */
    public MIBObject getNextObject(ObjectID oid) {
        OrderedMapIterator it = oids.lowerBound(oid);
        while (!it.atEnd()) {
            MIBObject obj = (MIBObject) ((Pair) it.get()).second;
            if (!obj.getOid().equals(oid)) {
                return obj;
            }
            it.advance();
        }
        return null;
    }

    /**
     * Returns the object that is previous relative to the specified OID.
     * Note that this might not be the previous regarding tree structure as
     * intermediate oids do not need to exist.
     *
     * @param oid the reference OID.
     * @return the previous Object.
     */
    public MIBObject getPrevObject(ObjectID oid) {
        OrderedMapIterator it = oids.upperBound(oid);
        while (!it.atBegin()) {
            if (it.get() != null) {
                MIBObject obj = (MIBObject) ((Pair) it.get()).second;
                if (obj.getOid().equals(oid)) {
                    break;
                }
            }
            it.retreat();
        }
        while ((!it.atEnd()) && (!it.atBegin())) {
            MIBObject obj = (MIBObject) ((Pair) it.get()).second;
            if (!obj.getOid().equals(oid)) {
                return obj;
            }
            it.retreat();
        }
        return null;
    }

    /**
     * Returns the object that is the next sibbling relative to the specified OID.
     * Note that this might not be the next regarding tree structure as
     * intermediate oids do not need to exist.
     *
     * @param oid the reference OID.
     * @return the next sibbling Object.
     */
    public MIBObject getNextSibblingObject(ObjectID oid) {
        OrderedMapIterator it = oids.lowerBound(oid);
        while (!it.atEnd()) {
            MIBObject obj = (MIBObject) ((Pair) it.get()).second;
            if (!obj.getOid().equals(oid) && obj.getOid().isPeerOf(oid)) {
                return obj;
            }
            it.advance();
        }
        return null;
    }


    /**
     * Returns the object that is the previous sibbling relative to the specified OID.
     * Note that this might not be the previous sibbling regarding tree structure as
     * intermediate oids do not need to exist.
     *
     * @param oid the reference OID.
     * @return the previous sibbling Object.
     */
    public MIBObject getPrevSibblingObject(ObjectID oid) {
        OrderedMapIterator it = oids.upperBound(oid);
        if (!it.atBegin() && it.atEnd()) {
            it.retreat();
        }
        while (!it.atBegin()) {
            MIBObject obj = (MIBObject) ((Pair) it.get()).second;
            if (obj.getOid().equals(oid)) {
                break;
            }
            it.retreat();
        }
        while (!it.atBegin()) {
            MIBObject obj = (MIBObject) ((Pair) it.get()).second;
            if (!obj.getOid().equals(oid) && obj.getOid().isPeerOf(oid)) {
                return obj;
            }
            it.retreat();
        }
        return null;
    }

    private static Map inverse(Map h) {
        HashMap inverse = new HashMap(h.size());
        Iterator it = h.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            inverse.put(h.get(key), key);
        }
        return inverse;
    }

    public Map<Integer, String> getImportedModuleIDs() {
        return importedModuleIDs;
    }

    public Map<Integer, String> addImportedModuleIDsInverse(Map<String, Integer> moduleIDs) {
        Map h = inverse(moduleIDs);
	addImportedModuleIDs(h);
	return h;
    }

    public void removeImportedModuleID(Object moduleID) {
	importedModuleIDs.remove(moduleID);
    }

    public void addImportedModuleIDs(Map<Integer, String> moduleIDs) {
	importedModuleIDs.putAll(moduleIDs);
    }

    public String getModuleName(Object moduleID) {
        MIBModule m = moduleIDs.get(moduleID);
	if(m != null) {
	    return m.getModuleName();
	}
	return importedModuleIDs.get(moduleID);
    }

    // frees the user objects of all objects in this repository
    public void freeUserObjects() {
        Enumeration it = objectsByName();
        while (it.hasMoreElements()) {
            MIBObject o = (MIBObject) it.nextElement();
            o.freeUserObjects();
        }
    }
}
