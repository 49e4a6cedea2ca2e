/*
 * Holds the clauses of one VARIATION entry and renders them back to SMI text. The clauses are
 * syntax, write syntax, access, creation-requires references, default value and description. toSMI
 * writes each clause that is set, in a fixed order, and passes the matching clause of an optional
 * counterpart variation to the MIBObject helpers. The userObject field is transient and
 * freeUserObjects clears it, along with the user objects of both syntaxes. After deserialization,
 * readObject replaces the access string with the value SMI.getCommonIdentifier returns.
 */
package com.taldatec.mib;

import com.taldatec.smi.ISyntax;
import com.taldatec.smi.ext.SMISyntax;
import com.taldatec.smi.ext.SMIVariation;
import com.taldatec.smiparser.SMI;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class stores information about a VARIATION clause.
 */

public class MIBVariation implements Serializable, SMIVariation 
{

  public static final long serialVersionUID = 1000L;

  private MIBSyntax syntax = null;
  private MIBSyntax writeSyntax = null;
  private String variation = null;
  private String access = null;
  private Vector creationRequires = new Vector();
  private String defval = null;
  private String description = null;

  /**
   * Transient, so it is null after deserialization, and equals ignores it.
   */
  private transient Object userObject = null;

  public MIBVariation()
  {
  }

  public MIBVariation(String variation, String descr) {
    this.variation = variation;
    description = descr;
  }

  public MIBVariation(MIBVariation other) 
  {
    variation = other.variation;
    // Each syntax is deep-copied only when present, so a missing syntax stays null in the copy.
    if (other.hasSyntax()) syntax = new MIBSyntax(other.syntax);
    if (other.hasWriteSyntax()) writeSyntax = new MIBSyntax(other.writeSyntax);
    if (other.hasAccess()) access = new String(other.access);
    if (other.hasDefaultValue()) defval = new String(other.defval);
    if (other.hasCreationRequires()) {
      Enumeration en = other.creationRequires.elements();
      while (en.hasMoreElements()) {
        // Copies the element references into this object's own Vector, so adding or removing names
        // later does not affect the source list.
        creationRequires.addElement(en.nextElement());
      }
    }
    description = other.description;
  }

    /**
     * Returns the value of the variation's syntax.
     */

  public MIBSyntax getSyntax()  
  {
    return syntax;
  }
  
  public ISyntax getSyntaxDef() {
    return syntax;
  }
  
  public ISyntax getWriteSyntaxDef() {
    return writeSyntax;
  }

  public boolean hasSyntax()
  {
    return syntax != null;
  }

  public boolean hasWriteSyntax()
  {
    return writeSyntax != null;
  }

  
    /**
     * Returns whether the variation has an access.
     */
  
  public boolean hasAccess() {
    return (access != null);
  }
  
    /**
     * Returns whether the variation has a default value.
     */
  
  public boolean hasDefaultValue() {
    return defval != null;
  }; 
  

    /**
     * Sets the Syntax of the variation.
     */

  public void setSyntaxDef(SMISyntax syntax)
  {
     this.syntax=(MIBSyntax)syntax;
  }

  public void setSyntax(MIBSyntax syntax)
  {
     this.syntax = syntax;
  }
  
    /**
     * Sets the write syntax of the variation.
     */

  public void setWriteSyntax(MIBSyntax syntax)
  {
     this.writeSyntax = syntax;
  }
  
  
    /**
     * Sets the write syntax of the variation.
     */

  public void setWriteSyntaxDef(SMISyntax newWriteSyntax)
  {
     writeSyntax=(MIBSyntax)newWriteSyntax;
  }
  
    /**
     * Returns the value of the variation's write syntax.
     */

  public MIBSyntax getWriteSyntax()  
  {
    return writeSyntax;
  }
  
    /**
     * Sets the Name of the variation. This should be a reference to a
     * node.
     */
  
  public void setVariation(String v)
  {
    variation = v;
  }
  
    /**
     * Returns the name of the variation. This should be a node in the
     * node tree.
     */
  
  public String getVariation()  
  {
    return variation;
  }
  
    /**
     * Sets the access level of the variation. This should be a string value
     * or <null>.
     */
  
  public void setAccess(String access)
  {
    this.access = access;
  }
  
    /**
     * Returns the access level of the variation. This should be a string value
     * or <null>.
     */
  
  public String getAccess()  
  {
    return access;
  }
  
    /**
     * Gets the flag wether this variation has a CreationRequires statement.
     *
     * @return 'true' if this variation has at least one CreationRequires.
     */
  
  public boolean hasCreationRequires()
  {
    // The null check covers a null passed to setCreationRequires(Vector); an empty list is treated
    // the same as none.
    return ((creationRequires != null) && (creationRequires.size() > 0));
  }

    /**
     * Sets the list of CreationRequires of this variation.
     */

  public void setCreationRequires(String[] cr) {
    // Arrays.asList is wrapped in a new Vector, so later writes to the caller's array do not
    // change this list.
    creationRequires = new Vector(Arrays.asList(cr));
  }
  
    /**
     * Sets the list of CreationRequires of this variation.
     * @param cr a Vector with string elements (symbolic names)
     */
  
  public void setCreationRequires(Vector cr) {
    // Stores the caller's Vector itself, so the caller's later changes show up here and in toSMI.
    creationRequires = cr;
  }
  
    /**
     * Gets the list of CreationRequires of this variation.
     * @return a Vector with string elements (symbolic names)
     */
  
  public Vector getCreationRequiresVector() 
  {
    return creationRequires;
  }

  /**
   * Gets the list of CreationRequires of this variation.
   * @return a String[] with symbolic names.
   */
  
  public String[] getCreationRequires() 
  {
    String[] s = new String[creationRequires.size()];
    // copyInto throws ArrayStoreException if any element is not a String, so only symbolic names
    // may be stored.
    creationRequires.copyInto(s);
    return s;
  }
  
    /**
     * Sets the default value of the variation
     */
  
  public void setDefval(String defval)
  {
    this.defval = defval;
  }
  
  public String getDefval()  
  {
    return defval;
  }
  
    /**
     * Sets the description  of the variation
     */
  
  public void setDescription(String description)
  {
    this.description = description;
  }
  
  /**
   * Gets the description  of the variation
   */

  public String getDescription()
  {
    return description;
  }


  public String toSMI(int mode, MIBRepository rep, MIBVariation c, String lineSeparator) 
  {
    // Starts with a line break and a tab, so every variation begins on its own indented line
    // wherever its text is appended.
    StringBuffer buf = new StringBuffer(lineSeparator + "\t");
    MIBObject.addKeyWord(mode, buf, "VARIATION ");
    MIBObject.addString(mode, buf, variation, (c == null) ? null : c.variation);
    if (syntax != null)
    {
      buf.append(lineSeparator).append("\t  "); 
      MIBObject.addKeyWord(mode, buf, "SYNTAX   ");
      MIBSyntax cs = null;
      // When a counterpart exists but has no syntax, an empty MIBSyntax is passed instead of null;
      // null is passed only when no counterpart was given.
      if (c != null) {
        if (c.syntax != null) cs = c.syntax;
        else cs = new MIBSyntax();
      }
      buf.append(syntax.toSMI(mode, rep, cs, lineSeparator));
    }
    if (writeSyntax != null)
    {
      buf.append(lineSeparator).append("\t  "); 
      MIBObject.addKeyWord(mode, buf, "WRITE-SYNTAX ");
      MIBSyntax cs = null;
      if (c != null) {
        if (c.writeSyntax != null) cs = c.writeSyntax;
        else cs = new MIBSyntax();
      }
      buf.append(writeSyntax.toSMI(mode, rep, cs, lineSeparator));
    }
    if (access != null)
    {
      buf.append(lineSeparator).append("\t  "); 
      MIBObject.addKeyWord(mode, buf, "ACCESS ");
      String cs = null;
      if (c != null) {
        if (c.access != null) {
          cs = c.access;
        }
        else cs = "";
      }
      MIBObject.addString(mode, buf, access, cs);
    }
    // Emits the clause only for a non-empty list, the same test as hasCreationRequires.
    if ((creationRequires != null) && (creationRequires.size() > 0))
    {
      buf.append(lineSeparator).append("\t  "); 
      MIBObject.addKeyWord(mode, buf, "CREATION-REQUIRES");
      buf.append(" {").append(lineSeparator);
      String cs = null;
      if (c != null) {
        if ((c.creationRequires != null) && (c.creationRequires.size() > 0)) {
          // Formats the counterpart's names with the same indent as this object's list, so
          // addString receives two strings in the same layout.
          cs = MIBObject.formatObjectRefs(mode, "\t\t\t", c.creationRequires.iterator(), lineSeparator);
        }
        else {
          cs = "";
        }

      }
      // Each name list is rendered through formatObjectRefs with a three-tab indent and then
      // wrapped in braces.
      MIBObject.addString(mode, buf, MIBObject.formatObjectRefs(mode, "\t\t\t", creationRequires.iterator(), lineSeparator), cs);
      buf.append(" }");
    }
    if (defval != null)
    {
	  buf.append(lineSeparator).append("\t  "); 
      MIBObject.addKeyWord(mode, buf, "DEFVAL");
      buf.append(" { ");
      String cs = null;
      if (c != null) {
        if (c.defval != null) cs = c.defval;
        else cs = "";
      }
      MIBObject.addString(mode, buf, defval, cs);
      buf.append(" }");
    }

    // DESCRIPTION is always written, even when no description is set.
    buf.append(lineSeparator).append("\t  "); 
    MIBObject.addKeyWord(mode, buf, "DESCRIPTION");
    if (description != null) {
      buf.append(lineSeparator);
      String cs = null;
      if (c != null) {
        if ((c.description != null) && (c.description.length() > 0)) {
          // Formats the counterpart's text with the same two-tab line layout, and an empty or
          // missing counterpart description becomes "".
          cs = MIBObject.formatLines("\t\t", c.description);
        }
        else cs = "";
      }
      MIBObject.addText(lineSeparator, mode, buf, MIBObject.formatLines("\t\t", description), cs);
    }
    else {
      // Without a description it writes an empty quoted string, so the clause still has a value.
      MIBObject.addText(lineSeparator, mode, buf, "\"\"");
    }
    return buf.toString();

  }

  public String toString()
  {
    // Returns only the variation name, which is null when none was set.
    return variation;
  }

    /**
     * Get the userObject associated with this variation.
     */

  public Object getUserObject()
  {
    return userObject;
  }

    /**
     * Sets the userObject associated with this variation.
     */

  public void setUserObject(Object u)
  {
    userObject = u;
  }

    /**
     * Compares all variation fields of this object with the given other
     * MIBVariation.
     */

  public boolean equals(Object o)
  {
    if (o instanceof MIBVariation)
    {
      MIBVariation other = (MIBVariation) o;
      // All seven clause fields must match through saveCompare, and the transient userObject takes
      // no part in the comparison.
      return MIBObject.saveCompare(syntax, other.syntax) &&
             MIBObject.saveCompare(writeSyntax, other.writeSyntax) &&
             MIBObject.saveCompare(variation, other.variation) &&
             MIBObject.saveCompare(access, other.access) &&
             MIBObject.saveCompare(creationRequires, other.creationRequires) &&
             MIBObject.saveCompare(defval, other.defval) &&
             MIBObject.saveCompare(description, other.description);
    }
    return false;
  }

  public void freeUserObjects()
  {
      userObject = null;
      // Also clears the user objects held by the syntax objects, so one call removes every user
      // object this variation reaches.
      if (hasSyntax()) syntax.userObject = null;
      if (hasWriteSyntax()) writeSyntax.userObject = null;
  }


  private void readObject(ObjectInputStream in)
          throws IOException, ClassNotFoundException {
    // The default fields are restored first, because the access value they provide is what gets
    // passed to SMI.getCommonIdentifier.
    in.defaultReadObject();
    access = SMI.getCommonIdentifier(access);
  }
}
