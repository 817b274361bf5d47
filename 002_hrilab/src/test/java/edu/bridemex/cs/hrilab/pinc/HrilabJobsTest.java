package edu.bridemex.cs.hrilab.pinc;

import static org.junit.Assert.*;

import edu.bridemex.cs.hrilab.corpora.format.CONLLX;
import edu.bridemex.cs.hrilab.corpora.format.NotEnoughFieldsException;
import edu.bridemex.cs.hrilab.pinc.options.OptionSet;
import edu.bridemex.cs.hrilab.pinc.weka.Result;
import edu.bridemex.cs.hrilab.pinc.weka.WekaLearner;
import edu.bridemex.cs.hrilab.util.fileio.FileIO;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HrilabJobsTest {
    static final String SAMPLE = "002_hrilab/sampledata/";

    @Test
    public void trainingParserWritesGoldActionSequence() throws Exception {
        File out = File.createTempFile("train", "");
        TrainingParser.main(new String[] { "-trainingfile", SAMPLE + "train.conll", "-outfile", out.getPath() });
        List<String> rows = Files.readAllLines(new File(out.getPath() + ".label").toPath());
        assertTrue(rows.get(0).startsWith("stackTokenPos,stackToken,"));
        assertTrue(rows.get(0).endsWith(",label"));
        List<String> actions = new ArrayList<String>();
        for (String row : rows.subList(1, rows.size()))
            actions.add(row.substring(row.lastIndexOf(',') + 2, row.length() - 1));
        assertEquals(Arrays.asList("SHIFT", "LEFTARC-SBJ", "RIGHTARC-ROOT", "SHIFT", "LEFTARC-NMOD",
            "RIGHTARC-OBJ", "REDUCE", "RIGHTARC-P", "SHIFT", "LEFTARC-SBJ", "RIGHTARC-ROOT", "RIGHTARC-ADV"), actions);
    }

    @Test
    public void grammarExtractorWritesRules() throws Exception {
        File out = File.createTempFile("rules", ".txt");
        GrammarExtractor.main(new String[] { SAMPLE + "grammar.txt", out.getPath() });
        assertEquals(Arrays.asList("N V SBJ", "D N NMOD", "N V OBJ", "N V SBJ", "R V ADV"),
            Files.readAllLines(out.toPath()));
    }

    @Test
    public void fileIOWritesLineAndTokenCopies() throws Exception {
        File in = File.createTempFile("sentences", ".txt");
        Files.writeString(in.toPath(), "a b\nc\n");
        FileIO.main(new String[] { in.getPath() });
        assertEquals("a b\nc\n", Files.readString(new File(in.getPath() + ".line").toPath()));
        assertEquals("a b \nc \n", Files.readString(new File(in.getPath() + ".tokens").toPath()));
    }

    @Test
    public void wekaLearnerClassifiesRow() throws Exception {
        File arff = File.createTempFile("train", ".arff");
        Files.writeString(arff.toPath(), "@relation r\n@attribute tag {N,V}\n@attribute label {SHIFT,REDUCE}\n@data\n"
            + "N,SHIFT\nN,SHIFT\nN,SHIFT\nV,REDUCE\nV,REDUCE\nV,REDUCE\n");
        for (String algorithm : new String[] { "J48", "NaiveBayes", "IBk", "Logistic" }) {
            WekaLearner learner = new WekaLearner("x", new OptionSet(),
                new String[] { "-xalgorithm", algorithm, "-xclassifier", arff.getPath() });
            Result r = learner.classifyInstance(new ArrayList<String>(Arrays.asList("V")));
            assertEquals(algorithm, "REDUCE", r.label);
            assertTrue(r.probability > 0.5);
        }
    }

    @Test(expected = NotEnoughFieldsException.class)
    public void conllxRejectsShortLine() throws Exception {
        assertEquals("dog", CONLLX.fromLine("4\tdog\tdog\tN\tNN\t_\t2\tOBJ\t_\t_").getField("FORM"));
        CONLLX.fromLine("4\tdog\tdog\tN\tNN\t_\t2\tOBJ\t_");
    }
}
