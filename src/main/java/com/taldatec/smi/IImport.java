package com.taldatec.smi;

/**
 * This class contains one import statement for a given module.
 *
 * @version $version$
 */
public interface IImport {
    String[] getImports();

    String getSource();

    String getComment();

    boolean hasComment();
}
