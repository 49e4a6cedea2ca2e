/*
 * Root parse-tree node holding one ParseScope per module name, one of which is current. Most
 * public methods forward to the current scope, and return null or false, or do nothing, when none
 * has been chosen. addScope or setScope picks the current scope, and setImporter pushes the import
 * listener to the current scope and to every stored one. Cyclic-import detection walks the import
 * graph itself: it fires ImportModuleEvent objects at the listener and inspects the MIBModule
 * objects it returns.
 */
package com.taldatec.smiparser;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.smi.IObject;
import com.taldatec.smi.event.ImportModuleEvent;
import com.taldatec.smi.event.ImportModuleListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class SMIRepository extends SimpleNode
{
	/**
	 * Listener used to load modules; it is handed to each scope that addScope builds afterwards.
	 */
	private ImportModuleListener importer = null;
  /**
   * Maps each module name to its ParseScope; a later addScope with the same name replaces the
   * earlier entry.
   */
  protected Map modules = new HashMap();
	/**
	 * Scope that the delegating methods act on; null until addScope or setScope runs.
	 */
	protected ParseScope scope = null;

  public SMIRepository()
  {
    super(SMINodeTypes.REPOSITORY);
  }

  public SMIRepository(int id)
  {
    super(id);
  }

  /**
   * Drops every stored scope but keeps the current scope field, so delegating calls still reach
   * the last chosen scope.
   */
  public void reinit()
  {
  	modules = new HashMap();
  }

  /**
   * The current scope is updated separately because after reinit it is no longer in the map.
   */
  public void setImporter(ImportModuleListener importer)
  {
  	this.importer = importer;
    if (scope != null) {
      scope.setImporter(importer);
    }
    Iterator it = modules.values().iterator();
    while (it.hasNext()) {
      ((ParseScope)it.next()).setImporter(importer);
    }
  }

  /**
   * Creates a scope with the listener in force now and makes it current, so later delegating calls
   * work on this module.
   */
  public void addScope(String moduleName)
  {
    scope = new ParseScope(moduleName, importer);
    modules.put(moduleName, scope);
  }

  /**
   * moduleName must already have been added by addScope; otherwise the map lookup gives null and
   * the handler call throws NullPointerException.
   */
  public void setScope(String moduleName,
                       SMIParseExceptionHandler errorHandler)
  {
    scope = (ParseScope)modules.get(moduleName);
    scope.setErrorHandler(errorHandler);
  }

  protected ParseScope getScope(String moduleName)
  {
    return (ParseScope)modules.get(moduleName);
  }

  /**
   * Without a current scope nothing is imported and false is returned.
   */
  public boolean importModule(String moduleName, MIBRepository localCache,
                              boolean addAllToKnownObjects)
  {
    if (scope == null) {
      return false;
    }
    return scope.importModule(moduleName, localCache, addAllToKnownObjects);
  }

  /**
   * Checks the import hierarchy for cyclic imports.
   * @param imp String the current import module.
   * @param moduleName String
   * @return String the module name that starts a cyclic import or
   * <code>null</code> if no cyclic import has been detected.
   */
  public String hasCircularImport(String imp, String moduleName)
  {
  	// Without a listener no module can be loaded, so no cycle is reported.
  	if (importer == null) {
  		return null;
  	}
  	// the whole import tree must be resolved
  	return getCyclicImport(imp, moduleName, new HashSet());
  }

  /**
   * Depth-first walk that loads moduleName through the listener. It returns moduleName if a loaded
   * module imports from itself or from match; otherwise it recurses into the module's import
   * sources and returns the first hit. For example, hasCircularImport("B","A"), where B imports C
   * and C imports A, gives "C".
   */
  private String getCyclicImport(String moduleName, String match, Set visited)
  {
  	// Set.add returns false for a name seen before, which stops the walk on a cycle that never
  	// reaches match and limits it to one visit per module.
  	if (!visited.add(moduleName)) {
  		return null;
  	}
  	ImportModuleEvent e = new ImportModuleEvent(this, moduleName);
		importer.importModule(e);
  	// When the listener supplies no objects, this branch ends with no result.
  	if (e.getObjects() == null) {
  		return null;
  	}
  	IObject[] obj = e.getObjects();
		for (int i=0; i<obj.length; i++) {
    	// Only module objects carry import lists; other returned objects are skipped.
    	if (obj[i] instanceof MIBModule) {
				MIBModule m = (MIBModule) obj[i];
				if (m.importsFrom(moduleName) ||
						m.importsFrom(match)) {
					return moduleName;
				}
				else {
					if (m.hasImports()) {
						String[] imports = m.getImportSources();
						for (int j=0; j<imports.length; j++) {
							// visited is shared across branches, so a module reached by two paths
							// is expanded only once.
							String s = getCyclicImport(imports[j], match, visited);
							if (s != null) {
								return s;
							}
						}
					}
				}
    	}
    }
    return null;
  }

  public MIBObject getObject(String moduleName, String objectName)
  {
    if (scope == null) {
      return null;
    }
    return scope.getObject(moduleName, objectName);
  }

  /**
   * Reports whether a current scope existed to receive the handler.
   */
  public boolean setErrorHandler(SMIParseExceptionHandler errorHandler)
  {
    if (scope != null) {
      scope.setErrorHandler(errorHandler);
      return true;
    }
    return false;
  }

  public ObjectID getObjectID(String objectName)
  {
    if (scope == null) {
      return null;
    }
    return scope.getObjectID(objectName);
  }

  public ObjectID getObjectID(String moduleName, String objectName)
  {
    if (scope == null) {
      return null;
    }
    return scope.getObjectID(moduleName, objectName);
  }

  public boolean isModuleAlreadyImported(String moduleName)
  {
    if (scope == null) {
      return false;
    }
    return scope.isModuleAlreadyImported(moduleName);
  }

  public boolean isObjectKnown(String objectName)
  {
    if (scope == null) {
      return false;
    }
    return scope.isObjectKnown(objectName);
  }

  public MIBObject getKnownObject(String objectName)
  {
    if (scope == null) {
      return null;
    }
    return scope.getKnownObject(objectName);
  }

  public String getModuleName(Object moduleID)
  {
    if (scope == null) {
      return null;
    }
    return scope.getModuleName(moduleID);
  }

  /**
   * Walks this tree with a CreateOidsVisitor bound to this repository; the variant below also
   * passes a scope name to the visitor.
   */
  public void createOids()
  {
  	try {
    jjtAccept(new CreateOidsVisitor(this), null);
  	}
  	catch (Exception e) {};
  }

  public void createOids(String scope)
  {
  	try {
      jjtAccept(new CreateOidsVisitor(this, scope), null);
  	} catch (Exception e) {}
  }

  public void addObject(MIBObject o)
  {
    if (scope != null) {
      scope.addObject(o);
    }
  }

  public void addKnownObject(MIBObject o)
    throws SMIParseException
  {
    if (scope != null) {
      scope.addKnownObject(o);
    }
  }

  public void replaceKnownObject(String name, MIBObject o)
  {
    if (scope != null) {
      scope.replaceKnownObject(name, o);
    }
  }

  public void addUnresolvedName(StringToken[] oid, StringToken name)
  {
    if (scope != null) {
      scope.addUnresolvedName(oid, name);
    }
  }

  public void checkUnresolved(StringToken name, StringToken[] oid)
  {
    if (scope != null) {
      scope.checkUnresolved(name, oid);
    }
  }

  public void resolveNames()
  {
    if (scope != null) {
      scope.resolveNames();
    }
  }

  public boolean existsUnresolvedNames()
  {
    if (scope == null) {
      return false;
    }
    return scope.existsUnresolvedNames();
  }

  public Iterator getUnresolvedNames()
  {
    if (scope == null) {
      return null;
    }
    return scope.getUnresolvedNames();
  }

  public StringToken getUnresolvedSyntax(String syntax)
  {
    if (scope == null) {
      return null;
    }
    return scope.getUnresolvedSyntax(syntax);
  }

  public void checkUnresolvedSyntax(StringToken syntax)
  {
    if (scope != null) {
      scope.checkUnresolvedSyntax(syntax);
    }
  }

  public void checkUnresolvedObject(StringToken objectName, Class type)
  {
    if (scope != null) {
      scope.checkUnresolvedObject(objectName, type);
    }
  }

  public boolean existsUnresolvedSyntaxes()
  {
    if (scope == null) {
      return false;
    }
    return scope.existsUnresolvedSyntaxes();
  }

  public boolean existsWrongTypes()
  {
    if (scope == null) {
      return false;
    }
    return scope.existsWrongTypes();
  }

  public void resolveSyntaxes()
  {
    if (scope != null) {
      scope.resolveSyntaxes();
    }
  }

  public Iterator getWrongTypes()
  {
    if (scope == null) {
      return null;
    }
    return scope.getWrongTypes();
  }

  public Iterator getUnresolvedSyntaxes()
  {
    if (scope == null) {
      return null;
    }
    return scope.getUnresolvedSyntaxes();
  }

  public void addSequence(String sequenceIdentifier)
  {
    if (scope != null) {
      scope.addSequence(sequenceIdentifier);
    }
  }

  public Vector getSequence(String sequenceIdentifier)
  {
    if (scope == null) {
      return null;
    }
    return scope.getSequence(sequenceIdentifier);
  }

  public ImportModuleListener getModuleImporter() {
  	return importer;
  }
}
