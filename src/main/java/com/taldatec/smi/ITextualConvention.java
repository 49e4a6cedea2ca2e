package com.taldatec.smi;

/**
 * SMIM: Textual Convention Object.
 *
 * @version $version$
 */
public interface ITextualConvention extends IObject {
    ISyntax getSyntaxDef();

    String getDisplayHint();

    public boolean hasDisplayHint();
}
