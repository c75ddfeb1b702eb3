package com.cyrivan.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;

/**
 * Panel which uses double-buffer technique to update data in paint.
 */
public class DoubleBufferedPanel extends Panel {
  /** Container for hold it's own paint results until whole panel is drawn */
  private Image offscreenImage;

  /** Constructs Panel without arguments */
  public DoubleBufferedPanel() {
    super();
  }

  /**
   * Constructs Panel with layout
   * @param layout what kind of layout to use
   */
  public DoubleBufferedPanel(LayoutManager layout) {
    super(layout);
  }

  /**
   * Drops the offscreen buffer so that it is recreated on next paint
   */
  public void invalidate() {
    // A layout change may change the size, so the buffer is dropped and the next paint creates one
    // matching getSize().
    super.invalidate();
    offscreenImage = null;
  }

  public boolean isDoubleBuffered() {
    return true;
  }

  /**
   * Paint straight over the old content without clearing it first, so the screen does not flicker
   * before the buffer is copied.
   */
  public void update(Graphics g) {
    paint(g);
  }

  /**
   * Draws panel's content and supports it's own paint results container
   * @param dst Where to draw the panel
   */
  public void paint(Graphics dst) {
    Dimension s=getSize();
    if (offscreenImage==null)
      offscreenImage=createImage(s.width, s.height);
    Graphics dstOffscreen=offscreenImage.getGraphics();
    // Only the area being repainted is redrawn in the buffer; the rest keeps its earlier pixels
    // and is copied unchanged.
    dstOffscreen.setClip(dst.getClipBounds());
    dstOffscreen.setColor(this.getBackground());
    dstOffscreen.fillRect(0, 0, s.width, s.height);
    super.paint(dstOffscreen);
    if (offscreenImage!=null)
      dst.drawImage(offscreenImage, 0, 0, this);

    dstOffscreen.dispose();
  }
}
