/*
 * Parse-tree node of kind REVISION carrying a revision string and its description, both settable
 * after construction; the three-argument constructor also records the source token.
 */
package com.taldatec.smiparser;

public class SMIRevision extends SimpleNode
{
  public static final int ID = SMINodeTypes.REVISION;

  private String revision;
  private String description;

  public SMIRevision(String r, String d)
  {
    super(ID);
    revision = r;
    description = d;
  }

  public SMIRevision(String r, String d, Token t)
  {
    this(r, d);
    setToken(t);
  }

  public void setRevision(String rev)
  {
    revision = rev;
  }

  public String getRevision()
  {
    return revision;
  }

  public void setDescription(String descr)
  {
    description = descr;
  }

  public String getDescription()
  {
    return description;
  }

}
