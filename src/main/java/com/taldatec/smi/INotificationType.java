/*
 * Extends IObject with a V1-trap flag, enterprise, and variable list accessors.
 */
package com.taldatec.smi;

import java.util.Vector;

public interface INotificationType extends IObject {
    boolean isV1Trap();

    boolean hasVariables();

    String[] getVariables();

    Vector getVariablesVector();

    String getEnterprise();
}
