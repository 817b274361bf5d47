/*
 * Draws a 2-D GeometrySet into a one-page PDF named HelloWorld.pdf using iText. render(gs) takes
 * the x and y extents of the vertex data as a box. The two-argument render widens that box to the
 * page's aspect ratio with getPageBoundingBox and maps it onto the page. It then replays the set's
 * instructions in order: color and line-width instructions change the state used by the drawing
 * instructions after them. Only the first two columns of each vertex are drawn.
 */
package edu.bridemex.cs.geometry.viewer;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import edu.bridemex.cs.geometry.Utilities;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.FileOutputStream;

import javax.vecmath.GMatrix;
import javax.vecmath.Vector2d;

public class PDFDocument_2D_GSRenderer
{
	/**
	 * The page size sets the document size and also the aspect ratio and scale used to fit the
	 * data box.
	 */
	Rectangle pagesize;

	public PDFDocument_2D_GSRenderer()
	{
		this(PageSize.LETTER);
	}
	
	public PDFDocument_2D_GSRenderer(Rectangle pagesize)
	{
		this.pagesize = pagesize;
	}
	
	/**
	 * Returns a box with the page's height-to-width ratio, centered on the data box and as large
	 * as the data on its limiting side. Example: for a 600x800 page and a 100x200 box, pageRatio
	 * is 1.333, widthRatio is 6 and heightRatio is 4, so height limits and the result is 150x200
	 * around the same center.
	 */
	Rectangle2D.Double getPageBoundingBox(Rectangle2D.Double boundingBox)
	{
		Rectangle2D.Double retval = new Rectangle2D.Double();
		
		Vector2d center = new Vector2d();
		
		// ratios, computed once each
		double pageRatio = pagesize.getHeight() / pagesize.getWidth();
		double widthRatio = pagesize.getWidth() / boundingBox.width;
		double heightRatio = pagesize.getHeight() / boundingBox.height;

		center.x = boundingBox.x + boundingBox.width / 2.0;
		center.y = boundingBox.y + boundingBox.height / 2.0;
		
		// fit to height or width as necessary
		if (widthRatio > heightRatio)
		{
			// height is limiting factor
			retval.height = boundingBox.height;
			retval.width = boundingBox.height / pageRatio;
		}
		else
		{
			// width is limiting factor
			retval.width = boundingBox.width;
			retval.height = boundingBox.width * pageRatio;
		}
		
		// adjust the corner so the box stays centered
		retval.x = center.x - retval.width / 2.0;
		retval.y = center.y - retval.height / 2.0;
		
		// return the computed bounding box
		return retval;
	}

	public void render(GeometrySet gs)
	{
		// compute the bounding box for the geometry set.
		double[][] range = Utilities.getRanges(gs.getVertexData());
		// Only rows 0 and 1 of the ranges are used, as the x and y minimum and maximum, so further
		// dimensions do not change the box.
		Rectangle2D.Double boundingBox = new Rectangle2D.Double(range[0][0], range[1][0], range[0][1] - range[0][0], range[1][1] - range[1][0]);
		System.out.printf("data boundingBox Dimensions: x:%g, y:%g, w:%g, h:%g\n", boundingBox.x, boundingBox.y, boundingBox.width, boundingBox.height);
		System.out.printf("data boundingBox aspect ratio: %g\n", boundingBox.height / boundingBox.width);
		
		// Display the drawing for this bounding box
		render(boundingBox, gs);
	}
	
	public void render(Rectangle2D.Double boundingBox, GeometrySet gs)
	{
		// get the bounding box for the specific page size
		boundingBox = getPageBoundingBox(boundingBox);
		
		GMatrix vertices = gs.getVertexData();
		int dim = vertices.getNumCol();
		
		System.out.printf("boundingBox Dimensions: x:%g, y:%g, w:%g, h:%g\n", boundingBox.x, boundingBox.y, boundingBox.width, boundingBox.height);
		System.out.printf("boundingBox aspect ratio: %g\n", boundingBox.height / boundingBox.width);
		
		Document doc = new Document(pagesize);
		try
		{
			PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream("HelloWorld.pdf"));
			doc.open();
			PdfContentByte cb = writer.getDirectContent();

			// Create coordinate transform: move to page center, scale, then center on the data
			cb.transform(AffineTransform.getTranslateInstance(pagesize.getWidth() / 2.0, pagesize.getHeight() / 2.0));
			// The box already has the page's aspect ratio, so scaling by width also makes its
			// height fill the page.
			double scaleFactor = pagesize.getWidth() / boundingBox.width;
			cb.transform(AffineTransform.getScaleInstance(scaleFactor, scaleFactor));
			double centerX = boundingBox.x + boundingBox.width / 2.0;
			double centerY = boundingBox.y + boundingBox.height / 2.0;
			// Transforms compose, so each point is first shifted by minus the box center, then
			// scaled, then moved to the page center.
			cb.transform(AffineTransform.getTranslateInstance(-centerX, -centerY));

			// draw the figure to the document
			double[] v0 = new double[dim];
			double[] v1 = new double[dim];
			double[] v2 = new double[dim];
			for (int i = 0; i < gs.getInstructionCount(); i++)
			{
				final GeometrySet.Instruction inst = gs.getInstruction(i);
				switch (inst.type)
				{
				case GeometrySet.SET_COLOR: // set color
					// The RGBA components come from data[0] to data[3]; values outside 0 to 1 make
					// Color throw, and the catch below wraps that.
					Color color = new Color((float) inst.data[0], (float) inst.data[1], (float) inst.data[2], (float) inst.data[3]);
					cb.setColorFill(color);
					cb.setColorStroke(color);
					break;
				case GeometrySet.SET_LINE_WIDTH: // set line width
					// Dividing by the scale keeps the requested width in page units after the
					// content scale is applied.
					cb.setLineWidth((float) (inst.data[0] / scaleFactor));
					break;
				case GeometrySet.DRAW_LINE: // line
					vertices.getRow(inst.indices[0], v0);
					vertices.getRow(inst.indices[1], v1);
					cb.moveTo((float) v0[0], (float) v0[1]);
					cb.lineTo((float) v1[0], (float) v1[1]);
					cb.stroke();
					break;
				case GeometrySet.DRAW_SPHERE: // circle
					vertices.getRow(inst.indices[0], v0);
					double radius = inst.data[0];
					cb.circle((float) v0[0], (float) v0[1], (float) radius);
					cb.fill();
					break;
				case GeometrySet.DRAW_TRIANGLE: // triangle
					vertices.getRow(inst.indices[0], v0);
					vertices.getRow(inst.indices[1], v1);
					vertices.getRow(inst.indices[2], v2);
					cb.moveTo((float) v0[0], (float) v0[1]);
					cb.lineTo((float) v1[0], (float) v1[1]);
					cb.lineTo((float) v2[0], (float) v2[1]);
					cb.fill();
					break;
				}
			}
		}
		catch (Exception e)
		{
			// Any failure, including opening the output file, is rethrown with its cause; the
			// finally block closes the document either way.
			throw new RuntimeException("HelloWorld.pdf was not written", e);
		}
		finally
		{
			doc.close();
		}
	}
}
