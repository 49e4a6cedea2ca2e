/*
 * Parse-tree node holding one string, which toString returns; the no-argument form has kind SIMPLE
 * and a null string.
 */
package com.taldatec.smiparser;

public class SimpleSMINode extends SimpleNode
{
  public static final int ID = SMINodeTypes.SIMPLE;

  private String value;

  public SimpleSMINode()
  {
    super(ID);
  }

  public SimpleSMINode(int id, String value)
  {
    super(id);
    this.value = value;
  }

  public String toString()
  {
    return value;
  }

}
