package edu.bridemex.cs.geometry;

import javax.vecmath.GMatrix;

/**
 * Data normalization on the provided data set.
 * After normalization:
 *    1. all features have 0 mean
 *    2. all features have a standard deviation of 1
 */
public class Normalize extends Transformation {
	
	@Override
	public void transform(GMatrix data)
	{
		int dim = data.getNumCol();
		
		// obtain means
		//
		double [] shifts = Geometry.getMeans(data);
		for (int i=0; i<dim; i++)
			shifts[i] *= -1;
		
		// obtain std devs
		//
		double [] scales = Geometry.getStdDevs(data);
		for (int i=0; i<dim; i++)
			scales[i] = 1 / scales[i];
		
		// perform translation
		//
		Transformation t = new TranslateTransform(shifts);
		// Means and deviations are both taken from the data before it changes. Translating before
		// scaling keeps each mean at 0. A constant column has deviation 0 and ends up NaN.
		// Example: 2 and 4 become -0.707 and 0.707.
		t.transform(data);
		
		// perform scaling
		//
		t = new ScaleTransform(scales);
		t.transform(data);

	}
}
