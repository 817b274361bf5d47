package javax.media.opengl;

import java.awt.Canvas;
import java.awt.Graphics;
import java.util.ArrayList;

/**
 * Stand-in for JOGL 1.x (see GL): an AWT Canvas that makes its listeners' calls on each paint,
 * init once, reshape when the size has changed, then display. Nothing is drawn.
 */
public class GLCanvas extends Canvas implements GLAutoDrawable {

	private static final long serialVersionUID = 1L;
	GL gl = new GL();
	ArrayList<GLEventListener> listeners = new ArrayList<GLEventListener>();
	boolean initialized = false;
	int width = -1, height = -1;

	public GLCanvas() {}

	public GLCanvas(GLCapabilities capabilities) {}

	public void addGLEventListener(GLEventListener listener)
	{
		listeners.add(listener);
	}

	public GL getGL()
	{
		return gl;
	}

	@Override
	public void paint(Graphics g)
	{
		boolean resized = getWidth() != width || getHeight() != height;
		width = getWidth();
		height = getHeight();
		for (GLEventListener listener : listeners)
		{
			if (!initialized)
				listener.init(this);
			if (resized)
				listener.reshape(this, 0, 0, width, height);
			listener.display(this);
		}
		initialized = true;
	}
}
