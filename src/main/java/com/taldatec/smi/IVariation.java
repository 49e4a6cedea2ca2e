package com.taldatec.smi;

/**
 * Represents one deviations from an conformance requirement within a agent
 * capabilities declaration. Unlike ECV, it combines the different types of
 * deviations declaration (write syntax, syntax, access, defval, description,
 * creation-requires) within one interface.
 *
 * @version $version$
 */
public interface IVariation {
    boolean hasSyntax();

    boolean hasWriteSyntax();

    boolean hasAccess();

    boolean hasDefaultValue();

    ISyntax getSyntaxDef();

    ISyntax getWriteSyntaxDef();

    String getVariation();

    String getAccess();

    String getDefval();

    String getDescription();

    String[] getCreationRequires();
}
