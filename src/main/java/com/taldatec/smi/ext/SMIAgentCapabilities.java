package com.taldatec.smi.ext;

import com.taldatec.smi.IAgentCapabilities;

/**
 * Extension to IAgentCapabilities to hold the
 * SMIImplementationSpec objects and the product release string.
 *
 */
public interface SMIAgentCapabilities extends IAgentCapabilities
{
    /**
     * Sets the module relations of this agent-capabilities.
     *
     * @param acModules The implementation specs of this agent-capabilities.
     */
    public void setModules(SMIImplementationSpec[] acModules);

    /**
     * Sets the product release string.
     *
     * @param productRelease The product release for this agent-capabilities.
     */
    public void setProductRelease(java.lang.String productRelease);

}
