package org.qhull;

/**
 * Replacement for the qhull binding's vertex (see JQHull): the row index of one hull vertex.
 */
public class JQHVertex {

	int index;

	JQHVertex(int index)
	{
		this.index = index;
	}

	public int originalIndex()
	{
		return index;
	}
}
