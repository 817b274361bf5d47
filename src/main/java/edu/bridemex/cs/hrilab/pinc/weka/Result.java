package edu.bridemex.cs.hrilab.pinc.weka;

/**
 * A label chosen by a learner or by the parser's oracle, with its probability.
 */
public class Result {

	public String label;
	public double probability;

	public Result() { }

	/**
	 * A label given without a probability is taken as certain.
	 */
	public Result(String label) {
		this(label, 1.0);
	}

	public Result(String label, double probability) {
		this.label = label;
		this.probability = probability;
	}
}
