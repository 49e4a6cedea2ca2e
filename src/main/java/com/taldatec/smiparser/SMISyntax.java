/*
 * Parse-tree node of kind SYNTAX pairing an int type code with a syntax name and its source token;
 * either part may be set after construction.
 */
package com.taldatec.smiparser;

public class SMISyntax extends SimpleNode
{
  public static final int ID = SMINodeTypes.SYNTAX;

  private StringToken value;
  private int type;

  /**
   * Leaves type at 0 and the syntax null.
   */
  public SMISyntax()
  {
    super(ID);
  }

  public SMISyntax(int type, StringToken value)
  {
    super(ID);
    this.type = type;
    this.value = value;
  }

  public SMISyntax(int type, String value, Token t)
  {
    super(ID);
    this.type = type;
    this.value = new StringToken(value, t);
  }

  public SMISyntax(int type)
  {
    super(ID);
    this.type = type;
  }

  public int getType()
  {
    return type;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public StringToken getSyntax()
  {
    return value;
  }

  public void setSyntax(StringToken syntax)
  {
    this.value = syntax;
  }

  public void setSyntax(String syntax, Token t)
  {
    this.value = new StringToken(syntax, t);
  }

  /**
   * Gives null when no syntax has been set; otherwise it gives the bare text without the token.
   */
  public String toString()
  {
    return (value == null) ? null : value.string;
  }

}
