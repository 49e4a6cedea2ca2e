package com.talvador.smi;

/**
 * An Driver implementing the <code>RepositoryDriver</code> interface must
 * provide methods to write the compilation result, to read modules and to
 * list module names of modules currently stored in the repository.
 *
 */
public interface RepositoryDriver {

  /** Write a compiled MIB Module to the repository. */
  void writeModule(RepositoryIO event);
  /** Read a compiled MIB(s) Module from the repository. */
  void readModule(RepositoryIO event);
  /** Delete a compiled MIB(s) Module from the repository. */
  void deleteModule(RepositoryIO event);
  /** Get a list of the module names currently in the repository. */
  String[] listModuleNames();
}
