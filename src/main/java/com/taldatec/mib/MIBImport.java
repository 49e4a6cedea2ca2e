/*
 * Holds one clause of an import section: the source module, the list of names taken from it, an
 * optional comment and a user object that is not serialized. The import list stays null until it
 * is set or a name is added, and `imports` treats a null list as importing nothing. `toSMI` writes
 * each name on its own tab-indented line, with commas between names, then a `FROM` line naming the
 * source. Equality compares source, import list and comment, while the hash code uses only the
 * source when one is set.
 */
package com.taldatec.mib;

import com.taldatec.smi.ext.SMIImport;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Represents an entry in an import section.
 */
public class MIBImport implements Serializable, SMIImport
{
  public static final long serialVersionUID = 1000L;

  protected Vector imports = null;
  protected String source = null;
  protected String comment = null;
  /**
   * Transient, so after deserialization this is null whatever it held before.
   */
  protected transient Object userObject;

  public MIBImport() {
  }

  public MIBImport(String source) {
    this.source = source;
  }

  public MIBImport(String source,
                   Vector imports)
  {
    this.source = source;
    this.imports = imports;
  }

  public MIBImport(String source, Vector imports, String comment) {
    this(source, imports);
    this.comment = comment;
  }

  public MIBImport(MIBImport o) {
    this.source = o.source;
    this.comment = o.comment;
    // A null import list yields an empty enumeration, so `addImport` is never called and the
    // copy's list stays null rather than becoming empty. Otherwise the copy gets its own vector
    // holding the same strings.
    Enumeration en = (o.imports == null) ? new Vector().elements() : o.imports.elements();
    while (en.hasMoreElements()) {
      addImport((String)en.nextElement());
    }
  }

  public void setSource(String source) {
    this.source = source;
  }

  public boolean hasComment() {
    return (comment != null);
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  /**
   * @return The source of the objects to import.
   */
  public String getSource() {
    return source;
  }

  public String getComment() {
    return comment;
  }

  public Object getUserObject() {
    return userObject;
  }

  public void setUserObject(Object userObject) {
    this.userObject = userObject;
  }

  /**
   * Sets the imports for this element.
   *
   * @param imports an array with the MIB objects to import.
   */
  public void setImports(String[] imports) {
    this.imports = MIBRepository.buildVector(imports);
  }

  /**
   * @return an array with the imports for this element.
   */
  public String[] getImports() {
    if (imports == null) {
      return null;
    }
    // Returns a new array, so changing it leaves the stored vector alone; `copyInto` needs every
    // element to be a String.
    String[] s = new String[imports.size()];
    imports.copyInto(s);
    return s;
  }

  public void addImport(String oid) {
    if (imports == null) {
      imports = new Vector(5);
    }
    imports.addElement(oid);
  }

  public void setImportsVector(Vector imports) {
    this.imports = imports;
  }

  /**
   * Returns the live vector, so changes made through it change this import.
   */
  public Vector getImportsVector() {
    return imports;
  }

  public boolean imports(String name) {
    return (imports != null) && imports.contains(name);
  }

  public String toSMI(MIBRepository rep, int mode, String lineSeparator) {
    StringBuffer buf = new StringBuffer();
    Enumeration en = imports.elements();
    while (en.hasMoreElements()) {
      buf.append("\t");
      String name = en.nextElement().toString();
      // The repository lookup decides the qualification: only when more than one object has this
      // name is the source passed to `addObjectRef`; a null result or a single match passes null.
      MIBObject[] o = rep.getObjectsByName(name);
      if ((o != null) && (o.length > 1)) {
        MIBObject.addObjectRef(source, mode, buf, name);
      }
      else {
        MIBObject.addObjectRef(null, mode, buf, name);
      }
      // The separator only goes between names, so for names A and B the output is a tab, A, a
      // comma and a line break, then a tab and B, with no comma after B.
      if (en.hasMoreElements()) {
        buf.append(",");
        buf.append(lineSeparator);
      }
    }
    buf.append(lineSeparator);
    buf.append("\t\t");
    MIBObject.addKeyWord(mode, buf, "FROM ");
    buf.append(source);
    // The comment goes on the same line as the source, after two tabs.
    if (hasComment()) {
      buf.append("\t\t");
      MIBObject.addComment(mode, buf, getComment(), lineSeparator);
    }
    return buf.toString();
  }

  public String toString() {
    return source;
  }

  public boolean equals(Object obj) {
    if (obj instanceof MIBImport) {
      MIBImport other = (MIBImport)obj;
      // Each part is compared in a null-aware way; two import lists are equal only when they hold
      // the same names in the same order.
      return
          (source == null ? other.getSource() == null :
           source.equals(other.getSource())) &&
          (getImportsVector() == null ?
           other.getImportsVector() == null :
           getImportsVector().equals(other.getImportsVector())) &&
          ((!hasComment()) ? (!other.hasComment()) : (getComment().equals(other.getComment())));
    }
    return false;
  }

  public int hashCode() {
    if (source != null) {
      return source.hashCode();
    }
    else {
      return super.hashCode();
    }
  }

}
