/*
 * Models an SMI OBJECT-TYPE definition: its access, syntax, units, default value, index clause
 * and, for a table entry, the names of the member objects it lists. Callers fill it through
 * setters or the copy constructor, and the subtype queries work out scalar, table entry, column or
 * table from which of these are set. Default values are kept as raw DEFVAL text and converted to
 * typed objects on request, with the repository resolving the effective syntax and object names.
 * toSMI writes the definition back as SMI text, comparing each clause with the counterpart from
 * comparable(mode) when there is one, and appends a SEQUENCE type when member names exist.
 */
package com.taldatec.mib;

import com.taldatec.smi.IIndexPart;
import com.taldatec.smi.ISyntax;
import com.taldatec.smi.ext.SMIIndexPart;
import com.taldatec.smi.ext.SMIObjectType;
import com.taldatec.smi.ext.SMISyntax;
import com.taldatec.smiparser.SMI;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class MIBObjectType
extends MIBObject
implements Serializable, SMIObjectType
{

  public static final long    serialVersionUID = 1000L;

  /**
   * Access keyword text from the definition; readObject replaces it with the shared instance from
   * SMI.getCommonIdentifier.
   */
  protected String access = null;

  /**
   * Raw DEFVAL text; null means the clause is absent, which hasDefaultValue and toSMI test.
   */
  protected String defValue = null;

  protected MIBSyntax syntax = null;

  protected String units = null;

  /**
   * Index clause; null when the object has none.
   */
  protected MIBIndexPart indexPart = null;

  /**
   * Names of the objects a table entry lists; a non-empty vector makes isTable true, and toSMI
   * looks each name up in the repository to print its syntax.
   */
  protected Vector entries = null;

  /**
   * Set through setColumnarObject; marks the object as a table column for the subtype queries.
   */
  protected boolean columnarObject = false;

  /**
   * Creates the MIBObjectType instance.
   */
  public MIBObjectType()
  {
    columnarObject = false;
  }

  /**
   * Creates a MIBObjectType instance that is identified by the specified object
   * ID and module ID.
   * @param oid ObjectID
   * @param name String
   * @param mID Integer
   */
  public MIBObjectType(ObjectID oid, String name, Integer mID)
  {
    super(oid, name, mID);
    this.columnarObject = false;
  }

  /**
   * Creates a deep copy of the specified MIBObjectType.
   * @param other MIBObjectType
   */
  public MIBObjectType(MIBObjectType other)
  {
    super(other);
    this.access = other.access;
    // Strings are immutable, so sharing access, defValue and units is enough, while syntax and
    // index part are rebuilt through their own copy constructors.
    if (other.hasDefaultValue())
    {
      this.defValue = other.defValue;
    }
    this.syntax =
      (other.getSyntax() == null) ? null : new MIBSyntax(other.getSyntax());
    if (other.hasUnits())
    {
      this.units = other.units;
    }
    if (other.hasIndexPart())
    {
      this.indexPart = new MIBIndexPart(other.indexPart);
    }
    // Entries are copied only when non-empty, so an empty vector on the source leaves this copy's
    // entries null.
    if (other.isTable())
    {
      setTableEntries(other.getTableEntries());
    }
    this.columnarObject = other.columnarObject;
  }

  @Override
  public MIBObject getClone()
  {
    return new MIBObjectType(this);
  }

  public final String getTypeString()
  {
    return SMI.ENTRY_TYPES[OBJECT_TYPE];
  }

  public final int getType()
  {
    return OBJECT_TYPE;
  }

  /**
   * Order matters: an accessible object that is neither table entry nor column is a Scalar before
   * the SEQUENCE test is reached, and an object matching no test, such as an inaccessible one with
   * a plain syntax, also reports Scalar.
   */
  public final String getSubTypeString()
  {
    if (isScalar())
    {
      return "Scalar";
    }
    else if (isTable())
    {
      return "TableEntry";
    }
    else if (isColumnarObject())
    {
      return "Column";
    }
    else if ((getSyntax() != null) && (getSyntax().getType() == ISyntax.SEQUENCE))
    {
      return "Table";
    }
    else
    {
      return "Scalar";
    }
  }

  public final void setAccess(String access)
  {
    this.access = access;
  }

  public final String getAccess()
  {
    return access;
  }

  public final void setSyntax(MIBSyntax syntax)
  {
    this.syntax = syntax;
  }

  public final void setSyntax(SMISyntax syntax)
  {
    // Throws ClassCastException unless the argument is a MIBSyntax.
    this.syntax = (MIBSyntax) syntax;
  }

  public final MIBSyntax getSyntax()
  {
    return syntax;
  }

  public ISyntax getSyntaxDef()
  {
    return syntax;
  }

  public final boolean hasDefaultValue()
  {
    return defValue != null;
  }

  public final String getDefaultValue()
  {
    return defValue;
  }

  /**
   * Converts the DEFVAL text for display after resolving the syntax through
   * rep.getEffectiveSyntax. Unlike the static getDefaultValue, BITS defaults come back as the
   * getEnum string, IpAddress as dotted text, other string syntaxes as parsed strings, an
   * unresolved object name as an empty ObjectID and any other syntax as the raw text; a
   * NumberFormatException yields null.
   */
  public Object getDefaultValueAsObject(MIBRepository rep)
  {
    try
    {
      if (!hasDefaultValue())
      {
        return null;
      }
      MIBSyntax syn = rep.getEffectiveSyntax(syntax).getSyntax();
      if (syn.hasEnums())
      {
        // A null result from getEnum yields null; otherwise the text is parsed as a number for
        // every syntax but BITS.
        String en = syn.getEnum(getDefaultValue());
        if (en == null)
        {
          return null;
        }
        if (!syn.getSyntax().equals(SMI.SMI_SYNTAX[SMI.SMI_BITS]))
        {
          return new Long(SMI.parseLongConstant(en));
        }
        else
        {
          return en;
        }
      }
      else if (syn.getSyntax().equals("INTEGER") ||
               syn.getSyntax().equals("Integer32") ||
               syn.getSyntax().equals("Counter") ||
               syn.getSyntax().equals("Counter32") ||
               syn.getSyntax().equals("UInteger32") ||
               syn.getSyntax().equals("Unsigned32") ||
               syn.getSyntax().equals("Gauge") ||
               syn.getSyntax().equals("Gauge32") ||
               syn.getSyntax().equals("Counter64") ||
               syn.getSyntax().equals("TimeTicks")
          )
      {
        return new Long(SMI.parseLongConstant(defValue));
      }
      else if (syn.getSyntax().equals("IpAddress"))
      {
        byte[] bytes = SMI.stringConstantToByteArray(defValue);
        if (bytes == null)
        {
          return "0.0.0.0";
        }
        StringBuffer buf = new StringBuffer();
        // Masking with 0xFF turns Java's signed bytes into 0..255, so a byte of -64 prints as 192;
        // at most four bytes are printed, each but the fourth followed by a dot.
        for (int i = 0; (i < 4) && (i < bytes.length); i++)
        {
          buf.append(bytes[i] & 0xFF);
          if (i < 3)
          {
            buf.append(".");
          }
        }
        return buf.toString();
      }
      else if (syn.getSyntax().equals("NetworkAddress")
               || syn.getSyntax().equals("Opaque")
               || syn.getSyntax().startsWith("OCTET STRING"))
      {
        return SMI.parseStringConstant(defValue);
      }
      else if (syn.getSyntax().equals("OBJECT-IDENTITY") ||
               syn.getSyntax().equals("OBJECT IDENTIFIER"))
      {
        // A braced value such as { iso 3 6 1 } is split on braces and spaces and rejoined with
        // dots, giving iso.3.6.1; a bare name is resolved through the repository instead.
        if (defValue.indexOf('{') >= 0)
        {
          StringTokenizer st = new StringTokenizer(defValue, "{ }");
          StringBuffer buf = new StringBuffer();
          while (st.hasMoreTokens())
          {
            buf.append(st.nextToken());
            if (st.hasMoreTokens())
            {
              buf.append('.');
            }
          }
          return new ObjectID(buf.toString());
        }
        ObjectID id = rep.getObjectID(defValue);
        if (id != null)
        {
          return id;
        }
        else
        {
          return new ObjectID();
        }
      }
      else
      {
        return defValue;
      }
    }
    catch (NumberFormatException nfe)
    {
      return null;
    }
  }

  /**
   * Converts a DEFVAL string to the value object for the given syntax: enum labels and
   * integer-like syntaxes give a Long, BITS the result of getBitsEnum, address and octet-string
   * syntaxes a byte array, object identifiers an ObjectID or the repository lookup, any other
   * syntax null. A null default or a NumberFormatException returns null; rep must be non-null
   * because it is used before any check.
   */
  public static Object getDefaultValue(MIBRepository rep, MIBSyntax syntax,
                                       String defaultValue)
  {
    if (defaultValue == null)
    {
      return null;
    }
    try
    {
      MIBSyntax syn = rep.getEffectiveSyntax(syntax).getSyntax();
      if (syn.hasEnums())
      {
        if (syn.getSyntax().equals(SMI.SMI_SYNTAX[SMI.SMI_BITS]))
        {
          return syn.getBitsEnum(defaultValue);
        }
        else
        {
          String en = syn.getEnum(defaultValue);
          if (en == null)
          {
            return null;
          }
          else
          {
            return new Long(SMI.parseLongConstant(en));
          }
        }
      }
      else if (syn.getSyntax().equals("INTEGER") ||
               syn.getSyntax().equals("Integer32") ||
               syn.getSyntax().equals("Counter") ||
               syn.getSyntax().equals("Counter32") ||
               syn.getSyntax().equals("UInteger32") ||
               syn.getSyntax().equals("Unsigned32") ||
               syn.getSyntax().equals("Gauge") ||
               syn.getSyntax().equals("Gauge32") ||
               syn.getSyntax().equals("Counter64") ||
               syn.getSyntax().equals("TimeTicks")
          )
      {
        return new Long(SMI.parseLongConstant(defaultValue));
      }
      else if (syn.getSyntax().equals("IpAddress")
               || syn.getSyntax().equals("NetworkAddress")
               || syn.getSyntax().equals("Opaque")
               || syn.getSyntax().startsWith("OCTET STRING"))
      {
        return SMI.stringConstantToByteArray(defaultValue);
      }
      else if (syn.getSyntax().equals("OBJECT-IDENTITY") ||
               syn.getSyntax().equals("OBJECT IDENTIFIER"))
      {
        if (defaultValue.indexOf('{') >= 0)
        {
          StringTokenizer st = new StringTokenizer(defaultValue, "{ }");
          StringBuffer buf = new StringBuffer();
          while (st.hasMoreTokens())
          {
            buf.append(st.nextToken());
            if (st.hasMoreTokens())
            {
              buf.append('.');
            }
          }
          return new ObjectID(buf.toString());
        }
        return rep.getObjectID(defaultValue);
      }
      else
      {
        return null;
      }
    }
    catch (NumberFormatException nfe)
    {
      return null;
    }
  }

  /**
   * Feeds this object's own syntax and DEFVAL text to the static converter.
   */
  public Object getDefaultValue(MIBRepository rep)
  {
    return getDefaultValue(rep, getSyntax(), getDefaultValue());
  }

  public final void setDefaultValue(String value)
  {
    this.defValue = value;
  }

  public final boolean hasIndexPart()
  {
    return indexPart != null;
  }

  public final MIBIndexPart getIndexPart()
  {
    return indexPart;
  }

  public IIndexPart getIndex()
  {
    return getIndexPart();
  }

  public final void setIndexPart(MIBIndexPart indexPart)
  {
    this.indexPart = indexPart;
  }

  public final void setIndexPart(SMIIndexPart indexPart)
  {
    this.indexPart = (MIBIndexPart) indexPart;
  }

  public final boolean isTable()
  {
    return (entries != null) && (entries.size() > 0);
  }

  public final boolean isTableSequence()
  {
    return (syntax != null) &&
    (syntax.getType() == ISyntax.SEQUENCE);
  }

  /**
   * Creates the vector on first use, so the object becomes a table once an entry is added.
   */
  public void addTableEntry(String entry)
  {
    if (entries == null)
    {
      entries = new Vector(5);
    }
    entries.addElement(entry);
  }

  public final void setTableEntriesVector(Vector entries)
  {
    this.entries = entries;
  }

  public final void setTableEntries(String[] entries)
  {
    this.entries = MIBRepository.buildVector(entries);
  }

  /**
   * Returns the stored vector itself, so changes to it affect this object; getTableEntries instead
   * returns a fresh array, or null when no vector exists.
   */
  public final Vector getTableEntriesVector()
  {
    return entries;
  }

  public String[] getTableEntries()
  {
    if (entries == null)
    {
      return null;
    }
    String[] dest = new String[entries.size()];
    entries.copyInto(dest);
    return dest;
  }

  /**
   * Replaces oldName with newName in the entry list and, if present, in the index part, then sets
   * the syntax name to this object's name with its first letter upper-cased, so ifEntry gives
   * IfEntry. Returns false and changes nothing when oldName is not an entry; entry vector, index
   * part and syntax must be set.
   */
  public boolean renameTableEntry(String oldName, String newName)
  {
    int index = getTableEntriesVector().indexOf(oldName);
    if (index < 0)
    {
      return false;
    }
    getTableEntriesVector().set(index, newName);
    index = getIndexPart().getIndexPartVector().indexOf(oldName);
    if (index >= 0)
    {
      getIndexPart().getIndexPartVector().set(index, newName);
    }
    String name = getName();
    if (name.length() > 0)
    {
      getSyntax().setSyntax(name.substring(0, 1).toUpperCase() +
                            name.substring(1));
    }
    return true;
  }

  /**
   * entries must be non-null and i must lie in 0 to getTableLength() - 1, otherwise the Vector
   * throws.
   */
  public final String getTableEntry(int i)
  {
    return (String) entries.elementAt(i);
  }

  public final int getTableLength()
  {
    return entries.size();
  }

  public final void setColumnarObject(boolean co)
  {
    columnarObject = co;
  }

  public final boolean isColumnarObject()
  {
    return columnarObject;
  }

  public final void setUnits(String units)
  {
    this.units = units;
  }

  public final String getUnits()
  {
    return units;
  }

  public final boolean hasUnits()
  {
    return units != null;
  }

  /**
   * c is the counterpart from comparable(mode), or null; for each clause its text is passed as
   * null when there is no counterpart and as an empty string when the counterpart lacks that
   * clause, keeping the two cases distinct for the add helpers.
   */
  public String toSMI(int mode, int smiversion, MIBRepository rep,
                      String lineSeparator)
  {
    MIBObjectType c = (MIBObjectType) comparable(mode);

    StringBuffer buf = new StringBuffer();
    addNavigationLinks(this, mode, buf, rep, lineSeparator);
    if (hasComment())
    {
      addComment(mode, buf, asn1Comment, lineSeparator);
      buf.append(lineSeparator);
    }
    addObjectRef(null, mode, buf, name, ( (c == null) ? null : c.name));
    addKeyWord(mode, buf, " OBJECT-TYPE");
    buf.append(lineSeparator);
    buf.append("\t");

    addKeyWord(mode, buf, "SYNTAX  ");
    if (syntax != null)
    {
      buf.append(syntax.toSMI(mode, rep, (c == null) ? null : c.syntax,
                              lineSeparator));
    }

    // UNITS is not written in SMIv1 mode; text containing the line separator starts on a new line
    // with every line indented by two tabs, otherwise it follows a tab.
    if (mode != SMI.TO_SMI_V1)
    {
      if (hasUnits())
      {
        buf.append('\t');
        addKeyWord(mode, buf, "UNITS");
        boolean multilineUnits = false;
        if (units.contains(lineSeparator))
        {
          buf.append(lineSeparator);
          multilineUnits = true;
        }
        else
        {
          buf.append("\t");
        }
        String cs = ( (c == null) ? null :
                              ( (c.hasUnits()) ? c.units : "") );
        String prefix = multilineUnits ? "\t\t" : "";
        addText(lineSeparator, mode, buf, formatLines(prefix, units),
                (cs == null) ? null : formatLines(prefix, cs));
        buf.append(lineSeparator);
      }
    }

    toSmiAccess(mode, smiversion, lineSeparator, c, buf);

    buf.append(getSMIDefBegin(mode, lineSeparator));

    toSMIIndexPart(mode, lineSeparator, c, buf);

    // DEFVAL is written only when the mode has the STANDARD or HTML bit set.
    if (((mode & SMI.STANDARD) > 0) || ((mode & SMI.HTML) > 0))
    {
      if (defValue != null)
      {
        buf.append('\t');
        addKeyWord(mode, buf, "DEFVAL ");
        buf.append("{ ");
        String cs = ( (c == null) ? null :
                              ( (c.hasDefaultValue()) ? c.getDefaultValue() :
                               "") );
        addString(mode, buf, defValue, cs);
        buf.append(" }");
        buf.append(lineSeparator);
      }
    }

    buf.append(getSMIDefEnd(mode, rep, asn1CommentInline, lineSeparator));
    buf.append(lineSeparator);
    // With a repository and a member list, a SEQUENCE type named after this object's syntax is
    // appended, listing each member with its syntax; syntax must be non-null here.
    if ( (rep != null) && (entries != null))
    {
      buf.append(lineSeparator);
      buf.append(syntax.getSyntax());
      buf.append(" ::= ");
      addKeyWord(mode, buf, "SEQUENCE");
      buf.append(" {");
      buf.append(lineSeparator);
      int max = getMaxLength(entries.iterator());
      // cen walks the counterpart's entries in step with this list; a counterpart that is not a
      // table gives an empty enumeration, and once it runs out each remaining member is compared
      // with an empty string.
      Enumeration cen = null;
      if (c != null)
      {
        if (c.isTable())
        {
          cen = c.entries.elements();
        }
        else
        {
          cen = new Vector().elements();
        }
      }
      // An empty list closes the brace at once, since the loop below writes nothing.
      if (entries.size() == 0)
      {
        buf.append(" }");
      }
      buf.append(lineSeparator);
      for (Enumeration en = entries.elements(); en.hasMoreElements(); )
      {
        String s = (String) en.nextElement();
        String cs = null;
        if (cen != null)
        {
          if (cen.hasMoreElements())
          {
            cs = (String) cen.nextElement();
          }
          else
          {
            cs = "";
          }
        }
        buf.append("\t");
        addObjectLink(mode, buf, s, cs);
        // Pads names so the types line up: with max 10 a six-letter name gets 10 - 6 + 1 = 5
        // spaces.
        buf.append(space(max - s.length() + 1));
        // A member missing from the repository gets ? in place of its syntax; in both branches the
        // last member closes the brace and the others end with a comma.
        MIBObjectType o = (MIBObjectType)rep.getObject(s);
        if (o == null)
        {
          buf.append("?");
        if (en.hasMoreElements())
        {
          buf.append(",");
          buf.append(lineSeparator);
        }
        else
        {
          buf.append(" }");
          buf.append(lineSeparator);
        }
        }
        else
        {
        if (o.getSyntax() != null)
        {
          buf.append(o.getSyntax().getSyntax());
        }
        if (en.hasMoreElements())
        {
          buf.append(",");
          buf.append(lineSeparator);
        }
        else
        {
          buf.append(" }");
          buf.append(lineSeparator);
          }
        }
      }
      buf.append(lineSeparator);
    }
    return buf.toString();
  }

  /**
   * Writes the index clause text from MIBIndexPart.toSMI, compared with the counterpart's
   * rendering or an empty string when the counterpart has none; nothing is written without an
   * index part.
   */
  protected void toSMIIndexPart(int mode, String lineSeparator,
                                MIBObjectType c, StringBuffer buf)
  {
    if (indexPart != null)
    {
      buf.append('\t');
      String cs = ( (c == null) ? null :
                            ( (c.hasIndexPart()) ?
                             c.getIndexPart().toSMI(mode, lineSeparator) : "") );
      addString(mode, buf, indexPart.toSMI(mode, lineSeparator), cs);
    }
  }

  /**
   * SMIv1 always writes ACCESS, even when access is null; other versions write MAX-ACCESS only
   * when access is set.
   */
  protected void toSmiAccess(int mode, int smiversion, String lineSeparator,
                             MIBObjectType c, StringBuffer buf)
  {
    if (smiversion == 1)
    {
    buf.append('\t');
    addKeyWord(mode, buf, "ACCESS  ");
      addString(mode, buf, access, c == null ? null : c.access);
    buf.append(lineSeparator);
    }
    else if (getAccess() != null)
    {
      buf.append('\t');
      addKeyWord(mode, buf, "MAX-ACCESS ");
      addString(mode, buf, access, c == null ? null : c.access);
      buf.append(lineSeparator);
    }
  }

  /**
   * Scalar means neither table entry nor column, with an access that SMI.isAccessible accepts;
   * isStructural is true exactly for objects matching none of these three tests.
   */
  public boolean isScalar()
  {
    return (!isTable() && !isColumnarObject() && SMI.isAccessible(getAccess()));
  }

  public boolean isStructural()
  {
    if (!isTable() && !isColumnarObject() && !isScalar())
    {
      return true;
    }
    return false;
  }

  /**
   * Builds on MIBObject.equals, then compares syntax, access, default value, entries and index
   * part with saveCompare; units and the columnar flag take no part.
   */
  public boolean equals(Object o)
  {
    if ( (!(o instanceof MIBObjectType)) || (!super.equals(o)))
    {
      return false;
    }
    MIBObjectType other = (MIBObjectType) o;
    return (saveCompare(syntax, other.syntax) &&
            saveCompare(access, other.access) &&
            saveCompare(defValue, other.defValue) &&
            saveCompare(entries, other.entries) &&
            saveCompare(indexPart, other.indexPart));
  }

  /**
   * Change the user data object references to null.
   */
  public void freeUserObjects()
  {
    // Besides the inherited clearing, drops the user object held by the syntax.
    super.freeUserObjects();
    if (syntax != null)
    {
      syntax.userObject = null;
    }
  }

  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    // Fields must be read first so that access holds the stored string before it is replaced.
    in.defaultReadObject();
    // replace the access string with its common identifier instance
    this.access = SMI.getCommonIdentifier(this.access);
  }

}
