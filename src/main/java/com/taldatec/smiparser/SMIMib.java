/*
 * Root parse node for one MIB module, tracking its name, its token and its imports in two forms.
 * addImport fills a name-to-source map used by getImport and getImportSources. importList collects
 * SMIImportList nodes through the list that getImportList returns. getImports folds those lists
 * into one MIBImport per source module, in order of first appearance.
 */
package com.taldatec.smiparser;

import com.taldatec.mib.MIBImport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * SMIMib represents a MIB with all it's imports.
 *
 */
public class SMIMib extends SimpleNode {

    private String name;
    private Token token;
    /**
     * LinkedHashMap keeps first-insertion order; adding an existing name again replaces its source
     * but keeps its position.
     */
    private Map<String, String> imports = new LinkedHashMap<String,String>();
    private List<SMIImportList> importList = new ArrayList<SMIImportList>();
    public String asn1Comment;
    public String asn1EndComment;

    public final static int ID = SMINodeTypes.MIB;

    /**
     * Starts at 1 and is a public field; nothing in this class changes it.
     */
    public int version = 1;

    public SMIMib(String n, Token t) {
        super(ID);
        name = n;
        token = t;
    }

    /**
     * Adds an import of identifier objectName imported from moduleSource. The
     * objectName is the key for the lookup.
     * @param objectName the name of the module identifier to import
     * @param moduleSource the module identifier for import source
     */
    public void addImport(String objectName, String moduleSource) {
        imports.put(objectName, moduleSource);
    }

    public String getImport(String macro) {
        return imports.get(macro);
    }

    /**
     * Returns the map's live values view, where a module appears once for every identifier
     * imported from it.
     */
    public Collection<String> getImportSources() {
        return imports.values();
    }

    public Collection<MIBImport> getImports() {
        // This local map shadows the imports field. Lists naming the same source are merged, so
        // FROM A [x], FROM B [y], FROM A [z] give A with x and z, followed by B with y.
        Map<String, MIBImport> imports = new LinkedHashMap<String, MIBImport>();
        Iterator<SMIImportList> it = importList.iterator();
        while (it.hasNext()) {
            SMIImportList entry = it.next();
            MIBImport i = imports.get(entry.getSource());
            if (i == null) {
                i = new MIBImport(entry.getSource());
                imports.put(entry.getSource(), i);
            }
            // The raw Vector is cast to Vector<String>; this holds because SMIImportList.add
            // accepts only strings.
            for (String ref : (Vector<String>) entry.getImports()) {
                i.addImport(ref);
            }
            // Overwritten for each list, so a merged source keeps the tokens of the last list that
            // names it.
            i.setUserObject(new Token[]{ entry.startToken, entry.getToken()});
        }
        // A new map is built on every call, so each call returns new MIBImport objects.
        return imports.values();
    }

    public String getName() {
        return name;
    }

    public Token getToken() {
        return token;
    }
    
    /**
     * Returns the live list, which is the only way importList gets filled, so callers add
     * SMIImportList nodes through it.
     */
    public List getImportList() {
        return importList;
    }
    
    public String toString() {
        return name;
    }

}
