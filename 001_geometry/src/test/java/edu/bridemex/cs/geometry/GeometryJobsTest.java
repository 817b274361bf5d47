package edu.bridemex.cs.geometry;

import static org.junit.Assert.*;

import edu.bridemex.cs.geometry.datadepth.DepthEngine;
import edu.bridemex.cs.geometry.datagen.DataGenNode;
import edu.bridemex.cs.geometry.viewer.GeometrySet;
import edu.bridemex.cs.geometry.viewer.SwingPanel_2D_GSRenderer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.vecmath.GMatrix;

import org.junit.Test;

public class GeometryJobsTest {
    static final double[] SQUARE = { 0,0, 2,0, 0,2, 2,2, 1,1 };

    static String[] depths(String method, String... extra) throws Exception {
        File in = File.createTempFile("pts", ".txt"), out = File.createTempFile("depth", ".txt");
        Files.writeString(in.toPath(), "0 0\n2 0\n0 2\n2 2\n1 1\n");
        String[] args = { "-i", in.getPath(), "-o", out.getPath(), "-d", method };
        DepthEngine.main(extra.length == 0 ? args : concat(args, extra));
        return Files.readString(out.toPath()).trim().split("\n");
    }

    static String[] concat(String[] a, String[] b) {
        String[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    @Test
    public void depthEngineGivesCentreTheGreatestDepthForEveryMethod() throws Exception {
        for (String m : new String[] { "halfspace", "chp", "l1", "proximity.delaunay", "proximity.gabriel", "proximity.beta" }) {
            String[] d = depths(m);
            assertEquals(m, 5, d.length);
            for (int i = 0; i < 4; i++)
                assertTrue(m, Double.parseDouble(d[4]) > Double.parseDouble(d[i]));
        }
        assertEquals("1.0", depths("proximity.beta", "-p", "beta=1.5")[4]);
    }

    @Test
    public void hullOfSquareExcludesInnerPoint() {
        int[] hull = ConvexHull.getExtremePointsIndices(new GMatrix(5, 2, SQUARE));
        Arrays.sort(hull);
        assertArrayEquals(new int[] { 0, 1, 2, 3 }, hull);
    }

    @Test
    public void delaunayAndGabrielGraphsOfSquareWithCentre() {
        ProximityGraph d = new PGDelaunay(), g = new PGGabriel();
        for (ProximityGraph pg : new ProximityGraph[] { d, g }) {
            pg.setData(new GMatrix(5, 2, SQUARE));
            pg.computeGraph();
        }
        // four sides and four spokes; the centre blocks both diagonals
        assertEquals(8, d.getEdgeCount());
        assertEquals(8, g.getEdgeCount());
        assertEquals(4, g.getConnectedVertices(4).length);
    }

    @Test
    public void datagenPrintsRowsOfSampleXml() throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try {
            DataGenNode.main(new String[] { "001_geometry/sampledata/datagen.xml" });
        } finally {
            System.setOut(old);
        }
        String[] rows = buf.toString().trim().split("\n");
        assertEquals(12, rows.length);
        assertEquals(2, NumericArrayParser.parse(buf.toString())[0].length);
    }

    @Test
    public void panelExportWritesPdf() throws Exception {
        GeometrySet gs = new GeometrySet(2);
        gs.setColor(new double[] { 1, 0, 0, 1 });
        gs.addVertices(SQUARE, 5);
        gs.drawLine(0, 3);
        gs.drawTriangle(0, 1, 4);
        File pdf = new File("HelloWorld.pdf");
        SwingPanel_2D_GSRenderer panel = new SwingPanel_2D_GSRenderer();
        panel.export(); // no set yet: nothing to write
        panel.setGeometrySet(gs);
        panel.export();
        assertTrue(pdf.length() > 0);
        assertTrue(pdf.delete());
    }
}
