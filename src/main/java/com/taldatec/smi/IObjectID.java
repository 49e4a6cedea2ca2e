/*
 * Interface over an object identifier: raw long array, string sub-identifiers, size, and tree
 * relations between two identifiers, such as parent, child, root, and descendant at a given depth.
 */
package com.taldatec.smi;

import java.util.List;

/**
 * Represents an object identifier in the MIB tree.
 *
 * @version $version$
 */
public interface IObjectID {
    long[] getLongArray();

    List getSubIdentifiers();

    String getLastSubIdentifier();

    String getSubID(int index);

    int size();

    String toString();

    boolean isLessThan(IObjectID oid);

    boolean isEmpty();

    boolean isParentOf(IObjectID oid);

    boolean isRootOf(IObjectID oid);

    boolean isDescendantOf(IObjectID oid, int depth);

    boolean isChildOf(IObjectID oid);

    IObjectID trim();

    boolean isValid();
}
