/*
 * Draws a GeometrySet in a JOGL canvas under an orbiting camera, with a Swing toolbar for drag
 * mode and commands. setGeometrySet only stores the set; each repaint runs
 * RendererGLListener.display, which rebuilds the eye from the outer fields longitude, lattitude
 * and distance, sets projection and view, then replays the set's instructions in order before
 * drawing axes. Mouse press records the starting camera values and each drag derives new ones from
 * them, then repaints. The inner listener and toolbar share state through outer-class fields:
 * mode, the camera angles, eye, lookAt and the coords label.
 */
package edu.bridemex.cs.geometry.viewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;
import javax.media.opengl.glu.GLUquadric;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.vecmath.GMatrix;
import javax.vecmath.Vector3d;

public class JOGLPanel_3D_GSRenderer extends JPanel implements MouseListener, MouseMotionListener {

	/**
	 * Field initializers run before this body, so rl and rtb already exist when they are attached
	 * here. The canvas requests multisampling with 32 samples and 8 alpha bits.
	 */
	public JOGLPanel_3D_GSRenderer() {
		super(new BorderLayout());
		GLCapabilities glCaps = new GLCapabilities();
	    glCaps.setSampleBuffers(true);
	    glCaps.setNumSamples(32);
        glCaps.setAlphaBits(8);
	    panel = new GLCanvas(glCaps);
	    panel.addGLEventListener(rl);
	    panel.addMouseListener(this);
	    panel.addMouseMotionListener(this);
		
		// Add our graphics panel to this panel
		add(panel, BorderLayout.CENTER);
		add(rtb, BorderLayout.NORTH);
	}

	private static final long serialVersionUID = 7174495686801503028L;
	GLU glu = new GLU();
	/**
	 * Fetched lazily from the drawable in init or display, whichever runs first.
	 */
	GL gl = null;
	GeometrySet gs = null;
	
	Vector3d lookAt, eye;
	
    static final int ORBIT_MODE = 0;
    static final int ZOOM_MODE = 1;
    int mode = ORBIT_MODE;
    /**
     * Spherical camera coordinates around the origin, angles in radians; lattitude 0, longitude 0
     * and distance 2 put the eye at (2, 0, 0).
     */
    double longitude = 0.0,
		   lattitude = 0.0,
		   distance = 2.0;
    
    /**
     * Drags are measured from the press point and these saved values, not step by step, so each
     * drag event recomputes the camera from scratch.
     */
    int dragX, dragY;
    double originalLong, originalLat, originalDistance;
    
    class RendererGLListener implements GLEventListener 
    {
    	RendererGLListener() {
    		eye = new Vector3d(0, 0, -2);
    		lookAt = new Vector3d(0, 0, 0);
    	}
    	
    	double width, height;
    	
	    public void display(GLAutoDrawable drawable) 
	    {
	       recomputeEye();
	       if (gl == null)
	    	   gl = drawable.getGL();
	       // Clearing comes before the null check, so with no set the frame is left blank white.
	       gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
	       if (gs == null)
	       {
	    	   System.err.println("no geometryset set");
	    	   return;
	       }
	       gl.glMatrixMode(GL.GL_PROJECTION);
	       gl.glLoadIdentity();
	       // Fixed 60 degree field of view with near 0.1 and far 100; geometry farther than 100
	       // units from the eye is clipped.
	       glu.gluPerspective( 60, width/height, 0.1, 100 );
	       gl.glMatrixMode(GL.GL_MODELVIEW);
	       gl.glLoadIdentity();
	       
	       glu.gluLookAt(eye.x, eye.y, eye.z, 
	    		         lookAt.x, lookAt.y, lookAt.z, 
	    		         0, 1, 0);
	       
	       // Set again after gluLookAt so the directional light (w = 0) is transformed by the
	       // current view and stays fixed to the scene.
	       float[] pos = {5, 5, -10, 0};
	       gl.glLightfv(GL.GL_LIGHT0, GL.GL_POSITION, pos, 0);
	       
	       // Only the first three columns of each row are read below, so the set must have at
	       // least three dimensions.
	       GMatrix vertices = gs.getVertexData();
	       int dim = vertices.getNumCol();
	       double[] v0 = new double[dim];
	       double[] v1 = new double[dim];
	       double[] v2 = new double[dim];
	       Vector3d vec0 = new Vector3d(), vec1 = new Vector3d(), 
	                normal = new Vector3d();
	       float[] colorVec = new float[4];
	       
	       gl.glShadeModel(GL.GL_SMOOTH);
  
	       GLUquadric quad = glu.gluNewQuadric();
	       glu.gluQuadricDrawStyle(quad, GLU.GLU_FILL);
	       glu.gluQuadricNormals(quad, GLU.GLU_SMOOTH);
	       
	       
	       // Colour and line width persist in GL state, so a SET_COLOR or SET_LINE_WIDTH affects
	       // every later draw until the next one.
	       for (int i = 0; i < gs.getInstructionCount(); i++) 
	       {
	    	   GeometrySet.Instruction inst = gs.getInstruction(i);
	    	   switch (inst.type) 
	    	   {
	    	   case GeometrySet.SET_COLOR :
	    		   	// Lighting is on without colour material, so lit geometry takes its colour
	    		   	// from the material set here rather than from glColor.
	    		   	colorVec[0] = (float)inst.data[0];
	    		   	colorVec[1] = (float)inst.data[1];
	    		   	colorVec[2] = (float)inst.data[2];
	    		   	colorVec[3] = (float)inst.data[3];
	    		    gl.glColor4f((float)inst.data[0],
	    			             (float)inst.data[1],
	    			             (float)inst.data[2],
	    			             (float)inst.data[3]);
	    		    float[] specular = {0.1f, 0.1f, 0.1f, 0.1f};
	    		    gl.glMaterialfv(GL.GL_FRONT_AND_BACK, GL.GL_AMBIENT_AND_DIFFUSE, colorVec, 0);
	    		    gl.glMaterialfv(GL.GL_FRONT_AND_BACK, GL.GL_SPECULAR, specular, 0);
	    		    gl.glMaterialf(GL.GL_FRONT_AND_BACK, GL.GL_SHININESS, 0.5f);
	    			break;
	    	   case GeometrySet.SET_LINE_WIDTH :
	    		    gl.glLineWidth((float)inst.data[0]);
	    			break;
	    	   case GeometrySet.DRAW_LINE :
	    		   vertices.getRow(inst.indices[0], v0);
	    		   vertices.getRow(inst.indices[1], v1);
	    		   
	    		   gl.glBegin(GL.GL_LINES);
	    		   gl.glVertex3d(v0[0], v0[1], v0[2]);
	    		   gl.glVertex3d(v1[0], v1[1], v1[2]);
	    		   gl.glEnd();
	    			break;
	    	   case GeometrySet.DRAW_SPHERE :
	    		   	vertices.getRow(inst.indices[0], v0);
	    		   	double radius = inst.data[0];
	    		   	// Push and pop keep the translation from leaking into later instructions; the
	    		   	// sphere uses 10 slices and 10 stacks.
	    		   	gl.glPushMatrix();
	    		   	gl.glTranslated(v0[0], v0[1], v0[2]);
	    		   	glu.gluSphere(quad, radius, 10, 10);
	    		   	gl.glPopMatrix();
	    			break;
	    	   case GeometrySet.DRAW_TRIANGLE :
	    		   vertices.getRow(inst.indices[0], v0);
	    		   vertices.getRow(inst.indices[1], v1);
	    		   vertices.getRow(inst.indices[2], v2);
	    		   
	    		   // calculate the face normal:
	    		   vec0.set(v0[0]-v1[0], v0[1]-v1[1], v0[2]-v1[2]);
	    		   // Normal is (v0-v1) x (v0-v2); for v0 (0,0,0), v1 (1,0,0), v2 (0,1,0) it is
	    		   // (0,0,1). GL_NORMALIZE from init rescales it, and two-sided lighting lights
	    		   // either winding.
	    		   vec1.set(v0[0]-v2[0], v0[1]-v2[1], v0[2]-v2[2]);
	    		   normal.cross(vec0, vec1); // normal is not unit length, but GL should do this for us.
	    		   
	    		   gl.glBegin(GL.GL_TRIANGLES);
	    		   gl.glNormal3d(normal.x, normal.y, normal.z);
	    		   gl.glVertex3d(v0[0], v0[1], v0[2]);
	    		   gl.glVertex3d(v1[0], v1[1], v1[2]);
	    		   gl.glVertex3d(v2[0], v2[1], v2[2]);
	    		   gl.glEnd();
	    			break;
	    	   default :
	    		   break;
	    	   }
	    	   
	       }
	       
	       // render axes.
	       double axesSize = 1.0;
	       // Lighting is off so glColor applies to the axes: x red, y green, z blue, each from -1
	       // to 1 at half alpha. It is switched back on for the next frame's geometry.
	       gl.glDisable(GL.GL_LIGHTING);
	       gl.glBegin(GL.GL_LINES);
	       gl.glColor4d(1, 0, 0, 0.5);
	       gl.glVertex3d(-axesSize, 0, 0);
	       gl.glVertex3d(axesSize, 0, 0);
	       gl.glColor4d(0, 1, 0, 0.5);
	       gl.glVertex3d(0, -axesSize, 0);
	       gl.glVertex3d(0, axesSize, 0);
	       gl.glColor4d(0, 0, 1, 0.5);
	       gl.glVertex3d(0, 0, -axesSize);
	       gl.glVertex3d(0, 0, axesSize);
	       gl.glEnd();
	       gl.glEnable(GL.GL_LIGHTING);
	       
	       
	       
	       gl.glFlush();
	    }
	    
	    /**
	     * Restores only the camera angles and distance; lookAt is left as it is.
	     */
	    void resetViewInfoFromData() {
	    	longitude = 0;
	    	lattitude = 0;
	    	distance = 2;
	    }
	    
	    public void displayChanged(GLAutoDrawable drawable,  
	                               boolean modeChanged, 
	                               boolean deviceChanged) 
	    {
	    }
	    
	    
	    
	    public void init(GLAutoDrawable drawable) 
	    {
	    	if (gl == null)
	    		gl = drawable.getGL();
	    	float[] ambient0 = {0.1f, 0.1f, 0.1f, 1.0f};
		  
 	      // White background; drawing with the blending set up below mixes each colour with it by
 	      // its alpha.
 	      gl.glClearColor(1f,1f,1f,1f);
		  
	      // Set up the lighting
	      float[] pos = {5, 5, -10, 0};
	      gl.glLightfv(GL.GL_LIGHT0, GL.GL_POSITION, pos, 0);
	      // Two-sided lighting lights back faces too, so triangle winding does not darken faces.
	      gl.glLightModeli(GL.GL_LIGHT_MODEL_TWO_SIDE, 1);
	      gl.glEnable(GL.GL_LIGHTING);
	      gl.glEnable(GL.GL_LIGHT0);
	      gl.glLightfv(GL.GL_LIGHT0, GL.GL_AMBIENT, ambient0, 0);
	      
	      // Set shading model
	      gl.glShadeModel(GL.GL_SMOOTH);

	      // Enable alpha (for point and line anti-aliasing)
	      gl.glEnable(GL.GL_BLEND);
	      gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);

	      // Let GL normalize the normal vectors
	      gl.glEnable(GL.GL_NORMALIZE);
	    }
	    
	    public void reshape(   GLAutoDrawable drawable, 
	                           int x, 
	                           int y, 
	                           int width, 
	                           int height) 
	    {
	    	 // Kept as doubles so width/height gives a fractional aspect ratio.
	    	 this.width = width;
	    	 this.height = height;
	    }
	    
	    void recomputeEye() {
	    	eye.x = Math.cos(lattitude) * Math.cos(longitude) * distance;
 	        eye.y = Math.sin(lattitude) * distance;
 	        eye.z = -1 * Math.cos(lattitude) * Math.sin(longitude) * distance;
 	        // Positive numbers get a leading space so signed values line up. Angles are shown as
 	        // fractions of a full turn, so longitude of pi/2 shows 0.25.
 	        DecimalFormat df = new DecimalFormat( " 0.00;-0.00" );
 	        String value = "(" + df.format(eye.x)+", "+df.format(eye.y)+", "+df.format(eye.z) + ") ";
 	        value += "from (" + df.format(longitude / (2 * Math.PI)) + ", " + df.format(lattitude / (2 * Math.PI)) + ")";
 	        coords.setText(value);
	    }

	 }
	
	/**
	 * Assigned by the RendererToolbar constructor; recomputeEye writes the eye position to it each
	 * frame.
	 */
	JLabel coords;
    
    RendererGLListener rl = new RendererGLListener();
    RendererToolbar rtb = new RendererToolbar();
	
	class RendererToolbar extends JToolBar
	{
		private static final long serialVersionUID = 7043948066624547478L;
		JToggleButton tbOrbit, 
		              tbZoom;
		
		public RendererToolbar() {
			JLabel label = new JLabel("Drag Mode: ");
			add(label);
			tbOrbit = new JToggleButton("Orbit");
			tbOrbit.setSelected(true);
			tbOrbit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The two toggles act as a pair: selecting one clears the other. Clicking the
					// selected one clears it but leaves mode unchanged.
					if (tbOrbit.isSelected()) {
						tbZoom.setSelected(false);
						mode = ORBIT_MODE;
					}
				}
			});
			add(tbOrbit);
			tbZoom = new JToggleButton("Zoom");
			tbZoom.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (tbZoom.isSelected()) {
						tbOrbit.setSelected(false);
						mode = ZOOM_MODE;
					}
				}
			});
			add(tbZoom);
			
			addSeparator(new Dimension(30, 10));
			
			label = new JLabel("Commands: ");
			add(label);
			JButton reset = new JButton("Reset View");
			reset.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					resetView();
				}
			});
			add(reset);
			
			addSeparator();
			
			JButton print = new JButton("Print");
			print.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Qualified because JToolBar has its own print(Graphics); an unqualified
					// no-argument print() would find that and fail to compile.
					JOGLPanel_3D_GSRenderer.this.print();
				}
			});
			add(print);
			
			addSeparator();
			
			JButton export = new JButton("Export");
			export.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					export();
				}
			});
			add(export);
			
			addSeparator(new Dimension(30, 10));
			
			coords = new JLabel("eyepos");
			coords.setFont(new Font("Monospaced", Font.PLAIN, 10));
		    add(coords);
		}
		
	}
	
	GLCanvas panel;

	
	public void setGeometrySet(GeometrySet gs) {
		this.gs = gs;
	}
	
	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Saves the drag origin and current camera so mouseDragged can offset from them.
	 */
	public void mousePressed(MouseEvent e) {
		dragX = e.getX();
		dragY = e.getY();
		originalLat = lattitude;
		originalLong = longitude;
		originalDistance = distance;
		

	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
		double diffX = e.getX() - dragX,
		       diffY = e.getY() - dragY;
		
		if (mode == ORBIT_MODE) {
			// 50 pixels of drag per radian. Lattitude is clamped to about +/-81 degrees so the
			// view direction never lines up with the fixed up vector (0, 1, 0). Longitude is
			// brought back into [0, 2pi] by a single wrap.
			lattitude = originalLat + diffY / 50.0;
			longitude = originalLong - diffX / 50.0;
			// keep the lattitude within about +/- 81 degrees
			if (lattitude < -1.413716694115407)
		    	lattitude = -1.413716694115407;
		    if (lattitude > 1.413716694115407)
		    	lattitude = 1.413716694115407;
		    if (longitude < 0)
		    	longitude += 2 * Math.PI;
		    if (longitude > 2 * Math.PI)
	        	longitude -= 2 * Math.PI;

		
		} else if (mode == ZOOM_MODE) {
			// Exponential zoom keeps distance positive: dragging 100 pixels right multiplies it by
			// about 0.368, and 100 pixels left by about 2.718.
			double s = Math.exp(-diffX / 100.0);
			distance = originalDistance * s;
	    }
		   
		// Repainting triggers display, which turns the new angles and distance into an eye
		// position.
		panel.repaint();
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void resetView() {
		rl.resetViewInfoFromData();
	    panel.repaint();
	}
	
	public void print() {
		// Printing of the canvas is handed to the 2D renderer's shared helper.
		SwingPanel_2D_GSRenderer.printArea(panel);
	}
	
	/**
	 * Writes the set to HelloWorld.pdf; the PDF renderer uses the first two coordinates.
	 */
	public void export() {
		// Does nothing until a set has been given to setGeometrySet.
		if (gs != null) new PDFDocument_2D_GSRenderer().render(gs);
	}
}
