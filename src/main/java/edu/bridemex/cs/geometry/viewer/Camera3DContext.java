package edu.bridemex.cs.geometry.viewer;

import edu.bridemex.cs.geometry.Utilities;

import javax.vecmath.GMatrix;
import javax.vecmath.Vector3d;

/** A context is a set of data for the camera that does not change while 
 *  dragging/orbiting a 3D view.  In 2D view, dragging will set something to
 *  change (e.g., point size or screen offset).  In 3D view, all camera modes
 *  are completely contained within translation/orientation.
 *
 */
public class Camera3DContext {
    public final int PERSPECTIVE = 0;
    public final int ORTHOGRAPHIC = 1;
    
    public int projection = PERSPECTIVE;
    
    public double lattitude, // in radians.
           longitude, // in radians.  
           distance;  // from origin.
    public Vector3d lookAt;  // point where we are looking.
    public double fov; // field of view, in degrees.

    public double radius;
    
    /**
     * Places the eye on a sphere around the origin, not around lookAt. Latitude 0 and longitude 0
     * give (distance, 0, 0); longitude pi/2 gives (0, 0, -distance).
     */
    public Vector3d getEyePos() {
        Vector3d eye = new Vector3d();
        eye.x = Math.cos(lattitude) * Math.cos(longitude) * distance;
        eye.y = Math.sin(lattitude) * distance;
        eye.z = -1 * Math.cos(lattitude) * Math.sin(longitude) * distance;
        return eye;
    }
    
    /**
     * Requires lookAt to be non-null, since only its fields are written. Leaves the angles and
     * distance unchanged.
     */
    public void setDefaultForData(GMatrix data) {
        
        double[][] ranges = Utilities.getRanges(data);
        lookAt.x = (ranges[0][0] + ranges[0][1]) / 2;
        lookAt.y = (ranges[1][0] + ranges[1][1]) / 2;
        lookAt.z = (ranges[2][0] + ranges[2][1]) / 2;
        
        // Radius is the largest half-span over x, y and z, reading ranges[i][1] as the upper end.
        // For example, x in [0, 4] and y in [-1, 1] give radius 2.
        radius = ranges[0][1] - lookAt.x;
        if (ranges[1][1] - lookAt.y > radius)
           radius = ranges[1][1] - lookAt.y;
        if (ranges[2][1] - lookAt.z > radius)
           radius = ranges[2][1] - lookAt.z;
        
        fov = 60;
        
   }
}
