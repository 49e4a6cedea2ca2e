package com.talvador.smi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The <code>NamedInputStream</code> class represents a named input stream.
 *
 */
public class NamedInputStream {

  private InputStream inputStream;
  private String name;

  public enum ZipFormat {
    none,
    ZIP
  }

  private ZipFormat zipFormat = ZipFormat.none;

  public NamedInputStream(File file) throws FileNotFoundException {
    inputStream = new FileInputStream(file);
    name = file.getPath();
  }

  public NamedInputStream(InputStream inputStream, String name) {
    this.inputStream = inputStream;
    this.name = name;
  }

  public NamedInputStream(InputStream inputStream, String name,
                          ZipFormat zipFormat) {
    this(inputStream, name);
    this.zipFormat = zipFormat;
  }

  /** Return an input stream to read the MIB Module. */
  public synchronized InputStream getInputStream() {
    return inputStream;
  }

  /** Return the name of this input stream. */
  public String getName() {
    return name;
  }

  public ZipFormat getZipFormat() {
    return zipFormat;
  }

  public String toString() {
    return "NamedInputStream{" +
        "name='" + name + '\'' +
        ", zipFormat=" + zipFormat +
        '}';
  }
}
