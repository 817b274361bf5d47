/*
 * Turns command-line arguments into a set of enabled parser features and, during parsing, builds
 * the value list for those features from the current input, stack and look-ahead nodes.
 * setFeatureNames fixes the full list of names, and the constructor creates a parallel list of
 * Feature flags in that same order, all off at first, switching on those named by the arguments.
 * getFeatures then checks each flag with isTrue and appends values in the order of that name list,
 * through helper methods that each add nothing when their flag is off. getFeatureHeader, toString
 * and getNumberOfFeatures describe the enabled set, and they rely on the two lists staying aligned
 * by index.
 */
package edu.bridemex.cs.hrilab.pinc;

import java.util.ArrayList;

// ------------------------------------------------------------------------
// a class defining what features should be used for a given feature model
// ------------------------------------------------------------------------

public class FeatureModel {

  // name of the feature model
  public String name;

  // names of all possible features
  ArrayList<String> featurenames;
  
  // list of features that are active in this feature model
  ArrayList<Feature> features;

  // generates a descriptive string of  model
  public String toString(){
    // Builds a comma-separated list of enabled names, for example "stackToken,inputToken".
    String output = "";

    for ( int i=0; i < featurenames.size(); i++ ) {
      if ( isTrue( featurenames.get(i) ) ) {
        output += (output.length() > 0 ? "," : "" ) +featurenames.get(i);
      }
    }
    
    return output;
  }

  public ArrayList<String> getFeatureNames(){
    return featurenames;
  }

  // feature names set by program 
  public void setFeatureNames() {

    // This order sets both the index alignment with features and the order of values in
    // getFeatures, so entries should only be appended here.
    featurenames = new ArrayList<String>();
    featurenames.add( "stackTokenPos" );
    featurenames.add( "stackToken" );
    featurenames.add( "stackTokenTag" );
    featurenames.add( "inputTokenPos" );
    featurenames.add( "inputToken" );
    featurenames.add( "inputTokenTag" );
    featurenames.add( "stackHeadOfInput" );
    featurenames.add( "inputHeadOfStack" );
    featurenames.add( "lookAheadToken" );
    featurenames.add( "lookAheadTag" );
    featurenames.add( "stackrightmostchild" );
    featurenames.add( "stackleftmostchild" );
    featurenames.add( "stacknumberchildren" );
    featurenames.add( "inputleftmostchild" );
    featurenames.add( "inputnumberchildren" );
    featurenames.add( "prevaction" );
    featurenames.add( "action" );
    featurenames.add( "stackhead" );
    featurenames.add( "stackheadlabel" );

  }

  // ------------------------
  // reading the arguments and setting the features
  // ------------------------

  // some features carry the model name as prefix - need to be trimmed
  public boolean isFeature( String feature ){
    // The prefix is removed before a case-insensitive comparison, so for model "test" the argument
    // "testinputtoken" matches "inputToken".
    for ( int i=0; i < featurenames.size(); i++ ) {
      if ( trim( feature ).equalsIgnoreCase( featurenames.get(i) ) ) {
        return true;
      }
    }
    return false;
  }

  public ArrayList<String> getFeatureHeader(){
    ArrayList<String> header = new ArrayList<String>();

    // Uses index i in both lists, which works because the constructor built features from
    // featurenames in the same order.
    for ( int i=0; i < features.size(); i++ ) {
      if ( features.get(i).isTrue() ){
        header.add( featurenames.get(i) );
      }
    }
    return header;
  }

  // ------------------------
  // gather all relevant feature information
  // ------------------------
  
  public ArrayList<String> getFeatures( Node inputnode, Node stacknode, Node  lookAheadNode ) {

    ArrayList<String> output = new ArrayList<String>();

    String stacktoken;
    String stacktag;
    Integer stackpos;

    // With no stack node, position 0 and empty strings stand in; a missing input node below gives
    // "NULL" instead.
    if ( stacknode != null ){
      stackpos= stacknode.getPosition();
      stacktoken = stacknode.get("token");
      stacktag = stacknode.get("tag");
    } else {
      stackpos= 0;
      stacktoken = "";
      stacktag = "";
    }


    output = addXToYIfConditionZTrue( stackpos.toString(), output, isTrue( "stackTokenPos" ) );

    output = addXToYIfConditionZTrue( stacktoken, output, isTrue( "stackToken" ) );

    output = addXToYIfConditionZTrue( stacktag, output, isTrue( "stackTokenTag" ) );


      //------------------
      output = addXToYIfConditionZTrue( inputnode != null ? inputnode.getPosition().toString() : "NULL", output, isTrue( "inputTokenPos" ) );

      output = addXToYIfConditionZTrue( inputnode != null ? inputnode.get("token") : "NULL" , output, isTrue( "inputToken" ) );

      output = addXToYIfConditionZTrue( inputnode != null ? inputnode.get("tag") : "NULL", output, isTrue( "inputTokenTag" ) );

      // Both relations are computed as "1" or "0" through Node.isHead, with a null input giving
      // "0".
      output = addXToYIfConditionZTrue( inputnode != null && inputnode.isHead( stacknode ) ? "1"  : "0", output, isTrue( "stackHeadOfInput" ) );

      output = addXToYIfConditionZTrue( inputnode != null && stacknode != null && stacknode.isHead( inputnode )  ? "1" : "0", output, isTrue( "inputHeadOfStack" ) );

      String lookToken = "";
      // A missing look-ahead node adds an empty string rather than "NULL".
      if ( isTrue( "lookAheadToken" ) ){
        if ( lookAheadNode != null ){
          lookToken = lookAheadNode.get("token");
        }
        output.add( lookToken );
      }

      if ( isTrue( "lookAheadTag" ) ){
        String lookTag = "";
        if ( lookAheadNode != null ){
          lookTag = lookAheadNode.get("tag");
        }
        output.add( lookTag );
      }

      //------------------

      output = addRightMostChildOfXToYIfZTrue( stacknode, output, isTrue( "stackrightmostchild" ) );

    output = addLeftMostChildOfXToYIfZTrue( stacknode, output, isTrue( "stackleftmostchild" ) );

    output = addNumberOfChildrenIfZTrue ( stacknode, output, isTrue( "stacknumberchildren" ) );

    output = addLeftMostChildOfXToYIfZTrue( inputnode, output, isTrue( "inputleftmostchild" ) );

    output = addNumberOfChildrenIfZTrue ( inputnode, output, isTrue( "inputnumberchildren" ) );

    // The label is added only when both stackhead and stackheadlabel are enabled.
    output = addHeadofXToYIfZTrueAndLabelIfQAlsoTrue( stacknode, output, isTrue( "stackhead" ) , isTrue( "stackheadlabel" ) );

    return output;
    
  }
  
  /**
   * Finds a public method by name with the signature (Node, ArrayList, boolean), such as
   * addNumberOfChildrenIfZTrue, and invokes it on this model; the Boolean is unboxed by invoke.
   * Any failure, including an unknown name or a null value, prints the stack trace and returns
   * null.
   */
  public ArrayList addFeature( String methodName, Node node, ArrayList<String> disambiguatedToken, Boolean value ){
    try {
      return (ArrayList<String>) getClass().getMethod( methodName, Node.class, ArrayList.class, boolean.class ).invoke( this, node, disambiguatedToken, value );
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public ArrayList<String> addHeadofXToYIfZTrueAndLabelIfQAlsoTrue( Node node, ArrayList<String> lexicalmodel, boolean nodehash, boolean labelhash  ){

    if ( nodehash ) {
      String head = "";
      String label = "";
      try {
        // Any exception here, such as a null node or no arc at index 0, is caught, and both head
        // and label then become "NULL".
        Arc parentarc = node.getHead(0);
        label = parentarc.getArcLabel();
        head = parentarc.getHead().get( "token" );
      } catch (Exception e){
        head = "NULL";
        label = "NULL";
      }
      lexicalmodel.add( head );
      if ( labelhash ) {
        lexicalmodel.add( label );
      }
    }

    return lexicalmodel;
  }

  /**
   * Returns the same list it was given, so calls can be chained by reassigning the result.
   */
  public ArrayList<String> addXToYIfConditionZTrue( String featureValue, ArrayList<String> features, boolean featureIsActive ){

    if ( featureIsActive ) {
      features.add( featureValue );
    }

    return features;

  }

  public ArrayList<String> addNumberOfChildrenIfZTrue( Node node, ArrayList<String> lexicalmodel, boolean nodehash ){

    if (nodehash) {
      // "NULL" marks a missing node, while a node with no children gives "0".
      String output = "NULL";
      if ( node != null )  {
        output = String.valueOf( node.getNumberOfChildren() );
      }
      lexicalmodel.add( output );
    }
    
    return lexicalmodel;
  }

  public ArrayList<String> addLeftMostChildOfXToYIfZTrue( Node node, ArrayList<String> lexicalmodel, boolean nodehash ) {
    // both nodes can be null, have to make sure we can handle that
    if (nodehash) {
      String label = "NULL";
      if ( node != null ){
        Arc leftarc = node.getLeftMostChild();
        if ( leftarc != null ){
          label = leftarc.getArcLabel();
          // An empty label becomes "UNK", and spaces are then removed so the value stays a single
          // token.
          if ( label.length() == 0 ){
            label = "UNK";
          }
        }
      }
      lexicalmodel.add( label.replace( " ", "" ) );
    }
    return lexicalmodel;
  }

  public ArrayList<String> addRightMostChildOfXToYIfZTrue( Node node, ArrayList<String> lexicalmodel, boolean nodehash ){

    // both nodes can be null, have to make sure we can handle that
    if (nodehash) {
      String label = "NULL";
      if ( node != null ){
        Arc rightarc = node.getRightMostChild();
        if ( rightarc != null ){
          // Unlike the left-most variant, an empty label is added as it is rather than as "UNK".
          label = rightarc.getArcLabel();
        }
      }
      lexicalmodel.add( label.replace( " ", "" ) );
    }
    return lexicalmodel;
  }

  // constructor take program name, so that we know what other argument it has to cope with
  public FeatureModel( String name1, String[] arguments ) {

    name = name1;
    // create list of *all* possible features
    setFeatureNames();
    // create a set of disabled features, so that we can keep track of what features are actually being used for this model
    features = new ArrayList<Feature>();
    // All features start disabled, so a feature is on only if an argument names it.
    for ( int i=0; i < featurenames.size(); i++ ) {
      features.add( new Feature( featurenames.get(i), false ) );
    }

    // now go through list of arguments and find features that should be used. 
    for ( int i =0; i < arguments.length; i++ ) {

      String feature = arguments[i];
      // Every dash is removed, not just the leading one, and matching is case-insensitive, so
      // "-STACKTOKEN" enables stackToken; arguments that match no name are ignored.
      feature = feature.replaceAll( "-", "" );

      for ( int j=0; j < features.size(); j++ ) {
        if ( features.get(j).nameIs( feature ) ) {
          features.get(j).setValue( true );
        }        
      }
    }
  }

  // some arguments contain the model name. they have to be trimmed.
  public String trim( String feattl ){
    String returnfeattl = feattl;
    // replaceFirst treats the model name as a regular expression and removes only its first
    // occurrence.
    if ( feattl.startsWith( name ) ) {
      returnfeattl = feattl.replaceFirst( name, "" );
    }
    return returnfeattl;
  }

  // how many features are we dealing with?
  public int getNumberOfFeatures () {
    // Starts at one, so three enabled features give 4.
    int counter = 1; // deal with one token as a baseline
    for ( int i=0; i < features.size(); i++ ) {
      if ( features.get(i).value() ) {
        counter++;
      }
    }
    return counter;
  }

  // which features should be used for this model
  public Boolean use( String feature ) {
    // Enables the first name that matches case-insensitively and returns true; returns false if
    // none matches.
    if ( features != null ){
      for ( int i=0; i < features.size(); i++ ) {
        if ( features.get(i).nameIs( feature ) ) {
          features.get(i).setValue( true );
          return true;
        }
      }
    }
    return false;
  }

  // return the true and false features
  public Boolean isTrue( String feature ) {
    // An unknown name reads as disabled instead of throwing.
    if ( features != null ){
      for ( int i=0; i < features.size(); i++ ) {
        if ( features.get(i).nameIs( feature ) ) {
          return features.get(i).isTrue();
        }
      }
    }
    return false;
  }

  // displays current configuration
  public String getConfig(){
    StringBuilder config = new StringBuilder();
    config.append( "*** Current configuration ***\n" );

    if ( features != null ){
      for ( int i=0; i < features.size(); i++ ) {
        config.append( features.get(i).toString() + "\n" );
      }
    }

    return config.toString();
  }

  /**
   * Static help text for the feature options.
   */
  public static String printHelp(){

    StringBuilder help = new StringBuilder();
    help.append( "*** Features Help ***\n" );
    help.append( "  -inputToken\n\tword form of the current input token \n\tused in maltoptimal\n\tdefault\n" );
    help.append( "  -inputTokenTag\n\tpos tag of the current input token \n\tused in maltoptimal\n\tdefault\n" );
    help.append( "  -stackToken\n\tword form of the top-of-stack token \n\tused in maltoptimal\n\tdefault\n" );
    help.append( "  -stackTokenTag\n\tpos tag of the top-of-stack token \n\tused in maltoptimal\n\tdefault\n" );
    help.append( "  -inputTokenPos\n\tposition in the utterance of input token \n\tdefault\n" );
    help.append( "  -stackTokenPos\n\tposition in the utterance of top-of-stack token \n\tdefault\n" );
    help.append( "  -stackHeadOfInput\n\tis the top-of-stack token a head of the input token? \n\tdefault\n" );
    help.append( "  -inputHeadOfStack\n\tis the input a head of the top-of-stack token?  \n\tdefault\n" );
    help.append( "  -lookAheadToken\n\tword form of next + 1 token  \n\tused in maltoptimal\n" );
    help.append( "  -lookAheadTag\n\tpos tag of next + 1 token \n\tused in maltoptimal\n" );
    help.append( "  -stackrightmostchild\n\tdependency label of the top-of-stack's rightmostchild \n\tused in maltoptimal\n" );
    help.append( "  -stackleftmostchild\n\tdependency label of top-of-stack's leftmostchild \n\tused in maltoptimal\n" );
    help.append( "  -inputleftmostchild\n\tdependency label of input's leftmostchild \n\tused in maltoptimal\n" );
    help.append( "  -prevaction\n\tthe previously performed action ");

    return help.toString();
  }
  
  // main method to (test)  output 
  public static void main( String[] args ) {
    
    // create feature model with "test" as model name, and arguments for testing 
    if ( args.length > 0 ) {
      // test feature model creation
      FeatureModel model = new FeatureModel( "test", args );
      // Prints every known feature name with a dash, whichever arguments were enabled.
      ArrayList<String> fs = model.getFeatureNames();
      for ( int i=0; i<fs.size(); i++ ) {
        System.out.println( "-"+fs.get(i) );
      }
    }
  }
}
