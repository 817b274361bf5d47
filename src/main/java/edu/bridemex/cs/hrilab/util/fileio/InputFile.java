/*
 * Reads a CONLLX or TnT corpus file into memory as sentences of parsed rows, then hands the rows
 * out one at a time. The file name and format come from the constructor or from -filename and
 * -format arguments. readFile must run before getNext, because it builds the sentence list that
 * getNext walks with the currentSentence and currentWord cursors.
 */
package edu.bridemex.cs.hrilab.util.fileio;

import edu.bridemex.cs.hrilab.corpora.format.CONLLX;
import edu.bridemex.cs.hrilab.corpora.format.Format;
import edu.bridemex.cs.hrilab.corpora.format.TnT;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class InputFile
{
  private String filename = null;
  private BufferedReader input = null;
  /**
   * Any value other than exactly "CONLLX" makes readFile parse rows as TnT.
   */
  private String format = "CONLLX";

  private boolean endOfFile;
  private boolean endOfSentence;

  /**
   * One inner list per sentence, each holding that sentence's rows in file order; null until
   * readFile runs.
   */
  ArrayList<ArrayList> nodes;

  public InputFile(String filename) throws IOException
  {
    setFilename(filename);
    input = new BufferedReader(new FileReader(filename));
  }

  public InputFile(String[] args) throws IOException
  {
    handleArgs(args);
    input = new BufferedReader(new FileReader(this.filename));
  }

  /**
   * Each flag consumes the argument after it through ++x, so a flag given last throws
   * ArrayIndexOutOfBoundsException; unknown arguments are skipped.
   */
  public void handleArgs(String[] args)
  {
    if (args != null)
    {
      for (int x = 0; x < args.length; x++)
      {
        if (args[x].equals("-filename"))
        {
          setFilename(args[++x]);
        }
        else if (args[x].equals("-format"))
        {
          setFormat(args[++x]);
        }
      }
    }
  }

  private void setFilename(String filename)
  {
    this.filename = filename;
  }

  public String getFilename()
  {
    return this.filename;
  }

  public void setFormat(String format)
  {
    this.format = format;
  }

  public String getFormat()
  {
    return this.format;
  }

  public void close() throws IOException
  {
    this.input.close();
  }
  
  int currentLineNumber = 0;
  public String readLine() throws IOException
  {
    String line = this.input.readLine();
    // The counter also advances on the final call that returns null at end of file.
    currentLineNumber++;
    return line;
  }
  
  public boolean isEndOfSentence()
  {
    return endOfSentence;
  }
  public boolean isEndOfFile()
  {
    return endOfFile;
  }
  
  public void readFile()
  {
    nodes = new ArrayList<ArrayList>();
    if (this.input != null)
    {
      try
      {
        String line = "";
        
        ArrayList words = new ArrayList();
        
        if (this.format.equals("CONLLX"))
        {
          words = new ArrayList<CONLLX>();
        }
        else
        {
          words = new ArrayList<TnT>();
        }
        
        // sentences are separated by empty lines
        while ((line = readLine()) != null)
        {
          line = line.replaceAll("\'", ":APOS:");
          // A blank line closes the current sentence: its rows are stored and a fresh list is
          // started, so a sentence is stored only once the blank line after it is read.
          if (line.length() > 0)
          {
            Format node;
            if (this.format.equals("CONLLX"))
            {
              node = CONLLX.fromLine(line);
            }
            else
            {
              node = TnT.fromLine(line);
            }
            words.add(node);
          }
          else
          {
            nodes.add(words);
            if (this.format.equals("CONLLX"))
            {
              words = new ArrayList<CONLLX>();
            }
            else
            {
              words = new ArrayList<TnT>();
            }
          }
        }
      }
      catch (Exception e)
      {
        // Any exception, including one from parsing a row, ends reading; sentences stored so far
        // stay in nodes.
        e.printStackTrace();
      }
    }
    else
    {
      System.err.println("Input file not able to be opened.");
    }
  }
  int currentSentence = 0;
  int currentWord = 0;

  /**
   * Returns null in two cases. With sentences of 2 and 1 rows, calls yield row, row, null with
   * endOfSentence set, row, null with endOfSentence set, then null with endOfFile set on every
   * later call.
   */
  public Format getNext()
  {
    Format word = null;
    
    if (currentSentence >= nodes.size())
    {
      endOfFile = true;
    }
    else if (currentWord >= nodes.get(currentSentence).size())
    {
      endOfSentence = true;
      currentWord = 0;
      currentSentence++;
    }
    else
    {
      word = (Format)nodes.get(currentSentence).get(currentWord++);
      endOfSentence = false;
    }
    return word;
  }
  
  public static String printHelp()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("*** InputFile help ***\n");
    builder.append("  -filename\t<filename of input file to be parsed>\n");
    builder.append("  -format\t<CONLLX,TnT>\n");
    return builder.toString();
  }
  
  @Override
  protected void finalize() throws Throwable
  {
    this.input.close();
  }
}
