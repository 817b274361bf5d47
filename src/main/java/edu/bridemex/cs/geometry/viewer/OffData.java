package edu.bridemex.cs.geometry.viewer;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.StringTokenizer;

import javax.vecmath.GMatrix;
import javax.vecmath.GVector;

// single objects only

public class OffData
{
	// basic data
	GMatrix vertices = null;
	/**
	 * Each row lists vertex indices in file order; the last index connects back to the first.
	 */
	int[][] polygons = null;
	/**
	 * Each edge is a two-element array with the smaller vertex index first.
	 */
	int[][] edges = null;
	
	int numVertices = 0;
	int numPolygons = 0;
	/**
	 * Sum of all polygon sizes, so an edge shared by two polygons is counted twice.
	 */
	int numEdges = 0;
	int numUniqueEdges = 0;
	int numDimensions = 0;
	int largestPolygonSize = 0;// maximum number of verts in largest polygon
	
	private int maxVertsUniqueEdges = 10000;// don't generate unique edges for objects with more verts

	/**
	 * When false, edges holds every polygon edge, including duplicates and zero-length ones.
	 */
	boolean validUniqueCount = true;
	
	/**
	 * Returns a new vector filled from row index of the vertex matrix.
	 */
	public GVector getVertex(int index)
	{
		GVector retval = new GVector(vertices.getNumCol());
		vertices.getRow(index, retval);
		return retval;
	}

	
	// expects a standard OFF file
	public boolean read(BufferedReader in)
	{
		// Results stay in locals and reach the fields only after every vertex and polygon line
		// parses, so a malformed file leaves earlier data in place.
		try
		{
			// set up temporary data as local variables until the read is successful
			int inPoints = 0;
			int inPolygons = 0;
			int inDimensions = 0;// dimensions of one vertex
			int inTotalEdges = 0;
			int inLargestPolygonSize = 0;
			
			// block variables
			GMatrix inVertices = null;
			int[][] inPolys = null;
			double[] tempVector = null;
			

			String readString;// string to hold readline.
			StringTokenizer st;// used for breaking up the read string.
			// get the number of points and number of polygons
			readString = in.readLine().trim(); // "OFF" should be on this Line
			// The first line is skipped unread; on the counts line only the first two tokens are
			// used.
			readString = in.readLine();

			st = new StringTokenizer(readString);

			inPoints = Integer.parseInt(st.nextToken());
			inPolygons = Integer.parseInt(st.nextToken());
			// if we have a valid number of points and polygons
			if (inPoints > 0 && inPolygons > 0)
			{
				inPolys = new int[inPolygons][];

				// get the first line of points
				// get the number of dimensions per vertex
				st = new StringTokenizer(in.readLine());
				// The dimension comes from the token count of the first vertex line; later lines
				// need at least that many tokens, and extra tokens are ignored.
				inDimensions = st.countTokens();
				
				inVertices = new GMatrix(inPoints, inDimensions);// vertices
				tempVector = new double[inDimensions];
				
				// loop through to read in the points
				for (int i = 0; i < inPoints; i++)
				{
					// readin a line and turn it into a tokenizer
					if (i > 0)
					{
						st = new StringTokenizer(in.readLine());
					}
					
					// fill the vertex row of data
					for (int j = 0; j < inDimensions; j++)
					{
						tempVector[j] = Double.parseDouble(st.nextToken());
					}
					inVertices.setRow(i, tempVector);					
				}
				int polygonSize = 0;
				
				for (int i = 0; i < inPolygons; i++)
				{
					readString = in.readLine();
					// get the number of vertices of this polygon
					
					// only allow non blank lines for the verts of a polygon
					readString = readString.trim();
					// Blank lines are skipped only before polygon lines; at end of input readLine
					// returns null, and the resulting exception makes read return false.
					while( readString.length()<1 )
					{
						readString = in.readLine();
						readString = readString.trim();
					}
					
					st = new StringTokenizer(readString);
					polygonSize = Integer.parseInt(st.nextToken());
					// initialize a polygon in the array of polygons
					inPolys[i] = new int[polygonSize];
					// Tokens after the polygonSize indices, such as per-face colors, are ignored.
					for (int j = 0; j < polygonSize; j++)
					{
						// add the vertex index to this polygon
						inPolys[i][j] = Integer.parseInt(st.nextToken());
					}
					inTotalEdges += polygonSize;
					if( polygonSize > inLargestPolygonSize )
						inLargestPolygonSize = polygonSize;
				}				
			}

			else
			{
				// error with points and or polynums
				return false;
			}
			
			// set class member data
			numVertices = inPoints;
			numPolygons = inPolygons;
			numEdges = inTotalEdges;
			numDimensions = inDimensions;
			largestPolygonSize = inLargestPolygonSize;
			
			vertices = inVertices;
			polygons = inPolys;
			
			
			BuildEdges();
			
			
		}// end try
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private void BuildEdges()
	{
		numUniqueEdges = 0;
		// TODO Make a vertex index data type with left < right invariant?

		// contains size for each polygon, even if items in it are both redundant
		// (or) invalid (i.e. V3,V3 or V3,V12)
		int[][] tempEdges = new int[numEdges][];
		// tempEdges is sized by numEdges as an upper bound: a triangle and a quad give 3 + 4 = 7
		// slots even if they share an edge.
		int currentEdges = 0;
		int[] testEdge = new int[2];
		
		int mSize = 0;
		// use a triangular matrix to check for redundancy, only if the number
		// of verts is at most maxVertsUniqueEdges
		boolean[][] edgeMatrix = null;
		if( numVertices<=maxVertsUniqueEdges )
		{
			validUniqueCount = true;
			// Row a holds flags for partners b > a at column mSize - b. With 4 vertices mSize is
			// 3, the rows hold 3, 2 and 1 flags, and edge (1,3) uses edgeMatrix[1][0].
			mSize = numVertices-1;
			edgeMatrix = new boolean[mSize][];
			for( int i=0; i<mSize; i++ )
			{
				edgeMatrix[i] = new boolean[mSize-i];
			}
		}
		else
			validUniqueCount = false;
		for( int i=0; i<numPolygons; i++ )
		{
			currentEdges = polygons[i].length;
			for( int j=0; j<currentEdges; j++ )
			{
				// this function organizes the vertex indices, 2nd index is always right
				testEdge = getEdgeAtIndex(polygons[i], j);
				
				if( validUniqueCount )
				{
					// The equality test must come first: a zero-length edge on the last vertex
					// would index row mSize, which does not exist.
					if( testEdge[0]==testEdge[1] || edgeMatrix[testEdge[0]][mSize - testEdge[1]] )
					{
						// do not add redundant edge to the list
					}
					else
					{
						// mark this unique edge as found
						edgeMatrix[testEdge[0]][mSize - testEdge[1]] = true;
						// add the current unique edge to the list
						tempEdges[numUniqueEdges] = testEdge;
						numUniqueEdges++;
					}
				}
				else
				{
					tempEdges[numUniqueEdges] = testEdge;
					numUniqueEdges++;
				}
				
			}		
		}// end polygon loop

		// copy the unique edges to a smaller array
		edges = new int[numUniqueEdges][];
		for( int i=0; i<numUniqueEdges; i++ )
		{
			edges[i] = tempEdges[i];
		}
		tempEdges = null;
	}

	// organizes the edges to lowest index first
	// gets the edge starting at vertex[index] and ending at vertex[index+1]
	// ensures that vertIndex1 < vertIndex2
	int[] getEdgeAtIndex(int[] polygon, int index)
	{
		int[] retval = new int[2];

		retval[0] = polygon[index];// first vertex
		// The modulo wraps the last vertex back to the first: for {5,2,9} at index 2 the edge is
		// (9,5), returned as (5,9).
		retval[1] = polygon[(index + 1)%(polygon.length)];// second vertex
		if (retval[0] > retval[1])
		{
			// swap vertices
			int temp = retval[0];
			retval[0] = retval[1];
			retval[1] = temp;
		}

		return retval;
	}
	
	
	
	
	/////////// geoset functions
	
	public static boolean parse( String offData, GeometrySet destination )
	{
		OffData data = new OffData();
		BufferedReader reader = new BufferedReader( new StringReader(offData) );
		boolean retval = data.read(reader);
		if( !retval )
			return false;
		
		double[] v = new double[data.numDimensions];
		// Indices are shifted by the rows already in destination, so with 10 existing vertices
		// polygon {0,1,2} becomes {10,11,12}.
		int offset = destination.getVertexData().getNumRow();
		
		for( int i=0; i<data.numVertices; i++)
		{
			data.vertices.getRow(i, v);
			destination.addVertices(v, 1);			
		}
		int[] poly2;
		for( int[] poly : data.polygons )
		{
			// copy polygon array, but increment indices by the offset
			poly2 = new int[poly.length];
			for( int i=0; i<poly.length; i++ )
				poly2[i] = poly[i]+offset;
			
			destination.drawPolygon(poly2);
		}
		
		return true;
	}
}
