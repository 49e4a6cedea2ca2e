/*
 * Command-line example that compiles one MIB file into a repository directory: the constructor
 * builds a licensed SMIRepositoryManager, opens the directory, adds every module in the file and
 * prints their names. Parse failures are reported either as a numbered list of collected errors or
 * as one message, and any other exception prints only its message.
 */
package com.taldatec.smi.examples;

import com.taldatec.smi.IModuleInfo;
import com.taldatec.smi.SMIRepositoryManager;
import com.taldatec.smiparser.SMIParseException;

import java.io.File;

public class CompileMIB {

    private SMIRepositoryManager repMan;

    public CompileMIB(String license, String licenseKey, String repositoryPath, String mibPath) {
        // create a SMIRepositoryManager
        repMan = new SMIRepositoryManager(license, licenseKey);
        try {
            // open a repository
            repMan.open(new File(repositoryPath));
            // add modules in file to the repository
            IModuleInfo[] modules = repMan.addModules(new File(mibPath));

            // list the compiled modules
            System.out.print("Compiled " + mibPath + " successfully, it contains ");
            // A separator is printed only when another name follows, so modules A, B and C print
            // as "A, B, C" with no trailing comma.
            for (int i = 0; i < modules.length; i++) {
                System.out.print(modules[i].getModuleName());
                if (i + 1 < modules.length) {
                    System.out.print(", ");
                }
            }
            System.out.println();
        } catch (SMIParseException pex) {
            // A parse exception may bundle several errors; each is formatted on its own line,
            // numbered from #1, and the outer exception's text is used only when that list is null
            // or empty.
            if ((pex.getErrorList() != null) && (pex.getErrorList().size() > 0)) {
                for (int i = 0; i < pex.getErrorList().size(); i++) {
                    SMIParseException p = (SMIParseException) pex.getErrorList().get(i);
                    System.out.println("#" + (i + 1) + ": " + repMan.getErrorText(p));
                }
            } else {
                System.out.println(repMan.getErrorText(pex));
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    public static void main(String[] args) {
        if (args.length < 4) {
            System.out.println("Usage: CompileMIB <license> <licenseKey> <repositoryPath> <mibFile>");
            System.exit(1);
        }
        new CompileMIB(args[0], args[1], args[2], args[3]);
    }
}
