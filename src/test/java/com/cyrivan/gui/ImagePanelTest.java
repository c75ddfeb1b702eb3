/*
 * Drags across an ImagePanel showing a 100x50 image at width 200 and checks the selection it
 * reports in image coordinates, before and after a 1:1 aspect ratio is set. All events go through
 * one invokeAndWait, so they run in order on the event thread and the results are read only after
 * it returns.
 */
package com.cyrivan.gui;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ImagePanelTest {
  /**
   * Sends a press, a drag to the halfway point, a drag to the end and a release.
   */
  private static void drag(ImagePanel panel, int x0, int y0, int x1, int y1) {
    panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, x0, y0, 1, false));
    panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, 0, (x0+x1)/2, (y0+y1)/2, 0, false));
    panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, 0, x1, y1, 0, false));
    panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, x1, y1, 1, false));
  }

  @Test
  public void dragSelectsAnAreaInImageCoordinatesHeldToTheAspectRatio() throws Exception {
    Frame frame=Gui.frame();
    ImagePanel panel=new ImagePanel();
    List<String> commands=new ArrayList<String>();
    List<String> fromDrag=new ArrayList<String>();
    List<Rectangle> selections=new ArrayList<Rectangle>();
    EventQueue.invokeAndWait(() -> {
      frame.setLayout(null);
      frame.add(panel);
      // Width 200 gives a 200x100 panel, so panel pixels are halved: the press at (20,20) starts
      // the selection at (10,10).
      panel.setImage(new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB), 200);
      panel.addActionListener(e -> commands.add(e.getActionCommand()));
      drag(panel, 20, 20, 99, 59);
      selections.add(panel.getSelection());
      // The commands are copied here so that only those from the first drag are checked.
      fromDrag.addAll(commands);
      panel.setAspectRatio(new Dimension(1, 1));
      drag(panel, 20, 20, 99, 39);
      selections.add(panel.getSelection());
    });
    frame.dispose();
    assertEquals(new Dimension(200, 100), panel.getSize());
    assertEquals(new Rectangle(10, 10, 40, 20), selections.get(0));
    // At 1:1 the height follows the width of 40, even though the mouse stopped at y 39.
    assertEquals(new Rectangle(10, 10, 40, 40), selections.get(1));
    assertTrue(fromDrag.contains("select"));
  }
}
