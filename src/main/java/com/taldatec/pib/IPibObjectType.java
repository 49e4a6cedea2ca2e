/*
 * Declares the PIB-specific accessors that an object type adds to the generic SMI object type,
 * including a MIB index part.
 */
package com.taldatec.pib;

import com.taldatec.mib.MIBEnum;
import com.taldatec.smi.IIndexPart;
import com.taldatec.smi.IObjectType;

import java.util.List;

/**
 * PIB type interface.
 *
 */
public
interface IPibObjectType
    extends IObjectType
{

  List<String> getUniqueObjects();

  String getTag();

  String getPibReferences();

  List<MIBEnum> getInstallErrors();

  IIndexPart getMibIndexPart();

}
