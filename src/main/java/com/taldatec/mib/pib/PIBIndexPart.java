/*
 * Extends MIBIndexPart with an EXTENDS kind and prints the index clause in PIB form. The type
 * selects the keyword: 2 gives AUGMENTS, EXTENDS gives EXTENDS, and any other value, 1 included,
 * gives PIB-INDEX. The referenced objects follow inside braces, one per line, indented two tabs.
 */
package com.taldatec.mib.pib;

import com.taldatec.mib.MIBIndexPart;
import com.taldatec.mib.MIBObject;
import com.taldatec.pib.IPibIndexPart;

import java.util.Vector;

public class PIBIndexPart
    extends MIBIndexPart
    implements IPibIndexPart {
  public static final long serialVersionUID  = 1000L;

  public static final int EXTENDS  = 3;

  /**
   * Without arguments the type is 1, for which isIndex returns true.
   */
  public PIBIndexPart() {
    setType(INDEX);
  }

  public PIBIndexPart(int type) {
    setType(type);
  }

  public PIBIndexPart(int type, Vector<String> indexes) {
      super(type, indexes);
  }

  public PIBIndexPart(MIBIndexPart other) {
    setIndexPart(other.getIndexPart());
    implied = other.isImplied();
    type = other.getType();
  }

  public boolean isExtends() {
    return (getType() == EXTENDS);
  }

  public boolean isIndex() {
    return (getType() == INDEX);
  }

  @Override
  public String toSMI(int mode, String lineSeparator) {
    StringBuffer buf = new StringBuffer();
    switch (getType()) {
      case AUGMENT:
        MIBObject.addKeyWord(mode, buf, "AUGMENTS ");
        break;
      case EXTENDS:
        MIBObject.addKeyWord(mode, buf, "EXTENDS ");
        break;
      default:
        MIBObject.addKeyWord(mode, buf, "PIB-INDEX ");
        break;
    }
    buf.append("{");
    buf.append(lineSeparator);
    // The index Vector is cloned first, so formatObjectRefs walks a separate list rather than the
    // field itself.
    Vector v = (Vector) indecies.clone();
    buf.append(MIBObject.formatObjectRefs(mode, "\t\t", v.iterator(), lineSeparator));
    buf.append(" }");
    buf.append(lineSeparator);
    return buf.toString();
  }

}
