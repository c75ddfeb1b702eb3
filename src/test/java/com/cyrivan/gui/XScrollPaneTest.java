/*
 * Checks that XScrollPane places its view at the negated scroll position, whether the horizontal
 * scrollbar moves or setScroll is called.
 */
package com.cyrivan.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import org.junit.Test;

public class XScrollPaneTest {
  @Test
  public void scrollbarsAndSetScrollMoveTheViewAlike() throws Exception {
    Frame frame=Gui.frame();
    XScrollPane pane=new XScrollPane();
    // The 800x600 view is larger than the 400x300 frame, so it can scroll both ways.
    Component view=new Component() {};
    view.setPreferredSize(new Dimension(800, 600));
    EventQueue.invokeAndWait(() -> {
      pane.setView(view);
      frame.add(pane);
      frame.validate();
      // The second Scrollbar found is taken as the horizontal one.
      Scrollbar horizontal=Gui.find(pane, Scrollbar.class).get(1);
      horizontal.setValue(30);
      // setValue alone fires no AdjustmentEvent, so the pane learns of the change only from this
      // event.
      horizontal.dispatchEvent(new AdjustmentEvent(horizontal, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 30));
    });
    frame.dispose();
    assertEquals(new Point(-30, 0), view.getLocation());
    assertEquals(new Point(30, 0), pane.getScroll());
    // Setting the current position again leaves the view in place.
    pane.setScroll(pane.getScroll());
    assertEquals(new Point(-30, 0), view.getLocation());
    pane.setScroll(new Point(40, 20));
    assertEquals(new Point(-40, -20), view.getLocation());
    assertEquals(new Point(40, 20), pane.getScroll());
  }
}
