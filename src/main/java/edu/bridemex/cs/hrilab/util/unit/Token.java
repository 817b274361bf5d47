/*
 * Stores a token with two tags; setTag copies the tag into the second tag whenever that is null or
 * empty, so the second tag mirrors the first unless set explicitly.
 */
package edu.bridemex.cs.hrilab.util.unit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A token string with a tag and a second tag.
 *
 */
public class Token implements Serializable {

  private String token;
  private String tag;
  private String secondTag;

  public Token() {
    this.set("","","");
  }

  public Token(String t) {
    this.set(t,"","");
  }

  public Token(String t, String tag) {
    this.set(t,tag);
  }

  public Token(String t, String tag, String tag2) {
    this.set(t,tag,tag2);
  }

  public void set(String t, String tag) {
    this.setToken(t);
    this.setTag(tag);
    this.setSecondTag(tag);
  }

  /**
   * setTag runs before setSecondTag, so tag2 always wins; set("run","VB","") leaves the second tag
   * empty even though setTag first copied "VB" into it.
   */
  public void set(String t, String tag, String tag2) {
    this.setToken(t);

    this.setTag(tag);

    this.setSecondTag(tag2);
  }

  public void setToken(String t) {
    this.token = t;
  }

  public void setTag(String tag) {
    this.tag = tag;
    // If second tag is not set at this point, set it to the first tag.
    if (this.secondTag == null || this.secondTag.equals("")) {
      this.secondTag = tag;
    }
  }

  public void setSecondTag(String tag) {
    this.secondTag = tag;
  }

  public String getToken() {
    return this.token;
  }

  public String getTag() {
    return this.tag;
  }

  public String getSecondTag() {
    return this.secondTag;
  }
  
  public ArrayList<String> toComponentArrayList()
  {
    ArrayList<String> arrayList = new ArrayList<String>();
    arrayList.add(this.getToken());
    arrayList.add(this.getTag());
    arrayList.add(this.getSecondTag());
    return arrayList;
  }

  @Override
  public String toString() {
    return this.toString("\t");
  }

  /**
   * Only the token and first tag are written; the second tag is left out.
   */
  public String toString(String delim) {
    return this.token + delim + this.tag;
  }

  public String toQuotedString(String delim) {
    return "\"" + this.token + "\"" + delim + "\"" + this.tag + "\"";
  }

  /**
   * Compares token and first tag only; as an overload, collections calling equals(Object) never
   * use it.
   */
  public boolean equals(Token t) {
    if (this.token.equals(t.getToken()) && this.tag.equals(t.getTag())) {
      return true;
    }
    else
      return false;
  }
}
