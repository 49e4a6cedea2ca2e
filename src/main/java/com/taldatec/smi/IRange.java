package com.taldatec.smi;

/**
 * Represents a range definition within a SMI module definition statement.
 *
 * @version $version$
 */
public interface IRange {
    Long getLower();

    Long getUpper();

    long getLowerValue();

    long getUpperValue();
}
