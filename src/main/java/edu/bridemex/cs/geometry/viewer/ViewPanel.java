/*
 * GLCanvas subclass that adds only a serialization id.
 */
package edu.bridemex.cs.geometry.viewer;

import javax.media.opengl.GLCanvas;

public class ViewPanel extends GLCanvas
{

	private static final long serialVersionUID = -7701616940735150069L;

}
