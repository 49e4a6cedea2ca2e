/*
 * Pairs a string with the token it came from; equality, hash and ordering use only the string, so
 * two occurrences of one name are equal.
 */
package com.taldatec.smiparser;

public class StringToken implements Comparable {

  public String string;
  public Token token;

  public StringToken(String s, Token t)
  {
    string = s;
    token = t;
  }

  /**
   * A plain String with the same text also counts as equal.
   */
  public final boolean equals(Object obj) {
  	if (obj instanceof String) {
  		return string.equals(obj);
  	}
  	else if (obj instanceof StringToken) {
  		return string.equals(((StringToken)obj).string);
  	}
  	else {
  		return false;
  	}
  }

  public final int hashCode()
  {
    return string.hashCode();
  }

  /**
   * Compares against o.toString(), so a String or a StringToken both work.
   */
  public final int compareTo(Object o) {
    return string.compareTo(o.toString());
  }

  public final String toString() {
  	return string;
  }
}
