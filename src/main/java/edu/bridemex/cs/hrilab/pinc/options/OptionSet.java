package edu.bridemex.cs.hrilab.pinc.options;

import java.util.ArrayList;

/*
 * The options of a program, each known by its name and its owner.
 */

public class OptionSet {

	private ArrayList<Option> options = new ArrayList<Option>();

	public void add(Option option) {
		options.add(option);
	}

	/**
	 * Changes nothing when no option with this name and owner was added.
	 */
	public void set(String optionName, String owner, Object value) {
		Option option = find(optionName, owner);
		if (option != null) {
			option.setValue(value);
		}
	}

	/**
	 * Null when the option was never added or has no value yet.
	 */
	public String get(String optionName, String owner) {
		Option option = find(optionName, owner);
		return (option != null) ? option.getValue() : null;
	}

	private Option find(String optionName, String owner) {
		for (Option option : options) {
			if (option.getName().equals(optionName) && option.getOwner().equals(owner)) {
				return option;
			}
		}
		return null;
	}
}
