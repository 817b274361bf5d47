/*
 * Base class for depth measures. Subclasses supply getDepthValues on a GMatrix (one point per row)
 * and setParameter; the other overloads either convert double[][] input or cut the data to its
 * first dim columns, then call it. DepthSet and getDepthIndicesFromDepths turn a depth array into
 * orderings that keep each depth tied to its point index.
 */
package edu.bridemex.cs.geometry.datadepth;

import edu.bridemex.cs.geometry.ComputationUnit;
import edu.bridemex.cs.geometry.Utilities;

import java.util.Arrays;
import java.util.Comparator;

import javax.vecmath.GMatrix;
import javax.vecmath.Tuple2d;
import javax.vecmath.Vector2d;

public abstract class DepthMeasure extends ComputationUnit {

    /**
     * Inner class, so it needs an enclosing measure instance; getDepthSet creates it that way.
     */
    public class DepthSet
    {
        protected Vector2d[] depths = null;

        public DepthSet(double[] values)
        {
            depths = new Vector2d[values.length];

            for (int i = 0; i < values.length; i++)
                depths[i] = new Vector2d(values[i], i);
        }

        public double getDepth(int i)
        {
            return depths[i].x;
        }

        public int getindex(int i)
        {
            return (int)depths[i].y;
        }

        public Tuple2d getTuple(int i)
        {
            return depths[i];
        }

        public int getCount()
        {
            return depths.length;
        }

        protected class DSComparatorA implements Comparator<Tuple2d>
        {
            public int compare(Tuple2d o1, Tuple2d o2)
            {
                // Only the sign of the difference matters, which orders by depth ascending;
                // DSComparatorD below returns the opposite signs.
                double val = o1.x - o2.x;
                if (val > 0)
                    return 1;
                else if (val < 0)
                    return -1;
                else
                    return 0;
            }
        }

        protected class DSComparatorD implements Comparator<Tuple2d>
        {
            public int compare(Tuple2d o1, Tuple2d o2)
            {
                double val = o1.x - o2.x;
                if (val > 0)
                    return -1;
                else if (val < 0)
                    return 1;
                else
                    return 0;
            }
        }

        public void sortAscending()
        {
            Arrays.sort(depths, new DSComparatorA());
        }

        public void sortDecending()
        {
            Arrays.sort(depths, new DSComparatorD());
        }
    }

    /**
     * Orders by depth descending, so sorting an array of pairs puts the deepest point first.
     */
    private static class Pair implements Comparable<Pair>
    {
        public int index;
        public double depth;

        public Pair(int index, double depth)
        {
            this.index = index;
            this.depth = depth;
        }

        public int compareTo(Pair other)
        {
            if (this.depth > other.depth)
                return -1;
            else if (this.depth < other.depth)
                return 1;
            else
                return 0;
        }
    }

    public DepthSet getDepthSet(GMatrix data, int dim)
    {
        return new DepthSet(getDepthValues(data, dim));
    }

    public abstract void setParameter(String value);

    public abstract double[] getDepthValues(GMatrix data);

    public double[] getDepthValues(GMatrix data, int dim)
    {
        // Working on a clone leaves the caller's matrix at its full width.
        GMatrix dataSlim = (GMatrix) data.clone();
        dataSlim.setSize(dataSlim.getNumRow(), dim);
        return getDepthValues(dataSlim);
    }

    public double[] getDepthValues(double[][] data)
    {
        GMatrix mat = Utilities.gmatrixFromMultiArray(data);
        return getDepthValues(mat);
    }

    public static int[] getDepthIndicesFromDepths(double[] depths)
    {
        Pair[] pairs = new Pair[depths.length];
        int[] retval = new int[depths.length];

        for (int i = 0; i < depths.length; i++)
            pairs[i] = new Pair(i, depths[i]);
        // Arrays.sort on objects is stable, so equal depths keep input order; e.g. depths 0.2, 0.9
        // and 0.5 give indices 1, 2 and 0.
        Arrays.sort(pairs);
        for (int i = 0; i < depths.length; i++)
            retval[i] = pairs[i].index;

        return retval;
    }

}
