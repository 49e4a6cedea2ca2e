package com.taldatec.smi.ext;

import com.taldatec.smi.IRequirementsSpec;

/**
 * Extension to IRequirementsSpec to hold the specific objects
 * in this compliance statement.
 *
 */
public interface SMIRequirementsSpec extends IRequirementsSpec
{
    public void setMandatory(String[] manadtory);
    public void setModuleName(java.lang.String moduleName);
    public void setVariations(SMIVariation[] variations);
}
