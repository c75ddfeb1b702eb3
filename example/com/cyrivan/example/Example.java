/*
 * Shows the image file named by the first command-line argument in a scrollable frame, with
 * buttons that resize it, vary its colours or report the selection. A bare Applet gets an
 * AppletHost stub over the local resources folder and is stored in Resources before the window is
 * built. Every image shown, whether the original or a derived copy, goes through show. The static
 * frame and panel are shared by main, its listeners and show.
 */
package com.cyrivan.example;

import browser.AppletHost;
import com.cyrivan.graphics.HSBFilter;
import com.cyrivan.gui.ImagePanel;
import com.cyrivan.gui.MessageDialog;
import com.cyrivan.gui.SizeDialog;
import com.cyrivan.gui.VaryDialog;
import com.cyrivan.gui.XButton;
import com.cyrivan.gui.XScrollPane;
import com.cyrivan.util.Resources;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

/**
 * Example caller of the library: shows the image file named on the command line
 * in an ImagePanel, with buttons to resize it, vary its colours and show the selection.
 */
public class Example {
  private static Frame frame;
  private static ImagePanel panel;

  public static void main(String[] args) throws Exception {
    Applet applet=new Applet();
    applet.setStub(new AppletHost(new File("src/main/resources")));
    Resources.resourceApplet=applet;

    // With no arguments, args[0] throws before any window appears.
    frame=new Frame("com.cyrivan example: "+args[0]);
    XScrollPane pane=new XScrollPane();
    panel=new ImagePanel();
    Panel buttons=new Panel(new FlowLayout());
    XButton resize=new XButton("Resize..."), vary=new XButton("Variations..."), selection=new XButton("Selection");
    buttons.add(resize);
    buttons.add(vary);
    buttons.add(selection);
    frame.add(pane, BorderLayout.CENTER);
    frame.add(buttons, BorderLayout.SOUTH);
    frame.setSize(480, 360);
    frame.setVisible(true);
    pane.setView(panel);
    show(Toolkit.getDefaultToolkit().getImage(args[0]));

    resize.addActionListener(e -> {
      Image image=panel.getImage();
      SizeDialog dialog=new SizeDialog(frame);
      dialog.setSizeValue(new Dimension(image.getWidth(null), image.getHeight(null)));
      dialog.show();
      Dimension size=dialog.getSizeValue();
      // A null size leaves the image unchanged; otherwise the scaled copy is made from the current
      // image, so repeated resizes build on each other.
      if (size!=null)
        show(image.getScaledInstance(size.width, size.height, Image.SCALE_SMOOTH));
    });
    vary.addActionListener(e -> {
      VaryDialog dialog=new VaryDialog(frame, panel.getImage());
      dialog.show();
      // The array holds hue shift, saturation and brightness added, and a contrast factor, as
      // HSBFilter reads it.
      float[] variations=dialog.getVariations();
      // Filtering starts from the panel's current image, so variations accumulate across uses.
      if (variations!=null)
        show(HSBFilter.createHSBFilteredImage(panel.getImage(), variations));
    });
    selection.addActionListener(e -> {
      Rectangle r=panel.getSelection();
      if (r!=null)
        MessageDialog.showDialog(frame, "Selected: "+r.width+" x "+r.height+" at "+r.x+", "+r.y, MessageDialog.INFO);
      else
        MessageDialog.showDialog(frame, "Nothing is selected: drag over the image first.", MessageDialog.ERROR);
    });
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Only the frame is disposed; there is no System.exit call.
        frame.dispose();
      }
    });
  }

  /**
   * Tracks loading against the panel, sets the image at 100 and relays out the frame so the scroll
   * pane adapts.
   */
  private static void show(Image image) {
    Resources.trackImage(image, panel);
    panel.setImage(image, 100);
    frame.validate();
  }
}
