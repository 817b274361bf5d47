package edu.bridemex.cs.hrilab.pinc.weka;

import java.util.ArrayList;

/*
 * Specialized ArrayList data structure for keeping track of nominal features.
 * All possible values of a nominal feature are kept track of in a single
 * instance of FeatureList.
 */

public class FeatureList {
	/**
	 * Holds one list per feature. Each list keeps distinct values in the order first added.
	 */
	private ArrayList<ArrayList<String>> contents = null;
	int numberFeatures;
	private ArrayList<String> featureNames = null;
	
	// Constructor, initializes the object with the number of features
	public FeatureList(int numberFeatures) {
		this.numberFeatures = numberFeatures;
		this.contents = new ArrayList<ArrayList<String>>();
		for (int i = 0; i < this.numberFeatures; i++) {
			this.contents.add(i, new ArrayList<String>());
		}
	}
	
	// Adds an item to the feature list 
	public void add(int feature, String item) {
		// Duplicate values are ignored. feature must be in 0..numberFeatures-1.
		Boolean includes = false;
		for (String i : contents.get(feature)) {
			if (item.equals(i)) {
				includes = true;
			}
		}
		if (includes == false) {
			contents.get(feature).add(item);
		}
	}
	
	// Adds a feature name to the object (optional)
	public void addFeatureName(String featureName) {
		if ( featureNames == null ) { featureNames = new ArrayList<String>(); }
		featureNames.add(featureName);
	}
	
	// Sets the feature names according to the provided ArrayList
	public void setFeatureNames(ArrayList<String> featureNames) {
		// Stores the given list itself, so later changes to it show up here.
		this.featureNames = featureNames;
	}
	
	// Returns the feature names
	public ArrayList<String> getFeatureNames() {
		return featureNames;
	}
	
	// Returns a list of feature values separated by spaces
	public ArrayList<String> toStrings() {
		return toStrings(" ");
	}
	
	// Returns a list of strings corresponding to the feature values
	public ArrayList<String> toStrings(String string) {
		ArrayList<String> featureValues = new ArrayList<String>();
		for (int feature = 0; feature < numberFeatures; feature++) {
			featureValues.add("");
			for (int feat = 0; feat < contents.get(feature).size(); feat++) {
				featureValues.set(feature, featureValues.get(feature) + 
						"\"" + contents.get(feature).get(feat) + "\"");
				if (feat < contents.get(feature).size() - 1) {
					featureValues.set(feature, 
								featureValues.get(feature) + string);
				}
			}
		}
		return featureValues;
	}
}
