package edu.bridemex.cs.geometry.datadepth;

import edu.bridemex.cs.geometry.ConvexHull;
import edu.bridemex.cs.geometry.PGBeta;
import edu.bridemex.cs.geometry.PGDelaunay;
import edu.bridemex.cs.geometry.PGGabriel;
import edu.bridemex.cs.geometry.ProximityGraph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Queue;

import javax.vecmath.GMatrix;

/**
 * Proximity Depth calculates the depth of a point by 
 * counting the number of edge traversals along a
 * proximity graph required to reach a point from
 * the convex hull of the set of points.
 */
public class ProximityDepth extends DepthMeasure
{
  /**
   * One tree edge of the breadth-first search. depthValue is the depth of indexA, so indexB lies
   * at depthValue + 1.
   */
  public class DepthEdge
  {
    public int indexA;
    public int indexB;
    public int depthValue;
    
    DepthEdge(int indexA, int indexB, int depthValue)
    {
      this.indexA = indexA;
      this.indexB = indexB;
      this.depthValue = depthValue;
    }
  }
  
  Class<?> pgClass = PGDelaunay.class;
  double betaValue = 1.0;
  ProximityGraph pg = null;
  
  boolean valid = false;
  ArrayList<DepthEdge> depthEdges = new ArrayList<DepthEdge>();
  int maxDepth = 0;
  
  
  /**
   * Builds a fresh graph of type pgClass over data. Returns false only when that class cannot be
   * instantiated, which needs a public no-argument constructor.
   */
  boolean loadProximityGraph(GMatrix data)
  {
    if(valid) return true;
    
    try
    {
      pg = (ProximityGraph)pgClass.newInstance();
    }
    catch(Exception e)
    {
      e.printStackTrace();
      return false;
    }
    
    pg.setData(data);
    // The beta value must be set before computeGraph, because the graph's edges depend on it.
    if(pgClass == PGBeta.class)
      ((PGBeta)pg).setBetaValue(betaValue);

    pg.computeGraph();
    
    
    return true;
  }
  
  
  
  @Override
  public double [] getDepthValues(GMatrix data)
  {
    int i;
    
    int count = data.getNumRow();
    
    boolean success = loadProximityGraph(data);
    if(!success) return null;
    
    int [] depths = new int[count];
    Queue<Integer> todo = new LinkedList<Integer>();
    depthEdges.clear();
    maxDepth = 0;
    
    for(i=0;i<count;i++)
    {
      depths[i] = -1;
    }
    
    
    // Every convex hull vertex starts at depth 0 and seeds the queue. The search then spreads
    // inward one graph edge per level.
    int[] hull = ConvexHull.getExtremePointsIndices(data);
    for(i=0;i<hull.length;i++)
    {
      todo.add(hull[i]);
      depths[hull[i]] = 0;
    }
    
    
    // Breadth-first order means each point is labelled the first time it is reached, with the
    // fewest hops from the hull. For example, a hull point at 0, its neighbour at 1, and that
    // neighbour's neighbour at 2.
    while(todo.size() > 0)
    {
      int currenti = todo.remove();
      int [] edgeset = pg.getConnectedVertices(currenti);
      for(int edge : edgeset)
      {
        // Depths are -1 until visited. The half-unit threshold separates -1 from any real depth of
        // 0 or more.
        if(depths[edge] < -0.5)
        {
          depths[edge] = depths[currenti] + 1;
          maxDepth = Math.max(maxDepth, depths[edge]);
          todo.add(edge);
          depthEdges.add(new DepthEdge(currenti, edge, depths[currenti]));
        }
      }
    }
    
    // Points never reached from the hull keep depth -1 in the result.
    double [] dDepths = new double[count];
    for(i=0;i<count;i++)
    {
      dDepths[i] = depths[i];
    }
    
    return dDepths;
  }
  
  
  
  @Override
  public void setParameter(String value)
  {
    if(value == null) return;
    
    value = value.toLowerCase();
    
    if(value.startsWith("beta"))
    {
      pgClass = PGBeta.class;
      String [] parts = value.split("[:=]");
      if(parts.length < 2)
        betaValue = 1.0;
      else
        betaValue = Double.parseDouble(parts[1]);
    }
    else if(value.startsWith("delaunay"))
    {
      pgClass = PGDelaunay.class;
    }
    else if(value.startsWith("gabriel"))
    {
      pgClass = PGGabriel.class;
    }
    
    // Clears valid so the next load rebuilds the graph with the new settings.
    valid = false;
  }
  
  
  
  public int getProximityGraphEdgeCount()
  {
    if(pg == null) return 0;
    return pg.getEdgeCount();
  }
  
  
  public Iterator<int[]> getProximityGraphEdgeIterator()
  {
    if(pg == null) return null;
    return pg.iterator();
  }
  
  
  
  public int getDepthGraphEdgeCount()
  {
    return depthEdges.size();
  }
  
  
  public Iterator<DepthEdge> getDepthEdgeIterator()
  {
    return depthEdges.iterator();
  }
  
  
  
  public int getMaxDepth()
  {
    return maxDepth;
  }
  
  
  
  
  public int[][] getSeeds(GMatrix data)
  {
    return getSeeds(data,null);
  }
  
  
  /***
   * Return an 2D array of integers indices that represent the
   * seeds for the data set.
   * 
   * The first index into the array refers to the seed.
   * The second index is just into a list of all points 
   *   in the seed.
   */
  public int[][] getSeeds(GMatrix data, double [] depths)
  {
    if(depths == null)
      depths = getDepthValues(data);
    
    
    // Find seed sets....
    int count = data.getNumRow();
    

    // Makes sure pg describes this data before isSeed walks its edges.
    boolean success = loadProximityGraph(data);
    if(!success) return null;
    
    
    
    boolean [] seen = new boolean[count];
    boolean [] markedAsNotSeed = new boolean[count];
    int i;
    
    for(i=0;i<count;i++)
    {
      markedAsNotSeed[i] = false;
      seen[i] = false;
    }
    
    
    
    ArrayList<ArrayList<Integer>> seedGroups = new ArrayList<ArrayList<Integer>>();
    
    i = 0;
    while(i < count)
    {
      // Points already visited or already ruled out by an earlier search are skipped, so each
      // plateau is searched once.
      if(!seen[i])
      {
        ArrayList<Integer> group = new ArrayList<Integer>();
        if(isSeed(i, depths, group, seen, markedAsNotSeed))
        {
          seedGroups.add(group);
        }
      }
      
      i++;
    }
    
    
    // Copy over seed groups to "int[][]"
    int[][] retval = new int[seedGroups.size()][];
    for(i=0;i<seedGroups.size();i++)
    {
      ArrayList<Integer> group = seedGroups.get(i);
      retval[i] = new int[group.size()];
      for(int j=0;j<group.size();j++)
      {
        retval[i][j] = group.get(j);
      }
    }
    
    return retval;
  }
  
  
  
  
  
  
  
  

  /**
   * Recursively search the proximity graph to find
   * whether p is a seed point.
   * 
   * As we check, keep a group so we can add to
   * the group all other seed points that are 
   * adjacent at the same depth.
   */
  boolean isSeed(int p, double [] depths, ArrayList<Integer> group, boolean [] seen, boolean [] markedAsNotSeed)
  {
    int [] cv = pg.getConnectedVertices(p);
    int q;
    
    seen[p] = true;
    
    
    // Check whether this point is adjacent to points
    // of higher depth.
    for(int i=0;i<cv.length;i++)
    {
      q = cv[i];
      
      // A tolerance is used because depths arrive as doubles. Values from getDepthValues are whole
      // numbers, so any real difference is at least 1.
      if(Math.abs(depths[q] - depths[p]) > 0.001)
      {
        // Differing depth!
        if(depths[q] > depths[p])
        {
          markedAsNotSeed[p] = true;
          return false;
        }
        else if(depths[q] < depths[p])
        {
          // A shallower neighbour has p as a deeper neighbour, so it cannot be a seed. Marking it
          // seen keeps the outer loop from searching it again.
          markedAsNotSeed[q] = true;
          seen[q] = true;
        }
      }
    }
    
    
    
    // All equal-depth neighbours must also be seeds for p to be one. Recursion depth grows with
    // the size of the equal-depth plateau.
    for(int i=0;i<cv.length;i++)
    {
      q = cv[i];
      
      if(depths[q] == depths[p])
      {
        // Check whether q has already found to be not a seed.
        if(markedAsNotSeed[q] == true)
        {
          markedAsNotSeed[p] = true;
          return false;
        }
        else if(!seen[q])
        {
          // Check if q is a seed...
          if(!isSeed(q,depths,group, seen, markedAsNotSeed))
          {
            // p is not a seed since an adjacent point
            // at the same depth is not a seed.
            
            markedAsNotSeed[p] = true;
            return false;
          }
        }
      }
    }
    
    
    
    
    group.add(p);
    return true;
  }
  
 
  
  
  
  public static Properties getProperties()
  {
    Properties p = new Properties();

    String desc = "Proximity Depth calculates the depth of a point by " +
    		"counting the number of edge traversals along a " +
    		"proximity graph required to reach a point from " + 
    		"the convex hull of the set of points.";
    
    p.put("name", "proximity");
    p.put("description", desc);
    
    return p;
  }
  
}
