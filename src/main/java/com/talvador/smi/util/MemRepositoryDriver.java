/*
 * Keeps compiled modules as byte arrays in a concurrent map keyed by module name; a write is
 * stored only when the caller closes the stream handed out by writeModule.
 */
package com.talvador.smi.util;

import com.talvador.smi.RepositoryDriver;
import com.talvador.smi.RepositoryIO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemRepositoryDriver implements RepositoryDriver {

  private Map<String, byte[]> modules = new ConcurrentHashMap<String, byte[]>();

  public void writeModule(final RepositoryIO event) {
    event.setOutputStream(new ByteArrayOutputStream() {
      @Override
      public final void close() throws IOException {
        super.close();
        // Runs on close, so an unclosed stream stores nothing; a module with the same name is
        // replaced.
        modules.put(event.getModuleName(), toByteArray());
      }
    });
  }

  public void readModule(RepositoryIO event) {
    byte[] bytes;
    // When the module is absent the event's input stream is left as it was, null for a fresh
    // event.
    if ((bytes = modules.get(event.getModuleName())) != null) {
      event.setInputStream(new ByteArrayInputStream(bytes));
    }
  }

  public void deleteModule(RepositoryIO event) {
    event.setModuleDeleted(modules.remove(event.getModuleName()) != null);
  }

  public String[] listModuleNames() {
    return modules.keySet().toArray(new String[modules.size()]);
  }
}
