package com.taldatec.repository;

import com.taldatec.smi.event.RepositoryEvent;
import com.taldatec.smi.event.RepositoryListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An in memory repository for testing and temporary module cache.
 * This repository implements a <CODE>RepositoryListener</CODE>
 * to read and write modules from and to memory instead of files.
 *
 */
public
class InMemoryRepository
    implements RepositoryListener
{

  private Map repository = new HashMap();

  /**
   * Deletes an MIB module from the repository. The
   * <CODE>RepositoryEvent</CODE> property <CODE>isModuleDeleted()</CODE>
   * is set to indicate whether the module was present and removed.
   */
  public
  void deleteModule(RepositoryEvent event)
  {
    event.setModuleDeleted(repository.remove(event.getModuleName()) != null);
  }

  /**
   * Reads an MIB module from memory. If the module is stored in memory,
   * an input stream on its bytes is set in the repository event,
   * otherwise the event is told not to use the defaults.
   */
  public
  void readModule(RepositoryEvent event)
  {
    ByteArray bytes = (ByteArray) repository.get(event.getModuleName());
    if (bytes == null) {
      event.setUseDefaults(false);
      return;
    }
    event.setInputStream(new ByteArrayInputStream(bytes.bytes));
  }

  private class ByteArray
  {
    byte[]              bytes;

    ByteArray(byte[] b)
    {
      bytes = b;
    }
  }

  /**
   * Called whenever a module is written to the repository. Sets an
   * output stream in the event that stores the written module in memory
   * when it is closed.
   */
  public
  void writeModule(RepositoryEvent event)
  {
    event.setOutputStream(new CacheOutputStream(event.getModuleName()));
  }

  class CacheOutputStream
      extends ByteArrayOutputStream
  {

    private String moduleName;

    CacheOutputStream(String moduleName)
    {
      this.moduleName = moduleName;
    }

    @Override
    public void close()
    throws IOException
    {
      super.close();
      byte[] b = super.toByteArray();
      repository.put(moduleName, new ByteArray(b));
    }

  }

  public Set getModuleNames()
  {
    return repository.keySet();
  }

  public String[] listModuleNames()
  {
    return (String[]) repository.keySet().
        toArray(new String[repository.size()]);
  }

}
