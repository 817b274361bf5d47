/*
 * Computes a planar halfspace depth by brute force. For each point, every line through it and
 * another point splits the remaining points into right and left counts, and the smallest count
 * seen becomes its depth. Only the first two coordinates of each row take part, and the work grows
 * with the cube of the number of rows.
 */
package edu.bridemex.cs.geometry.datadepth;

import edu.bridemex.cs.geometry.Geometry;

import java.util.Properties;

import javax.vecmath.GMatrix;
import javax.vecmath.Vector2d;

public class HalfspaceDepth extends DepthMeasure {

    @Override
    public double[] getDepthValues(GMatrix data)
    {
        double[] depth = new double[data.getNumRow()];
        int count = data.getNumRow();

        double[] startA = new double[3];
        double[] endA = new double[3];
        double[] queryA = new double[3];
        Vector2d start = new Vector2d();
        Vector2d end = new Vector2d();
        Vector2d query = new Vector2d();

        for (int i = 0; i < count; i++) {
            // count is an upper bound on any side count, so the first line tried always lowers it;
            // with a single point no line exists and its depth stays 1.
            depth[i] = count;

            data.getRow(i, startA);
            // getRow fills the buffer, and Vector2d.set takes only its first two entries.
            start.set(startA);

            for (int j = 0; j < count; j++) {
                if (j == i) continue;

                data.getRow(j, endA);
                end.set(endA);

                int leftcount = 0;
                int rightcount = 0;

                for (int k = 0; k < count; k++) {
                    if (k == i) continue;
                    if (k == j) continue;

                    data.getRow(k, queryA);
                    query.set(queryA);

                    // A point not reported as a right turn, including one the test treats as lying
                    // on the line, is counted on the left.
                    if (Geometry.isRightTurn(start, end, query)) {
                        rightcount++;
                    }
                    else {
                        leftcount++;
                    }
                }

                if (leftcount < depth[i]) depth[i] = leftcount;
                if (rightcount < depth[i]) depth[i] = rightcount;
            }
        }

        return depth;
    }

    @Override
    public void setParameter(String value)
    {
        // does nothing right now
    }

    public static Properties getProperties()
    {
        Properties p = new Properties();
        String desc = "Halfspace depth assigns depth to a point based on the " +
                "minimum number of points in any halfspace defined by a line " +
                "through the point in question.";
        p.put("name",  "halfspace");
        p.put("description", desc);
        return p;
    }

}
