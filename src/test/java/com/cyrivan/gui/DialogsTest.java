/*
 * Drives the modal size, vary and message dialogs from the test thread. Each dialog's show() runs
 * on the event thread through Gui.open, and fields and bars are changed with invokeAndWait.
 * Buttons are clicked through the event queue, and each test waits on the latch that opens when
 * show() returns before it reads the dialog's result. A shown frame owns every dialog and is
 * disposed after each test.
 */
package com.cyrivan.gui;

import static com.cyrivan.gui.Gui.*;
import static org.junit.Assert.*;

import com.cyrivan.util.Resources;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.AdjustmentEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DialogsTest {
  private Frame frame;

  @Before
  public void showFrame() throws Exception {
    frame=frame();
  }

  @After
  public void closeFrame() {
    frame.dispose();
  }

  /** Opens a SizeDialog on 200 x 100 and types a width; waits for the constrained height */
  private static CountDownLatch typeWidth(SizeDialog dialog, String width, String height) throws Exception {
    EventQueue.invokeAndWait(() -> dialog.setSizeValue(new Dimension(200, 100)));  // as a caller does, on the event thread
    CountDownLatch closed=open(dialog::show, dialog);
    List<TextField> fields=find(dialog, TextField.class);
    EventQueue.invokeAndWait(() -> fields.get(0).setText(width));
    // The height field follows the typed width in the 200:100 ratio, so 50 gives 25 and 20000
    // gives 10000; polling waits until the dialog has updated it.
    waitFor(() -> fields.get(1).getText().equals(height));
    return closed;
  }

  @Test
  public void sizeDialogFillsTheConstrainedHeightAndGivesTheSizeAfterOk() throws Exception {
    SizeDialog dialog=new SizeDialog(frame);
    assertEquals("Resize", dialog.getTitle());  // from resources.txt
    CountDownLatch closed=typeWidth(dialog, "50", "25");
    // buttons[0] acts as OK and buttons[1] as Cancel, as the results show.
    click(dialog.buttons[0]);
    waitFor(closed);
    assertEquals(new Dimension(50, 25), dialog.getSizeValue());
  }

  @Test
  public void sizeDialogRefusesAnInvalidSizeAndGivesNullAfterCancel() throws Exception {
    SizeDialog dialog=new SizeDialog(frame);
    CountDownLatch closed=typeWidth(dialog, "20000", "10000");
    // OK on 20000 x 10000 is refused: an error MessageDialog opens and the size dialog stays
    // shown.
    click(dialog.buttons[0]);
    AtomicReference<MessageDialog> error=new AtomicReference<MessageDialog>();
    // The error dialog is found among all windows, because the test holds no reference to it.
    waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof MessageDialog && w.isShowing())
          error.set((MessageDialog)w);
      return error.get()!=null;
    });
    assertEquals(Resources.getProperty("text.error"), error.get().getTitle());
    assertEquals(Resources.getProperty("text.invalidValue"), find(error.get(), Label.class).get(0).getText());
    assertEquals(1, find(error.get(), IconComponent.class).size());
    click(error.get().buttons[0]);
    waitFor(() -> !error.get().isShowing());
    assertTrue(dialog.isShowing());
    click(dialog.buttons[1]);
    waitFor(closed);
    assertNull(dialog.getSizeValue());
  }

  @Test
  public void varyDialogPreviewsAndGivesTheBarsAfterOkOnly() throws Exception {
    VaryDialog dialog=new VaryDialog(frame, new BufferedImage(50, 40, BufferedImage.TYPE_INT_RGB));
    CountDownLatch closed=open(dialog::show, dialog);
    List<Scrollbar> bars=find(dialog, Scrollbar.class);  // brightness, contrast, saturation, hue
    IconComponent preview=find(dialog, IconComponent.class).get(0);
    Object before=preview.getIcon();
    EventQueue.invokeAndWait(() -> {
      bars.get(0).setValue(60);
      bars.get(1).setValue(75);
      bars.get(2).setValue(25);
      bars.get(3).setValue(70);
      // Scrollbar.setValue fires no AdjustmentEvent, so one is dispatched by hand. A single event
      // on the hue bar is enough for the preview icon to be replaced, as the next assertion
      // checks.
      bars.get(3).dispatchEvent(new AdjustmentEvent(bars.get(3), AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 70));
    });
    assertNotSame(before, preview.getIcon());
    click(dialog.buttons[0]);
    waitFor(closed);
    // The values are in HSBFilter's order: hue 0.2 from 70, saturation -0.5 from 25, brightness
    // 0.2 from 60, and contrast 1.5 from 75.
    assertArrayEquals(new float[] {0.2f, -0.5f, 0.2f, 1.5f}, dialog.getVariations(), 1e-5f);

    dialog=new VaryDialog(frame, new BufferedImage(50, 40, BufferedImage.TYPE_INT_RGB));
    closed=open(dialog::show, dialog);
    click(dialog.buttons[1]);
    waitFor(closed);
    // Cancel gives null even for a fresh dialog.
    assertNull(dialog.getVariations());
  }

  @Test
  public void messageDialogGivesThePressedButtonOrNullWhenClosed() throws Exception {
    XButton yes=new XButton("Yes"), no=new XButton("No");
    AtomicReference<XButton> pressed=new AtomicReference<XButton>();
    // showDialog blocks until the dialog closes and then returns the pressed button. For that
    // reason it runs inside open, with the No button as the component to wait for.
    CountDownLatch closed=open(() -> pressed.set(MessageDialog.showDialog(frame, "Question", "One\nTwo", new XButton[] {yes, no}, null)), no);
    click(no);
    waitFor(closed);
    assertSame(no, pressed.get());

    MessageDialog dialog=new MessageDialog(frame, "Question", "One\nTwo", new XButton[] {new XButton("Yes")}, null);
    closed=open(dialog::show, dialog);
    // "One\nTwo" is shown as one Label per line.
    assertEquals(2, find(dialog, Label.class).size());
    // Posting WINDOW_CLOSING acts like the window's close box: the dialog closes with no button
    // pressed.
    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
    waitFor(closed);
    assertFalse(dialog.isShowing());
    assertNull(dialog.getPressedButton());
  }
}
