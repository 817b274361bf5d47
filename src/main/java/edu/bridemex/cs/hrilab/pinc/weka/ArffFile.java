/*
 * Collects nominal instances and the values seen for each feature, then writes them out as a Weka
 * ARFF text file. Word lists pass through arrayToString, which quotes each word and records it in
 * the FeatureList under its position. Plain strings given to addInstance are stored as they are
 * and are not recorded. write() emits one @attribute line per feature, listing its recorded
 * values, and then the @data rows. Call setNumFeats before any addFeature, because it replaces the
 * FeatureList and drops the recorded values and names.
 */
package edu.bridemex.cs.hrilab.pinc.weka;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Functions for writing .arff files. 
 */

public class ArffFile {
	int numFeats;
	ArrayList<String> instances;
	FeatureList nominals;
	public String filename;
	
	public void setFeatureNames(ArrayList<String> featureNames) {
		if ( nominals == null ) { nominals = new FeatureList(numFeats); }
		nominals.setFeatureNames(featureNames);
	}
	
	// constructor
	public ArffFile(String filename) {
		this.filename = filename;
		instances = new ArrayList<String>();
		setNumFeats(0);
	}
	
	// constructor with number of features
	public ArffFile(String filename, int numFeats) {
		this.filename = filename;
		instances = new ArrayList<String>();
		setNumFeats(numFeats);
	}
	
	// sets the number of features
	public void setNumFeats(int numFeats) {
		this.numFeats = numFeats;
		nominals = new FeatureList(numFeats);
	}
	
	// Adds a feature to the arff file 
	public void addFeature(int featureIndex, String feature) {
		// An index at or past numFeats is reported and dropped, so extra words in a long word list
		// still appear in the instance string but get no attribute value.
		if (featureIndex < numFeats) {
			nominals.add(featureIndex, feature);
		} else {
			System.err.println("Attempted to add a feature (" + featureIndex + 
					") that does not exist.");
		}
	}
	
	// Adds an instance to the arff file 
	public void addInstance(ArrayList<String> newInstance) {
		String instance = ArffFile.arrayToString(newInstance, this);
		instances.add(instance);
	}
	public void addInstance(String newInstance) {
		instances.add(newInstance);
	}
	
	// Writes the arff file
	public void write() {
		BufferedWriter out = null;
		String line = "";
		
		if (filename != null && !filename.equals("")) {
			try {
			    out = new BufferedWriter(new FileWriter(filename));
			} catch (IOException e) {
			    System.err.println("Output file could not be created.");
			}
		}
		// This check covers both a null or empty filename and a FileWriter failure, and nothing is
		// written in either case.
		if (out == null) {
			System.err.println("No arff file written.");
			return;
		}
		
		// Writes data
		try {
			line = "@relation parse";
			out.write(line, 0, line.length());
			out.newLine();
			ArrayList<String> nominalStrings = nominals.toStrings(",");
			ArrayList<String> featureNames = nominals.getFeatureNames();
			for (int feat = 0; feat < numFeats; feat++) {
				String featureName = Integer.toString(feat);
				// A feature with no supplied name falls back to its index, so feature 2 becomes
				// "@attribute 2 {...}".
				if ( featureNames != null && feat < featureNames.size() ) {
					featureName = featureNames.get(feat);
				}
				line = "@attribute " + featureName + " {" + nominalStrings.get(feat) + "}";
				out.write(line, 0, line.length());
				out.newLine();
			}
			line = "@data";
			out.write(line, 0, line.length());
			out.newLine();
			for (int inst = 0; inst < instances.size(); inst++) {
				// Spaces become commas, so "a b c" becomes the row a,b,c.
				line = instances.get(inst).replaceAll(" ", ","); 
				out.write(line, 0, line.length());
				out.newLine();
			}
		} catch(IOException e) {
		    System.err.println("Line could not be written");
		}
		try {
			out.close();
		}catch(IOException e) {
		    System.err.println("File could not be written");
		}
	}
	
	// Adds a single word to an arff file string
	public static String addFeature(ArffFile arffFile, String word, int index, String arff) {
		
		String prependedComma = "";
		
		arffFile.addFeature(index, word);
		// The comma goes only between words: ["go","left"] builds "go" and then "go","left".
		if (arff.length()>0) { prependedComma = ","; }
		return arff + prependedComma + "\"" + word + "\"";
	}
	
	// Converts an array list into an arff instance string
	public static String arrayToString(ArrayList<String> words, ArffFile arffFile) {	
		String arff = "";
		for (int i = 0; i < words.size(); i++) {
			arff = addFeature(arffFile, words.get(i), i, arff);
		}
		return arff;
	}
}
