/*
 * Checks how EditableComponent bounds a drag. validateDrag takes the wanted offset and a handle
 * (-1 moves, 0 is top left, 2 bottom right and 5 right, in the cases here). It returns the offset
 * it allows within the limits rectangle, the minimum and maximum sizes and an optional aspect
 * ratio. Handle cursors and ratio reduction are also checked.
 */
package com.cyrivan.gui;

import static org.junit.Assert.*;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import org.junit.Test;

public class EditableComponentTest {
  /**
   * The box sits at (10,10), 20x10, inside limits 0..100 by 0..25, with sizes from 8 to 40 each
   * way.
   */
  private static EditableComponent box() {
    EditableComponent box=new EditableComponent();
    box.setBounds(10, 10, 20, 10);
    box.setLimits(new Rectangle(0, 0, 100, 25));
    box.setMinimumSize(new Dimension(8, 8));
    box.setMaximumSize(new Dimension(40, 40));
    return box;
  }

  @Test
  public void dragsStayWithinLimitsSizesAndAspectRatio() {
    EditableComponent box=box();
    // A move to the left can go only 10, which puts x at 0. The bottom edge at 20 can drop only 5,
    // to 25.
    assertEquals(new Point(-10, 5), box.validateDrag(-50, 50, -1));     // move: left and bottom limits
    assertEquals(new Point(20, 5), box.validateDrag(100, 100, 2));      // bottom right: maximum width, bottom limit
    // From the top left, the width 20 can shrink by 12 to 8 and the height 10 can shrink by 2 to
    // 8.
    assertEquals(new Point(12, 2), box.validateDrag(30, 30, 0));        // top left: minimum size
    box.setAspectRatio(new Dimension(2, 1));
    // At 2:1 the height grows by half the width. The bottom limit allows only +5 of height, so the
    // width gains only 10.
    assertEquals(new Point(10, 5), box.validateDrag(100, 0, 5));        // right: the bottom limit holds the width too
  }

  @Test
  public void pressingAHandleSetsItsCursorAndDraggingIsLicensed() {
    EditableComponent box=box();
    box.dispatchEvent(new MouseEvent(box, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
    assertEquals(Cursor.NW_RESIZE_CURSOR, box.getCursor().getType());
    box.dispatchEvent(new MouseEvent(box, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 5, 1, false));
    assertEquals(Cursor.MOVE_CURSOR, box.getCursor().getType());
    box.dispatchEvent(new MouseEvent(box, MouseEvent.MOUSE_DRAGGED, 0, 0, 15, 8, 0, false));
    assertEquals(new Point(10, 10), box.getLocation());                 // unlicensed: the box stays
  }

  @Test
  public void reduceAspectRatioExactlyOrWithinTolerance() {
    assertEquals(new Dimension(4, 3), EditableComponent.reduceAspectRatio(new Dimension(640, 480), null));
    // 641 and 480 share no factor, so without a tolerance the size is its own ratio. A 0.01
    // tolerance accepts 4:3, since 1.3354 is close to 1.3333.
    assertEquals(new Dimension(641, 480), EditableComponent.reduceAspectRatio(new Dimension(641, 480), null));
    assertEquals(new Dimension(4, 3), EditableComponent.reduceAspectRatio(new Dimension(641, 480), 0.01));
    // A zero width has no ratio.
    assertNull(EditableComponent.reduceAspectRatio(new Dimension(0, 480), null));
  }
}
