package com.cyrivan.gui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * Base class for creating stand-alone dialogs
 * Processes window closing and closes the dialog when any of its buttons is pressed
 */
public class GeneralDialog extends Dialog implements ActionListener {
  private Frame parentFrame;
  protected XButton[] buttons;
  protected XButton pressedButton= null;

  protected GeneralDialog(Component parent, String caption, XButton[] buttons) {
    // Modal dialog owned by the nearest Frame that encloses parent.
    super(GeneralDialog.getParentFrame(parent), caption, true);
    parentFrame= GeneralDialog.getParentFrame(parent);
    this.buttons= buttons;
    setLayout(new BorderLayout());
    // A null array gives no button row. Each button closes the dialog through actionPerformed.
    if (buttons!=null) {
      Container buttonPanel= new Panel(new FlowLayout());
      for (int i=0; i<buttons.length; i++) {
        buttonPanel.add(buttons[i]);
        buttons[i].addActionListener(this);
      }
      add(buttonPanel, BorderLayout.SOUTH);
    }
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  }

  public void pack() {
    super.pack();
    // Centring needs the packed size; e.g. a parent 800 wide at x 100 and a dialog 300 wide put
    // the dialog at x 350.
    Point loc= parentFrame.getLocation();
    Dimension parentDim= parentFrame.getSize();
    Dimension dim= getSize();
    loc.translate((parentDim.width-dim.width)/2, (parentDim.height-dim.height)/2);
    setLocation(loc);
  }

  public void show() {
    // Cleared on every show, so closing the window leaves getPressedButton null.
    pressedButton= null;
    super.show();
  }

  // Returns the nearest enclosing Frame of given component
  public static Frame getParentFrame(Component c) {
    while (c!=null && !(c instanceof Frame))
      c= c.getParent();
    // Null when no Frame encloses c.
    return (Frame)c;
  }

  protected void processWindowEvent(WindowEvent e) {
    if (e.getID()==WindowEvent.WINDOW_CLOSING) {
      // Both closing paths, window and button, run onClose before dispose.
      onClose();
      dispose();
    }
    super.processWindowEvent(e);
  }

  /**
   * Remembers the pressed button, runs onClose and disposes the dialog
   *
   * @param e event fired by some button
   */
  public void actionPerformed(ActionEvent e) {
    Object b= e.getSource();
    if (b instanceof XButton) {
      // Stored before onClose so subclasses can see which button closed the dialog.
      pressedButton= (XButton)b;
      onClose();
      dispose();
    }
  }

  public XButton getPressedButton() {
    return pressedButton;
  }

  /**
   * Defines all actions when closing window
   * Should be overrided by child classes
   */
  protected void onClose() {}
}
