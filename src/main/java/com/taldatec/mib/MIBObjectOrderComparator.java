/*
 * Orders MIB objects for output by applying several keys in turn. When the PRESERVED_ORDER bit is
 * set and both objects have sequence IDs, those IDs decide unless they are equal. Textual
 * conventions then sort ahead of every other object, by name among themselves. With
 * GROUPING_BY_TYPE the rank from the type table decides first, with OID as the tie-breaker;
 * without it only the OID is used.
 */
package com.taldatec.mib;

import com.taldatec.smiparser.SMI;

import java.util.Comparator;

public class MIBObjectOrderComparator implements Comparator {

  // sort rank per object type, indexed by MIBObject.getType()
  private static final int[] OBJECT_ORDER = {
      1, 1, 2, 2, 0, 1, 3, 4, 5, 6, 1
  };

  /**
   * Holds option bits, tested with bitwise AND.
   */
  private int mode;

  public MIBObjectOrderComparator(int mode) {
    this.mode = mode;
  }

  public int compare(Object o1, Object o2) {
    if ((o1 instanceof MIBObject) && (o2 instanceof MIBObject)) {
      MIBObject obj1 = (MIBObject)o1;
      MIBObject obj2 = (MIBObject)o2;
      if (((mode & SMI.PRESERVED_ORDER) > 0) &&
          obj1.hasSequenceID() && obj2.hasSequenceID()) {
        int c = obj1.getSequenceID().compareTo(obj2.getSequenceID());
        if (c != 0) {
          return c;
        }
      }
      if ((obj1 instanceof MIBTextualConvention) &&
          (obj2 instanceof MIBTextualConvention)) {
        return obj1.getName().compareTo((obj2).getName());
      }
      else if (obj1 instanceof MIBTextualConvention) {
        return -1;
      }
      else if (obj2 instanceof MIBTextualConvention) {
        return 1;
      }
      if ((mode & SMI.GROUPING_BY_TYPE) > 0) {
        // Requires `getType()` to lie between 0 and 10, the bounds of the rank table.
        int order1 = OBJECT_ORDER[obj1.getType()];
        int order2 = OBJECT_ORDER[obj2.getType()];
        if (order1 < order2) {
          return -1;
        }
        else if (order1 == order2) {
          return obj1.getOid().compareTo(obj2.getOid());
        }
        else {
          return 1;
        }
      }
      return obj1.getOid().compareTo(obj2.getOid());
    }
    // Any argument that is not a MIBObject makes the result -1.
    return -1;
  }
}
