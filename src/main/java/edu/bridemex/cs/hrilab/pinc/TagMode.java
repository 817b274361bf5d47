/*
 * Holds how tags are obtained as one of three integer codes, set either by code or by
 * case-insensitive name.
 */
package edu.bridemex.cs.hrilab.pinc;

public class TagMode {
	public static final int DICTIONARY = 0;
	public static final int TAGGER = 1;
	public static final int GOLDTAG = 2;
	
	public static String getOptions(){
		return "DICTIONARY, TAGGER, GOLDTAG";
	}
	int tagMode;
	public TagMode(int mode){
		set(mode);
	}
	public TagMode(String mode){
		set(mode);
	}
	public void set(int mode){tagMode=mode;}
	/**
	 * An unknown name changes nothing and reports nothing, so new TagMode("x") keeps 0, which is
	 * DICTIONARY.
	 */
	public void set(String mode){
		if(mode.equalsIgnoreCase("DICTIONARY"))
			set(DICTIONARY);
		if(mode.equalsIgnoreCase("TAGGER"))
			set(TAGGER);
		if(mode.equalsIgnoreCase("GOLDTAG"))
			set(GOLDTAG);
	}
	public int get(){return tagMode;}
	public boolean DICTIONARY(){if(tagMode==DICTIONARY) return true;	return false;}
	public boolean TAGGER(){if(tagMode==TAGGER) return true;	return false;}
	public boolean GOLDTAG(){if(tagMode==GOLDTAG) return true;	return false;}

}
