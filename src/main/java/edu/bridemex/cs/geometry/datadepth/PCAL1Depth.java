/*
 * Computes L1 depth on a reoriented copy of the data. The first principal component, read as a
 * polar angle from its first two entries, sets a rotation by pi minus that angle. normalizeCloud
 * then rescales each column of the rotated copy, and L1Depth runs on its first two columns. Every
 * step acts on a clone, so the caller's matrix is never changed.
 */
package edu.bridemex.cs.geometry.datadepth;

import edu.bridemex.cs.geometry.AffineTransformDepricated;
import edu.bridemex.cs.geometry.PCA;
import edu.bridemex.cs.geometry.ScaleTransform;

import java.util.Arrays;
import java.util.Properties;

import javax.vecmath.GMatrix;

public class PCAL1Depth extends DepthMeasure
{

    void normalizeCloud(GMatrix mat)
    {
        int count = mat.getNumRow();
        double[] vals = new double[count];

        // indices for data spanning 60%
        int low = (int)Math.round(count * 0.2);
        // low and high are the sorted positions at 20% and 80% of the rows, e.g. 2 and 8 for 10
        // rows; high is capped at the last index.
        int high = Math.min(count - 1, (int)Math.round(count * 0.8));

        double[] scaleFactors = new double[mat.getNumCol()];

        // get scaling values
        // note: scaling so the central 60% spans 1 in each dimension,
        // without centering in each dimension
        for (int dim = 0; dim < mat.getNumCol(); dim++) {
            mat.getColumn(dim, vals);
            // getColumn copies the column into vals, so sorting it yields order statistics without
            // touching the matrix.
            Arrays.sort(vals);

            // get range across center 0.6 of data
            scaleFactors[dim] = vals[high] - vals[low];
            // now re-calculate if too small
            if (scaleFactors[dim] < 0.000001)
                scaleFactors[dim] = vals[count - 1] - vals[0];
            // now bail if too small
            if (scaleFactors[dim] < 0.000001)
                return;
            // set to scaling factor
            scaleFactors[dim] = 1.0 / scaleFactors[dim];
        }

        // Scaling runs only after every column has a factor, so an early return for a
        // near-constant column leaves all columns unscaled; e.g. 10 rows with sorted values 0 to 9
        // give 8 - 2 = 6 and the factor 1/6.
        ScaleTransform st = new ScaleTransform(scaleFactors);
        st.transform(mat);
    }

    @Override
    public double[] getDepthValues(GMatrix data)
    {
        GMatrix mat = (GMatrix)data.clone();
        
        PCA.PrincipalComponent[] pcs = PCA.getPrincipalComponents(mat);
        
        // Only the first two entries of the first component feed the angle.
        PCA.PolarVector2d pv1 = PCA.PolarVector2d.fromCartesian(pcs[0].vec[0], pcs[0].vec[1]);
        
        // shift by PI
        double theta = Math.PI - pv1.theta;
        
        AffineTransformDepricated at = new AffineTransformDepricated();
        at.addRotationRad(theta);
        at.apply(mat);
        
        normalizeCloud(mat);
        
        L1Depth l1 = new L1Depth();

        // The dim overload cuts the normalized copy to its first two columns before L1Depth runs.
        double[] depths = l1.getDepthValues(mat, 2);
        
        return depths;
    }
    
    @Override
    public void setParameter(String value) {
        // does nothing
    }
    
    public static Properties getProperties() {
        final Properties p = new Properties();
        final String     desc = "PCA Scaling L1 depth leverages vanilla L1 depth, but performs " +
                "an affine transformation to ensure the cloud is as \"round\" as possible " +
                "before calculating depth. The transformation is determined by scaling " +
                "linearly along the principal components (from PCA) such that 60% of the " +
                "points are within the range (-1, 1).";
        p.put("name", "pcal1");
        p.put("description", desc);
        return p;
    }

}
