package com.taldatec.mib;

import com.taldatec.smi.ext.SMIRange;
import com.taldatec.smiparser.SMI;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * Represents a range.
 */
public class MIBRange
    implements Serializable, SMIRange, Comparable
{
  public static final long    serialVersionUID = 1000L;

  protected Long lower = null;

  protected Long upper = null;

  /**
   * Creates a range.
   */
  public MIBRange()
  {
  }

  /**
   * Creates a range.
   * @param lower long
   * @param upper long
   */
  public MIBRange(long lower, long upper)
  {
    this.lower = new Long(lower);
    this.upper = new Long(upper);
  }

  /**
   * Creates a range.
   * @param lower String
   * @param upper String
   */
  public MIBRange(String lower, String upper)
  {
    this.lower = new Long(SMI.parseLongConstant(lower));
    this.upper = new Long(SMI.parseLongConstant(upper));
  }

  /**
   * Gets the lower value.
   * @return the lower bound
   */
  public Long getLower()
  {
    return lower;
  }

  /**
   * Gets the upper value.
   * @return the upper bound
   */
  public Long getUpper()
  {
    return upper;
  }

  /**
   * Sets the lower value.
   * @param l long
   */
  public void setLower(long l)
  {
    lower = new Long(l);
  }

  /**
   * Sets the upper value.
   * @param u long
   */
  public void setUpper(long u)
  {
    upper = new Long(u);
  }

  /**
   * Sets the lower value.
   * @param l long
   */
  public void setLowerValue(long l)
  {
    lower = new Long(l);
  }

  /**
   * Sets the upper value.
   * @param u long
   */
  public void setUpperValue(long u)
  {
    upper = new Long(u);
  }

  /**
   * Gets the lower value.
   * @return the lower bound
   */
  public long getLowerValue()
  {
    return lower.longValue();
  }

  /**
   * Gets the upper value.
   * @return the upper bound
   */
  public long getUpperValue()
  {
    return upper.longValue();
  }

  /**
   * Returns the string representation (for example: "0..255"). If the range
   * has just one position a single number is returned (without dots).
   * @param mode int
   * @return String
   */
  public String toSMI(int mode)
  {
    StringBuffer buf = new StringBuffer();
    if (lower.equals(upper))
    {
      MIBObject.addNum(mode, buf, upper.longValue());
    }
    else
    {
      MIBObject.addNum(mode, buf, lower.longValue());
      buf.append("..");
      MIBObject.addNum(mode, buf, upper.longValue());
    }
    return buf.toString();
  }

  public String toString()
  {
    return toSMI(SMI.STANDARD);
  }

  public boolean equals(Object o)
  {
    if (o instanceof MIBRange)
    {
      return lower.equals(((MIBRange) o).lower) &&
          upper.equals(((MIBRange) o).upper);
    }
    return false;
  }

  public int hashCode()
  {
    return 31 * lower.hashCode() + upper.hashCode();
  }

  /**
   * Merges the ranges of in into normalized. A range of in that is covered by
   * a range of normalized is dropped, one that overlaps ranges of normalized
   * replaces them by their union, any other range is added as a copy.
   * @param in Vector
   * @param normalized Vector
   * @return true if every range of in was added unchanged, false otherwise
   */
  public static boolean normalizeRanges(Vector in, Vector normalized)
  {
    boolean isAlreadyNormalized = true;
    for (Iterator it = in.iterator(); it.hasNext();)
    {
      MIBRange r = (MIBRange) it.next();
      boolean add = true;
      for (Iterator nit = normalized.iterator(); nit.hasNext();)
      {
        MIBRange nr = (MIBRange) nit.next();
        if (nr.getLowerValue() <= r.getLowerValue() &&
            nr.getUpperValue() >= r.getUpperValue())
        {
          add = false;
        }
        else if ((nr.getUpperValue() >= r.getLowerValue()) &&
                 (nr.getLowerValue() <= r.getUpperValue()))
        {
          r = new MIBRange(Math.min(nr.getLowerValue(), r.getLowerValue()),
                           Math.max(nr.getUpperValue(), r.getUpperValue()));
          nit.remove();
          isAlreadyNormalized = false;
        }
      }
      if (add)
      {
        normalized.add(new MIBRange(r.getLowerValue(), r.getUpperValue()));
      }
      else
      {
        isAlreadyNormalized = false;
      }
    }
    return isAlreadyNormalized;
  }

  public static int compareRanges(Vector a, Vector b)
  {
    if ((a.size() == 0) && (b.size() > 0))
    {
      return 1;
    }
    else if ((a.size() > 0) && (b.size() == 0))
    {
      return -1;
    }
    Collections.sort(a);
    Collections.sort(b);
    for (int i = 0; i < Math.min(a.size(), b.size()); i++)
    {
      MIBRange ra = (MIBRange)a.get(i);
      MIBRange rb = (MIBRange)b.get(i);
      if (ra.getLowerValue() > rb.getLowerValue())
      {
        return -1;
      }
      else if (ra.getLowerValue() < rb.getLowerValue())
      {
        return 1;
      }
      else if (ra.getUpperValue() > rb.getUpperValue())
      {
        return 1;
      }
      else if (ra.getUpperValue() < rb.getUpperValue())
      {
        return -1;
      }
    }
    return a.size() - b.size();
  }

  public int compareTo(Object o)
  {
    MIBRange other = (MIBRange)o;
    if (getLowerValue() == other.getLowerValue())
    {
      return 0;
    }
    else if (getLowerValue() > other.getLowerValue())
    {
      return 1;
    }
    else
    {
      return -1;
    }
  }

}
