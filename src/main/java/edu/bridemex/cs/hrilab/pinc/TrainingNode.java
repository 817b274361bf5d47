/*
 * Extends Node with the gold head links that a training token carries, each held as a TrainingArc
 * with a head position and an arc label. fromFormat builds a node from one CoNLL-X row and records
 * its HEAD and DEPREL as one such link. The training oracle then queries these links by position.
 * Once the head node itself is known, replaceIntHead swaps the numeric head for that node and
 * clears the number, so isIntHead stops matching that link.
 */
package edu.bridemex.cs.hrilab.pinc;

import edu.bridemex.cs.hrilab.corpora.format.Format;

import java.util.ArrayList;

public class TrainingNode extends Node {
    /**
     * Gold head links of this token; null until the first addIntHead call, so every reader checks
     * for null first.
     */
    ArrayList<TrainingArc> intarc;

    /**
     * Returns the label of the first link whose head position equals position, or an empty string
     * when none matches or no links exist.
     */
    public String getLabelOfHead(Integer position) {
        String label = "";
        if (intarc != null) {
            for (int i = 0; i < intarc.size(); i += 1) {
                if (intarc.get(i).getPositionOfHead() == position.intValue()) {
                    return intarc.get(i).getArcLabel();
                }
            }
        }
        return label;
    }

    public String toString() {
        String result = super.toString() + "\n";

        if (intarc != null) {
            for (int i = 0; i < intarc.size(); i += 1) {
                result += intarc.get(i).toString();
            }
        }
        return result;
    }

    /**
     * A null or unreadable row yields null, which the read loop in TrainingParser treats as no
     * token.
     */
    public static TrainingNode fromFormat(Class myclass, Format conll) {
        if (conll != null) {
            String form = "", cpostag = "", head = "", id = "", deprel = "";

            try {
                form = conll.getField("FORM");
                cpostag = conll.getField("CPOSTAG");
                head = conll.getField("HEAD");
                id = conll.getField("ID");
                deprel = conll.getField("DEPREL");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // ID becomes the node's position and HEAD with DEPREL its single gold link; e.g. a row
            // with ID 3, HEAD 2 and DEPREL nsubj gives position 3 and a link to position 2
            // labelled nsubj.
            TrainingNode node = new TrainingNode(myclass, form, cpostag, Integer.valueOf(id));
            node.addIntHead(Integer.valueOf(head), deprel);
            return node;
        } else {
            return null;
        }
    }

    public TrainingNode(Class token) {
        super(token);
    }

    public TrainingNode(Class token, String _token, String _pos, int _position) {
        super(token, _token, _pos, _position);
    }

    public Node turnToNode() {
        return this;
    }

    public boolean isIntHead(Node head) {
        boolean found=false;

        if (intarc !=null) {
            for (int k = 0; k < intarc.size(); k += 1) {
                // Links whose numeric head was cleared by replaceIntHead hold null here and are
                // skipped, so they never match.
                if(intarc.get(k).getIntHead()!=null && head.getPosition() == intarc.get(k).getIntHead().intValue()) {
                    found=true;
                }
            }
        }
        return found;
    }

    public void addIntHead(int headPosition) {
        if (intarc == null)
        {
            intarc = new ArrayList<TrainingArc>();
        }
        intarc.add(new TrainingArc(headPosition));
    }

    public void addIntHead(int headPosition,String labelOfTheArc) {
        if (intarc == null)
        {
            intarc = new ArrayList<TrainingArc>();
        }
        intarc.add(new TrainingArc(headPosition,labelOfTheArc));
    }

    public boolean hasIntHead() {
        boolean found=false;

        if(intarc!=null && intarc.size()>0) {
            for(int i=0;i<intarc.size();i+=1) {
                if(intarc.get(i).hasIntHead()){
                    found=true;
                }
            }
            return found;
        }
        else {
            return found;
        }
    }

    public int getIntHead() {
        if(hasIntHead()) {

            return intarc.get(0).getIntHead();
        }
        else {
            return -1;
        }
    }

    public int getMinIntHead() {
        // 99999 is a sentinel above any expected position; if no link reports a head it is left
        // unchanged and becomes -1, the same no-head value used by getIntHead and getMaxIntHead.
        // Example: heads 4 and 2 give 2.
        int min=99999;

        if(intarc!=null) {
            for (int index=0;index<intarc.size();index++){
                if(intarc.get(index).hasIntHead()){
                    min=Math.min(min,intarc.get(index).getIntHead());
                }
            }

        }
        if(min==99999){
            min=-1;
        }
        return min;
    }

    public int getMaxIntHead() {
        int max=-1;

        if(intarc!=null) {
            for (int index=0;index<intarc.size();index++){
                if(intarc.get(index).hasIntHead()){
                    max=Math.max(max,intarc.get(index).getIntHead());
                }
            }

        }
        return max;
    }

    /**
     * Each link whose numeric head equals h's position gets h as its head node and loses the
     * number, so isIntHead no longer matches it.
     */
    public void replaceIntHead(Node h) {
        int intValue=h.getPosition();

        if(intarc!=null && intarc.size()>0) {
            for(int i=0;i<intarc.size();i+=1) {
                if (intarc.get(i).hasIntHead() && intarc.get(i).getIntHead() == intValue) {
                    intarc.get(i).setHead(h);
                    intarc.get(i).setIntHead(null);
                }
            }
        }

    }
}
