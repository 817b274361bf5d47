package javax.media.opengl.glu;

/**
 * Stand-in for JOGL 1.x (see javax.media.opengl.GL): the GLU calls JOGLPanel_3D_GSRenderer
 * makes, all doing nothing.
 */
public class GLU {

	public static final int GLU_FILL = 1, GLU_SMOOTH = 2;

	public void gluPerspective(double fovy, double aspect, double near, double far) {}
	public void gluLookAt(double eyeX, double eyeY, double eyeZ, double centerX, double centerY,
			double centerZ, double upX, double upY, double upZ) {}
	public GLUquadric gluNewQuadric() { return new GLUquadric(); }
	public void gluQuadricDrawStyle(GLUquadric quad, int style) {}
	public void gluQuadricNormals(GLUquadric quad, int normals) {}
	public void gluSphere(GLUquadric quad, double radius, int slices, int stacks) {}
}
