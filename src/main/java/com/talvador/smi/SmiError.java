package com.talvador.smi;

/**
 * The SmiError represents an error as reported by the SMIC compiler when
 * parsing SMI file(s).
 *
 */
public final class SmiError {
  private String moduleName;
  private int errorNumber;
  private String message;
  private int column;
  private int row;
  private String defectiveText;

  SmiError(String moduleName, int row, int column, int errorNumber,
           String message, String defectiveText) {
    this.moduleName = moduleName;
    this.row = row;
    this.column = column;
    this.errorNumber = errorNumber;
    this.message = message;
    this.defectiveText = defectiveText;
  }

  /** Returns the position in row of the parse error. */
  public final int getColumn() {
    return column;
  }

  /** Returns the parse error number. */
  public final int getErrorNumber() {
    return errorNumber;
  }

  /** Returns the parse error message. */
  public final String getMessage() {
    return message;
  }

  /** Returns the portion of the defective SMI text. */
  public final String getDefectiveText() {
    return defectiveText;
  }

  /** Returns the row position of the parse error. */
  public final int getRow() {
    return row;
  }

  public final String getModuleName() {
    return moduleName;
  }

  public final String toString() {
    return "SmiError{" +
        "column=" + column +
        ", moduleName='" + moduleName + '\'' +
        ", errorNumber=" + errorNumber +
        ", message='" + message + '\'' +
        ", row=" + row +
        ", defectiveText='" + defectiveText + '\'' +
        '}';
  }
}
