package org.qhull;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.math3.optim.MaxIter;
import org.apache.commons.math3.optim.linear.LinearConstraint;
import org.apache.commons.math3.optim.linear.LinearConstraintSet;
import org.apache.commons.math3.optim.linear.LinearObjectiveFunction;
import org.apache.commons.math3.optim.linear.NoFeasibleSolutionException;
import org.apache.commons.math3.optim.linear.NonNegativeConstraint;
import org.apache.commons.math3.optim.linear.Relationship;
import org.apache.commons.math3.optim.linear.SimplexSolver;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;

/**
 * Replacement for the qhull binding, which no registry serves: only the members ConvexHull
 * calls. It finds the hull's vertices in any dimension with one linear program per point: a
 * point is a vertex when no convex combination of the other points gives it. Of equal points
 * only the first can be a vertex. The qhull options given to setArgs are not read.
 */
public class JQHull {

	double [] data;
	int dim, count;
	ArrayList<JQHVertex> vertices = new ArrayList<JQHVertex>();

	public void setArgs(String args)
	{
	}

	/**
	 * Coordinates come flattened row by row, count points of dim values each.
	 */
	public void setData(double [] data, int dim, int count)
	{
		this.data = data;
		this.dim = dim;
		this.count = count;
	}

	public void computeHull()
	{
		vertices.clear();
		for (int i=0; i<count; i++)
			if (isVertex(i))
				vertices.add(new JQHVertex(i));
	}

	/**
	 * Looks for weights w >= 0 on the other points with sum w = 1 and sum w x = point.
	 */
	boolean isVertex(int index)
	{
		double [] point = Arrays.copyOfRange(data, index*dim, index*dim+dim);
		ArrayList<double[]> others = new ArrayList<double[]>();
		for (int j=0; j<count; j++)
		{
			if (j == index)
				continue;
			double [] other = Arrays.copyOfRange(data, j*dim, j*dim+dim);
			if (Arrays.equals(other, point))
			{
				if (j < index)
					return false;
				continue;
			}
			others.add(other);
		}
		if (others.isEmpty())
			return true;

		ArrayList<LinearConstraint> constraints = new ArrayList<LinearConstraint>();
		for (int d=0; d<=dim; d++)
		{
			double [] coeffs = new double[others.size()];
			for (int j=0; j<others.size(); j++)
				coeffs[j] = (d < dim) ? others.get(j)[d] : 1;
			constraints.add(new LinearConstraint(coeffs, Relationship.EQ, (d < dim) ? point[d] : 1));
		}
		try
		{
			new SimplexSolver().optimize(MaxIter.unlimited(),
					new LinearObjectiveFunction(new double[others.size()], 0),
					new LinearConstraintSet(constraints), GoalType.MINIMIZE,
					new NonNegativeConstraint(true));
			return false;
		}
		catch (NoFeasibleSolutionException e)
		{
			return true;
		}
	}

	public int vertexCount()
	{
		return vertices.size();
	}

	public JQHVertex getVertex(int i)
	{
		return vertices.get(i);
	}
}
