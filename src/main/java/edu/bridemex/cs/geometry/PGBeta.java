/*
 * Builds a beta proximity graph over the rows of the inherited data matrix. Each unordered pair is
 * tested once and linked when no third point lies strictly inside the pair's forbidden region. For
 * beta of 1 or more that region is the intersection of two disks; below 1 it is the lens between
 * two circular arcs through both endpoints.
 */
package edu.bridemex.cs.geometry;

import java.util.Properties;

import javax.vecmath.GVector;

public class PGBeta extends ProximityGraph {

	double betaValue = 1.0;
	
	/**
	 * Sets the value of beta.
	 */
	public void setBetaValue(double betaValue)
	{
		this.betaValue = betaValue;
	}
	
	@Override public void setParameterString(String parameterString)
	{
		if (parameterString == null)
			return;
		// Non-positive values are ignored and the previous beta is kept; text that is not a number
		// makes parseDouble throw NumberFormatException.
		double val = Double.parseDouble(parameterString);
		if (val > 0)
			betaValue = val;
	}
	
	public double getBetaValue()
	{
		return betaValue;
	}
	
	@Override
	public void computeGraph()
	{
		int count = data.getNumRow();
		
		for (int i=0; i<count; i++)
		{
			for (int j=i+1; j<count; j++)
				if (isBetaEdge(i, j))
					addEdge(i, j);
		}
	}
	
	public boolean isBetaEdge(int indexA, int indexB)
	{
		
		int i;
		int dim = data.getNumCol();
		GVector v0 = new GVector(dim);
		GVector v1 = new GVector(dim);
		
		data.getRow(indexA, v0);
		data.getRow(indexB, v1);
		
		int size = data.getNumRow();
		GVector distance = new GVector(dim);
		distance.sub(v0, v1);
		double halfdist = distance.norm()/2.0;
				
		double circleRadius = halfdist / betaValue;
		double angle = Math.acos(halfdist/circleRadius);
		double height = Math.tan(angle) * halfdist;
		
		// determine stuff for beta region testing
		//
		GVector midPoint = new GVector(dim);
		midPoint.add(v0, v1);
		midPoint.scale(.5);
		GVector tempV = new GVector(dim);
		
		if (betaValue >= 1)
		{
			GVector center1 = new GVector(dim);
			GVector center2 = new GVector(dim);
			// Both centers lie on the segment. Beta 1 puts both at the midpoint with radius half
			// the edge, the Gabriel disk. Beta 2 puts them at v1 and v0 with radius the full edge
			// length.
			double coeff0 = 1 - betaValue / 2.0;
			double coeff1 = betaValue / 2.0;
			center1.scale(coeff0, v0);
			tempV.scale(coeff1, v1);
			center1.add(tempV);
			
			center2.scale(coeff1, v0);
			tempV.scale(coeff0, v1);
			center2.add(tempV);
			
			// each circle's radius is beta/2 times the edge length
			//
			distance.sub(v1, v0);
			
			double radius = betaValue / 2.0 * distance.norm();
			
			for (i=0; i<size; i++)
			{
				if (i == indexA || i == indexB)
					continue;
				
				GVector point = new GVector(dim);
				data.getRow(i, point);
				
				distance.sub(point, center1);
				double r1 = distance.norm();
				
				distance.sub(point, center2);
				double r2 = distance.norm();
				
				if (r1 < radius && r2 < radius) // is contained within both circles
				{
					return false;
				}

			}
		}
		
		if (betaValue < 1)
		{
			for (i=0; i<size; i++)
			{
				if (i == indexA || i == indexB)
					continue;
				
				double hyp = circleRadius;
				double base, maxy, realy;
				
				GVector point = new GVector(dim);
				data.getRow(i, point);
				
				GVector src = v0;
				GVector dst = v1;
				
				GVector m = new GVector(dim);
				m.sub(dst, src);
				
				double t = point.dot(m) - src.dot(m);
				t /= m.dot(m);
				
				if (t > 1 || t < 0)
					continue;
				
				GVector h = new GVector(src);
				m.scale(t);
				h.add(m);
				
				GVector normal = new GVector(dim);
				normal.sub(point,  h);
				
				realy = normal.norm();
				
				normal.sub(midPoint, h);
				base = normal.norm();
				
				// maxy is the arc's height above the segment at this foot point. Example: beta 0.5
				// and edge length 2 give radius 2 and height sqrt(3), about 1.732. At the midpoint
				// maxy is about 0.268; at an endpoint it is 0.
				angle = Math.asin(base / hyp);
				maxy = Math.cos(angle) * hyp - height;
				
				if (realy < maxy) // contradiction; no beta graph connection
				{
					return false;
				}
			}
		}           
		return true;
	}
	
	public static Properties getProperties()
	{
		Properties p = new Properties();
		
		String desc = "comming soon...";
		
		p.put("name", "beta");
		p.put("description", desc);
		
		return p;
	}
	

}
