/*
 * Orders modules so that each one comes after the modules it imports, using repeated passes over
 * the modules not yet placed. A module is placed once every import is in the pool; after that it
 * joins the pool itself, so it can unblock other modules. Once a pass places nothing, an optional
 * backup pool of names is treated as available for a single further pass. Modules that are still
 * not placed become the failed list. Imports found nowhere become the missing list. Call sort
 * before reading any result.
 */
package com.taldatec.smiparser;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class contains methods to sort a set of modules according
 * to their import lists.
 * 
 */
public class ModuleInfoSorter
{
    /**
     * Modules to sort; the constructor replaces this empty default.
     */
    private ModuleInfo[] list = new ModuleInfo[0];
    
    // The result list
    private Vector sorted = new Vector();
    
    // The source list
    private Vector source = new Vector();
    
    // The missing modules
    private HashSet missing = new HashSet();
    
    // The internal pool of alreadyy present modules
    private Hashtable pool = null;
    /**
     * Names that count as available only during fallback passes of sort; null until setBackupPool
     * is called.
     */
    private HashSet backupPool = null;    
    
    public ModuleInfoSorter(ModuleInfo[] list)
    {
        this.list = list;
        // The pool starts empty, so a module can be placed only when its imports are in the list
        // itself, in names given to setPool, or in the backup pool.
        resetPool();
    }
    
    /**
     * Keeps the entries of a whose moduleName matches no entry in b, in a's order; for example, a
     * = {A, B, C} and b = {B} give {A, C}.
     */
    public static ModuleInfo[] difference(ModuleInfo[] a, ModuleInfo[] b)
    {
        Vector v = new Vector(a.length);
        for (int i=0; i<a.length; i++) {
            boolean match = false;
            for (int j=0; j<b.length; j++) {
                if (a[i].moduleName.equals(b[j].moduleName)) {
                    match = true;
                    break;
                }
            }
            if (!match)
                v.add(a[i]);
        }
        ModuleInfo[] r = new ModuleInfo[v.size()];
        v.copyInto(r);
        return r;
    }
    
    /**
     * Replaces the internal pool of modules with the passed list of ModuleInfo objects.
     */
    public void setPool(ModuleInfo[] poolList)
    {
        // Any earlier pool is discarded; entries are keyed by module name, so a later duplicate
        // name replaces the earlier one.
        pool = new Hashtable(list.length+poolList.length);
        for (int i=0; i<poolList.length; i++)
            pool.put(poolList[i].moduleName, poolList[i]);
    }
    
    /**
     * Resets the internal pool.
     */
    public void resetPool()
    {
        pool = new Hashtable(list.length+1);
    }
    
    /**
     * Sets a backup pool of modules that can be uses to sort
     * modules before considering missing modules as missing.
     */
    public void setBackupPool(String[] moduleNames)
    {
        // Names are matched exactly, by set membership.
        backupPool = new HashSet(Arrays.asList(moduleNames));
    }
    
    /**
     * Sorts the list of ModuleInfo objects given to the constructor.
     * @return true if all modules could be sorted.
     */
    public boolean sort()
    {
        // Each call rebuilds source, sorted and missing from the constructor list, but the pool
        // keeps the modules placed by earlier calls.
        source = new Vector(list.length);
        for (int i=0; i<list.length; i++)
            source.add(list[i]);
        sorted = new Vector(list.length);
        missing = new HashSet();
        boolean foundAny = true;
        boolean useBackupPool = false;
        // Modules placed in a pass count at once for modules checked later in that pass. With the
        // list {C, B, A}, where C imports B, B imports A and A imports nothing, the passes place
        // A, then B, then C; the list {A, B, C} is placed in one pass.
        while (foundAny && source.size() > 0) {
            foundAny = false;
            Iterator en = source.iterator();
            while (en.hasNext()) {
                ModuleInfo m = (ModuleInfo)en.next();
                boolean found = true;
                // The first import found in neither the pool nor the backup pool (during a
                // fallback pass only) stops the check for this module.
                for (int i=0; i<m.getImports().length; i++) {
                    if (pool.get(m.getImports()[i]) != null ||
                       (useBackupPool && backupPool.contains(m.getImports()[i]))) {
                        continue;
                    }
                    else {
                        found = false;
                        break;
                    }
                }
                if (found) {
                    foundAny = true;
                    // Removing through the iterator keeps the iteration valid while source
                    // shrinks.
                    en.remove();
                    pool.put(m.moduleName, m);
                    sorted.add(m);
                }
            }
            // A normal pass that places nothing turns on one fallback pass. Any other outcome
            // turns the backup pool off again, and a fallback pass that places nothing ends the
            // loop.
            if (!foundAny && backupPool != null && !useBackupPool) {
                useBackupPool = true;
                foundAny = true;
            }
            else
                useBackupPool = false;
        }
        // The names of unplaced modules are collected so that imports among them, such as A and B
        // importing each other, are not reported as missing.
        Hashtable failed = new Hashtable(source.size()+1);
        Enumeration en = source.elements();
        while (en.hasMoreElements()) {
            ModuleInfo m = (ModuleInfo)en.nextElement();
            failed.put(m.moduleName, m);
        }
        for (int i=0; i<source.size(); i++) {
            String[] imports = ((ModuleInfo)source.get(i)).getImports();
            for (int j=0; j<imports.length; j++) {
                // An import is missing only if it is not pooled, is not a failed module and is not
                // in the backup pool.
                if (pool.get(imports[j]) == null && failed.get(imports[j]) == null &&
                    (backupPool == null || !backupPool.contains(imports[j])))
                    missing.add(imports[j]);
            }
        }
        // True only when every module was placed.
        return source.size() == 0;
    }
    
    /**
     * Gives the placement order: each module comes after those of its imports that were placed in
     * the same call.
     */
    public ModuleInfo[] getSortedList()
    {
        ModuleInfo[] r = new ModuleInfo[sorted.size()];
        sorted.copyInto(r);
        return r;
    }
    
    /**
     * Modules left unplaced by the last sort, in their original relative order.
     */
    public ModuleInfo[] getFailedList()
    {
        ModuleInfo[] r = new ModuleInfo[source.size()];
        source.copyInto(r);
        return r;
    }
    
    /**
     * Names of imports that could not be found anywhere, in no set order.
     */
    public String[] getMissingModules()
    {
        Object[] o = missing.toArray();
        String[] s = new String[o.length];
        for (int i=0; i<o.length; i++)
            s[i] = o[i].toString();
        return s;
    }
}
