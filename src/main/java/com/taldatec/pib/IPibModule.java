package com.taldatec.pib;

import com.taldatec.smi.IEnum;
import com.taldatec.smi.IModule;

import java.util.List;

/**
 * <p>A PIB module.
 *
 */
public
interface IPibModule
    extends IModule
{

  /**
   * Returns the list of PIB categories implemented in this module.
   * @return List&lt;? extends IEnum> a list of PIB category
   * {@code IEnum} objects
   */
  List<? extends IEnum> getCategories();

}
