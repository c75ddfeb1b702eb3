package com.cyrivan.graphics;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

/**
 * Filter that turns colours into lightened greys, as for disabled icons and labels
 */
public class GrayFilter extends RGBImageFilter
{
	private int lightness;

	/**
	 * Creates the filter
	 * @param lightness How strongly the grey is lightened: 1 keeps it, 2 goes halfway toward white
	 */
	public GrayFilter(int lightness)
	{
		this.lightness = lightness;
		canFilterIndexColorModel = true;
	}
	public int filterRGB(int x, int y, int rgb)
	{
		return getGrayRGB(rgb, lightness);
	}

	/**
	 * Creates a grey, lightened version of an image
	 * @param image Source image
	 * @param lightness How strongly the grey is lightened
	 * @return Filtered image
	 */
	static public Image createGrayImage(Image image, int lightness)
	{
		return Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(image.getSource(), new GrayFilter(lightness)));
	}

	/**
	 * Turns a colour into a lightened grey, keeping its alpha
	 * @param rgb Colour in the default RGB model
	 * @param lightness How strongly the grey is lightened
	 * @return Grey colour in the default RGB model
	 */
	static public int getGrayRGB(int rgb, int lightness)
	{
		int gray = (((rgb >> 16) & 0xff) * 30 + ((rgb >> 8) & 0xff) * 59 + (rgb & 0xff) * 11) / 100;
		gray = 255 - (255 - gray) / lightness;
		return (rgb & 0xff000000) | (gray << 16) | (gray << 8) | gray;
	}
}
