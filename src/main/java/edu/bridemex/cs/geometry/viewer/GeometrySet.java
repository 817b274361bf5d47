package edu.bridemex.cs.geometry.viewer;

import java.util.ArrayList;

import javax.vecmath.GMatrix;

/** GeometrySet Class for use with the GeoViewer package.
 *  GeometrySets are allowed to contain all sorts of complicated geometry
 *  (e.g., lines, triangles, polygons, spheres).
 *  
 *  The possible operations for a GeometrySet are geared directly towards
 *  OpenGL, but are implemented in such a way that GeometrySets can be 
 *  used without any actual rendering.
 *
 *  In order to store minimal amounts of data, but still prevnt data 
 *  duplication, GeometrySet keeps track of all the point data in a separate
 *  table.  Rendering operations can then refer to these tables by index 
 *  (e.g., draw a line from point a to point b).  This is good for 
 *  maintainability, but definitely makes the GeometrySet harder to use.
 *  
 *  
 *  Implementation notes: 
 *     Storage.  The minimal requirements for a geometry set are a list of 
 *     rendering instructions, which should form the productive minimality
 *     of data representation.  For optimality, we keep a sufficiently-sized
 *     set of point information around as well.  To improve the possibilities
 *     of data reuse, raw vertex data is always kept in a 2D array, even if the
 *     instructions may view the data differently.  For example, we could store
 *     a series of 2D points and still draw lines between 3D points, so long 
 *     as the instruction set does not actually interpret the vertex data and
 *     simply redirects it to the rendering pipeline.
 *     
 *     Grammar.
 *        Vertices are kept in a limited-size (but resizeable list of 
 *        doubles, which correspond to N-dimensional points.  
 *     
 */

public class GeometrySet
{
	
	public static final int SET_COLOR  = 0, 
	                         SET_LINE_WIDTH = 1,
						     DRAW_LINE   = 2,
						     DRAW_SPHERE = 3,
						     DRAW_TRIANGLE = 4;
	
	/**
	 * Type is one of the constants above. Indices are vertex row numbers, data holds the color,
	 * width or radius, and whichever of the two a type does not use is null.
	 */
	public class Instruction 
	{
		int type;
	    int[] indices;
	    double[] data;
	}
	GMatrix vertexData;
	ArrayList<Instruction> instructions = new ArrayList<Instruction>();
	int dim;
	/**
	 * Number of filled rows in vertexData; rows past it are spare capacity.
	 */
	int contentSize = 0;
	public GeometrySet(int dim)
	{
		this.dim = dim;
		// Starts with 5 rows and doubles when full, so only contentSize rows hold real vertices.
		vertexData = new GMatrix(5, dim);
	}
	
	public GMatrix getVertexData() 
	{
		// The copy is trimmed to the filled rows, so callers never see spare capacity.
		GMatrix retval = (GMatrix)(vertexData.clone());
		retval.setSize(contentSize, dim);
		return retval;
	}
	
	public int getInstructionCount()
	{
		return instructions.size();
	}
	
	public Instruction getInstruction(int index)
	{
		assert(instructions.size() > index);
		assert(index >= 0);
		return instructions.get(index);
	}
	
	public void setLineWidth(double width) {
		Instruction inst = new Instruction();
		inst.type = SET_LINE_WIDTH;
		inst.indices = null;
		inst.data = new double[1];
		inst.data[0] = width;
		instructions.add(inst);
	}
	
	public void setColor(double[] rgba) {
		Instruction inst = new Instruction();
		inst.type = SET_COLOR;
		inst.indices = null;
		inst.data = new double[4];
		// Reads exactly four entries; a shorter array throws.
		for (int i = 0; i < 4; i++)
			inst.data[i] = rgba[i];
		instructions.add(inst);
	}
	
	public int getDimension() {
		return vertexData.getNumCol();
	}
	
    public int addVertices(double[] data, int count)
    {
    	return addVertices(data, count, 0);
    }
    
	/**
	 * Returns the row index of the first added vertex. With 3 stored and count 2, the last index
	 * is 4 and 4 - 2 + 1 = 3. A count of 0 returns 1.
	 */
	public int addVertices(double[] data, int count, int offset)
	{
		assert(dim == vertexData.getNumCol());
		assert(data.length == dim * count);
		fixTemp();
		int retval = 0;
		for (int i = 0; i < count; i++ ) {
                // temp is reused for every vertex; setRow copies its values into the matrix.
                moveDoubles(data, i * dim + offset, temp, 0, dim);
                retval = appendVertex(temp);
		}
		return retval - count + 1;
	}
	
	/**
	 * Indices are not checked here; they are only read when the set is rendered.
	 */
	public void drawLine(int vertexi1, int vertexi2) {
		Instruction inst = new Instruction();
		inst.type = DRAW_LINE;
		inst.indices = new int[2];
		inst.indices[0] = vertexi1;
		inst.indices[1] = vertexi2;
		inst.data = null;
		instructions.add(inst);		
	}
	
	public void drawSphere(int vertexi, double radius) {
		assert(radius > 0);
		Instruction inst = new Instruction();
		inst.type = DRAW_SPHERE;
		inst.indices = new int[1];
		inst.indices[0] = vertexi;
		inst.data = new double[1];
		inst.data[0] = radius;
		instructions.add(inst);		
	}
	
	public void drawTriangle(int vertexi1, int vertexi2, int vertexi3) {
		Instruction inst = new Instruction();
		inst.type = DRAW_TRIANGLE;
		inst.indices = new int[3];
		inst.indices[0] = vertexi1;
		inst.indices[1] = vertexi2;
		inst.indices[2] = vertexi3;
		inst.data = null;
		instructions.add(inst);		
	}
	
	/**
	 * Needs at least three indices. Larger polygons split into two halves sharing vertex 0. Length
	 * 6 gives {0,1,2,3} and {0,3,4,5}; length 5 gives {0,1,2} and {0,2,3,4}.
	 */
	public void drawPolygon(int[] vertices) {
		try 
		{
			int len = vertices.length;
			if (len==3)
				drawTriangle(vertices[0], vertices[1], vertices[2]);
			else if (len==4) {
				drawTriangle(vertices[0], vertices[1], vertices[2]);
				drawTriangle(vertices[0], vertices[2], vertices[3]);
			} else {
				// split into two smaller polygons sharing the first vertex
				int splitIndex = len / 2;
				int[] verticesA = new int[splitIndex+1],
					verticesB = new int[len-splitIndex+1];
				for (int i = 0; i <= splitIndex; i++)
					verticesA[i] = vertices[i];
				verticesB[0] = vertices[0];
				for (int i = splitIndex; i < len; i++)
					verticesB[i-splitIndex+1] = vertices[i];
				drawPolygon(verticesA);
				drawPolygon(verticesB);
				
			}
		}
		catch( Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
    // private members.
    
	private void expandVertexData() {
		int size = vertexData.getNumRow();
		// Doubling keeps appends cheap on average: 5, 10, 20 rows.
		vertexData.setSize(size * 2, dim);
	}
	
	private void moveDoubles(double[] src, int src_off, double[] dst, int dst_off, int len)
	{
		for (int i = 0; i < len; i++)
			dst[dst_off+i] = src[src_off+i];
	}
	
	double[] temp = null;
	private int appendVertex(double[] data) {
		if (contentSize == vertexData.getNumRow())
			expandVertexData();
		vertexData.setRow(contentSize, data);
		// Returns the index of the row just written, then advances the count.
		return contentSize++;
	}
	
	private void fixTemp() {
		// Reallocated only when missing or when dim differs from its length.
		if (temp == null || temp.length != dim)
			temp = new double[dim];
	}
}
