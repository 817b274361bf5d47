package edu.bridemex.cs.geometry;

import javax.vecmath.GMatrix;
import javax.vecmath.GVector;

/**
 * Computes the optimal linear mapping from source data to 
 * a subspace of the source data. The optimization given assumes
 * that minimizing the sum of squares between the original 
 * inputs and the mapped values, and the base vectors
 * are chosen as the most relevant Principal Components of the original
 * data.
 * 
 * The target dimension must be equal or lower than the source dimension.
 * If it is the same dimension, the data is returned unaltered.
 *
 */
public class PCAProjection extends Projection {
	
	@Override
	public void projectDown(int dimension, GMatrix data)
	{
		// The data serves as its own source for the components.
		projectDown(dimension, data, data);
	}

	/**
	 * Project the given data down onto the best matching dimension, according
	 * to the rule above.
         * no sourceData will be modified.
	 * @param dimension
	 * @param sourceData
	 * @param data
	 */
	@Override
	public void projectDown(int dimension, GMatrix sourceData, GMatrix data) {
		// sourceData is only read. data must have as many columns as sourceData; this is checked
		// only when assertions are enabled.
		assert(sourceData.getNumCol() == data.getNumCol());
		
		int olddim = sourceData.getNumCol();
		
		// A target dimension at or above the current one leaves data unaltered.
		if (olddim <= dimension)
			return;
		
		//
		// 1. Obtain principle component projection vectors
		//
		PCA.PrincipalComponent [] pcs = PCA.getPrincipalComponents(sourceData);
		assert(pcs.length >= dimension);
		assert(pcs[0].vec.length == olddim);
		
		//
		// 2. Obtain basis matrix A (olddim x dimension)
		//
		GMatrix A = new GMatrix(olddim, dimension);
		GVector v  = new GVector(olddim);
		for (int i=0; i<dimension; i++)
		{
			v.set(pcs[i].vec);
			// Each chosen component is scaled to unit length, so A' gives a point's coordinates
			// along them.
			v.normalize();
			A.setColumn(i, v);
		}
		
		//
		// 3. Build ProjectionMatrix P (olddim x olddim) whose first dimension rows are A'
		//
		GMatrix At = new GMatrix(dimension, olddim);
		At.transpose(A);
		
		GMatrix P = new GMatrix(olddim, olddim);
		P.setZero();
		At.copySubMatrix(0, 0, dimension, olddim, 0, 0, P);
		
		//
		// 4. Compute new data
		//
		GMatrix B = new GMatrix(olddim, data.getNumRow());
		// B holds points as columns so that P can multiply from the left.
		B.transpose(data);
		
		//
		// 5. Apply projection operator
		//
		B.mul(P, B);
		
		//
		// 6. Truncate down to the target dimension
		//
		data.transpose(B);
		// setSize keeps the first dimension columns: each point's principal-component coordinates.
		data.setSize(data.getNumRow(), dimension);
		
	}
}
