package CHARON.gui.extensions;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.Icon;

/******************************************************
*
* Icon drawn from an image; JAButton and JAMenuItem grey it through getImage().
*
******************************************************/

public class ImIcon implements Icon
{
	Image image;

	/**
	 * A blank 16 by 16 icon.
	 */
	public ImIcon()
	{
		image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
	}

	/**
	 * Loads the resource CHARON/gui/images/<name>.png; a missing image leaves the icon blank.
	 */
	public ImIcon(String name)
	{
		this();
		try {
			URL u = ImIcon.class.getResource("/CHARON/gui/images/" + name + ".png");
			if (u != null)
				image = ImageIO.read(u);
		} catch (Exception e) {}
	}

	public Image getImage()
	{
		return image;
	}

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		g.drawImage(image, x, y, c);
	}

	public int getIconWidth()
	{
		return image.getWidth(null);
	}

	public int getIconHeight()
	{
		return image.getHeight(null);
	}
}
