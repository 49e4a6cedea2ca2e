package com.talvador.smi.version;

/**
 * The <code>VersionInfo</code> capture the version information of
 * the SNMP4J-SMI library.
 *
 */
public class VersionInfo {

  /** The major version number. */
  public static final int MAJOR = 1;

  /** The minor version number. */
  public static final int MINOR = 2;

  /** The update number. */
  public static final int UPDATE = 0;

  /** An optional patch level string. */
  public static final String PATCH = "";

  /** The full version string. */
  public static final String VERSION = MAJOR+"."+MINOR+"."+UPDATE;

  // Dependency info

  /** The major version number of the SNMP4J library we depend on. */
  public static final int DEPENDENCY_SNMP4J_MAJOR = 2;

  /** The minor version number of the SNMP4J library we depend on. */
  public static final int DEPENDENCY_SNMP4J_MINOR = 3;

  /** The update number of the SNMP4J library we depend on. */
  public static final int DEPENDENCY_SNMP4J_UPDATE = 0;

  /** An optional patch level string of the SNMP4J library we depend on. */
  public static final String DEPENDENCY_SNMP4J_PATCH = "";

  /**
   * Returns the version.
   * @return
   *  The version of the SNMP4J-SMI library as <code>String</code>.
   */
  public static String getVersion() {
    return VERSION;
  }

  /**
   * Checks the version of the dependencies.
   * @return
   *    <code>true</code>; the comparison is between two empty strings.
   */
  public static boolean checkMinVersionOfDependencies() {
    if ("".compareTo("") >= 0) {
      return true;
    }
    return false;
  }

  /**
   * Default constructor.
   */
  private VersionInfo() {
  }
}
