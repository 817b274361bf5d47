package edu.bridemex.cs.geometry;

/**
 * Base class for units that accept parameter strings.
 * The default implementations ignore the parameters.
 */
public abstract class ComputationUnit {
	
	
	/**
	 * Subclasses override this to read settings; here any string, null included, is ignored.
	 */
	public void setParameterString(String parameterString)
	{
		
	}
	
	protected void setParameter(String parameterName, String parameterValue)
	{
		
	}
	
}
