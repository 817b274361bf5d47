/*
 * Checked exception that a line parser throws when it reads a zero-length token.
 */
package edu.bridemex.cs.hrilab.corpora.format;

public class EmptyFieldException extends Exception {
    public EmptyFieldException() {
        super("Empty field found.");
    }
}
