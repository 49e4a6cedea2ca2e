package com.taldatec.smi.ext;

import com.taldatec.smi.INotificationType;

/**
 * A NOTIFICATION-TYPE object description.
 *
 */
public interface SMINotificationType extends INotificationType
{
    /**
     * Constant denoting that this is a trap.
     */
    public final static int TYPE_TRAP = 2;
    /**
     * Constant denoting that this is a notification.
     */
    public final static int TYPE_NOTIFICATION = 3;


    /**
     * Sets the enterprise.
     */
    public void setEnterprise(String enterprise);

    /**
     * Sets the trap type.
     */
    public void setTrapType(int trapType);

    /**
     * Sets the array of this notification-type's objects.
     */
    public void setVariables(String[] variables);

}
