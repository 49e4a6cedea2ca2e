/*
 * Parse node for one import list: the source module name plus the imported identifiers, kept in
 * the order added. SMIMib.getImports pairs startToken with this node's own token when it builds
 * each MIBImport.
 */
package com.taldatec.smiparser;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Parse node for SMI import list.
 *
 */
public class SMIImportList extends SimpleNode {
    private String source;
    private Vector imports = new Vector();
    public Token startToken;
    public String comment;

    public static final int ID = SMINodeTypes.IMPORT_LIST;
    
    /** Creates a new instance of SMIImportList */
    public SMIImportList() {
        super(ID);
    }
    
    public String getSource() {
        return source;
    }
    
    public void setSource(String source) {
        this.source = source;
    }
    
    /**
     * Duplicates are kept; nothing checks whether the name is already present.
     */
    public void add(String o) {
        imports.addElement(o);
    }
    
    public Vector getImports() {
        return imports;
    }

    /**
     * Compares s with each element's toString, case-sensitively; an empty list gives false, and s
     * must be non-null once any entry exists.
     */
    public boolean contains(String s) {
        Enumeration en = imports.elements();
        while (en.hasMoreElements()) {
            if (s.equals(en.nextElement().toString())) {
                return true;
            }
        }
        return false;
    }

}
