/*
 * Base for line formats; subclasses give field lookup by name and hide this static fromLine, which
 * returns null.
 */
package edu.bridemex.cs.hrilab.corpora.format;

public abstract class Format {
	public abstract String getField(String fieldname) throws UnknownFieldNameException;
	public static Format fromLine(String line) throws EmptyFieldException, NotEnoughFieldsException, TooManyFieldsException{
		return null;
	}
}
