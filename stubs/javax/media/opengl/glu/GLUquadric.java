package javax.media.opengl.glu;

/**
 * Stand-in for JOGL 1.x (see javax.media.opengl.GL): a quadric handle with no state.
 */
public class GLUquadric {
}
