package edu.bridemex.cs.hrilab.pinc;

import java.io.Serializable;

// ------------------------------------------------------------------------
// a class defining a labeled dependency arc between two nodes in a dependency graph
// ------------------------------------------------------------------------
public class Arc implements Serializable {
    // the parent of the dependency arc
    Node head;
    // the label of the dependency arc
    String label; 
    // the child of the dependency arc
    Node child;
    // the probability assigned to this arc
    double probability;

    /**
     * Clears the fields only; removeChild and removeHead are not called, so nodes keep whatever
     * links were made earlier.
     */
    public void blank() {
        child = null;
        head = null;
        label = "";
    }
    // create arc with no head, child or label
    public Arc() {
    }

    // create arc with only label
    public Arc(String label1) {
        setLabel(label1);
    }

    // create arc
    public Arc(Node head1, String label1, Node child1) {
    	// Each setter also registers the arc with the node passed in, so head and child must not
    	// be null here.
    	setLabel(label1);
    	setChild(child1);
    	setHead(head1);
    }
    
    // create arc to give to another node
    public Arc(Node head1, String label1) {
        setHead(head1);
        setLabel(label1);
    }

    // create labeled null arc to give to another node
    public Arc(Node head1) {
        setHead(head1);
        setLabel("null");
    }

  /**
   * Probability stays 0.0 until set.
   */
  public void setProbability(double probability) {
    this.probability = probability;
  }

  public double getProbability() {
    return probability;
  }

    // set the label of this dependency arc
    public void setLabel(String label1) {
		setArcLabel(label1);
    }

	// --------------------------------------------------
	// sets & gets
	// --------------------------------------------------
    public int getPositionOfHead() {
        // -1 stands for an arc without a head; getPositionOfChild uses the same convention.
        if ( head != null ) {
            return head.getPosition();
        } else {
            return -1;
        }
    }
    public Node getHead() {
        return head;
    }
    /**
     * head1 must not be null, since addChild is called on it; the old head drops this arc before
     * the new one receives it.
     */
    public void setHead(Node head1) {
        // if this arc already had a head, then remove arc
        if ( head != null ) {
            head.removeChild(this);
        }
        head = head1;

        head1.addChild(this);
    }

    public int getPositionOfChild() {
        if ( child != null ) {
            return child.getPosition();
        } else {
            return -1;
        }
    }
    // get the child of the dependency arc
    public Node getChild() {
        return child;
    }

    // set the child of the dependency arc
    public void setChild(Node child1) {
        // if this arc already had a child, then remove arc from that child
        if ( child != null ) {
            child.removeHead(this);
        }
        child = child1;

        // child1 must not be null, since addHead is called on it.
        child1.addHead(this);
    }
    
    // get the label of this arc
    public String getArcLabel() {
        return label;
    }

    // set the label of this arc
    public void setArcLabel(String label1) {
        label = label1;
    }

    // bequeath a new head to a node's child
    public void bequeath(String relationship) {
        // Requires a head; the head's child arc with this relationship is moved under this arc's
        // child, and a missing one only prints a message.
        Arc effectedarc = head.getChild(relationship);

        if ( effectedarc != null ) {
            // re-attach the affected arc so that this arc's child becomes its head
            effectedarc.setHead(child);
        } else {
            System.out.println("No child with relationship "+relationship+" to bequeath.");
        }
    }

    // return the arc as a "head label child" string
    public String toString() {
    	// Null parts are left out, so an arc made with Arc(String) prints as " label".
    	String arcstring = "";
    	if ( head != null ) {
    		arcstring = arcstring + head.get("token");
    	}
    	if ( label != null ) {
    		arcstring = arcstring+" "+label;
    	}
    	if ( child != null ) {
    		arcstring =arcstring+" "+child.get("token");
    	}
	return arcstring;
    }
}
