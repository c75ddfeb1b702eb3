package com.cyrivan.graphics;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

/**
 * Filter that varies hue, saturation, brightness and contrast of an image
 */
public class HSBFilter extends RGBImageFilter
{
	private float[] variations;

	/**
	 * Creates the filter
	 * @param variations Hue shift, saturation and brightness added, contrast factor (1.0 keeps it)
	 */
	public HSBFilter(float[] variations)
	{
		this.variations = variations;
		canFilterIndexColorModel = true;
	}
	public int filterRGB(int x, int y, int rgb)
	{
		float[] hsb = Color.RGBtoHSB((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, null);
		float hue = hsb[0] + variations[0];
		hue -= (float)Math.floor(hue);
		float saturation = Math.max(0.0f, Math.min(1.0f, hsb[1] + variations[1]));
		float brightness = (hsb[2] - 0.5f) * variations[3] + 0.5f + variations[2];
		brightness = Math.max(0.0f, Math.min(1.0f, brightness));
		return (rgb & 0xff000000) | (Color.HSBtoRGB(hue, saturation, brightness) & 0xffffff);
	}

	/**
	 * Creates a version of an image with varied colours
	 * @param image Source image
	 * @param variations Hue shift, saturation and brightness added, contrast factor (1.0 keeps it)
	 * @return Filtered image
	 */
	static public Image createHSBFilteredImage(Image image, float[] variations)
	{
		return Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(image.getSource(), new HSBFilter(variations)));
	}
}
