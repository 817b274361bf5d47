/*
 * Holds one named option with its owner and a string value; the value stays null until setValue is
 * called, and toString and print show all three.
 */
package edu.bridemex.cs.hrilab.pinc.options;

/*
 * Class that defines a single option in an OptionSet
 */

public class Option {

	private String owner = "default";
	private String optionName = "default";
	private String optionValue = null;
	
	public Option(String optionName, String owner) {
		this.owner = owner;
		this.optionName = optionName;
	}
	
	public Option(String optionName) {
		this.optionName = optionName;
	}
	public void setValue(Object newValue) {
		// Callers must pass a String or null, because any other object makes this cast throw
		// ClassCastException.
		optionValue = (String) newValue;
	}
	public String getOwner() {
		return owner;
	}
	public String getName() {
		return optionName;
	}
	public String getValue() {
		return optionValue;
	}
	
	public String toString() {
		return "option " + optionName + "\t" + "owner " + owner + 
			"\t" + ((optionValue != null) ?  "value " + optionValue.toString() : 
				"value " + "null");
	}
	public void print() {
		System.out.println(toString() + "\n");
	}
}
