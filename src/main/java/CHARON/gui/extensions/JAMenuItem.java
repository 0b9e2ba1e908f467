package CHARON.gui.extensions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

/**
 * Menu item that takes its text, icon and enabled state from an Action.
 */
public class JAMenuItem extends JMenuItem
{

	/**
	 *	Constructor
	 */
	public JAMenuItem()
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
	public JAMenuItem(javax.swing.Action newAction)
	{
		// this() runs first so the text positions are set before the action fills in text and
		// icon.
		this();
		setAction(newAction);
	}

	/**
	 *	Get the action for this menuitem
	 *
     * @return  Action 
	 */
	public javax.swing.Action getAction()
	{
		return m_Action;
	}

	/**
	 * Set the action for this menuitem
	 *
	 * @param	newAction	
	 */
	public void setAction(javax.swing.Action newAction)
	{
		// A null action is refused. Only a menu item that has never had an action shows empty text
		// and stays enabled.
		if (newAction == null)
			throw new IllegalArgumentException();
			
		// Returning early on the same action keeps its listeners from being registered twice.
		if (newAction == m_Action)
			return;
			
		// Detach from the old action so its events and property changes no longer reach this item.
		if (m_Action != null)
		{
			removeActionListener(m_Action);
			m_Action.removePropertyChangeListener(m_ActionPropertyChangeListener);
		}
		
		m_Action = newAction;
		
		addActionListener(m_Action);
		// A new listener is made for each action and kept so it can be removed when the action is
		// replaced.
		m_ActionPropertyChangeListener = createActionChangeListener();
		m_Action.addPropertyChangeListener(m_ActionPropertyChangeListener);
		updateMenuItem();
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
	 * Copies name, enabled state and small icon from the action whenever they change. Other
	 * properties are ignored.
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
            	Icon icon = (Icon) e.getNewValue();
            	setIcon(icon);
            	
            	// Changing the icon may impact the display of the menuitem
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
			ImageIcon disabledIcon = new ImageIcon(GrayFilter.createDisabledImage(((ImIcon) newIcon).getImage()));
			setDisabledIcon(disabledIcon);
		}
		else
			setDisabledIcon(null);
	}
	
	protected void updateMenuItem()
	{
		if (m_Action == null)
		{
			setText("");
			setIcon(null);
			setEnabled(true);
		}
		else
		{
			// Unlike JAButton there is no display mode, so text and icon are both always taken
			// from the action.
			setText((String) m_Action.getValue(Action.NAME));
			setEnabled(m_Action.isEnabled());
			setIcon((Icon) m_Action.getValue(Action.SMALL_ICON));
		}
		
		invalidate();
		repaint();
	}


	// storage
	protected javax.swing.Action		m_Action 						= null;
	protected PropertyChangeListener	m_ActionPropertyChangeListener 	= null;
}
