/*
 * Shifts every point in place, one point per row, by adding a fixed offset to each column.
 */
package edu.bridemex.cs.geometry;

import javax.vecmath.GMatrix;

public class TranslateTransform extends Transformation
{

    double[] translateValues;

    public TranslateTransform(double[] translateValues)
    {
        this.translateValues = translateValues.clone();
    }

    @Override
    public void transform(GMatrix data)
    {
        int dim = data.getNumCol();
        int size = data.getNumRow();
        assert(translateValues.length >= dim);

        // Column i gets translateValues[i] added in every row; e.g. offsets (1, -2) turn row (0,
        // 5) into (1, 3), and extra offsets beyond the column count are ignored.
        for (int i = 0; i < dim; i++) {
            for (int j = 0; j < size; j++) {
                double val = data.getElement(j, i);
                val += translateValues[i];
                data.setElement(j, i, val);
            }
        }
    }

}
