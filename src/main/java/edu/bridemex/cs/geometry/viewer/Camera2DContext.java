package edu.bridemex.cs.geometry.viewer;

import javax.vecmath.Vector2d;

/** A context is a set of data for the camera that does not change while 
 *  dragging/orbiting a 3D view.  In 2D view, dragging will set something to
 *  change (e.g., point size or screen offset).  In 3D view, all camera modes
 *  are completely contained within translation/orientation.
 *
 */
public class Camera2DContext {
    public Vector2d center;
    public double radius;
    
    /**
     * Only center is allocated here; radius stays 0 until a caller sets it.
     */
    public Camera2DContext() {
        center = new Vector2d();
    }
}
