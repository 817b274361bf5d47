/*
 * Runs the hrilab parser tools against the files in sampledata and against temp files. It covers
 * gold action extraction, grammar rules, file copies, ARFF output, action names, training-node
 * heads, features chosen by method name, Weka learners and CONLL-X lines. One case goes through
 * GeometryJobsTest.runMain because that path ends in System.exit.
 */
package edu.bridemex.cs.hrilab.pinc;

import static org.junit.Assert.*;

import edu.bridemex.cs.geometry.GeometryJobsTest;
import edu.bridemex.cs.hrilab.corpora.format.CONLLX;
import edu.bridemex.cs.hrilab.corpora.format.NotEnoughFieldsException;
import edu.bridemex.cs.hrilab.pinc.options.OptionSet;
import edu.bridemex.cs.hrilab.pinc.weka.Algorithm;
import edu.bridemex.cs.hrilab.pinc.weka.ArffFile;
import edu.bridemex.cs.hrilab.pinc.weka.Result;
import edu.bridemex.cs.hrilab.pinc.weka.WekaLearner;
import edu.bridemex.cs.hrilab.util.fileio.FileIO;
import edu.bridemex.cs.hrilab.util.unit.Token;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import weka.core.Instances;
import weka.core.converters.ConverterUtils;

public class HrilabJobsTest {
    /**
     * Resolved against the working directory.
     */
    static final String SAMPLE = "sampledata/";

    @Test
    public void trainingParserWritesGoldActionSequence() throws Exception {
        // Used as a base name: the parser writes to this path plus ".label".
        File out = File.createTempFile("train", "");
        TrainingParser.main(new String[] { "-trainingfile", SAMPLE + "train.conll", "-outfile", out.getPath() });
        List<String> rows = Files.readAllLines(new File(out.getPath() + ".label").toPath());
        // The header starts with the first two default action features and ends with the label
        // column.
        assertTrue(rows.get(0).startsWith("stackTokenPos,stackToken,"));
        assertTrue(rows.get(0).endsWith(",label"));
        List<String> actions = new ArrayList<String>();
        for (String row : rows.subList(1, rows.size()))
            actions.add(row.substring(row.lastIndexOf(',') + 2, row.length() - 1));
        // The gold sequence for the sample; any arc label follows the dash.
        assertEquals(Arrays.asList("SHIFT", "LEFTARC-SBJ", "RIGHTARC-ROOT", "SHIFT", "LEFTARC-NMOD",
            "RIGHTARC-OBJ", "REDUCE", "RIGHTARC-P", "SHIFT", "LEFTARC-SBJ", "RIGHTARC-ROOT", "RIGHTARC-ADV"), actions);
    }

    @Test
    public void grammarExtractorWritesRules() throws Exception {
        File out = File.createTempFile("rules", ".txt");
        GrammarExtractor.main(new String[] { SAMPLE + "grammar.txt", out.getPath() });
        // One rule per line in input order, with repeats kept (N V SBJ appears twice).
        assertEquals(Arrays.asList("N V SBJ", "D N NMOD", "N V OBJ", "N V SBJ", "R V ADV"),
            Files.readAllLines(out.toPath()));
    }

    @Test
    public void fileIOWritesLineAndTokenCopies() throws Exception {
        File in = File.createTempFile("sentences", ".txt");
        Files.writeString(in.toPath(), "a b\nc\n");
        // Writes two copies beside the input: .line with the lines unchanged, and .tokens with a
        // space after every token.
        FileIO.main(new String[] { in.getPath() });
        assertEquals("a b\nc\n", Files.readString(new File(in.getPath() + ".line").toPath()));
        assertEquals("a b \nc \n", Files.readString(new File(in.getPath() + ".tokens").toPath()));
        // A missing input prints the message and must still exit with status 0.
        assertTrue(GeometryJobsTest.runMain(FileIO.class, in.getPath() + ".missing").contains("Not enough files open."));
    }

    @Test
    public void arffFileWritesInstancesOrNothing() throws Exception {
        File out = File.createTempFile("plain", ".arff");
        ArffFile arff = new ArffFile(out.getPath());
        // The values are space separated and written comma joined, with no attribute lines between
        // @relation and @data.
        arff.addInstance("N SHIFT");
        arff.write();
        assertEquals("@relation parse\n@data\nN,SHIFT\n", Files.readString(out.toPath()));
        // Writing into a directory that does not exist must not throw; nothing is checked about
        // the file.
        new ArffFile(out.getPath() + ".d/x.arff").write();
    }

    @Test
    public void actionNamesRoundTrip() {
        assertEquals(Action.ENDSENTENCE, Action.fromString("ENDSENTENCE"));
        assertEquals("ENDSENTENCE", Action.toString(Action.ENDSENTENCE));
        // An unrecognised name reads back as the same text.
        assertEquals("RIGHREDUCE", Action.toString(Action.fromString("RIGHREDUCE")));
    }

    @Test
    public void trainingNodeIntHeadsResolveOnce() {
        TrainingNode dog = new TrainingNode(Token.class, "dog", "N", 1), saw = new TrainingNode(Token.class, "saw", "V", 2);
        dog.addIntHead(2, "SBJ");
        assertTrue(dog.hasIntHead());
        assertEquals(2, dog.getIntHead());
        dog.replaceIntHead(saw);
        // After the first call the head no longer counts as an int head; the second call must not
        // fail.
        dog.replaceIntHead(saw);
        assertFalse(dog.hasIntHead());
    }

    @Test
    public void featureModelAddsFeatureByMethodName() {
        FeatureModel model = new FeatureModel("action", new String[0]);
        // The feature is picked by its method's name; a fresh node with no children yields "0".
        ArrayList<String> values = model.addFeature("addNumberOfChildrenIfZTrue", new TrainingNode(Token.class, "dog", "N", 1), new ArrayList<String>(), true);
        assertEquals(Arrays.asList("0"), values);
    }

    @Test
    public void wekaLearnerClassifiesRow() throws Exception {
        File arff = File.createTempFile("train", ".arff");
        // The tag alone decides the label, so every algorithm should get V right.
        Files.writeString(arff.toPath(), "@relation r\n@attribute tag {N,V}\n@attribute label {SHIFT,REDUCE}\n@data\n"
            + "N,SHIFT\nN,SHIFT\nN,SHIFT\nV,REDUCE\nV,REDUCE\nV,REDUCE\n");
        for (String algorithm : new String[] { "J48", "NaiveBayes", "IBk", "Logistic" }) {
            // The learner's name "x" prefixes its options, giving -xalgorithm and -xclassifier.
            WekaLearner learner = new WekaLearner("x", new OptionSet(),
                new String[] { "-xalgorithm", algorithm, "-xclassifier", arff.getPath() });
            // Only the feature value is given; the class value is left out.
            Result r = learner.classifyInstance(new ArrayList<String>(Arrays.asList("V")));
            assertEquals(algorithm, "REDUCE", r.label);
            assertTrue(r.probability > 0.5);
        }
        assertNotNull(Algorithm.fromString("NaiveBayes"));
    }

    @Test
    public void wekaLearnerDerivesModelAndLoadsSavedOne() throws Exception {
        File arff = File.createTempFile("train", ".arff"), model = File.createTempFile("model", ".model");
        Files.writeString(arff.toPath(), "@relation r\n@attribute tag {N,V}\n@attribute label {SHIFT,REDUCE}\n@data\n"
            + "N,SHIFT\nN,SHIFT\nV,REDUCE\nV,REDUCE\n");
        WekaLearner learner = new WekaLearner("x", new OptionSet(), new String[] { "-xclassifier", arff.getPath() });
        assertNotNull(learner.deleteAttributeAt("y", 1));
        assertEquals(2, learner.getNumberOfFeatures());
        assertEquals("REDUCE", learner.classifyInstance(new ArrayList<String>(Arrays.asList("V"))).label);

        Instances data = new ConverterUtils.DataSource(arff.getPath()).getDataSet();
        data.setClassIndex(1);
        weka.classifiers.trees.J48 tree = new weka.classifiers.trees.J48();
        tree.buildClassifier(data);
        // Writes the tree and then an empty copy of the data header, which keeps the attributes
        // but no rows, into one stream in that order.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(model))) {
            out.writeObject(tree);
            out.writeObject(new Instances(data, 0));
        }
        // -serialized loads the saved model instead of training on an ARFF file.
        WekaLearner saved = new WekaLearner("x", new OptionSet(), new String[] { "-xclassifier", model.getPath(), "-serialized" });
        assertEquals("REDUCE", saved.classifyInstance(new ArrayList<String>(Arrays.asList("V"))).label);
    }

    @Test(expected = NotEnoughFieldsException.class)
    public void conllxRejectsShortLine() throws Exception {
        // Ten tab-separated fields parse, and FORM is the second field.
        assertEquals("dog", CONLLX.fromLine("4\tdog\tdog\tN\tNN\t_\t2\tOBJ\t_\t_").getField("FORM"));
        // Nine fields must throw NotEnoughFieldsException.
        CONLLX.fromLine("4\tdog\tdog\tN\tNN\t_\t2\tOBJ\t_");
    }
}
