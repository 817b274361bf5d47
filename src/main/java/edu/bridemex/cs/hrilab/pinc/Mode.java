/*
 * Holds the run mode as one of the integer codes below and converts it to and from its
 * case-insensitive name.
 */
package edu.bridemex.cs.hrilab.pinc;

public class Mode {

    public static final int MANUAL = 0;
    public static final int NONINCREMENTAL = 1;
    public static final int LEARN = 2;
    public static final int INCREMENTAL = 3;
    public static final int EVAL = 5;
    public static final int PARSEVAL = 6;
    public static final int PRINTHELP = 7;
    private int mode;
	/**
	 * Lists the names accepted by set(String), except PRINTHELP.
	 */
	public static String getOptions(){
		return "MANUAL, NONINCREMENTAL, LEARN, " +
    			"INCREMENTAL, EVAL, PARSEVAL";
	}
    public Mode(int mode){
    	set(mode);
    }
    
    public Mode(String mode){
    	set(mode);
    }
        
    public void set(int mode){
    	this.mode = mode;
    }
    
    /**
     * An unknown name leaves the code unchanged, so new Mode("foo") keeps the default 0 and reads
     * as MANUAL.
     */
    public void set(String mode){
    	if(mode.equalsIgnoreCase("MANUAL"))
    		set(MANUAL);
    	else if(mode.equalsIgnoreCase("NONINCREMENTAL"))
    		set(NONINCREMENTAL);
    	else if(mode.equalsIgnoreCase("LEARN"))
    		set(LEARN);
    	else if(mode.equalsIgnoreCase("INCREMENTAL"))
    		set(INCREMENTAL);
    	else if(mode.equalsIgnoreCase("EVAL"))
    		set(EVAL);
    	else if(mode.equalsIgnoreCase("PARSEVAL"))
    		set(PARSEVAL);
    	else if(mode.equalsIgnoreCase("PRINTHELP"))
    		set(PRINTHELP);
    	else{
    		System.err.println("Bad mode( " + mode + ". Not set.");
    	}
    }
    
    /**
     * A code with no name gives the empty string.
     */
    public String toString(){
    	if(get() == MANUAL)
    		return "MANUAL";
    	else if(get() == NONINCREMENTAL)
    		return "NONINCREMENTAL";
    	else if(get() == LEARN)
    		return "LEARN";
    	else if(get() == INCREMENTAL)
    		return "INCREMENTAL";
    	else if(get() == EVAL)
    		return "EVAL";
    	else if(get() == PARSEVAL)
    		return "PARSEVAL";
    	else if(get() == PRINTHELP)
    		return "PRINTHELP";
    	else 
    		return "";
    }
    
    public int get() {
    	return mode;
    }
    
    /**
     * Compares against toString case-insensitively, so is("eval") is true in EVAL mode, and an
     * unnamed code matches only the empty string.
     */
    public boolean is(String targetType) {
    	if (targetType.equalsIgnoreCase(this.toString()))
    		return true;
    	return false;
    }
}
