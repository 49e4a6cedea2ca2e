/*
 * Simple node of kind VAR_TYPE built from a name and its source token.
 */
package com.taldatec.smiparser;

public class SMIVarType extends SimpleSMINode {

  public static final int ID = SMINodeTypes.VAR_TYPE;

  public SMIVarType(StringToken object)
  {
    super(ID, object.string);
    setToken(object.token);
  }

}
