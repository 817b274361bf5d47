/*
 * Computes L1 depth: for each row it averages the unit vectors from that point to every other
 * point and reports one minus the length of that average, so central points score near 1 and
 * outlying points near 0.
 */
package edu.bridemex.cs.geometry.datadepth;

import java.util.Properties;

import javax.vecmath.GMatrix;
import javax.vecmath.GVector;

public class L1Depth extends DepthMeasure {
    
    /**
     * sub and sum are scratch vectors owned by the caller and overwritten here; rows within
     * squared distance 1e-6 of y, meaning the point itself and any duplicates, are skipped.
     */
    double L1DepthForPoint(int m, int n, GMatrix X, GVector y, GVector sub, GVector sum) {
        int found = 0;

        sum.zero();

        for (int i=0; i<m; i++) {
            X.getRow(i, sub);

            // remove y
            sub.sub(y);

            if (sub.normSquared() > 0.000001) {
                sub.normalize();
                sum.add(sub);
                found++;
            }
        }

        if (found > 0) {
            sum.scale(1.0/found);

            // E.g. y at the origin with others at (1,0) and (-1,0) averages to zero and gets 1,
            // while others at (1,0) and (2,0) average to (1,0) and get 0.
            return 1.0 - sum.norm();
        }
        else {
            // When every row coincides with y there is no direction to average, and the depth is
            // 0.
            return 0.0;
        }
        
    }

    @Override
    public double[] getDepthValues(GMatrix data) {
        int m = data.getNumRow();
        int n = data.getNumCol();

        GVector sum = new GVector(n);
        GVector sub = new GVector(n);
        GVector y   = new GVector(n);

        double[] depths = new double[m];

        for (int i=0; i<m; i++) {
            data.getRow(i, y);

            depths[i] = L1DepthForPoint(m, n, data, y, sub, sum);
        }

        return depths;
    }
    
    @Override
    public void setParameter(String value) {
        // does nothing
    }
    
    public static Properties getProperties() {
        final Properties p     = new Properties();
        final String     desc  = "L1 depth assigns depth to a point by computing the average all unit " +
                "vectors from the point in question to all other points in the data set. The value " +
                "assigned is equal to one minus the magnitude of this average vector.";
        p.put("name",        "l1");
        p.put("description", desc);
        return p;
    }

}
