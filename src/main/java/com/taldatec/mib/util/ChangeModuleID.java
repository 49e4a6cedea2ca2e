package com.taldatec.mib.util;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * The <code>ChangeModuleID</code> is a small tool that changes the
 * module IDs of compiled MIB module files. It either negates the module
 * and object IDs of all files in a directory or sets a new module ID
 * for a single compiled MIB module file.
 */
public
class ChangeModuleID 
{
  
  /**
   * The <code>ChangeModuleID</code> is a small tool that changes the
   * module IDs of compiled MIB module files.
   *
   * Invoke with
   * <pre>
   * java ChangeModuleID -i <ModuleDir>
   *        <dir>    directory containing compiled mib module files whose
   *                 module and object IDs are negated
   * </pre>
   * or
   * <pre>
   * java ChangeModuleID -n <Compiled-MIB-File> <New-Module-ID> [<New-MIB-File>]
   *        <file>       compiled mib module file
   * </pre>
   *
   * @param args The arguments provided on the command line
   */
  public static 
  void main(String[] args) 
  {
    if (args.length < 2) {
      System.out.println(
        "Usage: ChangeModuleID [-i <ModuleDir>] " +
        "[-n <Compiled-MIB-File> <New-Module-ID> [<New-MIB-File>]]"
      );
      return;
    }
    if ("-i".equals(args[0])) {
      File [] files = (new File(args[1])).listFiles();
      for (int i=0; i<files.length; i++) {
        try {
          MIBModule m = readModule(files[i]);
          Integer newModuleID = new Integer(-m.getModuleID().intValue());
          System.out.println("Converting "+m.getModuleName()+" from "+m.getModuleID()+
                           " to "+newModuleID);
          Iterator it = m.objectsIterator();
          while (it.hasNext()) {
            MIBObject o = (MIBObject) it.next();
            o.setModuleID(newModuleID);
            System.out.println(o.getName()+"="+o.getOid()+"|"+o.getClass()+
                             "#"+newModuleID);
          }
          m.setModuleID(newModuleID);
          saveModule(m, files[i], true);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      System.out.println("Converted "+files.length+" files.");
    }
    else if ("-n".equals(args[0])) {
      Integer newModuleID = new Integer(args[2]);
      try {
        MIBModule m = readModule(new File(args[1]));
        Iterator it = m.objectsIterator();
        while (it.hasNext()) {
          MIBObject o = (MIBObject) it.next();
          o.setModuleID(newModuleID);
        }
        m.setModuleID(newModuleID);
        String newFile = (args.length > 3) ? args[3] : args[1];
        saveModule(m, new File(newFile), true);
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  private static
  MIBModule readModule(File f) throws IOException, ClassNotFoundException
  {
    return ModuleCodec.readModule(new FileInputStream(f));
  }

  protected static 
  void saveModule(MIBModule m, File f, boolean useCompression) throws IOException
  {
    ModuleCodec.saveModule(m, new FileOutputStream(f), useCompression);
  }

}
