/*
 * Checks that Resources returns null while no applet is set, and then reads texts and images from
 * the applet's code base.
 */
package com.cyrivan.util;

import static org.junit.Assert.*;

import browser.AppletHost;

import java.applet.Applet;
import java.awt.Image;
import java.io.File;
import org.junit.Test;

public class ResourcesTest {
  @Test
  public void loadsTextsAndImagesFromTheAppletsCodeBase() throws Exception {
    // Both fields are static and other tests may have set them, so they are cleared first.
    Resources.resourceApplet=null;
    Resources.properties=null;
    assertNull(Resources.getProperty("text.ok"));
    assertNull(Resources.getImage("ok.gif"));

    Applet applet=new Applet();
    applet.setStub(new AppletHost(new File("src/main/resources")));
    Resources.resourceApplet=applet;
    assertEquals("Cancel", Resources.getProperty("text.cancel"));
    Image image=Resources.getImage("stop.gif");
    // trackImage waits for the image to load; only after that is its height known to be 16.
    assertTrue(Resources.trackImage(image, applet));
    assertEquals(16, image.getHeight(null));
  }
}
