/*
 * Extends IObject with access to its array of requirement specifications.
 */
package com.taldatec.smi;

public interface IComplianceStatement extends IObject {
    public IRequirementsSpec[] getRequirements();
}
