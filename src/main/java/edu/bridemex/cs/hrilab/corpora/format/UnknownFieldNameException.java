/*
 * Checked exception from getField when the requested column name matches none it knows.
 */
package edu.bridemex.cs.hrilab.corpora.format;

public class UnknownFieldNameException extends Exception {
    public UnknownFieldNameException() {
        super("Unknown field name.");
    }
}
