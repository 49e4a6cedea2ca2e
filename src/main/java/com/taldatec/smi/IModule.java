package com.taldatec.smi;

import com.objectspace.jgl.OrderedMap;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This interface represents a SMI module definition.
 * <p>
 *
 * @version $version$
 */
public interface IModule extends IObject {
    public IObject getObject(String name);

    public IObject getObjectByOID(String oid);

    public Vector getObjectsVector();

    int size();

    Enumeration objects();

    OrderedMap objectsByOid();

    Collection objectsOrderedByOccurance();

    OrderedMap objectsByName();

    String getModuleName();

    String[] getImportSources();

    boolean hasImports();

    public IImport[] getImports();

    public String getImportSource(String oid);

    String getOrganization();

    String getLastUpdated();

    String getContactInfo();

    public int getSMIVersion();

    public boolean hasRevisions();

    public IRevision[] getRevisions();

    public String getCopyrightComment();

    public boolean hasCopyrightComment();

    public String getCopyrightCommentEnd();

    public boolean hasCopyrightCommentEnd();

    /**
     * Both import queries take a single name; this getImportSources overload returns a Vector,
     * unlike the no-argument array form.
     */
    public boolean imports(String name);

    public Vector getImportSources(String name);
}
