/*
 * Converts TnT and CONLLX rows into the tagger's TaggedWord, pairing TOKEN with TAG for TnT and
 * FORM with CPOSTAG for CONLLX.
 */
package edu.bridemex.cs.hrilab.util.unit;

import edu.bridemex.cs.hrilab.corpora.format.CONLLX;
import edu.bridemex.cs.hrilab.corpora.format.TnT;

public class TaggedWord
{

  public static edu.indiana.ling.puce.tagger.TaggedWord fromFormat(TnT line)
  {
    edu.indiana.ling.puce.tagger.TaggedWord word = null;
    
    // Any exception from reading the fields or building the word is printed, and null is returned.
    try
    {
      word = new edu.indiana.ling.puce.tagger.TaggedWord(line.getField("TOKEN"),line.getField("TAG"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return word;
  }
  public static edu.indiana.ling.puce.tagger.TaggedWord fromFormat(CONLLX line)
  {
    edu.indiana.ling.puce.tagger.TaggedWord word = null;
    
    try
    {
      word = new edu.indiana.ling.puce.tagger.TaggedWord(line.getField("FORM"),line.getField("CPOSTAG"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return word;
  }
}
