/*
 * Static helpers for the geometry code: they convert between double[][] and GMatrix, read a whole
 * stream into a string, and compute per-column ranges, means and sample standard deviations. They
 * also print a matrix and give a 2D orientation test. Matrices hold one point per row and one
 * coordinate per column, and the statistics walk the rows with getRow into a reused buffer.
 * ByteSet is the growable buffer that readInput fills.
 */
package edu.bridemex.cs.geometry;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.vecmath.GMatrix;
import javax.vecmath.Vector2d;

public class Utilities {

    public static GMatrix gmatrixFromMultiArray(double[][] data)
    {
        // An empty array gives a 0x0 matrix; otherwise the column count comes from the first row,
        // and each later row must have the same length.
        if (data.length == 0) return new GMatrix(0, 0);

        double[] row = data[0];
        int dim = row.length;

        GMatrix retval = new GMatrix(data.length, dim);

        for (int i = 0; i < data.length; i++) {
            assert(data[i].length == dim);
            retval.setRow(i, data[i]);
        }

        return retval;
    }

    public static double[][] doubleArrayFromGMatrix(GMatrix data)
    {
        double[][] retval = new double[data.getNumRow()][data.getNumCol()];

        for (int i = 0; i < data.getNumRow(); i++)
            data.getRow(i, retval[i]);

        return retval;
    }

    public static String readInput(InputStream stream) {

        ByteSet bytes = new ByteSet();
        boolean eof = false;

        BufferedInputStream bufStream = new BufferedInputStream(stream);

        while(!eof) {

            // A failed read ends the input like end of stream.
            int byteValue = -1;

            try {
                byteValue = bufStream.read();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (byteValue == -1) {
                eof = true;
            }
            else {
                bytes.append((byte)byteValue);
            }
        }
        // A zero byte is appended after the data, so the returned string ends with a NUL
        // character.
        bytes.append((byte)0);

        return bytes.getString();
    }

    /**
     * Return a dimx2 array where each row = [min, max] s.t.:
     * 
     * data = [ retval_1
     *          retval_2
     *          ...
     *          retval_n
     *          
     *  where:   retval = [min, max]
     */
    public static double[][] getRanges(GMatrix data)
    {
        int dim = data.getNumCol();
        int len = data.getNumRow();
        int MAX = 1;
        int MIN = 0;

        // Column MIN (0) and MAX (1) of each retval row hold the minimum and maximum of the
        // matching data column.
        double retval[][] = new double[dim][2];
        double[] value = new double[dim];

        // init the 2D array where each row consists of [min, max]
        for (int i = 0; i < dim; i++) {
            // Starting the max at -MAX_VALUE and the min at MAX_VALUE lets the first row replace
            // both; with no rows these sentinels are returned as they are.
            retval[i][MAX] = -Double.MAX_VALUE;
            retval[i][MIN] = Double.MAX_VALUE;
        }

        for (int i = 0; i < len; i++) {
            data.getRow(i, value); // fill value with the row

            for (int j = 0; j < dim; j++) { // jth dimension of the row
                if (value[j] > retval[j][MAX])
                    retval[j][MAX] = value[j];

                if (value[j] < retval[j][MIN])
                    retval[j][MIN] = value[j];
            }
        }

        return retval;
    }

    public static double[] getMeans(GMatrix data)
    {
        int dim = data.getNumCol(); // number of dimensions
        int len = data.getNumRow(); // number of rows

        double[] row = new double[dim];
        double[] retval = new double[dim];
        for (int i = 0; i < dim; i++)
            retval[i] = 0; // init the mean value for the dimension to 0

        // accumulate the per-column average
        for (int i = 0; i < len; i++) {
            data.getRow(i, row);
    
            for (int j = 0; j < dim; j++) {
                // Each value is divided by len before it is added, so a column holding 2 and 4
                // gives 1 + 2 = 3; with no rows the loop is skipped and zeros are returned.
                retval[j] +=  (row[j] / len) ;
            }
        }
        
        return retval;
    }

    public static double[] getStdDevs(GMatrix data)
    {
        int dim = data.getNumCol();
        int len = data.getNumRow();

        double[] row = new double[dim];
        double[] retval = new double[dim];
        for (int i = 0; i < dim; i++)
            retval[i] = 0; // init the std dev value for the dimension to 0
        
        double[] means = getMeans(data);

        for (int i = 0; i < len; i++) {
            data.getRow(i, row);

            for (int j = 0; j < dim; j++)
                retval[j] += Math.pow(row[j] - means[j], 2);
        }

        for (int i = 0; i < dim; i++) {
            // Dividing by len - 1 gives the sample standard deviation: for a column of 2 and 4 the
            // mean is 3, the squared deviations sum to 2, 2 / 1 = 2, and the result is about
            // 1.414.
            retval[i] /= (len - 1);
            retval[i] = Math.sqrt(retval[i]);
        }

        return retval;
    }

    /**
     * Growable byte buffer: append stores bytes in order, and getString returns exactly the first
     * count bytes.
     */
    public static class ByteSet {

        int size = 1024;
        int count = 0;
        byte[] data = new byte[size];

        public int length()
        {
            return count;
        }

        public void append(byte aByte)
        {
            data[count++] = aByte;
            // Capacity doubles as soon as the array fills, so the next append always has a free
            // slot; the 1024th append grows 1024 bytes to 2048.
            if (count == size) {
                size *= 2;
                byte[] temp = new byte[size];
                for (int i = 0; i < count; i++)
                    temp[i] = data[i];
                data = temp;
            }
        }

        public String getString()
        {
            byte[] temp = new byte[count];
            for (int i = 0; i < count; i++)
                temp[i] = data[i];
            // The bytes are decoded with the platform default charset.
            return new String(temp);
        }

    }

    /**
     * Prints one row per line with the whole matrix in an outer pair of brackets, each value in %g
     * form, e.g. [[1.00000 2.00000 ] for the first of two rows.
     */
    public static void printMatrix(GMatrix data)
    {
        for (int i = 0; i < data.getNumRow(); i++) {
            if (i == 0) System.out.print("[[");
            else System.out.print(" [");
            for (int j = 0; j < data.getNumCol(); j++) {
                System.out.printf("%g ", data.getElement(i, j));
            }
            if (i == data.getNumRow()-1)
                System.out.println("]]");
            else
                System.out.println("]");
        }
    }

	/**
     * Return true if the query point represents a right turn w.r.t the vector starting 
     * at a given point and ending at a given point.
     */
    public static boolean isRightTurn(Vector2d start, Vector2d end, Vector2d query)
    {
    	Vector2d p = start;
    	Vector2d q = end;
    	Vector2d r = query;

    	// val is the cross product of q - p and r - p, twice the signed area of triangle p, q, r;
    	// e.g. p (0,0), q (1,0), r (0,-1) gives -1, a clockwise right turn, while collinear points
    	// give 0 and count as not right.
    	double val = (q.x * r.y) + (p.x * q.y) + (r.x * p.y) - 
	                 ((q.x * p.y) + (r.x * q.y) + (p.x * r.y));

    	if (val < 0) return true;
    	else return false;
    }

}
