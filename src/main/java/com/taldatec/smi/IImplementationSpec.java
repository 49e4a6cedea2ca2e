package com.taldatec.smi;

/**
 * Represents one implementation specification supported by a agent capabilities
 * object identifier.
 *
 * @version $version$
 */
public interface IImplementationSpec {
    String getSupports();

    String[] getIncludedGroups();

    boolean hasVariations();

    IVariation[] getVariations();
}
