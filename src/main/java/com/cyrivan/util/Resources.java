/*
 * Loads images, audio clips and a Properties file relative to the code base of the applet in
 * resourceApplet, which must be set before any lookup or these methods return null. The properties
 * are read lazily on the first getProperty call and cached in the static field, so later calls and
 * later changes to resourceFile do not reload them. getImage and getSound use the imagedir and
 * sounddir properties as path prefixes, and trackImage blocks until an image has finished loading.
 */
package com.cyrivan.util;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class Resources
{
    public static Applet resourceApplet = null;
    public static String resourceFile = "resources.txt";
    public static Properties properties = null;

    private static boolean initialized = false;

    /**
     * The imagedir value is prefixed as plain text, so it needs its own trailing slash: imagedir
     * "img/" and "ship.gif" resolve to "img/ship.gif" under the code base.
     */
    public static Image getImage(String fname)
    {
        if (resourceApplet != null)
            return resourceApplet.getImage (resourceApplet.getCodeBase(),getProperty("imagedir") + fname);
        else
            return null;
    }

    public static AudioClip getSound(String fname)
    {
        if (resourceApplet != null)
            return resourceApplet.getAudioClip (resourceApplet.getCodeBase(),getProperty("sounddir") + fname);
        else
            return null;
    }

    public static String getProperty(String property)
    {
        loadProperties(resourceFile);
        if (properties != null)
            return properties.getProperty(property);
        else
            return null;
    }

    /**
     * If opening the URL throws, properties stays null and the next getProperty tries again; if
     * load itself throws, properties stays non-null with whatever was read, so no later call
     * retries.
     */
    private static void loadProperties(String filename)
    {
        if (properties != null || resourceApplet == null)
            return;

        try
        {
            URL propURL = new URL (resourceApplet.getCodeBase(),filename);
            InputStream is = propURL.openStream();

            if (is != null)
            {
                properties = new Properties();
                try
                {
                    properties.load(is);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
                System.out.println (filename + " not found");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when interrupted; MediaTracker.waitForID also returns when loading fails,
     * so true does not guarantee a usable image.
     */
    public static boolean trackImage(Image i, Component component)
    {
        try
        {
            MediaTracker mediaTracker = new MediaTracker(component);
            mediaTracker.addImage (i,0);
            mediaTracker.waitForID(0);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
