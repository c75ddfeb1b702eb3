/*
 * Drives XButton with press and release events. For each mode it checks when the action command
 * fires and whether the button stays pressed, and that a disabled button ignores both. A second
 * test builds a standard button whose icon is loaded through Resources.
 */
package com.cyrivan.gui;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class XButtonTest {
  /**
   * Events are dispatched directly on this thread, so the button needs no frame; each is a single
   * click at (2,2).
   */
  private static void mouse(XButton button, int id) {
    button.dispatchEvent(new MouseEvent(button, id, 0, 0, 2, 2, 1, false));
  }

  @Test
  public void modesFireTheirCommandsAndADisabledButtonFiresNothing() {
    XButton button=new XButton("Go");
    List<String> commands=new ArrayList<String>();
    button.addActionListener(e -> commands.add(e.getActionCommand()));
    mouse(button, MouseEvent.MOUSE_PRESSED);
    assertTrue(button.getPressed());
    assertEquals(0, commands.size());
    mouse(button, MouseEvent.MOUSE_RELEASED);                 // NORMAL: fires on release, pops up
    assertFalse(button.getPressed());
    assertEquals("[Go]", commands.toString());

    button.setMode(XButton.FIXABLE);
    // From here on, "fix" rather than the label "Go" is the command that fires.
    button.setActionCommand("fix");
    mouse(button, MouseEvent.MOUSE_PRESSED);                  // FIXABLE: fires on press, stays pressed
    mouse(button, MouseEvent.MOUSE_RELEASED);
    assertTrue(button.getPressed());
    assertEquals("[Go, fix]", commands.toString());

    button.setMode(XButton.TOGGLE);
    mouse(button, MouseEvent.MOUSE_PRESSED);                  // TOGGLE: flips and fires on every press
    mouse(button, MouseEvent.MOUSE_RELEASED);
    assertFalse(button.getPressed());
    assertEquals("[Go, fix, fix]", commands.toString());

    // The button was already up, and it stays up with nothing fired.
    button.setEnabled(false);
    mouse(button, MouseEvent.MOUSE_PRESSED);
    mouse(button, MouseEvent.MOUSE_RELEASED);
    assertFalse(button.getPressed());
    assertEquals(3, commands.size());
  }

  @Test
  public void stdButtonTakesItsIconFromResources() throws Exception {
    // createStdButton reads its icon from Resources, so resources are set first; ok.gif is 16
    // pixels wide and the label becomes the command.
    Gui.useResources();
    XButton button=XButton.createStdButton("OK", "ok.gif");
    assertEquals(16, button.getIcon().getWidth(null));
    assertEquals("OK", button.getActionCommand());
  }
}
