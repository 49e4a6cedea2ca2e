package com.taldatec.smiparser;

/**
 * A semantic error found while parsing a source file.
 */
public class SemanticError implements FileError
{

  /**
   * Creates a semantic error with its position, the offending token and
   * the expected token images.
   */
  public SemanticError(int errorType,
                       int line,
                       int column,
                       int endPosition,
                       Token token,
                       String found,
                       String foundTokenImage,
                       String[] expected)
  {
    super();
    this.line = line;
    this.column = column;
    this.endPosition = endPosition;
    endColumn = token != null ? token.endColumn : column;
    endLine = token != null ? token.endLine : line;
    this.token = token;
    this.errorType = errorType;
    this.found = found;
    this.foundTokenImage = foundTokenImage;
    this.expected = expected;
  }

   /**
    * The line number in the source file where the error occured.
    */
   private int line = -1;
   /**
    * The column number in the line given by <code>line</code>.
    */
   private int column = -1;
	 private int endPosition = 0;
	 private int endLine = -1;
	 private int endColumn = -1;

   public int getLine() { return line; }

   public int getColumn() { return column; }

   public int getLastEndPosition() {
   	return endPosition;
   }

   /**
    * The end position in the source file where the error occured.
    */
   public int getEndPosition() {
   	return endPosition;
   }

   private String found;
   public String getFound()
   { return found; }

   private String foundTokenImage;
   public String getFoundTokenImage()
   { return foundTokenImage; }

   private String[] expected = new String[0];
   public String[] getExpected()
   { return expected; }
   public String[] getExpectedImages()
   {return expected; }
   public String[] getLastExpectedImages() {
   	return expected;
   }

   private Token token;
   public Token getToken()
   { return token; }

   private int errorType;
   public int getErrorType()
   { return errorType; }

   public boolean equals(Object obj)
   {
     if (obj instanceof FileError) {
       FileError pex = (FileError) obj;
       return pex.getErrorType() == getErrorType() &&
              pex.getEndPosition() == getEndPosition() &&
              pex.getToken() == getToken();
     }
     else {
       return false;
     }
   }

  public void freeUnusedTokens()
	{
		// free all tokens that are behind the currently parsed rule
		if (token == null) return;
		token.next = null;
		token.specialToken = null;
	} 

	public int getEndLine()
	{
		return endLine;
	}

	public int getEndColumn()
	{
		return endColumn;
	}

}
