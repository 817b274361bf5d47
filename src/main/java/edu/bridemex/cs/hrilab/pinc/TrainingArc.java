/*
 * Lets an arc carry its head as a position number before a head node is attached.
 */
package edu.bridemex.cs.hrilab.pinc;

/**
 * An arc whose head may also be given as an integer position.
 */
public class TrainingArc extends Arc {
	Integer inthead; 
	@Override
	public String toString(){
		String print = super.toString();
		return print + "\t" + inthead;
	}
	/**
	 * Uses glue as the label.
	 */
	public TrainingArc(int h){
		super("glue");
		setIntHead(h);
	}
	public TrainingArc(int h, String a){ 
		super(a);
		setIntHead(h);
	}
	public String getArcLabel(){return super.toString();}
	/**
	 * A linked head node's position takes precedence over the stored number; with neither, the
	 * result is -1.
	 */
	public int getPositionOfHead(){
		if(head!=null){
			return head.getPosition();
		}
		else if(inthead!=null)
			return inthead.intValue();
		else
			return -1;
	}
	public Integer getIntHead(){return inthead;}
	public boolean hasIntHead(){
		if(inthead==null)
			return false;
		else
			return true;
	}
	public void setIntHead(Integer ih){inthead=ih;}
	public void setIntHead(int ih){inthead=ih;}

}
