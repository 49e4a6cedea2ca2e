/*
 * Carries the name of a module to be imported to an ImportModuleListener, which answers by filling
 * in that module's objects.
 */
package com.taldatec.smi.event;

import com.taldatec.smi.IObject;

import java.util.EventObject;

/**
 * The event class for events of type <code>ImportModuleEvent</code>.
 *
 */
public class ImportModuleEvent extends EventObject {

    /**
     * Stays null until a listener calls setObjects, so a caller sees null when no listener
     * supplied the module.
     */
    private IObject[] objects;
    private String moduleName;

    public ImportModuleEvent(Object source, String moduleName) {
        super(source);
        this.moduleName = moduleName;
    }

    public IObject[] getObjects() {
        return objects;
    }

    public void setObjects(IObject[] newObjects) {
        objects = newObjects;
    }

    public String getModuleName() {
        return moduleName;
    }

}
