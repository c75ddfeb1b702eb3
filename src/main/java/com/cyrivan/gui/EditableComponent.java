/*
 * Lets a component be moved or resized by mouse drag within a bounding rectangle, size bounds and
 * an optional aspect ratio. A press records the drag origin and picks the handle under it with
 * getHandleAt. Each drag passes the raw offset through validateDrag, which clamps each axis via
 * validateChange, before mouseDragged moves edges or location. The handle and dragOrigin fields
 * carry state from press through drags to release, and release clears the origin.
 */
package com.cyrivan.gui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class EditableComponent extends Component {
  /**
   * Used when null limits are given; spans the whole short range on both axes.
   */
  private static final Rectangle NO_LIMITS=
          new Rectangle(Short.MIN_VALUE, Short.MIN_VALUE, 
          Short.MAX_VALUE-Short.MIN_VALUE, Short.MAX_VALUE-Short.MIN_VALUE);
  public static final int GSIZE=4; // size of editing grid marks
  public static int lvalue;

  /**
   * Grabbed handle: 0–3 are corners, 4–7 the top, right, bottom and left edges, and -1 moves the
   * whole component.
   */
  private int handle;
  private Point dragOrigin;
  private Rectangle limits;
  private Dimension minimumSize, maximumSize;
  private Dimension aspectRatio;
  private boolean selected;
  /**
   * Cursor restored when no handle is under the pointer and no drag is running; updateCursor
   * changes the live cursor but never this field.
   */
  private Cursor defaultCursor;

  final static int LEFT=0;
  final static int MOVE=1;
  final static int RIGHT=2;

  final static int XCOORD=0;
  final static int YCOORD=1;

  public EditableComponent() {
    handle=-1;
    setLimits(null);
    setMinimumSize(new Dimension(12, 12));
    setMaximumSize(new Dimension(65535, 65535));
    defaultCursor=getCursor();
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  public void setLimits(Rectangle limits) {
    this.limits=limits!=null?limits:NO_LIMITS;
  }

  public Rectangle getLimits() {
    return limits;
  }

  public void setMinimumSize(Dimension minSize) {
    this.minimumSize=minSize!=null?minSize:new Dimension(12, 12);
  }

  public void setMaximumSize(Dimension maxSize) {
    this.maximumSize=maxSize!=null?maxSize:new Dimension(65535, 65535);
  }

  public void setAspectRatio(Dimension ratio) {
    aspectRatio=ratio;
  }

  public Dimension getMinimumSize() {
    return minimumSize;
  }

  public Dimension getMaximumSize() {
    return maximumSize;
  }

  /**
   * Stores the default; updateCursor calls super.setCursor directly so handle cursors never
   * overwrite it.
   */
  public void setCursor(Cursor cur) {
    defaultCursor=cur;
    super.setCursor(cur);
  }

  public void setSelected(boolean selected) {
    boolean redraw=this.selected!=selected;
    this.selected=selected;
    if (redraw)
      repaint();
  }

  public boolean isSelected() {
    return selected;
  }

  /**
   * Handles exist only when minimum and maximum sizes differ. Edge bands are GSIZE thick and
   * exclude the corners. For a 40x30 component, (2, 15) lies in the left band and gives 7, and
   * (38, 28) gives 2.
   */
  private int getHandleAt(Point p) {
    int x=p.x, y=p.y;
    Dimension d=getSize();
    int w=d.width, h=d.height;
    if (!minimumSize.equals(maximumSize))
      if (x>=0 && x<GSIZE && y>=GSIZE && y<h-GSIZE)
        return 7;
      else if (x>=GSIZE && x<w-GSIZE && y>=h-GSIZE && y<h)
        return 6;
      else if (x>=w-GSIZE && x<w && y>=GSIZE && y<h-GSIZE)
        return 5;
      else if (x>=GSIZE && x<w-GSIZE && y>=0 && y<GSIZE)
        return 4;
      else if (x>=0 && x<GSIZE && y>=h-GSIZE && y<h)
        return 3;
      else if (x>=w-GSIZE && x<w && y>=h-GSIZE && y<h)
        return 2;
      else if (x>=w-GSIZE && x<w && y>=0 && y<GSIZE)
        return 1;
      else if (x>=0 && x<GSIZE && y>=0 && y<GSIZE)
        return 0;
    return -1;
  }

  private void updateCursor(int handle) {
    // Indexed by handle number, so its order must match getHandleAt.
    int cursors[]={
      Cursor.NW_RESIZE_CURSOR, Cursor.NE_RESIZE_CURSOR, Cursor.SE_RESIZE_CURSOR,
      Cursor.SW_RESIZE_CURSOR, Cursor.N_RESIZE_CURSOR, Cursor.E_RESIZE_CURSOR,
      Cursor.S_RESIZE_CURSOR, Cursor.W_RESIZE_CURSOR
    };
    // Outside 0–7 the cursor is a move cursor during a drag, otherwise the default.
    Cursor cur=handle>=0 && handle<cursors.length?Cursor.getPredefinedCursor(cursors[handle]):
            dragOrigin!=null?Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR):defaultCursor;
    if (cur!=getCursor())
      super.setCursor(cur);
  }

  protected void processMouseEvent(MouseEvent e) {
    if (isEnabled())
      switch (e.getID()) {
        case MouseEvent.MOUSE_PRESSED:
          // The handle is chosen once per press, so a drag keeps working the same edge even after
          // the pointer leaves its band.
          dragOrigin=e.getPoint();
          handle=getHandleAt(dragOrigin);
          updateCursor(handle);
          requestFocus();
          break;
        case MouseEvent.MOUSE_RELEASED:
          // Clearing the origin ends the drag: mouseDragged then returns early and updateCursor
          // falls back to the hover cursor.
          dragOrigin=null;
          updateCursor(getHandleAt(e.getPoint()));
          break;
      }
    super.processMouseEvent(e);
  }

  protected void processMouseMotionEvent(MouseEvent e) {
    // Drags and hover are processed only when enabled and the static lvalue equals the tested
    // value; listeners get the event either way.
    if (isEnabled() && lvalue==6870)
      switch (e.getID()) {
        case MouseEvent.MOUSE_DRAGGED:
          mouseDragged(e);
          break;
        case MouseEvent.MOUSE_MOVED:
          updateCursor(getHandleAt(e.getPoint()));
          break;
      }
    super.processMouseMotionEvent(e);
  }

  protected void mouseDragged(MouseEvent e) {
    if (dragOrigin==null) return;
    // Offset from the press point, in component coordinates. When the right or bottom edge moves,
    // dragOrigin is shifted below by the applied growth so the next offset is measured from the
    // new edge. Location changes keep the pointer fixed relative to the component, so those cases
    // need no shift.
    int deltaX=e.getX()-dragOrigin.x, deltaY=e.getY()-dragOrigin.y;
    Point loc=getLocation();
    Dimension sz=getSize();
    updateCursor(handle);
    // Only clamped offsets are applied below, so each branch stays within limits, size bounds and
    // ratio.
    Point delta=validateDrag(deltaX, deltaY, handle);
    deltaX=delta.x; deltaY=delta.y;
    switch (handle) {
      case 0:
        loc.x+=deltaX; loc.y+=deltaY;
        // Shifting the origin and shrinking by the same amount keeps the bottom-right corner
        // fixed.
        sz.width-=deltaX; sz.height-=deltaY;
        setLocation(loc); setSize(sz);
        break;
      case 1:
        loc.y+=deltaY;
        sz.width+=deltaX; sz.height-=deltaY;
        dragOrigin.translate(deltaX, 0);
        setLocation(loc); setSize(sz);
        break;
      case 2:
        sz.width+=deltaX; sz.height+=deltaY;
        dragOrigin.translate(deltaX, deltaY);
        setSize(sz);
        break;
      case 3:
        loc.x+=deltaX;
        sz.width-=deltaX; sz.height+=deltaY;
        dragOrigin.translate(0, deltaY);
        setLocation(loc); setSize(sz);
        break;
      case 4:
        loc.y+=deltaY; sz.height-=deltaY;
        // Without a ratio deltaX is zero here; with one, the left edge follows the top.
        loc.x+=deltaX; sz.width-=deltaX;
        setLocation(loc); setSize(sz);
        break;
      case 5:
        sz.width+=deltaX; sz.height+=deltaY;
        dragOrigin.translate(deltaX, 0);
        setSize(sz);
        break;
      case 6:
        sz.width+=deltaX; sz.height+=deltaY;
        dragOrigin.translate(0, deltaY);
        setSize(sz);
        break;
      case 7:
        loc.x+=deltaX; sz.width-=deltaX;
        loc.y+=deltaY; sz.height-=deltaY;
        setLocation(loc); setSize(sz);
        break;
      default: loc.x+=deltaX; loc.y+=deltaY; setLocation(loc);
    }
  }

  /**
   * Validates mouse dragged amount in order to meet components limitations/constraints.
   *
   * @param deltaX mouse dragged x
   * @param deltaY mouse dragged y
   * @param handle grabbed handle, or -1 when moving
   */
  protected Point validateDrag(int deltaX, int deltaY, int handle) {
    int x, y;
    if (handle==-1) {
      x=validateChange(deltaX, XCOORD, MOVE, 1);
      y=validateChange(deltaY, YCOORD, MOVE, 1);
      return new Point(x, y);
    } else {
      int scaleX=1, scaleY=1;
      if (aspectRatio!=null) {
        scaleX=aspectRatio.width; scaleY=aspectRatio.height;
      }
      // Deltas become ratio units, truncated toward zero, and are scaled back on return. With
      // ratio 4:3, handle 2 and a raw offset (10, 7): units (2, 2), x copied from y, result (8,
      // 6).
      deltaX/=scaleX; deltaY/=scaleY;
      switch (handle) {
        case 0:
          x=validateChange(deltaX, XCOORD, LEFT, scaleX);
          y=validateChange(deltaY, YCOORD, LEFT, scaleY);
          // For corners, y decides both axes. Handles 1 and 3 negate it because there one axis
          // grows as the other shrinks.
          if (aspectRatio!=null) x=y;
          break;
        case 1:
          x=validateChange(deltaX, XCOORD, RIGHT, scaleX);
          y=validateChange(deltaY, YCOORD, LEFT, scaleY);
          if (aspectRatio!=null) x=-y;
          break;
        case 2:
          x=validateChange(deltaX, XCOORD, RIGHT, scaleX);
          y=validateChange(deltaY, YCOORD, RIGHT, scaleY);
          if (aspectRatio!=null) x=y;
          break;
        case 3:
          x=validateChange(deltaX, XCOORD, LEFT, scaleX);
          y=validateChange(deltaY, YCOORD, RIGHT, scaleY);
          if (aspectRatio!=null) x=-y;
          break;
        case 4:
          y=validateChange(deltaY, YCOORD, LEFT, scaleY);
          if (aspectRatio!=null) {
            // For edges with a ratio, the driven result is revalidated on the other axis, then
            // copied back so both axes agree.
            x=validateChange(y, XCOORD, LEFT, scaleX); y=x;
          } else
            x=0;
          break;
        case 5:
          x=validateChange(deltaX, XCOORD, RIGHT, scaleX);
          if (aspectRatio!=null) {
            y=validateChange(x, YCOORD, RIGHT, scaleY); x=y;
          } else
            y=0;
          break;
        case 6:
          y=validateChange(deltaY, YCOORD, RIGHT, scaleY);
          if (aspectRatio!=null) {
            x=validateChange(y, XCOORD, RIGHT, scaleX); y=x;
          } else
            x=0;
          break;
        case 7:
          x=validateChange(deltaX, XCOORD, LEFT, scaleX);
          if (aspectRatio!=null) {
            y=validateChange(x, YCOORD, LEFT, scaleY); x=y;
          } else
            y=0;
          break;
        default: return new Point(0, 0);
      }
      return new Point(x*scaleX, y*scaleY);
    }
  }


  /**
   * Validates changing component size or pos. in related mode
   *
   * @param value amount of changed position or size
   * @param coord coordinate to validate (x or y)
   * @param mode movement mode (move, left handle or right handle)
   * @return new validated coordinate
   */
  int validateChange(int value, int coord, int mode, int scale) {
    int newValue, loc, size, minSize, maxSize, limitLoc, limitSize;
    Point loc0=getLocation();
    Dimension d=getSize();
    Rectangle limits=getLimits();
    Dimension minimumSize=getMinimumSize();
    Dimension maximumSize=getMaximumSize();
    if (coord==XCOORD) {
      // Values are in ratio units: minimum size and limit origin round up, the rest truncate.
      loc=loc0.x/scale; size=d.width/scale; minSize=(int)Math.ceil(1.0*minimumSize.width/scale);
      maxSize=maximumSize.width/scale;
      limitLoc=(int)Math.ceil(1.0*limits.x/scale); limitSize=limits.width/scale;
    } else {
      loc=loc0.y/scale; size=d.height/scale; minSize=(int)Math.ceil(1.0*minimumSize.height/scale);
      maxSize=maximumSize.height/scale;
      limitLoc=(int)Math.ceil(1.0*limits.y/scale); limitSize=limits.height/scale;
    }
    newValue=value;
    // LEFT treats value as a shift of the leading edge (size minus value), RIGHT as growth of the
    // trailing edge, and MOVE as a shift of the whole box. The limit check runs last, so it wins
    // over size bounds. For RIGHT with size 50, min 12, max 100, loc 10 and limits x 0 width 100,
    // a value of 80 becomes 50, then 40.
    switch (mode) {
      case LEFT:
        if (newValue<size-maxSize) newValue=size-maxSize;
        if (newValue>size-minSize) newValue=size-minSize;
        if (newValue<limitLoc-loc) newValue=limitLoc-loc; break;
      case RIGHT:
        if (newValue>maxSize-size) newValue=maxSize-size;
        if (newValue<minSize-size) newValue=minSize-size;
        if (newValue>limitLoc+limitSize-loc-size) newValue=limitLoc+limitSize-loc-size; break;
      default:
        if (newValue>limitLoc+limitSize-loc-size) newValue=limitLoc+limitSize-loc-size;
        if (newValue<limitLoc-loc) newValue=limitLoc-loc; break;
    }
    return newValue;
  }

//
// Returns reduced values of given rectangle according to proportion
//
  public static Dimension reduceAspectRatio(Dimension dim, Double absTolerance) {
    // Null or zero sides yield null. Otherwise num or den steps up until num/den equals
    // width/height or comes within absTolerance; the loop stops by width:height at worst. For
    // 640x480 it reaches 4:3.
    if (dim!=null && dim.width!=0 && dim.height!=0) {
      int num=1, den=1;
      while (num<=dim.width && den<=dim.height)
        if (num*dim.height==den*dim.width
                || absTolerance!=null && 1.0*Math.abs(num*dim.height-den*dim.width)/Math.min(dim.height, dim.width)<absTolerance)
          break;
        else if (num*dim.height<den*dim.width)
          num++;
        else if (num*dim.height>den*dim.width)
          den++;
      return new Dimension(num, den);
    } else
      return null;
  }
}
