/*
 * Orders parse graphs by size and splits them into groups.
 */
package edu.bridemex.cs.hrilab.pinc;

import java.util.ArrayList;

public class Sort {
	/**
	 * Empties the input list and returns the graphs sorted by descending size. A graph of equal
	 * size goes before earlier ones, so sizes 3, 5, 3 end as 5, then the second 3, then the first
	 * 3. Empty input throws.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<Graph> insertionSort(ArrayList<Graph> unsortedGraphs){
		ArrayList<Graph> sortedGraphs = new ArrayList<Graph>();
		
		sortedGraphs.add(unsortedGraphs.remove(0));
		while (unsortedGraphs.size() > 0) {
			Graph toSort = unsortedGraphs.remove(0);
			int i = 0;
			while (i < sortedGraphs.size()) {
				if (toSort.size() < sortedGraphs.get(i).size()) {
					i++;
				} else {
					break;
				}
			}
			
			sortedGraphs.add(i, toSort);
		}
		
		return sortedGraphs;
	}
	
	/**
	 * Deals the graphs round-robin; for example, five graphs dealt into two lists give g0, g2, g4
	 * and g1, g3.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<ArrayList<Graph>> deal(ArrayList<Graph> graphs, int amount){
		ArrayList<ArrayList<Graph>> theDeal = new ArrayList<ArrayList<Graph>>();
		for (int i = 0; i < amount; i++) {
			theDeal.add(new ArrayList<Graph>());
		}
		
		for (int i = 0; i < graphs.size(); i++) {
			theDeal.get(i % amount).add(graphs.get(i));
		}
		
		return theDeal;
	}
}
