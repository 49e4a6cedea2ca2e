package com.taldatec.smi;

/**
 * Represents one enumeration in a SMI syntax. This could also be a not
 * enumerated 32 bit bit pattern. In this case, only the comment field is
 * valid.
 *
 * @version $version$
 */
public interface IEnum {
    String getLabel();

    String getValue();

    String getComment();

    long getLongValue();
}
