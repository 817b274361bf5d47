package edu.bridemex.cs.geometry;

import javax.vecmath.GMatrix;

/**
 * Right now, projection operations are defined by the number
 * of dimensions you wish to project the data onto, not the 
 * vector spaces in which to perform the projection. This requires
 * advanced knowledge of the structure of the data before
 * re-projection is performed (i.e. importance of each vector
 * onto which to project the data).
 *
 */
public abstract class Projection extends Transformation {
	
	protected int targetDimension = 2;
	
	@Override
	public void transform(GMatrix data)
	{
		// Uses targetDimension, which is 2 unless setTargetDimension changed it.
		projectDown(targetDimension, data);
	}

	public void setTargetDimension(int dimension)
	{
		targetDimension = dimension;
	}
	
	/**
	 * Project down to the most relevant dimensionality to the dataset.
	 * @param dimension
	 * @param data
	 */
	public abstract void projectDown(int dimension, GMatrix data);
	
	/**
	 * Project down to the most relevant dimensionality to the dataset.
	 * @param dimension
	 * @param sourceData Can be used as a parameter for how to project the data
	 *                   @see the PCA projection
	 *                   
	 * NOTE: See the documentation for "projectDown" in PCAProjection.java for 
	 * documentation about the assertions made.
	 * @param data
         * no sourceData will be modified.
	 */
	public void projectDown(int dimension, GMatrix sourceData, GMatrix data)
	{
		// This default ignores sourceData; PCAProjection overrides it to use sourceData.
		projectDown(dimension, data);
	}
	
	public static void projectUp(int dimension, GMatrix data)
	{
		int olddim = data.getNumCol();
		if (olddim >= dimension)
			return;
		
		// setSize fills the new columns with zeros. A matrix already that wide is left as it is.
		data.setSize(data.getNumRow(), dimension);
	}

	public void project(int dimension, GMatrix data)
	{
		int olddim = data.getNumCol();

		// Equal dimensions leave data untouched.
		if (dimension > olddim)
			projectUp(dimension, data);
		if (dimension < olddim)
			projectDown(dimension, data);
	}
	
	/**
	 * Only uses sourceData's values when projecting down
	 * (as in the PCA projection case of projectDown()).
	 * @param dimension
	 * @param sourceData
	 * @param data
	 */
	public void project(int dimension, GMatrix sourceData, GMatrix data)
	{
		int olddim = data.getNumCol();

		// sourceData is used only when projecting down.
		if (dimension > olddim)
			projectUp(dimension, data);
		if (dimension < olddim)
			projectDown(dimension, sourceData, data);
	}

}
