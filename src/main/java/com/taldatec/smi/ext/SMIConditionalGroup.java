package com.taldatec.smi.ext;

import com.taldatec.smi.IConditionalGroup;
import com.taldatec.smi.IVariation;

/**
 * Serves the same purpose as <CODE>Variation</CODE>, just with the
 * additional <CODE>group</CODE> property.
 *
 */
public interface SMIConditionalGroup extends IVariation,IConditionalGroup
{
}
