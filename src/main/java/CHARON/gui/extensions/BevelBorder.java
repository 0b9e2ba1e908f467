/*
 * Swing bevel border that exposes its bevel type and four colours as bean-style getters and
 * setters. These write the inherited protected fields directly. The no-argument constructor starts
 * as RAISED with all colours unset.
 */
package CHARON.gui.extensions;

import java.awt.Color;
import java.io.Serializable;

public class BevelBorder extends javax.swing.border.BevelBorder implements Serializable
{
    public BevelBorder()
    {
        super(RAISED);
    }

    public void setBevelType(int newBevelType)
    {
        // Only RAISED and LOWERED are accepted. Any other value throws before the field changes.
        if ( newBevelType != RAISED && newBevelType != LOWERED )
            throw new IllegalArgumentException("bevelType");

        bevelType = newBevelType;
    }

    public Color getHighlightOuterColor()
    {
        return highlightOuter;
    }

    public void setHighlightOuterColor(Color newHighlightOuterColor)
    {
        // A null colour lets the inherited painting fall back to a shade derived from the
        // component's background, as it does for all four colours after construction.
        highlightOuter = newHighlightOuterColor;
    }

    public Color getHighlightInnerColor()
    {
        return highlightInner;
    }

    public void setHighlightInnerColor(Color newHighlightInnerColor)
    {
        highlightInner = newHighlightInnerColor;
    }

    public Color getShadowInnerColor()
    {
        return shadowInner;
    }

    public void setShadowInnerColor(Color newShadowInnerColor)
    {
        shadowInner = newShadowInnerColor;
    }

    public Color getShadowOuterColor()
    {
        return shadowOuter;
    }

    public void setShadowOuterColor(Color newShadowOuterColor)
    {
        shadowOuter = newShadowOuterColor;
    }
}
