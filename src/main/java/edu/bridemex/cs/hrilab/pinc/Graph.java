/*
 * Holds one parse as a list of nodes, with index 0 as the root slot, plus the shift/reduce
 * probabilities recorded while the parse was built. Each node carries its own head and child arcs,
 * so the graph's score is the product of every head-arc probability and every recorded step
 * probability. Most traversal and printing methods start at index 1 to skip the root slot. The
 * node iteration methods delegate to Node, and the next methods there remove arcs from the node's
 * lists.
 */
package edu.bridemex.cs.hrilab.pinc;

import java.io.Serializable;
import java.util.ArrayList;

/** Graphs are made up of nodes and arcs.
*/
public class Graph implements Serializable{
	ArrayList<Node> graph = null;
	ArrayList<Double> reduceOrShiftProbabilities = null;
	/**
	 * Class of the token objects; it is passed to the Node created by addRoot.
	 */
	Class Tclass;
	public Class Tclass() {return Tclass;}
	public Graph(Class theClass) {
		Tclass = theClass;
		startNew(); 
	}
	
	/**
	 * An empty graph, or one with no head arcs and no recorded steps, scores 1.0.
	 */
	public double getProbability() {
		double prob = 1.0;
		if (graph != null) {
			for (int i = 0; i < graph.size(); i++) {
				Node target = graph.get(i);
				if (target.getHeads() != null) {
					for (int j = 0; j < target.getHeads().size(); j++) {
						prob *= target.getHeads().get(j).getProbability();
					}
				}
			}
			
			for (int i = 0; i < reduceOrShiftProbabilities.size(); i++) {
				prob *= reduceOrShiftProbabilities.get(i);
			}
		}
		return prob;
	}
	
	public void addReduceOrShiftProbability(double d) {
		reduceOrShiftProbabilities.add(d);
	}
	
	public double getProbabilityToLengthRatio() {
		if (graph == null || graph.size() == 0)
			return -1;
		// The count includes the root slot, so a graph of ROOT plus three words divides by 4.
		return getProbability() / graph.size();
	}
	
	/**
	 * Only the token and tag are copied into the existing node; its arcs and position stay as they
	 * are. An out-of-range position is ignored.
	 */
	public void update(int position, Node target) {
		if (position < graph.size()) {
			System.out.print("Updating node " + graph.get(position).toString() + " to ");
			graph.get(position).set(target.get("token"), target.get("tag"));
			System.out.println(graph.get(position).toString());
		}
	}
	
	public ArrayList<Node> getAllRoots() {
		ArrayList<Node> roots = new ArrayList<Node>();
		for (int i = 1; i < graph.size(); i++) {		
			if (graph.get(i).numberHeads() <= 0) {
				roots.add(graph.get(i));
			}
		}
		
		return roots;
	}
	
	/**
	 * Keeps the root slot plus n word nodes; for example, a graph of size 6 truncated to 3 keeps 4
	 * nodes.
	 */
	public Graph truncate(int n) {
		while (graph.size() > n + 1) {
			graph.remove(graph.size()-1);
		}
		return this;
	}
	
	public ArrayList<Node> getGraph() {
		return graph;
	}
	
	public Node getRoot() { 
		if (graph != null && graph.size() > 0) {
			return graph.get(0);
		}
		return null;}
	public Node getUnknownDef() {return null;}
	public Node containsPronoun() {
		System.out.println("Checking for mink pronoun");
		return null;}
	public void add(Node value) {
		if (graph == null) {graph = new ArrayList<Node>();}
		graph.add(value);
	}
	public void addRoot() {add(new Node(Tclass,"ROOT","RT",0));}
	public Node get(int index){return graph.get(index);}
	/**
	 * Node does not override equals, so this matches by identity and removes only the first
	 * occurrence.
	 */
	public Node remove(Node value) {
		for (int i = 0; i < graph.size(); i++) {
			if (value.equals(graph.get(i))) {
				return remove(i);
			}
		}
		
		return null;
	}
	
	public Node remove(int index) {return graph.remove(index);}
	
	//returns the size of the parse/ number of nodes
	public int size(){return graph.size();}
	
	public String toString(){ 
		String output = "";
		for(int i = 1;i < graph.size(); i++){ 
			output += graph.get(i).toString() + "\n";
		}
		return output;
	}
	
	public void print(){
		for(int i = 1;i < graph.size(); i++){ 
			if (graph.get(i) != null && !graph.get(i).get("token").equals("END"))
				System.out.println(graph.get(i).toString());
		}

		System.out.println("");
	}
	
	public void printAll(){
		for(int i = 0;i < graph.size(); i++){ 
			if (graph.get(i) != null)
				System.out.println(graph.get(i).toString());
			else
				System.out.println("node is NULL");
		}

		System.out.println("");
	}
	
	/**
	 * The constructor calls this; calling it again later discards all nodes and step
	 * probabilities.
	 */
	public void startNew(){
		graph = new ArrayList<Node>(); 
		reduceOrShiftProbabilities = new ArrayList<Double>();}
	
	public boolean isEmpty() {
		if (graph == null || graph.size() <= 0) {
			return true;
		} else
			return false;
	}
	
	//NODE COMMANDS 
	public boolean nodeHasNextChild(int index) {return graph.get(index).hasNextChild();}
	public boolean nodeHasNextHead(int index) {return graph.get(index).hasNextHead();}
	public Node nodeGetNextChild(int index) {return graph.get(index).getNextChild();}
	public Node nodeGetNextHead(int index) {return graph.get(index).getNextHead();}
	public Node nodePeekNextChild(int index) {return graph.get(index).peekNextChild();}
	public Node nodePeekNextHead(int index) {return graph.get(index).peekNextHead();}
}
