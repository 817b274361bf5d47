/*
 * Reads tab-separated token rows one sentence at a time through a FileIO built from the first two
 * command-line arguments. It turns every dependency pair on each row into a Rule of dependent tag,
 * head tag and label. Once input ends, it writes all the rules through the same FileIO object.
 * Rows are buffered in allLines so that a head position can be looked up against the whole
 * sentence.
 */
package edu.bridemex.cs.hrilab.pinc;

import edu.bridemex.cs.hrilab.util.fileio.FileIO;

import java.util.ArrayList;
import java.util.Iterator;

public class GrammarExtractor {
	public static void main(String args[]) {
		FileIO infile = new FileIO(args[0],args[1]);
		ArrayList<Rule> rules = new ArrayList<Rule>();

		ArrayList sentence = infile.readArrayList("\t");
		ArrayList line = null;
		ArrayList< ArrayList > allLines = new ArrayList<ArrayList>();  
		while (sentence != null || !allLines.isEmpty()) {
			// A row with more than three fields is a token row. A shorter row, or the end of the
			// file, ends the sentence, and the buffered rows are turned into rules.
			if (sentence != null && sentence.size() > 3) {
				allLines.add(sentence);
			} else {
				for (int i = 0; i < allLines.size(); i++) {
					line = allLines.get(i);
					String sID = (String)line.get(0);
					String lemma = (String)line.get(1);
					String tag = (String)line.get(2);
					// Fields from index 3 onward come in (head position, label) pairs. For
					// example, the row "1 dog NN 2 SBJ" gives one pair, head 2 with label SBJ, and
					// the head tag is then the tag of the sentence's second row.
					for (int j = 3; j < line.size() - 1; j += 2) {
						int headPos = Integer.parseInt((String)line.get(j));
						String label = (String)line.get(j + 1);
						String head = "";
						// Head position 0 marks the root and produces no rule.
						if (headPos != 0) {
							if (allLines.size() > headPos - 1) {
								try {
									head = (String)allLines.get(headPos - 1).get(2);
								} catch (IndexOutOfBoundsException e) {
									System.err.println("Index out of bounds at " 
											+ sID + " " + lemma + " " + line);
								}

								rules.add(new Rule(tag, head, label));
							} else {
								System.out.println("Out of bounds at " + line);
							}
						}
					}
				}
				allLines.clear();
			}

			sentence = infile.readArrayList("\t");
		}

		Iterator<Rule> iterator = rules.iterator();
		while (iterator.hasNext()) {
			infile.writeString(iterator.next().toString());
		}

		infile.close();
	}
}
