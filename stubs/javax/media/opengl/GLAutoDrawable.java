package javax.media.opengl;

/**
 * Stand-in for JOGL 1.x (see GL): the drawable handed to a GLEventListener.
 */
public interface GLAutoDrawable {

	GL getGL();
}
