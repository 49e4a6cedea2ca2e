/*
 * Holds what is known about one module for ordering and import analysis: its name, an optional
 * file, a free user object, a last-updated date and the names of the modules it imports. Imports
 * are stored in a JGL OrderedMap, with each name used as both key and value, and every import
 * query reads that map.
 */
package com.taldatec.smiparser;

import com.taldatec.smi.IModuleInfo;
import com.objectspace.jgl.OrderedMap;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;

public class ModuleInfo implements IModuleInfo
{
    public String               moduleName;
    public File                 path = null;
    /**
     * Each import name is stored as its own value, so a lookup by name returns the name itself.
     */
    public OrderedMap           imp = new OrderedMap();
    public Object               userObject = null;
    private Date                lastUpdated;

    public ModuleInfo(String moduleName)
    {
        this.moduleName = moduleName;
    }

    /**
     * A null array leaves the module with no imports.
     */
    public ModuleInfo(String moduleName, String[] imports)
    {
        this.moduleName = moduleName;
        if (imports != null) {
            for (int i=0; i<imports.length; i++) {
                imp.put(imports[i], imports[i]);
            }
        }
    }

    public ModuleInfo(String moduleName, String[] imports, Date lastUpdated)
    {
        this(moduleName, imports);
        this.lastUpdated = lastUpdated;
    }

    public String getModuleName()
    {
      return moduleName;
    }

    public void resetImports()
    {
       imp.clear();
    }

    /**
     * Copies the names into a new array sized to the current count, in the map's enumeration
     * order.
     */
    public String[] getImports()
    {
      String[] i = new String[imp.size()];
      int j = 0;
      Enumeration en = imp.elements();
      while (en.hasMoreElements()) {
         i[j] = (String)en.nextElement();
         j++;
      }
      return i;
    }

    public boolean hasImports()
    {
      return imp.size() > 0;
    }

    /**
     * Looks up the name as a key; because every value equals its key, any hit is non-null.
     */
    public boolean importsFrom(String sourceModule)
    {
        if (imp.get(sourceModule) != null)
            return true;
        else
            return false;
    }

    public Enumeration imports()
    {
      return imp.elements();
    }

    public void addImport(String source)
    {
        imp.put(source, source);
    }

    public String getImportList()
    {
        return getImportList(imports());
    }

    public void setLastUpdated(Date lastUpdate)
    {
        this.lastUpdated = lastUpdate;
    }

    /**
     * Joins the names with ", "; for example, A and B give "A, B", and an empty enumeration gives
     * an empty string.
     */
    static String getImportList(Enumeration i)
    {
        StringBuffer imports = new StringBuffer();
        boolean first = true;
        while (i.hasMoreElements()) {
            if (first)
                first = false;
            else
                imports.append(", ");
            imports.append((String)i.nextElement());
        }
        return imports.toString();
    }

    public Date getLastUpdated()
    {
        return lastUpdated;
    }

    /**
     * Only the module name is shown, so lists of records print as names.
     */
    public String toString()
    {
        return moduleName;
    }
}
