/*
 * Parse-tree node of kind REFERENCE holding one string, optionally tied to its source token.
 */
package com.taldatec.smiparser;

public class SMIReference extends SimpleSMINode
{
  public static final int ID = SMINodeTypes.REFERENCE;

  private String value;


  public SMIReference(String v)
  {
    super(ID, v);
  }

  public SMIReference(String v, Token t)
  {
    super(ID, v);
    setToken(t);
  }

}
