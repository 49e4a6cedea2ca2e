/*
 * Combines IObject and ITextualConvention, and adds setters for the display hint and the SMISyntax
 * definition.
 */
package com.taldatec.smi.ext;

import com.taldatec.smi.IObject;
import com.taldatec.smi.ITextualConvention;

public interface SMITextualConvention extends IObject,ITextualConvention
{
    public void setDisplayHint(java.lang.String displayHint);
    public void setSyntaxDef(SMISyntax syntaxDef);

}
