/*
 * Interactive 2-D viewer for a GeometrySet: a toolbar above and a drawing canvas below. The canvas
 * replays the set's instructions in a view given by center and radius, which the outer panel
 * shares with it. Mouse drags on the canvas move center (scroll mode) or scale radius (zoom mode).
 * Each paint recomputes g2unitsPerPixel, which the drags and line widths then use. A new set or
 * Reset View refits the view to the data; Print and Export send the canvas to a printer or a PDF
 * file.
 */
package edu.bridemex.cs.geometry.viewer;

import edu.bridemex.cs.geometry.Utilities;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.vecmath.GMatrix;
import javax.vecmath.Vector2d;

public class SwingPanel_2D_GSRenderer extends JPanel implements
		MouseListener, MouseMotionListener, ActionListener
{
	private static final long serialVersionUID = -1508705445171302655L;

	// GUI State Variables
	int dragX, dragY;

	/**
	 * The view as it was when the mouse was pressed; drags are measured from the press point, not
	 * step by step.
	 */
	double originalX,originalY,originalRadius;

	final static int SCROLL_MODE = 0;
	final static int ZOOM_MODE   = 1;

	int mode = SCROLL_MODE;

	/**
	 * Data units per screen pixel, as set by the latest paint; it turns pixel drags and pixel line
	 * widths into data units.
	 */
	double g2unitsPerPixel;

	/**
	 * The data point shown at the canvas center, and the data distance from it to the middle of
	 * the canvas's shorter edge.
	 */
	Vector2d center = new Vector2d(0d,0d);
	double radius;
	
	/**
	 * Makes the next paint refit center and radius to the data before drawing.
	 */
	boolean needResetScaleInfo = true;

	RendererCanvas rc;
	RendererToolbar tb;

	class RendererCanvas extends JPanel
	{
		private static final long serialVersionUID = -2453179004903516019L;
		GMatrix vertices = null;

		RendererCanvas(SwingPanel_2D_GSRenderer parent)
		{
			addMouseListener(parent);
			addMouseMotionListener(parent);
		}
		@Override
		public void paint(Graphics g)
		{
			Graphics2D g2 = (Graphics2D) g;

			RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.addRenderingHints(hints);

			// paint background
			g2.setColor(Color.white);
			g2.fillRect(0,0,getWidth(),getHeight());
			
			// With no data only the white background is painted.
			if (vertices == null) { return; }
			int dim = vertices.getNumCol();
			
			if (needResetScaleInfo) resetScaleInfoFromData();
			
			// The shorter window side spans 2*radius. Example: a 600x400 canvas with radius 5
			// scales by 400/5/2 = 40 pixels per unit, so g2unitsPerPixel is 0.025.
			double ratio = ((double)getWidth())/((double)getHeight());
			g2.translate( getWidth()/2f, getHeight()/2f );
			Vector2d scaleFactor = new Vector2d();
			if (ratio > 1)
			{
				// height is limiting factor
				scaleFactor.x = getHeight()/radius/2f;
				scaleFactor.y = getHeight()/radius/2f;
				g2unitsPerPixel = radius*2f/getHeight();
			}
			else
			{
				// width is limiting factor
				scaleFactor.x = getWidth()/radius/2f;
				scaleFactor.y = getWidth()/radius/2f;
				g2unitsPerPixel = radius*2f/getWidth();
			}
			g2.scale(scaleFactor.x, scaleFactor.y);
			// Applied after the scale, so center ends up at the middle of the canvas.
			g2.translate(-1*center.x,-1*center.y);
			double[] v0 = new double[dim];
			double[] v1 = new double[dim];
			double[] v2 = new double[dim];
			Line2D.Double line = new Line2D.Double();
			Ellipse2D.Double ellipse = new Ellipse2D.Double();
			GeneralPath triangle = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
			for(int i = 0; i<geoset.getInstructionCount(); i++)
			{
				final GeometrySet.Instruction inst = geoset.getInstruction(i);
				switch( inst.type )
				{
				case GeometrySet.SET_COLOR: // set color
					Color color = new Color((float)inst.data[0], (float)inst.data[1], (float)inst.data[2], (float)inst.data[3]);
					g2.setColor(color);
					break;
				case GeometrySet.SET_LINE_WIDTH: // set line width
					// Multiplying by units per pixel keeps the stroke width in pixels under the
					// scale: width 1 at 0.025 becomes a 0.025-unit stroke, which is one pixel.
					g2.setStroke(new BasicStroke( (float)(inst.data[0]*g2unitsPerPixel) ));
					break;
				case GeometrySet.DRAW_LINE: // line
					vertices.getRow(inst.indices[0], v0);
					vertices.getRow(inst.indices[1], v1);
					line.setLine( v0[0],v0[1],v1[0],v1[1] );
					g2.draw(line);
					break;
				case GeometrySet.DRAW_SPHERE: // circle
					vertices.getRow(inst.indices[0], v0);
					// The circle radius is in data units and the circle is outlined, not filled.
					double circleRadius = inst.data[0];
					ellipse.x = v0[0]-circleRadius;
					ellipse.y =  v0[1]-circleRadius;
					ellipse.height = ellipse.width = circleRadius*2d;
					g2.draw(ellipse);
					break;
				case GeometrySet.DRAW_TRIANGLE: // triangle
					vertices.getRow(inst.indices[0], v0);
					vertices.getRow(inst.indices[1], v1);
					vertices.getRow(inst.indices[2], v2);
					// One path object is reused, so it must be reset before each triangle.
					triangle.reset();
					triangle.moveTo((float)v0[0], (float)v0[1]);
					triangle.lineTo((float)v1[0], (float)v1[1]);
					triangle.lineTo((float)v2[0], (float)v2[1]);
					triangle.lineTo((float)v0[0], (float)v0[1]);
					g2.fill(triangle);
					break;
				}
			}
		}
		
		/**
		 * Sets center to the middle of the data's x and y extents. It sets radius to half the
		 * limiting data extent, padded by 10 percent.
		 */
		public void resetScaleInfoFromData()
		{
			// compute the scaling -- fit to data vertex set
			double[][] range = Utilities.getRanges(vertices);
			Rectangle2D.Double data = new Rectangle2D.Double(range[0][0],range[1][0], range[0][1]-range[0][0], range[1][1]-range[1][0]);

			int width  = getWidth();
			int height = getHeight();
			
			double padding = 1.1;// 110% padding
			
			double widthRatio  = width/data.width;
			double heightRatio = height/data.height;
			
			center.x = data.x + data.width/2f;
			center.y = data.y + data.height/2f;
			
			// Example: a 600x400 canvas and 10x20 data give widthRatio 60 and heightRatio 20, so
			// height limits and radius is 11; paint then scales by 400/22, about 18.2, and the
			// data is about 364 pixels tall.
			if (widthRatio > heightRatio)
			{
				// height is limiting factor
				radius = data.height/2f*padding;
			}
			else
			{
				// width is limiting factor
				radius = data.width/2f*padding;
			}
			
			// Later paints keep the user's pan and zoom until setGeometrySet or Reset View asks
			// for a refit.
			needResetScaleInfo = false;
		}
	}

	class RendererToolbar extends JToolBar
	{
		private static final long serialVersionUID = 2689927227718687713L;
		JToggleButton tbScroll, tbZoom;
		
		RendererToolbar( SwingPanel_2D_GSRenderer parent )
		{
			JLabel label = new JLabel("Drag Mode: ");
			add(label);

			// scroll
			tbScroll = new JToggleButton("Scroll");
			tbScroll.setSelected(true);
			tbScroll.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The two toggles act as one choice by hand: only when a button becomes
					// selected does it clear the other and switch mode.
					if( tbScroll.isSelected() )
					{
						tbZoom.setSelected(false);
						mode = SCROLL_MODE;
					}
				}
			} );
			add(tbScroll);
			
			// zoom
			tbZoom = new JToggleButton("Zoom");
			tbZoom.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if( tbZoom.isSelected() )
					{
						tbScroll.setSelected(false);
						mode = ZOOM_MODE;
					}
				}
			} );
			add(tbZoom);
			
			
			addSeparator(new Dimension(30,10));
			
			label = new JLabel("Commands: ");
			add(label);
			
			JButton reset = new JButton("Reset View");
			reset.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0)
				{
					resetView();
				}
			});
			add(reset);
			
			addSeparator();
			// print
			JButton print = new JButton("Print");
			print.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0)
				{
					// The qualifier is needed because the toolbar inherits Component print
					// methods, which would hide the outer no-argument print.
					SwingPanel_2D_GSRenderer.this.print();
				}
			});
			add(print);

			addSeparator();
			// export
			JButton export = new JButton("Export");
			export.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0)
				{
					export();
				}
			});
			add(export);
		
		}
	}

	GeometrySet geoset = null;

	public SwingPanel_2D_GSRenderer()
	{
		setLayout(new java.awt.BorderLayout());
		rc = new RendererCanvas(this);
		add( rc, java.awt.BorderLayout.CENTER );
		tb = new RendererToolbar(this);
		add( tb, java.awt.BorderLayout.NORTH );

	}

	public void setGeometrySet( GeometrySet geoset )
	{
		this.geoset = geoset;
		rc.vertices = geoset.getVertexData();
		
		// The refit is deferred to paint, where the canvas size is known.
		needResetScaleInfo = true;
		
		rc.repaint();
	}

	
	// 		///////////////////////////////////////////////////////////////////
	//
	// 		Mouse Utility Functions
	//
	//		//////////////////////////////////////////////////////////////////

	public void mouseEntered(MouseEvent e)
	{
		// set custom cursor
		setCursor( new Cursor( Cursor.HAND_CURSOR ) );
	}

	public void mouseExited(MouseEvent e)
	{
		setCursor( Cursor.getDefaultCursor() );
	}

	public void mouseClicked(MouseEvent arg0)
	{
	}

	public void mousePressed(MouseEvent e)
	{
		dragX = e.getX();
		dragY = e.getY();
		originalX = center.x;
		originalY = center.y;
		originalRadius = radius;
	}

	public void mouseReleased(MouseEvent arg0)
	{
	}

	public void mouseDragged(MouseEvent e)
	{
		double diffX = e.getX()-dragX;
		double diffY = e.getY()-dragY;
		
		// Example: a drag 100 pixels right at 0.025 units per pixel moves center 2.5 units left,
		// so the drawing follows the cursor.
		if (mode == SCROLL_MODE)
		{
			// scroll
			center.x = originalX -(diffX)*g2unitsPerPixel;
			center.y = originalY -(diffY)*g2unitsPerPixel;
		}
		else if (mode == ZOOM_MODE)
		{
			// Example: 100 pixels right multiplies radius by e^-1, about 0.37, which zooms in; 100
			// pixels left multiplies it by about 2.72. Radius stays positive.
			double s = Math.exp( -diffX/100d );
			radius = originalRadius*s; 
		}		

		rc.repaint();
	}

	public void mouseMoved(MouseEvent arg0)
	{
	}

	public void actionPerformed(ActionEvent e)
	{
	}
	
	public void print()
	{
		printArea(rc);
	}
	
	/**
	 * Prints area on one page, scaled into the page's imageable area; the 3D panel prints its
	 * canvas through it too.
	 */
	static void printArea(final Component area)
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(new Printable()
		{
			public int print(Graphics g, PageFormat page, int pageIndex)
			{
				if (pageIndex > 0) return NO_SUCH_PAGE;
				Graphics2D g2 = (Graphics2D) g;
				g2.translate(page.getImageableX(), page.getImageableY());
				// The smaller ratio keeps the aspect ratio: a 468x648 imageable area and a 600x400
				// canvas give min(0.78, 1.62) = 0.78.
				double scale = Math.min(page.getImageableWidth()/area.getWidth(), page.getImageableHeight()/area.getHeight());
				g2.scale(scale, scale);
				area.printAll(g2);
				return PAGE_EXISTS;
			}
		});
		// A cancelled dialog prints nothing; printer errors are only reported to standard error.
		if (job.printDialog())
		{
			try
			{
				job.print();
			}
			catch (PrinterException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Writes the set to HelloWorld.pdf through PDFDocument_2D_GSRenderer.
	 */
	public void export()
	{
		// Nothing is written until a set has been given.
		if (geoset != null) new PDFDocument_2D_GSRenderer().render(geoset);
	}
	
	public void resetView()
	{
		// Drops any pan and zoom and fits the data again at the current canvas size.
		rc.resetScaleInfoFromData();
		rc.repaint();
	}

}
