package CHARON.gui.extensions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/******************************************************
*
* Button that takes its text, icon and enabled state from an Action.
* 
******************************************************/


public class JAButton extends JButton 
{

	// Constants
	public static final int DISPLAY_ACTION_ICON		    	= 1;
	/**
	 * ICON_AND_NAME is ICON plus NAME, but updateButton compares by equality. A display value
	 * other than these three shows neither text nor icon.
	 */
	public static final int DISPLAY_ACTION_NAME				= 2;
	public static final int DISPLAY_ACTION_ICON_AND_NAME 	= 3;
	
	/**
	 *	Constructor
	 */
	public JAButton()
	{
		super();

		setHorizontalTextPosition(SwingConstants.RIGHT);
		setVerticalTextPosition(SwingConstants.CENTER);
	}
	
	/**
	 *	Constructor
	 *	
     * @param	newAction		Action 
	 */
	public JAButton(javax.swing.Action newAction)
	{
		// this() runs first so the text positions are set before the action fills in text and
		// icon.
		this();
		setAction(newAction);
	}

	/**
	 *	Get the action for this button
	 *
     * @return  Action
	 */
	public javax.swing.Action getAction()
	{
		return m_Action;
	}

	/**
	 * Set the action for this button
	 *
	 * @param	newAction	
	 */
	public void setAction(javax.swing.Action newAction)
	{
		// A null action is refused. A button with no action exists only before the first
		// setAction, and then updateButton shows an empty, enabled button.
		if (newAction == null)
			throw new IllegalArgumentException();
			
		// Returning early on the same action keeps its listeners from being registered twice.
		if (newAction == m_Action)
			return;
			
		// Detach from the old action so its events and property changes no longer reach this
		// button.
		if (m_Action != null)
		{
			removeActionListener(m_Action);
			m_Action.removePropertyChangeListener(m_ActionPropertyChangeListener);
		}
		
		m_Action = newAction;
		
		addActionListener(m_Action);
		// A new listener is made for each action and kept in the field so it can be removed on the
		// next change.
		m_ActionPropertyChangeListener = createActionChangeListener();
		m_Action.addPropertyChangeListener(m_ActionPropertyChangeListener);
		updateButton();
	}
	
	/**
	 * Get the indicator whether to display action text/icon/both
	 *
	 * @return  int
	 */
   	public int getDisplay()
   	{
   		return m_Display;
   	}
   	
   	/**
   	 * Set the indicator whether to display action text/icon/both
   	 *
   	 * @param	newDisplay 
   	 */
   	public void setDisplay(int newDisplay)
   	{
   		// Only a real change triggers a refresh.
   		if(m_Display != newDisplay)
   		{
   			m_Display = newDisplay;
   			updateButton();
   		}
   	}
	
	/**
	 *	ActionChangedListener protected method
	 *
     *
	 */
	protected PropertyChangeListener createActionChangeListener()
	{
		return new ActionChangedListener();
	}
		
	/**
	 * Mirrors action changes onto the button. Name and icon changes are applied only in the display
	 * modes that show them.
	 */
	protected class ActionChangedListener implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent e)
		{
		    String propertyName = e.getPropertyName();
		    
		    // Action Name
		    
		    if (propertyName.equals(Action.NAME)) 
		    {
            	String text = (String) e.getNewValue();
            	if (m_Display == DISPLAY_ACTION_ICON_AND_NAME || m_Display == DISPLAY_ACTION_NAME)
            		setText(text);
            }		    
            
            // Enabled Property
           	else if (propertyName.equals("enabled")) 
           	{
            	Boolean enabledState = (Boolean) e.getNewValue();
            	setEnabled(enabledState.booleanValue());
            } 
            
            // Small Icon
           	else if (propertyName.equals(Action.SMALL_ICON)) 
           	{
            	Icon icon = (Icon)e.getNewValue();
            	if (m_Display == DISPLAY_ACTION_ICON_AND_NAME || m_Display == DISPLAY_ACTION_ICON)
            		setIcon(icon);
            	
            	// Changing the icon may impact the display of the button
            	invalidate();
            	repaint();
            }		    	
		}
	}

	/**
	 *	Icon
	 *	(overriden to display disabled icon)
	 */
	public void setIcon(Icon newIcon)
	{
		// A null icon also clears the disabled icon, so an old greyed image is not left behind.
		if (newIcon == null)
		{
			super.setIcon(null);
			setDisabledIcon(null);
			return;
		}

		super.setIcon(newIcon);
		// A greyed copy is built only for ImIcon values that are not ImageIcon; for other icons the
		// old one is cleared, so the look and feel greys the current icon.
		if (!(newIcon instanceof ImageIcon) && (newIcon instanceof ImIcon))
		{
			javax.swing.ImageIcon disabledIcon = new ImageIcon(GrayFilter.createDisabledImage(((ImIcon) newIcon).getImage()));
			setDisabledIcon(disabledIcon);
		}
		else
			setDisabledIcon(null);
	}
	
	protected void updateButton()
	{
		if (m_Action == null)
		{
			setText("");
			setIcon(null);
			setEnabled(true);
		}
		else
		{
			// setText depending on display
			if(m_Display == DISPLAY_ACTION_ICON_AND_NAME || m_Display == DISPLAY_ACTION_NAME)
				setText((String)m_Action.getValue(Action.NAME));
			else
				setText("");
				
			// setIcon depending on display
			if(m_Display == DISPLAY_ACTION_ICON_AND_NAME || m_Display == DISPLAY_ACTION_ICON)
				setIcon((Icon)m_Action.getValue(Action.SMALL_ICON));
			else
				setIcon(null);
			
			setEnabled(m_Action.isEnabled());
		}
		
		// Text or icon may have changed size, so layout is invalidated as well as repainting.
		invalidate();
		repaint();
	}


	// storage
	protected javax.swing.Action		m_Action 						= null;
	protected PropertyChangeListener	m_ActionPropertyChangeListener 	= null;
	protected int						m_Display						= DISPLAY_ACTION_ICON_AND_NAME;
}
