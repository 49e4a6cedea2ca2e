/*
 * Translator that extends SMI2Java and accepts SMI input that breaks its rules. The variation,
 * agent-capabilities, PIB object-type, index-sign and syntax-consistency checks are empty. Syntax
 * bookkeeping records the latest syntax without comparing. When several modules export the same
 * name, the imports become module-qualified known objects. Its visit method sends each node inside
 * an open MIB or PIB module to the superclass reader for that node kind, visits the children, and
 * then closes the module by resolving syntaxes and clearing currentModuleInfo.
 */
package com.taldatec.smiparser;

import com.taldatec.mib.MIBAgentCaps;
import com.taldatec.mib.MIBImport;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.MIBVariation;
import com.taldatec.mib.pib.PIBObjectType;
import com.taldatec.smiparser.pib.PIBMib;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * LenientSMI2Java is a MIB/SMI translator which is able to handle SMI
 * files which do not exactly follow the rules. It skips several
 * consistency checks of SMI2Java and allows name duplicates between
 * imported MIB modules.
 *
 */
public class LenientSMI2Java extends SMI2Java
{

    /**
     * Passes the repository and the option flags straight to SMI2Java.
     */
    public LenientSMI2Java(SMIRepository r, int options)
    {
        super(r, options);
    }

    /**
     * Every variation is accepted unchecked.
     */
    protected void checkVariation(String module, MIBVariation v, Token t)
    {
        // noop
    }

    /**
     * Agent capabilities are accepted without the consistency check.
     */
    protected void checkAgentCaps(MIBAgentCaps ac) throws SMIParseException
    {
        // noop
    }

    /**
     * PIB object types are accepted without checking them against their parsed node.
     */
    protected void checkPibObjectType(PIBObjectType ot, com.taldatec.smiparser.pib.PIBObjectType o)
    {
        // noop
    }

    /**
     * Stores the syntax under the object name and overwrites any earlier entry without comparing
     * it, so a name redefined with another syntax is never reported.
     */
    protected void checkSyntax(String oname, String syntax) throws SMIParseException
    {
        String s = (String)nameToSyntax.get(oname);
        nameToSyntax.put(oname, syntax);
    }
    
    /**
     * Token form of the same bookkeeping; a null syntax leaves the map unchanged.
     */
    protected void checkSyntax(StringToken oname, StringToken syntax) throws SMIParseException
    {
        if (syntax == null)
            return;
        StringToken s = (StringToken)nameToSyntax.get(oname);
        nameToSyntax.put(oname, syntax);
    }

    /**
     * Index values are not checked for being positive.
     */
    protected void checkWhetherIndexIsPositive(MIBObjectType ot) throws SMIParseException
    {
        // noop
    }

    /**
     * Loads the source module into the repository and registers each imported name as a known
     * object, then records the import on the current module. The user object must be a Token
     * array; its element at index 1 is the location used for error reports. Returns the source
     * module name.
     */
    protected String readImports(MIBImport list)  throws SMIParseException
    {
        String source = list.getSource();
        Vector entries = list.getImportsVector();
        Token[] token = (Token[])list.getUserObject();

        // A load is tried only when the module is not yet imported. A failed source is added to
        // failedImports before it is reported, so each unknown module is reported only on its
        // first failure.
        if (!smiRep.isModuleAlreadyImported(source) &&
            !smiRep.importModule(source, rep, false) && !failedImports.contains(source))
        {
            failedImports.add(source);
            throwLocalizedError(token[1], new Vector(Arrays.asList(new String[] { source })),
                                SMIParseException.IMPORT_UNKNOWN, source);
        }
        // A non-null result names the module that closes an import cycle with the current module,
        // and that name goes into the error report.
        String cyclic = smiRep.hasCircularImport(source, currentModule.getModuleName());
        if (cyclic != null)
            throwLocalizedError(token[1], new Vector(Arrays.asList(new String[] { cyclic })),
                                SMIParseException.CIRCULAR_IMPORT, source);
        Enumeration en = entries.elements();
        while (en.hasMoreElements()) {
            String oname = (String)en.nextElement();
            // ASN.1 keywords in the list are never looked up as objects.
            if (!SMI.isASN1KeyWord(oname)) {
                MIBObject o = smiRep.getObject(source, oname);
                // Names the source module does not define are not registered, but they stay in the
                // recorded import list.
                if (o != null) {
                    Vector sources = currentModule.getImportSources(oname);
                    // If the name was already imported from another module, both copies become
                    // qualified. For example, importing x from A and then from B renames the known
                    // A object to a clone named "A.x", replaced under the key x, and adds a clone
                    // named "B.x". Importing x again from A alone only adds another "A.x".
                    if (sources.size() > 0) {
                        if (!sources.contains(source)) {
                            MIBObject dup = smiRep.getKnownObject(oname);
                            String moduleName = smiRep.getModuleName(dup.getModuleID());
                            // The earlier object keeps its plain name when its module ID has no
                            // module name.
                            if (moduleName != null) {
                                dup = (MIBObject)dup.getClone();
                                dup.setName(moduleName+"."+dup.getName());
                                smiRep.replaceKnownObject(oname, dup);
                            }
                        }
                        o = (MIBObject)o.getClone();
                        o.setName(source+"."+o.getName());
                        smiRep.addKnownObject(o);
                    }
                    else {
                        smiRep.addKnownObject(o);
                    }
                }

            }
        }
        // The recorded import lists every entry, including keywords and names that were not found.
        MIBImport mi = new MIBImport(source, entries, list.getComment());
        currentModule.addImport(mi);
        // import might define new OIDs now:
        smiRep.createOids(currentModule.getModuleName());
        return source;
    }

    /**
     * The superclass readers build the current module's objects. The order within visit matters:
     * open the module, dispatch the node, visit the children, then run the closing step for MIB
     * and PIB nodes.
     */
    public Object visit(SimpleNode node, Object data) throws SMIParseException
    {
        // Repair runs first, for every node, including nodes outside any module.
        healBrokenNodeStructure(node, data);
        // Until a MIB or PIB node opens a module, other nodes are not dispatched, but their
        // children are still visited in the else branch.
        if (currentModuleInfo != null
            || node.getId() == SMINodeTypes.MIB
            || node.getId() == SMINodeTypes.PIB)
        {
            switch (node.getId())
            {
                case SMINodeTypes.DESCRIPTION: // description
                {
                    // A description or reference goes to the object read most recently; when none
                    // is open it is dropped.
                    if (currentObject != null)
                        currentObject.setDescription(((SMIDescription) node).getValue());
                    break;
                }
                case SMINodeTypes.REFERENCE: // reference
                {
                    if (currentObject != null)
                        currentObject.setReference(node.toString());
                    break;
                }
                case SMINodeTypes.REVISION: // revision
                    readRevision((SMIRevision) node);
                    break;
                case SMINodeTypes.VAR_TYPE: // name element
                {
                    readVariable(new StringToken(node.toString(), node.getToken()));
                    break;
                }
                case SMINodeTypes.FILE: // file
                    currentFile = ((SMIFile) node).getName();
                    break;
                case SMINodeTypes.MIB: // MIB module
                    // Only a MIB node met while no module is open starts a module; the PIB case
                    // below always starts a new one.
                    if (currentModuleInfo == null)
                    {
                        // The translator is passed with the scope, so the repository can reach it
                        // while this module is read.
                        smiRep.setScope(((SMIMib)node).getName(), this);
                        currentModuleInfo = readModule((SMIMib) node);
                        ((Vector) data).addElement(currentModuleInfo);
                    }
                    break;
                case SMINodeTypes.PIB: // PIB module
                    smiRep.setScope(((PIBMib)node).getName(), this);
                    currentModuleInfo = readModule((PIBMib) node);
                    ((Vector) data).addElement(currentModuleInfo);
                    break;
                case SMINodeTypes.MODULE: // module identity
                    readModuleIdentity((SMIModule) node);
                    break;
                case SMINodeTypes.NOTIFY_TYPE: // notification type
                    readNotifyType((SMINotifyType) node);
                    break;
                case SMINodeTypes.OBJECT: // object
                {
                    // The current syntax is cleared for every object node before any type check;
                    // SEQUENCE-typed objects are then not read.
                    currentSyntax = null;
                    if (((SMIObject)node).getType() == SMI.SEQUENCE)
                        break;
                    try {
                        readObject((SMIObject)node);
                    }
                    catch (SMIParseException re) {
                        throw re;
                    }
                    break;
                }
                case SMINodeTypes.OBJECT_TYPE: // object type
                {
                    readObjectType((SMIObjectType) node);
                    break;
                }
                case SMINodeTypes.SEQ_ENTRIES: // sequence entries
                    readSeqEntries((SMISeqEntries) node);
                    break;
                case SMINodeTypes.DEFAULT_VALUE: // default value
                {
                    // A DEFVAL applies only when the open object is an object type; otherwise it
                    // is ignored.
                    if (currentObject instanceof MIBObjectType)
                    {
                        MIBObjectType ot = (MIBObjectType) currentObject;
                        ot.setDefaultValue(((SMIDefaultValue) node).
                                           getDefaultValue().string);
                    }
                    break;
                }
                case SMINodeTypes.AGENT_CAPABILITIES: // agent capabilities
                    readAgentCaps((SMIAgentCapabilities) node);
                    break;
                case SMINodeTypes.INDEX: // index
                    readIndex((SMIIndex) node);
                    break;
                case SMINodeTypes.COMPLIANCE: // compliance
                    readCompliance((SMICompliance) node);
                    break;
                case SMINodeTypes.SYNTAX: // syntax
                {
                    readSyntax((SMISyntax) node);
                    break;
                }
                case SMINodeTypes.TEXTUAL_CONVENTION: // textual convention
                {
                    // At this point currentObject must be a MIBTextualConvention, or the cast
                    // throws.
                    MIBTextualConvention tc;
                    tc = (MIBTextualConvention) currentObject;
                    SMITextualConvention t = (SMITextualConvention) node;
                    tc.setDisplayHint(t.getDisplayHint());
                    tc.setSyntax(t.syntax);

                    // The convention's syntax becomes the current syntax. For SEQUENCE and
                    // convention syntaxes, the StringToken held in its userObject is passed on to
                    // checkUnresolvedSyntax.
                    currentSyntax = t.syntax;
                    checkSyntax(tc.getName(), currentSyntax.getSyntax());
                    switch (currentSyntax.getType()) {
                        case SMI.SYN_SEQUENCE:
                        case SMI.SYN_CONVENTION:
                            smiRep.checkUnresolvedSyntax((StringToken)currentSyntax.userObject);
                            break;
                    }
                    // The known object under the convention's name is replaced by this filled-in
                    // record.
                    smiRep.replaceKnownObject(tc.getName(), tc);
                    break;
                }
                default:
                    break;
            }
            // The children are read between the two switches, so a module's contents are complete
            // before the closing step.
            node.childrenAccept(this, data);

            switch (node.getId())
            {
                case SMINodeTypes.PIB: // PIB module
                case SMINodeTypes.MIB: // MIB module
                    // After a module's children: pending syntaxes are resolved and the module is
                    // counted. currentModuleInfo is cleared so that the next MIB node opens a new
                    // module.
                    smiRep.resolveSyntaxes();
                    moduleCount++;
                    currentModuleInfo = null;
                    break;
                default:
                    break;
            }
        }
        else
            node.childrenAccept(this, data);
        return data;
    }

    protected void throwInconsistentSyntaxError(MIBObjectType ot) throws SMIParseException
    {
        // noop
    }
}
