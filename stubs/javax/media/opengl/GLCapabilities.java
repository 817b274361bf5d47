package javax.media.opengl;

/**
 * Stand-in for JOGL 1.x (see GL): the requested settings are accepted and not used.
 */
public class GLCapabilities {

	public void setSampleBuffers(boolean on) {}
	public void setNumSamples(int samples) {}
	public void setAlphaBits(int bits) {}
}
