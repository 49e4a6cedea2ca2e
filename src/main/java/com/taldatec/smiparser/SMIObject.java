/*
 * An object node in the parse tree that records a name, a status, an integer type and comment
 * text. It finds its object identifier by delegating to its first SMIObjectIdentifier child, which
 * resolves names through the SMIRepository it is given. Static helpers walk upward from any node
 * to gather the enclosing object nodes and their object siblings.
 */
package com.taldatec.smiparser;

import java.util.Vector;

public class SMIObject extends SimpleNode {

    private String name;

    private String status = null;

    private int type = 0;

    public String asn1Comment = null;

    public String inlineAsn1Comment;

    public Integer sequenceID = null;

    public static final int ID = SMINodeTypes.OBJECT;

    public SMIObject() {
        super(SMINodeTypes.OBJECT);
    }

    public void setType(int newType) {
        this.type = newType;
    }

    public int getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * For each enclosing object from nearest to outermost, adds that object and then its sibling
     * objects under the same parent; the starting node itself is never added. For example, a node
     * inside object A, whose parent holds A and B, yields A, then B, then A's own enclosing object
     * and its siblings. A null start gives an empty vector.
     */
    public static Vector getUpTreeSMIObjects(Node o) {
        Vector v = new Vector();
        if (o == null) return v;
        Node n = getParentSMIObject(o);
        while (n != null) {
            v.addElement(n);
            // retrieve siblings
            Node p = n.jjtGetParent();
            if (p != null) {
                int sz = p.jjtGetNumChildren();
                for (int i = 0; i < sz; i++) {
                    // Siblings are matched by their id field rather than by instanceof, so any
                    // node tagged OBJECT is cast to SMIObject. The identity test skips n, which
                    // was already added.
                    if ((((SimpleNode)p.jjtGetChild(i)).id == SMINodeTypes.OBJECT) && (p.jjtGetChild(i) != n)) {
                        v.addElement(((SMIObject)p.jjtGetChild(i)));
                    }
                }
            }
            n = getParentSMIObject(n);
        }
        return v;
    }

    /**
     * Recurses through the parents until it reaches a node tagged OBJECT, and returns null at the
     * root. The argument must not be null, because it is dereferenced at once.
     */
    public static SMIObject getParentSMIObject(Node o) {
        if (o.jjtGetParent() == null) return null;
        else if (((SimpleNode)o.jjtGetParent()).id == SMINodeTypes.OBJECT) {
            return (SMIObject)o.jjtGetParent();
        }
        else {
            return getParentSMIObject(o.jjtGetParent());
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only the first identifier child counts. With no such child the result is an empty array, and
     * getPrintableOid then returns an empty string.
     */
    public String[] getOid(SMIRepository smiRep) {
        int sz = this.jjtGetNumChildren();
        for (int i = 0; i < sz; i++) {
            if (this.jjtGetChild(i) instanceof SMIObjectIdentifier) {
                return ((SMIObjectIdentifier)this.jjtGetChild(i)).getOid(smiRep);
            }
        }
        return new String[0];
    }

    /**
     * Returns null both when there is no identifier child and when the identifier reports that
     * every sub-identifier is resolved.
     */
    public StringToken getFirstUnresolvedSubId(SMIRepository smiRep) {
        int sz = this.jjtGetNumChildren();
        for (int i = 0; i < sz; i++) {
            if (this.jjtGetChild(i) instanceof SMIObjectIdentifier) {
                return ((SMIObjectIdentifier)this.jjtGetChild(i)).getFirstUnresolvedSubId(smiRep);
            }
        }
        return null;
    }

    public String getPrintableOid(SMIRepository smiRep) {
        String[] subids = getOid(smiRep);
        StringBuffer buf = new StringBuffer();
        // Puts a dot only between elements; for example, {"1","3","6"} becomes "1.3.6".
        for (int i=0; i<subids.length; i++) {
            buf.append(subids[i]);
            if (i+1 < subids.length) {
                buf.append(".");
            }
        }
        return buf.toString();
    }
}
