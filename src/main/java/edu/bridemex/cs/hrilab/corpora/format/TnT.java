/*
 * Holds one token-and-tag line as a two-entry list, built only through fromLine, which splits on
 * whitespace and requires exactly two tokens. getField reads a column by the name TOKEN or TAG,
 * and toString writes the pair back separated by a tab.
 */
package edu.bridemex.cs.hrilab.corpora.format;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class TnT extends Format {
    List<String> fields = new ArrayList<String>();
    static int TOKEN, TAG, LENGTH;

    static {
        TOKEN = 0;
        TAG = 1;
        LENGTH = 2;
    }

    private TnT(String token, String tag) {
        fields.add(token);
        fields.add(tag);
    }

    public static TnT fromLine(String line) throws EmptyFieldException, NotEnoughFieldsException, TooManyFieldsException {
        StringTokenizer st = new StringTokenizer(line);
        int counter = 0;
        List<String> fields = new ArrayList<String>();

        while(st.hasMoreTokens()) {
            String s = st.nextToken();

            if (s.length() == 0) {
                throw new EmptyFieldException();
            }

            fields.add(s);
            counter = counter+1;
        }

        // For example "dog NN" gives a pair, "dog" alone throws NotEnoughFieldsException, and "New
        // York NNP" has three tokens and throws TooManyFieldsException.
        if (counter < TnT.LENGTH) {
            throw new NotEnoughFieldsException();
        } else if (counter > TnT.LENGTH) {
            throw new TooManyFieldsException();
        } else {
            return new TnT(fields.get(TnT.TOKEN),
                           fields.get(TnT.TAG));
        }
    }

    /**
     * Only the exact upper-case names are accepted; any other name throws
     * UnknownFieldNameException.
     */
    public String getField(String field) throws UnknownFieldNameException {
        if (field.equals("TOKEN")) {
            return fields.get(TnT.TOKEN);
        } else if (field.equals("TAG")) {
            return fields.get(TnT.TAG);
        } else {
            throw new UnknownFieldNameException();
        }
    }

    public String toString() {
        return fields.get(TnT.TOKEN) + "\t" + fields.get(TnT.TAG);
    }

}
