/*
 * Wraps Weka's J48 tree. The String[] constructor keeps only the J48 flags and valued options from
 * the arguments, and getClassifier passes the result to a new Weka J48.
 */
package edu.bridemex.cs.hrilab.pinc.weka;

import java.util.ArrayList;

import weka.classifiers.Classifier;

public class J48 extends Algorithm {

	public String toString() {
		return "J48";
	}
	
	public J48(String args[]) {
		super(args);
	}
	
	public J48() { }
	
	public Classifier getClassifier() {
		Classifier classifier = new weka.classifiers.trees.J48();
		try {
			classifier.setOptions(validArguments);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classifier;	
	}
	
	public void getValidArguments(String[] args) {
		String[] booleanArguments = {"-U","-S","-R","-L","-B","-A"};
		String[] nonBooleanArguments = {"-C","-N","-Q","-M"};
		ArrayList<String> newArgs = new ArrayList<String>();
		int i;
		outer:
		for (i = 0; i < args.length; i++) {
			for (String arg:booleanArguments) {
				if (args[i].equals(arg)){
					newArgs.add(args[i]);
					continue outer;
				}
			}
			for (String arg:nonBooleanArguments) {
				if (args[i].equals(arg)){
					newArgs.add(args[i]);
					// The valued options consume the following argument, so {"-C","0.25","-foo"}
					// yields {"-C","0.25"}, and anything not listed is dropped.
					i++;
					newArgs.add(args[i]);
					continue outer;
				}
			}
		}
		validArguments = newArgs.toArray(new String[0]);
	}
}
