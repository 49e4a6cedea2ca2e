/*
 * Minimal module descriptor: a module name and the import names it lists.
 */
package com.taldatec.smi;

public interface IModuleInfo {
    String getModuleName();

    String[] getImports();

    boolean hasImports();
}
