/*
 * Adds typed getters and setters for an action's name and small icon. They read and write the
 * AbstractAction property table under the NAME and SMALL_ICON keys, so each setter goes through
 * putValue and notifies property change listeners.
 */
package CHARON.gui.extensions;

import java.io.Serializable;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/******************************************************
*
* Class to extends AbstractAction to provide the getActionName & getSmallIcon methods.
*
******************************************************/

public abstract class Action extends AbstractAction implements Serializable
{
	public String getActionName()
	{
		// Throws ClassCastException if a value other than a String was stored under NAME.
		return (String)getValue(Action.NAME);
	}
	
	public void setActionName(String newName)
	{
		putValue(Action.NAME, newName);
	}
	
	public Icon getSmallIcon()
	{
		return (Icon)getValue(Action.SMALL_ICON);
	}
	
	public void setSmallIcon(Icon newSmallIcon)
	{
		putValue(Action.SMALL_ICON, newSmallIcon);
	}
}
