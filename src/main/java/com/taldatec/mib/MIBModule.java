package com.taldatec.mib;

import com.taldatec.mib.util.EnumerationIterator;
import com.taldatec.smi.IImport;
import com.taldatec.smi.IModule;
import com.taldatec.smi.IObject;
import com.taldatec.smi.IRevision;
import com.taldatec.smi.ext.SMIModule;
import com.taldatec.smiparser.SMI;
import com.objectspace.jgl.OrderedMap;
import com.objectspace.jgl.Pair;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>Represents a generic SMI text file (MIB).<p>
 *
 */
public class MIBModule extends MIBObject
        implements java.io.Serializable, SMIModule {
    public static final long serialVersionUID = 1000L;

    protected String pathName = null;
    protected String moduleName;
    protected Vector<MIBRevision> revisions = null;
    protected Vector<MIBImport> imports = null;
    protected String organization;
    protected String lastUpdated;
    protected String contactInfo;
    protected Date lastChange = null;
    protected int smiVersion = 1;
    protected String copyrightComment;
    protected String copyrightCommentEnd;
    protected transient Map objects = null;
    protected int parseMode = 0;
    protected transient int startPosition = 0;
    private static final String[] STANDARD_MIBS = {"SNMPv2-SMI", "SNMPv2-TC",
            "SNMPv2-CONF", "RFC1155-SMI", "RFC1215"};

    /**
     * Creates a MIBModule without any objects.
     */
    public MIBModule() {
        super();
        objects = new ConcurrentHashMap<String, MIBObject>();
    }

    /**
     * Creates an empty module.
     *
     * @param newModuleName the name of this mib module to create
     * @param newModuleID the module ID
     */
    public MIBModule(String newModuleName, Integer newModuleID) {
        super();
        objects = new ConcurrentHashMap<String, MIBObject>();
        moduleName = newModuleName;
        moduleID = newModuleID;
    }

    /**
     * Creates an object with OID suffix and name.
     *
     * @param oid   ObjectID
     * @param name  String
     */
    public MIBModule(ObjectID oid, String name) {
        super(oid, name);
        objects = new ConcurrentHashMap<String, MIBObject>();
    }

    public MIBModule(IModule other) {
        super(other);
        moduleName = other.getModuleName();
        revisions = other.hasRevisions() ? new Vector(Arrays.asList(other.getRevisions())) : null;
        if (other.hasImports()) {
            IImport[] imp = other.getImports();
            for (int i = 0; i < imp.length; i++) {
            addImport(
                new MIBImport(imp[i].getSource(),
                        new Vector(Arrays.asList(imp[i].getImports())),
                        imp[i].
                        getComment()));
            }
        }
        organization = other.getOrganization();
        lastChange = new Date();
        lastUpdated = other.getLastUpdated();
        contactInfo = other.getContactInfo();
        smiVersion = other.getSMIVersion();
        moduleID = other.getModuleID();
        copyrightComment = other.getCopyrightComment();
        copyrightCommentEnd = other.getCopyrightCommentEnd();
        objects = new ConcurrentHashMap<String, MIBObject>();
        for (Enumeration en = other.objects(); en.hasMoreElements(); ) {
            IObject o = (IObject)en.nextElement();
            objects.put(o.getName(), o);
        }
        if (objects.containsKey(other.getName())) {
            objects.remove(other.getName());
            add(this);
        }
    }


    /**
     * Constructs ane copy of the supplied module.
     *
     * @param other MIBModule
     */
    public MIBModule(MIBModule other) {
        super(other);
        pathName = other.pathName;
        moduleName = other.moduleName;
        revisions = other.revisions;
        if (other.hasImports()) {
            for (Enumeration en = other.imports.elements(); en.hasMoreElements(); ) {
                addImport(new MIBImport((MIBImport)en.nextElement()));
            }
        }
        organization = other.organization;
        lastChange = (other.lastChange == null) ? null : new Date(other.lastChange.getTime());
        lastUpdated = other.lastUpdated;
        contactInfo = other.contactInfo;
        smiVersion = other.smiVersion;
        moduleID = other.moduleID;
        copyrightComment = other.copyrightComment;
        copyrightCommentEnd = other.copyrightCommentEnd;
        objects = new HashMap<String, MIBObject>(other.objects);
        if (objects.containsKey(other.getName())) {
            objects.remove(other.getName());
            add(this);
        }
    }

    public MIBObject getClone() {
        return new MIBModule(this);
    }

    public int compareTo(Object o) {
        MIBObject other = (MIBObject)o;
        if (other instanceof MIBModule) {
            return getModuleName().
                    compareTo(((MIBModule)other).getModuleName());
        }
        return super.compareTo(o);
    }

    public int size() {
        return objects.size();
    }

    public String getTypeString() {
        return SMI.ENTRY_TYPES[MODULE_IDENTITY];
    }

    public void reinit() {
        objects = new ConcurrentHashMap<String, MIBObject>();
    }

    /**
     * Adds a MIBObject to this module. If a MIBObject with the same name
     * is already in the list it is overwritten.
     *
     * @param o     MIBObject - object derived from MIBObject
     */
    public void add(MIBObject o) {
        objects.put(o.getName(), o);
    }

    /**
     * Removes a MIBObject from this module.
     *
     * @return boolean true if existing
     */
    public boolean remove(MIBObject o) {
        return (objects.remove(o.getName()) != null);
    }

    /**
     * Gets an object with the specified OID.
     *
     * @param oid  ObjectID to be searched
     *
     * @return MIBObject the object or null
     */
    public MIBObject get(ObjectID oid) {
        for (Iterator it = objects.values().iterator(); it.hasNext(); ) {
            MIBObject o = (MIBObject)it.next();
            if (o.getOid().equals(oid)) {
                return o;
            }
        }
        return null;
    }

    public IObject getObject(String objectName) {
        return getObjectByName(objectName);
    }

    public IObject getObjectByOID(String oid) {
        return get(new ObjectID(oid));
    }

    /**
     * Gets an object with the specified name.
     *
     * @param objectName  object to be searched
     *
     * @return MIBObject or null
     */
    public MIBObject getObjectByName(String objectName) {
        return (MIBObject)objects.get(objectName);
    }

    public int hashCode() {
        return moduleID.hashCode(); // use moduleID as key to index modules uniquely
    }

    /**
     * Gets the objects.
     *
     * @return Enumeration with objects of type MIBObject
     */
    public Enumeration objects() {
        return new EnumerationIterator(objectsIterator());
    }

    /**
     * Walks a copy of the objects, so that the module may be changed meanwhile.
     */
    public Iterator objectsIterator() {
        return getObjectsVector().iterator();
    }

    /**
     * Returns a map sorted by OID.
     *
     * @return a OrderedMap mapping ObjectID to MIBObject for all objects
     * with a non-empty OID, sorted by the ObjectID
     */
    public OrderedMap objectsByOid() {
        return objectsByOid(false);
    }

    /**
     * Sorts objects by OIDs.
     * @param returnDuplicates boolean
     * @return OrderedMap mapping ObjectID to MIBObject for all objects with
     * a non-empty OID
     */
    public OrderedMap objectsByOid(boolean returnDuplicates) {
        Iterator iobjects = objects.values().iterator();
        OrderedMap omap = new OrderedMap(ObjectIDPredicate.instance, returnDuplicates);
        while (iobjects.hasNext()) {
            MIBObject o = (MIBObject)iobjects.next();
            if (!o.getOid().isEmpty()) {
                omap.put(o.getOid(), o);
            }
        }
        return omap;
    }

    public OrderedMap objectsByName() {
        Iterator iobjects = objects.values().iterator();
        OrderedMap omap = new OrderedMap(new LexicographicPredicate());
        while (iobjects.hasNext()) {
            MIBObject o = (MIBObject)iobjects.next();
            omap.put(o.getName(),o);
        }
        return omap;
    }

    /**
     * Gets the objects as vector.
     *
     * @return Vector
     */
    @SuppressWarnings("unchecked")
	public Vector<MIBObject> getObjectsVector() {
        Vector<MIBObject> v = new Vector<MIBObject>(objects.size());
        v.addAll(objects.values());
        return v;
    }

    /**
     * Gets the objects as array.
     *
     * @return MIBObject[]
     */
    public MIBObject[] getObjects() {
        Vector v = getObjectsVector();
        MIBObject[] o = new MIBObject[v.size()];
        v.copyInto(o);
        return o;
    }

    /**
     * Sets the objects from a vector of MIBObjects.
     *
     * @param objs Vector
     */
    @SuppressWarnings("unchecked")
	public void setObjectsVector(Vector objs) {
        objects = new ConcurrentHashMap<String, MIBObject>(objs.size());
        for (Enumeration en = objs.elements(); en.hasMoreElements(); ) {
            MIBObject o = (MIBObject)en.nextElement();
            add(o);
        }
    }

    /**
     * Sets the module name.
     *
     * @param newModuleName String
     */
    public void setModuleName(String newModuleName) {
        moduleName = newModuleName;
    }

    /**
     * Gets the module name.
     *
     * @return String
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * Sets the path name of the MIB file. The file name is the fully qualified
     * path of the file where this module has been loaded from (if any).
     *
     * @param name path and filename.
     */
    public void setFileName(String name) {
        pathName = name;
    }

    /**
     * Gets the path name of the MIB file. The file name is the fully qualified
     * path of the file where this module has been loaded from (if any).
     *
     * @return path and filename.
     */
    public String getFileName() {
        return pathName;
    }

    /**
     * Adds a MIBImport to this module.
     *
     * @param imp MIBImport
     */
    public void addImport(MIBImport imp) {
        if (imports == null) {
            imports = new Vector<MIBImport>(5);
        }
        imports.add(imp);
    }

    /**
     * Gets the MIBImports for this module.
     *
     * @return MIBImport[]
     */
    public IImport[] getImports() {
        if (imports == null) {
            return null;
        }
        MIBImport[] i = new MIBImport[imports.size()];
        imports.copyInto(i);
        return i;
    }

    /**
     * Imports the specified object from any module? Note that the object
     * should be a text name, not a numeric OID.
     *
     * @param objectName String
     *
     * @return boolean
     */
    public boolean imports(String objectName) {
        if (!hasImports()) {
            return false;
        }
        for (Enumeration en = imports.elements(); en.hasMoreElements(); ) {
            MIBImport i = (MIBImport)en.nextElement();
            if (i.imports(objectName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Imports the specified object from the specified module.
     *
     * @param objectName String
     * @param moduleName String
     * @return boolean
     */
    public boolean imports(String objectName, String moduleName) {
        if (!hasImports()) {
            return false;
        }
        for (Enumeration en = imports.elements(); en.hasMoreElements(); ) {
            MIBImport i = (MIBImport)en.nextElement();
            if (i.imports(objectName) && i.getSource().equals(moduleName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the import sources (the modulenames from where objects are imported).
     *
     * @return String[]
     */
    public String[] getImportSources() {
        if (imports == null) {
            return new String[] {};
        }
        String[] imp = new String[imports.size()];
        int i = 0;
        for (Enumeration en = imports.elements(); en.hasMoreElements(); ) {
            imp[i] = ((MIBImport)en.nextElement()).getSource();
            i++;
        }
        return imp;
    }

    /**
     * Imports one or more objects from the specified module?
     *
     * @param moduleName String
     *
     * @return boolean
     */
    public boolean importsFrom(String moduleName) {
        if (imports == null) {
            return false;
        }
        for (Enumeration en = imports.elements(); en.hasMoreElements(); ) {
            if (moduleName.equals(((MIBImport)en.nextElement()).getSource())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the MIBImports for this module.
     *
     * @param imports MIBImport[]
     */
    public void setImports(MIBImport[] imports) {
        this.imports = MIBRepository.buildVector(imports);
    }

    /**
     * Sets the MIBImports for this module.
     *
     * @param v Vector
     */
    public void setImportsVector(Vector v) {
        imports = v;
    }

    /**
     * Gets MIBImports as Vector.
     *
     * @return Vector
     */
    public Vector<MIBImport> getImportsVector() {
        return imports;
    }

    /**
     * Has imports?
     *
     * @return boolean
     */
    public boolean hasImports() {
        return (imports != null) && (imports.size() > 0);
    }

    public String toString() {
        return moduleName;
    }

    /**
     * Is the given TextualConvention used by any object within this
     * MIB Module.
     *
     * @param tc The TextualConvention to search
     * @return boolean true, if used by this module.
     */
    public boolean isUsedSyntax(MIBTextualConvention tc) {
        for (Iterator it = objects.values().iterator(); it.hasNext(); ) {
            MIBObject o = (MIBObject)it.next();
            if (o instanceof MIBObjectType) {
                MIBObjectType ot = (MIBObjectType)o;
                if (ot.getSyntax().getSyntax().equals(tc.getName())) {
                    return true;
                }
            }
            else if (o instanceof MIBTextualConvention) {
                MIBTextualConvention ot = (MIBTextualConvention)o;
                if (ot.getSyntax().getSyntax().equals(tc.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Is the given syntact used by any object within this
     * MIB Module.
     *
     * @param syntax The syntax, e.g. 'MACRO' to search
     * @return If used by this module.
     */
    public boolean isUsedSyntax(String syntax) {
        for (Enumeration en = objects(); en.hasMoreElements(); ) {
            MIBObject o = (MIBObject)en.nextElement();
            if (o.getTypeString().equals(syntax)
                 ||
                (o instanceof MIBObjectType
                 &&
                 ((MIBObjectType)o).getSyntax().getSyntax().equals(syntax))
                 ||
                (o instanceof MIBTextualConvention
                 &&((MIBTextualConvention)o).getSyntax().getSyntax().equals(
                    syntax))) {
                return true;
            }

            if (o instanceof MIBObjectType) {
                MIBObjectType ot = (MIBObjectType)o;
                if (ot.getSyntax().getSyntax().equals(syntax)) {
                    return true;
                }
            }
            else if (o instanceof MIBTextualConvention) {
                MIBTextualConvention ot = (MIBTextualConvention)o;
                if (ot.getSyntax().getSyntax().equals(syntax)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String toSMI(int mode, int smiversion, MIBRepository rep, String lineSeparator) {
        MIBModule c = (MIBModule)comparable(mode);
        StringBuffer buf = new StringBuffer();
        addNavigationLinks(this, mode, buf, rep, lineSeparator);

        // add comment
        if (hasComment()) {
            addComment(mode, buf, asn1Comment, lineSeparator);
            buf.append(lineSeparator);
        }
        if ( (smiVersion != 1 && oid.size() > 0) || (mode == SMI.TO_SMI_V2)) {
            addObjectRef(null, mode, buf, name, (c == null) ? null : c.name);
            addKeyWord(mode, buf, " MODULE-IDENTITY");
            buf.append(lineSeparator);
            buf.append(toPIB(mode, smiversion));
            buf.append("\t");
            addKeyWord(mode, buf, "LAST-UPDATED ");
            if (mode == SMI.TO_SMI_V2) {
                addText(lineSeparator, mode, buf, "\"\"");
            }
            else {
                addText(lineSeparator, mode, buf, lastUpdated,
                        (c == null) ?
                             null : c.lastUpdated);
                if ( (mode & SMI.WITH_COMMENTS) > 0) {
                    String d = getTimeFromUTC(getUnquotedString(lastUpdated));
                    if (d != null) {
                        buf.append("\t");
                        addComment(mode, buf, "-- " + d, lineSeparator);
                    }
                }
            }
            buf.append(lineSeparator);
            buf.append("\t");
            addKeyWord(mode, buf, "ORGANIZATION ");
            if (mode == SMI.TO_SMI_V2) {
                addText(lineSeparator, mode, buf, "\"\"");
            }
            else {
                addText(lineSeparator, mode, buf, organization,
                    (c == null) ?
                         null : c.organization);
            }
            buf.append(lineSeparator);
            buf.append("\t");
            addKeyWord(mode, buf, "CONTACT-INFO");
            buf.append(lineSeparator);
            if (mode == SMI.TO_SMI_V2) {
                buf.append("\t\t");
                addText(lineSeparator, mode, buf, "\"\"");
            }
            else {
                addText(lineSeparator, mode, buf, formatLines("\t\t", contactInfo),
                    (c == null) ?
                         null : formatLines("\t\t", c.contactInfo));
            }
            buf.append(lineSeparator);
            buf.append("\t");
            addKeyWord(mode, buf, "DESCRIPTION");
            buf.append(lineSeparator);
            if (mode == SMI.TO_SMI_V2) {
                buf.append("\t\t");
                addText(lineSeparator, mode, buf, "\"\"");
            }
            else {
                addText(lineSeparator, mode, buf, formatLines("\t\t", descr),
                    (c == null) ?
                         null : formatLines("\t\t", c.descr));
            }
            buf.append(lineSeparator);

            if (hasRevisions()) {
                Enumeration cen = null;
                if (c != null) {
                    if (c.hasRevisions()) {
                        cen = c.revisions.elements();
                    }
                    else {
                        cen = (new Vector()).elements();
                    }
                }
                for (Enumeration en = revisions.elements(); en.hasMoreElements(); ) {
                    MIBRevision cs = null;
                    if (cen != null) {
                        if (cen.hasMoreElements()) {
                            cs = (MIBRevision)cen.nextElement();
                        }
                        else { // list shorter than previous one
                            cs = new MIBRevision("", "");
                        }
                    }
                    buf.append( ( (MIBRevision)en.nextElement()).toSMI(mode, cs, lineSeparator));
                }
            }
            buf.append(getSMIDefEnd(mode, rep, asn1CommentInline, lineSeparator));
            buf.append(lineSeparator);
        }
        return buf.toString();
    }

    @SuppressWarnings("unused")
	protected String toPIB(int mode, int smiversion) {
        return "";
    }

    public Pair toSMI(int mode, MIBRepository rep, int maxBytes, String lineSeparator) {
        int lastOK = 0;
        StringBuffer buf = new StringBuffer(65535);
        if (hasCopyrightComment()) {
            addComment(mode, buf, copyrightComment, lineSeparator);
            buf.append(lineSeparator);
        }
        buf.append(getModuleName());
        if (buf.length() >= maxBytes) {
            return new Pair(this, new Integer(0));
        }
        toSMIDefinitionsBegin(mode, buf);
        buf.append(lineSeparator);
        buf.append(lineSeparator);
        if (buf.length() >= maxBytes) {
            return new Pair(this, new Integer(0));
        }
        if (hasImports()) {
            addKeyWord(mode, buf, "IMPORTS");
            for (Enumeration en = imports.elements(); en.hasMoreElements(); ) {
                buf.append(lineSeparator);
                MIBImport mi = (MIBImport)en.nextElement();
                buf.append(mi.toSMI(rep, mode, lineSeparator));
                if (!en.hasMoreElements() && mi.hasComment()) {
                    buf.append(lineSeparator);
                }
            }
            buf.append(";");
            buf.append(lineSeparator);
            buf.append(lineSeparator);
        }
        lastOK = buf.length();
        buf.append(toSMI(mode, smiVersion, rep, lineSeparator));
        if (buf.length() >= maxBytes) {
            return new Pair(this, new Integer(lastOK));
        }

        // first append text conventions
        for (Enumeration en = objects(); en.hasMoreElements(); ) {
            MIBObject obj = (MIBObject)en.nextElement();
            if (obj instanceof MIBTextualConvention) {
                buf.append(lineSeparator);
                lastOK = buf.length();
                buf.append(obj.toSMI(mode, smiVersion, rep, lineSeparator));
                if (buf.length() >= maxBytes) {
                    return new Pair(obj, new Integer(lastOK));
                }
            }
        }

        for (Enumeration en = objectsByOid().elements(); en.hasMoreElements(); ) {
            MIBObject obj = (MIBObject)en.nextElement();
            if (! (obj instanceof MIBModule) && ! (obj instanceof MIBTextualConvention)) {
                buf.append(lineSeparator);
                lastOK = buf.length();
                buf.append(obj.toSMI(mode, smiVersion, rep, lineSeparator));
                if (buf.length() >= maxBytes) {
                    return new Pair(obj, new Integer(lastOK));
                }
            }
            else if ( (obj instanceof MIBModule) && (smiVersion == 1) &&
                     obj.getOid().isValid()) {
                buf.append(lineSeparator);
                lastOK = buf.length();
                buf.append(super.toSMI(mode, smiVersion, rep, lineSeparator));
                if (buf.length() >= maxBytes) {
                    return new Pair(this, new Integer(lastOK));
                }
            }
        }
        buf.append(lineSeparator);
        addKeyWord(mode, buf, "END");
        buf.append(lineSeparator);
        return null;
    }

    protected void toSMIDefinitionsBegin(int mode, StringBuffer buf) {
        addKeyWord(mode, buf, " DEFINITIONS ::= BEGIN");
    }

    /**
     * Gets the objects sorted by occurance in this module. Useful to
     * get the objects ordered as in the source file.
     *
     * @return the objects ordered by their occurrence in this module.
     */
    public Collection objectsOrderedByOccurance() {
        TreeMap orderedObjects = new TreeMap(new MIBObjectOrderComparator(SMI.PRESERVED_ORDER));
        for (Enumeration en = objects(); en.hasMoreElements(); ) {
            MIBObject obj = (MIBObject)en.nextElement();
            orderedObjects.put(obj, obj);
        }
        return orderedObjects.values();
    }

    private void objectsToSMI(int mode, StringBuffer buf, MIBRepository rep, String lineSeparator) {
        TreeMap orderedObjects = new TreeMap<Object,Object>(new MIBObjectOrderComparator(mode));
        for (Enumeration en = objects(); en.hasMoreElements(); ) {
            MIBObject obj = (MIBObject)en.nextElement();
            orderedObjects.put(obj, obj);
        }
        for (Iterator i = orderedObjects.values().iterator(); i.hasNext(); ) {
            MIBObject o = (MIBObject)i.next();
            if (! (o instanceof MIBModule)) {
                buf.append(lineSeparator);
                buf.append(o.toSMI(mode, smiVersion, rep, lineSeparator));
                if (! (o instanceof MIBTextualConvention)) {
                    MIBObject[] others = rep.getObjectsByOid(o.getOid());
                    for (int j = 0; j < others.length; j++) {
                        if (o != others[j]) {
                            if (o.getModuleID().equals(others[j].getModuleID())) {
                                buf.append(lineSeparator);
                                buf.append(others[j].toSMI(mode, smiVersion,
                                                           rep, lineSeparator));
                            }
                        }
                    }
                }
            }
            else if ( (o instanceof MIBModule) && (smiVersion == 1) &&
                     o.getOid().isValid()) {
                buf.append(lineSeparator);
                buf.append(super.toSMI(mode, smiVersion, rep, lineSeparator));
            }
        }
    }

    public String toSMI(int mode, MIBRepository rep, String lineSeparator) {
        return toSMI(mode, rep, lineSeparator, "Object Definitions");
    }

    /**
     * Returns the module definition. TextualConventions are listed first,
     * followed by the other objects ordered by OID.
     *
     * @param mode int
     * @param rep MIBRepository
     * @param lineSeparator String
     * @param objectsComment String
     * @return String
     */
    public String toSMI(int mode, MIBRepository rep, String lineSeparator, String objectsComment) {
        StringBuffer buf = new StringBuffer(65535);
        if (hasCopyrightComment()) {
            addComment(mode, buf, copyrightComment, lineSeparator);
            buf.append(lineSeparator);
        }
        buf.append(getModuleName());
        toSMIDefinitionsBegin(mode, buf);
        buf.append(lineSeparator);
        buf.append(lineSeparator);
        if (hasImports()) {
            addKeyWord(mode, buf, "IMPORTS");
            for (Enumeration en = imports.elements(); en.hasMoreElements(); ) {
                buf.append(lineSeparator);
                MIBImport mi = (MIBImport)en.nextElement();
                buf.append(mi.toSMI(rep, mode, lineSeparator));
                if (!en.hasMoreElements() && mi.hasComment()) {
                    buf.append(lineSeparator);
                }
            }
            buf.append(";");
            buf.append(lineSeparator);
            buf.append(lineSeparator);
        }
        buf.append(toSMI(mode, smiVersion, rep, lineSeparator));

        if ( (mode & SMI.OMIT_OBJECTS) == 0) {
            if ( ( (mode & (SMI.PRESERVED_ORDER | SMI.GROUPING_BY_TYPE)) > 0)) {
                objectsToSMI(mode, buf, rep, lineSeparator);
            }
            else {
                // first append text conventions
                for (Enumeration en = objects(); en.hasMoreElements(); ) {
                    MIBObject obj = (MIBObject)en.nextElement();
                    if (obj instanceof MIBTextualConvention) {
                        buf.append(lineSeparator);
                        buf.append(obj.toSMI(mode, smiVersion, rep, lineSeparator));
                    }
                }
                // then append OIDs
                for (Enumeration en = objectsByOid().elements(); en.hasMoreElements(); ) {
                    MIBObject obj = (MIBObject)en.nextElement();
                    if (! (obj instanceof MIBModule) &&
                        ! (obj instanceof MIBTextualConvention)) {
                        buf.append(lineSeparator);
                        buf.append(obj.toSMI(mode, smiVersion, rep, lineSeparator));
                        MIBObject[] o = rep.getObjectsByOid(obj.getOid());
                        for (int i = 0; i < o.length; i++) {
                            if (obj != o[i]) { // do not print self twice
                                if (obj.getModuleID().equals(o[i].getModuleID())) { // only if from the same module
                                    buf.append(lineSeparator);
                                    buf.append(o[i].toSMI(mode, smiVersion, rep, lineSeparator));
                                }
                            }
                        }
                    }
                    else if ( (obj instanceof MIBModule) && (smiVersion == 1) &&
                             obj.getOid().isValid()) {
                        buf.append(lineSeparator);
                        buf.append(super.toSMI(mode, smiVersion, rep, lineSeparator));
                    }
                }
            }
        }
        else {
            addComment(mode, buf,
                    "-- " + lineSeparator + "-- " + objectsComment + lineSeparator + "-- "
                    + lineSeparator, lineSeparator);
        }
        buf.append(lineSeparator);
        addKeyWord(mode, buf, "END");
        buf.append(lineSeparator);
        if (hasCopyrightCommentEnd()) {
            addComment(mode, buf, copyrightCommentEnd, lineSeparator);
            buf.append(lineSeparator);
        }
        return buf.toString();
    }

    /**
     * Sets the organization of this module.
     *
     * @param newOrganization String
     */
    public void setOrganization(String newOrganization) {
        organization = newOrganization;
    }

    /**
     * Gets the organization of this module.
     *
     * @return String
     */
    public String getOrganization() {
        return organization;
    }

    /**
     * Sets the timestamp when this module was last updated/created (STRING).
     *
     * @param newLastUpdated String
     */
    public void setLastUpdated(String newLastUpdated) {
        lastUpdated = newLastUpdated;
    }

    /**
     * Gets the timestamp when this module was last updated (STRING).
     *
     * @return String
     */
    public String getLastUpdated() {
        return lastUpdated;
    }

    /**
     * Sets the contact information of this module.
     *
     * @param newContactInfo String
     */
    public void setContactInfo(String newContactInfo) {
        contactInfo = newContactInfo;
    }

    /**
     * Gets the contact information of this module.
     *
     * @return String
     */
    public String getContactInfo() {
        return contactInfo;
    }

    /**
     * Sets the smi version this module comforms to.
     *
     * @param newSmiVersion int
     */
    public void setSMIVersion(int newSmiVersion) {
        smiVersion = newSmiVersion;
    }

    /**
     * Gets the smi version this module comforms to.
     *
     * @return int
     */
    public int getSMIVersion() {
        return smiVersion;
    }

    /**
     * Adds a modification refernece to this module.
     *
     * @param revision MIBRevision
     */
    public void addRevision(MIBRevision revision) {
        if (revisions == null) {
            revisions = new Vector<MIBRevision>(2);
        }
        revisions.addElement(revision);
    }

    /**
     * Sets the modification references of this module.
     *
     * @param refs MIBRevision[]
     */
    public void setRevisions(MIBRevision[] refs) {
        revisions = MIBRepository.buildVector(refs);
    }

    /**
     * has copyright comment (starting the module?
     * @return boolean
     */
    public boolean hasCopyrightComment() {
        return (copyrightComment != null) && (copyrightComment.length() > 0);
    }

    /**
     * Sets the copyright comment.
     * @param copyrightComment the comment
     */
    public void setCopyrightComment(String copyrightComment) {
        this.copyrightComment = copyrightComment;
    }

    /**
     * Gets the copyright comment at the end of the module.
     *
     * @return String comment
     */
    public String getCopyrightCommentEnd() {
        return copyrightCommentEnd;
    }

    /**
     * Has a copyright comment at the end of the module.
     *
     * @return boolean
     */
    public boolean hasCopyrightCommentEnd() {
        return (copyrightCommentEnd != null) && (copyrightCommentEnd.length() > 0);
    }

    /**
     * Sets the copyright end comment.
     * @param copyrightCommentEnd the comment
     */
    public void setCopyrightCommentEnd(String copyrightCommentEnd) {
        this.copyrightCommentEnd = copyrightCommentEnd;
    }

    /**
     * Gets the copyright comment.
     *
     * @return String comment
     */
    public String getCopyrightComment() {
        return copyrightComment;
    }

    /**
     * Gets the modification references of this module.
     *
     * @return MIBRevision[]
     */
    public IRevision[] getRevisions() {
        if (revisions == null) {
            return null;
        }
        MIBRevision[] r = new MIBRevision[revisions.size()];
        revisions.copyInto(r);
        return r;
    }

    /**
     * Sets the modification references of this module. The vector contains
     * elements of type MIBRevision.
     * @param v the vector as returned from {@link #getRevisionsVector()}.
     */
    public void setRevisionsVector(Vector v) {
        revisions = v;
    }

    /**
     * Gets the modification references of this module.
     * @return the revisions. The vector contains
     * objects of type MIBRevision.
     */
    public Vector getRevisionsVector() {
        return revisions;
    }

    /**
     * Has revisions?
     *
     * @return boolean
     */
    public boolean hasRevisions() {
        return (revisions != null) && (revisions.size() > 0);
    }

    /**
     * Gets the date of the last change of this module.
     * @return the last change date or null.
     */
    public Date getLastChange() {
        return lastChange;
    }

    public int getParseMode() {
        return parseMode;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setLastChange(Date d) {
        lastChange = d;
    }

    public void setParseMode(int parseMode) {
        this.parseMode = parseMode;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public boolean isInitialized() {
        return objects != null;
    }

    /**
     * Returns all TextualConventions of this module.
     * @return Vector
     */
    public Vector<MIBTextualConvention> getTextualConventions() {
        Vector<MIBTextualConvention> v = new Vector<MIBTextualConvention>(objects.size()/50, 10);
        for (Iterator e=objects.values().iterator(); e.hasNext(); ) {
            MIBObject o = (MIBObject) e.next();
            if (o instanceof MIBTextualConvention) {
                v.add((MIBTextualConvention) o);
            }
        }
        return v;
    }

    /**
     * Checks whether this module is valid. An SMIv1 module is always valid,
     * otherwise the module needs a non-empty OID and must contain a module
     * object equal to itself.
     * @return boolean
     */
    public boolean isValid() {

        boolean valid = (smiVersion == 1);
        if (valid) {
            return true;
        }

        if ( (getOid() == null) || (getOid().size() == 0)) {
            return false;
        }

        for (Enumeration en = objects(); en.hasMoreElements(); ) {
            MIBObject o = (MIBObject)en.nextElement();
            if ( (o instanceof MIBModule)) {
                if (o.equals(this)) {
                    valid = true;
                }
            }
        }
        return valid;
    }

    public String getImportSource(String objectName) {
        if (!hasImports()) {
            return null;
        }
        for (Enumeration en = imports.elements(); en.hasMoreElements(); ) {
            MIBImport i = (MIBImport)en.nextElement();
            if (i.imports(objectName)) {
                return i.getSource();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
	public Vector getImportSources(String objectName) {
        if (!hasImports()) {
            return new Vector<IImport>(1);
        }
        Vector v = new Vector<IImport>(2);
        for (Enumeration en = imports.elements(); en.hasMoreElements(); ) {
            MIBImport i = (MIBImport)en.nextElement();
            if (i.imports(objectName)) {
                v.add(i.getSource());
            }
        }
        return v;
    }

    public MIBImport getImports(String source) {
        for (Enumeration en = imports.elements();
             en.hasMoreElements(); ) {
            MIBImport i = (MIBImport)en.nextElement();
            if (i.getSource().equals(source)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Sets the release number of all objects that are not yet released to the
     * given number, other objects are left unchanged.
     *
     * @param releaseNumber use the given release number for unreleased objects
     */
    public void releaseChangedObjects(int releaseNumber) {
        for (Enumeration en=objects(); en.hasMoreElements(); ) {
            MIBObject o = (MIBObject) en.nextElement();
            if (!o.isReleased()) {
                o.setReleased(releaseNumber);
            }
        }
    }

    /**
     * Resets the release number to 0 for all objects of this module whose
     * release number is greater than or equal to the passed number.
     *
     * @param releasedNumber the release number to start from
     */
    public void unreleaseObjects(int releasedNumber) {
        for (Enumeration en=objects(); en.hasMoreElements(); ) {
            MIBObject o = (MIBObject) en.nextElement();
            if (o.getReleased()>=releasedNumber) {
                o.setReleased(0);
            }
        }
    }


    /**
     * parse UTC <b>Date and Time</b> and return the calendar object
     *
     * @param utc    String
     * @return GregorianCalendar or null if the string length is neither 11 nor 13
     */
    public static GregorianCalendar getDateAndTimeFromUTC(String utc) {
        int year = 0;
        if ( (utc.length() != 11) && (utc.length() != 13)) {
            return null;
        }
        int offset = 2;
        if (utc.length() == 13) {
            offset = 4;
        }
        else {
            year = 1900;
        }
        year += Integer.parseInt(utc.substring(0, offset));
        int month = Integer.parseInt(utc.substring(offset, offset + 2)) - 1;
        int day = Integer.parseInt(utc.substring(offset + 2, offset + 4));
        int h = Integer.parseInt(utc.substring(offset + 4, offset + 6));
        int m = Integer.parseInt(utc.substring(offset + 6, offset + 8));
        GregorianCalendar gc = new GregorianCalendar(year, month, day, h, m);
        return gc;
    }

    /**
     * parse UTC <b>Date</b> and return the Date object
     *
     * @param utc    String
     * @return Date or null if the string length is neither 11 nor 13
     */
    public static Date getDateFromUTC(String utc) {
        GregorianCalendar gc = getDateAndTimeFromUTC(utc);
        return ( (gc == null) ? null : gc.getTime());
    }

    /**
     * Parses a UTC timestamp and converts it to a String with both date and
     * time in medium style for the US locale.
     *
     * @param utc    String
     * @return String, null if the timestamp could not be converted
     */
    public static String getTimeFromUTC(String utc) {
        Date d = getDateFromUTC(utc);
        if (d != null) {
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                    DateFormat.MEDIUM,
                    Locale.US);
            return df.format(d);

        }
        return null;
    }

    /**
     * Change a reference from an object by the given name in this module
     * to another object by the given name.
     *
     * @param oldObjectName the name of the object to search for
     * @param newObjectName the name to use instead of <code>oldObjectName</code>
     */
    public void changeObjectReferences(String oldObjectName, String newObjectName) {
        for (Enumeration en = objects(); en.hasMoreElements(); ) {
            MIBObject o = (MIBObject) en.nextElement();

            if (o instanceof MIBGroup) {
                MIBGroup g = (MIBGroup) o;
                for (int i=0; i < g.getObjectsVector().size(); i++) {
                    String s = (String)g.getObjectsVector().elementAt(i);
                    if (s.equals(oldObjectName)) {
                        g.getObjectsVector().setElementAt(newObjectName, i);
                    }
                }
            }
            else if (o instanceof MIBNotifyType) {
                MIBNotifyType n = (MIBNotifyType)o;
                if (!n.hasVariables()) continue;
                for (int i=0; i<n.getVariablesVector().size(); i++ ) {
                    String s = (String) n.getVariablesVector().get(i);
                    if (s.equals(oldObjectName)) {
                        n.getVariablesVector().setElementAt(newObjectName, i);
                    }
                }
            }
            else if (o instanceof MIBObjectType) {
                MIBObjectType ot = (MIBObjectType) o;

                if (ot.isTable()) {
                    for (int i=0; i<ot.getTableEntriesVector().size(); i++) {
                        String s = (String) ot.getTableEntriesVector().get(i);
                        if (s.equals(oldObjectName)) {
                            ot.getTableEntriesVector().setElementAt(newObjectName, i);
                        }
                    }
                }

                if (ot.hasIndexPart()) {
                    for (int i=0; i<ot.getIndexPart().getIndexPartVector().size(); i++) {
                        String s = (String) ot.getIndexPart().getIndexPartVector().get(i);
                        if (s.equals(oldObjectName)) {
                            ot.getIndexPart().getIndexPartVector().setElementAt(newObjectName, i);
                        }
                    }
                }
            }
            else if (o instanceof MIBAgentCaps) {
                MIBAgentCaps ac = (MIBAgentCaps) o;
                for (Enumeration men=ac.getModules().elements(); men.hasMoreElements(); ) {
                    MIBSupportedModule m = (MIBSupportedModule) men.nextElement();
                    for (int i=0; i<m.includes.size(); i++) {
                        String s = (String) m.includes.elementAt(i);
                        if (s.equals(oldObjectName)) {
                            m.includes.setElementAt(newObjectName, i);
                        }
                    }
                    if (m.hasVariations()) {
                        for (int i=0; i<m.getVariationsVector().size(); i++) {
                            MIBVariation v = (MIBVariation) m.getVariationsVector().elementAt(i);
                            if (v.getVariation().equals(oldObjectName)) {
                                v.setVariation(newObjectName);
                            }
                        }
                    }
                }
            }

            else if (o instanceof MIBCompliance) {
                MIBCompliance c = (MIBCompliance) o;
                for (Enumeration men=c.getModules().elements(); men.hasMoreElements(); ) {
                    MIBComplianceModule m = (MIBComplianceModule) men.nextElement();
                    if (m.hasMandatory()) {
                        for (int i=0; i<m.getMandatoryVector().size(); i++) {
                            String s = (String) m.getMandatoryVector().elementAt(i);
                            if (s.equals(oldObjectName)) {
                                m.getMandatoryVector().setElementAt(newObjectName, i);
                            }
                        }
                    }
                    if (m.hasVariations()) {
                        for (int i=0; i<m.getVariationsVector().size(); i++) {
                            MIBVariation v = (MIBVariation) m.getVariationsVector().elementAt(i);
                            if (v.getVariation()==null) continue;
                            if (v.getVariation().equals(oldObjectName)) {
                                v.setVariation(newObjectName);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Converts this SMIv2 module into a SMIv1 compliant module. Substitutes
     * SMIv2 syntaxes, status and access values by SMIv1 equivalents and
     * removes group, compliance and agent capabilities definitions.
     * @param rep MIBRepository
     */
    public void convertToSMIv1(MIBRepository rep) {
        if (getSMIVersion() == 1) {
            return;
        }

        setSMIVersion(1);

        // for MIB root objects convert them to MIBObjects and replace
        // OID
        MIBObject mo = new MIBObject(getOid(), getName(), getModuleID());
        this.add(mo);
        rep.removeObject(this);
        oid = new ObjectID(); // prevent from wrong referencing to the root
        rep.addObject(this);
        rep.addObject(mo);
        rep.structureChanged();

        Vector victims = new Vector();
        for (Enumeration en = objects(); en.hasMoreElements(); ) {
            MIBObject o = (MIBObject) en.nextElement();
            if (o.getStatus() != null
                    && o.getStatus().equals(SMI.STATUS[SMI.STA_CURRENT])) {
                o.setStatus(SMI.STATUS[SMI.STA_MANDATORY]);
            }

            MIBSyntax syn = null;
            if (o instanceof MIBObjectType) {
                MIBObjectType ot = (MIBObjectType)o;

                // AUGMENT in entry must be replaced by INDEX(syn1, syn2, ...)

                if (ot.hasIndexPart() && ot.getIndexPart().isAugment()) {
                    MIBObject entry = rep.getObject(ot.getIndexPart().getIndexPart()[0]);
                    if (entry != null && entry instanceof MIBObjectType) {
                        ot.setIndexPart(new MIBIndexPart(
                            ((MIBObjectType)entry).getIndexPart()));
                    }
                }

                ot.setUnits(null); // v1 does not have an UNITS clause

                if (ot.getAccess().equals(SMI.ACCESS[SMI.ACC_READCREATE])) {
                    ot.setAccess(SMI.ACCESS[SMI.ACC_READWRITE]);
                }

                syn = ot.getSyntax();
            }

            if (o instanceof MIBTextualConvention) {
                syn = ((MIBTextualConvention)o).getSyntax();
                ((MIBTextualConvention)o).setStatus(null); // make sure there is no
                //  invalid status clause
            }

            if (syn != null) {
                if (syn.getSyntax().equals(SMI.SMI_SYNTAX[SMI.SMI_COUNTER32]) ||
                    syn.getSyntax().equals(SMI.SMI_SYNTAX[SMI.SMI_COUNTER64])) {
                    syn.setSyntax(SMI.SMI_SYNTAX[SMI.SMI_COUNTER]);
                }
                if (syn.getSyntax().equals(SMI.SMI_SYNTAX[SMI.SMI_GAUGE32])) {
                    syn.setSyntax(SMI.SMI_SYNTAX[SMI.SMI_GAUGE]);
                }
                if (syn.getSyntax().equals(SMI.SMI_SYNTAX[SMI.SMI_UNSIGNED32])) {
                    syn.setSyntax(SMI.SMI_SYNTAX[SMI.SMI_GAUGE]);
                }
                if (syn.getSyntax().equals(SMI.SMI_SYNTAX[SMI.SMI_INTEGER32])) {
                    syn.setSyntax(SMI.SMI_SYNTAX[SMI.SMI_INTEGER]);
                }

                if (syn.getSyntax().equals(SMI.SMI_SYNTAX[SMI.SMI_BITS])) {
                    syn.setSyntax(SMI.SMI_SYNTAX[SMI.SMI_OCTETSTRING]);
                    if (syn.hasEnums()) {
                        StringBuffer buf = new StringBuffer();
                        for (Enumeration enumeration = syn.getEnumsVector().elements(); enumeration.
                                hasMoreElements(); ) {
                            buf.append("-- " + enumeration.nextElement().toString() + "\n");
                        }
                        String oldComment = "";
                        if (o.hasComment()) {
                            oldComment =  o.getComment();
                        }
                        o.setComment(oldComment +"\n"+ "-- BITS: " + "\n" + buf.toString());

                        if (o instanceof MIBObjectType) {
                            MIBObjectType ot = (MIBObjectType)o;
                            if (ot.hasDefaultValue()) {
                                // substitute BITS default value by OctetStrings:

                                  byte[] defVal = syn.getBitsEnum(ot.getDefaultValue());
                                  StringBuffer b = new StringBuffer("'");
                                  if (defVal != null) {
                                      for (int i=0; i < defVal.length; i++) {
                                         b.append(String.format("%02x", defVal[i] & 0xFF));
                                      }
                                  }
                                  b.append("'h");
                                  ot.setDefaultValue(b.toString());
                            }

                        }

                        syn.setEnumsVector(null);
                    }
                }
            }

            if (o instanceof MIBNotifyType) {
                ((MIBNotifyType)o).setTrapType(TRAP_TYPE);
                try {
                    MIBObject obj = rep.getObject(o.getOid().getPrefix(o.
                        getOid().size() - 2));
                    if (obj != null) {
                        ((MIBNotifyType)o).setEnterprise(obj.getName());
                    }
                    else {
                        ((MIBNotifyType)o).setEnterprise(o.getOid().getPrefix(o.getOid().size() - 2).
                            toString());
                    }
                }
                catch (ObjectIDFormatException ex) {
                }
            }

            if (o instanceof MIBGroup ||
                o instanceof MIBCompliance ||
                o instanceof MIBAgentCaps) {
                victims.addElement(o);
            }
        }
        for (Enumeration en1 = victims.elements(); en1.hasMoreElements(); ) {
            MIBObject o = (MIBObject)en1.nextElement();
            rep.removeObject(o);
            this.remove(o);
        }
        autoImportSMIMacros();
    }

    private void autoImportSMIMacros() {

        // never import SMI macros from the respective standard modules
        for (int i = 0; i < STANDARD_MIBS.length; i++) {
            if (this.getModuleName().equals(STANDARD_MIBS[i])) {
                return;
            }
        }

        int v = this.getSMIVersion();

        // remove all imports of SMI keywords

        if (imports == null) {
            imports = new Vector<MIBImport>(5);
        }
        for (Enumeration en = getImportsVector().elements(); en.hasMoreElements(); ) {
            MIBImport imp = (MIBImport) en.nextElement();
            for (int i=0; i < imp.getImportsVector().size(); i++) {
                String s = (String) imp.getImportsVector().get(i);
                if (SMI.getKeyWordType(1, s) >= 0) {
                    imp.getImportsVector().remove(i);
                    i--;
                }
                else if (SMI.getKeyWordType(2, s) >= 0) {
                    imp.getImportsVector().remove(i);
                    i--;
                }
                if (v < 0) {
                    if (SMI.getKeyWordType(v, s) >= 0) {
                        imp.getImportsVector().remove(i);
                        i--;
                    }
                }
            }
        }

        String[][] constructs = (v > 0) ? SMI.smiConstructs[v-1] : SMI.pibConstructs[Math.abs(v)-1];
        String[] mibs = (v > 0) ? SMI.smiMIBs[v-1] : SMI.pibMIBs[Math.abs(v)-1];

        // now import the required ones:
        for (int i=0; i < constructs.length; i++) {
            for (int j=0; j < constructs[i].length; j++) {
                for (Enumeration en = objects(); en.hasMoreElements(); ) {
                    MIBObject o = (MIBObject) en.nextElement();
                    if (o.getTypeString().equals(constructs[i][j])
                        ||
                        (o instanceof MIBObjectType
                         &&
                         ((MIBObjectType)o).getSyntax().getSyntax().equals(constructs[i][j]))
                        ||
                        (o instanceof MIBTextualConvention
                         &&((MIBTextualConvention)o).getSyntax().getSyntax().equals(
                            constructs[i][j]))) {

                        MIBImport imp = this.getImports(mibs[i]);
                        if (imp == null) {
                            imp = new MIBImport(mibs[i]);
                            getImportsVector().add(imp);
                        }
                        imp.addImport(constructs[i][j]);
                        break;
                    }
                }
            }
        }


        // remove import entries with no objects in it:
         for (int i = 0; i < getImportsVector().size(); i++) {
             MIBImport imp = (MIBImport) getImportsVector().get(i);
             if (imp.getImportsVector().size() == 0) {
                 getImportsVector().remove(i);
                 i--;
             }
         }
    }

    /**
     * Returns a list with all used symbols in this module and its imports
     * that start with a lower case character.
     * @return a collection of strings with names starting with lower case
     * characters from this module's imports and objects. The collection is
     * empty if no such symbols exist. The returned collection is
     * not synchronized. If multiple threads access the returned collection
     * concurrently and at least one of the threads modifies the list structurally,
     * it must be synchronized externally.
     */
    public Collection<String> getLowerCaseNames() {
        HashSet l = new HashSet();
        if (imports!= null) {
            for (int i=0; i < imports.size(); i++) {
                MIBImport imp = (MIBImport) imports.get(i);
                String[] imps = imp.getImports();
                for (int j=0; j < imps.length; j++) {
                    if (imps[j].length() > 0) {
                        if (Character.isLowerCase(imps[j].charAt(0))) {
                            l.add(imps[j]);
                        }
                    }
                }
            }
        }

        for (Iterator it = objectsIterator(); it.hasNext(); ) {
            MIBObject o = (MIBObject) it.next();
            if (o.getName().length() > 0) {
                if (Character.isLowerCase(o.getName().charAt(0))) {
                    l.add(o.getName());
                }
            }
        }
        return l;
    }

    /**
     * Returns a list with all used symbols in this module and its imports
     * that start with an upper case character.
     * @return a collection of strings with names starting with upper case
     * characters from this module's imports and objects. The collection is
     * empty if no such symbols exist. The returned collection is
     * not synchronized. If multiple threads access the returned collection
     * concurrently and at least one of the threads modifies the list structurally,
     * it must be synchronized externally.
     */
    public Collection<String> getUpperCaseNames() {
           HashSet l = new HashSet();
           if (imports!= null) {
               for (int i=0; i < imports.size(); i++) {
                   MIBImport imp = (MIBImport) imports.get(i);
                   String[] imps = imp.getImports();
                   for (int j=0; j < imps.length; j++) {
                       if (imps[j].length() > 0) {
                           if (Character.isUpperCase(imps[j].charAt(0))) {
                               l.add(imps[j]);
                           }
                       }
                   }
               }
           }

           for (Iterator it = objectsIterator(); it.hasNext(); ) {
               MIBObject o = (MIBObject) it.next();
               if (o.getName().length() > 0) {
                   if (Character.isUpperCase(o.getName().charAt(0))) {
                       l.add(o.getName());
                   }
               }
           }
           return l;
       }

    /**
     * Gets timezone offset value.
     * @return int
     */
    private static int getTimezoneOffsetGMT() {
        // get a Calendar instance using the default time zone and locale
        GregorianCalendar calendar = new GregorianCalendar();

        int off = TimeZone.getDefault().getOffset(1,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE),
            calendar.get(Calendar.DAY_OF_WEEK),
            calendar.get(Calendar.MILLISECOND));
        return off;
    }

    public static String getUTCTime(long time) {
       SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
       formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
       String utc = formatter.format(new Date(time));
       utc += "Z";
       return utc;
   }


}
