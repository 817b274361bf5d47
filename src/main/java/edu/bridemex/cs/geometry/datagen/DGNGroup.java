/*
 * Only combines children: processChildren stacks their rows into data, and the empty process
 * leaves that stacked matrix as the result.
 */
package edu.bridemex.cs.geometry.datagen;

import org.w3c.dom.NamedNodeMap;

public class DGNGroup extends DataGenNode
{

  @Override
  protected void initFromXMLAttributes(NamedNodeMap attributeMap) throws Exception
  {
    // Not used.
  }

  @Override
  protected void process() throws Exception
  {
    // Not used
  }

  @Override
  public void setDefaults()
  {
    // Not used.
  }

}
