/*
 * Subtype of IVariation that declares no members of its own.
 */
package com.taldatec.smi;

public interface IConditionalGroup extends IVariation { 
}
