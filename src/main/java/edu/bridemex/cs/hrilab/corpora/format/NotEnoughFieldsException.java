/*
 * Checked exception thrown when a parsed line has fewer tokens than the format needs.
 */
package edu.bridemex.cs.hrilab.corpora.format;

public class NotEnoughFieldsException extends Exception {
    public NotEnoughFieldsException(){
        super("Not enough fields in CONNL-X line.");
    }
}
