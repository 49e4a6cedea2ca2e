/*
 * Integer codes that tag each parse tree node with its kind. Node classes pass one of these codes
 * to their parent constructor, and tree walks such as SMIObject's compare a node's id field
 * against them. SIMPLE and REPOSITORY are the only non-negative codes, and every specific node
 * kind uses a negative code. Matching is by plain integer equality, so each code must stay unique.
 */
package com.taldatec.smiparser;

public final class SMINodeTypes {

    public static final int SIMPLE              = 1;
    /** The root node represents the whole MIB repository.
     */
    public static final int REPOSITORY          = 0;

    /**
     * OBJECT through REFERENCE fill the run -1 to -24 without gaps, in declaration order.
     */
    public static final
                         int OBJECT             = -1;
    public static final
                         int OBJECT_ENTRY       = -2;
    public static final
                         int MODULE             = -3;
    public static final
                         int MIB                = -4;
    public static final
                         int FILE               = -5;
    public static final
                         int ENUM               = -6;
    public static final
                         int DESCRIPTION        = -7;
    public static final
                         int DEFAULT_VALUE      = -8;
    public static final
                         int AGENT_CAPABILITIES = -9;
    public static final
                         int AC_MODULE          = -10;
    public static final
                         int COMPLIANCE         = -11;
    public static final
                         int GROUP              = -12;
    public static final
                         int IMPORT_LIST        = -13;
    public static final
                         int INDEX              = -14;
    public static final
                         int NOTIFY_TYPE        = -15;
    public static final
                         int OBJECT_TYPE        = -16;
    public static final
                         int OBJECT_ID          = -17;
    public static final
                         int RANGE              = -18;
    public static final
                         int REVISION           = -19;
    public static final
                         int SEQ_ENTRIES        = -20;
    public static final
                         int SYNTAX             = -21;
    public static final
                         int TEXTUAL_CONVENTION = -22;
    public static final
                         int VAR_TYPE           = -23;
    public static final
                         int REFERENCE          = -24;

    /**
     * NAME sits at -50, away from the other runs, and the PIB codes use -29 to -31. A new code
     * must avoid all of these values, or two node kinds would compare as equal.
     */
    public static final
                         int NAME               = -50;

    public static final
                         int PIB_MODULE         = -30;
    public static final
                         int PIB_OBJECT_TYPE    = -31;

    /**
     * PIB is declared after the PIB module codes but holds the next value above them, -29.
     */
    public static final int PIB                 = -29;
}
