/*
 * Renders one object refinement of a PIB compliance module as SMI text, named by the constructor
 * argument. toSMI writes the OBJECT clause, then SYNTAX and PIB-MIN-ACCESS only when set, then
 * DESCRIPTION. Each value is passed together with the matching value of the reference variation c,
 * or with null when c is null. Descriptions of both sides are formatted with two tabs before they
 * are compared.
 */
package com.taldatec.mib.pib;

import com.taldatec.mib.MIBException;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.mib.MIBVariation;

public class PIBComplianceObject
    extends MIBException {
  public static final long serialVersionUID  = 1000L;

  public PIBComplianceObject(String name) {
    super(name, "");
  }

  @Override
  public String toSMI(int mode, MIBRepository rep, MIBVariation c, String lineSeparator) {
    StringBuffer buf = new StringBuffer();
    buf.append(lineSeparator);
    buf.append("\t");
    MIBObject.addKeyWord(mode, buf, "OBJECT ");
    MIBObject.addString(mode, buf, getVariation(), (c == null) ? null : c.getVariation());
    buf.append(lineSeparator);
    if (getSyntax() != null) {
      buf.append("\t  ");
      MIBObject.addKeyWord(mode, buf, "SYNTAX ");
      // cs stays null without a reference; a reference that lacks a syntax gets an empty
      // MIBSyntax, so once c exists the reference side is never null.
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
    if (getAccess() != null) {
      buf.append("\t  ");
      MIBObject.addKeyWord(mode, buf, "PIB-MIN-ACCESS ");
      // Same rule as for the syntax: null without a reference, and an empty string when the
      // reference has no access.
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
    MIBObject.addText(lineSeparator, mode, buf,
            MIBObject.formatLines("\t\t", getDescription()),
            (c == null) ? null : MIBObject.formatLines("\t\t", c.getDescription()));
    return buf.toString();
  }
}
