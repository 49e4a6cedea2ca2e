/*
 * Resolves imports and module IDs against an in-memory MIB repository: importModule hands back a
 * stored module's objects, cloned by default, and createModuleID reuses a stored module's ID or
 * allocates one above the highest ID found.
 */
package com.taldatec.repository;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBRepository;
import com.taldatec.smi.event.ImportModuleEvent;
import com.taldatec.smi.event.ImportModuleListener;

import java.util.Enumeration;

/**
 * The MIB module import class implementation.
 *
 */
public class MIBRepositoryImporter
    implements ImportModuleListener
{
  private MIBRepository             rep;
  /**
   * A value of -1 means not yet computed, so the first allocation scans the repository once and
   * later allocations only increment.
   */
  private int                       maxModuleID = -1;
  private boolean                   cloneObjects = true;

  public
  MIBRepositoryImporter(MIBRepository rep)
  {
    this.rep = rep;
  }
  public
  MIBRepositoryImporter(MIBRepository rep, boolean cloneObjects)
  {
      this(rep);
      this.cloneObjects = cloneObjects;
  }

  public
  Integer createModuleID(String moduleName)
  {
    MIBModule m = rep.getModule(moduleName);
    if (m != null) {
      return m.getModuleID();
    }
    else {
      return new Integer(nextModuleID());
    }
  }

  private synchronized
  int nextModuleID()
  {
    if (maxModuleID < 0) {
      Enumeration en = rep.getModulesSortedByName();
      while (en.hasMoreElements()) {
        MIBModule m = (MIBModule) en.nextElement();
        Integer mid = m.getModuleID();
        if ((mid != null) && (mid.intValue() > maxModuleID)) {
          maxModuleID = mid.intValue();
        }
      }
    }
    // Example: with stored IDs 3 and 7, the first call returns 8 and the next returns 9; an empty
    // repository yields 0.
    return ++maxModuleID;
  }

  public
  void freeModuleID(Integer moduleID, String moduleName)
  {
  }

  public
  void importModule(ImportModuleEvent e)
  {
    String moduleName = e.getModuleName();
    MIBModule m = rep.getModule(moduleName);
    if (m != null) {
      MIBObject[] objs = m.getObjects();
      // When cloneObjects is false, the repository's own object instances are passed to the event;
      // an unknown module leaves the event untouched.
      if (cloneObjects) {
        for (int i=0; i<objs.length; i++) {
          objs[i] = objs[i].getClone();
        }
      }
      e.setObjects(objs);
    }
  }
}
