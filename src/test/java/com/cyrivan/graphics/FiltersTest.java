/*
 * Runs both colour filters on a three-pixel ARGB strip (opaque black, half-transparent red, opaque
 * blue) and reads the result back through PixelGrabber, so the image-producer path is tested along
 * with the per-pixel arithmetic.
 */
package com.cyrivan.graphics;

import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import org.junit.Test;

public class FiltersTest {
  private static final int[] PIXELS={0xff000000, 0x80ff0000, 0xff0000ff};

  private static int[] filtered(Image image) throws InterruptedException {
    int[] pixels=new int[PIXELS.length];
    // grabPixels waits up to 10000 ms; a timeout or an abort returns false and fails here.
    assertTrue(new PixelGrabber(image, 0, 0, PIXELS.length, 1, pixels, 0, PIXELS.length).grabPixels(10000));
    return pixels;
  }

  private static Image image() {
    BufferedImage image=new BufferedImage(PIXELS.length, 1, BufferedImage.TYPE_INT_ARGB);
    image.setRGB(0, 0, PIXELS.length, 1, PIXELS, 0, PIXELS.length);
    return image;
  }

  private static int[] hsb(float... variations) throws InterruptedException {
    return filtered(HSBFilter.createHSBFilteredImage(image(), variations));
  }

  @Test
  public void grayFilterLightensGreysAndKeepsAlpha() throws InterruptedException {
    assertEquals(0xff808080, GrayFilter.getGrayRGB(0xff000000, 2));   // black halfway to white
    assertEquals(0xff4c4c4c, GrayFilter.getGrayRGB(0xffff0000, 1));   // red's grey, not lightened
    // Lightness 2 on red: grey 255*30/100 = 76, then 255-(255-76)/2 = 166, which is 0xa6; red's
    // alpha 0x80 passes through unchanged.
    assertArrayEquals(new int[] {0xff808080, 0x80a6a6a6, 0xff8e8e8e}, filtered(GrayFilter.createGrayImage(image(), 2)));
  }

  @Test
  public void hsbFilterVariesHueSaturationBrightnessAndContrast() throws InterruptedException {
    assertArrayEquals(PIXELS, hsb(0, 0, 0, 1));
    // Blue's hue 2/3 plus 0.5 is 7/6, and it wraps to 1/6, which is yellow.
    assertArrayEquals(new int[] {0xff000000, 0x8000ffff, 0xffffff00}, hsb(0.5f, 0, 0, 1));  // hue wraps around
    assertArrayEquals(new int[] {0xffffffff, 0x80ffffff, 0xffffffff}, hsb(0, -2, 2, 1));    // held to 0..1
    // Contrast 0 pins every brightness at 0.5, so black becomes mid grey and red becomes HSB(0, 1,
    // 0.5), which is 0x800000.
    assertArrayEquals(new int[] {0xff808080, 0x80800000, 0xff000080}, hsb(0, 0, 0, 0));     // no contrast
  }
}
