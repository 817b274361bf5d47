package edu.indiana.ling.puce.tagger;

/**
 * Replacement for the outside tagger library's word, which no registry serves: only the
 * constructor util.unit.TaggedWord calls, keeping the token and its tag.
 */
public class TaggedWord {

	final String token;
	final String tag;

	public TaggedWord(String token, String tag)
	{
		this.token = token;
		this.tag = tag;
	}
}
