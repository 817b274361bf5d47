package edu.bridemex.cs.geometry;

import javax.vecmath.GMatrix;

/**
 * Points are rows (x, y, 1) multiplied on the left of tmat. Each added step is right-multiplied
 * into tmat, so it takes effect after the steps added before it.
 */
public class AffineTransformDepricated {

	GMatrix tmat = null;
	
	public AffineTransformDepricated()
	{
		double [] values = {1, 0, 0,
							0, 1, 0,
							0, 0, 1};
		tmat = new GMatrix(3, 3, values);
	}
	
	/**
	 * For a row (x, y) this gives (x cos - y sin, x sin + y cos), which turns the point
	 * counterclockwise for positive radians.
	 */
	public void addRotationRad(double radians)
	{
		double [] values = {Math.cos(radians), Math.sin(radians), 0,
				   -1*Math.sin(radians), Math.cos(radians), 0,
				    0, 0, 1};
		GMatrix mulmat = new GMatrix(3, 3, values);
		tmat.mul(mulmat);
	}
	
	public void addRotationDeg(double degrees)
	{
		// For example, 90 degrees becomes PI/2.
		double rads = (degrees/180.0) * Math.PI;
		addRotationRad(rads);
	}
	
	public void addScale(double scale)
	{
		addScale(scale, scale);
	}
	
	public void addScale(double xscale, double yscale)
	{
		double [] values = {xscale, 0, 0, 
							0, yscale, 0,
							0, 0, 1};
		
		GMatrix mulmat = new GMatrix(3, 3, values);
		tmat.mul(mulmat);
	}
	
	
	public void addTranslation(double xtrans, double ytrans)
	{
		double [] values = {1, 0, 0,
							0, 1, 0,
							xtrans, ytrans, 1};
		
		GMatrix mulmat = new GMatrix(3, 3, values);
		tmat.mul(mulmat);
	}
	
	/**
	 *  Applies this transformation to the given data,
	 *  <u>in place</u>
         * @param mat
	 */
	public void apply(GMatrix mat)
	{
		int oldcols = mat.getNumCol();
		// The product with the 3x3 tmat needs exactly three columns; narrower data gets the
		// homogeneous 1 in the third. The original column count is put back afterwards.
		mat.setSize(mat.getNumRow(), 3);
		for (int i = 0; oldcols < 3 && i < mat.getNumRow(); i++)
			mat.setElement(i, 2, 1);
                mat.mul(tmat);
                mat.setSize(mat.getNumRow(), oldcols);
	}
	
}
