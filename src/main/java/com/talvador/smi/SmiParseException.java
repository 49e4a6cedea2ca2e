/*
 * Checked exception carrying the compiler's error list; its message is rebuilt from that list on
 * every call.
 */
package com.talvador.smi;

import java.util.List;

/**
 * The SmiParseException holds a list of SmiError instances.
 *
 */
public final class SmiParseException extends Exception {
  private List<SmiError> errors;

  SmiParseException(List<SmiError> errors) {
    this.errors = errors;
  }

  /**
   * Joins each error's message followed by a blank line; an empty list gives "".
   */
  public final String getMessage() {
    StringBuilder s = new StringBuilder();
    for (SmiError error : errors) {
      s.append(error.getMessage());
      s.append("\n\n");
    }
    return s.toString();
  }

  public final List<SmiError> getErrorList() {
    return errors;
  }

  public final String toString() {
    return "SmiParseException{" +
        "errorList=" + errors +
        '}';
  }
}
