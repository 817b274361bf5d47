/*
 * Keeps a numeric debugging level together with a set of named on/off print options. The level is
 * compared against the thresholds NONE, SOME and VERBOSE. Options are switched on by handleOptions
 * from dash-prefixed arguments and read back by getValueOf, which printDebuggingInfo uses to
 * decide whether to print a message.
 */
package edu.bridemex.cs.hrilab.pinc;

// ------------------------------------------------------------------------
// a class for keeping track of debugging information
// ------------------------------------------------------------------------
public class Debug {

    // no debugging information printed
    final public static int NONE = 0;
    // print some debugging information
    final public static int SOME = 7;
    // verbose printig of debugging information
    final public static int VERBOSE = 10;

    // general debugging level
    int debug;
    // some options to fix debugging behavior
    boolean printactions = false;
    /**
     * Each flag is addressed only through its string name in setTrue and getValueOf; both methods
     * must be extended together when a flag is added.
     */
    boolean printlambdaactions = false;
    boolean printtagactions = false;
    boolean printflow = false;
    boolean printoptions = false;
    boolean validategolddata = false;

    public Debug( int level ){
	set(level);
    }

    // set debugging level
    public void set( int level ){
        debug = level;
    }
    public int get(){
      return debug;
    }

    /**
     * True for any level of zero or more, so it only returns false for a negative level.
     */
    public boolean NONE(){
	if ( debug >= Debug.NONE ){
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Threshold test: level 8 passes here but fails VERBOSE, which needs 10 or more.
     */
    public boolean SOME(){
	if ( debug >= Debug.SOME ){
	    return true;
	} else {
	    return false;
	}
    }

    public String toString(){
	String output = "";
	// Only the exact values 0, 7 and 10 get a tag; a level such as 8 adds no level text.
	switch ( debug ){
	    case NONE  : output += "-NONE ";
		break;
	    case SOME : output += "-SOME ";
		break;
	    case VERBOSE : output += "-VERBOSE ";
		break;
	}
	// Only these two options are reported, whichever others are set.
	if (getValueOf( "printActions" ) ){ output+="-printActions ";}
	if (getValueOf( "printFlow" ) ){ output+="-printFlow ";}
	return output;
    }

    public boolean VERBOSE (){
      if ( debug >= Debug.VERBOSE ){
        return true;
      } else {
        return false;
      }
    }

    /**
     * Names must match exactly, including case; an unknown name is ignored without any error.
     */
    public void setTrue( String option ){
	if ( option.equals( "printActions" ) ){
	    printactions = true;
	} else if ( option.equals( "printLambdaActions" ) ){
	    printlambdaactions = true;
	} else if ( option.equals( "printOptions" ) ){
	    printoptions = true;
	} else if ( option.equals( "printTagActions" ) ){
	    printtagactions = true;
	} else if ( option.equals( "printFlow" ) ){
	    printflow = true;
	} else if ( option.equals( "validateGoldData" ) ){
	    validategolddata = true;
	} else {
	}
    }

    public boolean getValueOf( String option ){
	if ( option.equals( "printActions" ) ){
	    return printactions;
	} else if ( option.equals( "printLambdaActions" ) ){
	    return printlambdaactions;
	} else if ( option.equals( "printOptions" ) ){
	    return printoptions;
	} else if ( option.equals( "printTagActions" ) ){
	    return printtagactions;
	} else if ( option.equals( "printFlow" ) ){
	    return printflow;
	} else if ( option.equals( "validateGoldData" ) ){
	    return validategolddata;
	} else {
	    return false;
	}
    }

    /**
     * The fact must be an option name such as "printFlow"; an unknown name reads as false, so
     * nothing is printed.
     */
    public void printDebuggingInfo( String fact, String text ){
        if ( getValueOf( fact ) ){ // print only if this option is set
          System.out.println(text);
        }
    }

    // each option's leading dash is stripped before it is set
    public String[] handleOptions( String[] options ){
	for ( int i=0; i<options.length; i++ ){
	    // The first character is dropped whatever it is, so "-printFlow" sets printFlow; an empty
	    // string argument makes substring throw.
	    setTrue( options[i].substring(1) );
	}
	return options;
    }

    /**
     * Static help text listing the command-line options.
     */
    public static String printHelp(){
        StringBuilder help = new StringBuilder();
        help.append("*** Debug help ***\n");
        help.append("  -printactions\t<print information rekated to WekaLearner actions (weka.WekaLeaner)>\n");
        help.append("  -printflow\t<print information related to program flow (general)>\n");
        help.append("  -printoptions\t<print information related to program options (general)>\n");
        help.append("  -validategolddata\t<print information related to debugging parsed data (mink.MinkParser)>\n");
        return help.toString();
    }

}
