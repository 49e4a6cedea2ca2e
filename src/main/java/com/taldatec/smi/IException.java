package com.taldatec.smi;

/**
 * Represents an exception in a agent capabilities conformance definition.
 *
 * @version $version$
 */
public interface IException extends IVariation {
}
