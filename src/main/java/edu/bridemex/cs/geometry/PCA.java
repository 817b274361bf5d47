package edu.bridemex.cs.geometry;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import java.util.Arrays;

import javax.vecmath.GMatrix;

/**
 * Principal Component Analyzer:
 * 
 * PCA takes a data matrix A (m x n), considered as m n-dimensional
 * points.
 * 
 * From those points, PCA forms a n x n covariance matrix for all pairs of
 * features, and performs an eigendecomposition of the data into eigen
 * vectors and eigen values.
 * 
 * Eigen vectors/values with larger (magnitude) values represent the directions
 * that the data is hypothesized to contain the highest magnitudes of 
 * variation.
 * 
 * NOTE:
 * DO NOT projected onto subspaces of higher dimensionality than required,
 * or errors will result. More specifically:
 * When projecting down to a lower dimensionality, the dimensionality
 * must be less than or equal to the dimension of the data. Also, the resultant
 * dimension is equal to the number of vectors chosen, not beyond that. No extra
 * data points will be added.
 * 
 * Dimensionality reduction is often the goal, rather than projection since we know
 * only retaining the highest variance vectors will garner the most relevant
 * information.
 * 
 *
 */
public class PCA {
	
	/**
	 * Data abstraction for holding information about the
	 * eigenvector basis to the vector space, including the
	 * magnitude of the vector's importance.
	 * 
	 *
	 */
	static public class PrincipalComponent implements Comparable<PrincipalComponent> {
		
		public double mag;
		public double vec[];
		
		/**
		 * The vector is copied, so later changes to the caller's array do not reach the component.
		 */
		PrincipalComponent(double mag, double vec[])
		{
			this.mag = mag;
			this.vec = new double[vec.length];
			for (int i=0; i<vec.length; i++)
				this.vec[i] = vec[i];
		}
		
		@Override
		public String toString() {
			String retval="";
			retval += "Mag: "+String.valueOf(mag) + " Vec: ";
			for (int i=0; i<vec.length; i++)
				retval += String.valueOf(vec[i]) + " ";
			return retval;
		}
		
		/**
		 * Orders by signed mag, largest first, so Arrays.sort puts the strongest component at
		 * index 0.
		 */
		public int compareTo(PrincipalComponent pc)
		{
			double val = mag  - pc.mag;
			if (Math.abs(val) < .00001)
				return 0;
			if (val > 0)
				return -1;
			return 1;
		}
	}
	
	static public class PolarVector2d {
		
		public double r;
		public double theta;
		
		public static PolarVector2d fromCartesian(double x, double y)
		{
			// atan2 gives theta in (-PI, PI]. For example, (0, 2) gives r 2 and theta PI/2.
			return new PolarVector2d(Math.sqrt(x*x + y*y), Math.atan2(y, x));
		}
		
		
		public PolarVector2d(double r, double theta)
		{
			this.r = r;
			this.theta = theta;
		}
	
	}
	
	/**
	 * Sample covariance: each entry sums products of centered values and divides by m-1, so a
	 * single row divides by zero. Example: columns x = 1,3 and y = 2,6 give [[2,4],[4,8]].
	 */
	static Matrix covarianceMatrix(GMatrix input)
	{
		
		int m = input.getNumRow();
		int n = input.getNumCol();
		
		GMatrix srcavg = new GMatrix(m, n);
		Matrix dest = new Matrix(n, n, 0);
		
		double [] avg = new double [n];
		
		for (int i=0; i<m; i++)
		{
			for (int j=0; j<n; j++)
				avg[j] += input.getElement(i, j);
		}
		for (int j=0; j<n; j++)
			avg[j] /= m;
		
		for (int i=0; i<m; i++)
		{
			for (int j=0; j<n; j++)
				srcavg.setElement(i, j, input.getElement(i, j)-avg[j]);
		}
		
		for (int l=0; l<n; l++)
		{
			for (int r=0; r<n; r++)
			{
				double sum = 0;
				for (int i=0; i<m; i++)
					sum += srcavg.getElement(i, l) * srcavg.getElement(i,  r);
				dest.set(l, r, sum/(m-1));
			}
		}	
		return dest;
	}

        /**
         * Returns the Principal Components sorted by relevance.
         * @param input
         * @return
         */
	public static PCA.PrincipalComponent[] getPrincipalComponents(GMatrix input)
	{
		PCA.PrincipalComponent [] retval = new PCA.PrincipalComponent[input.getNumCol()];
		
		Matrix cov = covarianceMatrix(input);
		
		// The covariance matrix is symmetric, so Jama's eig returns real eigenvalues and
		// orthogonal eigenvectors.
		EigenvalueDecomposition eigs = cov.eig();
		double [] evals = eigs.getRealEigenvalues();
		Matrix evecs = eigs.getV();
		
		for (int i=0; i<input.getNumCol(); i++)
		{
			// Column i of V belongs to evals[i]. The pair must be built before sorting so the two
			// stay matched.
			double [] vec = evecs.getMatrix(0,  evecs.getRowDimension()-1, i, i).getColumnPackedCopy();
			retval[i] = new PCA.PrincipalComponent(evals[i], vec);
		}
		
		Arrays.sort(retval);
		
		return retval;
	}
}
