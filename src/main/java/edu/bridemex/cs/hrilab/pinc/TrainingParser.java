/*
 * Generates classifier training data for a transition-based dependency parser by replaying gold
 * CoNLL-X trees. createTrainingFile reads tokens one at a time and feeds them in as input, either
 * directly or through a one-token look-ahead. For each parser state it asks oracle for the action
 * that rebuilds the gold tree and writes the state's features plus that action as one line to the
 * .label stream. It then applies the action through processInput. The stack, input, look-ahead and
 * graph fields are shared parser state that startNew resets before each sentence.
 */
package edu.bridemex.cs.hrilab.pinc;

import edu.bridemex.cs.hrilab.pinc.weka.Result;
import edu.bridemex.cs.hrilab.util.fileio.InputFile;
import edu.bridemex.cs.hrilab.util.fileio.Util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Stack;

import mink.MinkParser;

public class TrainingParser extends MinkParser {
    /**
     * Null until setStack or push creates it; getAction treats a null or empty stack as a forced
     * SHIFT.
     */
    Stack<TrainingNode> stack = null;

    TrainingNode trainingInput = null;
    TrainingGraph trainingGraph = null;
    TrainingNode trainingLookAhead = null;

    LinkedList<String> actions = new LinkedList<String>();
    LinkedList<Node> storedInput = new LinkedList<Node>();

    /**
     * Receives the header and every instance line; opened by openOutputStream and closed at the
     * end of createTrainingFile.
     */
    BufferedWriter labelStream;

    public void writeLabel(String line) {
        try {
            // Flushing after each line keeps the output complete up to the last instance written;
            // a write error is printed and that line is lost.
            labelStream.write(line+"\n");
            labelStream.flush();
        } catch(Exception e) {e.printStackTrace();}
    }

    public static void main(String[] args) {
        TrainingParser main = new TrainingParser(args);
        main.createTrainingFile();
    }

    public TrainingParser(String[] args) {
        super(args);
        String[] mynewargs = handleArgs(args);
        initialize(mynewargs);
        openOutputStream();
    }

    public TrainingParser(String config) {
        super(config);
        String[] args = Util.parseConfigFile(config);
        handleArgs(args);
        initialize(args);
        openOutputStream();
    }

    /**
     * This constructor skips initialize, so the stack and graph stay null until startNew runs.
     */
    public TrainingParser() {
        super();
        openOutputStream();
    }

    public void writeHeader(FeatureModel model,String type) {
        String header = "";
        ArrayList<String> headers = model.getFeatureHeader();
        for (int idx = 0; idx < headers.size(); idx++) {
            // Example: headers s0.pos and i0.pos give s0.pos,i0.pos, and the label column name is
            // appended below.
            header += ((header.length() > 0) ? "," : "") +  headers.get(idx);
        }

        if (type.equals("label")) {
            writeLabel(header + ",label");
        }
    }

    public void openOutputStream() {
        String filename = outfile()+".action";
        String labelsfile = outfile()+".label";

        // Only the label type opens a stream, so nothing is created for the .action name.
        openOutputStream(filename,"action");
        openOutputStream(labelsfile, "label");
    }

    public void openOutputStream(String filename,String type) {
        try {
            if (filename !=null && filename.length() > 0) {
                if (type.equals("label")) {
                    labelStream = new BufferedWriter( new FileWriter(filename));
                }
            } else {
                // A null or empty name sends the label lines to standard output.
                if (type.equals("label")) {
                    labelStream = new BufferedWriter(new OutputStreamWriter(System.out));
                }
            }
        } catch(Exception e) {e.printStackTrace();}
    }

    public InputFile openFile() {
        InputFile infile =null;
        String mytrainingfile = trainingfile();
        String formattype = "CONLLX";
        String[] args = new String[4];
        args[0] = "-filename";
        args[1] = mytrainingfile;
        args[2] = "-format";
        args[3] = formattype;

        try {
            // On an IOException infile stays null, and createTrainingFile returns before writing
            // anything.
            infile = new InputFile(args);
        } catch(IOException ioException) {ioException.printStackTrace();}
        return infile;
    }

    public void createTrainingFile() {
        InputFile infile = openFile();
        if (infile == null || labelStream == null) return;
        infile.readFile();
        FeatureModel featuremodel = getActionFeatureModel();
        writeHeader(featuremodel, "label");

        TrainingNode node = TrainingNode.fromFormat(Tclass(),infile.getNext());

        // Runs while a token was read or rows remain, so a row that yields no node still reaches
        // the end-of-sentence check below.
        while (node != null || !infile.isEndOfFile()) {
            if (node != null) {
                setInputLookAhead(node);
            }

            // Emits instances until an action consumes the input, which happens when shift clears
            // trainingInput, directly or through rightArc or reduce.
            while (getTrainingInput() != null) {
                addNewInstanceToTrainingFile();
            }

            // finishSentence drains the pending input and look-ahead before startNew discards the
            // stack and graph, so this order matters.
            if (infile.isEndOfSentence()) {
                //finish processing the sentence
                finishSentence();
                startNew();
            }
            node = TrainingNode.fromFormat(Tclass(), infile.getNext());
        }
        //finish processing the sentence

        finishSentence();
        // The last sentence has no following boundary, so it is finished just above, before the
        // stream is closed.
        try {
            labelStream.close();
        } catch(Exception e) {e.printStackTrace();}
    }

    public void initialize(String[] args) {
        startNew();
    }

    public void addNewInstanceToTrainingFile() {
        String action = getAction();
        // Features are taken before the action is applied, pairing each state with the action
        // chosen for it.
        ArrayList<String> features = getActionFeatureModel().getFeatures(getInput(),peek(),getLookAhead());
        if (action.equals("RIGHTARC") || action.equals("LEFTARC")) {
            String label = chooseLabel(action);
            label = label.replace(" ","");
            // Arc actions carry their label, e.g. RIGHTARC with label nsubj becomes
            // RIGHTARC-nsubj; spaces are removed so the label stays one token.
            action += "-"+label;
        }
        features.add(action);

        String line = arraylistToString(features);

        if (line.length() > 0) {
            // Quoted empty values become NULL, e.g. "",“NN” turns into NULL,"NN".
            line = line.replaceAll("\"\"","NULL");
            writeLabel(line);
        }
        // Applies the same action to the parser state with weight 1.0, so the next call sees the
        // updated state.
        processInput(new Result(action,1.0));
    }

    public void finishSentence() {
        // First drains instances until the input is gone or has position -1; the look-ahead is
        // then promoted and the rest drained.
        while (getTrainingInput() != null && getTrainingInput().getPosition() != -1) {
            addNewInstanceToTrainingFile();
        }
        // In look-ahead mode this moves the buffered last token into the input; otherwise it
        // clears the input.
        setInputLookAhead();

        while (getTrainingInput() != null) {
            addNewInstanceToTrainingFile();
        }
    }

    public void startNew() {
        startNewGraph();
        setStack();
        setInput(null);
        setInputLookAhead();
        actions = new LinkedList<String>();
        storedInput = new LinkedList<Node>();
    }

    public String arraylistToString(ArrayList<String> list) {
        String string = "";
        for (String word : list) {
            // Each value is wrapped in double quotes and joined by commas, e.g. NN and SHIFT give
            // "NN","SHIFT".
            string += (string.length() > 0 ? "," : "") + "\"" + word + "\"";
        }
        return string;
    }

    public TrainingNode peek() {
        try {
            // Stack.peek throws on an empty stack and a null stack throws too, so both cases
            // return null.
            return stack.peek();
        } catch(Exception e) {
            return null;
        }

    }

    public Node getNext() {
        // LinkedList.remove throws NoSuchElementException when the queue is empty.
        return storedInput.remove();
    }

    /**
     * Returns an empty message on success, otherwise the reason; on success the stack holds only
     * the root.
     */
    public String setStack(){
        String message="";
        stack=new Stack<TrainingNode>();
        if(trainingGraph!=null){
            if(!(trainingGraph.isEmpty())){
                stack.push(getRoot());
            }
            else{
                message="trainingGraph empty";
            }
        }
        else{
            message="trainingGraph == null";
        }

        return message;
    }

    public void startNewGraph() {
        if(trainingGraph == null){
            setGraph(new TrainingGraph(Tclass()));
        }
        else {
            trainingGraph.startNew();
        }

        // The root is added right after creation or reset, and getRoot expects it at index 0.
        trainingGraph.addRoot();

    }

    public void setGraph(TrainingGraph tGraph) {
        trainingGraph=tGraph;
    }

    //Shift: pushes the node that is currently input onto the stack and clears the input.
    public Arc shift(double score) {
        Arc a=null;
        getContext();

        if(trainingInput!=null) {
            // The input moves onto the stack; shift never builds an arc and always returns null.
            stack.push(trainingInput);
            trainingInput=null;
        }
        getContext();
        return a;
    }

    public Arc leftArc(double score) {
        getContext();
        TrainingNode inputNode=getTrainingInput();
        TrainingNode newtop=peek();
        // The label comes from the stack top's gold link whose head is the input's position.
        String labelOfTheArc = newtop.getLabelOfHead(inputNode.getPosition());
        Arc a= new Arc(inputNode,labelOfTheArc,newtop);
        // For trees the top now has its head, so it is popped unless it is the root.
        if(graphtype().equalsIgnoreCase("TREES")) {
            if(!stack.peek().isRoot()){
                reduce(score);
            }
        }

        return a;
    }

    public Arc rightArc(double score) {
        getContext();
        TrainingNode newtop=peek();
        TrainingNode inputNode=getTrainingInput();
        String labelOfTheArc = inputNode.getLabelOfHead(newtop.getPosition());
        Arc a= new Arc(newtop,labelOfTheArc,inputNode);
        // For trees the input, whose gold head is the top, is shifted onto the stack so it can
        // take its own dependents.
        if(graphtype().equalsIgnoreCase("TREES")) {
            shift(score);
        }

        return a;
    }

    public Arc reduce(double score) {
        Arc a=null;

        getContext();

        // Reducing an empty stack or the root is turned into a shift.
        if(stack.empty()||peek().get("token").equals("ROOT")) {
            shift(score);
        }
        else{
            // With connectAll, a top that leaves the stack without a head is attached to the graph
            // root with label ROOT*.
            if(connectAll()&& !(peek().hasHead())) {
                a= new Arc(trainingGraph.getRoot(), "ROOT*", peek());
            }

            stack.pop();
            getContext();
        }

        return a;
    }

    public void push(TrainingNode node) {
        if (stack == null) {
            stack = new Stack<TrainingNode>();
        }
        stack.push(node);
    }

    public TrainingNode getTrainingLookAhead() {
        return trainingLookAhead;
    }

    public void setInputLookAhead(TrainingNode lookAhead) {
        // In look-ahead mode the previous look-ahead becomes the input and the new node waits, so
        // input trails the read position by one token; otherwise the node goes straight to input.
        if (lookAhead()) {
            if (getTrainingLookAhead() != null) {
                setInput(getTrainingLookAhead());
            }
            setLookAhead(lookAhead);
        } else {
            setInput(lookAhead);
        }

        if(getTrainingLookAhead()!=null) {
            // Only the look-ahead node is added to the graph here.
            trainingGraph.add(getTrainingLookAhead());
        }
    }

    public void setInputLookAhead() {
        if (lookAhead()) {
            setInput(getTrainingLookAhead());
            setLookAhead(null);
        } else {
            trainingInput = null;
        }
    }

    public void setInput(TrainingNode i) {
        trainingInput=i;
        // Keeps the typed field and the superclass copy in sync.
        super.setInput(i);
    }

    public void setLookAhead(TrainingNode n) {
        trainingLookAhead=n;
        super.setLookAhead(n);
    }

    public TrainingNode getTrainingInput() {
        return trainingInput;
    }

    public Result oracle() {
        Result result;
        if (getMode().is("MANUAL")) {
            // MANUAL mode replays the actions queue in order and needs one entry per call, since
            // remove on an empty LinkedList throws.
            result = predetermined();
        } else { //mode is learn
            result = learn();
        }
        return result;
    }

    public Result learn() {
        Result result = new Result();
        // Rules are tried in order. RIGHTARC when the input's gold head is the stack top and that
        // arc is not yet recorded; LEFTARC for the reverse. REDUCE when the input's smallest gold
        // head lies left of the top, e.g. head 2 with the top at 5, so the top must be popped to
        // reach it. An input with no numeric head left gives -1 and so also reduces whenever the
        // top's position is 0 or more.
        if (trainingInput != null && peek() != null && trainingInput.isIntHead(peek()) && !trainingInput.isHead(peek())) {
            //complete RIGHT Arc
            result.label = "RIGHTARC";
        } else if (trainingInput != null && peek() != null && peek().isIntHead(trainingInput) && !peek().isHead(trainingInput)) {
            //complete LEFT Arc
            result.label = "LEFTARC";
        } else if (trainingInput != null && peek() != null && trainingInput.getMinIntHead()<peek().getPosition()) {
            //complete a REDUCE
            result.label = "REDUCE";
        } else {
            //only choice left
            //shift
            result.label = "SHIFT";
        }

        return result;
    }

    public Result predetermined() {
        return new Result(actions.remove());

    }

    public String getAction() {
        // An empty or missing stack leaves SHIFT as the only choice, so the oracle is not
        // consulted.
        Result result = (stack != null && !stack.empty()) ? oracle() : new Result("SHIFT");
        return result.label;
    }

    public String chooseLabel(String label) {
        // glue is returned for any other action, or when there is no input.
        String retval = "glue";
        switch (Action.fromString(label)) {
            case RIGHTARC:
                if (trainingInput != null) {
                    retval = trainingInput.getLabelOfHead(peek().getPosition());
                }
                break;
            case LEFTARC:
                if (trainingInput != null) {
                    retval = peek().getLabelOfHead(trainingInput.getPosition());
                }
                break;
            case DONE:
        }
        return retval;
    }

    public TrainingNode getRoot() {
        // Relies on startNewGraph having added the root first.
        return (TrainingNode)trainingGraph.get(0);
    }
}
