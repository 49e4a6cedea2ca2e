/*
 * Wraps one MIBObject and an integer type, with SELECT the only type declared here, for delivery
 * with its source to object listeners.
 */
package com.taldatec.mib.event;

import com.taldatec.mib.MIBObject;

import java.util.EventObject;

public class MIBObjectEvent
    extends EventObject {
    public static final int SELECT = 0;

    private MIBObject object;
    private int type;

    public MIBObjectEvent(Object source, MIBObject object, int type) {
        super(source);
        this.object = object;
        this.type = type;
    }

    public MIBObject getObject() {
        return object;
    }

    public int getType() {
        return type;
    }
}
