/*
 * The error raised and collected while SMI modules are parsed and checked. An error carries a
 * numeric errorType from the code table below, and may also hold a FileError with location data, a
 * Vector of related objects, and a list of further errors. addUniqueException builds such lists
 * without duplicates. It relies on equals, which matches errors by type and location, or by type
 * and message when neither error has a location. freeUnusedTokens passes down through the held
 * FileError and through the list.
 */
package com.taldatec.smiparser;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SMIParseException extends Exception {
    /**
     * The codes are grouped by range: below 100 for file and lexical errors, the 1000s for parse,
     * import, consistency and table checks, then 2000 for registration, 3000 for default values,
     * 4000 for syntax, 5000 for groups and 6000 for PIB checks.
     */
    public static final int UNKNOWN = 0;
    public static final int FILE_NOT_FOUND = 10;
    public static final int IO_ERROR = 20;

    public static final int LEXICAL_ERROR = 50;

    public static final int PARSE = 1000;
    public static final int PARSE_DISPLAYHINT = 1001;
    public static final int PARSE_EXTUTCTIME = 1002;

    public static final int IDENTIFIER_TOO_LONG = 1010;
    public static final int DUPLICATE_IDENTIFIER = 1020;

    public static final int ILLEGAL_CLAUSE = 1050;

    public static final int IMPORT_UNKNOWN = 1100;
    public static final int CIRCULAR_IMPORT = 1101;
    public static final int DUPLICATE_IMPORT_SOURCE = 1102;
    public static final int WRONG_IMPORT = 1110;
    public static final int MISSING_IMPORT = 1111;
    public static final int INCONSISTENT_IMPORT = 1112;
    public static final int DUPLICATE_IMPORT = 1113;
    public static final int ILLEGAL_IMPORT = 1114;

    public static final int MODULE_ORDER = 1150;

    public static final int INCONSISTENT_SYNTAX = 1200;
    public static final int INCONSISTENT_STATUS = 1201;
    public static final int INCONSISTENT_ACCESS = 1202;
    public static final int CONDITIONAL_GROUP_IS_ALSO_MANDATORY = 1210;
    public static final int VARIATION_NOT_IN_GROUP = 1211;
    public static final int ILLEGAL_ACCESS_FOR_NOTIFY_VARIATION = 1212;

    public static final int CREATION_REQUIRES_NOT_ALLOWED = 1220;
    public static final int CREATION_REQUIRES_ONLY_READCREATE_COLS = 1221;

    public static final int UNDEF_SYNTAX = 1500;
    public static final int UNDEF_OBJECT = 1501;
    public static final int UNDEF_NAME = 1502;

    public static final int REFERENCE_IS_NOT_A_TABLE = 1600;
    public static final int REFERENCE_IS_NOT_GROUP = 1601;
    public static final int REFERENCE_IS_NOT_OBJECTTYPE = 1602;

    public static final int WRONG_TYPE = 1700;

    public static final int INCONSISTENT_TABLE = 1800;
    public static final int INCONSISTENT_TABLE_DEF = 1801;
    public static final int INVALID_INDEX = 1810;
    /**
     * The values in this group are not declared in numeric order (1812 and 1813 come before 1811).
     * A new code must pick a value that no other constant uses.
     */
    public static final int INVALID_INDEX_LENGTH = 1812;
    public static final int INVALID_INDEX_IMPLIED_LENGTH = 1813;
    public static final int MISSING_INDEX = 1811;
    public static final int NEGATIVE_INDEX = 1820;
    public static final int SCALAR_INDEX = 1850;
    public static final int SCALAR_WITH_INDEX = 1851;

    public static final int DUPLICATE_REGISTRATION = 2000;
    public static final int ILLEGAL_REGISTRATION = 2010;

    public static final int DEFAULT_VALUE_OUT_OF_RANGE = 3000;
    public static final int DEFAULT_VALUE_SIZE_OUT_OF_RANGE = 3001;
    public static final int DEFAULT_VALUE_INVALID = 3002;
    public static final int DEFAULT_VALUE_ILLEGAL = 3003;

    public static final int INVALID_SYNTAX_REFINEMENT = 4000;
    public static final int INVALID_RANGE = 4010;
    public static final int DISPLAYHINT_NOT_ALLOWED = 4100;
    public static final int DISPLAYHINT_WRONG_TYPE = 4101;

    public static final int NOT_IN_GROUP = 5000;
    public static final int NOACCESS_IN_GROUP = 5100;

    // PIB specific errors
    public static final int INVALID_PIB_TAG = 6001;
    public static final int INVALID_PIB_REFERENCE = 6002;
    public static final int MISSING_PIB_TAG = 6003;
    public static final int MISSING_PIB_REFERENCE = 6004;
    public static final int UNIQUENESS_CONTAINS_PIB_INDEX = 6005;
    public static final int UNIQUENESS_CONTAINS_DUPLICATE_ATTRIBUTE = 6006;

    public static final int INSTALL_ERRORS_NUMBER_OUT_OF_RANGE = 6007;

    /**
     * This PIB check uses 1815 from the table range rather than a value from the 6000 PIB block.
     */
    public static final int PIB_INDEX_NOT_INSTANCEID = 1815;

    /**
     * Every constructor that takes an error type sets typedException to true. The no-argument and
     * message-only constructors leave it false, with errorType left as UNKNOWN.
     */
    public boolean typedException = false;
    public int errorType = UNKNOWN;
    public FileError fileError = null;

    /**
     * Related objects are attached only by the constructors that take a Vector; otherwise this
     * stays null.
     */
    public Vector objects = null;

    private String shortMessage;
    private SMIRepository smiRepository;
    private List<SMIParseException> errorList = null;

    public SMIParseException() {}

    /**
     * Creates a new instance of <code>SMIParseException</code> with the
     * specified detail message.
     */
    public SMIParseException(String message) {
        super(message);
    }

    public SMIParseException(String message, int errType) {
        super(message);
        typedException = true;
        errorType = errType;
    }

    public SMIParseException(String message, int errType, Vector objects) {
        super(message);
        typedException = true;
        errorType = errType;
        this.objects = objects;
    }

    /**
     * The only constructor that sets shortMessage. With every other constructor, getShortMessage
     * falls back to the full message.
     */
    public SMIParseException(String message, String shortMessage,
                             int errType, FileError err) {
        super(message);
        this.shortMessage = shortMessage;
        typedException = true;
        errorType = errType;
        this.fileError = err;
    }

    /**
     * Calls super() with no message, so getMessage and getShortMessage return null for this error.
     */
    public SMIParseException(FileError ex, int errType) {
        super();
        typedException = true;
        errorType = errType;
        this.fileError = ex;
    }

    public SMIParseException(FileError ex, int errType, Vector objects) {
        super();
        typedException = true;
        errorType = errType;
        this.fileError = ex;
        this.objects = objects;
    }

    public List<SMIParseException> getErrorList() {
        return errorList;
    }

    public void setErrorList(List<SMIParseException> errorList) {
        this.errorList = errorList;
    }

    public void setSmiRepository(SMIRepository smiRepository) {
        this.smiRepository = smiRepository;
    }

    /**
     * Returns true when the error was added and false when an equal one is already listed. The
     * duplicate test applies ex's own equals to each listed element before any wrapping. A
     * FileError that is not a SMIParseException is wrapped in a new SMIParseException with the
     * same message, error type and location. Its short message comes from ParseException when it
     * is one, and is the plain message otherwise. Any other exception is added as it is.
     */
    public static boolean addUniqueException(List errors, Exception ex) {
        if (!errors.contains(ex)) {
            if (ex instanceof SMIParseException) {
                errors.add(ex);
            }
            else if (ex instanceof FileError) {
                FileError err = (FileError)ex;
                String message = ex.getMessage();
                errors.add(new SMIParseException(
                        message,
                        (ex instanceof ParseException) ?
                                ((ParseException)ex).getShortMessage() : message,
                        err.getErrorType(),
                        err)
                );
            }
            else {
                errors.add(ex);
            }
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Two errors are equal when their types match and either this error's FileError equals the
     * other's non-null FileError, or both lack a FileError and their messages are equal.
     */
    public boolean equals(Object obj) {
        if (obj instanceof SMIParseException) {
            SMIParseException pex = (SMIParseException)obj;
            return pex.errorType == this.errorType &&
                    ((pex.fileError != null && pex.fileError.equals(this.fileError)) ||
                    (pex.fileError == null && this.fileError == null && pex.getMessage().equals(this.getMessage())));
        }
        else {
            return false;
        }
    }

    /**
     * The identity checks stop an error that is its own fileError, or that appears in its own
     * errorList, from recursing forever. Nested errors in the list are freed through their own
     * recursive call.
     */
    public void freeUnusedTokens() {
        if (fileError != null && fileError != this) {
            fileError.freeUnusedTokens();
        }
        if (errorList != null) {
            Iterator it = errorList.iterator();
            while (it.hasNext()) {
                Object fe = it.next();
                if (fe == this) continue;
                if (fe instanceof FileError) {
                    ((FileError)fe).freeUnusedTokens();
                }
                else if (fe instanceof SMIParseException) {
                    ((SMIParseException)fe).freeUnusedTokens();
                }
            }
        }
    }

    /**
     * Location data exists only when a FileError is attached.
     */
    public boolean hasLocationInfo() {
        return (this.fileError != null);
    }

    public String getShortMessage() {
        if (shortMessage != null ) {
            return shortMessage;
        }
        else {
            return super.getMessage();
        }
    }

    public SMIRepository getSmiRepository() {
        return smiRepository;
    }
}
