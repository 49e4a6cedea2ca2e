package com.taldatec.smiparser.pib;

import com.taldatec.mib.MIBEnum;
import com.taldatec.smiparser.SMIModule;
import com.taldatec.smiparser.SMINodeTypes;

import java.util.List;

/**
 * Parse node for the MODULE-IDENTITY of a PIB module, with its
 * SUBJECT-CATEGORIES.
 */
public class PIBModule extends SMIModule {

    private List<MIBEnum> categories;

    public PIBModule(String name) {
        super(SMINodeTypes.PIB_MODULE, name);
    }

    public List<MIBEnum> getCategories() {
        return categories;
    }

    public void setCategories(List<MIBEnum> categories) {
        this.categories = categories;
    }
}
