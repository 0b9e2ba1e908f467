/*
 * Stand-in for com.borland.jbcl.layout.VerticalFlowLayout, the vertical flow layout of Borland
 * JBuilder's JBCL library, which no package registry serves. It holds only what TestProgressDiag
 * uses: the no-argument constructor and the LayoutManager contract. The visible children are
 * stacked top to bottom, each at its preferred height and stretched to the container's width,
 * with 5 pixel gaps; the column is centred vertically.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class VerticalFlowLayout extends FlowLayout {

	public VerticalFlowLayout() {
		super(FlowLayout.CENTER, 5, 5);
	}

	public Dimension preferredLayoutSize(Container target) {
		return columnSize(target, true);
	}

	public Dimension minimumLayoutSize(Container target) {
		return columnSize(target, false);
	}

	/** Widest child plus the gaps, and the children's heights plus a gap above, between and below. */
	Dimension columnSize(Container target, boolean preferred) {
		synchronized (target.getTreeLock()) {
			Insets insets = target.getInsets();
			int width = 0, height = getVgap();
			for (int i = 0; i < target.getComponentCount(); i++) {
				Component c = target.getComponent(i);
				if (!c.isVisible()) continue;
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				width = Math.max(width, d.width);
				height += d.height + getVgap();
			}
			return new Dimension(width + 2 * getHgap() + insets.left + insets.right,
					height + insets.top + insets.bottom);
		}
	}

	public void layoutContainer(Container target) {
		synchronized (target.getTreeLock()) {
			Insets insets = target.getInsets();
			int width = target.getWidth() - insets.left - insets.right - 2 * getHgap();
			int free = target.getHeight() - preferredLayoutSize(target).height;
			int y = insets.top + getVgap() + Math.max(0, free / 2);
			for (int i = 0; i < target.getComponentCount(); i++) {
				Component c = target.getComponent(i);
				if (!c.isVisible()) continue;
				int h = c.getPreferredSize().height;
				c.setBounds(insets.left + getHgap(), y, width, h);
				y += h + getVgap();
			}
		}
	}
}
