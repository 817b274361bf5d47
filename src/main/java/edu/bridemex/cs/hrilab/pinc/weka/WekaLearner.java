package edu.bridemex.cs.hrilab.pinc.weka;

import edu.bridemex.cs.hrilab.pinc.options.Option;
import edu.bridemex.cs.hrilab.pinc.options.OptionSet;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Enumeration;

import weka.classifiers.Classifier;
import weka.core.Attribute;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.converters.ConverterUtils;

/**
 * Implements a Weka learner algorithm with built-in serialization
 */

public class WekaLearner {
	/**
	 * name prefixes this learner's command-line flags and is the owner key for its entry in the
	 * OptionSet.
	 */
	String name = "";
	private OptionSet options;
	/**
	 * J48 is used unless handleArgs sees a -<name>algorithm flag.
	 */
	private Algorithm algorithm = new J48();
	private Classifier tree;
	private Instances instances;
	private boolean serialized = false;
	/**
	 * Order matches the class attribute's values, so a class index from the classifier maps
	 * directly to a label.
	 */
	ArrayList<String> classValues = new ArrayList<String>();
	
	/**
	 * Initialize the options for the WekaLearner
	 * 
	 * @return OptionsSet of this classifier
	 */
	public OptionSet initializeOptions() {
		// options must be non-null. The name-only constructor leaves it null.
		options.add(new Option("classifier", name));
		return options;
	}
	
	public OptionSet initializeOptions(OptionSet options) {
		this.options = options;
		options.add(new Option("classifier", name));
		return options;
	}
	
	/**
	 * Initializes the classifier tree and loads the model for said tree
	 * 
	 * @param name is the name of our classifier
	 * @param args are the arguments we want to set for it
	 */
	public WekaLearner(String name, OptionSet options, String args[]) {	
		this.name = name;		
		this.options = options;
		initializeOptions();
		handleArgs(args);
		initialize(args);
	}

	/**
	 * Initializes the options for this classifier
	 * 
	 * @param newName is the name of our options variable
	 * @param options is the OptionSet to store our options in
	 */
	public WekaLearner(String newName, OptionSet options) {	
		this.name = newName;		
		this.options = options;
		initializeOptions();
	}

	/**
	 * Creates a learner with the given name only
	 * 
	 * @param newName is the name of our classifier
	 */
	public WekaLearner(String newName) {	
		this.name = newName;
	}

	/**
	 * Returns the number of features in this classifier (the number of attributes
	 * in the training data set).
	 * 
	 * @return the number of attributes in each training instance
	 */
	public int getNumberOfFeatures() {
		// Returns 0 before data is loaded.
		return ((instances != null) ? instances.numAttributes() : 0);
	}
	
	/**
	 * Sets the class index
	 * 
	 * @param classIndex is the class index number
	 */
	public void setClassIndex(int classIndex) {
		instances.setClassIndex(classIndex);
	}

	/**
	 * Gets the class index
	 * 
	 * @return class index number
	 */
	public int getClassIndex() {
		return instances.classIndex();
	}
	

	/**
	 * Deletes an attribute from the training data for the newly requested
	 * model.
	 * @return
	 * @throws Exception 
	 */
	public WekaLearner deleteAttributeAt(String newName, int i) throws Exception {
		WekaLearner wekaLearner = null;
		if (i < instances.numAttributes()) {
			Instances instances = new Instances(this.instances);
			instances.setClassIndex(i - 1);
			instances.deleteAttributeAt(i);
			Classifier tree = algorithm.getClassifier();
			tree.buildClassifier(instances);
			wekaLearner = new WekaLearner(newName,options);
			wekaLearner.setInstances(instances);
			wekaLearner.setClassifier(tree);
			wekaLearner.setClassValues();
		} else {
			System.out.println("Attribute not valid.");
		}
		return wekaLearner;
	}
	
	private void setInstances(Instances instances) {
		this.instances = instances;
	}
	
	private void setClassifier(Classifier tree) {
		this.tree = tree;
	}

	private void setClassValues() {
		this.classValues = setClassValues(instances);
	}
	
	/**
	 * Fills in the options field based on input arguments
	 * 
	 * @param args
	 */
	public void handleArgs(String args[]) {
		if (args != null) {
			for (int k = 0; k < args.length; k++) {
				if (args[k] != null) {
					if (k + 1 == args.length && (args[k].equalsIgnoreCase("-" + name + "algorithm")
							|| args[k].equalsIgnoreCase("-" + name + "classifier"))) {
						System.err.println("No value given after " + args[k] + ".");
					} else if (args[k].equalsIgnoreCase("-" + name + "algorithm")) {
						k++;
						// The whole array is passed so the algorithm can pick out its own options.
						// An unknown name yields null.
						algorithm = Algorithm.fromString(args[k], args);
					} else if (args[k].equalsIgnoreCase("-" + name + "classifier")) {
						// Both tokens are blanked so the file path no longer appears in args for
						// anything that reads the array afterwards.
						args[k] = "";
						k++;
						options.set("classifier",name,args[k]);
						args[k] = "";
					} else if (args[k].equals("-debug")) {
						// The value after -debug is skipped so it is not read as a flag.
						k++;
					} else if (args[k].equalsIgnoreCase("-serialized")) {
						serialized = true;
					}
				}
			}
		}
	}
	
	/**
	 * Collaing description of required input arguments and what they do to the command line
	 * 
	 * @return String with explanation of accepted command line options
	 */
	public static String printHelp() {
		StringBuilder sb = new StringBuilder();
		sb.append("*** WekaLearner help ***" + "\n");
		sb.append("  -classifier	<filename of classifier>" + "\n");
		sb.append("  -serialized	<use if the classifier is already serialized>\n");
		return sb.toString();
	}
	
	/**
	 * Loads a model of a classifier tree either as new training data instances
	 * or as a serialized classifier
	 * 
	 * @param args
	 */
	public void initialize(String args[]) {
		try {
			if (serialized) {
				loadSerializedModel();
			}  else {
				loadTrainingData(args);
			}
		} catch (Exception e) {
			System.err.println("Unable to load classifier " + options.get("classifier",name) + ".");
			e.printStackTrace();
		}
	}

	/**
	 * Loads new classifier tree
	 * 
	 * @param args
	 * @throws Exception
	 */
	public void loadTrainingData(String args[]) throws Exception {
		// The class is always taken to be the last attribute of the file.
		if (options.get("classifier", name) != null) {
			instances = null;
			try {
				instances = new ConverterUtils.DataSource(options.get("classifier", name)).getDataSet();
			} catch (Exception e) {
				throw new Exception("Training instances not read.", e);
			}
			if (instances == null) { throw new Exception("Training instances not read."); }
			instances.setClassIndex(instances.numAttributes() - 1);
			classValues = setClassValues(instances);
			tree = algorithm.getClassifier();
			tree.buildClassifier(instances);
		} else {
			System.err.println("No classifier file given.");
		}
	}
	
	/**
	 * Loads all classValues into a list
	 */
	public ArrayList<String> setClassValues(Instances i) {
		ArrayList<String> classValueList = new ArrayList<String>();
		Attribute classVal = i.classAttribute();
		Enumeration enu = classVal.enumerateValues();
		while (enu.hasMoreElements()) {
			Object element = enu.nextElement();
			classValueList.add(element.toString());
		}
		return classValueList;
	}
	
	/**
	 * Loads existing serialized model
	 * 
	 * @throws Exception
	 */
	public void loadSerializedModel() throws Exception {
		// The file holds the classifier followed by its training header, as Weka saves a model.
		if (!"".equals(options.get("classifier", name))) {
			try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(options.get("classifier", name)))) {
				tree = (Classifier) ois.readObject();
				instances = (Instances) ois.readObject();
				classValues = setClassValues(instances);
			}
		} else {
			System.err.println("No model file given.");
		}
	}

	/**
	 * Classifies a new parse using the already-trained classifier
	 * 
	 * @param ArrayList of tag features
	 * @return Label of classifier
	 */
	public Result classifyInstance(ArrayList<String> featureValues) {
		String classLabel = null;
		Double prob = null;
		Result result = null;
		try {
			// Has one slot per feature plus a final class slot, matching the class being the last
			// attribute. Weka throws IllegalArgumentException for a value outside an attribute's
			// nominal list, and such values are marked missing.
			Instance instance = new Instance(featureValues.size()+1);
			instance.setDataset(instances);
			// Feature values beyond the dataset's attribute count are ignored.
			for (int i = 0; i < instance.numAttributes() && i < featureValues.size(); i++) {
				try {
					instance.setValue(i, featureValues.get(i));
				} catch (IllegalArgumentException e) {
					instance.setMissing(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (instance != null && tree != null) {
				try {
					double classification = tree.classifyInstance(instance);
					// The predicted value is an index into the class values; its probability is
					// read from the distribution at the same index.
					classLabel = classValues.get((int) classification);
					prob = tree.distributionForInstance(instance)[(int) classification];
					result = new Result(classLabel, prob);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				System.err.println("I can't do that, Dave.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null if any step failed.
		return result;
	}
	
	/**
	 * Outputs all classifications in descending order
	 * 
	 * @param featureValues
	 * @return list of ranked classifications
	 */
	public ArrayList<Result> getLabelsInDescendingOrder(ArrayList<String> featureValues) {
		ArrayList<Result> labels = new ArrayList<Result>();
		try {
			Instance instance = new Instance(featureValues.size()+1);
			instance.setDataset(instances);
			// Unknown values are skipped, so the slot keeps the missing value a new Instance
			// starts with.
			for (int i = 0; i < featureValues.size(); i++) {
				try {
					instance.setValue(i, featureValues.get(i));
				} catch (IllegalArgumentException e) { }
			}
			if (instance != null && tree != null) {
				try {
					double[] classifications = tree.distributionForInstance(instance);
					// The top label comes first with ties joined, then each lower distinct
					// probability. Example: a 0.5, b 0.2, c 0.5, d 0.3 gives "a-c" 0.5, then d
					// 0.3, then b 0.2. Ties below the top keep only the first label.
					Result r = findAnyTies(getMaximum(classifications),classifications);
					labels.add(r);
					while (r != null) {
						r = getMaximumLessThan(classifications, r.probability);
						if (r != null) {
							labels.add(r);
						}
					}
				} catch (Exception e) {
					System.err.println("Problem classifying instance.");
				}
			} else {
				System.err.println("I can't do that, Dave.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return labels;
	}
	
	/**
	 * Gets the top tied labels
	 * 
	 * @param featureValues
	 * @return list of the tied labels
	 */
	public ArrayList<Result> getTiedLabels(ArrayList<String> featureValues) {
		ArrayList<Result> labels = new ArrayList<Result>();
		try {
			Instance instance = new Instance(featureValues.size()+1);
			instance.setDataset(instances);
			for (int i = 0; i < featureValues.size(); i++) {
				try {
					instance.setValue(i, featureValues.get(i));
				} catch (IllegalArgumentException e) { }
			}
			if (instance != null && tree != null) {
				try {
					double[] classifications = tree.distributionForInstance(instance);
					// Each class probability is printed to standard output.
					for (int i = 0; i < classifications.length; i++) { System.out.println(classifications[i]); }
					labels.add(findAnyTies(getMaximum(classifications),classifications));
				} catch (Exception e) {
					System.err.println("Problem classifying instance.");
				}
			} else {
				System.err.println("I can't do that, Dave.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return labels;
	}
	
	/**
	 * Find any tied labels and adds them to the maximum Result
	 * 
	 * @param maxResult
	 * @param classifications
	 * @return maxResult with all tied labels
	 */
	public Result findAnyTies(Result maxResult, double[] classifications) {
		for (int i = 0; i < classifications.length; i++) {
			if (maxResult.probability == classifications[i]) {
				String label = classValues.get(i);
				if (!maxResult.label.equals(label)) {
					maxResult.label = maxResult.label + "-" + label;
				}
			}
		}
		return maxResult;
	}

	/**
	 * Gets the maximum classification
	 * 
	 * @param classifications
	 * @return maximum Result
	 */
	public Result getMaximum(double[] classifications) {
		// classifications must be non-empty. A strict > keeps the first of equal maxima.
		double maximum = classifications[0];
		String maxLabel = classValues.get(0);
		for (int i = 1; i < classifications.length; i++) {
			if (classifications[i] > maximum) {
				maximum = classifications[i];
				maxLabel = classValues.get(i);
			}
		}
		return new Result(maxLabel,maximum);
	}

	/**
	 * Gets the maximum classification below a given bound
	 * 
	 * @param classifications
	 * @param bound
	 * @return maximum Result under the given bound
	 */
	public Result getMaximumLessThan(double[] classifications, double bound) {
		// -1 works as a sentinel because probabilities are never negative. Null means nothing lies
		// strictly below bound, which ends the descending loop.
		double maximum = -1;
		String maxLabel = "NULL";
		for (int i = 0; i < classifications.length; i++) {
			if (classifications[i] > maximum && classifications[i] < bound) {
				maximum = classifications[i];
				maxLabel = classValues.get(i);
			}
		}
		if (maximum != -1) {
			return new Result(maxLabel,maximum);
		} else {
			return null;
		}
	}
}
