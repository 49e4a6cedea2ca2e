/*
 * Holds one REVISION clause of a module, a revision string and its description, and renders it as
 * SMI text, comparing each part with a counterpart revision when one is given.
 */
package com.taldatec.mib;

import com.taldatec.smi.ext.SMIRevision;
import com.taldatec.smiparser.SMI;

import java.io.Serializable;

/**
 * Implementation of a revision clause.
 *
 */
public class MIBRevision
    implements Serializable, SMIRevision
{
  public static final long    serialVersionUID = 1000L;

  protected String revision = null;

  protected String description = null;

  public MIBRevision()
  {
  }

  public MIBRevision(String r, String d)
  {
    this.revision = r;
    this.description = d;
  }

  public String getRevision()
  {
    return revision;
  }

  public void setRevision(String revision)
  {
    this.revision = revision;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String descr)
  {
    this.description = descr;
  }

  /**
   * c may be null, meaning there is nothing to compare; otherwise its revision and description are
   * passed as the comparison text.
   */
  public String toSMI(int mode, MIBRevision c, String lineSeparator)
  {
    StringBuffer buf = new StringBuffer("\t");
    MIBObject.addKeyWord(mode, buf, "REVISION ");
    MIBObject.addText(lineSeparator, mode, buf, revision,
                      (c == null) ? null : c.revision);
    // With the WITH_COMMENTS bit, the unquoted revision string goes through
    // MIBModule.getTimeFromUTC and a non-null result is appended as a -- comment.
    if ((mode & SMI.WITH_COMMENTS) > 0)
    {
      String d = MIBModule.getTimeFromUTC(MIBObject.
                                          getUnquotedString(revision));
      if (d != null)
      {
        buf.append("\t");
        MIBObject.addComment(mode, buf, "-- " + d, lineSeparator);
      }
    }
    buf.append(lineSeparator);
    buf.append("\t");
    MIBObject.addKeyWord(mode, buf, "DESCRIPTION");
    buf.append(lineSeparator);
    // The description and the counterpart's are both indented by two tabs on each line through
    // formatLines.
    MIBObject.addText(lineSeparator, mode, buf,
                      MIBObject.formatLines("\t\t", description),
                      (c == null) ? null :
                      MIBObject.formatLines("\t\t", c.description));
    buf.append(lineSeparator);

    return buf.toString();
  }

  public String toString()
  {
    return revision;
  }

  public String toDetailedString()
  {
    return revision + "(" + description + ")";
  }

  /**
   * Only the revision strings are compared, so revisions that differ just in description are
   * equal.
   */
  public boolean equals(Object other)
  {
    if (other instanceof MIBRevision)
    {
      MIBRevision r = (MIBRevision) other;
      return MIBObject.saveCompare(r.revision, this.revision);
    }
    return false;
  }
}
