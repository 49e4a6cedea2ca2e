/*
 * Turns a parsed SMI or PIB syntax tree into MIB model objects and checks them. Each tree node is
 * handed to visit, which updates the model and then visits the node's children. A MIB or PIB node
 * opens a module (readModule). Object nodes set currentObject, and later child nodes (description,
 * syntax, index, sequence entries and others) attach to it, so the visiting order matters. New
 * objects go into this visitor's own repository and are registered as known names in the shared
 * SMIRepository. When a module's subtree is finished, checkModule runs the checks that need the
 * whole module. Problems go to error(), which collects them and throws once maxErrors distinct
 * errors are reached.
 */
package com.taldatec.smiparser;

import com.taldatec.mib.IndexStruct;
import com.taldatec.mib.MIBAgentCaps;
import com.taldatec.mib.MIBCompliance;
import com.taldatec.mib.MIBComplianceModule;
import com.taldatec.mib.MIBCondGroup;
import com.taldatec.mib.MIBEnum;
import com.taldatec.mib.MIBException;
import com.taldatec.mib.MIBGroup;
import com.taldatec.mib.MIBImport;
import com.taldatec.mib.MIBIndexPart;
import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBNotifyType;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRange;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBRevision;
import com.taldatec.mib.MIBSupportedModule;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.MIBVariation;
import com.taldatec.mib.ObjectID;
import com.taldatec.mib.ObjectIDFormatException;
import com.taldatec.mib.pib.PIBIndexPart;
import com.taldatec.mib.pib.PIBModule;
import com.taldatec.mib.pib.PIBObjectType;
import com.taldatec.smi.event.ImportModuleListener;
import com.taldatec.smiparser.pib.PIBIndex;
import com.taldatec.smiparser.pib.PIBMib;
import com.objectspace.jgl.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * This class implements the SMIParserVisitor interface and creates Java object
 * instances of the abstract syntax tree that the SMIParser has created.
 */
public class SMI2Java implements SMIParserVisitor, SMIParseExceptionHandler {
  
  /**
   * Syntax names compared with a PIB object type's SYNTAX: the tag-reference syntax requires a
   * PIB-TAG clause, and the reference syntax requires a PIB-REFERENCES clause.
   */
  public static final String PIB_TAG_REFERENCE_ID = "TagReferenceId";
  public static final String PIB_REFERENCE_ID = "ReferenceId";
  /**
   * The syntax that the object named in a PIB-TAG clause must carry (checked in
   * checkPibObjectTypeRefs).
   */
  public static final String PIB_TAG_ID = "TagId";
  
  /**
   * Holds the objects of the module being parsed. Objects of other modules are looked up through
   * smiRep.scope.rep.
   */
  protected MIBRepository rep = null;
  protected SMIRepository smiRep;
  /**
   * Replaced by readModule for each module, and by setParseContext when a prepared module is
   * reused.
   */
  protected MIBModule currentModule = null;
  protected boolean currentModuleImportListFound = false;
  /**
   * Non-null while inside a module. visit only dispatches non-module nodes while it is set, and
   * resets it to null after checkModule.
   */
  protected ModuleInfo currentModuleInfo = null;
  /**
   * The object most recently built by readObject, to which child nodes attach their data. It is
   * null when the object's OID could not be resolved, so that object's clauses are skipped.
   */
  protected MIBObject currentObject = null;
  protected MIBObjectType currentObjectType = null;
  /**
   * Reset at every OBJECT node. Range and enum nodes add to whatever syntax is current here.
   */
  protected MIBSyntax currentSyntax = null;
  /**
   * Maps an upper-case type name, as used in a row's SYNTAX, to the object type declaring it, so
   * that readSeqEntries can find the row that a SEQUENCE definition belongs to.
   */
  protected Map tableEntryToObject = null; // syntax -> object
  /**
   * Keyed by name token. Holds the last syntax recorded for that name, so checkSyntax can compare
   * a column's SYNTAX with its entry in the SEQUENCE, in whichever order they come.
   */
  protected Map nameToSyntax = null;       // name   -> syntax
  /**
   * Maps a list of column names to the parsed Pair entries (name token, syntax token).
   * checkSequence uses it to point errors at the offending entry.
   */
  protected Map nameSequences;
  /**
   * Index names not yet defined when readIndex met them in a PIB-INDEX, mapped to the indexing
   * object. checkPibObjectType finishes the check once the named object is read.
   */
  protected Map<String,PIBObjectType> pibInstanceIds; // PIB specific
  /**
   * Every object and notification group seen, in order. isPartOfGroup searches it.
   */
  protected Vector groups = null;
  /**
   * Bit flags, tested as seen below: 1 skips the not-in-group check, 2 skips syntax-consistency
   * and table-length checks, 4 skips status-versus-group checks, and 8 skips checkAccess. The
   * default of 4 therefore leaves only the status checks off.
   */
  protected int options = 4;
  /**
   * Set to 1 from the module node, raised to 2 by MODULE-IDENTITY, and set to -1 by a PIB module
   * identity.
   */
  protected int currentSMIVersion = 1;
  protected String currentFile = "";
  /**
   * Counts modules finished by checkModule. It is also the fallback module ID when the import
   * listener supplies none.
   */
  protected int moduleCount = 0;

  protected int maxErrors = 10;
  protected List errors = new LinkedList();
  /**
   * Sources whose import failed. It is used so IMPORT_UNKNOWN is reported only once per source and
   * unknown names from such a source are not reported again.
   */
  protected ArrayList failedImports = new ArrayList();
  /**
   * Read once per instance from a system property. When true, readModule stores the file name
   * without its directory on the module.
   */
  protected boolean storeFileName =
    Boolean.getBoolean("com.taldatec.smi.storeMIBFileName");

  protected static final Object[][] IMPORT_MAPPINGS = {
        {   new Integer(SMI.SMI_BITS), SMI.SMI_SYNTAX[SMI.SMI_BITS] },
  };

  /**
   * Creates a visitor that converts parsed SMI modules into MIB data objects.
   * @param smiRep the SMIRepository with dependencies to all repositories
   * @param options the parsing options
   */
  public SMI2Java(SMIRepository smiRep, int options) {
    this.smiRep = smiRep;
    this.options = options;
    // Each visitor starts with an empty private repository. Modules built by earlier visitors are
    // reached only through smiRep.
    rep = new MIBRepository();
    tableEntryToObject = new HashMap(150);
    nameToSyntax = new HashMap(150);
    nameSequences = new HashMap(50);
    pibInstanceIds = new HashMap(10);

    groups = new Vector(10, 10);
  }

  public MIBObject getCurrentObject() {
    return currentObject;
  }

  /**
   * Initializes the parse context with the objects of the specified module,
   * except those whose names are excluded.
   */
  public void setParseContext(MIBModule module, Set excludedObjectNames) {
    // First pass over the module's objects: register each one in the shared scope, then rebuild
    // the side tables that readObjectType, readSeqEntries and readObject would have filled, so the
    // later checks work on a module that was never re-parsed.
    Iterator it =  module.objectsIterator();
    while (it.hasNext()) {
      MIBObject o = (MIBObject) it.next();
      if (excludedObjectNames.contains(o.getName())) {
        continue;
      }
      smiRep.scope.addObject(o.getClone());
      // An object already known in the scope makes addKnownObject throw. That is ignored here,
      // because the object has already been added to the scope.
      try {
      smiRep.scope.addKnownObject(o);
      }
      catch (SMIParseException ex1) {
      }
      if (o instanceof MIBObjectType) {
        MIBObjectType ot = (MIBObjectType) o;
        if (ot.isTable()) {
          // Rebuild the SEQUENCE entries with token-less name tokens and no syntax, so
          // checkSequence can find them by column list. Its errors then fall back to the row's own
          // token.
          Vector seq = new Vector();
          Iterator et = ot.getTableEntriesVector().iterator();
          while (et.hasNext()) {
             String n = (String) et.next();
             seq.add(new Pair(new StringToken(n, null), null));
          }
          nameSequences.put(ot.getTableEntriesVector(), seq);
        }
        MIBSyntax syn = ot.getSyntax();
        // Same rule as readObjectType: a convention syntax starting with an upper-case letter
        // names a row type, and it is mapped to the row object.
        if ((syn != null) && (Character.isUpperCase(syn.getSyntax().charAt(0))) &&
            (syn.getType() == SMI.SYN_CONVENTION)) {
           tableEntryToObject.put(syn.getSyntax(), ot);
        }
      } // object is object-type
      else if (o instanceof MIBGroup) {
         groups.add(o);
      } // group
      else if (o instanceof MIBCompliance) {
        Vector modules = ((MIBCompliance)o).getModules();
        if (modules != null) {
          Iterator mit = modules.iterator();
          while (mit.hasNext()) {
            Object mo = mit.next();
            if (mo instanceof MIBComplianceModule) {
              MIBComplianceModule mcm = (MIBComplianceModule) mo;
              String moduleName = mcm.getModuleName();
              if (moduleName != null) {
                if (moduleName.trim().length() > 0) {
                  if (!smiRep.isModuleAlreadyImported(moduleName)) {
                    // Modules named in MODULE clauses are loaded with the flag true, as
                    // readCompliance does, so checkCompliance can reach them.
                    smiRep.importModule(moduleName, rep, true);
                  }
                }
              }
            } // process compliance modules
          }
        }
      } // compliance object
      else if (o instanceof MIBAgentCaps) {
         Enumeration en = ((MIBAgentCaps)o).getModules().elements();
         while (en.hasMoreElements()) {
           MIBSupportedModule sm = (MIBSupportedModule)en.nextElement();
           if (!smiRep.isModuleAlreadyImported(sm.getSupports())) {
             smiRep.importModule(sm.getSupports(), rep, true);
           }
         }
      } // agent capabilities
    } // for all objects

    // Second pass: make sure every import source is loaded, then register each imported
    // non-keyword name that the source actually defines, so later references to it resolve.
    Iterator it1 = module.getImportsVector().iterator();
    while (it1.hasNext()) {
      MIBImport imp = (MIBImport) it1.next();
      if (!smiRep.isModuleAlreadyImported(imp.getSource())) {
        smiRep.importModule(imp.getSource(), rep, false);
      }
      String []is = imp.getImports();
      for (int i=0; i<is.length; i++) {
        if (!SMI.isKeyWord(is[i])) {
          MIBObject o = smiRep.scope.rep.getObject(imp.getSource(), is[i]);
          if (o != null) {
            try {
              smiRep.addKnownObject(o);
            } catch (SMIParseException ex) {
              ex.printStackTrace();
            }
          }
        }
      }
    }

    // Setting currentModuleInfo as well lets visit dispatch nodes directly, without first seeing a
    // MIB node.
    currentModule = (MIBModule) module.getClone();
    currentModuleInfo = new ModuleInfo(module.getModuleName(),
                                       module.getImportSources());
    // Third pass: clones of the non-excluded objects go into rep, so checkModule treats them as
    // part of the current module.
    Iterator it2 = module.objectsIterator();
    while (it2.hasNext()) {
      MIBObject o = (MIBObject) it2.next();
      if (excludedObjectNames.contains(o.getName())) {
        continue;
      }
      rep.addObject(o.getClone());
    }
  }

  public final MIBRepository getRepository() {
    return rep;
  }

  /**
   * The token-kind getters below are passed as preceedingToken to the throwLocalizedError
   * overloads, which place an error marker by searching for that token kind.
   */
  protected final int getTokenSUPPORTS() {
    return SMIParserConstants.SUPPORTS;
  }

  protected final int getTokenDEFVAL() {
    return SMIParserConstants.DEFVAL;
  }

  protected final int getTokenSYNTAX() {
    return SMIParserConstants.SYNTAX;
  }

  protected final int getTokenWRITESYNTAX() {
    return SMIParserConstants.WRITESYNTAX;
  }

  /**
   * Reports INVALID_SYNTAX_REFINEMENT when the syntax is not a valid restriction of its base in
   * the scope repository. The marker lands one token after the first token of syntaxTokenType
   * found from t onwards, normally the type name after SYNTAX.
   */
  protected void checkRestrictedSyntax(Token t, String oname,
                                                MIBSyntax syntax,
                                                int syntaxTokenType)
    throws SMIParseException {
    if (!syntax.isRestrictiveSyntax(smiRep.scope.rep)) {
      throwLocalizedError(t,
                          new Vector(Arrays.asList(new String[] { oname })),
                          SMIParseException.INVALID_SYNTAX_REFINEMENT,
                          syntaxTokenType,
                          1);
    }
  }

  /**
   * Checks the display hint of the specified TC object for correctness.
   * @param tc a textual convention object
   */
  protected void checkDisplayHint(MIBTextualConvention tc)
    throws SMIParseException {
    // Returns without a report when there is no convention, no hint or no syntax.
    if (tc == null) return;
    if (!tc.hasDisplayHint()) return;
    MIBSyntax syntax = tc.getSyntax();
    if (syntax == null) return;
    // A DISPLAY-HINT is refused for enumerations, OBJECT IDENTIFIER, BITS, every counter type and
    // IpAddress. The marker is placed one token after DISPLAY-HINT.
    if (syntax.hasEnums() ||
        SMI.SMI_SYNTAX[SMI.SMI_OID].equals(syntax.getSyntax()) ||
        SMI.SMI_SYNTAX[SMI.SMI_BITS].equals(syntax.getSyntax()) ||
        SMI.SMI_SYNTAX[SMI.SMI_COUNTER].equals(syntax.getSyntax()) ||
        SMI.SMI_SYNTAX[SMI.SMI_COUNTER32].equals(syntax.getSyntax()) ||
        SMI.SMI_SYNTAX[SMI.SMI_COUNTER64].equals(syntax.getSyntax()) ||
        SMI.SMI_SYNTAX[SMI.SMI_IPADDRESS].equals(syntax.getSyntax())) {
      throwLocalizedError(tc,
                new Vector(Arrays.asList(new String[] {tc.getName()})),
                          SMIParseException.DISPLAYHINT_NOT_ALLOWED,
                          SMIParserConstants.DISPLAYHINT, 1);
    } // if (syntax.hasEnums...
    else {
      // Otherwise the hint must fit the base type. A hint matching the second format pattern must
      // not be on OCTET STRING, and a hint not matching it must be on OCTET STRING. For example, a
      // non-matching hint on an Integer32-based convention is reported as DISPLAYHINT_WRONG_TYPE.
      if (Pattern.matches(SMIParser.DISPLAYHINT_FORMATS[1], tc.getDisplayHint())) {
        if (SMI.SMI_SYNTAX[SMI.SMI_OCTETSTRING].equals(syntax.getSyntax())) {
          throwLocalizedError(tc,
                new Vector(Arrays.asList(new String[] {tc.getName(),
                                         tc.getDisplayHint()})),
                              SMIParseException.DISPLAYHINT_WRONG_TYPE,
                              SMIParserConstants.DISPLAYHINT, 1);
        }
      }
      else {
        if (!SMI.SMI_SYNTAX[SMI.SMI_OCTETSTRING].equals(syntax.getSyntax())) {
          throwLocalizedError(tc,
                new Vector(Arrays.asList(new String[] {tc.getName(),
                                         tc.getDisplayHint()})),
                              SMIParseException.DISPLAYHINT_WRONG_TYPE,
                              SMIParserConstants.DISPLAYHINT, 1);
        }
      }
    }

  }

  /**
   * Checks whether the syntax of the specified object is consistent with
   * a syntax previously recorded for the same name.
   * @param oname the object name
   * @param syntax the syntax token
   * @throws SMIParseException if the syntax is inconsistent
   */
  protected void checkSyntax(StringToken oname, StringToken syntax)
                         throws SMIParseException {
    // A null syntax is neither checked nor recorded.
    if (syntax == null) return;
    StringToken s = (StringToken) nameToSyntax.get(oname);
    // A different syntax already recorded under this name is INCONSISTENT_SYNTAX, unless option
    // bit 2 is set. Matching relies on the equality of the StringToken key.
    if ((s != null) && (!syntax.equals(s)) && ((options&2)==0)) {
      MIBObject o = rep.getObject(oname.string);
      // The report goes on the object's own definition token when rep has the object with a token.
      // Otherwise it goes on the name token passed in.
      if ((o != null) && (o.userObject instanceof Token)) {
        Token t = (Token) o.userObject;
        SemanticError err = new SemanticError(SMIParseException.INCONSISTENT_SYNTAX,
                                    t.beginLine,
                                    t.beginColumn,
                                    t.endPos, t, t.image, oname.string,
                                    new String[0]);
        error(new SMIParseException(err, SMIParseException.INCONSISTENT_SYNTAX));
      }
      else {
        throwLocalizedError(oname.token, SMIParseException.INCONSISTENT_SYNTAX);
      }
    }
    // The new syntax replaces the recorded one even after a report, because error() only throws
    // once the error limit is reached.
    nameToSyntax.put(oname, syntax);
  }

  /**
   * Based on a SimpleNode, builds up internal objects and
   * returns a ModuleInfo object that contains the module
   * name and its import sources.
   * @param current the current module as node
   * @return ModuleInfo
   */
  protected ModuleInfo readModule(SMIMib current) throws SMIParseException {
      // The version from the parse node is used until a MODULE-IDENTITY or PIB module identity
      // overrides it.
      currentSMIVersion = current.version;
      ImportModuleListener l = smiRep.getModuleImporter();
      // The import listener may supply a module ID. Otherwise the count of modules already checked
      // is used.
      Integer moduleID = l.createModuleID(current.getName());
      if (moduleID == null) {
        moduleID = new Integer(moduleCount);
      }
      // PIB nodes get a PIBModule, so the PIB-specific instanceof tests in readObject, readEnum
      // and readPibModuleIdentity apply.
      if (current instanceof PIBMib) {
        currentModule = new PIBModule(current.getName(), moduleID);
      }
      else {
        currentModule = new MIBModule(current.getName(), moduleID);
      }
      currentObject = null;
      // The time of parsing is recorded as the module's last change.
      currentModule.setLastChange(new Date(System.currentTimeMillis()));
      if (storeFileName) {
        // Only the file name without its directory is stored. Any failure building it is ignored,
        // leaving no file name.
        try {
          currentModule.setFileName(new File(currentFile).getName());
        }
        catch (Exception ex) {
          // ignore
        }
      }
      currentModule.setName(current.getName());
      if (current.getToken() != null) {
        // The start offset is the token's end position minus its text length. For example, an end
        // position of 120 with a six-character name gives 114.
        currentModule.setStartPosition(current.getToken().endPos-
                                       current.getToken().image.length());
      }
      // The module starts with an empty OID. A MODULE-IDENTITY later gives it its real OID and
      // name through rep.renameObject in readObject.
      currentModule.setOid(new ObjectID());
      currentModule.setSMIVersion(currentSMIVersion);
      currentModule.setCopyrightComment(current.asn1Comment);
      currentModule.setCopyrightCommentEnd(current.asn1EndComment);
      rep.addObject(currentModule);

      // Imports are processed now, before any object node is visited, so imported names are
      // already known when object definitions reference them.
      for (MIBImport mibImport : current.getImports()) {
        readImports(mibImport);
      }
      // visit appends this info to the data vector it was passed.
      return new ModuleInfo(currentModule.getModuleName(),
                            current.getImportSources().toArray(new String[0]));
  }

  /**
   * A MODULE-IDENTITY marks the module as SMIv2. Revisions are reset so that readRevision appends
   * only this module's REVISION clauses. The module becomes currentObject, so the following
   * DESCRIPTION and REFERENCE nodes apply to it.
   */
  protected void readModuleIdentity(SMIModule o) throws SMIParseException {
    currentSMIVersion = 2;
    currentModule.setRevisionsVector(null);
    currentModule.setOrganization(o.getOrganization());
    currentModule.setContactInfo(o.getContactInfo());
    currentModule.setLastUpdated(o.getLastUpdated());
    currentModule.setSMIVersion(2);
    currentModule.setReleased(1);
    currentObject = currentModule;
  }

  // PIB
  protected void readPibModuleIdentity(com.taldatec.smiparser.pib.PIBModule o) throws SMIParseException {
    // A PIB module identity sets the version to -1, which checkImports uses to choose the first
    // PIB import table. Its categories are kept only when the module was created as a PIBModule.
    currentSMIVersion = -1;
    if (currentModule instanceof PIBModule) {
      ((PIBModule)currentModule).setCategories(o.getCategories());
    }
    currentModule.setRevisionsVector(null);
    currentModule.setOrganization(o.getOrganization());
    currentModule.setContactInfo(o.getContactInfo());
    currentModule.setLastUpdated(o.getLastUpdated());
    currentModule.setSMIVersion(-1);
    currentModule.setReleased(1);
    currentObject = currentModule;
  }

  /**
   * Builds the model object for one definition, by type, and registers it in rep and in smiRep. An
   * object whose OID cannot be resolved is reported and dropped, except a textual convention,
   * which has no OID.
   */
  protected void readObject(SMIObject currentSMIObject)
            throws SMIParseException {
            
    // If the OID does not resolve, find the first sub-identifier that stayed unresolved.
    ObjectID oid = new ObjectID(currentSMIObject.getPrintableOid(smiRep));
    if (!oid.isValid()) {
      StringToken unresolved = currentSMIObject.getFirstUnresolvedSubId(smiRep);
      if (unresolved != null) {
        if (unresolved.string.length() > 0) {
          // An upper-case first letter starts a lookup in other modules: the first two
          // sub-identifiers are passed to smiRep as module name and object name. If that also
          // fails, UNDEF_NAME is reported at the unresolved name's token, else at the object's
          // token, else with the name only.
          if (Character.isUpperCase(unresolved.string.charAt(0))) {
            // check whether we can find the object in other modules
            String moduleName = oid.getSubID(0);
            String uname = oid.getSubID(1);
            oid = smiRep.getObjectID(moduleName, uname);
            if (oid == null) {
              if (unresolved.token != null) {
                throwLocalizedError(unresolved.token, SMIParseException.UNDEF_NAME);
              }
              else if (currentSMIObject.getToken() != null) {
                Token t = currentSMIObject.getToken();
                error(new SMIParseException(new SemanticError(SMIParseException.UNDEF_NAME,
                                                        t.beginLine,
                                                        t.beginColumn,
                                                        t.endPos, t, unresolved.string, t.image, new String[0]), SMIParseException.UNDEF_NAME));
              }
              else {
                error(new SMIParseException(unresolved.string, SMIParseException.UNDEF_NAME));
              }
            }
          }
          else {
            // A lower-case unresolved name is reported directly, with the same choice of position
            // as above.
            if (unresolved.token != null) {
              throwLocalizedError(unresolved.token, SMIParseException.UNDEF_NAME);
            }
            else if (currentSMIObject.getToken() != null) {
              Token t = currentSMIObject.getToken();
              error(new SMIParseException(new SemanticError(SMIParseException.UNDEF_NAME,
                                                        t.beginLine,
                                                        t.beginColumn,
                                                        t.endPos, t, unresolved.string, t.image, new String[0]), SMIParseException.UNDEF_NAME));
            }
            else {
              error(new SMIParseException(unresolved.string, SMIParseException.UNDEF_NAME));
            }
          }
        }
      }
    }

    // Dropping the object leaves currentObject null, so the clauses that follow (syntax, index,
    // description) are ignored. Note that oid can be null here after the lookup above.
    if ((currentSMIObject.getType() != SMI.TEXTUAL_CONVENTION) && ((oid == null) || !oid.isValid())) {
      currentObject = null;
      return;
    }

    switch (currentSMIObject.getType()) {
      case SMI.OBJECT_TYPE : {
        // Objects of PIB modules become PIB object types, so readPibObjectType accepts them.
        if (currentModule instanceof PIBModule) {
          currentObject = new PIBObjectType(new ObjectID(currentSMIObject.getPrintableOid(smiRep)),
                                 currentSMIObject.getName(),
                                 currentModule.getModuleID());
        }
        else {
          currentObject = new MIBObjectType(new ObjectID(currentSMIObject.getPrintableOid(smiRep)),
                                 currentSMIObject.getName(),
                                 currentModule.getModuleID());
        }
        currentObject.setStatus(currentSMIObject.getStatus());
        rep.addObject(currentObject);
        // addKnownObject can throw. visit catches that and routes it to error(), so parsing goes
        // on with the next node.
        smiRep.addKnownObject(currentObject);

        break;
      } // object type
      case SMI.TRAP_TYPE:
      case SMI.NOTIFICATION_TYPE : {
        currentObject = new MIBNotifyType(new ObjectID(currentSMIObject.getPrintableOid(smiRep)),
                                 currentSMIObject.getName(),
                                 currentModule.getModuleID(),
                                 currentSMIObject.getType());
        currentObject.setStatus(currentSMIObject.getStatus());
        rep.addObject(currentObject);
        smiRep.addKnownObject(currentObject);

        break;
      } // notification
      case SMI.TEXTUAL_CONVENTION : {
        currentObject = new MIBTextualConvention(currentSMIObject.getName(),
                                                 currentModule.getModuleID());
        currentObject.setStatus(currentSMIObject.getStatus());
        rep.addObject(currentObject);
        smiRep.addKnownObject(currentObject);

        break;
      } // textual convention
      case SMI.MODULE_IDENTITY: {
        // A MODULE-IDENTITY creates no new object: the module already in rep is given the
        // identity's OID and name. currentObject is not changed in this branch.
        rep.renameObject(currentModule, new ObjectID(currentSMIObject.getPrintableOid(smiRep)),
                         currentSMIObject.getName());
        currentModule.setStatus(currentSMIObject.getStatus());
        currentModule.setComment(currentSMIObject.asn1Comment);
        currentModule.setInlineComment(currentSMIObject.inlineAsn1Comment);

        break;
      } // module identity

      case SMI.OBJECT_GROUP:
      case SMI.NOTIFICATION_GROUP: {
        currentObject = new MIBGroup(new ObjectID(currentSMIObject.getPrintableOid(smiRep)),
                                 currentSMIObject.getName(),
                                 currentModule.getModuleID(),
                                 currentSMIObject.getType());
        currentObject.setStatus(currentSMIObject.getStatus());
        rep.addObject(currentObject);
        // Groups are also kept in the groups list, which the group-membership checks search.
        groups.addElement(currentObject);
        smiRep.addKnownObject(currentObject);

        break;
      } // object and notification groups

      case SMI.MODULE_COMPLIANCE: {
        currentObject = new MIBCompliance(new ObjectID(currentSMIObject.getPrintableOid(smiRep)),
                                 currentSMIObject.getName(),
                                 currentModule.getModuleID());
        currentObject.setStatus(currentSMIObject.getStatus());
        rep.addObject(currentObject);
        smiRep.addKnownObject(currentObject);

        break;
      } // compliance

      case SMI.AGENT_CAPABILITIES: {
        currentObject = new MIBAgentCaps(new ObjectID(currentSMIObject.getPrintableOid(smiRep)),
                                 currentSMIObject.getName(),
                                 currentModule.getModuleID());
        currentObject.setStatus(currentSMIObject.getStatus());
        rep.addObject(currentObject);
        smiRep.addKnownObject(currentObject);

        break;
      } // agent capabilities

      default: {
        currentObject = new MIBObject(new ObjectID(currentSMIObject.getPrintableOid(smiRep)),
                                 currentSMIObject.getName(),
                                 currentModule.getModuleID());
        currentObject.setStatus(currentSMIObject.getStatus());
        rep.addObject(currentObject);
        smiRep.addKnownObject(currentObject);

        break;

      } // default

    }
    // Post-processing shared by every created object. The definition token stored in userObject is
    // what all the error-placing helpers later walk from.
    if (currentObject != null) {
      currentObject.setModuleID(currentModule.getModuleID());
      currentObject.setSequenceID(currentSMIObject.sequenceID);

      // A comment already present on the object is kept.
      if (!currentObject.hasComment()) {
        currentObject.setComment(currentSMIObject.asn1Comment);
      }
      if (!currentObject.hasInlineComment()) {
        currentObject.setInlineComment(currentSMIObject.inlineAsn1Comment);
      }
      currentObject.setReleased(1);
      currentObject.userObject = currentSMIObject.getToken();
      smiRep.addObject(currentObject);
    }
    else {
      // Reached only from the MODULE-IDENTITY branch when no object was current. A plain object
      // carrying the OID and name is registered in smiRep.
      smiRep.addObject(new MIBObject(new ObjectID(currentSMIObject.getPrintableOid(smiRep)),
                            currentSMIObject.getName()));
    }
  }

  /**
   * Returns the syntax's own token when it has one. Otherwise it builds a token-less StringToken
   * from the syntax name, so callers always get a name to report.
   */
  protected final StringToken getStringToken(MIBSyntax syn) {
    if (syn == null) return null;
    return (syn.userObject != null) ? (StringToken) syn.userObject :
                               new StringToken(syn.getSyntax(), null);
  }

  /**
   * Only for objects that readObject created as PIB object types. The common OBJECT-TYPE handling
   * runs first, so the syntax is set before the PIB clauses are converted from tokens to strings
   * and checked.
   */
  protected void readPibObjectType(com.taldatec.smiparser.pib.PIBObjectType o) throws SMIParseException {
    if (!(currentObject instanceof PIBObjectType)) {
      return;
    }
    readObjectType(o);
    PIBObjectType pot = (PIBObjectType) currentObject;
    pot.setInstallErrors(o.getInstallErrors());
    pot.setUniqueObjects(convertStringToken(o.getUniqueObjects()));
    pot.setPibReferences(convertStringToken(o.getPibReferences()));
    pot.setTag(convertStringToken(o.getTag()));
    checkPibObjectType(pot, o);
  }

  /**
   * Copies access, units and syntax from the node onto the current object type. It is skipped when
   * readObject dropped the object or created something else.
   */
  protected void readObjectType(SMIObjectType o) throws SMIParseException {
    if (!(currentObject instanceof MIBObjectType)) {
      return;
    }

    MIBObjectType ot = (MIBObjectType) currentObject;
    ot.setAccess(o.getAccess());
    ot.setUnits(o.getUnits());

    ot.setSyntax(o.syntax);
    MIBSyntax syn = o.syntax;
    // Range and enum nodes that follow refine this object's syntax.
    currentSyntax = syn;
    if (syn == null) return;
    // The name token carries the definition token, so an inconsistency with the SEQUENCE entry can
    // be placed on the definition.
    checkSyntax(new StringToken(ot.getName(), (Token)ot.userObject),
                (StringToken)syn.userObject);

    // Named types must resolve by the end of the module. checkModule reports the ones that are
    // still unresolved.
    if ((syn.getType() == SMI.SYN_CONVENTION) || (syn.getType() == SMI.SYN_SEQUENCE)) {
      smiRep.checkUnresolvedSyntax(getStringToken(syn));
    }

    // handle implicitly defined SEQUENCE types
    if ((Character.isUpperCase(syn.getSyntax().charAt(0))) &&
         (syn.getType() == SMI.SYN_CONVENTION)) {
       // create implicit sequence data type
       tableEntryToObject.put(syn.getSyntax(), ot);
       // The row's type name was mapped to this object just above, so a later SEQUENCE definition
       // attaches its columns here. If the SEQUENCE was defined first, its names are taken now and
       // the type is registered as a textual convention. Either order gives the row its column
       // list.
       Vector v = smiRep.getSequence(syn.getSyntax());
       if ((v != null) && (v.size() > 0)) {
         MIBObject tc = new MIBTextualConvention(syn.getSyntax());
         tc.userObject = getStringToken(syn).token;
         smiRep.addKnownObject(tc);

         Vector vn = new Vector(v.size()+1);

         Enumeration en = v.elements();
         while (en.hasMoreElements()) {
           StringToken st = (StringToken) en.nextElement();
           vn.addElement(st.string);
         }
         ot.setTableEntriesVector(vn);
       }
    }

  }

  /**
   * Checks the PIB clauses against each other and against the syntax. Each failed rule is reported
   * separately, and checking continues unless the error limit is reached.
   */
  protected void checkPibObjectType(PIBObjectType ot,
                                    com.taldatec.smiparser.pib.PIBObjectType o) throws SMIParseException {
    // PIB-TAG is only allowed when the syntax is the tag-reference type.
    if (ot.getTag() != null) { // PIB check
      if ((ot.getSyntax() != null) &&
          (!PIB_TAG_REFERENCE_ID.equals(ot.getSyntax().getSyntax()))) {
        throwLocalizedError(o.getTag().token,
                            new Vector(Arrays.asList(new String[] {ot.getName()})),
                            SMIParseException.INVALID_PIB_TAG, getTokenPIBTAG(), 0);
      }
    }

    // PIB-REFERENCES is only allowed when the syntax is the reference type.
    if (ot.getPibReferences() != null) { // PIB check
      if ((ot.getSyntax() != null) &&
          (!PIB_REFERENCE_ID.equals(ot.getSyntax().getSyntax()))) {
        throwLocalizedError(o.getPibReferences().token,
                            new Vector(Arrays.asList(new String[] {ot.getName()})),
                            SMIParseException.INVALID_PIB_REFERENCE, getTokenPIBREFERENCES(), 0);
      }
    }

    // The reverse rule: the tag-reference syntax requires a PIB-TAG clause.
    if (ot.getSyntax() != null) {
      if (PIB_TAG_REFERENCE_ID.equals(ot.getSyntax().getSyntax())) {
        if (ot.getTag() == null) {
          throwLocalizedError(ot, null, SMIParseException.MISSING_PIB_TAG,
                                                getTokenPIBREFERENCES(), 0);
        }
      }
    }

    // The reference syntax requires PIB-REFERENCES. The marker is the object's own token, because
    // a negative preceedingToken starts the search there. Otherwise, when present, the referenced
    // name must resolve to a PIB object type.
    if ((ot.getSyntax() != null) &&
        PIB_REFERENCE_ID.equals(ot.getSyntax().getSyntax()) &&
        (ot.getPibReferences() == null)) {
      throwLocalizedError((Token)ot.userObject,
                          new Vector(Arrays.asList(new String[] {ot.getName()})),
                          SMIParseException.MISSING_PIB_REFERENCE, -1, 0);
    }
    else if (ot.getPibReferences() != null) {
      smiRep.checkUnresolvedObject(
        o.getPibReferences(), PIBObjectType.class);
    }

    // UNIQUENESS is only checked when the object has a PIB-INDEX.
    if (ot.getUniqueObjects() != null) {
      // uniqueness is only checked when a PIB-INDEX is used
      if ((ot.getIndex() instanceof PIBIndexPart) &&
          (((PIBIndexPart)ot.getIndex()).isIndex())) {
        // A unique name must not be an index column and must appear only once. For example,
        // UNIQUENESS { a, b, a } reports the second a as a duplicate.
        HashSet<String> uniqueSet = new HashSet<String>(ot.getUniqueObjects().size());
        for (String unique : ot.getUniqueObjects()) {
          if (ot.getIndex().getIndexPartVector().contains(unique)) {
            throwLocalizedError(ot,
                                new Vector(Arrays.asList(new String[] {ot.getName(), unique})),
                                SMIParseException.UNIQUENESS_CONTAINS_PIB_INDEX,
                                getTokenUNIQUENESS(), 0);
          }
          if (uniqueSet.contains(unique)) {
            throwLocalizedError(ot,
                                new Vector(Arrays.asList(new String[] {ot.getName(), unique})),
                                SMIParseException.UNIQUENESS_CONTAINS_DUPLICATE_ATTRIBUTE,
                                getTokenUNIQUENESS(), 0);
          }
          uniqueSet.add(unique);
        }
      }
    }

    if (ot.getInstallErrors() != null) {
        // install error values must be within 0..65535
        for (MIBEnum installError : ot.getInstallErrors()) {
            // A label with no valid number, or a number outside 0..65535, is reported with its
            // name, value and label.
            if (!installError.hasValidValue() ||
                installError.getLongValue() < 0 || installError.getLongValue() > 0xFFFFl) {
                throwLocalizedError(ot,
                              new Vector(Arrays.asList(new String[]{ot.getName(),
                                                       installError.getValue(),
                                                       installError.getLabel()})),
                                    SMIParseException.INSTALL_ERRORS_NUMBER_OUT_OF_RANGE,
                                    getTokenINSTALLERRORS(), 0);
            }
        }
    }

    // This closes a forward reference: readIndex recorded this name when a PIB-INDEX named it
    // before it was defined. Now that its syntax is known, it must be InstanceId. The error is
    // placed on the indexing object.
    PIBObjectType pibIndexObjectType = pibInstanceIds.get(ot.getName());
    if (pibIndexObjectType != null &&
        pibIndexObjectType.getIndexPart() != null &&
        pibIndexObjectType.getIndexPart().getType() == MIBIndexPart.INDEX) {
      MIBSyntax syntax = ot.getSyntax();
      // allow forward resolve for InstanceId
      if (!(syntax != null && syntax.getType() == SMI.SYN_CONVENTION &&
          "InstanceId".equals(syntax.getSyntax()))) {
        throwLocalizedError(pibIndexObjectType, null, SMIParseException.PIB_INDEX_NOT_INSTANCEID,
                            getTokenPIBINDEX(), 0);
      }
    }
  }

  /**
   * Only the ENTERPRISE value is taken here. Variables arrive through VAR_TYPE nodes and
   * readVariable.
   */
  protected void readNotifyType(SMINotifyType o) throws SMIParseException {
    if (!(currentObject instanceof MIBNotifyType)) {
      return;
    }
    MIBNotifyType nt = (MIBNotifyType) currentObject;
    nt.setEnterprise(o.getEnterprise());
  }

  /**
   * Attaches a list of names to its owner. An upper-case parent name is a SEQUENCE type, whose row
   * comes from tableEntryToObject. A lower-case name is an object in rep, such as a notification
   * or group. With no owner found, the names are appended to a sequence smiRep already knows.
   */
  protected void readSeqEntries(SMISeqEntries s) throws SMIParseException {
    String parent = ((SMIObject) s.jjtGetParent()).getName();
    MIBObject obj = null;
    if (parent.length() == 0) return;
    if (Character.isUpperCase(parent.charAt(0))) {
      obj = (MIBObject) tableEntryToObject.get(parent);
    }
    else {
      obj = rep.getObject(parent);
    }
    Vector entries = s.entries();
    Vector names = new Vector(entries.size());
    Enumeration en = entries.elements();
    // Each name must resolve. Object types, notifications and object groups expect object types,
    // notification groups expect notifications, and any other owner leaves the expected class
    // null.
    while (en.hasMoreElements()) {
      Pair p = (Pair) en.nextElement();
      names.add(((StringToken)p.first).string);
      Class c = null;
      if (obj != null) {
        if (obj instanceof MIBObjectType) {
          c = MIBObjectType.class;
        }
        if ((obj instanceof MIBNotifyType)) {
          c = MIBObjectType.class;
        }
      }
      if (obj != null) {
        if (obj instanceof MIBGroup) {
          if (((MIBGroup)obj).getType() == SMI.OBJECT_GROUP) {
            c = MIBObjectType.class;
          }
          else c = MIBNotifyType.class;
        }
      }
      smiRep.checkUnresolvedObject((StringToken)p.first, c);
      // A SEQUENCE entry carries a syntax, which is compared with the column's own SYNTAX through
      // nameToSyntax.
      if (p.second != null) {
        checkSyntax((StringToken)p.first, (StringToken)p.second);
      }
    }
    // Kept so that checkSequence can point at the exact entry that is out of order.
    nameSequences.put(names, entries);
    if (obj != null) {
      if (obj instanceof MIBObjectType) {
        MIBObjectType ot = (MIBObjectType) obj;
        // A SEQUENCE assigned to a row that has no INDEX or AUGMENTS is reported as inconsistent
        // syntax, but the columns are still attached.
        if (!ot.hasIndexPart()) {
          throwInconsistentSyntaxError(ot);
        }
        ot.setTableEntriesVector(names);
        if (ot.getSyntax() != null) {
          // The row's type name becomes a known textual convention, so references to it resolve.
          MIBObject tc = new MIBTextualConvention(ot.getSyntax().getSyntax());
          tc.userObject = getStringToken(ot.getSyntax());
          smiRep.addKnownObject(tc);
        }
      }
      if (obj instanceof MIBNotifyType) {
        MIBNotifyType nt = (MIBNotifyType) obj;
        nt.setVariablesVector(names);
      }
      if (obj instanceof MIBGroup) {
        MIBGroup mg = (MIBGroup) obj;
        mg.setObjectsVector(names);
      }
    }
    else {
      // append the entries to an already known sequence
      Vector v = smiRep.getSequence(parent);
      // Only names are appended here. Syntax tokens of these entries were already checked above.
      if (v != null) {
        Enumeration en1 = entries.elements();
        while (en1.hasMoreElements()) {
          Pair st = (Pair) en1.nextElement();
          v.add(st.first);
        }
      }
    }
  }

  /**
   * Places the error one token after the row's SYNTAX keyword, that is on its type name. Without a
   * definition token, the error is reported with the name only.
   */
  protected void throwInconsistentSyntaxError(MIBObjectType ot)
                      throws SMIParseException {
    if ((ot.userObject != null) &&
        (ot.userObject instanceof Token)) {
      throwLocalizedError(ot,
                          new Vector(Arrays.asList(new String[] { ot.getName() })),
                          SMIParseException.INCONSISTENT_SYNTAX, SMIParserConstants.SYNTAX, 1);
    }
    else {
       error(new SMIParseException(ot.getName(), SMIParseException.INCONSISTENT_SYNTAX));
    }
  }

  /**
   * Null in, null out. Otherwise the token strings are returned in the same order.
   */
  protected List<String> convertStringToken(List<StringToken> stringTokens) {
    if (stringTokens == null) {
      return null;
    } else {
      ArrayList<String> result = new ArrayList<String>(stringTokens.size());
      for (StringToken stringToken : stringTokens) {
        result.add(stringToken.string);
      }
      return result;
    }
  }

  protected String convertStringToken(StringToken stringToken) {
    return (stringToken == null) ? null : stringToken.string;
  }

  protected void readRevision(SMIRevision r) throws SMIParseException {
    currentModule.addRevision(new MIBRevision(r.getRevision(), r.getDescription()));
  }

  /**
   * Builds a syntax from a SYNTAX node and keeps the node's token in userObject for later error
   * placement.
   */
  protected void readSyntax(SMISyntax syn) throws SMIParseException {
    MIBSyntax s = new MIBSyntax(syn.getSyntax().string, syn.getType());
    s.userObject = syn.getSyntax();
    // not within seq entry defs && within agent caps
    if ((!(syn.jjtGetParent() instanceof SMISeqEntries)) &&
        (currentObject instanceof MIBAgentCaps)) {
       // Named syntaxes inside agent-capabilities variations (not sequence entries) are recorded
       // for the end-of-module unresolved-syntax check.
       if ((syn.getType() == SMI.SYN_CONVENTION) || (syn.getType() == SMI.SYN_SEQUENCE)) {
         smiRep.checkUnresolvedSyntax(getStringToken(s));
       }
    }
    // Only the first syntax becomes current. An object type or textual convention has already set
    // currentSyntax before its SYNTAX child is visited, so their ranges and enums stay on their
    // own syntax.
    if (currentSyntax == null) {
      currentSyntax = s;
    }
  }

  /**
   * A range with no current syntax, such as one under an object that readObject dropped, is
   * ignored.
   */
  protected void readRange(SMIRange r) throws SMIParseException {
    if (currentSyntax != null) {
      currentSyntax.addRange(new MIBRange(r.getLower(), r.getUpper()));
    }
  }

  protected void readEnum(SMIEnum e) throws SMIParseException {
    if (currentSyntax != null) {
      currentSyntax.addEnum(new MIBEnum(e.getLabel(), e.getValue(), e.comment));
    } else if (currentObject instanceof PIBModule) {
      // With no syntax current, enums under a PIB module identity are the module's categories and
      // are appended to its list, creating the list on first use.
      PIBModule pModule = (PIBModule)currentObject;
      List<MIBEnum> clist;
      if (pModule.getCategories() == null) {
        clist = new ArrayList<MIBEnum>();
        pModule.setCategories(clist);
      } else {
        clist = (List<MIBEnum>) pModule.getCategories();
      }
      clist.add(new MIBEnum(e.getLabel(), e.getValue(), e.comment));
    }
  }

  /**
   * Names in a notification group must be notifications, and all other names must be object types.
   * The name is then added to the current notification's variables or the current group's objects.
   */
  protected void readVariable(StringToken v) {
    Class c = null;
    if ((currentObject instanceof MIBGroup) &&
        (((MIBGroup)currentObject).getType() == SMI.NOTIFICATION_GROUP)) {
      c = MIBNotifyType.class;
    }
    else {
      c = MIBObjectType.class;
    }
    smiRep.checkUnresolvedObject(v, c);

    if (currentObject instanceof MIBNotifyType) {
      MIBNotifyType nt = (MIBNotifyType) currentObject;
      nt.addVariable(v.string);
    }
    if (currentObject instanceof MIBGroup) {
      MIBGroup mg = (MIBGroup) currentObject;
      mg.addObject(v.string);
    }
  }

  /**
   * Builds the index part of the current object type from an INDEX, AUGMENTS, PIB-INDEX or EXTENDS
   * clause, checking each named object on the way.
   */
  protected void readIndex(SMIIndex index) throws SMIParseException {
    Vector entries = index.getIndecies();
    Vector indexes = new Vector(entries.size()+1);
    MIBObjectType ot = (MIBObjectType) currentObject;
    Enumeration en = entries.elements();
    while (en.hasMoreElements()) {
      Class c = MIBObjectType.class;
      // ASN.1 keywords are not checked in SMIv1 indexes
      StringToken s = (StringToken) en.nextElement();
      // In SMIv1 modules an ASN.1 type keyword may appear as an index and is not resolved. It is
      // still added to the index list.
      if ((currentModule.getSMIVersion() != 1) || (!SMI.isASN1KeyWord(s.string))) {
        smiRep.checkUnresolvedObject(s, c);
        // For PIB object types, the index object is looked up in this module or in the module it
        // is imported from.
        if (ot instanceof PIBObjectType) {
          String module = currentModule.getImportSource(s.string);
          MIBObject at = null;
          if (module == null) {
            at = currentModule.getObjectByName(s.string);
          }
          else {
            at = smiRep.getObject(module, s.string);
          }
          // Not defined yet: the name is kept as a forward reference in pibInstanceIds, and is
          // also recorded as an unresolved syntax so that it is reported if it never appears.
          if (at == null) {
            smiRep.checkUnresolvedSyntax(new StringToken(s.string, s.token));
            pibInstanceIds.put(s.string, (PIBObjectType)ot);
          } else if ((!(at instanceof PIBObjectType)) ||
              ((index.getType() == SMIIndex.INDEX) &&
              (!((MIBObjectType)at).isColumnarObject()))) {
            // Index objects of PIB types must themselves be PIB object types, and under PIB-INDEX
            // they must also be columns.
            throwInvalidIndex(ot, SMIParseException.INVALID_INDEX);
          } else if (index.getType()==SMIIndex.INDEX) {
            // Under PIB-INDEX, an already known index object must have the InstanceId syntax.
            MIBSyntax syntax = ((MIBObjectType)at).getSyntax();
            // allow forward resolve for InstanceId
            if (!(syntax != null && syntax.getType() == SMI.SYN_CONVENTION &&
                "InstanceId".equals(syntax.getSyntax()))) {
              throwLocalizedError(s.token, SMIParseException.PIB_INDEX_NOT_INSTANCEID);
            }
          }
        }
      }
      // The name is added even when the check above failed, so the index part always lists all
      // written names.
      indexes.add(s.string);
    }
    if (ot == null) return;
    MIBIndexPart ip;
    int type;
    // Both AUGMENTS and EXTENDS name a base row rather than index columns. Any other clause type
    // becomes a plain INDEX.
    if (index.getType() == SMIIndex.AUGMENT) {
      type = MIBIndexPart.AUGMENT;
    }
    else if (index.getType() == PIBIndex.EXTENDS) {
      type = PIBIndexPart.EXTENDS;
    }
    else {
    // type can be index
      type = MIBIndexPart.INDEX;
    }
    if (index instanceof PIBIndex) {
    	ip = new PIBIndexPart(type, indexes);
    } else {
    	ip = new MIBIndexPart(type, indexes);
    }

    ip.setImplied(index.getImplied());
    // A PIB object keeps a plain INDEX apart from its PIB index part. checkWhetherIndexIsPositive
    // reads that MIB index part for PIB types.
    if (ot instanceof PIBObjectType) {
      if (!(index instanceof PIBIndex)) {
        ((PIBObjectType)ot).setMibIndexPart(ip);
      }
      else {
        ((PIBObjectType) ot).setIndexPart(ip);
      }
    }
    else {
      ot.setIndexPart(ip);
    }

    // For AUGMENTS and EXTENDS, the first name is the base row, looked up here or in its import
    // source.
    if ((ip.isAugment()) ||
        ((ip instanceof PIBIndexPart) && ((PIBIndexPart)ip).isExtends())) {
      String augmented = (String) ip.getIndexPartVector().get(0);
      String module = currentModule.getImportSource(augmented);
      MIBObject at = null;
      if (module == null) {
        at = currentModule.getObjectByName(augmented);
      }
      else {
        at = smiRep.getObject(module, augmented);
      }
      // An unknown base row is left to the end-of-module unresolved-syntax check.
      if (at == null) {
        smiRep.checkUnresolvedSyntax(new StringToken(augmented, index.getToken()));
      }
      else {
        // The base must be a table row. The error gives the name and its actual type, one token
        // after INDEX.
        if ((!(at instanceof MIBObjectType)) || (!((MIBObjectType)at).isTable())) {
          throwLocalizedError(ot,
                new Vector(Arrays.asList(new String[] { augmented,
                                                        at.getTypeString() })),
                              SMIParseException.REFERENCE_IS_NOT_A_TABLE, getTokenINDEX(), 1);
        }
        else {
          // A non-PIB row may not augment a row that is itself an augmentation.
          if ((((MIBObjectType)at).getIndexPart() != null) &&
              (!(ip instanceof PIBIndexPart)) &&
              (((MIBObjectType)at).getIndexPart().isAugment())) {
            throwInvalidIndex(ot);
          }
        }
      }
    }
  }

  /**
   * Totals the instance OID length: the row's own sub-identifiers, plus the minimum length of
   * every index, plus one for each variable-length index. For example, a 10-long row OID with one
   * fixed index of length 1 and one of length 0..32 gives 10 + 1 + (0 + 1) = 12.
   */
  private void checkIndexLength(MIBObjectType ot, MIBIndexPart indexPart)
                   throws SMIParseException {
    if (indexPart != null) {
      // Index structures come from the scope repository first, then from this module's repository.
      // If neither has them, the check is skipped.
      IndexStruct[] is = indexPart.getIndexStruct(smiRep.scope.rep);
      if (is == null) {
        is = indexPart.getIndexStruct(rep);
      }
      if (is == null) return;
      int sumLength = ot.getOid().size();
      for (int i=0; i<is.length; i++) {
        if (is[i] != null) {
          sumLength += is[i].minLength;
          if (is[i].minLength != is[i].maxLength) {
            sumLength++;
          }
        }
      }
      // Only the last index element is checked for the limits below.
      if (is[is.length-1] != null) { // implied is on last element (rep)

        int maxLength = is[is.length-1].maxLength;
        // More than 128 sub-identifiers, or a last index with no positive maximum length, is
        // INVALID_INDEX_LENGTH.
        if ((maxLength <= 0) || (sumLength > 128)) {
          throwInvalidIndex(ot, SMIParseException.INVALID_INDEX_LENGTH);
        }
        int minLength = is[is.length-1].minLength;
        // An IMPLIED last index must not have a variable length that can be zero.
        if ((indexPart.isImplied()) && (minLength != maxLength) &&
            (minLength == 0)) {
          throwInvalidImpliedLengthIndex(ot);
        }
      }
    }
  }

  protected int getTokenINDEX() {
    return SMIParserConstants.INDEX;
  }

  private void throwInvalidIndex(MIBObjectType ot)
                   throws SMIParseException {
    throwInvalidIndex(ot, SMIParseException.INVALID_INDEX);
  }

  /**
   * Places the error on the object's definition token when it has one. Otherwise the error is
   * reported with the object name only.
   */
  private void throwInvalidIndex(MIBObjectType ot, int error)
                   throws SMIParseException {
    if ((ot.userObject != null) && (ot.userObject instanceof Token)) {
      Token t = (Token) ot.userObject;
      error(new SMIParseException(new SemanticError(
              error,
              t.beginLine,
              t.beginColumn,
              t.endPos, t, ot.getName(), t.image, new String[0]), error));
    }
    else {
      error(new SMIParseException(ot.getName(), error));
    }
  }


  private void throwInvalidImpliedLengthIndex(MIBObjectType ot)
                   throws SMIParseException {
    throwInvalidIndex(ot, SMIParseException.INVALID_INDEX_IMPLIED_LENGTH);
  }

  /**
   * Reports a localized error pointing to the token that follows the
   * first instance of preceedingToken after the object's start token,
   * advanced by offset tokens.
   * @param ot the MIBObject
   * @param preceedingToken the token that precedes the object field parameters
   * from the beginning
   * @exception SMIParseException if the maximum number of errors is reached
   */
  public final void throwLocalizedError(MIBObject ot,
                                           Vector objects,
                                           int error,
                                           int preceedingToken,
                                           int offset)
                      throws SMIParseException {
    // Walks the token chain from the object's definition token to the first token of kind
    // preceedingToken, then offset tokens further. Both walks stop at the last token. For example,
    // with the SYNTAX kind and offset 1, the marker lands on the type name after SYNTAX.
    if ((ot.userObject != null) &&
        (ot.userObject instanceof Token)) {
      Token t = (Token) ot.userObject;
      // find first occurence of preceedingToken
      while ((t.next != null) && (t.kind != preceedingToken)) {
        t = t.next;
      }
      int i=0;
      // skip offset tokens
      while ((i < offset) && (t.next != null)) {
        t = t.next;
        i++;
      }

      error(new SMIParseException(new SemanticError(error,
                                  t.beginLine,
                                  t.beginColumn,
                                  t.endPos, t, ot.getName(), t.image,
                                  new String[0]), error, objects));
    }
    else {
      // Without a definition token, only the object name and the message objects are reported.
      error(new SMIParseException(ot.getName(), error, objects));
    }
  }

  /**
   * Same placement as the overload above. A non-negative errorObjectIndex picks the name shown for
   * the error from objects instead of the object's own name.
   */
  public final void throwLocalizedError(MIBObject ot,
                                        Vector objects,
                                        int error,
                                        int preceedingToken,
                                        int offset,
                                        int errorObjectIndex)
                      throws SMIParseException {
    if ((ot.userObject != null) &&
        (ot.userObject instanceof Token)) {
      Token t = (Token) ot.userObject;
      // find first occurence of preceedingToken
      while ((t.next != null) && (t.kind != preceedingToken)) {
        t = t.next;
      }
      int i=0;
      // skip offset tokens
      while ((i < offset) && (t.next != null)) {
        t = t.next;
        i++;
      }

      error(new SMIParseException(new SemanticError(error,
                                  t.beginLine,
                                  t.beginColumn,
                                  t.endPos, t, errorObjectIndex < 0 ? ot.getName() :
                                               (String)objects.get(errorObjectIndex), t.image,
                                  new String[0]), error, objects));
    }
    else {
      error(new SMIParseException(ot.getName(), error, objects));
    }
  }

  /**
   * Reports a localized error pointing to the token that follows the
   * first instance of preceedingToken, advanced by offset tokens.
   * @param t the Token to start searching with
   * @param preceedingToken the token that precedes the object field parameters
   * from the beginning, or a negative value to start at t
   * @exception SMIParseException if the maximum number of errors is reached
   */
  public final void throwLocalizedError(Token t, Vector objects,
                                                 int error, int preceedingToken,
                                                 int offset)
                      throws SMIParseException {
    // find first occurence of preceedingToken
    if (preceedingToken >= 0) {
      // A negative preceedingToken starts at t itself. The name shown is the first entry of
      // objects, so callers must pass a non-empty vector.
      while ((t.next != null) && (t.kind != preceedingToken)) {
        t = t.next;
      }
    }

    int i=0;
    // skip offset tokens
    while ((i < offset) && (t.next != null)) {
      t = t.next;
      i++;
    }

    error(new SMIParseException(new SemanticError(error,
                                                  t.beginLine,
                                                  t.beginColumn,
                                                  t.endPos, t, objects.get(0).toString(), t.image,
                                                  new String[0]), error, objects));
  }

   /**
    * After finding the token kind, the walk continues to the first token whose text equals
    * foundImage. That text also becomes the name shown. With no foundImage, the first entry of
    * objects is used.
    */
   public final void throwLocalizedError(Token t, Vector objects,
                                        int error, int preceedingToken, String foundImage)
                      throws SMIParseException {
    // find first occurence of preceedingToken
    if (preceedingToken >= 0) {
      while ((t.next != null) && (t.kind != preceedingToken)) {
        t = t.next;
      }
    }
    if (foundImage != null) {
      while ((t.next != null) && (!t.image.equals(foundImage))) {
        t = t.next;
      }
    }
    error(new SMIParseException(new SemanticError(error,
                                                  t.beginLine,
                                                  t.beginColumn,
                                                  t.endPos, t,
                                                  foundImage == null ? objects.get(0).toString() : foundImage,
                                                  t.image,
                                                  new String[0]), error, objects));
  }


  /**
   * Reports a localized error pointing to the first token starting at t
   * whose image matches foundImage.
   * @param t the Token to start searching with
   * @param foundImage if not null searches for image. The image of the error is
   *    result in the Token that is found if not null.
   * @exception SMIParseException if the maximum number of errors is reached
   */
  public final void throwLocalizedError(Token t, Vector objects,
                                                 int error, String foundImage)
                      throws SMIParseException {
    // Like the overload above, but without the search by token kind: it searches only by text,
    // starting at t.
    if (foundImage != null) {
      while ((t.next != null) && (!t.image.equals(foundImage))) {
        t = t.next;
      }
    }
    error(new SMIParseException(new SemanticError(error,
                                                  t.beginLine,
                                                  t.beginColumn,
                                                  t.endPos, t,
                                                  foundImage == null ? objects.get(0).toString() : foundImage, t.image,
                                                  new String[0]), error, objects));
  }

  /**
   * The token's own text is used as the name, with an empty message vector.
   */
  public final void throwLocalizedError(Token t, int error)
                      throws SMIParseException {
    error(new SMIParseException(new SemanticError(error,
                                                  t.beginLine,
                                                  t.beginColumn,
                                                  t.endPos, t, t.image, t.image,
                                                  new String[0]), error, new Vector(1)));
  }

  /**
   * Reports an index object whose syntax allows negative values.
   * @param ot the object type with the invalid index
   * @param oname the referenced index object
   * @exception SMIParseException if the maximum number of errors is reached
   */
  public final void throwNegativeIndex(MIBObjectType ot, String oname)
                   throws SMIParseException {
    // The message carries the row name and the offending index name.
    Vector v = new Vector(2);
    v.add( ot.getName() );
    v.add( oname );
    if ((ot.userObject != null) && (ot.userObject instanceof Token)) {
      Token t = (Token) ot.userObject;
      // find first INDEX
      while ((t.next != null) && (t.kind != SMIParserConstants.INDEX)) {
        t = t.next;
      }
      // The marker is placed two tokens after the first INDEX, which for INDEX { a, b } is the
      // first index name a.
      int i=0;
      // skip two tokens
      while ((i < 2) && (t.next != null)) {
        t = t.next;
        i++;
      }
      error(new SMIParseException(new SemanticError(SMIParseException.NEGATIVE_INDEX,
                                                    t.beginLine,
                                                    t.beginColumn,
                                                    t.endPos, t, ot.getName(), t.image,
                                                    new String[0]), SMIParseException.NEGATIVE_INDEX, v));
    }
    else {
      error(new SMIParseException(ot.getName(), SMIParseException.NEGATIVE_INDEX, v));
    }
  }

  /**
   * Checks a DEFVAL against a refined syntax, as in an agent-capabilities variation. Each marker
   * is two tokens after the first tokenType token found from objectToken, which for DEFVAL { 5 }
   * is the value itself.
   */
  protected void checkDefaultValue(MIBObjectType ot, MIBSyntax refinement,
                                   String defaultValue, Token objectToken, int tokenType)
    throws SMIParseException {
    if (!ot.hasDefaultValue()) return;
    Object value = MIBObjectType.getDefaultValue(smiRep.scope.rep,
                                                 refinement,
                                                 defaultValue);
    // An unparsable value is reported, and the checks below still run.
    if (value == null) {
      throwLocalizedError(objectToken, new Vector(Arrays.asList(new String[] {ot.getName()})),
        SMIParseException.DEFAULT_VALUE_INVALID, tokenType, 2);
    }
    // The check uses the effective base syntax, reached through textual conventions. Counters may
    // not have a default.
    MIBTextualConvention tc = smiRep.scope.rep.getEffectiveSyntax(refinement);
    if (tc.getSyntax() != null) {
      if (SMI.isCounter(tc.getSyntax().getSyntax())) {
        throwLocalizedError(objectToken, new Vector(Arrays.asList(new String[] {ot.getName()})),
          SMIParseException.DEFAULT_VALUE_ILLEGAL, tokenType, 2);
      }

      if (value instanceof Number) {
        // Numbers must lie in the declared ranges. Unsigned types must lie in 0..4294967295 and
        // Integer32 in the int range. For example, DEFVAL { -1 } on an unsigned type is out of
        // range.
        long v = ((Long)value).longValue();
        if ((!tc.getSyntax().isIncludedInRanges(v)) ||
            ((SMI.isUnsignedNumeric(tc.getSyntax().getSyntax())) &&
             ((v < 0) || (v > 4294967295L))) ||
            (SMI.SMI_SYNTAX[SMI.SMI_INTEGER32].equals(tc.getSyntax().getSyntax()) &&
            ((v < Integer.MIN_VALUE) || (v > Integer.MAX_VALUE)))) {
          throwLocalizedError(objectToken, new Vector(Arrays.asList(new String[] {ot.getName()})),
            SMIParseException.DEFAULT_VALUE_OUT_OF_RANGE, tokenType, 2);
        }
      } // if value instance of Number
      else
      if (value instanceof byte[]) {
        // Byte values must have a length inside the SIZE ranges, and IpAddress defaults must be
        // exactly 4 bytes.
        long len = ((byte[])value).length;
        if (((tc.getSyntax().getSyntax().equals(SMI.SMI_SYNTAX[SMI.SMI_IPADDRESS]) &&
             (len != 4))) || (!tc.getSyntax().isIncludedInRanges(len))) {
          throwLocalizedError(objectToken, new Vector(Arrays.asList(new String[] {ot.getName()})),
            SMIParseException.DEFAULT_VALUE_OUT_OF_RANGE, tokenType, 2);
        }
      } // if value instance of byte[]
      else
      if (value instanceof ObjectID) {
        // Object identifier defaults may have at most 128 sub-identifiers.
        long len = ((ObjectID)value).size();
        if (len > 128) {
          throwLocalizedError(objectToken, new Vector(Arrays.asList(new String[] {ot.getName()})),
            SMIParseException.DEFAULT_VALUE_OUT_OF_RANGE, tokenType, 2);
        }
      } // if value instance of ObjectID
    } // if tc.getSyntax() != null
  }

    /**
     * The same checks as the overload above, on the object's own syntax and DEFVAL. Markers are
     * placed two tokens after DEFVAL in the object's definition.
     */
    public void checkDefaultValue(MIBObjectType ot) throws SMIParseException {
      if (!ot.hasDefaultValue() || ot.getSyntax() == null) return;
      Object value = ot.getDefaultValue(smiRep.scope.rep);
      if (value == null) {
        throwLocalizedError(ot, new Vector(Arrays.asList(new String[] {ot.getName()})),
          SMIParseException.DEFAULT_VALUE_INVALID, getTokenDEFVAL(), 2);
      }
      if (ot.getSyntax() != null) {
        MIBTextualConvention tc = smiRep.scope.rep.getEffectiveSyntax(ot.getSyntax());
        if (SMI.isCounter(tc.getSyntax().getSyntax())) {
          throwLocalizedError(ot, new Vector(Arrays.asList(new String[] {ot.getName()})),
            SMIParseException.DEFAULT_VALUE_ILLEGAL, getTokenDEFVAL(), 2);
        }

        if (value instanceof Number) {
          long v = ((Long)value).longValue();
          if ((!tc.getSyntax().isIncludedInRanges(v)) ||
              ((SMI.isUnsignedNumeric(tc.getSyntax().getSyntax())) &&
               ((v < 0) || (v > 4294967295L))) ||
              (SMI.SMI_SYNTAX[SMI.SMI_INTEGER32].equals(tc.getSyntax().getSyntax()) &&
              ((v < Integer.MIN_VALUE) || (v > Integer.MAX_VALUE)))) {
            throwLocalizedError(ot, new Vector(Arrays.asList(new String[] {ot.getName()})),
              SMIParseException.DEFAULT_VALUE_OUT_OF_RANGE, getTokenDEFVAL(), 2);
          }
        } // if value instance of Number
        else
        if (value instanceof byte[]) {
          long len = ((byte[])value).length;
          if (((tc.getSyntax().getSyntax().equals(SMI.SMI_SYNTAX[SMI.SMI_IPADDRESS]) &&
               (len != 4))) || (!tc.getSyntax().isIncludedInRanges(len))) {
            throwLocalizedError(ot, new Vector(Arrays.asList(new String[] {ot.getName()})),
              SMIParseException.DEFAULT_VALUE_OUT_OF_RANGE, getTokenDEFVAL(), 2);
          }
        } // if value instance of byte[]
        else
        if (value instanceof ObjectID) {
          long len = ((ObjectID)value).size();
          if (len > 128) {
            throwLocalizedError(ot, new Vector(Arrays.asList(new String[] {ot.getName()})),
              SMIParseException.DEFAULT_VALUE_OUT_OF_RANGE, getTokenDEFVAL(), 2);
          }
        } // if value instance of ObjectID
      } // if ot.getSyntax() != null
    }

  /**
   * Checks for a variation whether the specified object name refers a field
   * in that object type and that it matches.
   * @param module the source module of the referenced object
   * @param mv the MIBVariation
   * @param t the start token to find usable tokens
   * @exception SMIParseException
   */
  protected void checkVariation(String module, MIBVariation mv,
                                Token t)
          throws SMIParseException {
    // Looks up the object a variation names: through the scope repository when another module is
    // named, in this module's repository otherwise. Failing both, it is looked up in the module
    // the name is imported from.
    MIBObject o = null;
    MIBObjectType ot = null;
    if ((module != null) && (module.length() > 0) &&
        (!module.equals(currentModule.getModuleName()))) {
      o = smiRep.scope.rep.getObject(module,
                                    mv.getVariation());
    }
    else {
      o = rep.getObject(mv.getVariation());
    }
    if (o == null) {
      String srcModule = currentModule.getImportSource(mv.getVariation());
      if (srcModule != null) {
        MIBModule src = smiRep.scope.rep.getModule(srcModule);
        if (src != null) {
          o = src.getObjectByName(mv.getVariation());
        }
      }
    }
    // A conditional GROUP must name a group. Nothing else is checked for it.
    if (mv instanceof MIBCondGroup) {
      if (!(o instanceof MIBGroup)) {
        throwLocalizedError(t, new Vector(Arrays.asList(new String[] {
                                          o == null ? "undefined" : o.getTypeString(),
                                          mv.getVariation()})),
                            SMIParseException.REFERENCE_IS_NOT_GROUP, -1, 0);
      }
      return;
    }
    else if (o instanceof MIBNotifyType) {
      // For a notification, only an ACCESS of not-implemented is allowed. SYNTAX, WRITE-SYNTAX and
      // DEFVAL are illegal clauses.
      if (mv.hasAccess()) {
        if (!(mv.getAccess().equals(SMI.ACCESS[SMI.ACC_NOT_IMPLEMENTED]))) {
          throwLocalizedError(t, new Vector(Arrays.asList(
                                  new String[] {mv.getVariation()})),
                              SMIParseException.ILLEGAL_CLAUSE, getTokenACCESS(), 0);
        }
      }
      if (mv instanceof MIBException) {
        if (((MIBException)mv).hasAccess()) {
          if (!(mv.getAccess().equals(SMI.ACCESS[SMI.ACC_NOT_IMPLEMENTED]))) {
            throwLocalizedError(t, new Vector(Arrays.asList(
                                    new String[] {mv.getVariation()})),
                                SMIParseException.ILLEGAL_CLAUSE, getTokenACCESS(), 0);
          }
        }
      }

      if (mv.hasSyntax()) {
        throwLocalizedError(t, new Vector(Arrays.asList(
                              new String[] {mv.getVariation()})),
                            SMIParseException.ILLEGAL_CLAUSE,
                            getTokenSYNTAX(),
                            0);
      }
      if (mv.hasWriteSyntax()) {
        throwLocalizedError(t, new Vector(Arrays.asList(
                                 new String[] {mv.getVariation()})),
                            SMIParseException.ILLEGAL_CLAUSE,
                            getTokenWRITESYNTAX(),
                            0);
      }
      if (mv.hasDefaultValue()) {
        throwLocalizedError(t, new Vector(Arrays.asList(
                                 new String[] {mv.getVariation()})),
                            SMIParseException.ILLEGAL_CLAUSE,
                            getTokenDEFVAL(),
                            0);
      }
    }
    else if (o == null) {
      // An unknown name and a name that is not an object type are reported at the variation's own
      // token.
      throwLocalizedError(t, new Vector(Arrays.asList(new String[] {mv.getVariation()})),
                          SMIParseException.UNDEF_NAME, -1, 0);
    }
    else if (!(o instanceof MIBObjectType)) {
      throwLocalizedError(t, new Vector(Arrays.asList(new String[] {
                                        mv.getVariation(),
                                        o == null ? "unknown" :
                                        o.getTypeString()
                                        })),
                          SMIParseException.REFERENCE_IS_NOT_OBJECTTYPE, -1, 0);

    }
    else {
      ot = (MIBObjectType) o;
      if (ot.getSyntax() != null) {

        // The effective base syntax is the one the DEFVAL check uses. A SYNTAX refinement replaces
        // it and must be a valid restriction of the object's syntax.
        MIBSyntax syntax = smiRep.scope.rep.getEffectiveSyntax(ot.getSyntax()).
                           getSyntax();
        if (mv.hasSyntax()) {
          syntax = smiRep.scope.rep.getEffectiveSyntax(mv.getSyntax()).getSyntax();
          if (!ot.getSyntax().isRestrictiveSyntax(smiRep.scope.rep,mv.getSyntax())) {
            throwLocalizedError(t, new Vector(Arrays.asList(new String[] {mv.getVariation()})),
              SMIParseException.INVALID_SYNTAX_REFINEMENT, getTokenSYNTAX(), 1);
          }
        }

        // A counter SYNTAX refinement is reported as an illegal default. A DEFVAL is only checked
        // when a SYNTAX refinement is present.
        if (mv.hasSyntax()) {
          if (SMI.isCounter(mv.getSyntax().getSyntax())) {
            throwLocalizedError(t, new Vector(Arrays.asList(new String[] {mv.getVariation()})),
              SMIParseException.DEFAULT_VALUE_ILLEGAL, getTokenSYNTAX(), 1);
          }
          else if (mv.hasDefaultValue()) {
            checkDefaultValue(ot, syntax, mv.getDefval(), t, getTokenDEFVAL());
          }

        }

        // WRITE-SYNTAX follows the same counter and restriction rules, placed after WRITE-SYNTAX.
        if (mv.hasWriteSyntax()) {
          if (SMI.isCounter(mv.getWriteSyntax().getSyntax())) {
            throwLocalizedError(t, new Vector(Arrays.asList(new String[] {mv.getVariation()})),
              SMIParseException.DEFAULT_VALUE_ILLEGAL, getTokenWRITESYNTAX(), 1);
          }
          if (!ot.getSyntax().isRestrictiveSyntax(smiRep.scope.rep, mv.getWriteSyntax())) {
            throwLocalizedError(t, new Vector(Arrays.asList(new String[] {mv.getVariation()})),
              SMIParseException.INVALID_SYNTAX_REFINEMENT, getTokenWRITESYNTAX(), 1);
          }
        }
        
        // CREATION-REQUIRES is only allowed on a table row.
        if (mv.hasCreationRequires()) {
          if (!ot.isTable()) {
            throwLocalizedError(t, new Vector(Arrays.asList(new String[] {mv.getVariation()})),
              SMIParseException.CREATION_REQUIRES_NOT_ALLOWED, 
              getTokenCREATION_REQUIRES(), 0);
          }
          else {
            // check whether all objects can be found as column of that table
            Iterator it = mv.getCreationRequiresVector().iterator();
            // Each named column that resolves to an object type must be a read-create column. The
            // marker is found by the column's name. Names that do not resolve to object types are
            // skipped here.
            while (it.hasNext()) {
              String cr = (String)it.next();
              MIBObject col;
              if ((module != null) && (module.length() > 0) &&
                  (!module.equals(currentModule.getModuleName()))) {
                col = smiRep.scope.rep.getObject(module, cr);
              }
              else {
                col = rep.getObject(cr);
              }
              if (!(col instanceof MIBObjectType)) {
                continue;
              }
              MIBObjectType column = (MIBObjectType) col;
              if ((!column.isColumnarObject()) || (!column.getAccess().equals(
                       SMI.ACCESS[SMI.ACC_READCREATE]))) {
                throwLocalizedError(t, new Vector(Arrays.asList(new String[] {mv.getVariation()})),
                  SMIParseException.CREATION_REQUIRES_ONLY_READCREATE_COLS, 
                  getTokenCREATION_REQUIRES(), cr);
              }
            }
          }
        }
      }
    }
  }
  
  protected final int getTokenCREATION_REQUIRES() {
    return SMIParserConstants.CREATIONREQUIRES;
  }
  
  protected final int getTokenACCESS() {
    return SMIParserConstants.ACCESS;
  }
  
  /**
   * AUGMENTS and EXTENDS rows inherit their index and are skipped, as are objects with invalid
   * OIDs. An INDEX on something that is not a row is SCALAR_WITH_INDEX.
   */
  protected void checkWhetherIndexIsPositive(MIBObjectType ot)
                 throws SMIParseException {
    if ((ot.getIndexPart().isAugment()) ||
        (ot.getIndexPart().getType() == PIBIndexPart.EXTENDS)) return;
    if ((ot.getOid()==null) || (!ot.getOid().isValid())) return;
    if (!ot.isTable()) {
       throwLocalizedError(ot, new Vector(), SMIParseException.SCALAR_WITH_INDEX, SMIParserConstants.INDEX, 0);
    }
    int n = 0;
    MIBIndexPart indexPart;
    // For PIB types the plain MIB index part is checked, not the PIB-INDEX.
    if (ot instanceof PIBObjectType) {
      indexPart = ((PIBObjectType)ot).getMibIndexPart();
    }
    else {
      indexPart = ot.getIndexPart();
    }

    if (indexPart != null) {
      Enumeration en = indexPart.getIndexPartVector().elements();
      while (en.hasMoreElements()) {
        String oname = en.nextElement().toString();
        // Each index name is looked up in the scope repository first, then among smiRep's known
        // objects. It must be an object type.
        MIBObject o = smiRep.scope.rep.getObject(oname);
        if (o == null) {
          o = smiRep.getKnownObject(oname);
        }
        if (!(o instanceof MIBObjectType)) {
          throwInvalidIndex(ot);
        }
        else {
          if (!((MIBObjectType)o).isColumnarObject()) {
            Vector objs = new Vector(2);
            objs.add(ot.getName());
            objs.add(oname);
            // The marker skips 2 + 2n tokens after INDEX. For INDEX { a, b }, a is two tokens on
            // and b is four.
            throwLocalizedError(ot, objs, SMIParseException.SCALAR_INDEX,
                      SMIParserConstants.INDEX, 2+n*2);
          }

        // check whether variable is a 'negative type'
          if ((((MIBObjectType)o).getSyntax() != null)) {
            MIBTextualConvention tc =
                              rep.getEffectiveSyntax(((MIBObjectType)o).getSyntax());
            MIBSyntax effective = tc.getSyntax();
            // A signed numeric index whose lowest range or enum bound (the larger of the two
            // minima) is below zero is reported as a negative index.
            if ((!SMI.isUnsignedNumeric(effective.getSyntax())) &&
                (SMI.isNumeric(effective.getSyntax())) &&
                (Math.max(effective.getMinOfRanges(), effective.getMinOfEnums()) < 0)) {
              throwNegativeIndex(ot, o.getName());
            }
          }
        }
        n++;
      }
    }
    // Length limits are checked on the row's own index part. PIB types also have their plain MIB
    // index part checked.
    checkIndexLength(ot, ot.getIndexPart());
    if (ot instanceof PIBObjectType) {
       checkIndexLength(ot, indexPart);
    }
  }

  /**
   * Handles one IMPORTS ... FROM clause: it loads the source, reports unknown, circular, illegal,
   * duplicate or undefined imports, and registers every imported name as known. It returns the
   * source name.
   */
  protected String readImports(MIBImport list) throws SMIParseException {
    String source = list.getSource();
    Vector entries = list.getImportsVector();
    // token[1] is where errors about the source module are searched from, and token[0] is where
    // errors about the imported names are searched from.
    Token[] token = (Token[]) list.getUserObject();
    // True when the source is already loaded or loads now.
    boolean isImportOptional =
      smiRep.isModuleAlreadyImported(source) || smiRep.importModule(source, rep, false);

    // Each failing source is reported only once, even when several clauses name it.
    if (!isImportOptional) {
      if (!failedImports.contains(source)) {
        failedImports.add(source);
        throwLocalizedError(token[1],
                            new Vector(Arrays.asList(new String[] {source})),
                            SMIParseException.IMPORT_UNKNOWN,
                            source);
      }

    }
    String cyclic = smiRep.hasCircularImport(source, currentModule.getModuleName());
    if (cyclic != null) {
      throwLocalizedError(token[1],
                          new Vector(Arrays.asList(new String[] {cyclic})),
                          SMIParseException.CIRCULAR_IMPORT,
                          source);
    }
    Enumeration en = entries.elements();
    while (en.hasMoreElements()) {
      String oname = (String) en.nextElement();
      // import of ASN1 Keywords is forbidden
      if (SMI.isASN1KeyWord(oname)) {
        throwLocalizedError(token[0],
                            new Vector(Arrays.asList(new String[] {oname})),
                            SMIParseException.ILLEGAL_IMPORT,
                            oname);
        continue;
      }

      MIBObject o = smiRep.getObject(source, oname);

      // Notification types may not be imported.
      if (o instanceof MIBNotifyType) {
        Vector v = new Vector(1);
        v.add(o.getName());
        throwLocalizedError(token[0], v, SMIParseException.ILLEGAL_IMPORT, o.getName());
        continue;
      }

      // A name already imported from another source becomes ambiguous. The earlier known entry is
      // replaced by a copy prefixed with its module name, and this one is added as source.name.
      // For example, x from A and from B becomes A.x and B.x. The same source twice is
      // DUPLICATE_IMPORT.
      if (o != null) {
        Vector sources = currentModule.getImportSources(oname);
        if (sources.size() > 0) {
          if (!sources.contains(source)) {
            MIBObject dup = smiRep.getKnownObject(oname);
            String moduleName = smiRep.getModuleName(dup.getModuleID());
            if (moduleName != null) {
              dup = (MIBObject) dup.getClone();
              // set prefix of module name for both variables
              dup.setName(moduleName+"."+dup.getName());
              smiRep.replaceKnownObject(oname, dup);
            }
          }
          else {
            Vector v = new Vector(2);
            v.add(oname);
            v.add(source);
            throwLocalizedError(token[0], v, SMIParseException.DUPLICATE_IMPORT, null);
          }
          o = (MIBObject) o.getClone();
          // set prefix of module name for both variables
          o.setName(source+"."+o.getName());
          smiRep.addKnownObject(o);
        }
        else
          smiRep.addKnownObject(o);
      }
      else if (!SMI.isKeyWord(oname)) {
        // A name the source does not define is reported only when the source itself loaded,
        // because a failed source has already been reported.
        if ((source != null) && (!failedImports.contains(source))) {
          Vector v = new Vector(2);
          v.add(oname);
          v.add(source);

          throwLocalizedError(token[0].next,
                              v,
                              SMIParseException.INCONSISTENT_IMPORT,
                              null);
        }
      }
    }
    // The clause is recorded on the module, and OIDs are recomputed because imported names may
    // complete them.
    MIBImport mi = new MIBImport(source, entries, list.getComment());
    currentModule.addImport(mi);
    smiRep.createOids(currentModule.getModuleName());
    return source;
  }

  /**
   * For every variation in every SUPPORTS clause, the name must resolve (any type), and
   * checkVariation then checks it against the supported module.
   */
  protected void checkAgentCaps(MIBAgentCaps ac) throws SMIParseException {
    Enumeration en = ac.getModules().elements();
    while (en.hasMoreElements()) {
      MIBSupportedModule m = (MIBSupportedModule)en.nextElement();
      Enumeration ven = m.getVariationsVector().elements();
      while (ven.hasMoreElements()) {
        MIBVariation mv = (MIBVariation)ven.nextElement();
        smiRep.checkUnresolvedObject(new StringToken(mv.getVariation(), null),
                     null);
        checkVariation(m.getSupports(), mv, (Token) mv.getUserObject());
      }
    }
  }

  /**
   * Copies the agent capabilities from the node, loads each supported module, and checks the names
   * the clauses reference.
   */
  protected void readAgentCaps(SMIAgentCapabilities node) throws SMIParseException {
    MIBAgentCaps ac = (MIBAgentCaps) currentObject;
    if (ac == null) return;
    ac.setProductRelease(node.productRelease);
    Vector v = node.acModules;
    ac.setModules(v);
    Enumeration en = v.elements();
    while (en.hasMoreElements()) {
      MIBSupportedModule sm = (MIBSupportedModule) en.nextElement();
      // A supported module that cannot be loaded is reported at its name after SUPPORTS.
      if ((!smiRep.isModuleAlreadyImported(sm.getSupports()))
           && (!smiRep.importModule(sm.getSupports(), rep, true))) {
        throwLocalizedError((Token) sm.getUserObject(),
                              new Vector(Arrays.asList(new String[] {
                              sm.getSupports()})),
                            SMIParseException.IMPORT_UNKNOWN, getTokenSUPPORTS(), sm.getSupports());
      }
      // INCLUDES entries are replaced in place, from tokens to plain strings, after being checked
      // as groups. The list must therefore be processed only once.
      for (int i=0; i<sm.getIncludes().size(); i++) {
        StringToken str = (StringToken) sm.getIncludes().get(i);
        sm.getIncludes().set(i, str.string);
        Class c = MIBGroup.class;
        smiRep.checkUnresolvedObject(str, c);
      }
      Enumeration ven = sm.getVariationsVector().elements();
      while (ven.hasMoreElements()) {
        MIBVariation mv = (MIBVariation)ven.nextElement();
        smiRep.checkUnresolvedObject(new StringToken(mv.getVariation(), null),
                     null);
        // CREATION-REQUIRES entries get the same in-place conversion, checked as object types.
        for (int i = 0; i<mv.getCreationRequiresVector().size(); i++) {
          StringToken str = (StringToken) mv.getCreationRequiresVector().get(i);
          mv.getCreationRequiresVector().set(i, str.string);
          Class c = MIBObjectType.class;
          smiRep.checkUnresolvedObject(str, c);
        }
      }
    }
  }

  /**
   * Stores the compliance modules and loads every module named in a MODULE clause, so
   * checkCompliance can later find their groups and objects.
   */
  protected void readCompliance(SMICompliance node) throws SMIParseException {
    if (!(currentObject instanceof MIBCompliance)) return;
    MIBCompliance mc = (MIBCompliance) currentObject;
    mc.setModules(node.modules);
    if (node.modules != null) {
      Iterator mit = node.modules.iterator();
      while (mit.hasNext()) {
        Object mo = mit.next();
        if (mo instanceof MIBComplianceModule) {
          MIBComplianceModule mcm = (MIBComplianceModule) mo;
          String moduleName = mcm.getModuleName();
          if (moduleName != null) {
            if (moduleName.trim().length() > 0) {
              if (!smiRep.isModuleAlreadyImported(moduleName)) {
                smiRep.importModule(moduleName, rep, true);
              }
            }
          }
        } // process compliance modules
      }
    }
  }

  /* (non-Javadoc)
  * @see SMIParserVisitor#visit(SimpleNode, Object)
  */
  public Object visit(SimpleNode node, Object data) throws SMIParseException {
    // Runs first, so that a module wrapped in an unexpected node still gets opened before the node
    // is processed.
    healBrokenNodeStructure(node, data);
    if ((currentModuleInfo != null) ||
         (node.getId() == SMINodeTypes.MIB) ||
         (node.getId() == SMINodeTypes.PIB)) {
      switch (node.getId()) {
        case SMINodeTypes.MIB : {

          // Not opened again when healBrokenNodeStructure has already read this module.
          if (currentModuleInfo == null) {
            smiRep.setScope(((SMIMib)node).getName(), this);
            currentModuleInfo = readModule((SMIMib)node);
            ((Vector) data).addElement(currentModuleInfo);
          }
          break;
        } // SMI module

        case SMINodeTypes.PIB : {
          smiRep.setScope(((PIBMib)node).getName(), this);
          currentModuleInfo = readModule((PIBMib)node);
          ((Vector) data).addElement(currentModuleInfo);
          break;
        } // PIB module
        case SMINodeTypes.FILE : {
          currentFile     = ((SMIFile)node).getName();
          break;
        } // file

        case SMINodeTypes.MODULE : {
          readModuleIdentity((SMIModule) node);
          break;
        } // module identity


        case SMINodeTypes.OBJECT : {
          currentSyntax = null;
          // SEQUENCE type assignments create no object. Their entry nodes are still visited as
          // children.
          if (((SMIObject)node).getType() == SMI.SEQUENCE) break;
          // A failure is recorded through error() instead of propagating, so the next definition
          // is still processed unless the error limit is reached.
          try {
            readObject((SMIObject)node);
          }
          catch (SMIParseException re) {
            error(re);
          }
          break;
        } // object

        case SMINodeTypes.DESCRIPTION : {
        if (currentObject != null) {
            SMIDescription descr = (SMIDescription) node;
            // A description already taken by another node is not assigned again.
            if (!descr.alreadyAssigned) {
              currentObject.setDescription(descr.getValue());
            }
          }
          break;
        } // description

        case SMINodeTypes.DEFAULT_VALUE : {
          if (currentObject instanceof MIBObjectType) {

            MIBObjectType ot = (MIBObjectType) currentObject;
            ot.setDefaultValue(((SMIDefaultValue)node).getDefaultValue().string);
            if ((ot.hasDefaultValue()) &&
                (ot.getSyntax() != null)) {
              // An OBJECT IDENTIFIER default written without braces is a single name, and must
              // resolve like any other reference.
              if ((ot.getDefaultValue().indexOf("{") < 0) &&
                  (ot.getSyntax().getSyntax().equals(SMI.SMI_SYNTAX[SMI.SMI_OID]))) {
                smiRep.checkUnresolvedObject(((SMIDefaultValue)node).getDefaultValue(), MIBObject.class);
              }
            }
          }
          break;
        } // default value

        case SMINodeTypes.NOTIFY_TYPE : {
          readNotifyType((SMINotifyType) node);
          break;
        } // notification type

        case SMINodeTypes.OBJECT_TYPE : {
          readObjectType((SMIObjectType) node);
          break;
        } // object type

        case SMINodeTypes.REVISION : {
          readRevision((SMIRevision) node);
          break;
        } // revision

        case SMINodeTypes.SEQ_ENTRIES : {
          readSeqEntries((SMISeqEntries) node);
          break;
        } // sequence entries

        case SMINodeTypes.SYNTAX : {
          readSyntax( (SMISyntax) node);
          break;
        } // syntax


        case SMINodeTypes.INDEX : {
          readIndex((SMIIndex) node);
          break;
        } // index

        case SMINodeTypes.COMPLIANCE : {
          readCompliance((SMICompliance) node);
          break;
        } // compliance

        case SMINodeTypes.AGENT_CAPABILITIES : {
          readAgentCaps((SMIAgentCapabilities) node);
          break;
        } // agent capabilities
        // PIB specific case
        case SMINodeTypes.PIB_MODULE : {
          readPibModuleIdentity((com.taldatec.smiparser.pib.PIBModule) node);
          break;
        } // PIB module identity

        // PIB specific case
        case SMINodeTypes.PIB_OBJECT_TYPE : {
          readPibObjectType((com.taldatec.smiparser.pib.PIBObjectType) node);
          break;
        } // PIB object type

        case SMINodeTypes.REFERENCE : {
          if (currentObject != null) {
            currentObject.setReference(node.toString());
          }
          break;
        } // reference

        case SMINodeTypes.VAR_TYPE : {
          readVariable(new StringToken(node.toString(), node.getToken()));
          break;
        } // variable

        // The current object is taken to be the convention that readObject just created. Its
        // syntax is checked and recorded, and the known entry is replaced so that it carries the
        // syntax.
        case SMINodeTypes.TEXTUAL_CONVENTION : {
          MIBTextualConvention tc = (MIBTextualConvention) currentObject;
          SMITextualConvention t = (SMITextualConvention) node;
          tc.setDisplayHint(t.getDisplayHint());
          tc.setSyntax(t.syntax);
          currentSyntax = t.syntax;
          checkSyntax(new StringToken(tc.getName(), (Token)tc.userObject),
                      (StringToken)currentSyntax.userObject);
          if ((currentSyntax.getType() == SMI.SYN_SEQUENCE) || (currentSyntax.getType() == SMI.SYN_CONVENTION)) {
            smiRep.checkUnresolvedSyntax(getStringToken(currentSyntax));
          }
          smiRep.replaceKnownObject(tc.getName(), tc);
          break;
        } // textual convention

        default : // anything else has to be handled within another case
      }
    }

    // Children are visited after their parent, so currentObject and currentSyntax are already set
    // when the clauses are read.
    node.childrenAccept(this, data);

    // At the end of a module's subtree, the module-wide checks run and the module is closed, so
    // the next MIB or PIB node opens a new one.
    if ((node.getId() == SMINodeTypes.MIB) || (node.getId() == SMINodeTypes.PIB)) {
      checkModule();
      currentModuleInfo = null;
    }

    return data;
  }

  /**
   * When outside a module, a node other than the repository, module or file nodes that has MIB or
   * PIB children opens its module from the first such child found. visit can then dispatch the
   * node's other content.
   */
  protected void healBrokenNodeStructure(SimpleNode node, Object data)
           throws SMIParseException {
    if ((currentModuleInfo == null) &&
       (node.getId() != SMINodeTypes.REPOSITORY) &&
       (node.getId() != SMINodeTypes.MIB) &&
       (node.getId() != SMINodeTypes.PIB) &&
       (node.getId() != SMINodeTypes.FILE) &&
       (node.children != null)) {
      for (Node childNode : node.children) {
        if (childNode instanceof SimpleNode) {
          SimpleNode simpleNode = (SimpleNode)childNode;
          if (simpleNode.getId() == SMINodeTypes.MIB) {
            smiRep.setScope(((SMIMib)simpleNode).getName(), this);
            currentModuleInfo = readModule((SMIMib) simpleNode);
            ((Vector) data).addElement(currentModuleInfo);
          } else if (simpleNode.getId() == SMINodeTypes.PIB) {
            smiRep.setScope(((PIBMib)simpleNode).getName(), this);
            currentModuleInfo = readModule((PIBMib) simpleNode);
            ((Vector) data).addElement(currentModuleInfo);
            return;
          }
        }
      }
    }
  }

  /**
   * Called after the parser has visited a module. Use this hook
   * to process any module related semantic checks.
   * @exception SMIParseException if the maximum number of errors is reached
   */
  public void checkModule() throws SMIParseException {
     // Names are resolved first, then syntaxes, then unresolved names are reported. Syntaxes are
     // resolved again because resolving names can complete them.
     smiRep.resolveNames();
     smiRep.resolveSyntaxes();
     if (smiRep.existsUnresolvedNames()) {
       checkUnresolvedNames();
     }
     smiRep.resolveSyntaxes();
     if (smiRep.existsUnresolvedSyntaxes()) {
       Iterator en = smiRep.getUnresolvedSyntaxes();
       while (en.hasNext()) {
         Map.Entry entry = (Map.Entry)en.next();
         StringToken st = (StringToken)entry.getKey();
         // Unresolved syntaxes are reported at their token, or with the name only when they have
         // no token.
         if (st.token == null) {
           error(new SMIParseException(st.string, SMIParseException.UNDEF_SYNTAX, new Vector(Arrays.asList(st.string))));
         }
         else {
           throwLocalizedError(st.token, SMIParseException.UNDEF_SYNTAX);
         }
       }
     }

     if (smiRep.existsWrongTypes()) {

       Iterator en = smiRep.getWrongTypes();
       while (en.hasNext()) {
         // The first element of each wrong-type entry is the name token, and the whole entry
         // becomes the message objects.
         Object[] wrongType = (Object[])en.next();
         throwLocalizedError(((StringToken)wrongType[0]).token,
                             new Vector(Arrays.asList(wrongType)),
                               SMIParseException.WRONG_TYPE, null);
       }
     }

    int v = currentModule.getSMIVersion();

    // Structure and access checks apply to SMIv2 and PIB modules only, not to SMIv1.
    if (v != 1) {
      rep.structureChanged();
      checkAccess();
    }

    // Maps each imported name to its source for checkImports.
    Hashtable h = buildImportHash(currentModule);

    // Only objects of the current module are checked.
    Enumeration en = rep.objectsByName();
    while (en.hasMoreElements()) {
      MIBObject o = (MIBObject) en.nextElement();
      if ((currentModule != null) &&
          (!o.getModuleID().equals(currentModule.getModuleID()))) continue;
      checkImports(currentModule, o, h); // check all imports

      if (v != 1) { // not for SMIv1
        checkGroups(o);
        recheckObject(o);
      } // if
    }    // while

    moduleCount++;
  }

  /**
   * Performs the semantic checks for the specified object that require
   * the complete module to be read.
   * @throws SMIParseException
   */
  public void recheckObject(MIBObject o) throws SMIParseException {
    // Runs the checks that need the whole module, chosen by the object's type. Objects of other
    // types are not rechecked.
    if (o instanceof MIBObjectType) {
      MIBObjectType ot = (MIBObjectType)o;
      if (ot.hasIndexPart()) {
        checkWhetherIndexIsPositive(ot);
      }

      // Scalars and columns with a named convention syntax must restrict it validly.
      if (!ot.isTable()) {
        if ((ot.getSyntax() != null) &&
            (ot.getSyntax().getType() == SMI.SYN_CONVENTION)) {
          checkRestrictedSyntax((Token)ot.userObject,
                                ot.getName(),
                                ot.getSyntax(),
                                getTokenSYNTAX());
        }
      }
      checkDefaultValue(ot);
      if (ot instanceof PIBObjectType) {
        checkPibObjectTypeRefs((PIBObjectType) ot);
      }
    }
    else if (o instanceof MIBAgentCaps) {
      checkAgentCaps((MIBAgentCaps)o);
    }
    else if (o instanceof MIBCompliance) {
      checkCompliance((MIBCompliance)o);
    }
    else if (o instanceof MIBTextualConvention) {
      checkDisplayHint((MIBTextualConvention)o);
    }
  }

  /**
   * Runs after the module is read, so it can check that PIB references point at objects of the
   * right kind.
   */
  private void checkPibObjectTypeRefs(PIBObjectType ot) throws SMIParseException {
    // With the tag-reference syntax, the PIB-TAG name must exist in this module and carry the tag
    // syntax. A missing object is UNDEF_OBJECT, a wrong object type is WRONG_TYPE, and a
    // non-object-type is REFERENCE_IS_NOT_OBJECTTYPE.
    if ((ot.getSyntax() != null) && PIB_TAG_REFERENCE_ID.equals(ot.getSyntax().getSyntax())) {
      if (ot.getTag() != null) {
        MIBObject refObject = rep.getObject(ot.getTag());
        Vector v = new Vector(2);
        v.add(ot.getName());
        v.add(ot.getTag());
        if (refObject == null) {
          throwLocalizedError((Token)ot.userObject, v, SMIParseException.UNDEF_OBJECT, getTokenPIBTAG(), ot.getTag());
        } else if (!((refObject instanceof MIBObjectType) &&
                     ((MIBObjectType)refObject).getSyntax() != null &&
                     PIB_TAG_ID.equals(((MIBObjectType)refObject).getSyntax().getSyntax()))) {
          if (refObject instanceof MIBObjectType) {
            throwLocalizedError(ot, new Vector(Arrays.asList(new String[] { ot.getTag(), PIB_TAG_ID,
              ((MIBObjectType)refObject).getSyntax() != null ? ((MIBObjectType)refObject).getSyntax().getSyntax() : "''"})), 
                                SMIParseException.WRONG_TYPE, getTokenPIBTAG(), 0);
          } 
          else {
            throwLocalizedError(ot, new Vector(Arrays.asList(new String[] { ot.getTag(), refObject.getTypeString() })),
                                    SMIParseException.REFERENCE_IS_NOT_OBJECTTYPE, getTokenPIBTAG(), 0);
          }
        }
      }
    }

    // With the reference syntax, PIB-REFERENCES must name a table row, found in this module or
    // among smiRep's known objects.
    if ((ot.getSyntax() != null) && PIB_REFERENCE_ID.equals(ot.getSyntax().getSyntax())) {
      if (ot.getPibReferences() != null) {
        // check object refers to an Entry object
        MIBObject refObject = rep.getObject(ot.getPibReferences());
        if (refObject == null) {
          refObject = smiRep.getKnownObject(ot.getPibReferences());
        }
        Vector v = new Vector(2);
        v.add(ot.getName());
        v.add(ot.getPibReferences());
        if (refObject == null) {
          throwLocalizedError((Token)ot.userObject, v, SMIParseException.UNDEF_OBJECT,
                  getTokenPIBREFERENCES(), ot.getPibReferences());
        } else if (!((refObject instanceof MIBObjectType) &&
                     ((MIBObjectType)refObject).isTable())) {
          throwLocalizedError(ot, new Vector(Arrays.asList(new String[] { ot.getPibReferences(), "OBJECT-TYPE (Entry)", refObject.getTypeString() })),
                                  SMIParseException.WRONG_TYPE, getTokenPIBREFERENCES(), 0);
        }
      }
    }
  }

  /**
   * Checks each MODULE clause of a compliance statement: its mandatory groups, its conditional
   * groups and its object variations.
   */
  protected void checkCompliance(MIBCompliance mc) throws SMIParseException {
    if (mc.getModules() != null) {
      Iterator it = mc.getModules().iterator();
      while (it.hasNext()) {
        // Starts from the compliance's own module and switches to the named module when MODULE
        // names another one. A module that cannot be found is reported and skipped.
        MIBModule m = rep.getModule(mc.getModuleID());
        MIBComplianceModule module = (MIBComplianceModule) it.next();
        if (module.getModuleName() != null) {
          if (!module.getModuleName().equals(m.getModuleName())) {
            m = smiRep.scope.rep.getModule(module.getModuleName());
          }
        }
        MIBModule src = m;
        if (m == null) {
          throwLocalizedError((Token)module.getUserObject(),
                              new Vector(Arrays.asList(new String[] {
                                         module.getModuleName()})),
                              SMIParseException.IMPORT_UNKNOWN, -1, 0);
          continue;
        }
        if (module.hasMandatory()) {
          Iterator mit = module.getMandatoryVector().iterator();
          while (mit.hasNext()) {
            String mandatory = (String)mit.next();
            // Each mandatory group is looked up in the module, then in its import source. A name
            // neither defined nor imported is UNDEF_NAME, and anything that is not a group
            // (including not found) is REFERENCE_IS_NOT_GROUP.
            MIBObject ref = m.getObjectByName(mandatory);
            if (ref == null) {
              String srcModule = currentModule.getImportSource(mandatory);
              if (srcModule != null) {
                src = smiRep.scope.rep.getModule(srcModule);
                if (src != null) {
                  ref = src.getObjectByName(mandatory);
                }
              }
              else {
                // variable not defined nor imported
                throwLocalizedError((Token)mc.userObject,
                              new Vector(Arrays.asList(new String[] {
                                         mandatory})),
                                  SMIParseException.UNDEF_NAME, getTokenMANDATORYGROUPS(), mandatory);
              }
            }
            if (!(ref instanceof MIBGroup)) {
              throwLocalizedError((Token)mc.userObject,
                            new Vector(Arrays.asList(new String[] {
                                       mandatory,
                                       ref == null ? "unknown" : ref.getTypeString()})),
                                  SMIParseException.REFERENCE_IS_NOT_GROUP, getTokenMANDATORYGROUPS(), mandatory);
            }
          }
        }
        // src is reset to the MODULE's own module before the variations.
        src = m;
        if (module.hasVariations()) {
          Iterator vit = module.getVariationsVector().iterator();
          while (vit.hasNext()) {
            MIBVariation var = (MIBVariation)vit.next();
            // A conditional GROUP goes through the same lookup and group check, and must not also
            // be listed as mandatory.
            if (var instanceof MIBCondGroup) {
              MIBObject ref = m.getObjectByName(var.getVariation());
              if (ref == null) {
                String srcModule = currentModule.getImportSource(var.getVariation());
                if (srcModule != null) {
                  src = smiRep.scope.rep.getModule(srcModule);
                  if (src != null) {
                    ref = src.getObjectByName(var.getVariation());
                  }
                }
                else {
                  throwLocalizedError((Token)var.getUserObject(),
                                new Vector(Arrays.asList(new String[] {
                                           var.getVariation()})),
                                      SMIParseException.UNDEF_NAME, -1, 0);
                }
              }
              if (!(ref instanceof MIBGroup)) {
                throwLocalizedError((Token)var.getUserObject(),
                              new Vector(Arrays.asList(new String[] {
                                         var.getVariation(),
                                         ref == null ? "unknown" : ref.getTypeString()})),
                                    SMIParseException.REFERENCE_IS_NOT_GROUP,
                                    -1,
                                    0);
              }
              // check for groups that are also mandatory
              if (module.hasMandatory()) {
                if (module.getMandatoryVector().contains(var.getVariation())) {
                  throwLocalizedError((Token)var.getUserObject(),
                                new Vector(Arrays.asList(new String[] {
                                           var.getVariation(),
                                           ref == null ? "unknown" : ref.getTypeString()})),
                                      SMIParseException.CONDITIONAL_GROUP_IS_ALSO_MANDATORY, -1, 0);
                }
              } // check whether variation already in mandatory
            } // if MIBCondGroup
            else {
              // An OBJECT variation is looked up the same way. Its repository is the current one
              // only when the object was found in the current module.
              MIBObject ref = m.getObjectByName(var.getVariation());
              if (ref == null) {
                String srcModule = currentModule.getImportSource(var.getVariation());
                if (srcModule != null) {
                  src = smiRep.scope.rep.getModule(srcModule);
                  if (src != null) {
                    ref = src.getObjectByName(var.getVariation());
                  }
                }
                else {
                  throwLocalizedError((Token)var.getUserObject(),
                                new Vector(Arrays.asList(new String[] {
                                           var.getVariation()})),
                                      SMIParseException.UNDEF_NAME, -1, 0);
                }
              }
              String moduleName = module.getModuleName();
              MIBRepository r = rep;
              if (src != currentModule) {
                r = smiRep.scope.rep;
              }
              // The object must belong to a group of that module. Only then is the refinement
              // itself checked.
              if (!r.isReferencedBy(var.getVariation(), src, module)) {
                throwLocalizedError((Token)var.getUserObject(),
                                new Vector(Arrays.asList(new String[] {
                                           var.getVariation()})),
                                    SMIParseException.VARIATION_NOT_IN_GROUP,
                                    -1, 0);
              }
              else {
                // only check the variation if the reference is valid
                checkVariation(moduleName, var, (Token)var.getUserObject());
              }

              // Reset so the next variation's lookup starts from the MODULE's own module.
              src = m;
            } // else !(var instanceof MIBCondGroup)
          } // while more variations
        }
      } // while modules
    }
  }

  protected final int getTokenOBJECT() {
    return SMIParserConstants.OBJECT;
  }

  protected final int getTokenMANDATORYGROUPS() {
    return SMIParserConstants.MANDATORYGROUPS;
  }

  protected final int getTokenGROUP() {
    return SMIParserConstants.GROUP;
  }

  protected final int getTokenPIBTAG() {
    return SMIParserConstants.PIBTAG;
  }

  protected final int getTokenPIBINDEX() {
    return SMIParserConstants.PIBINDEX;
  }

  protected final int getTokenPIBREFERENCES() {
    return SMIParserConstants.PIBREFERENCES;
  }

  protected final int getTokenUNIQUENESS() {
    return SMIParserConstants.UNIQUENESS;
  }

  protected final int getTokenINSTALLERRORS() {
    return SMIParserConstants.INSTALLERRORS;
  }

  /**
   * Reports a table whose columns mix read-create and read-write access. Option bit 8 skips this
   * check.
   */
  protected void checkAccess() throws SMIParseException {
    // check the access of the columnar objects of each table
    if ((options & 8) > 0) return;
    Enumeration en = rep.objects();
    while (en.hasMoreElements()) {
      MIBObject o = (MIBObject) en.nextElement();
      if (o instanceof MIBObjectType) {
        MIBObjectType ot = (MIBObjectType)o;
        if (ot.isTable()) {
          // PIB rows are not checked, and PIB columns without an access clause are skipped.
          if (!(o instanceof PIBObjectType)) {
            Vector v = rep.getColumnarObjectsOfTable(ot, false, true);
            boolean readCreateFound = false;
            String  readWriteColumn = null;
            for (int i=0; i<v.size(); i++) {
              MIBObjectType c = (MIBObjectType) v.get(i);
              if ((c.getAccess() == null) && (c instanceof PIBObjectType)) {
                continue;
              }
              if (c.getAccess().equals(SMI.ACCESS[SMI.ACC_READCREATE])) {
                readCreateFound = true;
              } else if (c.getAccess().equals(SMI.ACCESS[SMI.ACC_READWRITE])) {
                readWriteColumn = c.getName();
              }
              // Once both kinds have been seen, each later column repeats the report. error() adds
              // it only if addUniqueException accepts it. The marker is the value after ACCESS
              // (SMIv1) or MAX-ACCESS in the row.
              if (readCreateFound && (readWriteColumn != null)) {
                if ((c.userObject != null) && (c.userObject instanceof Token)) {
                  throwLocalizedError(ot, new Vector(),
                                SMIParseException.INCONSISTENT_ACCESS,
                                (currentSMIVersion == 1) ? SMIParserConstants.ACCESS : SMIParserConstants.MAXACCESS, 1);
                }
                else {
                  error(new SMIParseException(readWriteColumn, SMIParseException.INCONSISTENT_ACCESS));
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Checks that a row's SEQUENCE lists its columns in OID order.
   */
  protected void checkSequence(MIBObjectType ot)
     throws SMIParseException {
    if ((ot.isTable()) && (ot.getOid() != null) &&
        (ot.getOid().isValid())) {
      Vector sequence = ot.getTableEntriesVector();

      // check correct order
      Vector v = rep.getColumnarObjectsOfTable(ot, true, true);
      // If this module's repository cannot supply the columns, the scope repository is tried. If
      // that fails too, the table is reported with the row name and the first sequence entry.
      if (v==null) {
        v = smiRep.scope.rep.getColumnarObjectsOfTable(currentModule, ot, true, false);
        if (v == null) { // table structure illegal
          Token t = (Token) ot.userObject;
          Vector val = new Vector(sequence.subList(0, 1));
          // we prepend the offending parent object name
          val.insertElementAt(ot.getName(), 0);
          
          error(new SMIParseException(new SemanticError(
                                  SMIParseException.INCONSISTENT_TABLE,
                                  t.beginLine,
                                  t.beginColumn,
                                  t.endPos, t, ot.getName(), t.image,
                                  new String[0]), SMIParseException.INCONSISTENT_TABLE,
                                  val));
          return;
        }
        v.addAll(rep.getColumnarObjectsOfTable(ot, false, true));
      }
      // Columns are sorted by their natural ordering, then replaced by their names for the lookup
      // below.
      Collections.sort(v);
      for (int i=0; i<v.size(); i++) {
        v.set(i, ((MIBObject)v.get(i)).getName());
      }
      // max holds the column position of the last entry in order. An entry at or before it, or not
      // found (position -1), is out of order. For columns [a, b, c] and sequence { a, c, b }, b
      // gives 1 ≤ 2 and is reported.
      int max = -1;
      for (int i=0; i<sequence.size(); i++) {
        int pos = v.indexOf(sequence.get(i));
        if (pos <= max) {
          Vector val     = new Vector(2);
          val.add(ot.getName());
          val.add(sequence.get(i));
          // The error is placed on the entry's token from nameSequences when available, else on
          // the row.
          Vector tokens = (Vector)nameSequences.get(sequence);
          if ((tokens != null) && (((StringToken)((Pair)tokens.get(i)).first).token != null)) {
            Token t = ((StringToken)((Pair)tokens.get(i)).first).token;
            throwLocalizedError(t, val, SMIParseException.INCONSISTENT_TABLE, null);
          }
          else if (!(ot.userObject instanceof Token)) {
            error(new SMIParseException(ot.getName(), SMIParseException.INCONSISTENT_TABLE, val));
          }
          else {
            Token t = (Token) ot.userObject;
            error(new SMIParseException(new SemanticError(
                                    SMIParseException.INCONSISTENT_TABLE,
                                    t.beginLine,
                                    t.beginColumn,
                                    t.endPos, t, ot.getName(), t.image,
                                    new String[0]), SMIParseException.INCONSISTENT_TABLE,
                                    val));
          }
        }
        else max = pos;
      }
    }
  }

  /**
   * Reports objects registered under an OID where they are not allowed. Objects without an OID,
   * object identities, object names and the module identity are skipped.
   */
  protected void checkNoDescendant(MIBObject o) throws SMIParseException {
    ObjectID id = o.getOid();
    if (id == null) return;
    if ((o.getType() == SMI.OBJECT_IDENTITY) ||
       (o.getType() == SMI.OBJECT_NAME) ||
       (o.getType() == SMI.MODULE_IDENTITY)) return;
    if (o instanceof MIBObjectType) {
      Vector v = rep.getDescendants(o);
      MIBObjectType ot = (MIBObjectType) o;
      // For a table, its row (found through rep.getTableEntry) must be registered as
      // sub-identifier 1 directly under it. For example, a table at 1.3.6.1.4.1.9.1 needs its row
      // at 1.3.6.1.4.1.9.1.1. Obsolete objects are not reported.
      MIBObjectType table = rep.getTableEntry(ot);
      if (table != null) {
        if ((currentSMIVersion != 1) && (table != ot)) { // not for SMIv1
          try {
            if ((!ot.getOid().equals(table.getOid().trim())) ||
                (table.getOid().getLastSubID() != 1)) {

              MIBObject illegalObj = table;
              // Obsolete objects may be holes.
              if (!(SMI.STATUS[SMI.STA_OBSOLETE].equals(illegalObj.getStatus()))) {
                Token t = (Token) illegalObj.userObject;
                String[] exp = new String[] {o.getName(), illegalObj.getPrintableOid()};
                error(new SMIParseException(new SemanticError(
                                SMIParseException.ILLEGAL_REGISTRATION,
                                t.beginLine,
                                t.beginColumn,
                                t.endPos, t, illegalObj.getName(), t.image,
                                exp) , SMIParseException.ILLEGAL_REGISTRATION));
              }
            }
          }
          // catch errors triggered by object identifiers that are not completely resolved
          catch (ObjectIDFormatException ofex) {}
        }
        // The row's SEQUENCE order is checked too.
        checkSequence(table);
        if (table != ot) {
          // Every other descendant of the table must sit directly under the row: one
          // sub-identifier longer than the row and with the row as parent.
          for (int i=0; i<v.size(); i++) {
            MIBObject illegalObj = (MIBObject) v.get(i);
            if ((!table.equals(illegalObj)) &&
               ((illegalObj.getOid().size() != table.getOid().size()+1) ||
                 (!illegalObj.getOid().trim().equals(table.getOid())))) {
              // Obsolete objects may be holes
              if (!(SMI.STATUS[SMI.STA_OBSOLETE].equals(illegalObj.getStatus()))) {
                Token t = (Token) illegalObj.userObject;
                String[] exp = new String[] {o.getName(), illegalObj.getPrintableOid() };
                error(new SMIParseException(new SemanticError(
                                SMIParseException.ILLEGAL_REGISTRATION,
                                t.beginLine,
                                t.beginColumn,
                                t.endPos, t, illegalObj.getName(), t.image,
                                exp), SMIParseException.ILLEGAL_REGISTRATION));
              }
            }
          }
        }
      }
      // Any descendant that is neither an object type nor an object name, and is not obsolete, is
      // illegally registered.
      Iterator it = v.iterator();
      while (it.hasNext()) {
        MIBObject d = (MIBObject)it.next();
        if ((!(d instanceof MIBObjectType)) &&
            (!SMI.ENTRY_TYPES[SMI.OBJECT_NAME].equals(d.getTypeString())) &&
            // Obsolete objects may be holes
            (!(SMI.STATUS[SMI.STA_OBSOLETE].equals(d.getStatus())))){
          Token t = (Token) d.userObject;
          String[] exp = new String[] {o.getName(), d.getPrintableOid()};
          error(new SMIParseException(new SemanticError(
                                  SMIParseException.ILLEGAL_REGISTRATION,
                                  t.beginLine,
                                  t.beginColumn,
                                  t.endPos, t, d.getName(), t.image,
                                  exp), SMIParseException.ILLEGAL_REGISTRATION));
        }
      }
    }
    else {
      // For other kinds of objects, the next object in OID order being underneath this one is
      // illegal, unless it is obsolete.
      MIBObject next = rep.getNextObject(id);
      if (next == null) return;
      if (next.getOid() == null) return;
      if (id.isRootOf(next.getOid())) {
        // Obsolete objects may be holes
        if (!(SMI.STATUS[SMI.STA_OBSOLETE].equals(next.getStatus()))) {
          Vector v = new Vector();
          v.addElement(next.getName());
          v.addElement(o.getName());
          v.addElement(next.getPrintableOid());
          if ((next.userObject != null) && (next.userObject instanceof Token)) {
            Token t = (Token) next.userObject;
            String[] exp = new String[] { o.getName(), next.getPrintableOid() };
            error(new SMIParseException(new SemanticError(
                                    SMIParseException.ILLEGAL_REGISTRATION,
                                    t.beginLine,
                                    t.beginColumn,
                                    t.endPos, t, next.getName(), t.image,
                                    exp),
                                    SMIParseException.ILLEGAL_REGISTRATION));
          }
          else {
            error(new SMIParseException("Illegal object registration",
                                     SMIParseException.ILLEGAL_REGISTRATION,
                                     v));
          }
        }
      }
      return;
    }
  }



  /**
   * Structure checks plus group membership for SMIv2 and PIB objects.
   */
  protected void checkGroups(MIBObject o) throws SMIParseException {
    // check for illegal structure definitions
    checkNoDescendant(o);

    if (o instanceof MIBObjectType) {
      MIBObjectType ot = (MIBObjectType) o;
      // A row's number of children must equal its SEQUENCE length, unless option bit 2 is set.
      if ((ot.isTable()) && (ot.getOid() != null) &&
         (ot.getOid().isValid())) { // no strict if not valid
        if ((options & 2) == 0) {
          // check consistent table length
          if (rep.getChildren(ot).size() != ot.getTableEntriesVector().size()) {
            Token t = (Token) ot.userObject;
            error(new SMIParseException(new SemanticError(
                                    SMIParseException.INCONSISTENT_TABLE_DEF,
                                    t.beginLine,
                                    t.beginColumn,
                                    t.endPos, t, ot.getName(), t.image,
                                    new String[0]), SMIParseException.INCONSISTENT_TABLE_DEF));
          }
        }
      }
      // Accessible scalars and columns, other than PIB ones, must belong to an object group unless
      // option bit 1 is set. When they do, their status is compared with each group's status
      // unless option bit 4 is set.
      if (!ot.isTable()
          && !ot.isTableSequence()
          && !(o instanceof PIBObjectType)
          && (SMI.accessType(ot.getAccess()) != SMI.ACC_NOACCESS)) {
        Vector v = isPartOfGroup(ot.getName(), SMI.OBJECT_GROUP);
        if ((v.size() == 0) && ((options & 1) == 0)) {
          if ((ot.userObject != null) && (ot.userObject instanceof Token)) {
            Token t = (Token) ot.userObject;
            error(new SMIParseException(new SemanticError(
                                    SMIParseException.NOT_IN_GROUP,
                                    t.beginLine,
                                    t.beginColumn,
                                    t.endPos, t, ot.getName(), t.image,
                                    new String[0]), SMIParseException.NOT_IN_GROUP));
          }
          else {
            error(new SMIParseException(ot.getName(), SMIParseException.NOT_IN_GROUP));
          }
        }
        else {
          // just check status, if object is member of any group
          if ((options & 4) == 0) {
            Enumeration on = v.elements();
            while (on.hasMoreElements()) {
              checkStatus(ot, (MIBGroup)on.nextElement());
            }
          }
        }

      }
      else {
        // Tables, rows and not-accessible objects must not appear in an object group. Only the
        // first group found is reported.
        if (!(o instanceof PIBObjectType)) {
          Vector v = isPartOfGroup(ot.getName(), SMI.OBJECT_GROUP);
          if (v.size() > 0) {
            MIBGroup g = (MIBGroup) v.firstElement();
            Token t = (Token) g.userObject;
            v     = new Vector(3);
            v.add(g.getName());
            v.add(ot.getName());
            error(new SMIParseException(new SemanticError(
                                    SMIParseException.NOACCESS_IN_GROUP,
                                    t.beginLine,
                                    t.beginColumn,
                                    t.endPos, t, g.getName(), t.image,
                                    new String[0]), SMIParseException.NOACCESS_IN_GROUP,
                                    v));
          }
        }
      }
    }
    else if (o instanceof MIBNotifyType) {
      // Notifications must belong to a notification group, with the same option bits.
      MIBNotifyType nt = (MIBNotifyType) o;
      Vector v = isPartOfGroup(nt.getName(), SMI.NOTIFICATION_GROUP);
      if ((v.size() == 0) && ((options & 1) == 0)) {
        if ((nt.userObject != null) && (nt.userObject instanceof Token)) {
          Token t = (Token) nt.userObject;
          error(new SMIParseException(new SemanticError(
                                  SMIParseException.NOT_IN_GROUP,
                                  t.beginLine, t.beginColumn, t.endPos, t, nt.getName(), t.image,
                                  new String[0]), SMIParseException.NOT_IN_GROUP));
        }
        else {
          error(new SMIParseException(nt.getName(), SMIParseException.NOT_IN_GROUP));
        }
      }
      else {
        if ((options & 4) == 0) {
          Enumeration on = v.elements();
          while (on.hasMoreElements()) {
            checkStatus(nt, (MIBGroup)on.nextElement());
          }
        }
      }
    }
  }

  /**
   * Compares the numeric codes from SMI.statusType. An object whose code is below its group's code
   * is reported one token after STATUS.
   */
  protected void checkStatus(MIBObject o, MIBGroup g) throws SMIParseException {
    if ((SMI.statusType(o.getStatus()) < SMI.statusType(g.getStatus()))) {
      if ((o.userObject != null) && (o.userObject instanceof Token)) {
        throwLocalizedError(o, new Vector(Arrays.asList(new String[] {
                                          o.getName(),g.getName()})),
                            SMIParseException.INCONSISTENT_STATUS, SMIParserConstants.STATUS, 1);
      }
      else {
        error(new SMIParseException(o.getName()+":"+g.getName(), SMIParseException.INCONSISTENT_STATUS));
      }
    }
  }

  /**
   * Linear scan over all groups. It returns every group of the given type that lists the name, and
   * an empty vector when none does.
   */
  private Vector isPartOfGroup(String name, int type) {
    Vector v = new Vector();
    Enumeration en = groups.elements();
    while (en.hasMoreElements()) {
      MIBGroup g = (MIBGroup) en.nextElement();
      if ((g.getType() == type) && (g.contains(name))) {
        v.addElement(g);
      }
    }
    return v;
  }

  /**
   * Reports each unresolved reference once, by its first sub-identifier that is not purely digits.
   * For example, in { 1 3 foo 4 }, foo is reported.
   */
  protected void checkUnresolvedNames() throws SMIParseException {
    HashSet undefined = new HashSet();
    Iterator en = smiRep.getUnresolvedNames();
    while (en.hasNext()) {
      List references = (List)en.next();
      Iterator it = references.iterator();
      while (it.hasNext()) {
        Pair p = (Pair) it.next();
        StringToken[] st = (StringToken[]) p.first;
        // find the first name that is not a number
        StringToken uname = null;
        for (int i=0; (uname == null) && (i<st.length); i++) {
          String s = st[i].string;
          for (int j=0; j<s.length(); j++) {
            if (!Character.isDigit(s.charAt(j))) {
              uname = st[i];
              break;
            }
          }
        }
        if ((uname != null) && (uname.string.length() > 0) && (!undefined.contains(uname))) {
          // A name without its own token borrows the token of the reference's owner, when the
          // owner has one.
          if ((uname.token == null) && (p.second instanceof StringToken)) {
            uname.token = ((StringToken)p.second).token;
          }
          // Names reported already are remembered, so each name is reported only once.
          undefined.add(uname);  // avoids duplicate errors for the same name
          Token t = uname.token;
          if (t != null) {
            throwLocalizedError(t, SMIParseException.UNDEF_NAME);
          }
          else {
            error(new SMIParseException(uname.string, SMIParseException.UNDEF_OBJECT));
          }
        }
      }
    }
  }

  /**
   * Sets the parsing options.
   * @param options int
   */
  public void setOptions(int options) {
    this.options = options;
  }

  /**
   * Sets the list that collects the parse errors.
   * @param errors List
   */
  public void setErrors(List errors) {
    // The given list is kept and added to directly by error().
    this.errors = errors;
  }

  /**
   * Sets the maximum number of errors that will be reported
   * during parsing. If the maximum is reached, parsing
   * aborts.
   * @param maxErrors int
   */
  public void setMaxErrors(int maxErrors) {
    this.maxErrors = maxErrors;
  }

  /**
   * Returns the parsing options.
   * @return int
   */
  public int getOptions() {
    return options;
  }

  /**
   * Returns the collected parse errors.
   * @return List
   */
  public List getErrors() {
    return errors;
  }

  /**
   * Returns the maximum number of errors that will be reported during parsing.
   * @return int
   */
  public int getMaxErrors() {
    return maxErrors;
  }

  /**
   * Maps each imported name to its source. A name imported twice keeps the later source.
   */
  protected Hashtable buildImportHash(MIBModule m) {
    Vector v = m.getImportsVector();
    if (v == null) {
      return new Hashtable(1);
    }
    Hashtable h = new Hashtable(v.size()*5+1);
    Enumeration en = v.elements();
    while (en.hasMoreElements()) {
      MIBImport imp = (MIBImport) en.nextElement();
      Vector iv = imp.getImportsVector();
      if (iv == null) {
        continue;
      }
      for (int i=0; i<iv.size(); i++) {
        h.put(iv.elementAt(i).toString(), imp.getSource());
      }
    }
    return h;
  }

  /**
   * Checks that the construct keyword of an object (such as OBJECT-TYPE) and the base type of its
   * syntax are imported from the module the SMI version prescribes. This applies unless the
   * current module is that prescribed module itself.
   */
  public void checkImports(MIBModule m,
                           MIBObject o,
                           Hashtable imports) throws SMIParseException {
    if (!o.getModuleID().equals(m.getModuleID())) return;
    int v = m.getSMIVersion();
    String ots = o.getTypeString();
    // A module identity without an OID and a textual convention without a defined status are
    // skipped.
    if ((SMI.ENTRY_TYPES[SMI.MODULE_IDENTITY].equals(ots)) && ((o.getObjectID() == null) || (o.getObjectID().size() == 0))) return;
    if ((SMI.ENTRY_TYPES[SMI.TEXTUAL_CONVENTION].equals(ots)) && ((!((MIBTextualConvention)o).hasStatus()) ||
                                                (SMI.statusType(((MIBTextualConvention)o).getStatus()) == SMI.STA_UNDEFINED))) {
      return; // ignore unassigned objects for tc
    }


    int t = SMI.getKeyWordType(v, ots);
    String source = (String)imports.get(ots);
    if (t >= 0) {
      // SMI versions 1 and 2 use rows 0 and 1 of the SMI table. PIB modules, version -1, use row 0
      // of the PIB table.
      String expectedSource = (v>0) ? SMI.smiMIBs[v-1][t] : SMI.pibMIBs[v+1][t];
      if (!expectedSource.equals(m.getModuleName())) {
        checkImport(source, ots, o, true);
        checkImport(source, expectedSource, ots, o, true);
      }
    }

    String s = null;
    if (o instanceof MIBObjectType) {
      MIBObjectType ot = (MIBObjectType)o;
      if (ot.getSyntax() == null) return;
      s = ot.getSyntax().getSyntax();
    }
    else if (o instanceof MIBTextualConvention) {
      MIBTextualConvention ot = (MIBTextualConvention)o;
      if (ot.getSyntax() == null) return;
      s = ot.getSyntax().getSyntax();
    }
    else return;

    // The same check for the syntax name, for object types and textual conventions only.
    t = SMI.getKeyWordType(v, s);
    if (t >= 0) {
      source = (String)imports.get(s);
      String expectedSource = (v>0) ? SMI.smiMIBs[v-1][t] : SMI.pibMIBs[v+1][t];
      if (!expectedSource.equals(m.getModuleName())) {
        checkImport(source, s, o, false);
        checkImport(source, expectedSource, s, o, false);
      }
    }
  }

  /**
   * A missing import is reported at the unresolved syntax's token when there is one. Otherwise it
   * is placed relative to the object's own first token: one token on for objects, two for textual
   * conventions. For a convention "Foo ::= TEXTUAL-CONVENTION", two tokens on is the construct
   * keyword.
   */
  protected void checkImport(String source, String o, MIBObject mo, boolean checkForSmiObject)
             throws SMIParseException {
    if (source == null) {
      Vector v = new Vector(1);
      v.add(o);
      StringToken token = smiRep.getUnresolvedSyntax(o);
      if (token == null) {
        throwLocalizedError(mo, v, SMIParseException.MISSING_IMPORT, (checkForSmiObject ? ((Token) mo.userObject).kind
                                       : getTokenSYNTAX()), (checkForSmiObject &&
                                       (mo instanceof MIBTextualConvention)) ? 2 : 1, 0);
      }
      else {
        throwLocalizedError(token.token, SMIParseException.MISSING_IMPORT);
      }
    }
  }

  /**
   * A name imported from a source other than the expected one is WRONG_IMPORT, with name, actual
   * source and expected source. A missing source is left to the overload above.
   */
  protected void checkImport(String source, String expectedSource, String o, MIBObject ot, boolean checkForSmiObject)
             throws SMIParseException {
    if (!expectedSource.equals(source) && (source != null)) {
      Vector v = new Vector(3);
      v.add(o);
      v.add(source);
      v.add(expectedSource);
      throwLocalizedError(ot, v, SMIParseException.WRONG_IMPORT, (checkForSmiObject ? ((Token) ot.userObject).kind
                                     : getTokenSYNTAX()),
                                     (checkForSmiObject &&
                                     (ot instanceof MIBTextualConvention)) ? 2 : 1, 0);
    }
  }

  /**
   * Adds the error unless an equal one is already listed. When a new addition brings the list to
   * maxErrors, the first error is thrown carrying the whole list. Otherwise parsing continues. For
   * example, with the default of 10, the tenth distinct error aborts.
   */
  public void error(SMIParseException parseException) throws SMIParseException {
    boolean added = SMIParseException.addUniqueException(errors, parseException);
    if ((added) && (errors.size() >= maxErrors)) {
      SMIParseException pex = (SMIParseException)errors.get(0);
      pex.setErrorList(errors);
      throw pex;
    }
  }

}
