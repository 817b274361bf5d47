/*
 * Lowers the dimension of a point set by dropping trailing columns.
 */
package edu.bridemex.cs.geometry;

import javax.vecmath.GMatrix;

public class TrivialProjection extends Projection
{

    @Override
    public void projectDown(int dimension, GMatrix data)
    {
        int currentDim = data.getNumCol();
        assert(dimension <= currentDim);

        if (currentDim == dimension) return;

        // Shrinking the column count with setSize keeps the first dimension columns of every row.
        data.setSize(data.getNumRow(), dimension);
    }

}
