/*
 * Fixed 10 by 5 pixel blank component placed between toolbar items. Its minimum, maximum and
 * preferred sizes are equal, so a layout cannot stretch it.
 */
package CHARON.gui.extensions;

import java.awt.Component;
import java.awt.Dimension;

/**
************************************************
*
* The ToolBarSeperator is used as a spacer between toolbar items.
*
************************************************
**/
public class JToolBarSep extends Component 
{
	public JToolBarSep()
	{
	}
	
	public Dimension getMinimumSize()
	{
		// Returns a new Dimension on each call.
		return new Dimension(10,5);
	}
	
	public Dimension getMaximumSize()
	{
		return new Dimension(10,5);
	}
	
	public Dimension getPreferredSize()
	{
		return new Dimension(10,5);
	}
}
