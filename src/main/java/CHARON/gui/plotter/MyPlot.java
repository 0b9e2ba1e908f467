package CHARON.gui.plotter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A small x-y plot: each data set is drawn as points joined by lines, on axes that span all
 * the points. Data sets are coloured like PlotPanel's buttons, set i with _colors[i].
 * Points may be added from any thread; painting reads them under the same lock.
 */
public class MyPlot extends JPanel {

  // points[i] holds the points of data set i as double[]{x, y, connected}
  private Vector points = new Vector();
  // "dots" or null (lines only), per data set
  private Vector marks = new Vector();
  private String xLabel = "";
  private double xMin = 0.0, xMax = 1.0, yMin = 0.0, yMax = 1.0;
  private JButton fillButton = null;

  // plotting area in pixels, set by paintComponent and read by convertX/convertY
  private int left = 70, top = 30, width = 1, height = 1;

  public MyPlot() {
      setBackground(Color.white);
      setLayout(new BorderLayout());
  }

  public void setXLabel(String label) {
      xLabel = label;
  }

  /** Shows or hides the "Fill" button, which fits the axes to the data. */
  public void setButtons(boolean visible) {
      if (visible && fillButton == null) {
	  fillButton = new JButton("Fill");
	  fillButton.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
		  fillPlot();
	      }
	  });
	  JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	  p.setOpaque(false);
	  p.add(fillButton);
	  add(p, BorderLayout.NORTH);
      }
      if (fillButton != null)
	  fillButton.getParent().setVisible(visible);
  }

  /** Removes all points; with format true also the marks styles. */
  public synchronized void clear(boolean format) {
      points = new Vector();
      if (format)
	  marks = new Vector();
      xMin = 0.0; xMax = 1.0; yMin = 0.0; yMax = 1.0;
      repaint();
  }

  public synchronized void addPoint(int dataset, double x, double y, boolean connected) {
      while (points.size() <= dataset)
	  points.add(new Vector());
      Vector set = (Vector)points.elementAt(dataset);
      set.add(new double[]{x, y, connected ? 1.0 : 0.0});
  }

  /** Sets the axes to span every point. */
  public synchronized void fillPlot() {
      boolean first = true;
      for (int i = 0; i < points.size(); i++) {
	  Vector set = (Vector)points.elementAt(i);
	  for (int j = 0; j < set.size(); j++) {
	      double[] p = (double[])set.elementAt(j);
	      if (first || p[0] < xMin) xMin = p[0];
	      if (first || p[0] > xMax) xMax = p[0];
	      if (first || p[1] < yMin) yMin = p[1];
	      if (first || p[1] > yMax) yMax = p[1];
	      first = false;
	  }
      }
      if (xMax - xMin <= 0.0) { xMin -= 0.5; xMax += 0.5; }
      if (yMax - yMin <= 0.0) { yMin -= 0.5; yMax += 0.5; }
      repaint();
  }

  public synchronized double[] getYRange() {
      return new double[]{yMin, yMax};
  }

  public synchronized void setMarksStyle(String style, int dataset) {
      while (marks.size() <= dataset)
	  marks.add(null);
      marks.setElementAt(style, dataset);
  }

  /** The x value at pixel column px. */
  public synchronized double convertX(int px) {
      return xMin + (px - left) * (xMax - xMin) / width;
  }

  /** The y value at pixel row py. */
  public synchronized double convertY(int py) {
      return yMax - (py - top) * (yMax - yMin) / height;
  }

  private int toX(double x) {
      return left + (int)Math.round((x - xMin) * width / (xMax - xMin));
  }

  private int toY(double y) {
      return top + (int)Math.round((yMax - y) * height / (yMax - yMin));
  }

  protected synchronized void paintComponent(Graphics gr) {
      super.paintComponent(gr);
      FontMetrics fm = gr.getFontMetrics();
      width = Math.max(1, getWidth() - left - 20);
      height = Math.max(1, getHeight() - top - 2 * fm.getHeight() - 10);
      gr.setColor(Color.black);
      gr.drawRect(left, top, width, height);
      // five ticks on each axis
      for (int i = 0; i <= 4; i++) {
	  double x = xMin + i * (xMax - xMin) / 4, y = yMin + i * (yMax - yMin) / 4;
	  String sx = label(x), sy = label(y);
	  int px = toX(x), py = toY(y);
	  gr.drawLine(px, top + height, px, top + height - 4);
	  gr.drawString(sx, px - fm.stringWidth(sx) / 2, top + height + fm.getHeight());
	  gr.drawLine(left, py, left + 4, py);
	  gr.drawString(sy, left - fm.stringWidth(sy) - 4, py + fm.getAscent() / 2);
      }
      gr.drawString(xLabel, left + (width - fm.stringWidth(xLabel)) / 2,
		    top + height + 2 * fm.getHeight());
      // a little beyond the axes, so that dots on them show whole
      gr.setClip(left - 3, top - 3, width + 7, height + 7);
      for (int i = 0; i < points.size(); i++) {
	  Vector set = (Vector)points.elementAt(i);
	  boolean dots = i < marks.size() && "dots".equals(marks.elementAt(i));
	  gr.setColor(PlotPanel._colors[i % PlotPanel._colors.length]);
	  int lx = 0, ly = 0;
	  for (int j = 0; j < set.size(); j++) {
	      double[] p = (double[])set.elementAt(j);
	      int px = toX(p[0]), py = toY(p[1]);
	      if (j > 0 && p[2] != 0.0)
		  gr.drawLine(lx, ly, px, py);
	      if (dots)
		  gr.fillOval(px - 2, py - 2, 5, 5);
	      lx = px;
	      ly = py;
	  }
      }
      gr.setClip(null);
  }

  private static String label(double v) {
      String s = String.format(java.util.Locale.US, "%.3g", v);
      if (s.contains("e") || !s.contains("."))
	  return s;
      return s.replaceAll("0+$", "").replaceAll("\\.$", "");
  }
}
