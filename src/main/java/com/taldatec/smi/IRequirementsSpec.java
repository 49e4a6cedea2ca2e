package com.taldatec.smi;

/**
 * Represents one conformance requirement within a agent capabilities
 * declaration.
 *
 * @version $version$
 */
public interface IRequirementsSpec {
    boolean hasMandatory();

    String[] getMandatory();

    boolean hasVariations();

    IVariation[] getVariations();

    boolean hasModuleName();

    String getModuleName();
}
