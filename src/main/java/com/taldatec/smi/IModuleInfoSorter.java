/*
 * Adapts the parser's ModuleInfoSorter to IModuleInfo: callers' entries are copied into ModuleInfo
 * objects holding only a name and import list, and sort, getSortedList, getFailedList and
 * getMissingModules forward to the wrapped sorter. An optional pool, set through setPool, is
 * converted the same way. The static sortModulesByImports runs the whole sequence for a List of
 * IModule objects and returns them in a Vector.
 */
package com.taldatec.smi;

import com.taldatec.smiparser.ModuleInfo;
import com.taldatec.smiparser.ModuleInfoSorter;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class IModuleInfoSorter {

    private ModuleInfoSorter sorter = null;

    public IModuleInfoSorter(IModuleInfo[] list) {
        ModuleInfo[] mis = new ModuleInfo[list.length];
        for (int i = 0; i < list.length; i++) {
            mis[i] = new ModuleInfo(list[i].getModuleName(), list[i].getImports());
        }
        sorter = new ModuleInfoSorter(mis);
        sorter.resetPool();
    }

    public boolean sort() {
        return sorter.sort();
    }

    public IModuleInfo[] getSortedList() {
        return sorter.getSortedList();
    }

    public IModuleInfo[] getFailedList() {
        return sorter.getFailedList();
    }

    public String[] getMissingModules() {
        return sorter.getMissingModules();
    }

    public void setPool(IModuleInfo[] poolList) {
        ModuleInfo[] mis = new ModuleInfo[poolList.length];
        for (int i = 0; i < poolList.length; i++) {
            mis[i] = new ModuleInfo(poolList[i].getModuleName(), poolList[i].getImports());
        }
        sorter.setPool(mis);
    }

    public void resetPool() {
        sorter.resetPool();
    }

    /**
     * Each element of modules must be an IModule; the cast throws ClassCastException otherwise.
     */
    public static Vector sortModulesByImports(List modules) {
        Vector result = new Vector(modules.size() + 1);
        ModuleInfo[] list = new ModuleInfo[modules.size()];
        Hashtable h = new Hashtable(list.length);

        int n = 0;
        for (Iterator it = modules.iterator(); it.hasNext(); ) {
            IModule m = (IModule) it.next();
            ModuleInfo info = new ModuleInfo(m.getModuleName(),
                    m.getImportSources());
            // Keeps the module on its ModuleInfo so sorted entries can be mapped back to IModule
            // objects.
            info.userObject = m;
            list[n] = info;
            h.put(m.getModuleName(), m);
            n++;
        }

        // Import sources not among the given modules become pool entries with no imports; a source
        // imported by two modules is added twice.
        Vector pool = new Vector();
        for (int i = 0; i < list.length; i++) {
            String[] sources = list[i].getImports();
            for (int j = 0; j < sources.length; j++) {
                if (h.get(sources[j]) == null) {
                    pool.add(new ModuleInfo(sources[j], new String[]{}));
                }
            }
        }
        ModuleInfoSorter sorter = new ModuleInfoSorter(list);
        ModuleInfo[] poolModules = new ModuleInfo[pool.size()];
        pool.toArray(poolModules);
        sorter.setPool(poolModules);
        sorter.sort();
        ModuleInfo[] sorted = sorter.getSortedList();
        // Failed modules are appended after the sorted ones rather than dropped.
        for (int i = 0; i < sorted.length; i++) {
            result.add(sorted[i].userObject);
        }
        ModuleInfo[] failed = sorter.getFailedList();
        for (int i = 0; i < failed.length; i++) {
            result.add(failed[i].userObject);
        }
        return result;
    }

}
