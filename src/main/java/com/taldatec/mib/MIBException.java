package com.taldatec.mib;

import com.taldatec.smi.ext.SMIException;

import java.io.Serializable;

/**
 * This class stores exceptions, conditions, on which a group of object
 * may not be implemented.
 * <BR><BR><B>Syntax:</B>
 * <BR>    [OBJECT          &lt;object&gt;
 * <BR>        [SYNTAX        &lt;syntax-tc&gt;]
 * <BR>        [WRITE-SYNTAX  &lt;syntax&gt;]
 * <BR>        [MIN-ACCESS    &lt;access&gt;]
 * <BR>        DESCRIPTION
 * <BR>          &lt;text&gt;]
 * <BR><BR>
 *
 */
public class MIBException extends MIBVariation
    implements SMIException, Serializable {

	public static final long serialVersionUID = 1000L;

/**
   * Default Constructor.
   */
  public MIBException() {
  }

  /**
   * Constructor for MIBException accepting both a string for the object
   * and it's description.
   * @param object Object description
   * @param desc Description
   */
  public MIBException(String object, String desc) {
    setVariation(object);
    setDescription(desc);
  }

  /**
   * Copy constructor for this class.
   * @param other as the other
   */
  public MIBException(MIBException other) {
    super(other);
  }

  /**
   * Returns an SMI representation of this object.
   * @param mode int The output mode.
   * @param c the variation to compare with, or null.
   * @see MIBNode
   */
  public String toSMI(int mode, MIBRepository rep, MIBVariation c, String lineSeparator) {
    StringBuffer buf = new StringBuffer();
    buf.append(lineSeparator);
    buf.append("\t");
    MIBObject.addKeyWord(mode, buf, "OBJECT ");
    MIBObject.addString(mode, buf, getVariation(), (c == null ? null : c.getVariation()));
    buf.append(lineSeparator);
    if (getSyntax() != null) {
      buf.append("\t  ");
      MIBObject.addKeyWord(mode, buf, "SYNTAX ");
      MIBSyntax cs = null;
      if (c != null) {
        if (c.getSyntax() != null) {
          cs = c.getSyntax();
        }
        else {
          cs = new MIBSyntax();
        }
      }
      buf.append(getSyntax().toSMI(mode, rep, cs, lineSeparator));
    }
    if (getWriteSyntax() != null) {
      buf.append("\t  ");
      MIBObject.addKeyWord(mode, buf, "WRITE-SYNTAX ");
      MIBSyntax cs = null;
      if (c != null) {
        if (c.getWriteSyntax() != null) {
          cs = c.getWriteSyntax();
        }
        else {
          cs = new MIBSyntax();
        }
      }
      buf.append(getWriteSyntax().toSMI(mode, rep, cs, lineSeparator));
    }
    if (getAccess() != null) {
      buf.append("\t  ");
      MIBObject.addKeyWord(mode, buf, "MIN-ACCESS ");
      String cs = null;
      if (c != null) {
        if (c.getAccess() != null) {
          cs = c.getAccess();
        }
        else {
          cs = "";
        }
      }
      MIBObject.addString(mode, buf, getAccess(), cs);
      buf.append(lineSeparator);
    }
    buf.append("\t  ");
    MIBObject.addKeyWord(mode, buf, "DESCRIPTION ");
    buf.append(lineSeparator);
    MIBObject.addText(lineSeparator, mode, buf, MIBObject.formatLines("\t\t", getDescription()),
                      (c == null ? null : MIBObject.formatLines("\t\t", c.getDescription())));
    return buf.toString();
  }

}
