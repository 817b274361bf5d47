/*
 * Checked exception thrown when a parsed line has more tokens than the format allows.
 */
package edu.bridemex.cs.hrilab.corpora.format;

public class TooManyFieldsException extends Exception{
    public TooManyFieldsException(){
        super("Has too many fields.");
    }
}
