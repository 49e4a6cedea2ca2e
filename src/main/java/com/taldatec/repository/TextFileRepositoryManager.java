/*
 * Stores MIB modules as SMI text files in the repository directory, with a module-index.properties
 * file there that maps each module name to its file path and module ID. Loading first lets read
 * listeners supply a stream, then tries the file named after the module, then the file recorded in
 * the index, and finally a bundled classpath resource, and parses the text. Parsed modules go into
 * a bounded cache whose entries are reused only while they are newer than the file on disk. Saving
 * writes each module's SMI text and records its path and ID in the index.
 */
package com.taldatec.repository;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBRepository;
import com.taldatec.smi.IModule;
import com.taldatec.smi.event.RepositoryEvent;
import com.taldatec.smiparser.SMIParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

public
class TextFileRepositoryManager
    extends DefaultRepositoryManager
{
  private boolean lenientParseMode = false;
  private int maxCacheEntries = 50;
  /**
   * The map keeps insertion order, so the oldest stored entry is evicted; after the 50th put the
   * size reaches 50 and the eldest is dropped, leaving at most 49 entries.
   */
  private Map repCache = new LinkedHashMap() {
      @Override
      protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() >= maxCacheEntries;
      }
    };

  class RepositoryCacheEntry
  {
    /**
     * Set when the entry is created; getModuleFromCache compares it with the file's last-modified
     * time.
     */
    private long lastUpdate;
    private MIBModule module;

    public
    RepositoryCacheEntry(File file, MIBModule module)
    {
      this.module = module;
      lastUpdate = System.currentTimeMillis();
    }
  }

  @Override
  protected MIBModule loadModuleFromFile(String moduleName, boolean moduleOnly)
      throws IOException, ClassNotFoundException
  {
    RepositoryEvent event = new RepositoryEvent(this, moduleName);
    // Listeners get the first chance to supply the module bytes, as InMemoryRepository does from
    // memory.
    fireReadModule(event);
    InputStream file = null;
    String fname = moduleName;
    boolean cachable = true;
    if (event.getInputStream() == null) {
      // If a listener turned defaults off, no file lookup happens and only the bundled resource is
      // tried.
      if (event.isUseDefaults()) {
        File f = new File(path.getPath(), moduleName);
        if (f.exists()) {
          file = new FileInputStream(f);
        }
        else {
          // The index-mapped path falls back to the bare module name, resolved against the working
          // directory.
          f = getModuleFile(moduleName);
          if (f.exists()) {
            file = new FileInputStream(f);
          }
        }
        if (file != null) {
          fname = f.getPath();
          // On a cache hit the opened stream is closed and a clone is returned instead of parsing.
          MIBModule m = getModuleFromCache(moduleName, f.lastModified());
          if (m != null) {
            file.close();
            return m;
          }
        }
      }
      if (file == null) {
        // Modules read from a bundled resource are not put in the cache.
        cachable = false;
        String resourceName = "modules/"+moduleName+".cmib";
        file = IModule.class.getResourceAsStream(resourceName);
        if (file == null) {
          throw new FileNotFoundException(moduleName);
        }
      }
    }
    else {
      // A listener-supplied stream keeps cachable true, so that module is cached.
      file = event.getInputStream();
    }
    try {
      // fname is the disk path when a file was found, otherwise the module name.
      MIBRepository rep = parse(file, fname, this, lenientParseMode, new Vector(), null);
      MIBModule m = rep.getModule(moduleName);
      fireAfterReadModule(new RepositoryEvent(this, moduleName, m));
      if (cachable) {
        repCache.put(m.getModuleName(), new RepositoryCacheEntry(null, m));
      }
      return m;
    }
    catch (SMIParseException pex) {
      // Parse errors become IOException carrying only the message, to fit the declared exceptions.
      throw new IOException(pex.getMessage());
    }
  }

  private
  MIBModule getModuleFromCache(String moduleName, long lastModifiedOnDisk)
  {
    RepositoryCacheEntry e = (RepositoryCacheEntry) repCache.get(moduleName);
    if (e != null) {
      // Example: an entry created at 2000 ms and a file modified at 1500 ms is served; if the file
      // was modified at 2500 ms, the entry is removed and null is returned, so the caller parses
      // again.
      if (e.lastUpdate > lastModifiedOnDisk) {
        return (MIBModule)e.module.getClone();
      }
      else {
        if (verbose) {
          System.out.println("MIB module '"+moduleName+"' changed on disk");
        }
        repCache.remove(moduleName);
      }
    }
    return null;
  }

  private synchronized
  Integer getModuleID(String moduleName, boolean createIfMissing) throws IOException
  {
    // The index is reread from disk on every call, and the method is synchronized so that the
    // read, update and write of the index happen together within this instance.
    Properties index = getModuleIndex();
    String id = index.getProperty(moduleName+".id");
    if (id != null) {
      // A non-numeric value under "<name>.id" makes the Integer constructor throw
      // NumberFormatException.
      return new Integer(id);
    }
    else if (createIfMissing) {
      // The new ID is written to the index at once, so later calls return the same ID.
      Integer i = super.createModuleID(moduleName);
      index.setProperty(moduleName+".id", i+"");
      setModuleIndex(index);
      return i;
    }
    return null;
  }

  @Override
  public synchronized Integer createModuleID(String moduleName)
  {
    try {
      return getModuleID(moduleName, true);
    }
    catch (IOException iox) {
      // If the index cannot be read or written, the ID comes from the superclass and is not
      // persisted.
      return super.createModuleID(moduleName);
    }
  }

  protected File getModuleFile(String moduleName) throws IOException
  {
    Properties prop = getModuleIndex();
    String fname = prop.getProperty(moduleName+".file", moduleName);
    return new File(fname);
  }

  /**
   * Gets the properties file (module-index.properties) that is kept in the
   * repository path. This file maps module names to their file paths
   * and module IDs. An empty index is returned if the file does not exist.
   */
  private
  Properties getModuleIndex()
      throws IOException
  {
    Properties prop = new Properties();
    try {
      // A missing index file yields the empty Properties, so a new repository starts with no
      // mappings.
      InputStream is = new FileInputStream(new File(path, "module-index.properties"));
      prop.load(is);
      is.close();
    }
    catch (FileNotFoundException fnfe) {}
    return prop;
  }

  @Override
  protected synchronized
  boolean saveModulesFromRepository(MIBRepository rep)
      throws IOException
  {
    // Stays true only if no module's target file already existed before this save.
    boolean added = true;
    Properties index = getModuleIndex();
    for (Iterator modules = rep.modulesIterator();
         modules.hasNext();
         ) {
      MIBModule m = (MIBModule) modules.next();
      RepositoryEvent event = new RepositoryEvent(this, m.getModuleName(), m);
      fireWriteModule(event);
      OutputStream output = event.getOutputStream();
      File f = new File(path.getPath()+File.separatorChar+m.getModuleName());
      if (output == null) {
        if (!event.isUseDefaults()) {
          // Returning here skips setModuleIndex, so the index is not written for this batch.
          return false;
        }
        String p = m.getFileName();
        if (p != null) {
          // Only the last name component of the module's own file name is kept, so the file always
          // lands in the repository directory.
          f = new File(path.getPath(), new File(p).getName());
        }
        if (f.exists()) {
          added = false;
        }
        repCache.put(m.getModuleName(), new RepositoryCacheEntry(f, m));
        output = new FileOutputStream(f);
      }
      else {
        repCache.put(m.getModuleName(), new RepositoryCacheEntry(f, m));
      }
      // The text is encoded with the platform default charset.
      output.write(m.toSMI(1, rep, MIBObject.getLineSeparator()).getBytes());
      output.flush();
      output.close();
      index.setProperty(m.getModuleName()+".file", f.getPath());
      // getModuleFile and getModuleID read these two keys back.
      index.setProperty(m.getModuleName()+".id", m.getModuleID()+"");
    }
    // The index is written once, after every module in the loop has been handled.
    setModuleIndex(index);
    return added;
  }

  /**
   * Writes the module index to disk.
   */
  private
  void setModuleIndex(Properties index)
      throws IOException
  {
    OutputStream os = new FileOutputStream(new File(path, "module-index.properties"));
    // Properties.store writes this text as a header comment, followed by a timestamp line.
    index.store(os, "Text MIB Repository - Last Update: "+new Date());
    os.flush();
    os.close();
  }

  @Override
  public String[] getModuleNames() throws IOException
  {
    String[] files = super.getModuleNames();
    // The set merges superclass names with index names and drops duplicates, so the resulting
    // order is unspecified.
    Set names = new HashSet(Arrays.asList(files));
    Properties index = getModuleIndex();
    Iterator it = index.entrySet().iterator();
    while (it.hasNext())	{
      Map.Entry e = (Map.Entry) it.next();
      String key = (String) e.getKey();
      if (key.endsWith(".file")) {
        // Strips the 5-character ".file" suffix, e.g. "IF-MIB.file" becomes "IF-MIB"; index
        // entries whose file is missing or is a directory are skipped.
        String name = key.substring(0, key.length()-5);
        File file = new File((String)e.getValue());
        if (file.exists() && file.isFile()) {
          names.add(name);
        }
      }
    }
    return (String[]) names.toArray(new String[names.size()]);
  }

  @Override
  public boolean isModuleAvailable(String moduleName)
  {
    boolean isAvailable = super.isModuleAvailable(moduleName);
    if (!isAvailable) {
      try {
        Properties index = getModuleIndex();
        // Consulted only when the superclass does not report the module; a missing entry or an
        // unreadable index gives false.
        String fname = index.getProperty(moduleName+".file");
        if (fname == null) {
          return false;
        }
        File f = new File(fname);
        return f.exists() && f.isFile();
      }
      catch (IOException ex) {
        return false;
      }
    }
    return isAvailable;
  }

  public
  void setLenientParseMode(boolean lenientParseMode)
  {
    // Takes effect on the next module parsed by loadModuleFromFile.
    this.lenientParseMode = lenientParseMode;
  }

  public
  boolean isLenientParseMode()
  {
    return lenientParseMode;
  }
}
