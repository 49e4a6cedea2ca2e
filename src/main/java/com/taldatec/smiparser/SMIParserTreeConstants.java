package com.taldatec.smiparser;

/**
 * Node IDs and names of the parse tree.
 */
public interface SMIParserTreeConstants
{
  /** ID of node. */
  public int JJTREPOSITORY = 0;
  /** ID of node. */
  public int JJTVOID = 1;

  /** Node names. */
  public String[] jjtNodeName = {
    "Repository",
    "void",
  };
}
