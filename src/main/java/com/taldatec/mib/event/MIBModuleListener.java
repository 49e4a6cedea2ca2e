/*
 * Declares the callback through which MIBModuleEvent instances, with their action code and module
 * Vector, reach interested objects.
 */
package com.taldatec.mib.event;

import java.util.EventListener;

public interface MIBModuleListener
    extends EventListener {

    /**
     * This method will be invoked if a data model object has
     * changed or has been selected.
     * @param e a MIBModuleEvent
     */
    public void moduleEvent(MIBModuleEvent e);
}
