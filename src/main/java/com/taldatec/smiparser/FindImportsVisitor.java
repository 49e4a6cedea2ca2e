/*
 * Walks a parsed tree and builds one ModuleInfo for each MIB module, recording the names of the
 * modules it depends on. The caller passes a Vector as data, and each record is appended to it in
 * the order the MIB nodes are met. A MIB node sets the repository scope and opens a new record.
 * Later nodes add to that record: the date from the module identity, the module names in
 * compliance statements, SUPPORTS names in agent capabilities, and the source of each IMPORTS
 * list. Every node's children are visited, so the whole tree is covered.
 */
package com.taldatec.smiparser;

import com.taldatec.mib.MIBComplianceModule;
import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBSupportedModule;

import java.util.Vector;

public class FindImportsVisitor implements SMIParserVisitor
{
    // private data
    private Vector result = new Vector();
    /**
     * The record being filled; it is null until the first MIB node and is replaced, never cleared,
     * at each later MIB node.
     */
    protected ModuleInfo currentModuleInfo = null;
    private SMIRepository smiRep;

    public FindImportsVisitor(SMIRepository smiRep)
    {
        this.smiRep = smiRep;
    }

    /**
     * Creates a record that holds only the MIB node's name and has no imports; an override changes
     * which record is added to the result.
     */
    protected ModuleInfo readModule(SMIMib current) throws com.taldatec.smiparser.SMIParseException
    {
        return new ModuleInfo(current.getName());
    }

    public Object visit(SimpleNode node, Object data) throws SMIParseException
    {
        // Before the first MIB node the cases are skipped, because each of them uses
        // currentModuleInfo; the children of these nodes are still visited below.
        if (currentModuleInfo != null || node.getId() == SMINodeTypes.MIB)
            switch (node.getId())
            {

                case SMINodeTypes.MIB: // MIB module
                {
                    // No translator is passed with the scope here, only the module name.
                    smiRep.setScope(((SMIMib)node).getName(), null);
                    // The data argument must be a Vector, since the new record is appended to it.
                    currentModuleInfo = readModule((SMIMib) node);
                    ((Vector) data).addElement(currentModuleInfo);
                    break;
                }
                case SMINodeTypes.MODULE: // module identity
                {
                    // The LAST-UPDATED text is unquoted and then parsed as a UTC date; any
                    // exception is swallowed, so the record keeps its previous date, which is null
                    // for a fresh record.
                    String lastUpdated = ((SMIModule) node).getLastUpdated();
                    if (lastUpdated != null)
                    {
                        try
                        {
                            currentModuleInfo.setLastUpdated(
                                    MIBModule.getDateFromUTC(MIBModule.getUnquotedString(lastUpdated)));
                        } catch (Exception ex) {} // could not read date
                    }
                    break;
                }
                case SMINodeTypes.COMPLIANCE: // compliance
                {
                    SMICompliance n = (SMICompliance) node;
                    MIBComplianceModule m;
                    // Each compliance module with a non-null, non-empty name counts as an import
                    // of the current module.
                    for (int i=0; i < n.modules.size(); i++)
                    {
                        m = (MIBComplianceModule) n.modules.get(i);
                        if (m.getModuleName() != null && m.getModuleName().length() > 0)
                            currentModuleInfo.addImport(m.getModuleName());
                    }
                    break;
                }
                case SMINodeTypes.AGENT_CAPABILITIES: // agent capabilities
                {
                    SMIAgentCapabilities n = (SMIAgentCapabilities) node;
                    MIBSupportedModule m;
                    // Each supported module whose SUPPORTS name is non-empty is recorded as an
                    // import, in the same way as compliance modules.
                    for (int i=0; i < n.acModules.size(); i++)
                    {
                        m = (MIBSupportedModule) n.acModules.get(i);
                        if (m.getSupports() != null && m.getSupports().length() > 0)
                            currentModuleInfo.addImport(m.getSupports());
                    }
                    break;
                }
                case SMINodeTypes.IMPORT_LIST: // import list
                {
                    SMIImportList list;
                    list = (SMIImportList) node;
                    // The source of an IMPORTS list is added without any empty-name check.
                    currentModuleInfo.addImport(list.getSource());
                    break;
                }
                default:break;
            }
        // Children are visited for every node, handled or not, so MIB nodes at any depth are
        // reached.
        node.childrenAccept(this, data);
        return data;
    }

    public Vector getResult()
    {
        return result;
    }
}
