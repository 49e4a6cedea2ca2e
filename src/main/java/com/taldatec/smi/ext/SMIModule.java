package com.taldatec.smi.ext;

import com.taldatec.smi.IModule;

/**
 * Extension to IModule to set the module name and SMI version.
 */
public interface SMIModule extends IModule,SMIObject
{
    /**
     * Sets the name of this module.
     */
    public void setModuleName(String moduleName);

    /**
     * Sets the SMI version of the file where this module is definied. Valid
     * values are <CODE>1</CODE> (SMIv1), <CODE>2</CODE> (SMIv2).
     *
     * @param smiVersion The SMI version for this module.
     */
    public void setSMIVersion(int smiVersion);

}
