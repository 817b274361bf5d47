/*
 * Holds one dependency rule as dependent, head and label strings and prints them space-separated;
 * set ignores any key other than those three.
 */
package edu.bridemex.cs.hrilab.pinc;

public class Rule {

	private String dependent;
	private String head;
	private String label;
	
	public Rule(String d, String h, String l){
		set("dependent",d);
		set("head",h);
		set("label",l);
	}
	
	public void set(String key, String s){
		if(key.equals("dependent"))
			this.dependent=s;
		if(key.equals("head"))
			this.head=s;
		if(key.equals("label"))
			this.label=s;
	}
	
	public String toString(){
		return dependent+ " " +head+" " + label;
	}
	
}
