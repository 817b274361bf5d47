/*
 * Static helpers: a turn test for three 2D points, the distance from a point to an infinite line,
 * and per-column sample means and standard deviations.
 */
package edu.bridemex.cs.geometry;

import javax.vecmath.GMatrix;
import javax.vecmath.GVector;
import javax.vecmath.Vector2d;

public class Geometry {

	public static boolean isRightTurn(Vector2d start, Vector2d end, Vector2d query)
	{
		Vector2d p = start;
		Vector2d q = end;
		Vector2d r = query;
		  
		// val is twice the signed area of p, q, r. Example: (0,0), (1,0), (1,-1) give -1, a right
		// turn; collinear points give 0 and false.
		double val = (q.x * r.y + p.x * q.y + r.x * p.y) - 
		             (q.x * p.y + r.x * q.y + p.x * r.y);
		if (val < 0)
			return true;
		return false;
	} 
	
	/**
	 *  Projects the point onto the line through src and dst and
	 *  returns the distance between the point and its projection.
	 */
	public static double distanceToLine(GVector point, GVector src, GVector dst)
	{
		
		int dim = point.getSize();
		assert(src.getSize() == dim);
		assert(dst.getSize() == dim);
		
		GVector m = new GVector(dim);
		m.sub(dst, src);
		
		// t is not clamped, so the distance is to the whole line. Example: point (1,1), src (0,0),
		// dst (2,0) give t = 0.5, foot (1,0), distance 1.
		double t = point.dot(m) - src.dot(m);
		t /= m.dot(m);
		
		GVector h = new GVector(src);
		m.scale(t);
		h.add(m);
		
		GVector normal = new GVector(dim);
		normal.sub(point,  h);
		
		return normal.norm();
	}
	
	public static double [] getMeans(GMatrix data)
	{
		int dim = data.getNumCol();
		int len = data.getNumRow();
		double [] row = new double [dim];
		double [] retval = new double[dim];
		
		for (int d=0; d<dim; d++)
			retval[d] = 0;
		
		for (int i=0; i<len; i++)
		{
			data.getRow(i, row);
			for (int j=0; j<dim; j++)
				retval[j] += row[j] / len;
		}

		return retval;
	}
	
	public static double [] getStdDevs(GMatrix data)
	{
		int dim = data.getNumCol();
		int len = data.getNumRow();
		double [] row = new double [dim];
		double [] retval = new double[dim];
		
		for (int d=0; d<dim; d++)
			retval[d] = 0;
		
		double [] means = getMeans(data);
		for (int i=0; i<len; i++)
		{
			data.getRow(i, row);
			for (int j=0; j<dim; j++)
				retval[j] += Math.pow(row[j]-means[j], 2);
		}
		for (int i=0; i<dim; i++)
		{
			// Dividing by len-1 gives the sample deviation; a single row gives 0/0, NaN.
			retval[i] /= len-1;
			retval[i] = Math.sqrt(retval[i]);
		}
		return retval;
	}
}
