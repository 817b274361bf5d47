/*
 * Makes LibSVM selectable by name, but getClassifier prints an error and returns null instead of a
 * classifier.
 */
package edu.bridemex.cs.hrilab.pinc.weka;

import weka.classifiers.Classifier;

public class LibSVM extends Algorithm {
	
	public String toString() {
		return "LibSVM";
	}
	
	public LibSVM(String args[]) {
		super(args);
	}
	
	public LibSVM() { }
	
	public Classifier getClassifier() {
		System.err.println("New weka jar does not support LibSVM.");
		return null;
	}
}
