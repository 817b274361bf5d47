/*
 * Fills a point matrix with pseudo-random coordinates, each uniform in [-0.5, 0.5); the same seed
 * gives the same data, and the parameters string is ignored.
 */
package edu.bridemex.cs.geometry;

import java.util.Random;

import javax.vecmath.GMatrix;

public class UniformGenerator extends Generator {

    @Override
    public void fill(GMatrix data, int seed, String parameters)
    {
        int dim = data.getNumCol();
        int size = data.getNumRow();

        Random r = new Random(seed);
        double[] point = new double[dim];

        for (int i = 0; i < size; i++) {
            for (int j = 0; j < dim; j++) {
                point[j] = r.nextDouble();
                point[j] -= 0.5;
            }
            // point is reused for every row, and setRow copies its values into the matrix.
            data.setRow(i, point);
        }
    }

}
