/*
 * Builds the Gabriel graph over the rows of the inherited data matrix. Each unordered pair is
 * linked when no other point lies strictly inside the sphere whose diameter is the pair.
 */
package edu.bridemex.cs.geometry;

import java.util.Properties;

import javax.vecmath.GVector;

public class PGGabriel extends ProximityGraph {
	
	@Override
	public void computeGraph()
	{
		int count = data.getNumRow();
		
		for (int i=0; i<count; i++)
		{
			for (int j=i+1; j<count; j++)
				if (isGabrielEdge(i, j))
					addEdge(i, j);
		}
	}
	
	private boolean isGabrielEdge(int indexA, int indexB)
	{
		int dim = data.getNumCol();
		GVector v1 = new GVector(dim);
		GVector v2 = new GVector(dim);
		GVector v3 = new GVector(dim);
		
		data.getRow(indexA, v1);
		data.getRow(indexB, v2);
		
		v3.add(v1, v2);
		v3.scale(.5);
		
		// v1 becomes the midpoint-to-A vector for the radius, then is reused as scratch for each
		// other point's offset from the midpoint.
		v1.sub(v3, v1);
		double radius = v1.norm();
		
		// Endpoints are skipped: they lie on the sphere, where rounding may put them inside.
		for (int i=0; i<data.getNumRow(); i++) {
			if (i == indexA || i == indexB) continue;
			data.getRow(i, v1);
			v1.sub(v3);
			
			// The test is strict: a point exactly on the sphere keeps the edge.
			if (radius > v1.norm())
			{
				return false;
			}
		}

		return true;
	}

	
	public static Properties getProperties()
	{
		Properties p = new Properties();
		
		String desc = "The Grabriel Graph includes edges for which the circle "
		+ "defined by the edge as a diameter contains no points. "
		+ "It is more sparse than the Delaunay Graph and faster to "
		+ "compute.";
		
		p.put("name", "gabriel");
		p.put("description", desc);

		return p;
	}

}
