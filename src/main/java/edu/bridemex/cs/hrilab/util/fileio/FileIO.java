package edu.bridemex.cs.hrilab.util.fileio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * the base level class for file input and output. It simplifies operations like opening and closing files and writing or reading from them.
 *
 */
public class FileIO
{

  BufferedReader input = null;
  BufferedWriter output = null;

  /**
   * On a missing file this prints a message and leaves input unchanged, which stays null if
   * nothing was opened before.
   */
  public void openInput(String inputFileName)
  {
    try
    {
      input = new BufferedReader(new FileReader(inputFileName));
    }
    catch (FileNotFoundException e)
    {
      System.err.println("input file " + inputFileName + " not found");
    }
  }

  /**
   * FileWriter without append creates the file or truncates an existing one. On failure output is
   * left unchanged.
   */
  public void openOutput(String outputFileName)
  {
    try
    {
      output = new BufferedWriter(new FileWriter(outputFileName));
    }
    catch (IOException e)
    {
      System.err.println("output file could not be written");
    }
  }

  /**
   * Opens the input for reading and creates or truncates the output; exits when either is missing.
   */
  public FileIO(String inputFileName, String outputFileName)
  {
    openInput(inputFileName);
    openOutput(outputFileName);
    if (inputFileName == null || outputFileName == null || input == null)
    {
      System.out.println("Not enough files open.");
      System.exit(0);
    }
  }

  /**
   * Input-only: output stays null, so only the read methods and close() apply here.
   */
  public FileIO(String file)
  {
    openInput(file);
    if (file == null || input == null)
    {
      System.out.println("Input file not open.");
    }
  }

  /**
   * Read the next line from the input file.
   *
   * @return the line, or null at the end of the file or on a read error
   */
  public String readString()
  {
    String tokenStr = null;
    try
    {
      tokenStr = input.readLine();
    }
    catch (IOException e)
    {
      System.err.println("Tokens could not be read");
    }
    return tokenStr;
  }

  public String[] readTokens()
  {
    return readTokens(" ");
  }

  /**
   * Read the next ArrayList from the input file. Items are separated by a space.
   *
   * @return the items of the next line, or null at the end of the file or on a read error
   */
  public ArrayList<String> readArrayList()
  {
    return readArrayList(" ");
  }

  /**
   * The separator is a regular expression for String.split, and trailing empty items are dropped.
   * For example, "a  b" split on " " gives [a, "", b], and an empty line gives [""].
   */
  public ArrayList<String> readArrayList(String separator)
  {
    try {
      String tokenStr = input.readLine();
      if (tokenStr == null) {
        return null;
      }
      ArrayList<String> tokens = new ArrayList<String>();
      for (String s : tokenStr.split(separator)) {
          tokens.add(s);
        }
      return tokens;
    } catch (IOException e) {
      System.err.println("ArrayList could not be read");
    }
    return null;
  }

  /**
   * Read the next complete line if tokens from the input file. Items are separated by the separator.
   *
   * @return the tokens, or null at the end of the file or on a read error
   */
  public String[] readTokens(String separator)
  {
    // On an IOException this returns null, the same as at end of file.
    String[] tokens = null;
    try
    {
      String tokenStr = input.readLine();
      if (tokenStr == null)
      {
        return null;
      }
      tokens = tokenStr.split(separator);
    }
    catch (IOException e)
    {
      System.err.println("Tokens could not be read");
    }
    return tokens;
  }

  public void writeString(String line)
  {
    try
    {
      output.write(line, 0, line.length());
      // newLine() writes the platform line separator, so copies may change the original line
      // endings.
      output.newLine();
    }
    catch (IOException e)
    {
      System.err.println("Line could not be written");
    }
  }

  /**
   * Writes the tokens to the output file with the separator=space.
   *
   * @param tokens
   */
  public void writeTokens(String[] tokens)
  {
    writeTokens(tokens, " ");
  }

  /**
   * Writes each token followed by the separator to the output file,
   * and then writes a newline.
   *
   * @param tokens
   * @param separator
   */
  public void writeTokens(String[] tokens, String separator)
  {
    try
    {
      for (int i = 0; i < tokens.length; i++)
      {
        // Every token, including the last, is followed by the separator. For example, {"a","b"}
        // with " " is written as "a b ".
        output.write(tokens[i] + separator);
      }
      output.newLine();
    }
    catch (IOException e)
    {
      System.err.println("Line could not be written");
    }
  }

  public void closeInput()
  {
    try
    {
      input.close();
    }
    catch (IOException e)
    {
      System.err.println("input file could not be closed.");
    }
  }

  public void closeOutput()
  {
    try
    {
      output.close();
    }
    catch (IOException e)
    {
      System.err.println("output file could not be closed.");
    }
  }

  /**
   * Only streams that were opened are closed, so this works after a failed open.
   */
  public void close()
  {
    if (input != null)
    {
      closeInput();
    }
    if (output != null)
    {
      closeOutput();
    }
  }

  /**
   * Copies line by line until readString returns null. The output always ends with a line
   * separator.
   */
  public static void lineCopy(String input, String output)
  {
    FileIO f = new FileIO(input, output);
    String line = f.readString();
    while (line != null)
    {
      f.writeString(line);
      line = f.readString();
    }
    f.close();
  }

  /**
   * Each line is split on single spaces and rewritten with a trailing space. Runs of spaces come
   * back as empty tokens.
   */
  public static void tokenCopy(String input, String output)
  {
    FileIO f = new FileIO(input, output);
    String tokenStr[] = f.readTokens();
    while (tokenStr != null)
    {
      f.writeTokens(tokenStr);
      tokenStr = f.readTokens();
    }
    f.close();
  }

  public static void main(String[] args)
  {
    String file = args[0];
    lineCopy(file, file + ".line");
    tokenCopy(file, file + ".tokens");
  }
}
