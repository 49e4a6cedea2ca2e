package com.taldatec.repository;

/**
 * This interface is implemented by the classes that want to be notified
 * whenever the progress changes due to long operations like parsing
 * large MIB module repositories.
 *
 */
public
interface ProgressCallback
{

    /**
     * Notifies the increase of progress when loading modules
     * en Block
     * @return true to continue with the current process, false to
     * terminate the operation
     */
    public
    boolean progressEvent(int total, int current, String moduleName);

}
