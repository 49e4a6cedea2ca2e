package com.taldatec.mib;

/**
 * This class stores the result of a MIBObject comparison.
 * Never use an instance of CompareResult for more than only one comparison.
 */
public class CompareResult {

  /**
   * The result of the comparison is unknown.
   */
  public static final int UNKNOWN = -1;

  /**
   * The MIBObject has the same value - that is no
   * change.
   */
  public static final int UNCHANGED = 0;

  /**
   * The MIBObject has been changed.
   */
  public static final int CHANGED   = 1;

  /**
   * The MIBObject is new (was not available in the
   * other module).
   */
  public static final int NEW       = 2;

  /**
   * The MIBObject is different (in the same module).
   */
  public static final int DIFFERENT = 4;

  /**
   * The MIBObject does not exist in the other module anymore.
   */
  public static final int DELETED = 5;

  /**
   * If {@link #CHANGED}, then refers to the changed object in
   *            {@link #otherModule} or otherwise to the deleted/new object.
   */
  public MIBObject    other       = null;

  /**
   * If {@link #CHANGED} is set, then this reference refers to the module
   * to compare with.
   */
  public MIBModule otherModule = null;

  /**
   * If {@link #CHANGED} is set, then this reference refers to the repository
   * to compare with.
   */
  public MIBRepository otherRepository = null;

  /**
   * The result of the comparison. This member may be one of
   * {@link #CHANGED}, {@link #NEW}, {@link #DELETED}, or {@link #DIFFERENT}.
   */
  public int          result      = UNKNOWN;

  /**
   * Default constructor. Creates a CompareResult that references
   * only {@link #UNKNOWN}.
   */
  public CompareResult() {
    super();
  }

  /**
   * Creates a new CompareResult instance using the specified
   * comparison result value. Use only one of the constants
   * {@link #CHANGED}, {@link #NEW}, {@link #DELETED} or {@link #DIFFERENT}.
   *
   * @param result
   *          the result as defined by the result types of CompareResult.
   */
  public CompareResult(int result) {
    super();
    this.result = result;
  }

  /**
   * Returns {@code true} if the result is changed. The result is changed
   * if it is neither {@link #UNCHANGED} nor {@link #UNKNOWN}.
   *
   * @return {@code true} or {@code false}
   */
  public boolean isChanged() {
    return ((result != UNCHANGED) && (result != UNKNOWN));
  }

}
