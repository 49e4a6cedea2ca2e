/*
 * Immutable-by-interface record of one compiled file: the file name, the module names it produced
 * and the errors reported, built only inside this package and read through getters.
 */
package com.talvador.smi;

import java.io.Serializable;
import java.util.List;

/**
 * The <code>CompilationResult</code> holds the result of a successful MIB
 * Module compilation.
 *
 */
public class CompilationResult implements Serializable {

  private static final long serialVersionUID = 1L;

  private String fileName;
  private List<String> moduleNames;
  private List<SmiError> smiErrorList;

  /**
   * Stores the given lists by reference, so later changes to them show through the getters.
   */
  CompilationResult(String fileName,
                    List<String> moduleNames,
                    List<SmiError> smiErrorList) {
    this.fileName = fileName;
    this.moduleNames = moduleNames;
    this.smiErrorList = smiErrorList;
  }

  public String getFileName() {
    return fileName;
  }

  public List<String> getModuleNames() {
    return moduleNames;
  }

  public List<SmiError> getSmiErrorList() {
    return smiErrorList;
  }

  @Override
  public String toString() {
    return "CompilationResult{" +
        "fileName='" + fileName + '\'' +
        ", moduleNames=" + moduleNames +
        ", smiErrorList=" + smiErrorList +
        '}';
  }
}
