/*
 * Stand-in for the browser that hosts an applet: not part of the library.
 * No browser here runs applets, so this plain AppletStub and AppletContext give an Applet
 * a local folder as its code base; getImage loads through the AWT Toolkit, getAudioClip
 * through Applet.newAudioClip, and the rest of the interfaces does nothing.
 */
package browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class AppletHost implements AppletStub, AppletContext {
  private URL codeBase;

  public AppletHost(File codeBase) throws MalformedURLException {
    this.codeBase=codeBase.toURI().toURL();
  }

  public boolean isActive() {
    return true;
  }

  public URL getDocumentBase() {
    return codeBase;
  }

  public URL getCodeBase() {
    return codeBase;
  }

  public String getParameter(String name) {
    return null;
  }

  public AppletContext getAppletContext() {
    return this;
  }

  public void appletResize(int width, int height) {}

  public AudioClip getAudioClip(URL url) {
    return Applet.newAudioClip(url);
  }

  public Image getImage(URL url) {
    return Toolkit.getDefaultToolkit().getImage(url);
  }

  public Applet getApplet(String name) {
    return null;
  }

  public Enumeration<Applet> getApplets() {
    return Collections.emptyEnumeration();
  }

  public void showDocument(URL url) {}

  public void showDocument(URL url, String target) {}

  public void showStatus(String status) {}

  public void setStream(String key, InputStream stream) {}

  public InputStream getStream(String key) {
    return null;
  }

  public Iterator<String> getStreamKeys() {
    return Collections.emptyIterator();
  }
}
