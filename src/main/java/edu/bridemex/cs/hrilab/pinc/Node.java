/*
 * Represents one word of a parse. Its token text and tag live as String fields named token and tag
 * inside an instance of Tclass, read and written by reflection. The node itself keeps its position
 * and two arc lists, one to heads and one to children. Graph calls the next and peek methods: the
 * next methods remove the first arc, while the peek methods leave the list unchanged. toFormat and
 * toString turn the node into a CONLLX record using only the first head arc.
 */
package edu.bridemex.cs.hrilab.pinc;

import edu.bridemex.cs.hrilab.corpora.format.CONLLX;
import edu.bridemex.cs.hrilab.corpora.format.Format;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/** 
 * Nodes are the words in a parse. 
 * Each node connects to a list of children and heads (arcs).
 * The token and tag are stored as fields of an instance of Tclass.
 */
public class Node implements Serializable { 
	ArrayList<Arc> archead = new ArrayList<Arc>();
	ArrayList<Arc> children = new ArrayList<Arc>();
	int pos=0;
	Object token;
	/**
	 * Instantiated on first use by set(String,String); it needs a public no-argument constructor
	 * and fields named token and tag.
	 */
	Class<?> Tclass;
	public String get(String fieldname) {
		try {
			// getDeclaredField sees only fields declared on the token's own class, not inherited
			// ones. A missing field is reported and yields null, and a field that is not a String
			// fails the cast.
			Field theField = token.getClass().getDeclaredField(fieldname);
			theField.setAccessible(true);
			return (String)theField.get(token);
		} catch (NoSuchFieldException e) {
			System.err.println("Field " + fieldname + " does not seem to exist in " + token.getClass().getName());
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			System.err.println("Field " + fieldname + " is not able to be accessed in " + token.getClass().getName());
			e.printStackTrace();
			return null;
		}
	}
	@SuppressWarnings("unchecked")
	public void set(String fieldname, String fieldvalue) {
		try {
			// The token object is created on the first set call; any failure to construct it ends
			// the process with status 1.
			if (token == null) {
				Constructor construct = Tclass.getConstructor();
				token = construct.newInstance();
			}
			
		} catch (NoSuchMethodException e) {
			System.err.println("Could not instantiate. Quitting.");
			e.printStackTrace();
			System.exit(1);
		} catch (InstantiationException e) {
			System.err.println("Could not instantiate. Quitting.");
			e.printStackTrace();
			System.exit(1);
		} catch (IllegalAccessException e) {
			System.err.println("Could not instantiate. Quitting.");
			e.printStackTrace();
			System.exit(1);
		} catch (InvocationTargetException e) {
			System.err.println("Could not instantiate. Quitting.");
			e.printStackTrace();
			System.exit(1);
		}
		
		// A missing or inaccessible field is only reported, and the value stays unset.
		try {
			Field theField = token.getClass().getDeclaredField(fieldname);
			theField.setAccessible(true);
			theField.set(token, fieldvalue);
		} catch (NoSuchFieldException e) {
			System.err.println("Field " + fieldname + " does not seem to exist in " + token.getClass().getName());
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			System.err.println("Field " + fieldname + " is not able to be accessed in " + token.getClass().getName());
			e.printStackTrace();
		}
	}
	
	public Node clone()
	{
		// The copy gets a new token object but shares this node's arc list objects, so adding an
		// arc to either node changes both.
		Node n = new Node(Tclass,get("token"),get("tag"),pos);
		n.setArcs(archead,children);
		return n;
	}
	public void setArcs(ArrayList<Arc> archead,ArrayList<Arc> children)
	{
		this.archead = archead;
		this.children = children;
	}
	public Node cloneWithoutArcs()
	{
		// The new node gets fresh, empty arc lists from the field initializers.
		return new Node(Tclass,get("token"),get("tag"),pos);
	}
	/**
	 * Builds a placeholder node with token END, tag RT and position -1; isNull reports it as true
	 * because of the RT tag.
	 */
	public Node(Class Tclass) {
		this.Tclass = Tclass;
		set("END", "RT", -1);
		
	}
	/**
	 * Builds a node from the FORM, CPOSTAG and ID fields of a record. A null record, or an
	 * exception while reading the fields, gives null, while a non-numeric ID throws from parseInt.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Node fromFormat(Class Tclass, Format line) {
		if (line != null) {
			String form = "";
			String cpos = "";
			String id = "";
			try {
				form = line.getField("FORM");
				cpos = line.getField("CPOSTAG");
				id = line.getField("ID");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			
			return new Node(Tclass,form, cpos, Integer.parseInt(id));
		} else {
			return null;
		}
	}
	public Class Tclass() {return Tclass;}
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Node(Class Tclass,String token,String tag)
	{
		this.Tclass = Tclass;
		set(token, tag, 0);
	}
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Node(Class Tclass,String token,String tag,int pos)
	{
		this.Tclass = Tclass;
		set(token,tag,pos);
	}

	@SuppressWarnings("unchecked")
	public void set(String token, String tag, int i){
		set("token", token);
		set("tag", tag);
		setPosition(i);
	}
	
	//Boolean hasChild returns true if this node has any children
	public boolean hasChild()
	{
		if(children==null||children.size()==0)
			return false;
		else 
			return true;
	}
	//Boolean hasNextHead returns true if this node has one or more heads
	public boolean hasNextHead()
	{
		if(archead==null||archead.size()==0)
			return false;
		else
			return true;
	}
	
	/**
	 * The head and label come from the first head arc only. With no head arcs, both are empty
	 * strings; an arc with no head node or no label gives "_" in that column.
	 */
	public Format toFormat() {
		String headString = "";
		String arcLabel = "";
		if (this.hasHead()) {
			Arc headArc = this.getHead(0);
			if (headArc.getHead() != null) {
				headString = headArc.getHead().getPosition().toString();
			} else {
				headString = "_";
			}
			
			if (headArc.getArcLabel() != null) {
				arcLabel = headArc.getArcLabel();
			} else {
				arcLabel = "_";
			}
		}
		return CONLLX.fromNode(Integer.toString(pos), get("token"), get("tag"), headString, arcLabel);
	}
	/**
	 * Removes the first head arc and returns its head node; this throws on an empty list, so check
	 * hasNextHead first.
	 */
	public Node getNextHead()
	{
		return archead.remove(0).getHead();
	}
	public Node peekNextHead()
	{
		return getHeadNode();
	}
	public int numberHeads()
	{
		if(archead!=null)
			return archead.size();
		return 0;
	}
	public void setHeads(ArrayList<Arc> head){this.archead = head;}
	public void setChildren(ArrayList<Arc> children) {this.children = children;}
	public ArrayList<Arc> getHeads(){return archead;}
	public void addChild(Arc arc)
	{
		if(children==null)
			children=new ArrayList<Arc>();
		children.add(arc);
	}
	public void addHead(Arc arc)
	{
		if(archead==null)
			archead=new ArrayList<Arc>();
		archead.add(arc);
	}
	/**
	 * Walks backward so that removing an element does not skip the next one; every arc identical
	 * to a is removed.
	 */
	public void removeHead(Arc a) {
		for (int i = archead.size() - 1; i >= 0; i--) {
			if (archead.get(i) == a)
				archead.remove(i);
		}
	}
	/**
	 * Matches the head by identity and returns the label of the first matching arc, or the empty
	 * string when none matches.
	 */
	public String getLabelofHead(Node head) {
		String headLabel = "";
		if (archead != null) {
			for (int i = 0; i < archead.size(); i++) {
				if (head == archead.get(i).getHead()) {
					return archead.get(i).getArcLabel();
				}
			}
		}
		return headLabel;
	}
	public void addLabel(Node head, String label) {
		if (archead != null) {
			for (int i = 0; i < archead.size(); i++) {
				if (head == archead.get(i).getHead()) {
					archead.get(i).setArcLabel(label);
					return;
				}
			}
		}
	}
	
	/**
	 * True for the ROOT node and for any node tagged RT, including the END placeholder.
	 */
	public Boolean isNull() {
		if (get("token").equals("ROOT") || get("tag").equals("RT"))
			return true;
		else
			return false;
	}
	
	public Boolean isRoot()
	{
		if(!hasHead())
			return true;
		else if(hasRootHead())
			return true;
		else
			return false;
	}
	/**
	 * Assumes archead is not null; isRoot calls this only after hasHead has confirmed at least one
	 * arc.
	 */
	public Boolean hasRootHead(){
		for(int i=0;i<archead.size();i++){
			if(archead.get(i).getPositionOfHead()==0){
				return true;
			}
		}
		return false;
	}
	public boolean isHead(Node h) {
		boolean isHead = false;
		if (archead != null) {
			for (int i = 0; i < archead.size(); i++) {
				if (h == archead.get(i).getHead()) {
					isHead = true;
				}
			}
		}
		return isHead;
	}
	
	public String getHead(){
		if(hasHead()){
			return getHeadNode().toString();
		}else{
			return "null";
		}
	}
	
	public Integer getHeadPosition(){
		if(hasHead()){
			return getHeadNode().getPosition();
		}else{
			return null;
		}
	}
	
	public Node getHeadNode(){
		if(hasHead())
			return archead.get(0).getHead();
		else
			return null;
	}
	
	
	public Node getHeadNode(int i) {return archead.get(i).getHead();}
	
	public Arc getHead(int i){
		return archead.get(i);
	}
	
	public boolean hasHead(){
		if(archead==null||archead.size()==0)
			return false;
		else
			return true;		
	}

	public boolean hasNextChild() {
		if(children==null||children.size()==0)
			return false;
		else
			return true;
	}
	public Arc getChild(String dep)
	{
		for(int i=0;i<children.size();i++){
			Arc arc = children.get(i);
			if(arc.getArcLabel().equals(dep))
				return arc;
		}
		return null;
	}
	public void removeChild(Arc ch) {
		for (int i = children.size() - 1; i >= 0; i--) {
			if (children.get(i) == ch)
				children.remove(i);
		}
	}
	/**
	 * Keeps the first arc with the largest getPositionOfHead, since a tie does not replace it.
	 * getLeftMostChild mirrors this with the smallest value.
	 */
	public Arc getRightMostChild(){
		if(children!=null&&children.size()>0){
			Arc arc = children.get(0);
			for(int i=1;i<children.size();i++){
				if(arc.getPositionOfHead()<children.get(i).getPositionOfHead())
					arc=children.get(i);
			}
			return arc;
		}
		else 
			return null;
	}
	public Arc getLeftMostChild(){
		if(children!=null&&children.size()>0){
			Arc arc = children.get(0);
			for(int i=1;i<children.size();i++){
				if(arc.getPositionOfHead()>children.get(i).getPositionOfHead())
					arc=children.get(i);
			}
			return arc;
		}
		else 
			return null;
	}
	
	/**
	 * Consumes the first child arc; this throws when there are no children.
	 */
	public Node getNextChild(){
		return children.remove(0).getHead();
	}
	public Node peekNextChild()
	{
		return children.get(0).getHead();
	}
	public ArrayList<Arc> getChildren(){
		return children;
	}
	public int getNumberOfChildren()
	
	{
		return getChildren().size();
	}
	
	public void setPosition(int i){pos = i;}
	public Integer getPosition(){return pos;}
	public String toString(){
		return toFormat().toString();
	}
	/**
	 * Joins this token with each child's token in list order using underscores, so a node "ate"
	 * with children "John" and "apple" prints ate_John_apple.
	 */
	public String printTreeNode() {
		String treeNode = get("token");
		for (int i = 0; i < children.size() - 1; i++) {
			Arc childArc = children.get(i);
			treeNode += "_" + childArc.getHead().get("token");
		}
		
		if (children.size() > 0) {
			Arc childArc = children.get(children.size() - 1);
			treeNode += "_" + childArc.getHead().get("token");
		}
		
		return treeNode;
	}
	public String toStringWithChildren() {
		String print = "" + toString();
		
		if (children != null && getNumberOfChildren() > 0){
			print += "\n   children: ";
			for (int i = 0; i < getNumberOfChildren(); i++) {
				print += "\t" + children.get(i).getChild().get("token");
			}
		}
		
		return print;
	}
}
