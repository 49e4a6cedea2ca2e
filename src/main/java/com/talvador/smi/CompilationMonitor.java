package com.talvador.smi;

/**
 * The <code>CompilationMonitor</code> is used to monitor the progress of
 * a MIB module compilation.
 *
 */
public interface CompilationMonitor {

  /**
   * Invoked at the beginning of the loading of a MIB module and then
   * during loading to indicate the progress.
   * @param moduleName
   *    the name of the module that is about to be processed.
   * @param currentTokenNumber
   *    the actual number of parsed tokens of that module.
   * @param tokenCount
   *    the total number of tokens of that module.
   * @return
   *    <code>true</code> if the loading of the current module should continue.
   *    This gives the monitor the ability to stop the compilation by just
   *    returning <code>false</code>.
   */
  boolean loadingProgress(String moduleName,
                          int currentTokenNumber, int tokenCount);

  /**
   * Invoked after the compilation and during the sorting phase to indicate
   * the progress of the internal sorting process. The sorting operation
   * may take some time.
   *
   * @param moduleName
   *    the name of the module being processed.
   * @param currentTokenNumber
   *    the actual number of sorted tokens of that module.
   * @param tokenCount
   *    the total number of tokens of that module.
   * @return
   *    <code>true</code> if the sorting of the current module should continue.
   *    This gives the monitor the ability to stop the sorting by just
   *    returning <code>false</code>.
   */
  boolean sortingProgress(String moduleName,
                          int currentTokenNumber, int tokenCount);

  /**
   * Invoked at the beginning of the compilation of a MIB module and then
   * during compilation to indicate the progress.
   * @param moduleName
   *    the name of the module that is about to be processed.
   * @param currentTokenNumber
   *    the actual number of compiled tokens of that module.
   * @param tokenCount
   *    the total number of tokens of that module.
   * @return
   *    <code>true</code> if the compilation of the current module should continue.
   *    This gives the monitor the ability to stop the compilation by just
   *    returning <code>false</code>.
   */
  boolean compilationProgress(String moduleName,
                              int currentTokenNumber, int tokenCount);
}
