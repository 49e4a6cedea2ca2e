package com.taldatec.smi;

/**
 * 
 * 
 * ASN.1 macro GROUP representation.
 * 
 * @version $version$
 * 
 */
public interface IGroup extends IObject {
    boolean isObjectGroup();

    boolean isNotificationGroup();

    String[] getObjects();

    boolean contains(String objectName);
}
