/*
 * Graph whose root slot holds a TrainingNode instead of a Node.
 */
package edu.bridemex.cs.hrilab.pinc;

public class TrainingGraph extends Graph {

	public TrainingGraph(Class theClass) {
		super(theClass);
		startNew();
	}
	public void addRoot() {add(new TrainingNode(Tclass(),"ROOT","RT",0));}
}
