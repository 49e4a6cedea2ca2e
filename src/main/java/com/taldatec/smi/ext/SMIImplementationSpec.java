/*
 * Adds setters to IImplementationSpec for the supported module name, the included group names and
 * the SMIVariation variations.
 */
package com.taldatec.smi.ext;

import com.taldatec.smi.IImplementationSpec;

public interface SMIImplementationSpec extends IImplementationSpec
{
    public void setSupports(String supports);
    public void setIncludedGroups(String[] includedGroups);
    public void setVariations(SMIVariation[] variations);

}
