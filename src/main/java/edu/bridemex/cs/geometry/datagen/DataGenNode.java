package edu.bridemex.cs.geometry.datagen;

import edu.bridemex.cs.geometry.PCAProjection;

import java.util.ArrayList;

import javax.vecmath.GMatrix;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class DataGenNode
{
  ArrayList<DataGenNode> children = new ArrayList<DataGenNode>();
  GMatrix data = null;
  
  public DataGenNode()
  {
    setDefaults();
  }
  
  abstract protected void initFromXMLAttributes(NamedNodeMap attributeMap) throws Exception;
  abstract protected void process() throws Exception;
  public abstract void setDefaults();
  
  
  
  
  
  /**
   * Children are processed first, so each child's data exists before this node combines them.
   */
  protected void processChildren() throws Exception
  {
    int i, j;
    int cols, rows;
     
    // The output width is the smallest column count among the children. Every child is projected
    // down to it so their rows can be stacked, for example children with 3 and 2 columns stack as
    // 2 columns. With no children the result has 0 rows.
    cols = 1000;
    rows = 0;
    
    for(i=0; i<children.size(); i=i+1)
    {
      DataGenNode subDGNode = children.get(i);
      
      subDGNode.processChildren();
      
      if(subDGNode.data.getNumCol() < cols) cols = subDGNode.data.getNumCol();
      rows = rows + subDGNode.data.getNumRow();
    }
     
    
    
    data = new GMatrix(rows, cols);
    int offset = 0;
    double row [] = new double[cols];
    PCAProjection proj = new PCAProjection();
    
    for(i=0; i<children.size(); i=i+1)
    {
      DataGenNode subDGNode = children.get(i);
      
      proj.project(cols, subDGNode.data);
      
      for(j=0; j < subDGNode.data.getNumRow(); j=j+1)
      {
        subDGNode.data.getRow(j, row);
        data.setRow(offset++, row);
      }
    }
    
    // process runs last, so it sees the stacked children's data.
    process();
    
  }
  
  
  
  
  
  /**
   * Initial build method.  Builds a child node for each
   * element below xmlNode (recursively), then resets the
   * defaults and reads this node's attributes.
   */
  protected void build(Node xmlNode) throws Exception
  {
    children.clear();
    data = null;
    
    NodeList nList = xmlNode.getChildNodes();

    for(int i=0;i<nList.getLength();i++)
    {
      Node subNode = nList.item(i);
      
      if(subNode.getNodeType() == Node.ELEMENT_NODE)
      {
        String nodeName = subNode.getNodeName(); 
        
        DataGenNode subDGNode = queryForNode(nodeName);
        // Child order follows document order and fixes the order of rows in the stacked data.
        children.add(subDGNode);         // Order for list is important.
        
        subDGNode.build(subNode);
      }
    }
    
    
    // Defaults are reset after the children are built, so attributes are read over a clean state.
    setDefaults();
    initFromXMLAttributes(xmlNode.getAttributes());  
  }
  
  
  
  
  
  
  
  
  
  /**
   * Creates the data generation node for the given XML element name,
   * or throws if the name is not known.
   */
  public static DataGenNode queryForNode(String nodeEntityName)
  {
    // "cloud", "group" and "transform" are recognised. Every other name is refused.
    if("cloud".equals(nodeEntityName))
      return new DGNCloud();
    if("group".equals(nodeEntityName))
      return new DGNGroup();
    if("transform".equals(nodeEntityName))
      return new DGNTransform();
    throw new IllegalArgumentException("Unknown data generation element: " + nodeEntityName);
  }
  
  
  
  /**
   * Builds the tree from the XML file args[0], whose root element names the root node, and
   * prints the rows it generates, one per line with values separated by spaces.
   */
  public static void main(String[] args) throws Exception
  {
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(args[0]).getDocumentElement();
    DataGenNode node = queryForNode(root.getNodeName());
    node.build(root);
    node.processChildren();
    
    double row [] = new double[node.data.getNumCol()];
    for(int i=0; i<node.data.getNumRow(); i++)
    {
      node.data.getRow(i, row);
      StringBuilder line = new StringBuilder();
      for(double value : row)
        line.append(line.length() > 0 ? " " : "").append(value);
      System.out.println(line);
    }
  }
}
