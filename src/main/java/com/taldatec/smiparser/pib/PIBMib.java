package com.taldatec.smiparser.pib;

import com.taldatec.smiparser.SMIMib;
import com.taldatec.smiparser.Token;

/**
 * Root parse node of a PIB module (<code>PIB-DEFINITIONS</code>). It keeps
 * the node id of {@link SMIMib}, so the visitors treat it as a module.
 */
public class PIBMib extends SMIMib {

    public PIBMib(String name, Token nameToken) {
        super(name, nameToken);
        version = -1;
    }
}
