package com.taldatec.smi;

/**
 * 
 * ASN.1 macro AGENT-CAPABILITIES representation.
 * 
 * @version $version$
 * 
 */
public interface IAgentCapabilities extends IObject {
    String getProductRelease();

    public IImplementationSpec[] getImplementationSpecs();
}
