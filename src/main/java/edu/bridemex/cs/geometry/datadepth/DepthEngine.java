/*
 * Command-line entry point that reads a point set, computes a depth for every point and prints the
 * depths one per line in input order. main parses the -i, -o, -d and -p options, then reads the
 * whole input as text and builds the measure by name. It applies any parameter string, parses the
 * text into rows with NumericArrayParser and writes the results. A bad option, an unopenable file
 * or an unknown measure ends the run through printUsage.
 */
package edu.bridemex.cs.geometry.datadepth;

import edu.bridemex.cs.geometry.NumericArrayParser;
import edu.bridemex.cs.geometry.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class DepthEngine {
    
    public static final String USAGE = "\nDepthEngine (c) 2007 Alex Sample\n" +
        " Input:      A multidimesnional data set\n" +
        " Output:     A list of the depths of each point, \n" +
        "             one per line in the order input\n" +
        " Parameters: -i specifiy an input filename\n" +
        "                default is to read from stdin\n" +
        "                example: \"-i input.txt\"\n" +
        "             -o specify an output filename\n" +
        "                default is to write to stdout\n" +
        "                example: \"-o output.txt\"\n" +
        "             -d specify the name of the depth measure\n" +
        "                options: halfspace, chp, l1, promximity.delaunay\n" +
        "                         promximity.gabriel, proximity.beta\n" +
        "                default is \"halfspace\"\n" +
        "             -p specify parameters to depth functions\n" +
        "                format: \"parametername=parametervalue\"\n" +
        "                example: \"-p beta=0.8\"\n";
    
    /**
     * Prints the message and the usage text, then exits the JVM with status 0, so no caller
     * continues past this call.
     */
    public static void printUsage(String errMsg) {
        System.out.println("Error: " + errMsg);
        System.out.println(USAGE);
        System.exit(0);
    }
    
    public static DepthMeasure depthMeasureFromName(String dmName) {
        
        // Names match without regard to case or surrounding blanks; e.g. " L1 " selects L1Depth.
        dmName = dmName.toLowerCase().trim();
        
        if (dmName.equals("halfspace")) {
            return new HalfspaceDepth();
        }
        // Any name starting with proximity returns a ProximityDepth; only the three listed names
        // set a mode, and any other suffix gets one with no parameter set.
        if (dmName.startsWith("proximity")) {
            ProximityDepth pd = new ProximityDepth();
            if (dmName.equals("proximity.delaunay")) pd.setParameter("delaunay");
            if (dmName.equals("proximity.gabriel")) pd.setParameter("gabriel");
            if (dmName.equals("proximity.beta")) pd.setParameter("beta:1");
            return pd;
        }
        if (dmName.equals("l1")) {
            return new L1Depth();
        }
        if (dmName.equals("chp")) {
            return new ConvexHullPeelingDepth();
        }
        // null signals an unknown name, which main turns into a usage error.
        return null;
    }
    
    public static void main(String args[]) {
        
        InputStream     input = System.in;
        String parameters = null;
        String depthMeasureName = "halfspace";
        OutputStream    output = System.out;
        
        // Each option consumes the argument after it, and a repeated option keeps its last value.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-i")) {
                i++;
                if (i >= args.length) printUsage("incorrect input after -i");
                
                File f = new File(args[i]);
                try {
                    input = new FileInputStream(f);
                }
                catch (Exception e) {
                    printUsage("couldn't open input file");
                }
            }
            else if (args[i].equals("-o")) {
                i++;
                if (i >= args.length) printUsage("incorrect input after -o");
                
                File f = new File(args[i]);
                try {
                    output = new FileOutputStream(f);
                }
                catch (Exception e) {
                    printUsage("couldn't open output file");
                }
            }
            else if (args[i].equals("-d")) {
                i++;
                if (i >= args.length) printUsage("incorrect input after -d");
                
                depthMeasureName = args[i];
            }
            else if (args[i].equals("-p")) {
                i++;
                if (i >= args.length) printUsage("incorrect input after -p");
                
                parameters = args[i];
                // A value wrapped in double quotes has the quotes stripped, so "beta=0.8" in
                // quotes becomes beta=0.8.
                if (parameters.startsWith("\"") && parameters.endsWith("\"")) {
                    parameters = parameters.substring(1, parameters.length()-1);
                }
            }
            else printUsage("unknown command line argument");
        }
        
        // get the input data
        String inputData = Utilities.readInput(input);
        
        // The input is read before the name is checked, so an unknown measure is reported only
        // after the whole input has been consumed.
        DepthMeasure measure = depthMeasureFromName(depthMeasureName);
        if (measure == null) printUsage("unknown depth measure " + depthMeasureName);
        // The parameter string reaches the measure before any depth is computed.
        if (parameters != null) measure.setParameter(parameters);
        
        double[][] data = NumericArrayParser.parse(inputData);
        
        // The double[][] overload converts the rows to a GMatrix before the measure runs.
        double[] depths = measure.getDepthValues(data);
        
        // Each depth is printed in Double.toString form, e.g. 2.0 for an integer-valued depth.
        PrintStream printOut = new PrintStream(output);
        
        for (double depth : depths) {
            printOut.println(depth);
        }
    }

}
