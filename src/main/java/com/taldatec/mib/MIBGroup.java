package com.taldatec.mib;

import com.taldatec.smi.ext.SMIGroup;
import com.taldatec.smiparser.SMI;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds all relevant information about a group.
 *
 * @see SMI#OBJECT_GROUP
 * @see SMI#NOTIFICATION_GROUP
 */
public class MIBGroup extends MIBObject
    implements Serializable, SMIGroup
{

  public static final long serialVersionUID = 1000L;

  /**
   * Holds the objects that belong to this group.
   */
  protected Vector objects = new Vector();

  // static members
  public static final int ID = 6;

  // members
  protected int groupType = OBJECT_GROUP;

  public MIBGroup() {
    super();
    this.groupType = OBJECT_GROUP;
  }

  public MIBGroup(int groupType) {
    super();
    this.groupType = (groupType == OBJECT_GROUP) ? OBJECT_GROUP
        : NOTIFICATION_GROUP;
  }

  public MIBGroup(ObjectID oid, String name, Integer moduleID, int groupType) {
    super(oid, name, moduleID);
    this.groupType = (groupType == OBJECT_GROUP) ? OBJECT_GROUP
        : NOTIFICATION_GROUP;
  }

  public MIBGroup(MIBGroup o) {
    super(o);
    this.groupType = o.groupType;
    if (o.objects != null) {
      Enumeration en = o.objects.elements();
      while (en.hasMoreElements()) {
        this.objects.addElement(en.nextElement());
      }
    }
  }

  @Override
  public MIBObject getClone() {
    return new MIBGroup(this);
  }

  public final String getTypeString() {
    return SMI.ENTRY_TYPES[groupType];
  }

  public final boolean isObjectGroup() {
    return (groupType == OBJECT_GROUP);
  }

  public final boolean isNotificationGroup() {
    return (groupType != OBJECT_GROUP);
  }

  public final boolean contains(String object) {
    return objects.contains(object);
  }

  public final int getType() {
    return groupType;
  }

  public final void setType(int type) {
    this.groupType = type;
  }

  public final void setObjects(String[] variables) {
    this.objects = MIBRepository.buildVector(variables);
  }

  public void addObject(String variable) {
    if (objects == null) {
      objects = new Vector(5);
    }
    objects.addElement(variable);
  }

  public String[] getObjects() {
    if (objects == null) {
      return null;
    }
    String[] s= new String[objects.size()];
    objects.copyInto(s);
    return s;
  }

  public Vector getObjectsVector() {
    return objects;
  }

  public void setObjectsVector(Vector v) {
    objects = v;
  }


  /**
   * Produces a valid SMI string describing this object according to its
   * MIB module type.
   *
   * @param mode Specifies whether to produce only MIB module conform SMI
   * definitions or all supported SMI definitions of the specified type.
   * The modes are: <UL> <LI>{@link #STRICT}</LI>
   * <LI>{@link #SMIV1}</LI> <LI>{@link #SMIV2}</LI>
   * <LI>{@link #EXTENDED}</LI>. Each of these modes add the next set of
   * supported features to the SMI representation.
   * @param smiversion The SMI version to output.
   * @param rep the MIBRepository to use to resolve associated MIB objects.
   * @return The SMI string according to the SMI version, <code>mode</code>.
   * @see com.taldatec.mib.MIBObject#toSMI(int,int,com.taldatec.mib.MIBRepository,java.lang.String)
   */
  public String toSMI(int mode, int smiversion, MIBRepository rep,
                      String lineSeparator)
  {
    MIBGroup c = (MIBGroup)comparable(mode);
    StringBuffer buf = new StringBuffer();
    addNavigationLinks(this, mode, buf, rep, lineSeparator);
    if (hasComment()) {
      addComment(mode, buf, asn1Comment, lineSeparator);
      buf.append(lineSeparator);
    }
    addObjectRef(null, mode, buf, name);
    buf.append(' ');
    addKeyWord(mode, buf, SMI.ENTRY_TYPES[groupType]);
    buf.append(lineSeparator);
    if (groupType == NOTIFICATION_GROUP) {
      buf.append('\t');
      addKeyWord(mode, buf, "NOTIFICATIONS");
      buf.append(" {");
      buf.append(lineSeparator);
    }
    else {
      buf.append('\t');
      addKeyWord(mode, buf, "OBJECTS");
      buf.append(" {");
      buf.append(lineSeparator);
    }
    addString(mode, buf,
              formatObjectRefs(mode, "\t\t", objects.iterator(),
                               lineSeparator),
              c==null
              ? null
              : formatObjectRefs(mode, "\t\t", c.objects.iterator(),
                                 lineSeparator));
    if (objects.size() == 0) {
      buf.append("\t}");
    }
    else {
      buf.append(" }");
    }
    buf.append(lineSeparator);
    buf.append(getSMIDefBegin(mode, lineSeparator));

    buf.append(getSMIDefEnd(mode, rep, asn1CommentInline, lineSeparator));

    return buf.toString();
  }

  public boolean equals(Object obj) {
    if ((obj instanceof MIBGroup) && super.equals(obj)) {
      MIBGroup g = (MIBGroup)obj;
      return
          (groupType == g.groupType) &&
          saveCompare(objects, g.objects);
    }
    return false;
  }

}
