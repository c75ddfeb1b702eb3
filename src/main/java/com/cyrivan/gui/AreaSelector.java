package com.cyrivan.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class AreaSelector extends EditableComponent {

  public void paint(Graphics g) {
    Dimension d = getSize();
    g.setColor(Color.white);
    g.setXORMode(Color.black);
    g.drawRect(0, 0, d.width-1, d.height-1);
    g.fillRect(1, 1, 4, 4);
    g.fillRect((d.width-4)/2, 1, 4, 4);
    g.fillRect(d.width-1-4, 1, 4, 4);
    g.fillRect(1, (d.height-4)/2, 4, 4);
    g.fillRect(d.width-1-4, (d.height-4)/2, 4, 4);
    g.fillRect(1, d.height-1-4, 4, 4);
    g.fillRect((d.width-4)/2, d.height-1-4, 4, 4);
    g.fillRect(d.width-1-4, d.height-1-4, 4, 4);
  }
}
