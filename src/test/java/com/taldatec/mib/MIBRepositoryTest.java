/*
 * Checks the index lookup for an instance of a scalar object.
 */
package com.taldatec.mib;

import org.junit.Test;

import static org.junit.Assert.*;

public class MIBRepositoryTest {

  @Test
  public void getIndexObjectIDsOfAScalarInstance() {
    MIBRepository rep = new MIBRepository(true);
    rep.addObject(new MIBObject(new ObjectID("1.3.6.1.2.1.1"), "system", 1));
    rep.addObject(new MIBObjectType(new ObjectID("1.3.6.1.2.1.1.1"), "sysDescr", 1));
    // sysDescr.0 is the instance of a scalar, not a table row, so there are no index objects and
    // the result is null.
    assertNull(rep.getIndexObjectIDs(new ObjectID("1.3.6.1.2.1.1.1.0")));
  }
}
