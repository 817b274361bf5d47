package edu.bridemex.cs.geometry;

import java.util.Random;

import javax.vecmath.GMatrix;

public class NormalGenerator extends Generator {
	@Override
	public void fill(GMatrix data, int seed, String parameters)
	{
		int dim = data.getNumCol();
		int size = data.getNumRow();
		
		// The same seed gives the same values on every call.
		Random r = new Random(seed);
		double [] point = new double[dim];
		
		for (int i=0; i<size; i++)
		{
			// each coordinate is drawn from the standard normal distribution
			for (int j=0; j<dim; j++)
			{
				point[j] = r.nextGaussian();
			}
			data.setRow(i, point);
		}
	}
}
