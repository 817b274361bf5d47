package mink;

import edu.bridemex.cs.hrilab.pinc.Action;
import edu.bridemex.cs.hrilab.pinc.Arc;
import edu.bridemex.cs.hrilab.pinc.Debug;
import edu.bridemex.cs.hrilab.pinc.FeatureModel;
import edu.bridemex.cs.hrilab.pinc.Mode;
import edu.bridemex.cs.hrilab.pinc.Node;
import edu.bridemex.cs.hrilab.pinc.weka.Result;
import edu.bridemex.cs.hrilab.util.fileio.Util;
import edu.bridemex.cs.hrilab.util.unit.Token;

import java.util.ArrayList;

/**
 * Settings and state shared by the transition parsers: files, graph type, run mode, the action
 * feature model, and the current input and look-ahead nodes. A subclass keeps the stack and
 * makes the arcs; processInput applies a chosen action through its methods.
 */
public abstract class MinkParser {

    public static final int LEFTARC = Action.LEFTARC;
    public static final int RIGHTARC = Action.RIGHTARC;
    // The code Action.fromString gives "ENDSENTENCE", which ends the parsing process.
    public static final int DONE = Action.ENDSENTENCE;

    // the features FeatureModel.printHelp marks as default
    static final String[] DEFAULT_FEATURES = { "stackTokenPos", "stackToken", "stackTokenTag",
        "inputTokenPos", "inputToken", "inputTokenTag", "stackHeadOfInput", "inputHeadOfStack" };

    String outfile = "mink";
    String trainingfile = null;
    String graphtype = "TREES";
    boolean connectAll = false;
    boolean lookAhead = false;
    Mode mode = new Mode(Mode.LEARN);
    Debug debug = new Debug(Debug.NONE);
    FeatureModel actionFeatureModel = new FeatureModel("action", DEFAULT_FEATURES);

    Node input = null;
    Node lookAheadNode = null;

    public MinkParser(String[] args) {
        handleArgs(args);
    }

    /**
     * Reads the arguments from a config file (see Util.parseConfigFile).
     */
    public MinkParser(String config) {
        this(Util.parseConfigFile(config));
    }

    public MinkParser() {
    }

    /**
     * Reads -outfile, -trainingfile, -graphtype, -mode and -debug with their values and the
     * switches -connectAll and -lookAhead; returns the other arguments in order. Feature names
     * among them (e.g. -stackToken) choose the action features, the defaults when none does, and
     * debug options (e.g. -printFlow) are set.
     */
    public String[] handleArgs(String[] args) {
        ArrayList<String> rest = new ArrayList<String>();
        if (args == null) {
            return new String[0];
        }
        for (int i = 0; i < args.length; i++) {
            if (args[i].equalsIgnoreCase("-outfile")) {
                outfile = args[++i];
            } else if (args[i].equalsIgnoreCase("-trainingfile")) {
                trainingfile = args[++i];
            } else if (args[i].equalsIgnoreCase("-graphtype")) {
                graphtype = args[++i];
            } else if (args[i].equalsIgnoreCase("-mode")) {
                mode.set(args[++i]);
            } else if (args[i].equalsIgnoreCase("-debug")) {
                debug.set(Integer.parseInt(args[++i]));
            } else if (args[i].equalsIgnoreCase("-connectAll")) {
                connectAll = true;
            } else if (args[i].equalsIgnoreCase("-lookAhead")) {
                lookAhead = true;
            } else {
                rest.add(args[i]);
            }
        }
        FeatureModel model = new FeatureModel("action", args);
        if (model.getFeatureHeader().size() > 0) {
            actionFeatureModel = model;
        }
        String[] remaining = rest.toArray(new String[0]);
        debug.handleOptions(remaining);
        return remaining;
    }

    /**
     * Applies the action the result names, e.g. "RIGHTARC-SBJ" (the arc label after the dash is
     * the subclass's to choose), and gives the arc made the result's probability. DONE and
     * unknown actions change nothing. Returns the arc, or null.
     */
    public Arc processInput(Result result) {
        Arc arc = null;
        switch (Action.fromString(result.label.split("-")[0])) {
            case Action.SHIFT:
                arc = shift(result.probability);
                break;
            case RIGHTARC:
                arc = rightArc(result.probability);
                break;
            case LEFTARC:
                arc = leftArc(result.probability);
                break;
            case Action.REDUCE:
                arc = reduce(result.probability);
                break;
            case DONE:
        }
        if (arc != null) {
            arc.setProbability(result.probability);
        }
        return arc;
    }

    public abstract Arc shift(double score);

    public abstract Arc leftArc(double score);

    public abstract Arc rightArc(double score);

    public abstract Arc reduce(double score);

    public abstract Node peek();

    /**
     * The stack top, input and look-ahead tokens; printed when the printFlow option is set.
     */
    public String getContext() {
        String context = "stack: " + token(peek()) + " input: " + token(input)
            + " lookahead: " + token(lookAheadNode);
        debug.printDebuggingInfo("printFlow", context);
        return context;
    }

    private static String token(Node node) {
        return (node != null) ? node.get("token") : "NULL";
    }

    public String outfile() {
        return outfile;
    }

    public String trainingfile() {
        return trainingfile;
    }

    public String graphtype() {
        return graphtype;
    }

    public boolean connectAll() {
        return connectAll;
    }

    public boolean lookAhead() {
        return lookAhead;
    }

    public Mode getMode() {
        return mode;
    }

    public FeatureModel getActionFeatureModel() {
        return actionFeatureModel;
    }

    /**
     * The class whose "token" and "tag" fields hold each node's word (see Node).
     */
    public Class Tclass() {
        return Token.class;
    }

    public Node getInput() {
        return input;
    }

    public void setInput(Node input) {
        this.input = input;
    }

    public Node getLookAhead() {
        return lookAheadNode;
    }

    public void setLookAhead(Node lookAhead) {
        this.lookAheadNode = lookAhead;
    }
}
