package com.taldatec.mib;

import com.taldatec.smi.ext.SMIIndexPart;
import com.taldatec.smiparser.SMI;

import java.io.Serializable;
import java.util.Vector;

/**
 * Holds information about the index of a MIB row.
 */
public class MIBIndexPart implements Serializable, SMIIndexPart
{
  public static final long serialVersionUID = 1000L;

protected Vector indecies = new Vector(1);
  protected int type = INDEX;
  protected boolean implied = false;

  public static final int INDEX = 1;
  public static final int AUGMENT = 2;

  public MIBIndexPart() {
    setType(INDEX);
  }

  public MIBIndexPart(int type) {
    setType(type);
  }

  public MIBIndexPart(int type, Vector indecies) {
    setType(type);
    this.indecies = indecies;
  }

  public MIBIndexPart(MIBIndexPart ip) {
    setIndexPart(ip.getIndexPart());
    implied = ip.implied;
    type = ip.type;
  }

  public int getType() {
    return type;
  }

  public boolean isAugment() {
    return (type == AUGMENT);
  }

  public void setType(int type) {
    this.type = type;
  }

  public void addIndexPart(String index) {
    if (indecies == null) {
      indecies = new Vector(3);
    }
    indecies.addElement(index);
  }

  public void setIndexPart(String[] indecies) {
    this.indecies = MIBRepository.buildVector(indecies);
  }

  public String[] getIndexObjects() {
    return getIndexPart();
  }

  public String[] getIndexPart() {
    if (indecies == null) {
      return null;
    }
    String[] s = new String[indecies.size()];
    indecies.copyInto(s);
    return s;
  }

  public Vector getIndexPartVector() {
    return indecies;
  }

  public void setIndexPartVector(Vector indecies) {
    this.indecies = indecies;
  }

  public boolean isImplied() {
    return implied;
  }

  public void setImplied(boolean implied) {
    this.implied = implied;
  }

  /**
   * Retrieves the implied flag.
   *
   * @return <code>true</code> if for the last element of this index part has
   * the implied flag.
   */
  public boolean getImplied() {
    return isImplied();
  }

  public String toSMI(int mode, String lineSeparator) {
    StringBuffer buf = new StringBuffer();
    switch (getType()) {
      case INDEX:
        MIBObject.addKeyWord(mode, buf, "INDEX ");
        break;
      case AUGMENT:
        MIBObject.addKeyWord(mode, buf, "AUGMENTS ");
        break;
    }
    buf.append("{");
    buf.append(lineSeparator);
    Vector v = (Vector)indecies.clone();
    if (implied) {
      v.removeElementAt(v.size() - 1);
    }
    buf.append(MIBObject.formatObjectRefs(mode, "\t\t", v.iterator(),
                                lineSeparator));
    if (implied) {
     if (v.size() > 0) {
       buf.append(",");
       buf.append(lineSeparator);
     }
     else {
       buf.append(" ");
     }
     buf.append("\t\t");
     MIBObject.addKeyWord(mode, buf, "IMPLIED ");
     buf.append(indecies.elementAt(indecies.size() - 1).toString());
    }
    buf.append(" }");
    buf.append(lineSeparator);
    return buf.toString();
  }

  public String toString() {
    return toSMI(SMI.STANDARD, "\n");
  }

  /**
   * Gets the index structure for this instance.
   * @param mib the MIB repository to search.
   * @return an array of index structures. For simplicity this is only
   * a proposal, because its not generally possible to
   * say from an index part without having the values, thus instances
   * of MIB table index variables. But for most MIBs this should hold.<br>
   * Note: For index variables with variable length (strings, OIDs) it is
   * assumed that an OID with these indecies in the order returned will generate
   * a maximum length of 128 as for SMIv1 to guarantee correct SNMP
   * implementations also.
   */
  public IndexStruct[] getIndexStruct(MIBRepository mib)
  {
    boolean isImplied = isImplied();
    String[] ind = getIndexPart();
    if (getType() == AUGMENT) {
      MIBObjectType o = (MIBObjectType)mib.getObject(ind[0]);
      ind = o.getIndexPart().getIndexPart();
      isImplied = o.getIndexPart().isImplied();
    }
    IndexStruct[] r = new IndexStruct[ind.length];
    int minlen = 0;
    for (int i=0; i < ind.length; i++) {
      MIBObjectType ot = (MIBObjectType)mib.getObject(ind[i]);
      if (ot == null || ot.getSyntax() == null) {
        return null;
      }
      // now build index struct according to syntax
      MIBTextualConvention tc = mib.getEffectiveSyntax(ot.getSyntax());
      MIBSyntax s = tc.getSyntax();
      if (s==null) {
        s = ot.getSyntax();
      }
      if (s.getSyntax().equals("INTEGER") ||
          s.getSyntax().equals("TruthValue") ||
          s.getSyntax().equals("Integer32") ||
          s.getSyntax().equals("Counter") ||
          s.getSyntax().equals("Counter32") ||
          s.getSyntax().equals("UInteger32") ||
          s.getSyntax().equals("Unsigned32") ||
          s.getSyntax().equals("Gauge") ||
          s.getSyntax().equals("Gauge32") ||
          s.getSyntax().equals("TimeTicks") ||
          s.getSyntax().equals("TimeStamp")
      )
      {
        r[i] = new IndexStruct(ind[i], SMI.SYN_NUMBER, false, 1, 1);
        minlen++;
      }
      else if (s.getSyntax().equals("IpAddress")) {
        r[i] = new IndexStruct(ind[i], SMI.SYN_IPADDRESS, false, 4, 4);
        minlen+=4;
      }
      else if (s.getSyntax().equals("NetworkAddress")) {
        r[i] = new IndexStruct(ind[i], SMI.SYN_NETADDRESS, false, 5, 5);
        minlen+=5;
      }
      else if (s.getSyntax().startsWith("OBJECT IDENTIFIER")) {
        r[i] = new IndexStruct(ind[i], SMI.SYN_OBJECT,
                               isImplied && (i + 1) == ind.length, 2, 128 - minlen);
      }
      else if (s.getSyntax().startsWith("OCTET") ||
               s.getSyntax().startsWith("BITS") ||
               s.getSyntax().startsWith("Opaque"))
      {
        if (s.hasRanges() && s.getRanges().length >= 1) {
          try {
            int lower = (int)s.getMinOfRanges();
            int upper = (int)s.getMaxOfRanges();
            minlen += lower;
            if (isImplied && (i + 1) == ind.length) {
              r[i] = new IndexStruct(ind[i], SMI.SYN_STRING,
                                     true, lower, Math.min(upper, (128 - minlen)));
            }
            else {
              r[i] = new IndexStruct(ind[i], SMI.SYN_STRING,
                                     false, lower, Math.min(upper, (128 - minlen)));
            }
          }
          catch (NumberFormatException nfe) {
            // ranges could not be evaluated, leave this index undefined
            r[i] = null;
          }
        }
        else {
          r[i] = new IndexStruct(ind[i], SMI.SYN_STRING,
                                 isImplied && (i + 1) == ind.length, 0, 128 - minlen);
        }
      }
      else if (s.getSyntax().equals("Counter64")) {
      }
    }
    return r;
  }

}
