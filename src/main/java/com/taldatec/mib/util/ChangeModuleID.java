package com.taldatec.mib.util;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The <code>ChangeModuleID</code> is a small tool that changes the
 * module IDs of compiled MIB module files. It either negates the module
 * and object IDs of all files in a directory or sets a new module ID
 * for a single compiled MIB module file.
 */
public
class ChangeModuleID 
{
  
  private static final int      COMPRESSION_FLAG = -1;
  private static final int      COMPRESSION_MODE_GZIP = 1;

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
    FileInputStream file = new FileInputStream(f);
    ObjectInputStream input = new ObjectInputStream(file);
    int sz = input.readInt();
    MIBModule m = null; 
    if (sz == COMPRESSION_FLAG) {
      GZIPInputStream zis = new GZIPInputStream(input);
      ObjectInputStream zois = new ObjectInputStream(zis);
      sz = zois.readInt();
      m = readObjects(zois, sz);
    }
    else {
      m = readObjects(input, sz);
    }
    try {
      input.close();
      file.close();
    }
    catch (IOException iox) {
    }
    return m;
  }

  private static
  MIBModule readObjects(ObjectInputStream input, int sz) throws ClassNotFoundException, IOException
  {
    MIBModule m = (MIBModule) input.readObject();
    m.reinit();
    for (int i=0; i<sz-1; i++) {
      MIBObject obj = (MIBObject) input.readObject();
      m.add(obj);
    }
    return m;
  }

  protected static 
  void saveModule(MIBModule m, File f, boolean useCompression) throws IOException
  {
    FileOutputStream file = new FileOutputStream(f);
    ObjectOutputStream output = new ObjectOutputStream(file);
    if (useCompression) {
      output.writeInt(COMPRESSION_FLAG);
      GZIPOutputStream zos = new GZIPOutputStream(output);
      ObjectOutputStream zoos = new ObjectOutputStream(zos);
      writeObjects(m, zoos);
      zoos.flush();
      zoos.close();
    }
    else {
      writeObjects(m, output);
    }
    output.flush();
    output.close();
  }

  private static
  void writeObjects(MIBModule m, ObjectOutputStream output) throws IOException
  {
    int size = m.size();
    if (m.objectsByName().get(m.getName()) == null) {
      size++;
    }
    output.writeInt(size);
    output.writeObject(m);
    for (Enumeration objects = m.objects();
         objects.hasMoreElements();
         ) {
      MIBObject o = (MIBObject) objects.nextElement();
      if (!(o instanceof MIBModule)) {
        try {
          output.writeObject(o);
        }
        catch (Exception ex) {
          throw new RuntimeException(ex);
        }
      }
    }
  }

}
