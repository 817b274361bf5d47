package edu.bridemex.cs.geometry;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class NumericArrayParser {
	
	static class Line {
		double [] values = null;
		/**
		 * Values are separated by one or more spaces, newlines, tabs, commas or colons.
		 */
		final String sep = "( |\n|\t|,|:)+";
		Line(String value)
		{	
			ArrayList<Double> tempValues = new ArrayList<Double>();
			
			String [] parts = value.split(sep);
			for (String part : parts)
			{
				// Tokens that are not numbers are dropped, including the empty token left by a
				// leading separator. Double.valueOf trims whitespace, so a trailing carriage
				// return still parses.
				try {
					Double d = Double.valueOf(part);
					tempValues.add(d);
				} catch (Exception e) {}
			}
			
			values = new double [tempValues.size()];
			int i=0;
			for (Double d : tempValues)
				values[i++] = d;
		}
		
		int size()
		{
			return values.length;
		}
		
		double [] getValues()
		{
			return values;
		}
		
		double getValue(int index)
		{
			return values[index];
		}
		
		@Override
		public String toString()
		{
			String retval = "DIM "+String.valueOf(size())+": ";
			for (double val : values)
				retval += " " + String.valueOf(val);
			return retval;
		}
	}
	
	public static double[][] parse(String data)
	{
		String sep = "\n";
		
		// Parse into lines
		//
		String [] lineData = data.split(sep);
		
		// Turn each line into a line object
		//
		Line [] lines = new Line[lineData.length];
		for (int i=0; i<lineData.length; i++)
			lines[i] = new Line(lineData[i]);
		
		// Find longest streak of equal dimensions
		//
		int lastLineDim = lines[0].size();
		int currentStreak = 1;
		int maxStreakSize = 1;
		int maxStreakOffset = 0;
		int maxStreakDim = lines[0].size();
		
		// Only a strictly longer run replaces the best one, so ties keep the earliest. Lines with
		// no numbers count as dimension 0. Example: value counts 2,3,3,1,3 select lines 1 and 2
		// with dimension 3.
		for (int i=1; i<lines.length; i++)
		{
			Line line = lines[i];
			if (line.size() == lastLineDim)
			{
				currentStreak++;
				if (currentStreak > maxStreakSize)
				{
					maxStreakSize = currentStreak;
					// This is the first line of the current run; for example, i 2 with a run of 2
					// gives 1.
					maxStreakOffset = i - currentStreak+1;
					maxStreakDim = line.size();
				}
			}
			else
				currentStreak = 1;
			lastLineDim = line.size();
		}
		
		double [][] retval = new double[maxStreakSize][maxStreakDim];
		for (int i=0; i<maxStreakSize; i++)
			for (int j=0; j<maxStreakDim; j++)
				retval[i][j] = lines[i+maxStreakOffset].getValue(j);
		
		return retval;
	}

	/**
	 * File must be text format, with all points as independent lines, separated
	 * by some sort of separator (commas, spaces, etc). The longest streak of lines
	 * whose length match becomes the dataset.
	 * @param dataFile
	 * @return
	 */
	public static double[][] parse(File dataFile)
	{
		
		byte [] bytes = null;
		
		try (RandomAccessFile f = new RandomAccessFile(dataFile, "r")) {
			int len = (int)f.length();
			bytes = new byte[len];
	
				int read = f.read(bytes);
			assert(read == len);
		} catch (Exception e) { e.printStackTrace(); return new double[0][0]; }
		
		// The bytes are decoded with the platform default charset.
		String retval = new String(bytes);
		return parse(retval);
	}

}
