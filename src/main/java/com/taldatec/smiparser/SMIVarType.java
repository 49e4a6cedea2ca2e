package com.taldatec.smiparser;

public class SMIVarType extends SimpleSMINode {

  public static final int ID = -23;

  public SMIVarType(StringToken object)
  {
    super(ID, object.string);
    setToken(object.token);
  }

}
