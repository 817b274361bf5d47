/*
 * Assigns peeling depths: the extreme points of the whole set get depth 0, the extreme points of
 * what is left get 1, and so on until no rows remain. Each round asks ConvexHull for extreme-point
 * indices into the current remaining matrix, labels those rows, and copies the rest into a smaller
 * matrix. originalIndices maps each remaining row back to its row in the input.
 */
package edu.bridemex.cs.geometry.datadepth;

import edu.bridemex.cs.geometry.ConvexHull;

import java.util.HashSet;
import java.util.Properties;

import javax.vecmath.GMatrix;

public class ConvexHullPeelingDepth extends DepthMeasure {

    @Override
    public double[] getDepthValues(GMatrix data)
    {
        int dim = data.getNumCol();
        int count = data.getNumRow();

        int currentDepth = 0;

        double[] vec = new double[dim];

        // map set of incices to original data
        int[] originalIndices = new int[count];
        for (int i = 0; i < count; i++) originalIndices[i] = i;

        // set depths for all points to error
        double[] depths = new double[count];
        // -1 marks a point not yet peeled; the assert below relies on it to catch a point that is
        // labeled twice.
        for (int i = 0; i < count; i++) depths[i] = -1;

        // The caller's matrix is only read; each later round replaces dataRem with a fresh smaller
        // copy.
        GMatrix dataRem = data;

        while (dataRem.getNumRow() > 0) {

            // grab a hull of the remaining points
            int[] hull = ConvexHull.getExtremePointsIndices(dataRem);

            // find and remove the hull points, assigning them the current depth
            HashSet<Integer> hullSet = new HashSet<Integer>();
            for (int i = 0; i < hull.length; i++)
                hullSet.add(hull[i]);

            GMatrix cropped = new GMatrix(dataRem.getNumRow() - hull.length, dim);

            int cropIndex = 0;
            // Rows kept this round are renumbered from 0; e.g. if rows 0 and 3 of five are on the
            // hull, rows 1, 2 and 4 become 0, 1 and 2, and the new map holds their input indices.
            int[] newOriginalIndices = new int[count];
            for (int i = 0; i < dataRem.getNumRow(); i++) {
                if (hullSet.contains(i)) {
                    assert(depths[originalIndices[i]] < 0);
                    depths[originalIndices[i]] = currentDepth;
                    continue;
                }
                dataRem.getRow(i, vec);
                cropped.setRow(cropIndex, vec);
                newOriginalIndices[cropIndex] = originalIndices[i];
                cropIndex++;
            }
            dataRem = cropped;
            currentDepth++;

            originalIndices = newOriginalIndices;
        }

        return depths;
    }

    /**
     * No parameters are used; the value is ignored.
     */
    @Override
    public void setParameter(String value)
    {

    }

    public static Properties getProperties()
    {
        Properties p = new Properties();
        String desc = "Coming soon...";
        p.put("name",  "chp");
        p.put("description", desc);
        return p;
    }

}
