/*
 * Returns the row indices of the points that qhull reports as hull vertices, with one point per
 * row of a GMatrix; the 2D variant uses only the first two coordinates.
 */
package edu.bridemex.cs.geometry;

import javax.vecmath.GMatrix;

import org.qhull.JQHVertex;
import org.qhull.JQHull;

public class ConvexHull {

	public static int [] getExtremePointsIndices(GMatrix input)
	{
		int [] hull = null;
		
		int count = input.getNumRow();
		int dim = input.getNumCol();
		
		// With no more points than dimensions, every row index is returned without calling qhull.
		if (input.getNumRow() <= input.getNumCol())
		{
			hull = new int [input.getNumRow()];
			for (int i=0; i<input.getNumRow(); i++)
				hull[i] = i;
			return hull;
		}
		
		// qhull takes the coordinates as one flat row-major array of count*dim values.
		double [] ddata = new double[count*dim];
		
		for (int row=0; row<count; row++)
		{
			for (int col=0; col<dim; col++)
			{
				ddata[row*dim+col] = input.getElement(row, col);
			}
		}
		
		JQHull qhull = new JQHull();
		qhull.setArgs("qhull Qx");
		qhull.setData(ddata, dim, count);
		qhull.computeHull();
		
		hull = new int [qhull.vertexCount()];
		
		for (int i=0; i<qhull.vertexCount(); i++)
		{
			JQHVertex v = qhull.getVertex(i);
			hull[i] = v.originalIndex();
		}
		
		return hull;

	}
	
	public static  int [] getExtremePoints2dIndices(GMatrix input)
	{
		// The clone is trimmed to two columns, so the caller's matrix keeps all of its columns.
		GMatrix data = (GMatrix)input.clone();
		data.setSize(input.getNumRow(), 2);
		return ConvexHull.getExtremePointsIndices(data);
	}
}
