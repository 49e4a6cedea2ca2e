/*
 * Models one TEXTUAL-CONVENTION macro as a MIBObject that carries a MIBSyntax and an optional
 * DISPLAY-HINT string, and renders it back to SMI text. toSMI takes a counterpart from
 * comparable(mode) and passes its matching values to the output helpers next to this object's own.
 * It writes the full macro form only when the status is non-zero, and otherwise writes a bare type
 * assignment. Copying, equality and freeUserObjects all cover the syntax and hint on top of what
 * MIBObject handles.
 */
package com.taldatec.mib;

import com.taldatec.smi.ISyntax;
import com.taldatec.smi.ext.SMISyntax;
import com.taldatec.smi.ext.SMITextualConvention;
import com.taldatec.smiparser.SMI;

import java.io.Serializable;

/**
 * This class provides functions for handling the TEXTUAL-CONVENTION
 * definition.
 */

public class MIBTextualConvention extends MIBObject 
  implements Serializable, SMITextualConvention 
{

  public static final long serialVersionUID = 1000L;

  protected MIBSyntax syntax = null;
  protected String displayHint = null;
  
  public MIBTextualConvention() {
  }
  
  /**
   * Creates a TEXTUAL-CONVENTION with the given name.
   *
   * @param name 	the name of the macro to be created.
   */
  
  public MIBTextualConvention(String name) {
    super(name);
  }
  
  public MIBTextualConvention(String name, Integer moduleID) {
    super(name, moduleID);
  }

  public MIBTextualConvention(MIBTextualConvention other) {
    super(other);
    // Gives the copy its own MIBSyntax built from the source's syntax, so later changes to one
    // syntax object do not reach the other.
    syntax = new MIBSyntax(other.syntax);
    displayHint = other.displayHint;
  }
  
  public MIBObject getClone() {
    return new MIBTextualConvention(this);
  }

  public String getTypeString() {
    return SMI.ENTRY_TYPES[TEXTUAL_CONVENTION]; 
  }
  
  public int getType() {
    return TEXTUAL_CONVENTION;
  }
  
  /**
   * Set the syntax reference of the textual convention.
   *
   * @param objectRef 	the syntax.
   */

  public void setSyntaxDef(SMISyntax objectRef)
  {
     // The cast throws ClassCastException for any SMISyntax that is not a MIBSyntax.
     syntax=(MIBSyntax)objectRef;
  }

  public void setSyntax(MIBSyntax objectRef)
  {
     syntax = objectRef;
  }

    
  /**
   * Gets the syntax reference of the textual convention.
   */

  public MIBSyntax getSyntax() {
    return syntax;
  }
   
  public ISyntax getSyntaxDef() {
    return syntax;
  }

  /**
   * Set the value of the DISPLAY-HINT clause for the textual convention.
   *
   * @param displayHint 	the value of the DISPLAY-HINT clause
   */
  
  public void setDisplayHint(String displayHint) {
    this.displayHint = displayHint;
  }
  
  /**
   * Gets the displayhint for this macro.
   **/

  public String getDisplayHint() {
    return displayHint;
  }

  public boolean hasDisplayHint() {
    // An empty hint counts as absent, so toSMI leaves out the DISPLAY-HINT line for both null and
    // "".
    return ((displayHint != null) && (displayHint.length() > 0));
  }
    
  
  /** ----------------------------------------------------------------------
   * Extracts the SMI description of a textual convention. Example
   *<pre>
   * PhysAddress ::= TEXTUAL-CONVENTION
   *	      --..
   *
   *
   *
   *	      --..
   * 	      SYNTAX      OCTET STRING
   *	      --..
   * </pre>
   * The lines starting with '--' are the comment lines.
   *
   * @return the SMI description.
   */  
  
  public String toSMI(int mode, int smiversion, MIBRepository rep, String lineSeparator) {
    MIBTextualConvention c = (MIBTextualConvention) comparable(mode);
    StringBuffer buf = new StringBuffer();
    if (hasComment()) {
      addComment(mode, buf, asn1Comment, lineSeparator);
      buf.append(lineSeparator);
    }
    // The counterpart's name is passed only when comparable(mode) returned an object; otherwise
    // null is passed.
    addObjectRef(null, mode, buf, name, c == null ? null : c.name);
    // Chooses the form: with a status whose SMI.statusType is non-zero, it writes the full macro
    // with DISPLAY-HINT and SYNTAX; otherwise it writes only "name ::= syntax".
    if (hasStatus() && (SMI.statusType(status) != SMI.STA_UNDEFINED)) {
      buf.append(" ::= ");
      addKeyWord(mode, buf, "TEXTUAL-CONVENTION");
      buf.append(lineSeparator);
      if (hasDisplayHint()) {
        buf.append('\t');
        addKeyWord(mode, buf, "DISPLAY-HINT ");
        String cs = null;
        if (c != null) {
          if (c.hasDisplayHint()) {
            cs = c.displayHint;
          }
          else {
            // A counterpart without a hint is compared as an empty string, so null reaches
            // addString only when there is no counterpart at all.
            cs = "";
          }
        }
        addString(mode, buf, displayHint, cs);
        buf.append(lineSeparator);
      }
      buf.append(getSMIDefBegin(mode, lineSeparator));
      buf.append('\t');
      addKeyWord(mode, buf, "SYNTAX ");
      buf.append(syntax.toSMI(mode, rep, 
        (c == null) ? null : c.syntax, lineSeparator)); 
    }
    else {
      buf.append(" ::= ");
      buf.append(syntax.toSMI(mode, rep, 
        (c == null) ? null : c.syntax, lineSeparator)); 
    }
    buf.append(lineSeparator);
    return buf.toString();
  }
  
  public boolean equals(Object o) {
    if ((o instanceof MIBTextualConvention) && super.equals(o)) {
      MIBTextualConvention other = (MIBTextualConvention)o;
      return saveCompare(syntax, other.syntax) &&
             saveCompare(displayHint, other.displayHint);
    }
    return false;
  }

  public int hashCode() {
    // The hash uses only the name, so renaming an instance stored in a hashed collection leaves it
    // filed under the old hash.
    return name.hashCode();
  }

  public void freeUserObjects() {
    super.freeUserObjects();
    if (syntax != null)
      syntax.userObject = null;
  }


}
