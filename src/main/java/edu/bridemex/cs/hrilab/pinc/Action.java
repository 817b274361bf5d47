package edu.bridemex.cs.hrilab.pinc;

// a class that defines an action that can be carried out to build a dependency structure
public class Action {
    
    // shift action associates input token with stack token and pushes it onto the stack
    public static final int SHIFT = 0;
    // right arc action associates stack token with input token through labeled arc
    public static final int RIGHTARC = 1;
    // left arc action associates input token with stack token through labeled arc
    public static final int LEFTARC = 2;
    // reduce action pops stack
    public static final int REDUCE = 3;
    // end sentence action defines end of parsing process
    public static final int ENDSENTENCE = 6;
    public static final int DROPINPUT = 5;
    
    // interpret actions
    public static int fromString(String action) {
        // fromString and toString pair the same seven names with codes 0 to 6, so a known name
        // converts back to itself; unknown names give -1.
        if ( action.equals("SHIFT") ) {
            return Action.SHIFT;
        } else if ( action.equals("RIGHTARC") ) {
            return Action.RIGHTARC;
        } else if ( action.equals("LEFTARC") ) {
            return Action.LEFTARC;
        } else if ( action.equals("REDUCE") ) {
            return Action.REDUCE;
        } else if ( action.equals("RIGHREDUCE") ) {
            return 4;
        } else if ( action.equals("LEFTREDUCE") ) {
            return Action.DROPINPUT;
        } else if ( action.equals("ENDSENTENCE") ) {
            return Action.ENDSENTENCE;
        } else {
            return -1;
        }    
    }

    // print actions
    public static String toString(int action) {
        // Codes outside 0 to 6, including -1, print as an empty string.
        if ( action == Action.SHIFT ) {
            return "SHIFT";
        } else if ( action == Action.RIGHTARC ) {
            return "RIGHTARC";
        } else if ( action == Action.LEFTARC  ) {
            return "LEFTARC";
        } else if ( action == Action.REDUCE ) {
            return "REDUCE";
        } else if ( action == 4 ) {
            return "RIGHREDUCE";
        } else if ( action == Action.DROPINPUT ) {
            return "LEFTREDUCE";
        } else if ( action == Action.ENDSENTENCE ) {
            return "ENDSENTENCE";
        } else {
            return "";
        }

    }
}
