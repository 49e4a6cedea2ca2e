/*
 * Extends the parsed object type with PIB clauses held as a list of MIBEnum values, a list of
 * StringToken and two single tokens, and uses the node id PIB_OBJECT_TYPE. Each getter returns the
 * stored reference unchanged, so a clause that was never set reads as null.
 */
package com.taldatec.smiparser.pib;

import com.taldatec.mib.MIBEnum;
import com.taldatec.smiparser.SMINodeTypes;
import com.taldatec.smiparser.SMIObjectType;
import com.taldatec.smiparser.StringToken;

import java.util.List;

/**
 * Parse node for an OBJECT-TYPE of a PIB module, with the PIB clauses.
 */
public class PIBObjectType extends SMIObjectType {

    /**
     * Named numbers, each one kept as an MIBEnum.
     */
    private List<MIBEnum> installErrors;
    private List<StringToken> uniqueObjects;
    private StringToken pibReferences;
    private StringToken tag;

    public PIBObjectType(String name) {
        super(SMINodeTypes.PIB_OBJECT_TYPE, name);
    }

    public List<MIBEnum> getInstallErrors() {
        return installErrors;
    }

    public void setInstallErrors(List<MIBEnum> installErrors) {
        this.installErrors = installErrors;
    }

    public List<StringToken> getUniqueObjects() {
        return uniqueObjects;
    }

    public void setUniqueObjects(List<StringToken> uniqueObjects) {
        this.uniqueObjects = uniqueObjects;
    }

    public StringToken getPibReferences() {
        return pibReferences;
    }

    public void setPibReferences(StringToken pibReferences) {
        this.pibReferences = pibReferences;
    }

    public StringToken getTag() {
        return tag;
    }

    public void setTag(StringToken tag) {
        this.tag = tag;
    }
}
