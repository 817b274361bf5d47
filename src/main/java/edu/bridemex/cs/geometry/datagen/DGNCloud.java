/*
 * Generates a random point cloud of count rows and dim columns, filled by a uniform or normal
 * generator with a fixed seed. build applies the defaults before it reads the XML attributes, so
 * any attribute that is left out keeps its default.
 */
package edu.bridemex.cs.geometry.datagen;

import edu.bridemex.cs.geometry.Generator;
import edu.bridemex.cs.geometry.NormalGenerator;
import edu.bridemex.cs.geometry.UniformGenerator;

import javax.vecmath.GMatrix;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;

public class DGNCloud extends DataGenNode
{
  public static final int NORMAL = 0;
  public static final int UNIFORM = 1;
  
  int count;
  int dim;
  int type;
  int seed;
  
  
  @Override
  protected void initFromXMLAttributes(NamedNodeMap attributeMap) throws Exception
  {
    Attr attribute;
    
    attribute = (Attr)attributeMap.getNamedItem("count");
    if(attribute != null) 
      count = Integer.parseInt(attribute.getNodeValue());
    
    attribute = (Attr)attributeMap.getNamedItem("dim");
    if(attribute != null)
      dim = Integer.parseInt(attribute.getNodeValue());
    
    attribute = (Attr)attributeMap.getNamedItem("type");
    if(attribute != null)
    {
      // An unrecognised type string leaves type unchanged, which is normally the default NORMAL.
      String typeS = attribute.getNodeValue().trim();
      if(typeS.equalsIgnoreCase("normal"))
        type = NORMAL;
      else if(typeS.equalsIgnoreCase("uniform"))
        type = UNIFORM;
    }
    
    attribute = (Attr)attributeMap.getNamedItem("seed");
    if(attribute != null)
      seed = Integer.parseInt(attribute.getNodeValue());
  }

  
  
  @Override
  protected void process() throws Exception
  {
    // Any rows that processChildren gathered from child nodes are replaced by this fresh
    // count-by-dim matrix.
    data = new GMatrix(count,dim);
    
    Generator gen = null;
     
    // Any type other than UNIFORM falls back to the normal generator.
    if(type == UNIFORM)
      gen = new UniformGenerator();
    else
      gen = new NormalGenerator();
    
    gen.fill(data, seed, null);
  }

  @Override
  public void setDefaults()
  {
    count = 100;
    dim = 3;
    type = NORMAL;
    seed = 50;
  }

}
