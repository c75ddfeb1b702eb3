package com.cyrivan.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;

/**
 * Panel drawn with an etched outline around its content.
 */
public class OutlinedPanel extends Panel {
  /** Constructs Panel without arguments */
  public OutlinedPanel() {
    super();
  }

  /**
   * Constructs Panel with layout
   * @param layout what kind of layout to use
   */
  public OutlinedPanel(LayoutManager layout) {
    super(layout);
  }

  /**
   * Draws panel's content and the outline over it
   * @param g Where to draw the panel
   */
  public void paint(Graphics g) {
    super.paint(g);
    Dimension d=getSize();
    g.setColor(Color.gray);
    g.drawRect(0, 0, d.width-2, d.height-2);
    g.setColor(Color.white);
    g.drawRect(1, 1, d.width-2, d.height-2);
  }
}
