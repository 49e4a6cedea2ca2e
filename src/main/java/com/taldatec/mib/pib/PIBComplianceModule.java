/*
 * Gives MIBComplianceModule a PIB type with three constructors, each passing its arguments
 * straight to the matching parent constructor, the copy constructor included.
 */
package com.taldatec.mib.pib;

import com.taldatec.mib.MIBComplianceModule;

public class PIBComplianceModule
    extends MIBComplianceModule {
  public static final long serialVersionUID  = 1000L;

  public PIBComplianceModule() {
    super();
  }

  public PIBComplianceModule(String moduleName) {
    super(moduleName);
  }

  public PIBComplianceModule(PIBComplianceModule other) {
    super(other);
  }
}
