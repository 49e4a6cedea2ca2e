/*
 * Extends IException and adds no members of its own.
 */
package com.taldatec.smi.ext;

import com.taldatec.smi.IException;

public interface SMIException extends IException
{
}
