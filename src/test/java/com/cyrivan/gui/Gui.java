/*
 * Gives the GUI tests a shown frame, resources loaded from the source tree, a recursive component
 * search, synthetic clicks and polling waits. Components are touched on the event thread through
 * the system event queue or invokeAndWait. The test thread only polls or waits on latches, each
 * with a ten-second limit.
 */
package com.cyrivan.gui;

import static org.junit.Assert.assertTrue;

import browser.AppletHost;
import com.cyrivan.util.Resources;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** What the GUI tests share: a shown frame, the shipped resources, clicks through the event queue, waiting */
class Gui {
  static void useResources() throws Exception {
    Applet applet=new Applet();
    // The folder path is relative to the working directory, so the tests must run from the project
    // root.
    applet.setStub(new AppletHost(new File("src/main/resources")));
    // Resources keeps this in a static field, so it holds for every later test in the same JVM.
    Resources.resourceApplet=applet;
  }

  static Frame frame() throws Exception {
    useResources();
    Frame frame=new Frame();
    frame.setBounds(100, 100, 400, 300);
    frame.setVisible(true);
    return frame;
  }

  /**
   * Searches depth first and lists each component before its own children, so indexes follow
   * container order.
   */
  static <T> List<T> find(Container container, Class<T> type) {
    List<T> found=new ArrayList<T>();
    for (Component c : container.getComponents()) {
      if (type.isInstance(c))
        found.add(type.cast(c));
      if (c instanceof Container)
        found.addAll(find((Container)c, type));
    }
    return found;
  }

  static void click(Component c) {
    EventQueue queue=Toolkit.getDefaultToolkit().getSystemEventQueue();
    // postEvent returns at once, and the press and release are handled later on the event thread.
    // Callers therefore wait for the effect. The point (2,2) lies inside the component.
    queue.postEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 2, 2, 1, false));
    queue.postEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 2, 2, 1, false));
  }

  /** Runs a modal dialog's show() on the event thread, as a caller's button does; the latch opens when it returns */
  static CountDownLatch open(Runnable show, Component inDialog) {
    CountDownLatch closed=new CountDownLatch(1);
    // invokeLater is used rather than invokeAndWait because a modal show() blocks until the dialog
    // closes, while AWT keeps dispatching the dialog's events.
    EventQueue.invokeLater(() -> {
      show.run();
      closed.countDown();
    });
    // Returns only once the dialog is showing, so the test can find its components.
    waitFor(inDialog::isShowing);
    return closed;
  }

  static void waitFor(CountDownLatch closed) throws InterruptedException {
    assertTrue("dialog still open after 10 s", closed.await(10, TimeUnit.SECONDS));
  }

  static void waitFor(BooleanSupplier condition) {
    long deadline=System.currentTimeMillis()+10000;
    // Polls every 10 ms until the condition holds or 10 s have passed.
    while (!condition.getAsBoolean() && System.currentTimeMillis()<deadline)
      LockSupport.parkNanos(10000000);
    // The condition is checked once more, so one that is met right at the deadline still passes.
    assertTrue("condition not met in 10 s", condition.getAsBoolean());
  }
}
