/*
 * Opens a 640x480 window that shows sampledata/head.off, read relative to the working directory,
 * in the 3-D JOGL renderer. Red and width 1 are recorded before parsing, so they come before every
 * polygon. A missing file prints its trace and exits with status 1.
 */
package edu.bridemex.cs.geometry.viewer;

import edu.bridemex.cs.geometry.Utilities;

import java.awt.BorderLayout;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.swing.JFrame;

public class PureJavaTest
{
	public static void main(String[] args)
	{
		JFrame testApp= new JFrame("Viewer Test");
		testApp.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		testApp.setLayout(new java.awt.BorderLayout());
		JOGLPanel_3D_GSRenderer renderer = new JOGLPanel_3D_GSRenderer(); 
		testApp.add(renderer, java.awt.BorderLayout.CENTER);
		
		GeometrySet gs = new GeometrySet(3);

		double[] red = { 1,0,0,1 };

		gs.setColor( red ); 
		gs.setLineWidth( 1.0 ); 


		FileInputStream fis=null;
		try
		{
			fis = new FileInputStream( "sampledata/head.off" );

		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			System.exit(1);
		}
		String offData = Utilities.readInput(fis);
		OffData.parse(offData, gs);

		renderer.setGeometrySet(gs);

		testApp.setSize(640,480);
		testApp.setVisible(true);
		

	}

}
