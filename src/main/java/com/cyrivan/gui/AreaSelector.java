/*
 * Draws a selection frame: a one-pixel border plus eight GSIZE square marks at the corners and
 * edge midpoints. Moving and resizing come from EditableComponent.
 */
package com.cyrivan.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class AreaSelector extends EditableComponent {

  public void paint(Graphics g) {
    Dimension d = getSize();
    g.setColor(Color.white);
    // XOR mode keeps the frame visible against any background.
    g.setXORMode(Color.black);
    g.drawRect(0, 0, d.width-1, d.height-1);
    g.fillRect(1, 1, GSIZE, GSIZE);
    g.fillRect((d.width-GSIZE)/2, 1, GSIZE, GSIZE);
    g.fillRect(d.width-1-GSIZE, 1, GSIZE, GSIZE);
    g.fillRect(1, (d.height-GSIZE)/2, GSIZE, GSIZE);
    g.fillRect(d.width-1-GSIZE, (d.height-GSIZE)/2, GSIZE, GSIZE);
    g.fillRect(1, d.height-1-GSIZE, GSIZE, GSIZE);
    g.fillRect((d.width-GSIZE)/2, d.height-1-GSIZE, GSIZE, GSIZE);
    g.fillRect(d.width-1-GSIZE, d.height-1-GSIZE, GSIZE, GSIZE);
  }
}
