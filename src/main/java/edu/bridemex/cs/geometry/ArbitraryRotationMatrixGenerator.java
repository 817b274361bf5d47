/*
 * Builds the 4x4 homogeneous matrix for a rotation by an angle about an arbitrary 3D axis, given
 * by a point on the axis and a direction vector. The upper-left 3x3 block is the rotation about
 * the direction. The fourth column is the translation that keeps the axis point fixed. The bottom
 * row is 0 0 0 1, so the matrix is applied to column vectors (x, y, z, 1).
 */
package edu.bridemex.cs.geometry;

import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

public class ArbitraryRotationMatrixGenerator {

        /**
         * Generates the matrix for a rotation by the given angle about the
         * axis that passes through the given point along the given line.
         */
        public static Matrix4d generate(double radians, Vector3d point, Vector3d line)
        {
                Matrix4d mat = new Matrix4d();

                // The direction need not be unit length: each entry is divided by its squared
                // length, and the sine terms carry one factor of its length, which matches
                // normalizing it first. A zero-length direction divides by zero and leaves NaN or
                // infinite entries.
                double normSquared = line.lengthSquared();
                double norm = line.length();

                double cosRads = Math.cos(radians);
                double sinRads = Math.sin(radians);

                // Example: radians = pi/2 and line = (0, 0, 2) give normSquared 4 and norm 2. Then
                // (0,0) = (0 + 4*0)/4 = 0, (0,1) = (0 - 2*2*1)/4 = -1, (1,0) = +1 and (2,2) = 1: a
                // quarter turn taking the x axis to the y axis.
                double value = (line.x*line.x + (line.y*line.y + line.z*line.z) *
                                cosRads);

                value = value/normSquared;

                mat.setElement(0,0, value);

                value = (line.x*line.y * (1-cosRads) - line.z * norm * sinRads);

                value = value/normSquared;

                mat.setElement(0,1, value);

                value = (line.x*line.z * (1-cosRads) + line.y * norm * sinRads);
                value = value/normSquared;
                mat.setElement(0,2,value);

                // Translation entry for x. Example: point (1, 0, 0), line (0, 0, 1), radians pi
                // give term1 = 1, term2 = 0 and value = 1 + (0 - 1)(-1) = 2, so x' = -x + 2 and
                // the axis point maps onto itself.
                double term1 = point.x * (line.y*line.y + line.z*line.z);
                double term2 = line.x * (point.y * line.y + point.z * line.z);

                value = (term1 - term2 + (term2 - term1) * cosRads);
                value += (point.y*line.z - point.z*line.y) * norm * sinRads;

                value = value/normSquared;

                mat.setElement(0,3, value);

                value = (line.x*line.y * (1-cosRads) + line.z * norm * sinRads);
                value = value/normSquared;
                mat.setElement(1,0, value);

                value = (line.y*line.y + (line.x * line.x + line.z * line.z) *
                                cosRads);
                value = value/normSquared;
                mat.setElement(1,1,value);

                value = (line.y*line.z * (1-cosRads) - line.x * norm * sinRads);
                value = value/normSquared;
                mat.setElement(1,2, value);

                term1 = point.y * (line.x*line.x + line.z*line.z);
                term2 = line.y * (point.x * line.x + point.z * line.z);

                value = (term1 - term2 + (term2 - term1) * cosRads);
                value += (point.z*line.x - point.x*line.z) * norm * sinRads;

                value = value/normSquared;

                mat.setElement(1,3, value);

                value = (line.x*line.z * (1-cosRads) - line.y * norm * sinRads);
                value = value/normSquared;
                mat.setElement(2,0, value);

                value = (line.y*line.z * (1-cosRads) + line.x * norm * sinRads);
                value = value/normSquared;
                mat.setElement(2,1, value);

                value = (line.z*line.z + (line.x * line.x + line.y * line.y) *
                                cosRads);
                value = value/normSquared;
                mat.setElement(2,2,value);

                term1 = point.z * (line.x*line.x + line.y*line.y);
                term2 = line.z * (point.x * line.x + point.y * line.y);

                value = (term1 - term2 + (term2 - term1) * cosRads);
                value += (point.x*line.y - point.y*line.x) * norm * sinRads;

                value = value/normSquared;

                mat.setElement(2,3, value);

                mat.setElement(3,0, 0);
                mat.setElement(3,1, 0);
                mat.setElement(3,2, 0);

                mat.setElement(3,3, 1);

                return mat;
        }
}
