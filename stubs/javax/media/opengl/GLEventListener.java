package javax.media.opengl;

/**
 * Stand-in for JOGL 1.x (see GL): the callbacks GLCanvas makes.
 */
public interface GLEventListener {

	void init(GLAutoDrawable drawable);

	void display(GLAutoDrawable drawable);

	void reshape(GLAutoDrawable drawable, int x, int y, int width, int height);

	void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged);
}
