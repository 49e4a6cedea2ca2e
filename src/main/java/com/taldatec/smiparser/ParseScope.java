/*
 * Keeps the symbol state of one module while it is parsed: a repository of predefined and imported
 * objects, a name table of known objects, an OID table for spotting duplicate registrations, and
 * queues of names and syntaxes that could not be resolved when first met. Imports come from a
 * local repository cache or, failing that, from the ImportModuleListener event. OIDs with symbolic
 * parts are parked by addUnresolvedName and completed by checkUnresolved as each name is defined,
 * or by resolveNames against the repository. Those completed OIDs then become known objects
 * through addKnownObject. Syntax and object references are parked by checkUnresolvedSyntax or
 * checkUnresolvedObject and settled by resolveSyntaxes, which records type mismatches for
 * getWrongTypes.
 */
package com.taldatec.smiparser;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.ObjectID;
import com.taldatec.smi.IObject;
import com.taldatec.smi.event.ImportModuleEvent;
import com.taldatec.smi.event.ImportModuleListener;
import com.objectspace.jgl.Pair;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

public class ParseScope 
{
    protected MIBRepository     rep = new MIBRepository();
    /**
     * Maps a symbolic sub-identifier token to a LinkedList of Pair(oid tokens, name token) waiting
     * for it; one Pair can sit in several lists.
     */
    protected Map               unresolved = new HashMap(10);
    /**
     * Maps an unresolved token to the class it must have, String.class standing for no type
     * requirement.
     */
    protected Map               unresolvedSyntaxes = new HashMap(10);
    /**
     * Name to MIBObject; the first entry for a name stays unless its module ID is negative.
     */
    protected Map               knownObjects = new HashMap(100);
    /**
     * OID to the last object registered on it, consulted only for duplicate detection in
     * addKnownObject.
     */
    protected Map				registeredObjects = new HashMap(100);
    protected Map               sequences = new HashMap(100);
    /**
     * Three-element arrays of token, expected type string and found type string; init does not
     * clear it.
     */
    protected Vector            wrongTypes = new Vector(10);
    protected String            scope = null;
    protected ImportModuleListener importer = null;
    /**
     * While null, duplicate OID registrations are still recorded but not reported.
     */
    protected SMIParseExceptionHandler errorHandler;
    
    public ParseScope(String moduleName, ImportModuleListener importer) 
    {
        scope = moduleName;
        this.importer = importer;
        // init runs before any setter, so clashes among the predefined objects go unreported here.
        init();
    }
    
    public String getScope()
    {
        return scope;
    }
    
    public SMIParseExceptionHandler getErrorHandler()
    {
    	return errorHandler;
    }
    
    public void setImporter(ImportModuleListener importer)
    {
    	this.importer = importer;
    }
    
    public void setErrorHandler(SMIParseExceptionHandler errorHandler)
    {
    	this.errorHandler = errorHandler;
    }
    
    public void init()
    {
        // The field initializers are discarded: every table becomes a Hashtable, which rejects
        // null keys and values.
        rep = new MIBRepository(true);
        unresolved = new Hashtable(10);
        unresolvedSyntaxes = new Hashtable(10);
        knownObjects = new Hashtable(100, 10.0f);
        registeredObjects = new Hashtable(100);
        sequences= new Hashtable(100);
        // add all predefined objects
        for (Enumeration en = rep.objects(); en.hasMoreElements(); ) {
            MIBObject o = (MIBObject)en.nextElement();
            try {
            	addKnownObject(o);
            }
            catch (SMIParseException pex) {
            }
        }
    }
    
    public boolean importModule(String moduleName, 
    							MIBRepository localCache,
    							boolean addAllToKnownObjects) 
    {
    	IObject[] objs = null;
    	// The cache wins; the listener is asked only when the cache lacks the module, and with no
    	// listener the import fails.
    	MIBModule m = localCache.getModule(moduleName);
    	if (m != null) {
    		objs = m.getObjects();
    	}
    	else {
	    	if (importer == null) {
	    		return false;
	    	}
	        ImportModuleEvent e = new ImportModuleEvent(this, moduleName);
	        importer.importModule(e);
	        objs = e.getObjects();
    	}
        // A listener that leaves no objects on the event counts as a failed import, while an empty
        // array still returns true.
        if (objs == null) {
        	return false;
        }
        for (int i=0; i<objs.length; i++) {
            // Other IObject kinds are skipped. Names put here overwrite any entry of the same name
            // and bypass the duplicate-OID check and registeredObjects.
            if (objs[i] instanceof MIBObject) {
                rep.addObject((MIBObject)objs[i]);
                if (addAllToKnownObjects) {
                	knownObjects.put(objs[i].getName(), objs[i]);
                }
            }
        }
        return true;
    }
    
    public  MIBObject   getObject(String moduleName, String objectName)
    {
        return rep.getObject(moduleName, objectName);
    }
    
    public ObjectID     getObjectID(String objectName) 
    {
        // Reads only knownObjects, not the repository, so imported objects are found only if
        // importModule was told to add them.
        MIBObject o = (MIBObject)knownObjects.get(objectName);
        if (o == null) {
            return null;
        }
        else {
            return o.getOid();
        }
    }
    
    public ObjectID getObjectID(String moduleName, String objectName)
    {
        return rep.getObjectID(moduleName, objectName);
    }
    
    public boolean      isModuleAlreadyImported(String moduleName)
    {
        return rep.getModule(moduleName) != null;
    }
    
    public boolean      isObjectKnown(String objectName)
    {
        return knownObjects.get(objectName) != null;
    }
    
    public MIBObject    getKnownObject(String objectName)
    {
        return (MIBObject)knownObjects.get(objectName);
    }
    
    public String	getModuleName(Object moduleID)
    {
    	MIBModule m = rep.getModule(moduleID);
        if (m == null) {
            return null;
        }
        else {
            return m.getModuleName();
        }
    }
    
    public void addObject(MIBObject o)
    {
        rep.addObject(o);
    }
    
    public void addKnownObject(MIBObject o)
    	throws SMIParseException
    {
    	// These types claim no OID, so they never raise or take part in a duplicate registration.
    	switch (o.getType()) {
    	// do not register the OIDs of these object types
    	case SMI.TEXTUAL_CONVENTION: 
    	case SMI.OBJECT_NAME: 
    		break;
    	default: {
    			MIBObject other = (MIBObject)registeredObjects.get(o.getOid());
    			// A clash is reported, not refused: the new object still replaces the old one in
    			// registeredObjects. The vector holds the new name, the earlier name and the
    			// printable OID.
    			if (other != null) {
    				Vector v = new Vector();
    				v.addElement(o.getName());
    				v.addElement(other.getName());
    				v.addElement(o.getPrintableOid());
    				if (errorHandler != null) {
    					// With the parser Token attached, the error carries its line and column;
    					// otherwise a plain message is used.
    					if (o.userObject instanceof Token) {
    						Token t = (Token)o.userObject;
    						errorHandler.error(
    								new SMIParseException(
   	    										new SemanticError(
   	    												SMIParseException.DUPLICATE_REGISTRATION, 
   	    												t.beginLine, t.beginColumn, t.endPos, t, 
   	    												o.getName(), o.getName(), new String[0]),
   	    										SMIParseException.DUPLICATE_REGISTRATION, 
   	    										v)
   	    					);
    					}
    					else {
    						errorHandler.error(
    								new SMIParseException("Duplicate OID registration",
    										SMIParseException.DUPLICATE_REGISTRATION, v)
    						);
    					}
    				}
    			}
    			registeredObjects.put(o.getOid(), o);
    		}
    	}
    	MIBObject obj = (MIBObject) knownObjects.get(o.getName());
    	// E.g. an existing entry with module ID -1 is overwritten, one with ID 3 is kept, although
    	// the OID registration above happened either way.
    	if(obj == null || obj.getModuleID().intValue()<0) 
    		knownObjects.put(o.getName(), o);
    }
    
    public final void replaceKnownObject(String name, MIBObject o)
    {
    	// Removing first makes the put in addKnownObject unconditional; registeredObjects is not
    	// touched here.
    	knownObjects.remove(name);
        try {
        	addKnownObject(o);
        }
        catch (SMIParseException pex) {   
        }
    }
    
    /**
     * The same Pair is filed under every symbolic part of oid, so a rewrite of pair.first through
     * one list shows in the others; e.g. {"iso","3","dod"} files it under iso and dod, while an
     * all-numeric oid files nothing.
     */
    public final void addUnresolvedName(StringToken[] oid, StringToken name)
    {
        // build unresolved entry
        Pair pair = new Pair(oid, name);
        LinkedList unres = getUnresolvedSubIDs(oid);
        for (Iterator it=unres.iterator(); it.hasNext(); ) {
        	String  subID = (String)it.next();
        	StringToken st = new StringToken(subID, null);
        	LinkedList	references = (LinkedList)unresolved.get(st);
            if (references == null) {
                references = new LinkedList();
                unresolved.put(st, references);
            }
            references.add(pair);
        }    	
    }

    private static LinkedList getUnresolvedSubIDs(StringToken[] oid) 
    {
        LinkedList unresolvedSubIDs = new LinkedList();
        for (int i=0; i<oid.length; i++) {
            // only add symbolic sub-oids
        	String	subID = oid[i].string;
            // Symbolic means non-empty and not starting with a digit: "42" and "3x" are skipped,
            // "internet" is kept.
            if ((subID.length() > 0) && 
                    (!Character.isDigit(subID.charAt(0)))) {
                unresolvedSubIDs.add(subID);
            }
        }
        return unresolvedSubIDs;
    }
    
    /**
     * For each entry waiting on the newly defined name, splices in that name's OID tokens; a valid
     * result becomes a known object and leaves this list, otherwise the partly resolved tokens
     * replace the stored ones.
     */
    public final void checkUnresolved(StringToken name, StringToken[] oid) 
    {
        LinkedList unres = (LinkedList)unresolved.get(name);            
        if (unres != null) {
            for (ListIterator it=unres.listIterator(); it.hasNext(); ) {
                Pair    pair = (Pair)it.next();
                StringToken[] unresOid = (StringToken[])pair.first;
                StringToken unresName = (StringToken)pair.second;
                // check whether the current object registers this object
                // or not
                int pos = Arrays.asList(unresOid).indexOf(
                        name);
                // A match in the last position is not substituted, so only names followed by
                // further sub-identifiers resolve here.
                if ((pos >= 0) && (pos < unresOid.length-1)) {
                	// it is registered. Now create the new oid without 
                	// this unresolved node and with the resolved node
                	StringToken[] newOid = createResolvedOID(oid, 
                            unresOid, pos);
                    ObjectID objid = SMIObjectIdentifier.buildObjectID(newOid);
                    if (objid.isValid()) {
                        // ok the object id is now complete
                        it.remove();

                        try {
                        	addKnownObject(new MIBObject(objid, unresName.string));
                        }
                        catch (SMIParseException pex) {
                        }
                    }
                    else {
                        // keep as unfinished
                        pair.first = newOid;
                    }
                }
            }
        }
    }
    
    /**
     * Replaces the token at pos with all of oid, keeping the tokens around it, giving
     * unresOid.length-1+oid.length entries; e.g. {"enterprises","42"}, pos 0, oid
     * {"1","3","6","1","4","1"} gives {"1","3","6","1","4","1","42"}.
     */
    private static StringToken[] createResolvedOID(StringToken[] oid, 
                                                   StringToken[] unresOid, 
                                                   int pos)
    {
        StringToken[] newOid = 
            new StringToken[(unresOid.length-1)+oid.length];
        if (pos > 0) {
            System.arraycopy(unresOid, 0, newOid, 0, pos);
        }
        if (oid.length > 0) {
            System.arraycopy(oid, 0, newOid, pos, oid.length);
        }
        System.arraycopy(unresOid, pos+1, newOid, pos+oid.length, 
                         (unresOid.length-pos-1));
        
        return newOid;
    }

    /**
     * Anything Long.parseLong accepts counts, including a leading minus; empty text or digits
     * beyond the long range count as names.
     */
    private static boolean isNumber(String s)
    {
        try {
            Long.parseLong(s);
        }
        catch (NumberFormatException nfex) {
            return false;
        }
        return true;
    }

    /**
     * Looks up the first non-numeric token of each waiting OID in the repository, not
     * knownObjects, splices in the found OID, and turns a now valid result into a known object
     * whose userObject is the resolved token array; emptied lists are dropped.
     */
    public void resolveNames() 
    {
        for (Iterator en = unresolved.values().iterator(); en.hasNext(); ) {
            LinkedList  unres = (LinkedList)en.next();
            for (ListIterator it=unres.listIterator(); it.hasNext(); ) {
                Pair    pair = (Pair)it.next();
                StringToken[] unresOid = (StringToken[])pair.first;
                StringToken unresName = (StringToken)pair.second;
                ObjectID    roid = null;
                StringToken uname = null;
                int pos = -1;
                for (int i=0; i<unresOid.length; i++) {
                    if (!isNumber(unresOid[i].string)) {
                        uname = unresOid[i];
                        pos = i;
                        break;
                    }
                }
                // find registered ObjectID for name
                if (Character.isUpperCase(uname.string.charAt(0))) {
                 	int dot = uname.string.indexOf('.');
                   	if (dot >= 0) {
                   		String moduleName = uname.string.substring(0, dot);
                   		String oname = uname.string.substring(dot+1);
                   		roid = rep.getObjectID(moduleName, oname);
                   		if (roid != null) {
                       		// The token is an element of the stored array, so cutting its text to
                       		// the object name also changes pair.first.
                       		uname.string = oname;
                   		}
                   	}
                }
                else {
                	roid = rep.getObjectID(uname.string);
                }
                if (roid != null) {
                	// first fix oid tokens
                	String[] rsoid = ObjectID.toArray(roid.toString());
                	StringToken[] st = new StringToken[rsoid.length];
                	for (int i=0; i<rsoid.length; i++) {
                		st[i] = new StringToken(rsoid[i], null);
                	}
                    StringToken[] newOid = createResolvedOID(st, 
                            unresOid, pos);
                    ObjectID objid = new ObjectID(SMIObjectIdentifier.buildObjectID(newOid));
                    if (objid.isValid()) {
                        // ok the object id is now complete
                        it.remove();
                        try {
                        	MIBObject mo = new MIBObject(objid, unresName.string);
                        	mo.userObject = newOid;
                        	addKnownObject(mo);
                        }
                        catch (SMIParseException pex) {
                        }
                    }
                    else {
                        // keep as unfinished
                        pair.first = newOid;
                    }
                }
            }
            if (unres.size() == 0) {
            	en.remove();
            }
        }
    }
    
    public boolean existsUnresolvedNames() 
    {
    	// Runs a resolution pass first, so this query can change the tables.
    	resolveNames();
        return unresolved.size()>0;
    }
    
    public Iterator getUnresolvedNames()
    {
        // Elements are the waiting Pair lists, not their keys.
        return unresolved.values().iterator();
    }

    public void checkUnresolvedSyntax(StringToken syntax)
    {
        // String.class marks the entry as needing no type check in resolveSyntaxes.
        if (knownObjects.get(syntax) == null) {
            unresolvedSyntaxes.put(syntax, String.class);
        }
    }

    public StringToken getUnresolvedSyntax(String syntax)
    {
        // Linear scan by text; among several equal texts the result depends on table order.
        for (Object token: unresolvedSyntaxes.keySet()) {
            if ((token instanceof StringToken) && ( syntax.equals(((StringToken) token).string))) {
                return (StringToken) token;
            }
        }

        return null;
    }

    /**
     * True when the classes differ and c1 is plain MIBObject or neither is a superclass of the
     * other: (MIBObject, subclass) mismatches, (subclass, MIBObject) does not, two unrelated
     * subclasses do.
     */
    private boolean isObjectClassNotMatching(Class c1, Class c2) 
    {
    	return !c1.equals(c2) &&
                (MIBObject.class.equals(c1) || (!c1.isAssignableFrom(c2) && !c2.isAssignableFrom(c1)));
    }    		
    
    public void checkUnresolvedObject(StringToken objectName, Class type)
    {
        MIBObject o = (MIBObject)knownObjects.get(objectName);
        // Parked when unknown, a textual convention, without OID, or of a non-matching class; a
        // null type becomes String.class since the Hashtable cannot hold null.
        if ((o == null) || 
        	(o instanceof MIBTextualConvention) ||
        	(o.getOid().isEmpty()) ||
        		((type != null) && isObjectClassNotMatching(o.getClass(), type))) { 
            if (type == null) {
                unresolvedSyntaxes.put(objectName, String.class);
            }
            else {
                unresolvedSyntaxes.put(objectName, type);
            }
        }
    }
    
    public boolean  existsUnresolvedSyntaxes() 
    {
        return unresolvedSyntaxes.size()>0;

    }

    public void resolveSyntaxes() 
    {
        boolean found = true;
        // Each removal stops the scan and starts a fresh iterator, because removing through the
        // map under a live fail-fast iterator would make its next step throw; the loop ends after
        // a pass removes nothing, leaving never-defined names queued.
        while (found) {
            found = false;
            for (Iterator el=unresolvedSyntaxes.entrySet().iterator(); 
                el.hasNext() && !found; ) {
                Map.Entry entry = (Map.Entry)el.next();
                StringToken   ur = (StringToken)entry.getKey();
                Class   type = (Class)entry.getValue();
                Object  o = knownObjects.get(ur.string);
                if (o != null) {
                    unresolvedSyntaxes.remove(ur);
                    // now check that both types match
                    if (!type.equals(String.class)) {
                        try {
                            // create instance of the type
                        	String typeStringExpected = ((MIBObject)(type.newInstance())).getTypeString();
                        	String typeStringGot = ((MIBObject)o).getTypeString();
                        	
                            // A class mismatch is accepted when the expected type is the
                            // OBJECT_NAME entry type.
                            if (isObjectClassNotMatching(o.getClass(), type) &&
                            	!SMI.ENTRY_TYPES[SMI.OBJECT_NAME].equals(typeStringExpected)) {
                                // not matching
                                wrongTypes.add(new Object[] {ur, typeStringExpected, typeStringGot});
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();                            
                        }
                    }
                    found = true;
                }
            }
        }
    }

    public boolean existsWrongTypes() 
    {
       return wrongTypes.size() > 0;
    }
    
    public Iterator getWrongTypes()
    {
    	return wrongTypes.iterator();
    }

    public Iterator getUnresolvedSyntaxes()
    {
        return unresolvedSyntaxes.entrySet().iterator();
    }
    
    public void addSequence(String sequenceIdentifier)
    {
        // Replaces any earlier list for the identifier; getSequence hands out this same Vector for
        // callers to fill, or null if never added.
        sequences.put(sequenceIdentifier, new Vector());
    }

    public Vector getSequence(String sequenceIdentifier)
    {
        return (Vector) sequences.get(sequenceIdentifier);
    }
}
