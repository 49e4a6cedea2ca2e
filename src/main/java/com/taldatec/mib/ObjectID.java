package com.taldatec.mib;

import com.taldatec.smi.IObjectID;
import com.taldatec.smi.ext.SMIObjectID;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Title: ObjectID Description: This class represents a sequence of numbers
 * (sub-IDs) which enumerate the branches of the object identifier tree to reach
 * a specific MIB object. Each MIB object has an object identifier value which is
 * used for protocol transmissions. The Network Management Subsystem uses this
 * object identifier value to perform an association to its user defined
 * counterpart.
 * 
 */
public class ObjectID implements Serializable, SMIObjectID, Comparable {
    public final static long serialVersionUID = 1000;

    protected String oid;

    protected int hash = -1;

    protected int size = -1;

    protected long[] subIDs = null;

    public ObjectID() {
        oid = "";
        size = 0;
        hash = 0;
    }

    public ObjectID(String oid) {
        set(oid);
    }

    public ObjectID(ObjectID other) {
        oid = other.oid;
        if (other.subIDs != null) {
            subIDs = new long[other.subIDs.length];
            System.arraycopy(other.subIDs, 0, this.subIDs, 0,
                    other.subIDs.length);
            size = subIDs.length;
            hash = other.hash;
        }
    }

    public ObjectID(IObjectID other) {
        this(other.toString());
    }

    public ObjectID(long[] oid) {
        subIDs = oid;
        this.oid = fromLongArray(oid);
        size = oid.length;
    }

    public ObjectID(int[] oid) {
        this.subIDs = new long[oid.length];
        for (int i = 0; i < oid.length; i++) {
            subIDs[i] = 0xFFFFFFFFL & oid[i];
        }
        this.oid = fromLongArray(this.subIDs);
        size = oid.length;
    }

    /**
     * Get the value of the object identifier. The result of this method call is
     * a string representation of a sequence of sub-ids enumerating an MIB
     * object.
     * 
     * <DL>
     * <DT>Example:</DT>
     * <DD>1.3.6.1.4.1.1.1</DD>
     * </DL>
     * 
     * @return The OID as string.
     */
    public String get() {
        return oid;
    }

    /**
     * Set the value of the object identifier. The string representation of a
     * sequence of sub-IDs enumerating an MIB object. The format of this
     * parameter is the same as described in the get () method.
     * 
     * <DL>
     * <DT>Example:</DT>
     * <DD>1.3.6.1.4.1.1.2</DD>
     * </DL>
     * 
     * @param oid
     *            The new object identifier as string.
     * @see ObjectID#get
     */
    public void set(String oid) {
        if (oid == null) {
            this.oid = "";
        } else {
            this.oid = oid;
        }
        hash = -1;
        this.hashCode();
        size = -1;
        subIDs = null;
    }

    /**
     * Return the number of sub-IDs that make up the oid.
     * 
     * @return the number of sub-IDs as int.
     */
    public int size() {
        if (size == -1) {
            StringTokenizer st = new StringTokenizer(oid, ".", false);
            size = st.countTokens();
        }
        return size;
    }

    /**
     * Assures that the long array version of this object ID is initialized.
     * @throws ObjectIDFormatException if this OID is no valid numeric OID.
     */
    private void needLongArray() throws ObjectIDFormatException {
        if (subIDs == null) {
            subIDs = toLongArray(oid);
            size = subIDs.length;
        }
    }
    
    /**
     * Appends a sub-ID to the end of this oid.
     * @param subid long
     */
    public void append(long subid) throws ObjectIDFormatException {
        needLongArray();
        if (subIDs != null) {
            long[] copy = new long[++size];
            System.arraycopy(subIDs, 0, copy, 0, size-1);
            copy[size-1] = subid;
            subIDs = copy;
        }
        if (oid.length() == 0) {
            oid = ""+subid;
        } else {
            oid += "."+subid;
        }
        hash = -1;
    }
    
    /**
     * Appends a sub-ID to the end of this oid.
     * @param other an ObjectID object that specifies a sub-ID
     */
    public void append(ObjectID other) {
        if ((other == null) || (other.size() == 0)) {
            return;
        }
        if ((subIDs != null) && (other.subIDs != null)) {
            long[] copy = new long[size + other.subIDs.length];
            System.arraycopy(subIDs, 0, copy, 0, subIDs.length);
            System.arraycopy(other.subIDs, 0, copy, subIDs.length, other.subIDs.length);
            subIDs = copy;
            size = copy.length;
        } else {
            subIDs = null;
            size = -1;
        }
        if (oid.length() == 0) {
            oid = other.oid;
        } else {
            oid += "."+other.oid;
        }
        hash = -1;
    }

    /**
     * Get a number of sub-ids of the object id, starting with the first.
     * 
     * @param len
     *            The number of sub-IDs to return Example: get ( 2 ) for object
     *            id 1.3.4.5 --> 1.3
     * @return ObjectID the object id prefix
     * @exception IndexOutOfBoundsException
     *                if len is greater than the number of sub-IDs
     */
    public ObjectID getPrefix(int len) throws ObjectIDFormatException {
        if (len <= 0) {
            return new ObjectID();
        }
        needLongArray();
        long[] array = new long[len];
        System.arraycopy(subIDs, 0, array, 0, len);
        return new ObjectID(array);
    }

    /**
     * Returns the last n sub IDs of this object ID.
     * 
     * @param len number of sub IDs to be returned
     * @return ObjectID with maximum len sub IDs.
     */
    public ObjectID getSuffix (int len) throws ObjectIDFormatException {
    	needLongArray();
        if ((subIDs.length-len) <= 0) {
            return new ObjectID(this);
        }
        long[] array = new long[len];
        System.arraycopy(subIDs, subIDs.length-len, array, 0, len);
        return new ObjectID(array);    
    }
    


    /**
     * Replace an existing sub-id with another value.
     * 
     * @param n
     *            The position in the sequence of sub-ids starting with 0
     * @param subid
     *            String The string to replace the specified sub-id
     */
    public void setSubID(int n, String subid) {
        StringTokenizer st = new StringTokenizer(oid, ".", false);
        String[] id = new String[st.countTokens()];

        if (n >= id.length) {
            return;
        }

        StringBuffer newValue = new StringBuffer();

        for (int i = 0; (i < n) && (i < id.length); i++) {
            newValue.append(st.nextToken());
            newValue.append(".");
        }
        newValue.append(subid);
        st.nextToken();

        while (st.hasMoreTokens()) {
            newValue.append(".");
            newValue.append(st.nextToken());
        }
        oid = newValue.toString();
        hash = -1;
        subIDs = null;
    }

    /**
     * Replace an existing sub-id with another value as long.
     * @param n the position of the sub ID.
     * @param id the new value of the sub ID.
     */
    public void setSubID(int n, long id) {
        if (subIDs != null) {
            subIDs[n] = id;
            oid = fromLongArray(subIDs);
            hash = -1;
        }
        else {
            setSubID(n, ""+id);
        }
    }


    /**
     * Return the value of an specified sub-id, starting with zero (i.e. the
     * first sub-ID 1 contained in (1.3.6.1.2.1....) is 0 and so on).
     * 
     * @param n
     *            The position of a sub-ID (i.e. getSubID(1) <=> 3)
     * @return A string representing the value of the n-th sub-ID, or null if
     *            n is not less than the number of sub-IDs.
     */
    public String getSubID(int n) {
        StringTokenizer st = new StringTokenizer(oid, ".", false);

        if (n >= st.countTokens()) {
            return null;
        }
        for (int i = 0; i < n; i++) {
            st.nextToken();
        }
        return st.nextToken();
    }

    /**
     * Return the value of an specified sub-id, starting with zero (i.e. the
     * first sub-ID 1 contained in (1.3.6.1.2.1....) is 0 and so on). (i.e.
     * getSubID(1) <=> 3)
     * 
     * @param n
     *            The position of a sub-ID
     * @return value The value of the n-th sub-ID as long.
     */
    public long getSubIDAsLong(int n) throws ObjectIDFormatException {
        needLongArray();
        return subIDs[n];
    }

    /**
     * Combine a string array together in dotted form.
     * 
     * @param array
     *            String[]
     * @return String
     */
    public static String fromArray(String[] array) {
        StringBuffer buf = new StringBuffer(64);
        for (int i = 0; i < array.length; i++) {
            buf.append(array[i]);
            if (i + 1 < array.length) {
                buf.append(".");
            }
        }
        return buf.toString();
    }

    /**
     * Combine a string array together in SMI form.
     * 
     * @param array
     *            String[]
     * @return String
     */
    public static String fromArrayToSMI(String[] array) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            buf.append(array[i]);
            if (i + 1 < array.length) {
                buf.append(" ");
            }
        }
        return buf.toString();
    }

    /**
     * Combine a long array together in dotted form.
     * 
     * @param array
     *            long[]
     * @return dotted form of oid as a string.
     */
    public static String fromLongArray(long[] array) {
        StringBuffer buf = new StringBuffer(array.length * 3);
        for (int i = 0; i < array.length; i++) {
            buf.append(array[i]);
            if (i + 1 < array.length) {
                buf.append(".");
            }
        }
        return buf.toString();
    }

    public long[] toLongArray() throws ObjectIDFormatException {
        return toLongArray(oid);
    }

    public long[] getLongArray() {
        try {
            return toLongArray();
        }
        catch (ObjectIDFormatException ex) {
            return null;
        }
    }
    
    
    /**
     * Split a dotted form of oid.
     * 
     * @return String[]
     */
    public static String[] toArray(String s) {
        StringTokenizer st = new StringTokenizer(s, ".", false);
        String[] id = new String[st.countTokens()];
        for (int i = 0; i < id.length; i++) {
            id[i] = st.nextToken();
        }

        return id;
    }

    /**
     * Split a dotted form of OID. Parts that start with ' and end on ' are
     * handled as full scale sub-OID.
     * 
     * @return long[]
     * @exception ObjectIDFormatException
     *                if any sub-identifier is not a valid numeric sub-ID.
     */
    public static long[] toLongArray(String s) throws ObjectIDFormatException {
        StringTokenizer st = new StringTokenizer(s, ".", true);
        int size = st.countTokens();
        long[] value = new long[size];
        size = 0;
        String t;
        StringBuffer buf = null;
        while (st.hasMoreTokens()) {
            t = st.nextToken();
            // OID part, that uses ' to enclose sub-OID
            if (buf == null && t.startsWith("'") ) {
                buf = new StringBuffer();
                t = t.substring(1);
            }
            if (buf != null && t.endsWith("'")) {
                buf.append(t.substring(0, t.length()-1));
                ObjectID o = ObjectID.asOID(buf.toString());
                long[] h = value;
                value = new long[st.countTokens() + h.length + o.size()];
                System.arraycopy(h, 0, value, 0, size);
                System.arraycopy(o.getLongArray(), 0, value, size, o.size());
                size += o.size();
                buf = null;
                continue;
            }
            else if (buf != null) {
                buf.append(t);
                continue;
            }
            if (!".".equals(t)) {
                try {
                    value[size++] = Long.parseLong(t);
                } 
                catch (NumberFormatException e) {
                    throw new ObjectIDFormatException();
                }
            }
        }
        if (size < value.length) {
            long[] h = value;
            value = new long[size];
            System.arraycopy(h, 0, value, 0, size);
        }
        return value;
    }

    /**
     * Return a dotted form of OID with the last sub ID removed.
     * 
     * @param s
     *            oid in dotted form.
     * @return String
     */
    public static String trim(String s) {
        int index = s.lastIndexOf(".");
        if (index >= 0) {
            return s.substring(0, index);
        } else {
            return "";
        }
    }

    /**
     * Return the ObjectID with the last sub ID removed.
     * 
     * @param id ObjectID
     * @return ObjectID
     */
    public static ObjectID trim(ObjectID id) {
        int index = id.toString().lastIndexOf('.');
        if (index >= 0) {
            return new ObjectID(id.toString().substring(0, index));
        } else {
            return new ObjectID();
        }
    }
    
    public IObjectID trim() {
        return ObjectID.trim(this);
    }

    /**
     * Return an all numeric sequence for an OID string (Replace '.' with '0').
     * 
     * @return String
     */
    public static String toNumSeq(String oid) {
        return oid.replace('.', '0');
    }

    
    /**
     * Return the last sub-ID of this ObjectID.
     * @return the last sub-ID.
     * @exception ObjectIDFormatException if this OID is not a numeric OID.
     */
    public long getLastSubID() throws ObjectIDFormatException {
    	needLongArray();
        return subIDs[subIDs.length-1];
    }
    
    /**
     * Get the last sub-ID of an oid string.
     * @param oid String
     * @return String the sub-ID from the input string.
     */
    public static String getLastSubID(String oid) {
        int index = oid.lastIndexOf(".");
        if (index >= 0) {
            return oid.substring(index + 1);
        } else {
            return oid;
        }
    }

    /**
     * Get the last sub-ID of an ObjectID.
     * @param oid ObjectID
     * @return ObjectID the sub-ID from the input object ID.
     */
    public static ObjectID getLastSubID(ObjectID oid) {
        int index = oid.toString().lastIndexOf(".");
        if (index >= 0) {
            return new ObjectID(oid.toString().substring(index + 1));
        } else {
            return oid;
        }
    }


    /**
     * Get a long hash code from an object id.
     * 
     * @param oid
     *            an object id
     * @return A hash value.
     * @exception ObjectIDFormatException
     *                if any sub-ID is no valid numeric sub-ID.
     */
    public static long longHashCode(String oid) throws ObjectIDFormatException {
        String seq = ObjectID.toNumSeq(oid);
        if (seq.length() == 0) {
            return 0;
        }
        BigInteger big;
        try {
            big = new BigInteger(seq);
        }
        catch (NumberFormatException nfe) {
            throw new ObjectIDFormatException();
        }
        return big.mod(BigInteger.valueOf(Long.MAX_VALUE)).longValue();
    }

    /**
     * Get a integer hash code from an object id.
     * 
     * @param oid
     *            an object id
     * @return A hash value.
     * @exception ObjectIDFormatException
     *                if any sub-ID is no valid numeric sub-ID.
     */
    public static int intHashCode(String oid) throws ObjectIDFormatException {
        String seq = ObjectID.toNumSeq(oid);
        if (seq.length() == 0) {
            return 0;
        }
        BigInteger big;
        try {
            big = new BigInteger(seq);
        }
        catch (NumberFormatException nfe) {
            throw new ObjectIDFormatException();
        }
        return big.mod(BigInteger.valueOf(Integer.MAX_VALUE)).intValue();
    }

    /**
     * Compares for equality with another object. Returns true, if
     * and only if the other object is an ObjectID and
     * represents the same oid as this.
     * @param o Object
     * @return boolean
     */
    public boolean equals(Object o) {
        if (o instanceof ObjectID) {
            return oid.equals(((ObjectID) o).oid);
        } else {
            return false;
        }
    }

    /**
     * Return the integer hash code value for this object
     * 
     * @return the hash code for this object
     */
    public int hashCode() {
        if (hash >= 0) {
            return hash;
        }
        try {
            hash = ObjectID.intHashCode(oid);
        }
        catch (ObjectIDFormatException oidf) {
            // cannot return any meaningful hash code here
            return 0;
        }
        return hash;
    }

    /**
     * Compares to another oid. Returns true, if and only if this oid is
     * semantically less than the other oid
     * 
     * @param other
     *            ObjectID
     * @return boolean
     */
    public boolean isLessThan(ObjectID other) throws ObjectIDFormatException {
        needLongArray();
        other.needLongArray();
        int min = subIDs.length > other.subIDs.length ? other.subIDs.length
                : subIDs.length;
        for (int i = 0; i < min; i++) {
            if (subIDs[i] != other.subIDs[i])
                return subIDs[i] < other.subIDs[i];
        }
        return subIDs.length < other.subIDs.length;
    }

    public boolean isLessThan(IObjectID o) {
        try {
            return isLessThan((ObjectID) o);
        }
        catch (Exception ex) {
            return false;
        }
    }

    /**
     * Returns true if an OID is 0 length
     * 
     * @return boolean
     */
    public boolean isEmpty() {
        return ((oid.length() == 0) || (oid.equals(".")));
    }

    /**
     * Returns true if this object identifier is the direct parent of the
     * specified object identifier.
     * 
     * @param aOID
     *            ObjectID
     * @return boolean
     */
    public boolean isParentOf(IObjectID aOID) {
        return (((aOID.size() - 1) == this.size())
                && (aOID.toString().startsWith(oid + ".")));
    }

    /**
     * Returns true if the specified object identifier starts with this object
     * ID.
     * 
     * @param aOID
     *            another object ID
     * @return boolean
     */
    public boolean isRootOf(IObjectID aOID) {
        return aOID.toString().startsWith(oid + ".");
    }

    /**
     * Returns true if this object identifier is a descendant of the specified
     * object identifier.
     * 
     * @param aOID
     *            ObjectID
     * @param aLevel
     *            int
     * @return boolean
     */
    public boolean isDescendantOf(IObjectID aOID, int aLevel) {
        return ((aOID.size() + aLevel) == this.size())
                && (oid.startsWith(aOID.toString() + "."));
    }

    /**
     * Returns true if this object identifier is a direct descendant of the
     * specified object identifier.
     * 
     * @param aOID
     *            ObjectID
     * @return boolean
     */
    public boolean isChildOf(IObjectID aOID) {
        return isDescendantOf(aOID, 1);
    }

    /**
     * Compares (this < aOID)
     * 
     * @param a
     *            ObjectID
     * @param b
     *            ObjectID
     * @return boolean
     */
    public static boolean compare(ObjectID a, ObjectID b) {
        return ObjectIDPredicate.instance.execute(a, b);
    }

    /**
     * Compare two ObjectIDs returning -1 if this is lexically less than o,
     * returning 0 if equal to o and returning 1 if this is lexically greater
     * than o. If o is not an ObjectID, -1 is returned.
     * 
     * @param o
     *            an ObjectID to be compared to this.
     * @return int -1, 0 or 1.
     */
    public int compareTo(Object o) {
        if (o instanceof ObjectID) {
            if (oid.equals(((ObjectID) o).oid)) {
                return 0;
            }

            if (compare(this, (ObjectID) o)) {
                return -1;
            } else {
                return 1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Creates a new oid object with an next ID:
     * 
     * Example:
     * 
     * nextPeer(1.2.3.4) --> 1.2.3.5
     * 
     * @return ObjectID
     */
    public ObjectID nextPeer() throws ObjectIDFormatException {
        return nextPeer(1);
    }

    /**
     * Creates a new oid object with an next ID:
     * 
     * Example:
     * 
     * nextPeer(1.2.3.4) --> 1.2.3.5
     * 
     * @return ObjectID
     */
    public ObjectID nextPeer(int increment) throws ObjectIDFormatException {
        needLongArray();
        long[] o = new long[subIDs.length]; 
        System.arraycopy(subIDs, 0, o, 0, subIDs.length);
        o[subIDs.length-1] += increment;
        return new ObjectID(o);
    }

    /**
     * Checks if this object ID makes up a valid OID string.
     * 
     * <DL>
     * <DT>Example:</DT>
     * <DD>1.3.6.1.3</DD>
     * <DD>1.3 .6 .1 4 5.6</DD>
     * <DD>entry.2 (entry would get resolved by a model.getObjectID("entry"))</DD>
     * </DL>
     * 
     * The last example is invalid in this context but would be valid in the
     * context of transformations which resolve unresolved sub-OID and recognize
     * "entry" as a placeholder for a OID number.
     * 
     * @return boolean true if oid is a numeric dotted sequence other false.
     */
    public boolean isValid() {
        if ((oid == null) || (oid.trim().length() == 0)) {
            return false;
        }
        for (int i = 0; i < oid.length(); i++) {
            if (Character.isDigit(oid.charAt(i)) || (oid.charAt(i) == '.')) {
                continue;
            }
            else if (oid.indexOf('\'') >= 0) {
            	try {
            		needLongArray();
            		return true;
            	}
            	catch (ObjectIDFormatException oidfe) {
            		return false;
            	}
            }
            else {
            	return false;
            }
        }
        return true;
    }

    /**
     * Get the first sub id that does not contain a number.
     * 
     * @return String or null if all sub ids are valid.
     */
    public String getFirstUnresolvedSubId() {
        StringTokenizer st = new StringTokenizer(oid, ".", false);
        String sid;
        while (st.hasMoreTokens()) {
            sid = st.nextToken();
            if ((sid.length() > 0) && !Character.isDigit(sid.charAt(0))) {
                return sid;
            }
        }
        return null;
    }

    /**
     * Returns a valid prefix of this object id. A valid prefix contains only
     * numerical elements (numerical sub ids).
     * 
     * @return ObjectID the valid prefix of this object id.
     */
    public ObjectID getValidPrefix() {
        StringTokenizer st = new StringTokenizer(oid, ".", false);
        String sid;
        long l;
        Vector v = new Vector();
        while (st.hasMoreTokens()) {
            sid = st.nextToken();
            try {
                l = Long.parseLong(sid);
                v.addElement(new Long(l));
            } catch (NumberFormatException nfe) {
                break;
            }
        }
        long[] ll = new long[v.size()];
        for (int i = 0; i < ll.length; i++) {
            ll[i] = ((Long) v.elementAt(i)).longValue();
        }
        return new ObjectID(ll);
    }

    /**
     * Return this object identifier in the ASN.1 notation.
     * 
     * @return String
     */
    public String toSMI() {
        StringBuffer buf = new StringBuffer("{");
        StringTokenizer st = new StringTokenizer(oid, ".", false);
        while (st.hasMoreTokens()) {
            buf.append(" " + st.nextToken() + " ");
        }
        buf.append("}");
        return buf.toString();
    }

    /**
     * Return this object identifier in the ASN.1 notation with one common
     * parent identifier.
     * 
     * <DL>
     * <DT>Example:</DT>
     * <DD>{ enterprises 1 2 3 4 }</DD>
     * </DL>
     * 
     * @param parent
     *            String
     * @return String
     */
    public String toSMI(String parent) {
        StringBuffer buf = new StringBuffer("{ ");
        buf.append(parent + " ");
        buf.append(oid.substring(oid.lastIndexOf(".") + 1));
        buf.append(" }");
        return buf.toString();
    }

    /**
     * Print the oid as SMI where the qualifying prefix of the OID is replaced
     * by the name of the closest object in the repository, that matches
     * parent's OID.
     * 
     * @param rep MIBRepository
     * @param mode int
     *            IObject.SMI_TEXT,...
     * @param parent the parent object if oid's prefix.
     * @param qualified String can specify a nested qualification string like
     *            "parent::child1:child2...."
     * @return String
     */
    public String toSMI(MIBRepository rep, int mode, MIBObject parent, String qualified) {
        try {
        	needLongArray();
            int diff = size - parent.getOid().size();
            StringBuffer buf = new StringBuffer("{ ");
            if (qualified != null) {
            	MIBObject.addObjectLink(mode, buf, qualified+"."+parent.getName());
            } else {
            	MIBObject.addObjectLink(mode, buf, parent.getName());
            }
            buf.append(' ');
            String oname;
            for (int i = size - diff; i < size; i++) {
            	oname = null;
            	// lookup name of suffix
            	if (i+1 < size) {
            		oname = rep.getObjectName (getPrefix(i+1));
            	}
            	if (oname != null) {
            		buf.append(oname);
            		buf.append('(');
            		buf.append(subIDs[i]);
            		buf.append(')');
            	}
            	else {
            		buf.append(subIDs[i]);
            	}
                buf.append(' ');
            }
            buf.append('}');
            return buf.toString();
        }
        catch (ObjectIDFormatException ex) {
        	return "{ "+oid+" }";
        }
    }

    /**
     * Print the oid as SMI where the qualifying prefix of the OID is replaced
     * by the name of the closest object in the repository, that matches
     * parent's OID.
     * 
     * @param mode int
     *            IObject.SMI_TEXT,...
     * @param parent the parent object if oid's prefix.
     * @param qualified String can specify a nested qualification string like
     *            "parent::child1:child2...."
     * @return String
     */
    public String toSMI(int mode, MIBObject parent, String qualified) {
        try {
        	needLongArray();
            int diff = size - parent.getOid().size();
            StringBuffer buf = new StringBuffer("{ ");
            if (qualified != null) {
            	MIBObject.addObjectLink(mode, buf, qualified+"."+parent.getName());
            } else {
            	MIBObject.addObjectLink(mode, buf, parent.getName());
            }
            buf.append(' ');
            for (int i = size - diff; i < size; i++) {
            	buf.append(subIDs[i]);
            	buf.append(' ');
            }
            buf.append('}');
            return buf.toString();
        }
        catch (ObjectIDFormatException ex) {
        	return "{ "+oid+" }";
        }
    }

    /**
     * Return the object ID as string.
     * 
     * @return String
     */
    public String toString() {
        return oid;
    }

    /**
     * Returns true if the given string makes up a identifier (as it must
     * start with a letter and may only contain letters or numbers.
     * @param lastName String
     * @return boolean
     */
    static public boolean isIdentifier(String lastName) {
        if (lastName.length() <= 0
                || !Character.isLetter(lastName.charAt(0))
                || lastName.indexOf("--") >= 0) {
            return false;
        }
        char[] a = lastName.toCharArray();
        for (int i = 1; i < a.length; i++) {
            if (!Character.isLetterOrDigit(a[i])
                    && (i < a.length && a[i] != '-')) {
                return false;
            }
        }
        return true;
    }

    /**
     * Return an OID representing the contents of a String. Each element if the
     * input is represent by one character.
     * @param aString String
     * @return ObjectID
     */
    public static ObjectID asOID(String aString) {
        long[] l = new long[aString.length()];
        for (int i = 0; i < aString.length(); i++) {
            l[i] = (aString.charAt(i) & 0xFF);
        }
        return new ObjectID(l);
    }

    /**
     * Return an OID representing a byte array. Each element if the byte array
     * is represent by one character.
     * 
     * @param bytes byte[]
     * @return ObjectID
     */
    public static ObjectID asOID(byte[] bytes) {
        long[] l = new long[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            l[i] = (bytes[i] & 0xFF);
        }
        return new ObjectID(l);
    }

    /**
     * @return String
     * @throws ObjectIDFormatException
     *            if this OID is not a numeric OID.
     */
    public String asString() throws ObjectIDFormatException {
        needLongArray();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < subIDs.length; i++) {
            buf.append((char) subIDs[i]);
        }
        return buf.toString();
    }

    /**
     * Returns a byte array as representation of this object ID.
     * 
     * @return byte[]
     */
    public byte[] asByteArray() throws ObjectIDFormatException {
        needLongArray();
        byte[] b = new byte[subIDs.length];
        for (int i = 0; i < subIDs.length; i++) {
            b[i] = (byte) subIDs[i];
        }
        return b;
    }

    /**
     * Returns an integer array as representation of this object ID.
     * @return int[]
     */
    public int[] asIntArray() throws ObjectIDFormatException {
        needLongArray();
        int[] b = new int[subIDs.length];
        for (int i = 0; i < subIDs.length; i++) {
            b[i] = (int) subIDs[i] & 0xFFFFFFFF;
        }
        return b;
    }

    /**
     * Checks if this OID and the other OID have the same prefix of continous
     * numbers.
     * 
     * @param other
     *            ObjectID
     * @return boolean
     */
    public boolean isPeerOf(ObjectID other) {
        if (size() == other.size()) {
            if (size <= 1) {
                return true;
            }
            try {
                needLongArray();
                other.needLongArray();
            }
            catch (ObjectIDFormatException ex) {
                return false;
            }
            for (int i = 0; i < (size - 1); i++) {
                if (subIDs[i] != other.subIDs[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns a sub identifiers of this object identifier as List of strings.
     * @return List
     */
    public List getSubIdentifiers() {
    	StringTokenizer st = new StringTokenizer(oid, ".");
    	Vector v = new Vector(st.countTokens()+1);
    	while (st.hasMoreTokens()) {
    		v.add(st.nextToken());
    	}
    	return v;
    }

    public String getLastSubIdentifier() {
        if (subIDs != null) {
            try {
                return ""+getLastSubID();
            }
            catch (Exception ex) {
                return null;
            }
        }
        if (size() > 0) {
            return ObjectID.getLastSubID(oid);
        }
        else {
            return null;
        }
    }
}
