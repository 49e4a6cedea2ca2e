/*
 * Stores a MIBModule and its objects with Java object serialization, and reads them back. Both
 * sides keep the same order: an object count, then the module object, then count minus one further
 * objects. In compressed form a -1 flag comes first, and a separate object stream inside a GZIP
 * stream follows it. That inner stream holds the count and the objects. readModule tells the two
 * forms apart by the first int, so files of either form can be read without knowing how they were
 * saved.
 */
package com.taldatec.mib.util;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The <code>ModuleCodec</code> reads and writes compiled MIB module files:
 * the number of objects, the <code>MIBModule</code> and then its other
 * objects, optionally compressed with GZIP after a leading -1 flag.
 * Both methods close the stream they are given.
 */
public
class ModuleCodec
{

  private static final int      COMPRESSION_FLAG = -1;
  private static final int      COMPRESSION_MODE_GZIP = 1;

  public static
  MIBModule readModule(InputStream file) throws IOException, ClassNotFoundException
  {
    ObjectInputStream input = new ObjectInputStream(file);
    int sz = input.readInt();
    MIBModule m = null; 
    // A count of objects cannot equal the negative flag, so this first int alone decides whether a
    // GZIP section follows.
    if (sz == COMPRESSION_FLAG) {
      GZIPInputStream zis = new GZIPInputStream(input);
      ObjectInputStream zois = new ObjectInputStream(zis);
      sz = zois.readInt();
      m = readObjects(zois, sz);
    }
    else {
      m = readObjects(input, sz);
    }
    // Failures while closing are ignored, because the module has already been read completely at
    // this point.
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
    // The count includes the module read just above, so only sz-1 further objects follow; for
    // example, sz = 5 means the module plus 4 objects.
    for (int i=0; i<sz-1; i++) {
      MIBObject obj = (MIBObject) input.readObject();
      m.add(obj);
    }
    return m;
  }

  public static 
  void saveModule(MIBModule m, OutputStream file, boolean useCompression) throws IOException
  {
    ObjectOutputStream output = new ObjectOutputStream(file);
    if (useCompression) {
      output.writeInt(COMPRESSION_FLAG);
      GZIPOutputStream zos = new GZIPOutputStream(output);
      ObjectOutputStream zoos = new ObjectOutputStream(zos);
      writeObjects(m, zoos);
      // Closing the inner stream finishes the GZIP data and writes its trailer; without that the
      // data could not be decompressed.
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
    // The module is always written separately at the next step. When it is not among its own named
    // objects, the count is raised so the reader still reads them all. For example, 3 objects not
    // including the module give a count of 4.
    if (m.objectsByName().get(m.getName()) == null) {
      size++;
    }
    output.writeInt(size);
    output.writeObject(m);
    for (Enumeration objects = m.objects();
         objects.hasMoreElements();
         ) {
      MIBObject o = (MIBObject) objects.nextElement();
      // Module instances are skipped, so the module already written above is not written again.
      if (!(o instanceof MIBModule)) {
        try {
          output.writeObject(o);
        }
        catch (Exception ex) {
          // Any failure here, an IOException included, reaches the caller as an unchecked
          // RuntimeException rather than through the declared IOException.
          throw new RuntimeException(ex);
        }
      }
    }
  }

}
