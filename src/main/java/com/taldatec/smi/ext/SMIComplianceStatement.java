package com.taldatec.smi.ext;

import com.taldatec.smi.IComplianceStatement;

/**
 * Extension to IComplianceStatement to hold the specific objects
 * in this compliance statement.
 *
 */
public interface SMIComplianceStatement extends SMIObject,IComplianceStatement
{
    public void setRequirements(SMIRequirementsSpec[] complianceModules);
}
