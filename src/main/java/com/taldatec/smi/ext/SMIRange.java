/*
 * Adds setters to IRange for its lower and upper bounds, as longs.
 */
package com.taldatec.smi.ext;

import com.taldatec.smi.IRange;

public interface SMIRange extends IRange
{
    public void setLowerValue(long lowerValue);
    public void setUpperValue(long upperValue);

}
