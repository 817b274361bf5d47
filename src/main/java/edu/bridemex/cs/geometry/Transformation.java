/*
 * Base type for operations that rewrite a point matrix in place.
 */
package edu.bridemex.cs.geometry;

import javax.vecmath.GMatrix;

public abstract class Transformation {

    public abstract void transform(GMatrix data);

}
