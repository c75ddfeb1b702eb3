/*
 * Shows one image centered in its bounds and reports the image's size as its preferred, minimum
 * and maximum size.
 */
package com.cyrivan.gui;

import com.cyrivan.util.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class IconComponent extends Component {
  private Image icon;
  private Dimension iconSize;

  public IconComponent(Image icon) {
    setIcon(icon);
  }

  public void setIcon(Image icon) {
    this.icon= icon;
    // The size is recorded only when Resources.trackImage returns true; until then the size
    // getters return null and paint draws nothing.
    if (icon!=null)
      if (Resources.trackImage(icon, this))
        iconSize= new Dimension(icon.getWidth(null), icon.getHeight(null));
    repaint();
  }

  public Image getIcon() {
    return icon;
  }

  public Dimension getPreferredSize() {
    return iconSize;
  }

  public Dimension getMinimumSize() {
    return iconSize;
  }

  public Dimension getMaximumSize() {
    return iconSize;
  }

  public void paint(Graphics g) {
    if (iconSize!=null) {
      Dimension d=getSize();
      // Centering offsets; they are negative when the component is smaller than the image.
      int x= (d.width-iconSize.width)/2;
      int y= (d.height-iconSize.height)/2;
      g.drawImage(icon, x, y, null);
    }
  }
}
