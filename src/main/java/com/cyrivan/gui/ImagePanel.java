/*
 * Displays an image at a percentage zoom and lets the user drag out a rectangular selection over
 * it, optionally held to a fixed aspect ratio. The zoomed copy is rebuilt whenever the zoom or
 * image changes, and a dimmed copy is drawn outside a committed selection. While the mouse is
 * dragging, the selector is kept as a pending component that is painted by hand; on release it is
 * added as a real child. Listeners receive a "select" ActionEvent whenever the selection appears,
 * changes or is cleared.
 */
package com.cyrivan.gui;

import com.cyrivan.graphics.HSBFilter;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public
class ImagePanel extends Container
{

    /**
     * Back buffer for paint; it is dropped in invalidate and recreated at the current size on the
     * next paint.
     */
    private Image          offscreenBuffer;
    private Image          image;
    /**
     * Both are derived from image at the current zoom; filteredImage is the dimmed copy shown
     * outside a committed selection.
     */
    private Image          scaledImage, filteredImage;

    /**
     * Selector still being dragged out: it is painted manually and only becomes a child component
     * on mouse release.
     */
    private Component      pendingSelector;

    private String         text;
    private int            zoom = 100;
    private AreaSelector   selector;
    /**
     * Press point inside the image; drags are ignored while it is null.
     */
    private Point          dragStart;
    private ActionListener actionListener;

    /**
     * Width:height proportions for new selections, or null for free-form.
     */
    private Dimension      aspectRatio;


public
    ImagePanel()
    {
        // With no layout manager, the selector keeps exactly the bounds set on it.
        setLayout(null);
        // Lets processMouseEvent and processMouseMotionEvent receive events even when no listeners
        // are registered.
        enableEvents(MouseEvent.MOUSE_EVENT_MASK | MouseEvent.MOUSE_MOTION_EVENT_MASK);
    }


public void
    setImage(Image image, int zoom)
    {
        text = null;
        this.image = image;
        this.zoom = zoom;
        updateScaledImage();
        setSelection(null);
        repaint();
    }


public void
    setZoom(int zoom)
    {
        this.zoom = zoom;
        updateScaledImage();
        setSelection(null);
        repaint();
    }


public int
    getZoom()
    {
        return zoom;
    }


private void
    updateScaledImage()
    {
        if (image != null) {
            int width  = image.getWidth(null);
            int height = image.getHeight(null);
            if (width > 0 && height > 0) {
                // For example, a 200x120 image at zoom 150 becomes 300x180.
                width  = (int)Math.round(width  * zoom * 0.01);
                height = (int)Math.round(height * zoom * 0.01);
                scaledImage = createImage(width, height);
                // Passing this as the observer routes loading progress to imageUpdate, which
                // rebuilds the filtered copy once the scaled one is complete.
                scaledImage.getGraphics().drawImage(image, 0, 0, width, height, getBackground(), this);
                Dimension prevSize = getSize();
                Dimension newSize = new Dimension(scaledImage.getWidth(null), scaledImage.getHeight(null));
                // The panel is resized only when the size actually changes, which avoids a
                // needless relayout.
                if (newSize.width > 0 && newSize.height > 0 && !newSize.equals(prevSize)) {
                    setSize(newSize);
                }
                updateFilteredImage();
            }
        } else {
            scaledImage = null;
        }
    }


private void
    updateFilteredImage()
    {
        if (scaledImage != null) {
            // These use the same four slots VaryDialog fills (hue, saturation and brightness
            // offsets, then a contrast factor that is 1.0 at centre), giving a fixed dimmed look.
            float[] vars = { 0.0f, -0.1f, -0.25f, 0.9f };
            filteredImage = HSBFilter.createHSBFilteredImage(scaledImage, vars);
        } else {
            filteredImage = null;
        }
    }


public void
    setText(String text)
    {
        this.text = text;
        repaint();
    }


public static Rectangle
    scaleRectangle(Rectangle rect, double scale)
    {
        // The rectangle passed in is modified in place and also returned.
        rect.x      = (int)Math.round(rect.x      * scale);
        rect.y      = (int)Math.round(rect.y      * scale);
        rect.width  = (int)Math.round(rect.width  * scale);
        rect.height = (int)Math.round(rect.height * scale);

        return rect;
    }


public Image
    getImage()
    {
        return image;
    }


public Rectangle
    getSelection()
    {
        // Converts zoomed pixels back to image pixels; at zoom 200, bounds (20,40,100,60) become
        // (10,20,50,30).
        return selector != null
                ? scaleRectangle(selector.getBounds(), 100.0 / zoom)
                : null;
    }


public void
    setSelection(Rectangle selection)
    {
        // Any selection being dragged is discarded before the committed one is replaced.
        pendingSelector = null;

        if (selector != null) {
            remove(selector);
            selector = null;
        }
        if (selection != null) {
            selector = createSelector();
            // selection is given in image coordinates; scale it to the current zoom
            selector.setBounds(scaleRectangle(selection, zoom / 100.0));
            // Added as a real child at once, so paint shows it with the dimmed surround.
            add(selector);
        }
        repaint();

        // Fires even when selection is null, so listeners also learn of clearing.
        fireSelectionEvent();
    }


public void
    setAspectRatio(Dimension dim)
    {
        aspectRatio = dim;   // constrain crop area's proportions
                             // except when it's null
        if (aspectRatio != null) {
            // A new ratio would not match the current selection, so it is cleared; a null ratio
            // only frees the existing selector.
            setSelection(null);        // unselect
        } else if (selector != null) {
            selector.setAspectRatio(null);
        }
    }


private AreaSelector
    createSelector()
    {
        AreaSelector selector = new AreaSelector();

        // Requires scaledImage to be set; the selector's limits and maximum size are the zoomed
        // image bounds.
        int imageWidth  = scaledImage.getWidth(null);
        int imageHeight = scaledImage.getHeight(null);

        selector.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        selector.setLimits(new Rectangle(0, 0, imageWidth, imageHeight));
        // This matches the 4-pixel threshold used in processMouseMotionEvent before a selector is
        // created.
        selector.setMinimumSize(new Dimension(4, 4));
        selector.setMaximumSize(new Dimension(imageWidth, imageHeight));
        selector.setAspectRatio(aspectRatio);

        // Drags on the selector component itself also notify listeners.
        selector.addMouseMotionListener(new MouseMotionAdapter()
                {
                    public void mouseDragged(MouseEvent event)
                    {
                        fireSelectionEvent();
                    }
                });

        return selector;
    }


public Dimension
    getPreferredSize()
    {
        // Falls back to the current size when there is no image.
        Dimension size = getSize();
        if (scaledImage != null) {
            size.width  = scaledImage.getWidth(null);
            size.height = scaledImage.getHeight(null);
        }

        return size;
    }


public synchronized void
    addActionListener(ActionListener listener)
    {
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }


public synchronized void
    removeActionListener(ActionListener listener)
    {
        actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }


private void
    fireSelectionEvent()
    {
        if (actionListener != null) {
            actionListener.actionPerformed(
                    new ActionEvent(this, 0, "select"));
        }
    }


protected void
    processMouseEvent(MouseEvent event)
    {
        if (isEnabled() && scaledImage != null) {
            switch (event.getID()) {
                case MouseEvent.MOUSE_PRESSED: {
                    Point point = event.getPoint();
                    int imageWidth  = scaledImage.getWidth(null);
                    int imageHeight = scaledImage.getHeight(null);
                        // Only a press inside the zoomed image starts a new selection; any earlier
                        // selection is dropped.
                        if (point.x >= 0 && point.x < imageWidth &&
                                                point.y >= 0 && point.y < imageHeight) {
                        dragStart = point;
                        pendingSelector = null;
                        if (selector != null) {
                            remove(selector);
                            selector = null;
                            // Listeners are told that the old selection is gone.
                            fireSelectionEvent();   // unselect
                        }
                        repaint();
                    }
                }   break;

                case MouseEvent.MOUSE_RELEASED:
                    dragStart = null;
                    if (pendingSelector != null) {
                        // Commits the dragged-out selector as a child, so from now on paint dims
                        // the surround.
                        add(pendingSelector);
                        pendingSelector = null;
                        repaint();
                    }
                    break;
            }
        }
        super.processMouseEvent(event);
    }


protected void
    processMouseMotionEvent(MouseEvent event)
    {
        if (isEnabled() && scaledImage != null) {
            switch (event.getID()) {
                case MouseEvent.MOUSE_DRAGGED:
                    if (dragStart != null) {
                        Point point = event.getPoint();
                        int imageWidth  = scaledImage.getWidth(null);
                        int imageHeight = scaledImage.getHeight(null);
                        // The drag point is clamped to 0..imageWidth and 0..imageHeight, so the
                        // rectangle cannot leave the image.
                        point.x = Math.max(Math.min(point.x, imageWidth),  0);
                        point.y = Math.max(Math.min(point.y, imageHeight), 0);
                        int left   = Math.min(dragStart.x, point.x);
                        int top    = Math.min(dragStart.y, point.y);
                        // The +1 counts both end pixels, so a drag that does not move gives 1x1.
                        int width  = Math.abs(dragStart.x - point.x) + 1;
                        int height = Math.abs(dragStart.y - point.y) + 1;

                        if (aspectRatio != null) {
                            // Height follows width, clipped at the image bottom, then width is
                            // recomputed from height. With a 4x3 ratio, top 10, width 40 and
                            // imageHeight 200: 10+30-1=39, height 30, width 40. With imageHeight
                            // 30: height 21, width 28.
                            height = Math.max(Math.min(top + (width * aspectRatio.height) / aspectRatio.width - 1,
                                                       imageHeight), 0) - top + 1;
                            width = (height * aspectRatio.width) / aspectRatio.height;
                        }

                        if (selector == null) {
                            // No selector is created until the box reaches 4x4, so a simple click
                            // does not select.
                            if (width >= 4 && height >= 4) {
                                // but draw it only after user stops dragging
                                // the cursor
                                selector = createSelector();
                                selector.setBounds(left, top, width, height);
                                pendingSelector = selector;
                            }
                        } else {
                            // Further drags resize the pending selector, which is the same object
                            // as selector here.
                            pendingSelector.setBounds(left, top, width, height);
                            fireSelectionEvent();
                        }
                        repaint();
                    }
                    break;
            }
        }
        super.processMouseMotionEvent(event);
    }


public void
    invalidate()
    {
        super.invalidate();
        // Forces paint to build a buffer that matches the new size.
        offscreenBuffer = null;
    }


public boolean
    isDoubleBuffered()
    {
        return true;
    }


public void
    update(Graphics g)
    {
        // Skips AWT's default background clear because paint fills the whole buffer itself.
        paint(g);
    }


public boolean
    imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
    {
        // Returning false once ALLBITS arrives stops further notifications for that image; true
        // asks for more.
        boolean imageComplete = (infoflags & ALLBITS) != 0;
        if (imageComplete) {
            if (img == image) {
                updateScaledImage();
            } else if (img == scaledImage) {
                updateFilteredImage();
            }
            repaint();
            return false;
        } else {
            return true;
        }
    }


public void
    paint(Graphics g)
    {
        Dimension size = getSize();

        if (offscreenBuffer == null) {
            offscreenBuffer = createImage(size.width, size.height);
        }
        Graphics gc = offscreenBuffer.getGraphics();
        gc.setClip(g.getClipBounds());

        gc.setColor(getBackground());
        gc.fillRect(0, 0, size.width, size.height);

        if (scaledImage != null) {
            // With a committed selection, the dimmed image covers everything, then the clip is
            // narrowed to the selection so the normal image redraws only inside it.
            if (selector != null && pendingSelector == null) {
                if (filteredImage != null) {
                    gc.drawImage(filteredImage, 0, 0, this);
                } else {
                    gc.drawImage(scaledImage, 0, 0, this);
                }
                gc.setClip(selector.getBounds());
            }
            gc.drawImage(scaledImage, 0, 0, this);
            gc.setClip(g.getClipBounds());
        }
        // Paints child components, including a committed selector, over the image.
        super.paint(gc);

        // A pending selector is not a child yet, so it is painted here with its origin translated
        // to its location.
        if (pendingSelector != null) {
            Point origin = pendingSelector.getLocation();
            gc.translate(origin.x, origin.y);
            pendingSelector.paint(gc);
            gc.translate(-origin.x, -origin.y);
        }

        if (text != null) {
            // The text is centred horizontally, and the baseline sits half the font size above the
            // vertical middle.
            Font font = new Font("TimesRoman", Font.BOLD, 24);
            gc.setFont(font);
            gc.setColor(Color.yellow);
            FontMetrics fontMetrics = gc.getFontMetrics();
            gc.drawString(text, (size.width  - fontMetrics.stringWidth(text)) / 2,
                               (size.height - font.getSize()) / 2);
        }

        if (offscreenBuffer != null) {
            g.drawImage(offscreenBuffer, 0, 0, null);
        }
        gc.dispose();
    }

}
