/*
 * Carries a change or selection of MIB modules to listeners: the constructor records the source, a
 * Vector of modules and one of the five action codes, and the getters hand them back unchanged.
 */
package com.taldatec.mib.event;

import java.util.EventObject;
import java.util.Vector;

public class MIBModuleEvent
    extends EventObject {
  /**
   * Module selected.
   */
  public static final int SELECT = 0;
  /**
   * Module add.
   */
  public static final int ADD = 1;
  /**
   * Module removed.
   */
  public static final int REMOVE = 2;
  /**
   * Modules set as value.
   */
  public static final int SET = 3;
  /**
   * Modules update (performed by a repository).
   */
  public static final int UPDATE = 4;

  /**
   * Meant to be one of SELECT, ADD, REMOVE, SET or UPDATE, but the constructor stores any int
   * without checking it.
   */
  private int action;
  private Vector modules;

  /**
   * Creates a new event for the specified source, an array of modules
   * and the specified action.
   * @param source the source may be an object or <code>null</code>
   * @param modules a <code>Vector</code> with module instances (MIBModule)
   * @param action the action ID: SELECT, ADD, REMOVE, SET or UPDATE
   */
  public MIBModuleEvent(Object source, Vector modules, int action) {
    super(source);
    this.source = source;
    this.modules = modules;
    this.action = action;
  }

  public int getAction() {
    return action;
  }

  /**
   * Returns the very Vector given to the constructor, so a change made through it is seen by every
   * holder of this event.
   */
  public Vector getModules() {
    return modules;
  }

}
