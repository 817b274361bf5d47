package edu.bridemex.cs.hrilab.pinc;

// --------------------------------------------------------------------------
// A Feature is held by the feature models
// Boolean value is defined by the occurrence of a feature in the argument line of the program
// --------------------------------------------------------------------------

public class Feature {

  String name;
  /**
   * Boxed, so toString and any caller unboxing isTrue() need it non-null.
   */
  Boolean value;

  public Feature( String iname, Boolean ivalue ){
    name = iname;
    setValue( ivalue );
  }

  public void setValue( Boolean ivalue ){
    value = ivalue;
  }

  /**
   * Case-insensitive, so "InputToken" matches "inputToken".
   */
  public Boolean nameIs( String featurename ){
    return name.equalsIgnoreCase( featurename );
  }

  public Boolean isTrue(){
    return value;
  }

  public Boolean value(){
    return value;
  }

  public String toString(){
    return name+": "+value.toString();
  }



}
