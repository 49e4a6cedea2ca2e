package com.taldatec.smiparser;

import java.util.List;

public interface Parser {
    /**
     * Parses the input and produces the SMIRepository.
     *
     * @param in the input to be parsed
     * @return The SMIRepository
     * @throws com.taldatec.smiparser.ParseException
     */
    public SMIRepository Input(String in) throws ParseException;

    /**
     * Gets the list of errors found during parsing.
     *
     * @return A List of errors.
     */
    public List getErrors();

    public void setMaxErrors(int maxErr);

    public void setLenient(int lenient);
}
