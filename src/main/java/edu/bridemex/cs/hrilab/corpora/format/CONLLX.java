/*
 * Holds one token row of a CoNLL-X dependency file as ten string columns in a list, indexed by the
 * static column constants. Rows come from one of two factories: fromLine parses a
 * whitespace-separated line that must have exactly ten tokens, and fromNode takes five values and
 * fills the other columns with "_". Both constructors are private, so these factories are the only
 * way to build a row. getField reads a column by its upper-case name, and toString writes the row
 * back with tabs between columns.
 */
package edu.bridemex.cs.hrilab.corpora.format;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class CONLLX extends Format {
	/**
	 * Entries are kept in column order, so position i always holds the column whose constant
	 * equals i; both constructors add exactly ten entries.
	 */
	List<String> fields = new ArrayList<String>();
	/**
	 * Column indices into fields, assigned in the static block below; LENGTH is the column count,
	 * not a column. They are not final, so reassigning one would shift every lookup in this class.
	 */
	static int ID,
        FORM,
        LEMMA,
        CPOSTAG,
        POSTAG,
        FEATS,
        HEAD,
        DEPREL,
        PHEAD,
        PDEPREL,
        LENGTH;

    static {
        ID = 0;
        FORM = 1;
        LEMMA = 2;
        CPOSTAG = 3;
        POSTAG = 4;
        FEATS = 5;
        HEAD = 6;
        DEPREL = 7;
        PHEAD = 8;
        PDEPREL = 9;
        LENGTH = 10;

    }

    /**
     * Adds the ten values in the same order as the column constants, which getField and toString
     * rely on.
     */
    private CONLLX(String id,
                   String form,
                   String lemma,
                   String cpostag,
                   String postag,
                   String feats,
                   String head,
                   String deprel,
                   String phead,
                   String pdeprel){
	    fields.add(id);
	    fields.add(form);
	    fields.add(lemma);
	    fields.add(cpostag);
	    fields.add(postag);
	    fields.add(feats);
	    fields.add(head);
	    fields.add(deprel);
	    fields.add(phead);
	    fields.add(pdeprel);
    }

    /**
     * Fills LEMMA, POSTAG, FEATS, PHEAD and PDEPREL with "_"; for example
     * ("3","dog","NN","2","SBJ") becomes the columns 3 dog _ NN _ _ 2 SBJ _ _.
     */
    private CONLLX(String id,
                   String form,
                   String cpostag,
                   String head,
                   String deprel){
        fields.add(id);
        fields.add(form);
        fields.add("_");
        fields.add(cpostag);
        fields.add("_");
        fields.add("_");
        fields.add(head);
        fields.add(deprel);
        fields.add("_");
        fields.add("_");
    }

    public static CONLLX fromNode(String id,
                                       String form,
                                       String cpostag,
                                       String head,
                                       String deprel){
        return new CONLLX(id, form, cpostag, head, deprel);
    }

    public static CONLLX fromLine(String line) throws EmptyFieldException, NotEnoughFieldsException, TooManyFieldsException{
        // The default delimiters are space, tab, newline, carriage return and form feed, and runs
        // of them collapse, so a column value that contains a space splits into two tokens and
        // changes the count.
        StringTokenizer st = new StringTokenizer(line);
        int counter = 0;
        List<String> fields = new ArrayList<String>();

        while ( st.hasMoreTokens() ) {
            String s = st.nextToken();

            if(s.length() == 0) {
                throw new EmptyFieldException();
            }

            fields.add(s);

            counter = counter+1;
        }

        // The count must equal LENGTH exactly: nine tokens throws NotEnoughFieldsException, eleven
        // throws TooManyFieldsException, and a blank line gives zero and also counts as not
        // enough.
        if ( counter < CONLLX.LENGTH ) {
            throw new NotEnoughFieldsException();
        } else if ( counter > CONLLX.LENGTH ) {
            throw new TooManyFieldsException();
        } else {
            return new CONLLX(fields.get(CONLLX.ID),
                    fields.get(CONLLX.FORM),
                    fields.get(CONLLX.LEMMA),
                    fields.get(CONLLX.CPOSTAG),
                    fields.get(CONLLX.POSTAG),
                    fields.get(CONLLX.FEATS),
                    fields.get(CONLLX.HEAD),
                    fields.get(CONLLX.DEPREL),
                    fields.get(CONLLX.PHEAD),
                    fields.get(CONLLX.PDEPREL) );
        }

    }

    /**
     * Names are matched case-sensitively, so "form" throws UnknownFieldNameException while "FORM"
     * returns column 1.
     */
    public String getField(String field) throws UnknownFieldNameException {
        if (field.equals("ID")) {
            return fields.get(CONLLX.ID);
        } else if (field.equals("FORM")) {
            return fields.get(CONLLX.FORM);
        } else if (field.equals("LEMMA")) {
            return fields.get(CONLLX.LEMMA);
        } else if (field.equals("CPOSTAG")) {
            return fields.get(CONLLX.CPOSTAG);
        } else if (field.equals("POSTAG")) {
            return fields.get(CONLLX.POSTAG);
        } else if (field.equals("FEATS")) {
            return fields.get(CONLLX.FEATS);
        } else if (field.equals("HEAD")) {
            return fields.get(CONLLX.HEAD);
        } else if (field.equals("DEPREL")) {
            return fields.get(CONLLX.DEPREL);
        } else if (field.equals("PHEAD")) {
            return fields.get(CONLLX.PHEAD);
        } else if (field.equals("PDEPREL")) {
            return fields.get(CONLLX.PDEPREL);
        } else {
            throw new UnknownFieldNameException();
        }
    }

    /**
     * Every column is followed by a tab, including the last, so the line ends in a tab; fromLine
     * ignores that trailing delimiter when it reads the line back.
     */
    public String toString(){
        StringBuilder line = new StringBuilder();
        line.append( fields.get(CONLLX.ID) ).append("\t");
        line.append( fields.get(CONLLX.FORM) ).append("\t");
        line.append( fields.get(CONLLX.LEMMA) ).append("\t");
        line.append( fields.get(CONLLX.CPOSTAG) ).append("\t");
        line.append( fields.get(CONLLX.POSTAG) ).append("\t");
        line.append( fields.get(CONLLX.FEATS) ).append("\t");
        line.append( fields.get(CONLLX.HEAD) ).append("\t");
        line.append( fields.get(CONLLX.DEPREL) ).append("\t");
        line.append( fields.get(CONLLX.PHEAD) ).append("\t");
        line.append( fields.get(CONLLX.PDEPREL) ).append("\t");

        return line.toString();
    }

}
