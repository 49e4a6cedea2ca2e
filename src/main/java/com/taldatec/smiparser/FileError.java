/*
 * Read-only description of a parse error: its type, the token involved, start and end lines,
 * columns and positions, the text found, and the expected token names and images.
 */
package com.taldatec.smiparser;

public interface FileError
{
    public int getErrorType();

    public Token getToken();

    public int getLine();

    public int getColumn();

    public int getEndPosition();

    public int getLastEndPosition();

    public int getEndLine();

    public int getEndColumn();

    public String getFound();

    public String getFoundTokenImage();

    public String[] getExpected();

    public String[] getExpectedImages();

    public String[] getLastExpectedImages();

    public void freeUnusedTokens();

}
