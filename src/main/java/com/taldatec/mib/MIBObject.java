/*
 * Models one entry of an SMI MIB module: its name, object identifier, status, description,
 * reference, module number and source comments. It can be built from any IObject and writes itself
 * back out as SMI text, either plain or as HTML. toSMI drives the output. It emits navigation
 * comments, the leading comment, the name and keyword, the clauses from getSMIDefBegin when the
 * entry is an OBJECT-IDENTITY, and finally getSMIDefEnd, which asks a MIBRepository for the parent
 * to build the ::= clause. In HTML mode a comparison partner held in userObject causes differing
 * parts to be underlined. The static helpers for quoting, trimming and line formatting are shared
 * with other types, and deserialization draws a fresh id from a shared static counter.
 */
package com.taldatec.mib;

import com.taldatec.smi.IObject;
import com.taldatec.smi.IObjectID;
import com.taldatec.smi.ext.SMIObject;
import com.taldatec.smiparser.SMI;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * The <code>MIBObject</code> is the parent of all object entries in an SMI MIB
 * file.
 */
public class MIBObject implements Serializable, SMIObject {

  public static final long serialVersionUID = 1000L;

  public String name;
  protected String descr;
  protected String reference;
  protected String status;
  /**
   * Stays null when the copy constructor's source has no object ID; compareTo and hashCode test
   * for null before using it.
   */
  protected ObjectID oid;
  // moduleID is a number indicating the MIB module, that includes this entry.
  public Integer moduleID = new Integer(-1);  // unknown
  /**
   * Transient, so it is null after deserialization; comparable only uses it when it is a
   * CompareResult.
   */
  public transient Object userObject = null;//userObject normally is of type CompareResult
  /**
   * Starts as OBJECT_NAME and switches to OBJECT_IDENTITY once setStatus receives a non-empty
   * status; toSMI and isStructural choose their output from it.
   */
  private int type = OBJECT_NAME;

  // comment extracted from original MIB source code
  protected String asn1Comment;

  /**
   * Zero means unreleased; any positive value makes isReleased true.
   */
  protected int released = 0; // no version

  /**
   * Null until set, which hasSequenceID reports.
   */
  protected Integer sequenceID;
  /**
   * The constructors do not draw this from the counter: the copy constructor copies it from a
   * MIBObject source, and readObject assigns a fresh value after deserialization.
   */
  protected int id; // individual id

  // inline comment placed before the ::= clause
  protected String   asn1CommentInline;

  /**
   * The platform specific line separator.
   */
  protected static String lineSeparator =
      System.getProperty("line.separator", "\n");

  /**
   * The initializer calls nextID while the field is still 0, so the call returns 0 and bumps the
   * field to 1, and then the assignment stores the returned 0. The counter therefore starts at 0.
   */
  protected static int nextID = nextID();

  public final static String getLineSeparator() { return lineSeparator; }

  /**
   * Synchronized so that concurrent deserializations get distinct ids; it returns the current
   * value and then increments it.
   */
  protected static synchronized int nextID() {
    return nextID++;
  }

  public MIBObject() {
    oid = new ObjectID();
  }

  /**
   * Copies through the printable OID string, so the new ObjectID is built rather than shared.
   * Description, reference and status are copied only when present and otherwise stay null.
   * userObject, released, sequenceID and id are carried over only from MIBObject sources. The
   * inline comment goes through setInlineComment, so a blank comment becomes null.
   */
  public MIBObject(IObject o) {
    if (o.getObjectID() != null) {
      oid = new ObjectID(o.getPrintableOid());
    }
    name = o.getName();
    if (o.hasDescription()) {
      descr = o.getDescription();
    }
    if (o.hasReference()) {
      reference = o.getReference();
    }
    if (o.hasStatus()) {
      status = o.getStatus();
    }
    moduleID = new Integer(o.getModuleID().intValue());
    if (o instanceof MIBObject) {
      MIBObject mo = (MIBObject)o;
      if (mo.userObject != null) {
        userObject = mo.userObject;
      }
      released = mo.released;
      sequenceID = mo.sequenceID;
      id = mo.id;
    }
    type = o.getType();
    asn1Comment = o.getComment();
    setInlineComment(o.getInlineComment());
  }

  public MIBObject(String name) {
    // A module ID of -1 marks the module as unknown, which makes hasValidModuleID false.
    this(new ObjectID(), name, new Integer(-1));
  }

  public MIBObject(Object moduleID) {
    // The argument is cast to Integer, so any other type throws ClassCastException; the name stays
    // null.
    this(new ObjectID(), null, (Integer)moduleID);
  }

  public MIBObject(ObjectID oid, String name) {
    this(oid, name, new Integer(-1));
  }

  public MIBObject(String name, Integer moduleID) {
    this(new ObjectID(), name, moduleID);
  }

  /**
   * The constructor chain ends here; type is reset to OBJECT_NAME even though it was already
   * initialised that way.
   */
  public MIBObject(ObjectID oid, String name, Integer moduleID) {
    this.moduleID = moduleID;
    this.oid = oid;
    this.name = name;
    this.type = OBJECT_NAME;
  }

  /**
   * Orders by OID when this object has one, otherwise by name. The cast throws for arguments that
   * are not MIBObjects.
   */
  public int compareTo(Object o) {
    MIBObject other = (MIBObject)o;
    if (getOid() != null) {
      return getOid().compareTo(other.getOid());
    }
    return getName().compareTo(other.getName());
  }

  /**
   * Built with the IObject copy constructor, so the copy holds this object's fields but its
   * runtime class is MIBObject.
   */
  public MIBObject getClone() {
    return new MIBObject(this);
  }

  public IObject getDeepClone() {
    // No deeper than getClone: the copy constructor rebuilds the OID from its string and copies
    // references for everything else.
    return getClone();
  }

  /**
   * type is used as an index into SMI.ENTRY_TYPES.
   */
  public String getTypeString() { return SMI.ENTRY_TYPES[type]; }

  public int getType() { return type; }

  /**
   * Only a non-empty status turns the entry into an OBJECT_IDENTITY. A later null or empty status
   * leaves type unchanged and does not switch it back.
   */
  public void setStatus(String status) {
    this.status = status;
    if (this.status != null) {
      if (this.status.length() > 0) {
        this.type = OBJECT_IDENTITY;
      }
    }
  }

  public String getStatus() { return status; }

  public boolean hasStatus() { return (status != null); }

  /**
   * Returns a module ID as an <code>Integer</code> object.
   * @return     a module ID as an <code>Integer</code> object.
   */
  public final Integer getModuleID() {
    return moduleID;
  }

  public final void setModuleID(Integer id) {
    moduleID = id;
  }

  public final boolean hasValidModuleID() {
    // True for zero and above; the -1 default used by the constructors counts as invalid.
    return (moduleID.intValue() >= 0);
  }

  /**
   * Sets the name of this MIB object (entry).
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Returns the name (here descriptor) of this MIB object (entry).
   */
  public String getName() { return name; }

  public void setDescription(String descr) { this.descr = descr; }

  public String getDescription() { return descr; }

  /**
   * Unboxes each Character into a char array. A null array clears the description.
   */
  public void setDescrAsChars(Character[] d) {
    if (d!= null) {
      char[] c = new char[d.length];
      for (int i = 0; i < d.length; i++) {
        c[i] = d[i].charValue();
      }
      descr = new String(c);
    }
    else {
      descr = null;
    }
  }

  public final boolean hasDescription() { return (descr != null); }

  public final boolean hasReference() { return (reference != null); }

  /**
   * The reverse of setDescrAsChars: it returns null for a null description and otherwise returns
   * one boxed Character per char.
   */
  public Character[] getDescrAsChars() {
    if (descr == null) {
      return null;
    }
    char[] dest = new char[descr.length()];
    descr.getChars(0, descr.length(), dest, 0);
    Character[] r = new Character[dest.length];
    for (int i = 0; i < r.length; i++) {
      r[i] = new Character(dest[i]);
    }
    return r;
  }

  public final void setReference(String ref) { reference = ref; }

  public final String getReference() { return reference; }

  public final void setOid(ObjectID oid) { this.oid = oid; }

  public final void setOid(String oid_str) { this.oid = new ObjectID(oid_str); }

  public final ObjectID getOid() { return oid; }

  public final IObjectID getObjectID() { return oid; }

  public final String getPrintableOid() {return oid.toString(); }

  /**
   * Gets a sequence ID that reflects the original order in the SMI file.
   * @return a sequential ID that has been set when loading MIB objects from
   * an SMI/MIB file.
   */
  public final Integer getSequenceID() { return sequenceID; }

  public final boolean hasSequenceID() { return (sequenceID != null); }

  public final void setSequenceID(Integer sequenceID) {
    this.sequenceID = sequenceID;
  }

  /**
   * Produces the SMI definition part of an SMI object.
   * @return a string suitable for inclusion into an SMI MIB module.
   */
  protected String getSMIDefBegin(int mode, String lineSeparator) {
    // c is non-null only in HTML mode with a same-class comparison partner, and only then are
    // differences underlined. The buffer starts with a tab, and each clause ends with the line
    // separator.
    MIBObject c = comparable(mode);
    StringBuffer buf = new StringBuffer("\t");
    addKeyWord(mode, buf, "STATUS  ");
    // A missing or empty status is written as current.
    if ((status == null) || (status.length() == 0)) {
      buf.append("current");
    }
    else {
      // For SMIv2 output the status is converted and never underlined; otherwise it is underlined
      // when it differs from the partner's status.
      if (mode == SMI.TO_SMI_V2) {
        buf.append(SMI.convertStatusToSMIv2(status));
      }
      else {
        if ((c != null) && (c.status != null) && (!c.status.equals(status))) {
          buf.append("<u>");
        }
        buf.append(status);
        if ((c != null) && (c.status != null) && (!c.status.equals(status))) {
          buf.append("</u>");
        }
      }
    }
    buf.append(lineSeparator);
    buf.append("\t");
    addKeyWord(mode, buf, "DESCRIPTION");
    // A null description prints an empty quoted string on the keyword's line instead of an
    // indented block.
    if (descr == null) {
      buf.append(" \"\"" + lineSeparator);
    }
    else {
      buf.append(lineSeparator);
      // The partner's description is formatted the same way, so identical text compares equal and
      // is not underlined.
      addText(lineSeparator, mode, buf,
              formatLines("\t\t", descr),
              (c == null) ? null : formatLines("\t\t", c.descr));
      buf.append(lineSeparator);
    }
    // Subclasses can insert clauses between DESCRIPTION and REFERENCE; the base hook returns null,
    // which appends nothing.
    String s = getSMIBeforeReference(mode, lineSeparator, c);
    if (s != null) {
      buf.append(s);
    }
    // The whole REFERENCE clause is omitted when there is no reference.
    if (reference != null) {
      buf.append("\t");
      addKeyWord(mode, buf, "REFERENCE");
      buf.append(lineSeparator);
      addText(lineSeparator, mode, buf,
              formatLines("\t\t", reference),
              (c == null) ? null : formatLines("\t\t", c.reference));
      buf.append(lineSeparator);
    }
    return buf.toString();
  }

  protected String getSMIBeforeReference(int mode, String lineSeparator,
                                         MIBObject comp) {
    return null;
  }

  /**
   * Calculates the minimum whitespace prefix of a string.
   * @param lines a string that contains multiple lines.
   * @param countFirstLine indicates whether the first line is also be counted.
   * @return the minimum number of leading whitespace characters of the
   * counted lines.
   */
  public static int minWhiteSpacePrefix(String lines, boolean countFirstLine) {
    // The result starts at Integer.MAX_VALUE and is returned unchanged when no counted line has a
    // non-whitespace character. Empty and whitespace-only lines never lower it, and the loop stops
    // once it reaches 0. Example: for "a\n   b\n  c" with countFirstLine false, "a" is skipped, "
    // b" gives 3 and "  c" gives 2, so the result is 2.
    int min = Integer.MAX_VALUE;
    StringTokenizer st = new StringTokenizer(lines, "\r\n");
    if (st.hasMoreTokens() && !countFirstLine) {
      st.nextToken(); // skip first token
    }
    while ((min > 0) && st.hasMoreTokens()) {
      String s = st.nextToken();
      for (int i = 0; (i < s.length()) && (i < min); i++) {
        if (!Character.isWhitespace(s.charAt(i))) {
          min = i;
          break;
        }
      }
    }
    return min;
  }

  /**
   * Removes superfluous whitespace at the beginning of each line.
   * @param lines the original multi-line string.
   * @return the trimmed multi-line string.
   */
  public static String trimLines(String lines) {
    // Strips the quotes and trims the first line completely. Later lines lose trailing whitespace
    // and the common indent of the lines after the first, and the result is quoted again. Example:
    // "\"Text\n    more\n    end\"" becomes "\"Text\nmore\nend\"". Text that ends up empty comes
    // back as null from getQuotedString.
    lines = getUnquotedString(lines);
    int min = minWhiteSpacePrefix(lines, false);
    // Separators are returned as tokens so that addStringWithInternalLineSeparation can normalise
    // them to "\n".
    StringTokenizer st = new StringTokenizer(lines, "\r\n", true);
    StringBuffer buf = new StringBuffer();
    boolean first = true;
    while (st.hasMoreTokens()) {
      String s = st.nextToken();
      s = addStringWithInternalLineSeparation(buf, s, st);
      if (s == null) {
        continue;
      }
      if (!first) {
        // cut trailing whitespace
        s = cutTrailingWhiteSpaces(s);
      }
      if (first) {
        buf.append(s.trim());
        first = false;
      }
      else {
        // Lines no longer than the common indent are kept as they are.
        if (s.length() > min) {
          buf.append(s.substring(min));
        }
        else {
          buf.append(s);
        }
      }
    }
    return getQuotedString(buf.toString());
  }

  /**
   * A string made only of whitespace yields the empty string.
   */
  protected static String cutTrailingWhiteSpaces(String s) {
    for (int i = s.length() - 1; i >= 0; i--) {
      if (!Character.isWhitespace(s.charAt(i))) {
        return s.substring(0, i + 1);
      }
    }
    return "";
  }

  /**
   * Prepends the specified prefix to each line.
   * @param prefix the prefix ot be added at the beginning of each line.
   * @param lines  the original multi-line string.
   * @return the formatted multi-line string.
   */
  public static String formatLines(String prefix, String lines) {
    // Null becomes the prefix followed by an empty quoted string. The text is split on "\n" only,
    // so a "\r" stays inside a line, and newline tokens get no prefix. Example: prefix "\t\t" and
    // "a\n\nb" give "\t\ta\n\n\t\tb".
    if (lines == null) {
      return prefix + "\"\"";
    }
    StringTokenizer st = new StringTokenizer(lines, "\n", true);
    StringBuffer buf = new StringBuffer();
    while (st.hasMoreTokens()) {
      String s = st.nextToken();
      if (s.equals("\n")) {
        buf.append(s);
      }
      else {
        buf.append(prefix + s);
      }
    }
    return buf.toString();
  }

  /**
   * Each item gets the prefix; a comma and a line separator go between items but not after the
   * last one. With HTML_LINKED each name becomes a link to the anchor of the same name.
   */
  public static String formatObjectRefs(int mode, String prefix, Iterator en,
                                        String lineSeparator) {
    StringBuffer buf = new StringBuffer();
    while (en.hasNext()) {
      String s = en.next().toString();
      buf.append(prefix);
      if ((mode & SMI.HTML_LINKED) > 0) {
        buf.append("<a href=\"#" + s + "\">" + s + "</a>");
      }
      else {
        buf.append(s);
      }
      if (en.hasNext()) {
        buf.append(",");
        buf.append(lineSeparator);
      }
    }
    return buf.toString();
  }

  /**
   * Returns the end form entry definition as a string
   * @return the end form entry definition as a string
   */
  protected String getSMIDefEnd(int mode, MIBRepository rep,
                                String inlineComment, String lineSeparator) {
    // inlineComment is expected to be this object's inline comment, as toSMI passes it, because
    // the branch is chosen by hasInlineComment.
    StringBuffer buf = new StringBuffer();
    if (hasInlineComment()) {
      // An OBJECT_NAME entry without WITH_COMMENTS has no line break after its keyword, so one is
      // added here before the comment.
      if ((getType() == OBJECT_NAME) && ((mode & SMI.WITH_COMMENTS) <= 0)) {
        buf.append(lineSeparator);
      }
      addComment(mode, buf, formatLines("\t", inlineComment.trim()),
                 lineSeparator);
      buf.append(lineSeparator);
    }
    // With WITH_COMMENTS a "-- <oid>" comment is added unless the inline comment already ends with
    // it. In inline mode the comment is closed with " --" so that ::= can follow on the same line;
    // otherwise the comment gets its own line and ::= goes on the next tab-indented line.
    if ((mode & SMI.WITH_COMMENTS) > 0) {
      String c = "-- " + getPrintableOid();
      if ((mode & SMI.INLINE_COMMENTS) > 0) {
        if (!hasInlineComment() ||
            (!inlineComment.trim().endsWith(c) &&
             !inlineComment.trim().endsWith(c + " --"))) {
          c = c + " --";
          addComment(mode, buf, c + " ", lineSeparator);
          buf.append(' ');
        }
        else {
          buf.append('\t');
        }
      }
      else {
        if (!hasInlineComment() || !inlineComment.trim().endsWith(c)) {
          buf.append('\t');
          addComment(mode, buf, c, lineSeparator);
          buf.append(lineSeparator);
          buf.append('\t');
        }
      }
    }
    else {
      buf.append("\t");
    }
    addKeyWord(mode, buf, "::= ");
    // Without a parent only the leaf of the OID is printed.
    MIBObject parent = rep.getParent(this);
    if (parent == null) {
      buf.append(getOid().toSMI()); // no parent, print only leaf at OID
    }
    else {
      // For a MIBModule whose parent is in its own module, parents are climbed until one from
      // another module is found; if none exists, only the leaf is printed.
      if ((this instanceof MIBModule) &&
          (getModuleID().equals(parent.getModuleID()))) {
        // get external parent
        while ((parent != null) && (getModuleID().equals(parent.getModuleID()))) {
          parent = rep.getParent(parent);
        }
        if (parent == null) {
          buf.append(getOid().toSMI()); // no parent, print only leaf at OID
        }
        else {
          buf.append(genSMIOidDef(mode, parent, rep));
        }
      }
      else {
        buf.append(genSMIOidDef(mode, parent, rep));
      }
    }

    buf.append(lineSeparator);
    return buf.toString();
  }

  private String genSMIOidDef(int mode, MIBObject parent,
                                            MIBRepository rep) {
    // When the parent's name is shared by several objects in the repository, the parent's module
    // name is passed so the reference can be qualified; if no module name is known, it falls back
    // to unqualified.
    MIBObject[] parents = rep.getObjectsByName(parent.getName());
    if ((parents != null) && (parents.length > 1)) {
      String m = rep.getModuleName(parent.getModuleID());
      if (m == null) {
        return getOid().toSMI(rep, mode, parent, null);
      }
      else {
        return getOid().toSMI(rep, mode, parent, m);
      }
    }
    else {
      return getOid().toSMI(rep, mode, parent, null);
    }
  }

  /**
   * Underlines s only in HTML mode and only when a differing original os is given; otherwise it
   * appends s plainly.
   */
  public static void addString(int mode, StringBuffer buf, String s,
                                  String os) {
    if ((mode & SMI.HTML) > 0) {
      if ((os == null) || os.equals(s)) {
        buf.append(s);
      }
      else {
        buf.append("<u>");
        buf.append(s);
        buf.append("</u>");
      }
    }
    else {
      buf.append(s);
    }
  }

  public String getNavigationLink(int mode, MIBRepository rep,
                                    String lineSeparator) {
    StringBuffer buf = new StringBuffer();
    addNavigationLinks(this, mode, buf, rep, lineSeparator);
    return buf.toString();
  }

  /**
   * Returns the module name when the repository holds more than one object with this name, and
   * null when the plain name is enough.
   */
  private static String needsFullQualification(MIBRepository rep, MIBObject o) {
    if (rep.getObjectsByName(o.getName()).length > 1) {
      return rep.getModuleName(o.getModuleID());
    }
    else {
      return null;
    }
  }

  /**
   * Works only when NAVIGATION_LINKS is set. It builds Parent, Previous and Next comment lines
   * from the repository, and each line appears only when that neighbour exists. Ambiguous names
   * are written as module.name.
   */
  public static void addNavigationLinks(MIBObject o, int mode, StringBuffer buf,
                                           MIBRepository rep,
                                           String lineSeparator) {
    if ((mode & SMI.NAVIGATION_LINKS) > 0) {
      StringBuffer nbuf = new StringBuffer();
      MIBObject parent = rep.getParent(o);
      if (parent != null) {
        nbuf.append("-- ");
        nbuf.append("Parent:   ");
        String m = needsFullQualification(rep, parent);
        if (m != null) {
          addObjectLink(mode, nbuf, m + "." + parent.getName());
        }
        else {
          addObjectLink(mode, nbuf, parent.getName());
        }
        nbuf.append(lineSeparator);
      }
      MIBObject prev = rep.getPrevObject(o.getOid());
      if (prev != null) {
        nbuf.append("-- Previous: ");
        String m = needsFullQualification(rep, prev);
        if (m != null) {
          addObjectLink(mode, nbuf, m + "." + prev.getName());
        }
        else {
          addObjectLink(mode, nbuf, prev.getName());
        }
        MIBObject prevs = rep.getPrevSibblingObject(o.getOid());
        // The sibling is shown only when its name differs from the neighbour already listed.
        if ((prevs != null) && (!prevs.getName().equals(prev.getName()))) {
          nbuf.append(" - Sibbling: ");
          m = needsFullQualification(rep, prevs);
          if (m != null) {
            addObjectLink(mode, nbuf, m + "." + prevs.getName());
          }
          else {
            addObjectLink(mode, nbuf, prevs.getName());
          }
        }
        nbuf.append(lineSeparator);
      }
      MIBObject next = rep.getNextObject(o.getOid());
      if (next != null) {
        nbuf.append("-- Next:     ");
        String m = needsFullQualification(rep, next);
        if (m != null) {
          addObjectLink(mode, nbuf, m + "." + next.getName());
        }
        else {
          addObjectLink(mode, nbuf, next.getName());
        }
        MIBObject nexts = rep.getNextSibblingObject(o.getOid());
        if ((nexts != null) && (!nexts.getName().equals(next.getName()))) {
          nbuf.append(" - Sibbling: ");
          m = needsFullQualification(rep, nexts);
          if (m != null) {
            addObjectLink(mode, nbuf, m + "." + nexts.getName());
          }
          else {
            addObjectLink(mode, nbuf, nexts.getName());
          }
        }
        nbuf.append(lineSeparator);
      }
      // The block is written as a comment with an empty line before and after it.
      buf.append(lineSeparator);
      addComment(mode, buf, nbuf.toString(), lineSeparator);
      buf.append(lineSeparator);
    }
  }


  /**
   * Writes, in this order: the navigation links, the leading comment, the name (as an HTML anchor
   * in linked mode), the keyword, and the end clause with ::=.
   */
  public String toSMI(int mode, int smiversion, MIBRepository rep,
                      String lineSeparator) {
    MIBObject c = comparable(mode);
    StringBuffer buf = new StringBuffer();
    addNavigationLinks(this, mode, buf, rep, lineSeparator);
    if (hasComment()) {
      addComment(mode, buf, asn1Comment, lineSeparator);
      buf.append(lineSeparator);
    }
    addObjectRef(null, mode, buf, name, (c == null) ? null : c.name);
    // OBJECT-IDENTITY with STATUS and DESCRIPTION clauses needs both the identity type and a
    // non-null status; anything else is written as a plain OBJECT IDENTIFIER.
    if ((type == OBJECT_IDENTITY) && (status != null)) {
      addKeyWord(mode, buf, " OBJECT-IDENTITY");
      buf.append(lineSeparator);
      buf.append(getSMIDefBegin(mode, lineSeparator));
    }
    else {
      addKeyWord(mode, buf, " OBJECT IDENTIFIER ");
      // With comments on, getSMIDefEnd writes the OID comment next, so the keyword line is ended
      // here.
      if ((mode & SMI.WITH_COMMENTS) > 0) {
        buf.append(lineSeparator);
      }
    }
    buf.append(getSMIDefEnd(mode, rep, asn1CommentInline, lineSeparator));
    return buf.toString();
  }


  public String toString() { return getName(); }

  public void setComment(String comment) { asn1Comment = comment; }

  /**
   * A blank or whitespace-only comment is stored as null, so a blank comment is not reported as
   * present.
   */
  public void setInlineComment(String comment) {
    if ((comment == null) || (comment.trim().length() == 0)) {
      this.asn1CommentInline = null;
    }
    else {
      this.asn1CommentInline = comment;
    }
  }

  public String getComment() { return asn1Comment; }

  public String getInlineComment() { return asn1CommentInline; }

  public boolean hasComment() { return (asn1Comment != null); }

  public boolean hasInlineComment() {
    return ((asn1CommentInline != null) && (asn1CommentInline.trim().length() > 0));
  }

  public int getReleased() { return released; }

  public boolean isReleased() { return released > 0; }

  public void setReleased(int released) { this.released = released; }

  /**
   * Null and an empty quoted string give "". Otherwise the first run of text between quote
   * characters is returned, so "\"abc\"" gives "abc". A string made only of quotes has no such run
   * and is returned unchanged.
   */
  public static String getUnquotedString(String s) {
    if ((s == null) || s.equals("\"\"")) {
      return "";
    }
    StringTokenizer st = new StringTokenizer(s, "\"");
    if (st.hasMoreTokens()) {
      return st.nextToken();
    }
    return s;
  }

  public static String getQuotedString(String s) {
    // Empty input gives null, not an empty quoted string.
    return getQuotedString(s, true);
  }

  /**
   * Expects st to split on "\r\n" with delimiters returned, as both callers set it up. A text
   * token is returned unchanged. A separator appends one "\n" and reads ahead: "\r","\n","x"
   * appends a single "\n" and returns "x", while "\n","\n" appends two and returns null, telling
   * the caller there is nothing more to append.
   */
  private static String addStringWithInternalLineSeparation(StringBuffer buf,
      String s, StringTokenizer st) {
    int index = "\r\n".indexOf(s);
    if (index >= 0) {
      buf.append("\n");
      for (int i = index; (i < "\r\n".length()) && st.hasMoreTokens(); i++) {
        s = st.nextToken();
        index = "\r\n".indexOf(s);
        if (index > i) {
          index = i;
          s = null;
        }
        else if (index < 0) {
          return s;
        }
        else if (index == i) {
          buf.append("\n");
          return null;
        }
        else {
          s = null;
        }
      }
      return s;
    }
    return s;
  }

  /**
   * s must not be null. Empty input gives null or an empty quoted string, depending on allowNull.
   * Line separators are normalised to "\n", and embedded double quotes become single quotes so
   * they cannot end the literal early.
   */
  public static String getQuotedString(String s, boolean allowNull) {
    if (s.length() == 0) {
      return allowNull ? null : "\"\"";
    }
    StringTokenizer st = new StringTokenizer(s, "\r\n", true);
    StringBuffer buf = new StringBuffer(s.length() + 2);
    buf.append('"');
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      token = addStringWithInternalLineSeparation(buf, token, st);
      if (token == null) {
        continue;
      }
      buf.append(token.replace('"', '\''));
    }
    buf.append('"');
    return buf.toString();
  }

  public static void addText(String lineSeparator, int mode, StringBuffer buf,
                             String text) {
    addText(lineSeparator, mode, buf, text, null);
  }

  /**
   * In HTML the text is put in an italic grey font, with its "\n" kept as is, and underlined when
   * ctext differs. Plain output ignores ctext and converts each "\n" to the line separator.
   */
  public static void addText(String lineSeparator, int mode, StringBuffer buf,
                             String text, String ctext) {
    if ((mode & SMI.HTML) > 0) {
      boolean diff = false;
      if ((ctext != null) && !ctext.equals(text)) {
        diff = true;
        buf.append("<u>");
      }
      buf.append("<I><font color=\"#666699\">");
      if (text != null) {
        buf.append(text);
      }
      buf.append("</font></I>");
      if (diff) {
        buf.append("</u>");
      }
    }
    else {
      addLines(buf, text, lineSeparator);
    }
  }

  public static void addObjectRef(String moduleName, int mode, StringBuffer buf,
                                  String objectName) {
    addObjectRef(moduleName, mode, buf, objectName, null);
  }

  /**
   * Writes the anchor that addObjectLink points to. A module name qualifies only the anchor name,
   * while the visible text stays the bare object name.
   */
  public static void addObjectRef(String moduleName, int mode, StringBuffer buf,
                                  String objectName, String cobjectName) {
    boolean diff = false;
    if ((cobjectName != null) && (mode & SMI.HTML) > 0) {
      if (!objectName.equals(cobjectName)) {
        diff = true;
        buf.append("<u>");
      }
    }
    if ((mode & SMI.HTML_LINKED) > 0) {
      if (moduleName != null) {
        buf.append("<a name=\"" + moduleName + "." + objectName +
                   "\">" + objectName + "</a>");
      }
      else {
        buf.append("<a name=\"" + objectName + "\">" + objectName + "</a>");
      }
    }
    else {
      buf.append(objectName);
    }
    if (diff) {
      buf.append("</u>");
    }
  }

  public static void addObjectLink(int mode, StringBuffer buf,
                                   String objectName) {
    addObjectLink(mode, buf, objectName, null);
  }

  /**
   * Links to "#" plus the given name, so callers pass module.name to reach anchors written by
   * addObjectRef with a module.
   */
  public static void addObjectLink(int mode, StringBuffer buf,
                                   String objectName, String cobjectName) {
    boolean diff = false;
    if ((cobjectName != null) && (mode & SMI.HTML) > 0) {
      if (!objectName.equals(cobjectName)) {
        diff = true;
        buf.append("<u>");
      }
    }
    if ((mode & SMI.HTML_LINKED) > 0) {
      buf.append("<a href=\"#" + objectName + "\">" + objectName + "</a>");
    }
    else {
      buf.append(objectName);
    }
    if (diff) {
      buf.append("</u>");
    }
  }

  /**
   * Null text appends nothing; each "\n" is replaced by lineSeparator.
   */
  private static void addLines(StringBuffer buf, String text,
                               String lineSeparator) {
    if (text == null) {
      return;
    }
    StringTokenizer st = new StringTokenizer(text, "\n", true);
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      if (token.equals("\n")) {
        buf.append(lineSeparator);
      }
      else {
        buf.append(token);
      }
    }
  }

  /**
   * HTML mode wraps the comment in a coloured font tag; plain mode goes through addLines to fix
   * line separators.
   */
  public static void addComment(int mode, StringBuffer buf, String comment,
                                String lineSeparator) {
    if ((mode & SMI.HTML) > 0) {
      buf.append("<font color=\"#408080\">");
      buf.append(comment);
      buf.append("</font>");
    }
    else {
      addLines(buf, comment, lineSeparator);
    }
  }

  /**
   * Keywords are bold in HTML and plain otherwise.
   */
  public static void addKeyWord(int mode, StringBuffer buf, String keyWord) {
    if ((mode & SMI.HTML) > 0) {
      buf.append("<strong>");
      buf.append(keyWord);
      buf.append("</strong>");
    }
    else {
      buf.append(keyWord);
    }
  }

  public static void addNum(int mode, StringBuffer buf, String num) {
    addNum(mode, buf, num, null);
  }

  /**
   * In HTML the number is grey and underlined when it differs from cnum.
   */
  public static void addNum(int mode, StringBuffer buf, String num,
                            String cnum) {
    if ((mode & SMI.HTML) > 0) {
      if ((cnum != null) && (!num.equals(cnum))) {
        buf.append("<u>");
      }
      buf.append("<font color=\"#999999\">");
      buf.append(num);
      buf.append("</font>");
      if ((cnum != null) && (!num.equals(cnum))) {
        buf.append("</u>");
      }
    }
    else {
      buf.append(num);
    }
  }

  public static void addNum(int mode, StringBuffer buf, long num) {
    addNum(mode, buf, "" + num);
  }

  /**
   * Uses up the iterator and returns 0 when it is empty.
   */
  public static int getMaxLength(Iterator en) {
    int max = 0;
    while (en.hasNext()) {
      int l = en.next().toString().length();
      if (l > max) {
        max = l;
      }
    }
    return max;
  }

  /**
   * Each character of the platform line separator becomes a space and tabs are dropped. On a "\n"
   * platform "a\tb\nc" gives "ab c", and a "\r\n" separator gives two spaces.
   */
  public static String getFlatString(String s) {
    StringTokenizer st =
        new StringTokenizer(s, getLineSeparator() + "\t", true);
    StringBuffer buf = new StringBuffer();
    while (st.hasMoreTokens()) {
      String nt = st.nextToken();
      if (getLineSeparator().indexOf(nt) >= 0) {
        buf.append(" ");
      }
      else if (!nt.equals("\t"))
        buf.append(nt);
    }
    return buf.toString();
  }

  /**
   * A negative len makes the array allocation throw NegativeArraySizeException.
   */
  public static String space(int len) {
    char[] s = new char[len];
    for (int i = 0; i < len; i++) {
      s[i] = ' ';
    }
    return new String(s);
  }

  /**
   * Appends the strike-through opening tag whatever the mode; endDiff appends the matching closing
   * tag.
   */
  public static void beginDiff(int mode, StringBuffer buf) {
    buf.append("<strike>");
  }

  public static void endDiff(int mode, StringBuffer buf) {
    buf.append("</strike>");
  }

  protected MIBObject comparable(int mode) {
    // The partner is returned only in HTML mode and only when userObject is a CompareResult whose
    // other object has exactly this class. Otherwise the method returns null and nothing is
    // underlined.
    if ((mode & SMI.HTML) > 0 && userObject != null) {
      if (userObject instanceof CompareResult) {
        if (((CompareResult)userObject).other != null) {
          if (((CompareResult)userObject).other.getClass().
              equals(this.getClass())) {
            return ((CompareResult)userObject).other;
          }
        }
      }
    }
    return null;
  }

  public boolean isStructural() {
    // Every type except OBJECT_IDENTITY counts as structural.
    return (getType() != OBJECT_IDENTITY);
  }

  /**
   * Blank input gives null. Each non-empty line that does not already start with "--" after
   * trimming gets "--" put before its original text, so "a\n-- b" becomes "--a\n-- b".
   */
  public static String makeASN1Comment(String comment) {
    if ((comment == null) || (comment.trim().length() == 0)) {
      return null;
    }
    StringTokenizer st = new StringTokenizer(comment, "\n", true);
    StringBuffer c = new StringBuffer();
    while (st.hasMoreTokens()) {
      String s = st.nextToken();
      if (!s.equals("\n")) {
        if (!s.trim().startsWith("--")) {
          c.append("--");
          c.append(s);
        }
        else {
          c.append(s);
        }
      }
      else {
        c.append(s);
      }
    }
    return c.toString();
  }

  /**
   * Method implements content based comparison of two MIB objects.
   *
   * @param o Object
   * @return boolean
   */
  public boolean equals(Object o) {
    // Compares module, OID, name, status, description and reference with null-safe equality. Type,
    // comments, ids and release state are ignored.
    if (o instanceof MIBObject) {
      MIBObject other = (MIBObject)o;
      return saveCompare(moduleID, other.moduleID) &&
          saveCompare(oid, other.oid) &&
          saveCompare(name, other.name) &&
          saveCompare(status, other.status) &&
          saveCompare(descr, other.descr) &&
          saveCompare(reference, other.reference);
    }
    return false;
  }

  /**
   * Uses only the OID, which equals also requires to match.
   */
  public int hashCode() { return (oid == null) ? 0 : oid.hashCode(); }

  protected final static boolean saveCompare(Object a, Object b) {
    // Two nulls are equal; a null and a non-null value are not.
    return ((a == null) && (b == null)) ||
        ((a != null) && (a.equals(b)));
  }

  public int getID() { return id; }

  private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException {
    // Fields are restored first. id then gets a fresh value from the shared counter, replacing the
    // one that was written, and status is mapped to the common identifier instance.
    in.defaultReadObject();
    this.id = MIBObject.nextID();
    status = SMI.getCommonIdentifier(status);
  }

  /**
   * Nulls all user references.
   */
  public void freeUserObjects() {
    // Clears the comparison partner, so comparable returns null afterwards.
    this.userObject = null;
  }

}
