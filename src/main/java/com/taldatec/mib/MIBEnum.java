package com.taldatec.mib;

import com.taldatec.smi.ext.SMIEnum;
import com.taldatec.smiparser.SMI;

import java.io.Serializable;

/**
 * A representative object holding one enumeration and probably it's value for a MIBNode.
 * @see MIBNode
 */
public class MIBEnum implements Serializable, SMIEnum {

	public static final long serialVersionUID = 1000L;
	protected String					label            = null;
  protected String					value            = null;
  protected String					comment          = null;

  /**
   * The default Constructor for an Enumeration.
   */
  public MIBEnum() {
    label           = null;
    value           = null;
  }

  /**
   * Constructor for an Enumeration with the given label and value.
   *
   * @param label String
   * @param value String
   */
  public MIBEnum(String label, String value) {
    this.label  = label;
    this.value = value;
  }

  /**
   * Constructor for an Enumeration with the given label, value and comment.
   *
   * @param label String
   * @param value String
   * @param comment String purely informational
   */
  public MIBEnum(String label, String value, String comment) {
    this.label  = label;
    this.value  = value;
    this.comment = comment;
  }

  /**
   * Constructor to create an MIBEnum from another given one.
   * @param other MIBEnum
   */
  public MIBEnum(MIBEnum other) {
    this.label = other.label;
    this.value = other.value;
    this.comment = other.comment;
  }

  /**
   * Returns the enumerations label.
   * @return String
   */
  public String getLabel() {
    return label;
  }

  /**
   * Returns the label with all '-' replaced by '_'.
   * @return String
   */
  public String getLabelWithoutHyphen() {
      return label.replace('-', '_');
  }

  /**
   * Returns the value of the label.
   * @return String
   */
  public String getValue() {
    return value;
  }

  /**
   * Sets the label.
   * @param label String
   */
  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * Sets the value.
   * @param value String
   */
  public void setValue(String value) {
    this.value = value;
  }

  /**
   * Parse the value of the enumeration value into a long and return it. If
   * the value is not parsable then Long.MIN_VALUE is returned (which is of
   * course invalid)
   * @return a long holding the value of this object or Long.MIN_VALUE if the
   * value is invalid.
   */
  public long getLongValue() {
      try {
          return SMI.parseLongConstant(value);
      }
      catch (Exception ex) {}
      return Long.MIN_VALUE;
  }

  /**
   * Return true if the value of this enumeration can be parsed into a long.
   * @return boolean
   */
  public boolean hasValidValue() {
      try {
          SMI.parseLongConstant(value);
          return true;
      }
      catch (Exception ex) {}
      return false;
  }

  /**
   * Converts this object into a string according to the SMI specification.
   * @param iOutputType In normal mode this is MODE_NORMAL. If HTML, then something different
   * is returned.
   */
  public String toSMI(int iOutputType) {
    StringBuffer buf = new StringBuffer(label);
    if (value != null) {
      buf.append('(');
      MIBObject.addNum(iOutputType, buf, value);
      buf.append(')');
    }
    return buf.toString();
  }

  /**
   * Compares the numeric values of two enumerations.
   * @param other
   * @return boolean
   */
  public boolean equals(Object other) {
    if (other instanceof MIBEnum) {
      return (getLongValue() == ((MIBEnum)other).getLongValue());
    }
    return false;
  }

  public int hashCode() {
    return (int)getLongValue();
  }
  
  public String toString() { return label + "(" + value + ")"; }

  public boolean hasComment() { return (comment != null); }
  public String getComment() { return comment; }
  public void setComment(String s) { comment = s; }

}
