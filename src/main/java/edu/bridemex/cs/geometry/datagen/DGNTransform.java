/*
 * Applies a chain of affine transforms to the rows gathered from child nodes. A "value" attribute
 * such as "xtrans: 2; rotate: 90, p(0,0,0), l(0,0,1)" is parsed into TransformItem objects, each
 * holding its own 4x4 matrix. compositeTransformItems multiplies these in list order into
 * transformMatrix. process then right-multiplies the data by that matrix, treating each row as a
 * row vector, so the steps act in the order they were written. setDefaults must run before
 * parsing, because it creates the item list and resets the matrix to identity.
 */
package edu.bridemex.cs.geometry.datagen;

import edu.bridemex.cs.geometry.ArbitraryRotationMatrixGenerator;

import java.util.ArrayList;

import javax.vecmath.GMatrix;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;

public class DGNTransform extends DataGenNode
{
  public final int ROTATE = 0;
  public final int XTRANS = 1;
  public final int YTRANS = 2;
  public final int ZTRANS = 3;
  public final int XSCALE = 4;
  public final int YSCALE = 5;
  public final int ZSCALE = 6;
  
  /**
   * One parsed step of the transform string; set rebuilds its matrix from type and value on every
   * call.
   */
  public class TransformItem
  {
    int type;
    double value;
    Matrix4d tmat;
    
    // for ROTATE:
    Vector3d point = null;
    Vector3d line = null;
    
    
    public TransformItem(int type, double value)
    {
      set(type,value);
    }
    
    public TransformItem(int type, double value, Vector3d point, Vector3d line)
    {
      set(type,value,point,line);
    }
    
    
    public void set(int type, double value)
    {
      this.type = type;
      this.value = value;
      buildTmat();
    }
    
    
    public void set(int type, double value, Vector3d point, Vector3d line)
    {
      // point and line are stored before set(type,value) because buildTmat reads them for ROTATE.
      this.point = point;
      this.line = line;
      set(type,value);
    }
    
    
    public Matrix4d getTransformMatrix()
    {
      return tmat;
    }
    
    
    public int getType()
    {
      return type;
    }
    
    
    public double getValue()
    {
      return value;
    }
    
    
    private void buildTmat()
    {
      // Matrices use the row-vector convention, with translations in the last row: for XTRANS with
      // value 2, the row (x, y, z, 1) times tmat gives (x+2, y, z, 1). A type outside these cases
      // leaves tmat unchanged.
      switch(type)
      {
      case ROTATE:
        // Missing rotation inputs default to an axis through the origin along z.
        if(point == null) point = new Vector3d(0.0,0.0,0.0);
        if(line == null)  line = new Vector3d(0.0,0.0,1.0);
        
        // Converts degrees to radians; for example, 90 gives pi/2.
        double rads = (value/180.0)*Math.PI;
        
        tmat = ArbitraryRotationMatrixGenerator.generate(rads, point, line);
        break;
        
      case XTRANS:
        tmat = new Matrix4d(1.0, 0.0, 0.0, 0.0,
                            0.0, 1.0, 0.0, 0.0,
                            0.0, 0.0, 1.0, 0.0,
                          value, 0.0, 0.0, 1.0);
        break;
        
      case YTRANS:
        tmat = new Matrix4d(1.0, 0.0, 0.0, 0.0,
                            0.0, 1.0, 0.0, 0.0,
                            0.0, 0.0, 1.0, 0.0,
                            0.0,value, 0.0, 1.0);
        break;
        
        
      case ZTRANS:
        tmat = new Matrix4d(1.0, 0.0, 0.0, 0.0,
                            0.0, 1.0, 0.0, 0.0,
                            0.0, 0.0, 1.0, 0.0,
                            0.0, 0.0,value, 1.0);
        break;
        
        
      case XSCALE:
        tmat = new Matrix4d( value, 0.0, 0.0, 0.0,
                               0.0, 1.0, 0.0, 0.0,
                               0.0, 0.0, 1.0, 0.0,
                               0.0, 0.0, 0.0, 1.0);
        break;
        
        
      case YSCALE:
        tmat = new Matrix4d( 1.0, 0.0, 0.0, 0.0,
                             0.0, value, 0.0, 0.0,
                             0.0, 0.0, 1.0, 0.0,
                             0.0, 0.0, 0.0, 1.0);
        break;
        
        
      case ZSCALE:
        tmat = new Matrix4d( 1.0, 0.0, 0.0, 0.0,
                             0.0, 1.0, 0.0, 0.0,
                             0.0, 0.0, value, 0.0,
                             0.0, 0.0, 0.0, 1.0);
        break;
        
      
      }
    }
  };
  
  
  
  Matrix4d transformMatrix;
  ArrayList<TransformItem> tItems;
  
  
  
  /**
   * Starts from the identity and multiplies by each item in list order, so the first item acts
   * first on a row vector: "xtrans:1; xscale:2" maps x to 2(x+1).
   */
  protected void compositeTransformItems()
  {
    transformMatrix.setIdentity();
    for(TransformItem tItem : tItems)
      transformMatrix.mul(tItem.getTransformMatrix());
  }
  
  

  protected void initFromTransformString(String transformString) throws Exception
  {
    // Entries are separated by semicolons, and split drops trailing empty entries. Each entry
    // needs a colon, otherwise parts[1] throws ArrayIndexOutOfBoundsException.
    String [] matches = transformString.split("\\s*;\\s*");
    
    for(int i=0;i<matches.length;i++)
    {
      String [] parts = matches[i].split("\\s*:\\s*");
      parts[0] = parts[0].trim();
      parts[1] = parts[1].trim();
      
      // The rotate value is split only on commas outside parentheses, so "45, p(1,2,3), l(0,0,1)"
      // yields "45", "p(1,2,3)" and "l(0,0,1)".
      if(parts[0].equalsIgnoreCase("rotate"))
      {
        // Read two more parts...
        String [] subparts = parts[1].split("\\s*,\\s*(?![^()]*\\))");
        // A point, axis or angle that is not given keeps these defaults; the angle defaults to 0.
        Vector3d p = new Vector3d(0.0,0.0,0.0);
        Vector3d l = new Vector3d(0.0,0.0,1.0);
        double degrees = 0.0;
        
        for(String part : subparts)
        {
          part = part.trim();
          
          // Numbers are plain decimals with an optional sign; a form with an exponent such as 1e3
          // does not match and reaches the exception below.
          final String reNum = 
            "[-+]?[0-9]*\\.?[0-9]+";
          final String reCommaSep = "\\s*,\\s*";
          
          if(part.matches(reNum))
          {
            degrees = Double.parseDouble(part);
          }
          else if(part.matches("p\\(\\s*" + reNum +reCommaSep+
                                        reNum +reCommaSep+
                                        reNum+"\\s*\\)"))
          {
            // Drops the leading "p(" and the closing ")" before the coordinates are split apart.
            part = part.substring(2, part.length()-1).trim();
            String [] vecparts = part.split("\\s*,\\s*");
            assert vecparts.length == 3;
            p.x = Double.parseDouble(vecparts[0]);
            p.y = Double.parseDouble(vecparts[1]);
            p.z = Double.parseDouble(vecparts[2]);
          }
          else if(part.matches("p\\(\\s*" + reNum +reCommaSep+
                                         reNum + "\\s*\\)"))
          {
            // Two coordinates give a point in the z = 0 plane.
            part = part.substring(2, part.length()-1).trim();
            String [] vecparts = part.split("\\s*,\\s*");
            assert vecparts.length == 2;
            p.x = Double.parseDouble(vecparts[0]);
            p.y = Double.parseDouble(vecparts[1]);
            p.z = 0.0;
          }
          else if(part.matches("l\\(\\s*" + reNum +reCommaSep+
                                        reNum +reCommaSep+
                                        reNum+"\\s*\\)"))
          {
            part = part.substring(2, part.length()-1).trim();
            String [] vecparts = part.split("\\s*,\\s*");
            assert vecparts.length == 3;
            l.x = Double.parseDouble(vecparts[0]);
            l.y = Double.parseDouble(vecparts[1]);
            l.z = Double.parseDouble(vecparts[2]);
          }
          else
          {
            // Any other piece aborts parsing, including an l(...) with only two values.
            throw new Exception("Cannot parse rotate value in transform");
          }
          
        }
        
        tItems.add(new TransformItem(ROTATE,degrees,p,l));
      }
      else
      {
        // The value is parsed before the name is checked, so a non-numeric value throws
        // NumberFormatException even when the name is unknown.
        double val = Double.valueOf(parts[1]);
        
        if(parts[0].equalsIgnoreCase("xscale"))
        {
          tItems.add(new TransformItem(XSCALE, val));
        }
        else if(parts[0].equalsIgnoreCase("yscale"))
        {
          tItems.add(new TransformItem(YSCALE, val));
        }
        else if(parts[0].equalsIgnoreCase("xtrans"))
        {
          tItems.add(new TransformItem(XTRANS, val));
        }
        else if(parts[0].equalsIgnoreCase("ytrans"))
        {
          tItems.add(new TransformItem(YTRANS, val));
        }
        else if(parts[0].equalsIgnoreCase("zscale"))
        {
          tItems.add(new TransformItem(ZSCALE, val));
        }
        else if(parts[0].equalsIgnoreCase("ztrans"))
        {
          tItems.add(new TransformItem(ZTRANS, val));
        }
        else
        {
          // An unknown name with a numeric value is reported and skipped rather than failing the
          // build.
          System.err.println("Unable to parse transformstring: \"" + matches[i] + "\"");
        }
      }
    }
    
    // The matrix is composited once, after every entry is added; an item added later would not
    // reach transformMatrix without another call.
    compositeTransformItems();
  }
  
  
  
  @Override
  protected void initFromXMLAttributes(NamedNodeMap attributeMap) throws Exception
  {
    // For now, read text and check against regexes...
    
    Attr attribute;
    
    // Without a value attribute, the matrix stays the identity set by setDefaults.
    attribute = (Attr)attributeMap.getNamedItem("value");
    if(attribute != null) 
    {
      String transformString = attribute.getNodeValue();
      initFromTransformString(transformString);
    }
  }

  
  @Override
  protected void process() throws Exception
  {
    // The Matrix4d is copied into a 4x4 GMatrix because GMatrix.mul takes a GMatrix. data becomes
    // data times this matrix, a product that is defined only when data has four columns.
    GMatrix mat = new GMatrix(4,4);
    mat.set(transformMatrix);
    data.mul(mat);
  }

  @Override
  public void setDefaults()
  {
    // build calls setDefaults before it reads the attributes, so each rebuild starts from an empty
    // list and the identity.
    tItems = new ArrayList<TransformItem>();
    transformMatrix = new Matrix4d();
    transformMatrix.setIdentity();
  }

}
