package edu.bridemex.cs.geometry;

import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.GMatrix;

/**
 * Undirected graph over the rows of data. Subclasses decide in computeGraph which pairs of rows
 * are joined, and add each pair once with addEdge.
 */
public abstract class ProximityGraph extends ComputationUnit {

	protected GMatrix data = null;

	ArrayList<int[]> edges = new ArrayList<int[]>();
	ArrayList<ArrayList<Integer>> neighbours = new ArrayList<ArrayList<Integer>>();

	/**
	 * Drops any edges computed for earlier data.
	 */
	public void setData(GMatrix data)
	{
		this.data = data;
		edges.clear();
		neighbours.clear();
		for (int i=0; i<data.getNumRow(); i++)
			neighbours.add(new ArrayList<Integer>());
	}

	public abstract void computeGraph();

	protected void addEdge(int indexA, int indexB)
	{
		edges.add(new int[] {indexA, indexB});
		neighbours.get(indexA).add(indexB);
		neighbours.get(indexB).add(indexA);
	}

	public int[] getConnectedVertices(int index)
	{
		ArrayList<Integer> list = neighbours.get(index);
		int [] retval = new int[list.size()];
		for (int i=0; i<retval.length; i++)
			retval[i] = list.get(i);
		return retval;
	}

	public int getEdgeCount()
	{
		return edges.size();
	}

	/**
	 * Each edge is a pair {indexA, indexB} of row indices, in the order they were added.
	 */
	public Iterator<int[]> iterator()
	{
		return edges.iterator();
	}

}
