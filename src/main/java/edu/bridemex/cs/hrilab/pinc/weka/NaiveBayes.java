/*
 * Wraps Weka's NaiveBayes. The String[] constructor keeps only the -K and -D arguments, and
 * getClassifier passes them to a new Weka NaiveBayes.
 */
package edu.bridemex.cs.hrilab.pinc.weka;

import java.util.ArrayList;

import weka.classifiers.Classifier;

public class NaiveBayes extends Algorithm {

	public String toString() {
		return "NaiveBayes";
	}
	
	public NaiveBayes(String args[]) {
		super(args);
	}
	
	public NaiveBayes() { }
	
	public Classifier getClassifier() {
		Classifier classifier = new weka.classifiers.bayes.NaiveBayes();
		try {
			classifier.setOptions(validArguments);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classifier;
	}
	
	public void getValidArguments(String[] args) {
		String[] booleanArguments = {"-K","-D"};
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
		}
		validArguments = newArgs.toArray(new String[0]);
	}
	
}
