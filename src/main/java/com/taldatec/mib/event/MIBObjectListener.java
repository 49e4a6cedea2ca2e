/*
 * Declares the single callback by which MIBObjectEvent instances, each holding one MIBObject and a
 * type, are delivered.
 */
package com.taldatec.mib.event;

import java.util.EventListener;

public interface MIBObjectListener
    extends EventListener {

    /**
     * This method will be invoked if a data model object has
     * changed or has been selected.
     * @param e a MIBObjectEvent
     */
    public void changedMIBObject(MIBObjectEvent e);
}
