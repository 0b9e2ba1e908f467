/*
 * Swing etched border with bean-style access to its etch type and its two colours, writing the
 * inherited fields directly. The no-argument constructor gives a lowered etch.
 */
package CHARON.gui.extensions;

import java.awt.Color;
import java.io.Serializable;

public class EtchedBorder extends javax.swing.border.EtchedBorder implements Serializable
{
    public EtchedBorder()
    {
        super();
    }

    public void setEtchType(int newEtchType)
    {
        // Values other than RAISED and LOWERED throw, and the etch type stays unchanged.
        if ( newEtchType != RAISED && newEtchType != LOWERED )
            throw new IllegalArgumentException("etchType");

        etchType = newEtchType;
    }
    
	public Color getHighlightColor()
	{
		return highlight;
	}
	
	public void setHighlightColor(Color newHighlightColor)
	{
		highlight = newHighlightColor;
	}	

	public Color getShadowColor()
	{
		return shadow;
	}
	
	public void setShadowColor(Color newShadowColor)
	{
		shadow = newShadowColor;
	}
}
