package com.taldatec.smiparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.repository.MIBRepositoryImporter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Parses MIB modules the way TextFileRepositoryManager does (Input, setImporter,
 * createOids, SMI2Java) and checks the MIBRepository content.
 */
public class SMIParserTest {

  /** The built-in SNMPv2 base modules, compiled once. */
  private static MIBRepository base;

  @BeforeClass
  public static void compileBaseModules() throws Exception {
    base = new MIBRepository();
    for (String name : new String[] { "SNMPv2-SMI", "SNMPv2-TC", "SNMPv2-CONF" }) {
      add(base, compile(resource(name), base));
    }
  }

  static String resource(String name) {
    InputStream in = SMIParserTest.class.getResourceAsStream("/com/taldatec/smi/modules/" + name + ".cmib");
    assertNotNull(name, in);
    try (Scanner s = new Scanner(in, "UTF-8")) {
      return s.useDelimiter("\\A").next();
    }
  }

  static void add(MIBRepository to, MIBRepository from) {
    for (Iterator<MIBModule> it = from.modulesIterator(); it.hasNext();) {
      MIBModule m = it.next();
      to.addObject(m);
      for (MIBObject o : m.getObjects()) {
        to.addObject(o);
      }
    }
  }

  /** Runs parser and visitor; returns the repository or fails with the first error. */
  static MIBRepository compile(String text, MIBRepository imports) throws Exception {
    SMIParser parser = new SMIParser(new ByteArrayInputStream(text.getBytes("UTF-8")));
    SMIRepository tree = parser.Input("test");
    tree.setImporter(new MIBRepositoryImporter(imports));
    tree.createOids();
    SMI2Java visitor = new SMI2Java(tree, 0);
    visitor.setErrors(parser.getErrors());
    tree.jjtAccept(visitor, new Vector());
    if (!visitor.getErrors().isEmpty()) {
      SMIParseException pex = (SMIParseException) visitor.getErrors().get(0);
      fail(visitor.getErrors().size() + " errors, first " + pex.errorType + " " + pex.getMessage()
           + (pex.fileError != null ? " at " + pex.fileError.getLine() + ":" + pex.fileError.getColumn() + " " + pex.fileError.getFound() : ""));
    }
    return visitor.getRepository();
  }

  @Test
  public void snmpv2BaseModules() throws Exception {
    assertEquals("1.3.6.1.4.1", base.getObjectID("enterprises").toString());
    assertEquals("0.0", base.getObjectID("zeroDotZero").toString());
  }
}
