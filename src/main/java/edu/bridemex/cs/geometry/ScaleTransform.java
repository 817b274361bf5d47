/*
 * Scales a point matrix (one point per row) in place by multiplying it on the right by a diagonal
 * matrix of per-column factors.
 */
package edu.bridemex.cs.geometry;

import javax.vecmath.GMatrix;

public class ScaleTransform extends Transformation
{

    double[] scaleValues;

    public ScaleTransform(double[] scaleValues)
    {
        this.scaleValues = scaleValues.clone();
    }

    @Override
    public void transform(GMatrix data)
    {
        int dim = data.getNumCol();
        assert(scaleValues.length >= dim);

        GMatrix mulMat = new GMatrix(dim, dim);
        for (int i = 0; i < dim; i++)
            mulMat.setElement(i, i, scaleValues[i]);

        // Right-multiplying by the diagonal scales column i by scaleValues[i]; e.g. row (1, 2)
        // with factors (3, 0.5) becomes (3, 1), and factors beyond the column count are ignored.
        data.mul(mulMat);
    }

}
