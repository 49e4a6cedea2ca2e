package com.taldatec.smi;

/**
 * Represents a SMI syntax declaration within a SMI statement macro.
 *
 * @version $version$
 */
public interface ISyntax {
    public final static int APPLICATION = 0x01;
    public final static int CONVENTION = 0x03;
    public final static int SIMPLE = 0x00;
    public final static int SEQUENCE = 0x02;

    String getSyntax();

    boolean hasRanges();

    IRange[] getRanges();

    boolean hasEnums();

    IEnum[] getEnums();

    public int getType();
}
