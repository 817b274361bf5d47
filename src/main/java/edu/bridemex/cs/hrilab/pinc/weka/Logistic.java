/*
 * Selects Weka's Logistic classifier; the arguments are never filtered, so it uses the default
 * options.
 */
package edu.bridemex.cs.hrilab.pinc.weka;

import weka.classifiers.Classifier;

public class Logistic extends Algorithm {
	
	public String toString() {
		return "Logistic";
	}
	
	public Logistic(String args[]) {
		super(args);
	}
	
	public Logistic() { }
	
	public Classifier getClassifier() {
		return new weka.classifiers.functions.Logistic();
	}
}
