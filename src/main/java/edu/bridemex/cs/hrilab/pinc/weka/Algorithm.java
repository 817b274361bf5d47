package edu.bridemex.cs.hrilab.pinc.weka;

import weka.classifiers.Classifier;

/**
 * Parent class for all learning algorithms Child algorithms overwrite methods
 * in particular build and call the relevant constructor for the Classifier via
 * its toString() method.
 */
public class Algorithm {
		
	/**
	 * This runs during construction, so it holds the subclass's overridden name, e.g. "J48" for a
	 * J48 instance.
	 */
	public String algorithm = toString();
	String[] validArguments;
	
	public Algorithm(String[] args) {
		getValidArguments(args);

	}
	
	/**
	 * args.getClass() is String[].class, so this picks the subclass's (String[]) constructor and
	 * passes the array as its one argument.
	 */
	public static Algorithm fromString(String algorithmString, String[] args) {
		return fromParameters(algorithmString,args.getClass(),args);
	}
	
	public static Algorithm fromString(String algorithmString) {
		return fromParameters(algorithmString,null,null);
	}

	/**
	 * The class must live in this package under exactly algorithmString, e.g. "IBk". Any lookup or
	 * construction failure is printed and null is returned.
	 */
	public static Algorithm fromParameters(String algorithmString, Class constructorParamType, Object args) {
		String algorithmPackage = "edu.bridemex.cs.hrilab.pinc.weka.";
	    String algorithmClassName = algorithmPackage + algorithmString;
	    try {
			Class algorithmClass = Class.forName(algorithmClassName);
			Algorithm algorithm = (Algorithm) (constructorParamType == null ? algorithmClass.getConstructor().newInstance()
					: algorithmClass.getConstructor(constructorParamType).newInstance(args));
			return algorithm;
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Could not create classifier "+algorithmClassName+". Returning null.");
			return null;
		}
	}
	/**
	 * Collects the arguments valid for the current algorithm
	 * @param args
	 */
	public void getValidArguments(String args[]) {
	}
	
	public Algorithm() { }
	
	/**
	 * Returns the name of this classifier
	 */
	@Override
	public String toString() {
		return "";
	}

	/**
	 * Returns the relevant Weka classifier
	 * @return
	 */
	public Classifier getClassifier() {
		System.err.println("Classifier type not set. Returning null.");
		return null;
	}
}
