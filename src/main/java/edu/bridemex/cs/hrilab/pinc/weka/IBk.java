/*
 * Wraps Weka's IBk classifier. The String[] constructor filters the command-line arguments down to
 * the options IBk accepts, and getClassifier applies them to a new Weka IBk.
 */
package edu.bridemex.cs.hrilab.pinc.weka;

import java.util.ArrayList;

import weka.classifiers.Classifier;

public class IBk extends Algorithm {

	public String toString() {
		return "IBk";
	}
	
	public IBk(String args[]) {
		super(args);
	}
	
	public IBk() { }
	
	public Classifier getClassifier() {
		Classifier classifier = new weka.classifiers.lazy.IBk();
		try {
			classifier.setOptions(validArguments);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classifier;	
	}
	
	public void getValidArguments(String[] args) {
		String[] booleanArguments = {"-N","-S","-X","-F","-D"};
		String[] nonBooleanArguments = {"-K","-W"};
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
					// -K and -W take the next argument as their value, so {"-x","-K","3"} yields
					// {"-K","3"}, and arguments not listed are skipped.
					i++;
					newArgs.add(args[i]);
					continue outer;
				}
			}
		}
		validArguments = newArgs.toArray(new String[0]);
	}
}
