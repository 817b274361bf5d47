/*
 * Shares one Scanner over standard input, created once when the class loads, among static reads of
 * tokens, ints and lines.
 */
package edu.bridemex.cs.hrilab.util.fileio;

import java.io.BufferedInputStream;
import java.util.Scanner;

/**
 * Class for convenient and safe standard input operations
 */
public final class StdIn
{
  private static Scanner scanner;
  static
  {
    scanner = new Scanner(new BufferedInputStream(System.in));

  }

  // don't instantiate
  private StdIn()
  {
  }

  /**
   * Returns null instead of throwing when no token remains.
   */
  public static String readString()
  {
    String ret = null;
    if (scanner.hasNext())
    {
      ret = scanner.next();
    }
    return ret;
  }

  /**
   * Scanner throws here when the next token is not an int or input is exhausted.
   */
  public static int readInt()
  {
    return scanner.nextInt();
  }

  public static boolean hasNextLine()
  {
    return scanner.hasNextLine();
  }

  public static String readLine()
  {
    return scanner.nextLine();
  }

}
