/*
 * Receives each parse error; an implementation may throw it to abort.
 */
package com.taldatec.smiparser;

public interface SMIParseExceptionHandler {

  public abstract void error( SMIParseException ex ) throws SMIParseException;

}
