/*
 * Tests the geometry code end to end on one fixture, the four corners of a 2 by 2 square plus its
 * centre. Depth measures run through DepthEngine.main on temp files, and the proximity graphs,
 * PCA, hull, data generator and PDF export are exercised. The helpers carry data between steps:
 * depths round-trips points through files, runMain starts a separate JVM, and datagen captures
 * standard output. Most assertions rest on row 4 being the only interior point.
 */
package edu.bridemex.cs.geometry;

import static org.junit.Assert.*;

import edu.bridemex.cs.geometry.datadepth.DepthEngine;
import edu.bridemex.cs.geometry.datadepth.PCAL1Depth;
import edu.bridemex.cs.geometry.datadepth.ProximityDepth;
import edu.bridemex.cs.geometry.datagen.DataGenNode;
import edu.bridemex.cs.geometry.viewer.GeometrySet;
import edu.bridemex.cs.geometry.viewer.SwingPanel_2D_GSRenderer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.vecmath.GMatrix;

import org.junit.Test;

public class GeometryJobsTest {
    /**
     * Five points flattened row by row, (0,0), (2,0), (0,2), (2,2), (1,1); the centre is row 4.
     */
    static final double[] SQUARE = { 0,0, 2,0, 0,2, 2,2, 1,1 };

    /**
     * Writes the SQUARE points as text, one per line, and runs one measure; the test expects one
     * output line per point, in input order.
     */
    static String[] depths(String method, String... extra) throws Exception {
        File in = File.createTempFile("pts", ".txt"), out = File.createTempFile("depth", ".txt");
        Files.writeString(in.toPath(), "0 0\n2 0\n0 2\n2 2\n1 1\n");
        String[] args = { "-i", in.getPath(), "-o", out.getPath(), "-d", method };
        DepthEngine.main(extra.length == 0 ? args : concat(args, extra));
        return Files.readString(out.toPath()).trim().split("\n");
    }

    /** Runs a program's main in its own JVM, for starts that end with System.exit; gives its output. */
    public static String runMain(Class<?> main, String... args) throws Exception {
        // Uses the running JVM's own java binary and class path, so the child sees the same
        // compiled classes as the test.
        String[] cmd = { System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), main.getName() };
        // Standard error is merged into the output, so a message printed on either stream is
        // returned.
        Process p = new ProcessBuilder(concat(cmd, args)).redirectErrorStream(true).start();
        // Closing the child's standard input gives it an immediate end of input, so a program that
        // reads stdin cannot block.
        p.getOutputStream().close();
        // The output is read to its end before waitFor; waiting first could hang once the pipe
        // buffer fills.
        String out = new String(p.getInputStream().readAllBytes());
        // The captured output is the failure message, and the exit status must be 0 even for runs
        // that report an error.
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    /**
     * Joins a then b, e.g. {"-i","x"} and {"-p","b"} give {"-i","x","-p","b"}.
     */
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
            // Strict comparison: a corner tying the centre fails the test.
            for (int i = 0; i < 4; i++)
                assertTrue(m, Double.parseDouble(d[4]) > Double.parseDouble(d[i]));
        }
        // Compared as text, so the printed format of the depth matters as well as its value.
        assertEquals("1.0", depths("proximity.beta", "-p", "beta=1.5")[4]);
        // The misspelt measure name goes through runMain because this path ends in System.exit.
        assertTrue(runMain(DepthEngine.class, "-d", "proximty.beta").contains("Error: unknown depth measure"));
    }

    @Test
    public void proximityDepthKeepsEdgesAndMaxDepthOfLastRun() {
        ProximityDepth pd = new ProximityDepth();
        pd.getDepthValues(new GMatrix(5, 2, SQUARE));
        // The second run on the same data must replace, not add to, the first: one edge and a
        // maximum depth of 1.
        pd.getDepthValues(new GMatrix(5, 2, SQUARE));
        assertEquals(1, pd.getDepthGraphEdgeCount());
        assertEquals(1, pd.getMaxDepth());
    }

    @Test
    public void pcaL1DepthRotatesAndTranslatesSmallData() {
        assertEquals(2, new PCAL1Depth().getDepthValues(new double[][] { { 0, 0 }, { 1, 1 } }).length);
        GMatrix m = new GMatrix(1, 2, new double[] { 0, 0 });
        AffineTransformDepricated at = new AffineTransformDepricated();
        // Translating by (1, 2) moves the origin row to (1, 2); apply changes the matrix in place.
        at.addTranslation(1, 2);
        at.apply(m);
        assertEquals(1, m.getElement(0, 0), 1e-9);
        assertEquals(2, m.getElement(0, 1), 1e-9);
    }

    @Test
    public void pcaProjectionGivesPrincipalComponentCoordinates() {
        GMatrix m = new GMatrix(3, 2, new double[] { 0,1, 0,2, 0,3 });
        // The points lie on the line x = 0 at y = 1, 2, 3; projecting to one dimension leaves one
        // column, and abs is used because the axis's sign is not fixed.
        new PCAProjection().projectDown(1, m);
        assertEquals(1, m.getNumCol());
        assertEquals(3, Math.abs(m.getElement(2, 0)), 1e-9);
    }

    @Test
    public void readInputStopsAtReadError() {
        // The first bulk read yields the byte 'a', the second throws, and later reads report end
        // of stream.
        InputStream failing = new InputStream() {
            int calls;
            public int read() { return -1; }
            public int read(byte[] b, int off, int len) throws IOException {
                if (++calls == 1) { b[off] = 'a'; return 1; }
                if (calls == 2) throw new IOException("broken pipe");
                return -1;
            }
        };
        // The text read before the failure is kept, followed by a NUL character.
        assertEquals("a\0", Utilities.readInput(failing));
    }

    @Test
    public void hullOfSquareExcludesInnerPoint() {
        int[] hull = ConvexHull.getExtremePointsIndices(new GMatrix(5, 2, SQUARE));
        // Sorted because the test does not fix the order of the returned indices.
        Arrays.sort(hull);
        assertArrayEquals(new int[] { 0, 1, 2, 3 }, hull);
    }

    @Test
    public void delaunayAndGabrielGraphsOfSquareWithCentre() {
        ProximityGraph d = new PGDelaunay(), g = new PGGabriel();
        for (ProximityGraph pg : new ProximityGraph[] { d, g }) {
            // setData is called before computeGraph, since it sizes the neighbour lists that
            // addEdge fills.
            pg.setData(new GMatrix(5, 2, SQUARE));
            pg.computeGraph();
        }
        // four sides and four spokes; the centre blocks both diagonals
        assertEquals(8, d.getEdgeCount());
        assertEquals(8, g.getEdgeCount());
        // The centre is joined to all four corners.
        assertEquals(4, g.getConnectedVertices(4).length);
    }

    /**
     * Swaps System.out for a buffer while DataGenNode.main prints, and restores it in finally, so
     * a run that throws still leaves the stream restored.
     */
    static String datagen(String xmlFile) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try {
            DataGenNode.main(new String[] { xmlFile });
        } finally {
            System.setOut(old);
        }
        return buf.toString();
    }

    static String datagenOf(String xml) throws Exception {
        File f = File.createTempFile("datagen", ".xml");
        Files.writeString(f.toPath(), xml);
        return datagen(f.getPath());
    }

    @Test
    public void datagenPrintsRowsOfSampleXml() throws Exception {
        // The path is relative to the working directory.
        String out = datagen("sampledata/datagen.xml");
        String[] rows = out.trim().split("\n");
        assertEquals(12, rows.length);
        assertEquals(2, NumericArrayParser.parse(out)[0].length);
        // The second run must print exactly the same text, so the output depends only on the seeds
        // in the file.
        assertEquals("same seeds, same rows", out, datagen("sampledata/datagen.xml"));
    }

    @Test
    public void datagenRotatesAboutGivenPointAndLine() throws Exception {
        // Three points in four dimensions; only the row count is checked.
        String out = datagenOf("<transform value=\"rotate: 90, p(1.5, 0, 0), l(0, 0, 1)\"><cloud count=\"3\" dim=\"4\"/></transform>");
        assertEquals(3, out.trim().split("\n").length);
    }

    @Test(expected = IllegalArgumentException.class)
    public void datagenRefusesUnknownElement() throws Exception {
        // The misspelt element must make main throw IllegalArgumentException.
        datagenOf("<group><clod count=\"3\"/></group>");
    }

    @Test
    public void panelExportWritesPdf() throws Exception {
        GeometrySet gs = new GeometrySet(2);
        gs.setColor(new double[] { 1, 0, 0, 1 });
        gs.addVertices(SQUARE, 5);
        gs.drawLine(0, 3);
        gs.drawTriangle(0, 1, 4);
        gs.drawPolygon(new int[0]); // reported, not retried
        // Export writes to this fixed name in the working directory; the test deletes it at the
        // end.
        File pdf = new File("HelloWorld.pdf");
        SwingPanel_2D_GSRenderer panel = new SwingPanel_2D_GSRenderer();
        panel.export(); // no set yet: nothing to write
        panel.setGeometrySet(gs);
        panel.export();
        assertTrue(pdf.length() > 0);
        assertTrue(pdf.delete());
    }
}
