package com.taldatec.smiparser;

/**
 * Visitor for parse tree nodes.
 */
public interface SMIParserVisitor
{
  /** Visit node. */
  public Object visit(SimpleNode node, Object data) throws SMIParseException;
}
