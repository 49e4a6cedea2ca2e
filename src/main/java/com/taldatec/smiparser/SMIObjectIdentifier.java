/*
 * An object identifier value node whose children are SMIObjectEntry components. createOid turns
 * these children into sub-identifier tokens. When a named component is known to the repository,
 * the tokens gathered so far are replaced with that object's numeric sub-identifiers. A named
 * identifier that resolves fully is registered with the repository as a known object. An
 * unresolved one is recorded there as pending, and its cached arrays are cleared so that a later
 * call builds them again. getOid and getFirstUnresolvedSubId return early when the oid cache is
 * set.
 */
package com.taldatec.smiparser;

import com.taldatec.mib.MIBObject;
import com.taldatec.mib.ObjectID;

import java.util.ArrayList;

public class SMIObjectIdentifier extends SimpleNode {
    private StringToken name;
    private StringToken[] tokenOid;
    private String[] oid;

    public static final int ID = SMINodeTypes.OBJECT_ID;

    public SMIObjectIdentifier() {
        super(SMINodeTypes.OBJECT_ID);
        // An empty name marks an anonymous identifier, and createOid then skips every repository
        // call.
        name = new StringToken("", null);
    }

    public SMIObjectIdentifier(StringToken name) {
        super(SMINodeTypes.OBJECT_ID);
        this.name = name;
        this.oid = null;
    }

    public long size() { return jjtGetNumChildren(); }

    /**
     * Returns the cached oid when it is set; otherwise createOid computes it and usually fills the
     * cache. For a named identifier that stays unresolved, the result still holds the unknown
     * names as text, and nothing is cached.
     */
    public final String[] getOid(SMIRepository smiRep) {
        if (oid == null) {
            return buildOid(createOid(smiRep));
        }
        else {
            return oid;
        }
    }

    public String getName() { return name.string; }

    /**
     * Joins the token strings with dots; for example, tokens 1, 3, 6 give "1.3.6".
     */
    public static final ObjectID buildObjectID(StringToken[] tokenOid) {
        StringBuffer buf = new StringBuffer(128);
        for (int j=0; j<tokenOid.length; j++) {
            if (j > 0) {
                buf.append('.');
            }
            buf.append(tokenOid[j].string);
        }
        return new ObjectID(buf.toString());
    }

    /**
     * Needs tokenOid to have been filled by createOid. The field is null before that call and
     * after a named identifier fails to resolve.
     */
    public final ObjectID buildObjectID() {
        return buildObjectID(tokenOid);
    }

    public static String[] buildOid(StringToken[] oid) {
        String[] o = new String[oid.length];
        for (int j=0; j<o.length; j++) {
            o[j] = oid[j].string;
        }
        return o;
    }

    public StringToken[] createOid(SMIRepository smiRep) {
        boolean resolved = true;
        int sz = this.jjtGetNumChildren();
        ArrayList v = new ArrayList();
        for (int i=0; i<sz; i++) {
            // Every child is cast to SMIObjectEntry, so any other child type throws
            // ClassCastException.
            SMIObjectEntry entry = (SMIObjectEntry)this.jjtGetChild(i);
            String subid = entry.getSubID();
            String subName = entry.getName();
            if (subid == null) {
                ObjectID foid = smiRep.getObjectID(subName);
                if (foid != null) {
                    v = new ArrayList();
                    String[] subids = SMIObjectIdentifier.fromString(
                            foid.toString());
                    for (int k=0; k<subids.length; k++) {
                        v.add(new StringToken(subids[k],null));
                    }
                }
                else {
                    resolved = false;
                    // The unknown name is kept as text together with its source token, so
                    // getFirstUnresolvedSubId can later return it with its location.
                    v.add(new StringToken(subName, entry.getNameToken()));
                }
            }
            else {
                v.add(new StringToken(subid,null));
            }
        }
        tokenOid = (StringToken[])
                v.toArray(new StringToken[v.size()]);
        oid = buildOid(tokenOid);
        // Only named identifiers read or change the repository.
        if (!"".equals(name.string)) {
            if (!resolved) {
                smiRep.addUnresolvedName(tokenOid, name);
                // Hands back the partial tokens but clears the caches, so the next getOid or
                // getFirstUnresolvedSubId call tries to resolve again.
                StringToken[] tempOid = tokenOid;
                tokenOid = null;
                oid = null;
                return tempOid;
            }
            else {
                try {
                    // A SMIParseException from registration is ignored, and checkUnresolved still
                    // runs.
                    smiRep.addKnownObject(new MIBObject(buildObjectID(),
                            name.string));
                }
                catch (SMIParseException pex) {}
                smiRep.checkUnresolved(name, tokenOid);
            }
        }
        return tokenOid;
    }

    /**
     * Returns null at once when the oid is cached. Otherwise it rebuilds through createOid, which
     * may register or record the identifier in the repository, and returns the first token with a
     * non-digit character, meaning a name that did not resolve. An empty token counts as resolved.
     */
    public StringToken getFirstUnresolvedSubId(SMIRepository smiRep) {
        if (oid != null) {
            return null;
        }
        StringToken[] tempOid = createOid(smiRep);
        for (int i=0; i<tempOid.length; i++) {
            for (int j=0; j<tempOid[i].string.length(); j++) {
                if (!Character.isDigit(tempOid[i].string.charAt(j))) {
                    return tempOid[i];
                }
            }
        }
        return null;
    }

    public static String toString(String[] array) {
        return ObjectID.fromArray(array);
    }

    /**
     * Converts the sub identifier array to its SMI string form.
     * @param array the sub identifier array
     * @return the SMI form of the object identifier.
     */
    public static String toSMI(String[] array) {
        return ObjectID.fromArrayToSMI(array);
    }

    public static String[] fromString(String s) {
        return ObjectID.toArray(s);
    }

    public String toString() {
        // Uses the cached oid, which is null before createOid runs and after a failed named
        // resolution.
        return ObjectID.fromArray(oid);
    }
}
