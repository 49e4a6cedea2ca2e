package com.taldatec.smi.ext;

import com.taldatec.smi.ISyntax;

/**
 * A syntax defintion. This relates to the rather complex ASN.1 notation
 * but is SMI-specific and  extracts information only necessary for SMIv1 and
 * SMIv2.
 *
 */
public interface SMISyntax extends ISyntax
{

    /**
     * Sets the syntax String
     */
    public void setSyntax(String syntax);

    /**
     * Sets the type of this syntax.
     */
    public void setType(int type);

}
