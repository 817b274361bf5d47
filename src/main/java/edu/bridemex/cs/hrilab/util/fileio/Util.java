package edu.bridemex.cs.hrilab.util.fileio;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * A file containing static utility methods.
 *
 */
public class Util
{
  /**
   * counts how many (possibly overlapping) occurrences there are of a particular string in a large string
   */
  public static int countOccur(String pattern,String str)
  {
    // count starts at -1 because the loop runs once more for the final search, which fails. For
    // example, "aa" in "aaa" gives 2, at offsets 0 and 1.
    int offset=0,lastOffset=0,count=-1;
    while(offset != -1)
    {
      count++;
      offset = str.indexOf(pattern,lastOffset);
      lastOffset = offset+1;
    }
    return count;
  }
  /**
   * Reads the space-separated settings from a config file, ignoring
   * everything after a '#' on each line.
   *
   * @return the settings, or null if the file could not be read
   */
  public static String[] parseConfigFile(String f) {
    String[] settings=null;
    BufferedReader reader=null;
    try
    {
      reader = new BufferedReader(new FileReader(f));
      String line = reader.readLine();
      ArrayList<String> lineArrayList = new ArrayList<String>();
      while(line != null)
      {
        // Text from the first '#' on is dropped. Tokens from all lines are collected into one flat
        // array, and only spaces separate them, not tabs.
        int comStart = line.indexOf("#");
        if(comStart != -1) line = line.substring(0,comStart);
        StringTokenizer tokenizer=new StringTokenizer(line, " ");
        while(tokenizer.hasMoreTokens())
           lineArrayList.add(tokenizer.nextToken());
        line = reader.readLine();
      }
      // A file with no settings gives an empty array, not null.
      settings = new String[lineArrayList.size()];
      for(int i=0;i<lineArrayList.size();i++)
        settings[i]=lineArrayList.get(i);
      reader.close();
    }
    catch(FileNotFoundException e)
    {
      System.out.println("Config file not found. Returning null.");
    }
    catch(IOException e)
    {
      System.err.println("Error reading config file. Returning null.");
    }
    return settings;
  }

  /**
   * Provide a (convenient) method for returning a String representation of a token ArrayList.
   * @param l
   * @return
   */
  public static String arrayListToString(ArrayList<String> l)
  {
    return arrayListToString(l, ",");
  }

  /**
   * Provide a method for returning a String representation of a token ArrayList, separated by the given separator String.
   * @param l
   * @param separator
   * @return
   */
  public static String arrayListToString(ArrayList<String> l, String separator)
  {
    String output = "";
    for (String s : l)
    {
      // an empty item is written as "NULL"
    	if(s.length()==0) s="NULL";
      // The separator goes only between items. For example, [a, "", b] gives "a,NULL,b".
      output += (output.length() > 0 ? separator : "") + s;
    }
    return output;
  }
}
