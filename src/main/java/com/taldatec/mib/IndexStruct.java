package com.taldatec.mib;

import java.io.Serializable;

/**
 * A class to store the object information of an index.
 */
public class IndexStruct implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
   * The base type of the index component.
   */
  public int     baseType;

  /**
   * Is the index component an implied one?
   */
  public boolean impliedLength;

  /**
   * The minimum length of the index component.
   */
  public int     minLength;

  /**
   * The maximum length of the index component.
   */
  public int     maxLength;

  /**
   * The name of the referenced index component.
   */
  public String  name;

  /**
   * Create an instance of this class.
   *
   * @param name          the name of the index component.
   * @param baseType      the base type of the index component.
   * @param impliedLength indicates an implied length.
   * @param min           the minimum length of the index component.
   * @param max           the maximum length of the index component.
   */
  public IndexStruct(String name, int baseType, boolean impliedLength,
                     int min, int max) {
    this.baseType      = baseType;
    this.impliedLength = impliedLength;
    this.minLength     = min;
    this.maxLength     = max;
    this.name          = name;
  }

  /**
   * Returns a human readable string representation of this object.
   * @return a string of form
   * com.taldatec.mib.IndexStruct[name=xx,baseType=xx,impliedLength=xx,minLength=xx,maxLength=xx]
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(IndexStruct.class.getName());
    buf.append("[name=");
    buf.append(name);
    buf.append(",baseType=");
    buf.append(baseType);
    buf.append(",impliedLength=");
    buf.append(impliedLength);
    buf.append(",minLength=");
    buf.append(minLength);
    buf.append(",maxLength=");
    buf.append(maxLength);
    buf.append(']');
    return buf.toString();
  }
}
