package edu.bridemex.cs.geometry;

import javax.vecmath.GMatrix;

/**
 * Fills every row of a data matrix with one generated point.
 */
public abstract class Generator {

	public abstract void fill(GMatrix data, int seed, String parameters);

}
