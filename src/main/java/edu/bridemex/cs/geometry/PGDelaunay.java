package edu.bridemex.cs.geometry;

import java.util.ArrayList;
import java.util.Properties;

import org.apache.commons.math3.optim.MaxIter;
import org.apache.commons.math3.optim.linear.LinearConstraint;
import org.apache.commons.math3.optim.linear.LinearConstraintSet;
import org.apache.commons.math3.optim.linear.LinearObjectiveFunction;
import org.apache.commons.math3.optim.linear.NonNegativeConstraint;
import org.apache.commons.math3.optim.linear.Relationship;
import org.apache.commons.math3.optim.linear.SimplexSolver;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;

public class PGDelaunay extends ProximityGraph {

	@Override
	public void computeGraph()
	{
		int count = data.getNumRow();
		
		for (int i=0; i<count; i++)
		{
			for (int j=i+1; j<count; j++)
				if (isDelaunayEdge(i, j))
					addEdge(i, j);
		}
	}
	
	/**
	 * The edge stays if some sphere through both points has no point strictly inside, in any
	 * dimension. Lifting p to (p, |p|^2) makes a sphere the plane z = a.p + b, with the points
	 * inside it lifted below the plane. The program puts both ends on the plane and maximizes
	 * t, the least height of another lifted point above it; t is capped at 1 so that a lone pair
	 * stays bounded. Example: of (0,0), (1,0) and (2,0), the pair (0,0)-(2,0) gets t = -1.
	 */
	private boolean isDelaunayEdge(int indexA, int indexB)
	{
		int dim = data.getNumCol();
		double [] point = new double[dim];
		double scale = 1;
		ArrayList<LinearConstraint> constraints = new ArrayList<LinearConstraint>();
		
		for (int i=0; i<data.getNumRow(); i++)
		{
			data.getRow(i, point);
			double [] coeffs = new double[dim+2];
			double lifted = 0;
			for (int d=0; d<dim; d++)
			{
				coeffs[d] = point[d];
				lifted += point[d]*point[d];
			}
			coeffs[dim] = 1;
			scale = Math.max(scale, lifted);
			if (i == indexA || i == indexB)
				constraints.add(new LinearConstraint(coeffs, Relationship.EQ, lifted));
			else
			{
				coeffs[dim+1] = 1;
				constraints.add(new LinearConstraint(coeffs, Relationship.LEQ, lifted));
			}
		}
		double [] t = new double[dim+2];
		t[dim+1] = 1;
		constraints.add(new LinearConstraint(t, Relationship.LEQ, 1));
		
		double best = new SimplexSolver().optimize(MaxIter.unlimited(),
				new LinearObjectiveFunction(t, 0), new LinearConstraintSet(constraints),
				GoalType.MAXIMIZE, new NonNegativeConstraint(false)).getValue();
		return best >= -1e-9 * scale;
	}
	
	public static Properties getProperties()
	{
		Properties p = new Properties();
		
		String desc = "The Delaunay Graph includes edges for which some circle "
		+ "through both ends contains no points.";
		
		p.put("name", "delaunay");
		p.put("description", desc);

		return p;
	}

}
