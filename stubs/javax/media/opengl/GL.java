/*
 * Unlike JOGL, where these constants hold OpenGL's own values and each call reaches the native
 * driver, this class keeps no state at all, so nothing a listener sets can be read back.
 */
package javax.media.opengl;

/**
 * Stand-in for JOGL 1.x, whose native libraries no registry serves: only the members
 * JOGLPanel_3D_GSRenderer calls. Every drawing call does nothing, and the constants are plain
 * distinct numbers.
 */
public class GL {

	public static final int GL_COLOR_BUFFER_BIT = 1, GL_DEPTH_BUFFER_BIT = 2, GL_PROJECTION = 3,
			GL_MODELVIEW = 4, GL_LIGHT0 = 5, GL_POSITION = 6, GL_FRONT_AND_BACK = 7,
			GL_AMBIENT_AND_DIFFUSE = 8, GL_SPECULAR = 9, GL_SHININESS = 10, GL_LINES = 11,
			GL_TRIANGLES = 12, GL_LIGHTING = 13, GL_LIGHT_MODEL_TWO_SIDE = 14, GL_AMBIENT = 15,
			GL_SMOOTH = 16, GL_BLEND = 17, GL_SRC_ALPHA = 18, GL_ONE_MINUS_SRC_ALPHA = 19,
			GL_NORMALIZE = 20;

	public void glClear(int mask) {}
	public void glClearColor(float r, float g, float b, float a) {}
	public void glMatrixMode(int mode) {}
	public void glLoadIdentity() {}
	public void glPushMatrix() {}
	public void glPopMatrix() {}
	public void glTranslated(double x, double y, double z) {}
	public void glLightfv(int light, int name, float[] values, int offset) {}
	public void glLightModeli(int name, int value) {}
	public void glShadeModel(int mode) {}
	public void glColor4f(float r, float g, float b, float a) {}
	public void glColor4d(double r, double g, double b, double a) {}
	public void glMaterialfv(int face, int name, float[] values, int offset) {}
	public void glMaterialf(int face, int name, float value) {}
	public void glLineWidth(float width) {}
	public void glBegin(int mode) {}
	public void glEnd() {}
	public void glVertex3d(double x, double y, double z) {}
	public void glNormal3d(double x, double y, double z) {}
	public void glEnable(int cap) {}
	public void glDisable(int cap) {}
	public void glBlendFunc(int src, int dst) {}
	public void glFlush() {}
}
