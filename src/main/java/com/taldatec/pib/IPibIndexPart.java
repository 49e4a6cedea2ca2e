package com.taldatec.pib;

import com.taldatec.smi.IIndexPart;

/**
 * A generic PIB Index part interface.
 *
 */
public
interface IPibIndexPart
    extends IIndexPart
{

  boolean isExtends();

}
