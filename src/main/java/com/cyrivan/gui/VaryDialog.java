/*
 * Lets the user adjust hue, saturation, brightness and contrast with four sliders while a reduced
 * preview of the image updates live. The preview is rebuilt through HSBFilter on every slider move
 * and also when the dialog is shown. Slider positions are mapped to the four-value array that
 * getVariations returns when OK closed the dialog.
 */
package com.cyrivan.gui;

import com.cyrivan.graphics.HSBFilter;
import com.cyrivan.util.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public
class VaryDialog extends GeneralDialog
                 implements AdjustmentListener
{

private Image           image;
private IconComponent   preview;
private Scrollbar       brightnessBar;
private Scrollbar       contrastBar;
private Scrollbar       saturationBar;
private Scrollbar       hueBar;

/**
 * Reused by every currentVariations call, so the array returned by getVariations is overwritten by
 * later calls.
 */
private float[]         variations = new float[4];   // h, s, b, c


public
    VaryDialog(Component parent, Image image)
    {
        super(parent,
                Resources.getProperty("text.vars"),
                new XButton[] {
                    XButton.createStdButton(Resources.getProperty("text.ok"),     "ok.gif"),
                    XButton.createStdButton(Resources.getProperty("text.cancel"), "cancel.gif")
                });

        int width    = image.getWidth(null);
        int height   = image.getHeight(null);
        int maxWidth  = 142;
        int maxHeight = 200;

        // Only larger images are reduced, and the aspect ratio is kept; 284x300 gives factors 0.5
        // and 0.667, so 0.5 is used and the result is 142x150.
        if (width > maxWidth || height > maxHeight) {
            float xfactor = (float)maxWidth  / width;
            float yfactor = (float)maxHeight / height;
            float factor = (xfactor < yfactor ? xfactor : yfactor);
            width  = Math.round(width  * factor);
            height = Math.round(height * factor);
        }
        this.image = image.getScaledInstance(width, height, Image.SCALE_DEFAULT);
        Resources.trackImage(this.image, this);

        // The preview component gets its own scaled instance; the filtered result replaces its
        // icon in updatePreview.
        preview = new IconComponent(image.getScaledInstance(width, height, Image.SCALE_DEFAULT));
        add(createControlPanel(), BorderLayout.CENTER);

        pack();
    }


public float[]
    getVariations()
    {
        // Returns null unless the first button, OK, was the one pressed.
        return getPressedButton() == buttons[0] ? currentVariations() : null;
    }


private Panel
    createControlPanel()
    {
        GridBagLayout previewLayout = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.CENTER;
        gc.insets = new Insets(1, 1, 1, 1);
        Container previewContainer = new OutlinedPanel(previewLayout);
        previewContainer.add(preview);
        previewLayout.setConstraints(preview, gc);

        // Eight rows hold four label and slider pairs; the trailing spaces widen the labels and so
        // the column.
        Container scrollbarWrapper = new Panel(new GridLayout(8, 1));

        scrollbarWrapper.add(new Label(Resources.getProperty("text.brightness") + "            "));
        // With visible amount 20 and maximum 120, the value can range from 1 to 100, and it starts
        // at the centre, 50.
        brightnessBar  = new Scrollbar(Scrollbar.HORIZONTAL, 50, 20, 1, 120);
        brightnessBar.addAdjustmentListener(this);
        scrollbarWrapper.add(brightnessBar);

        scrollbarWrapper.add(new Label(Resources.getProperty("text.contrast") + "            "));
        contrastBar    = new Scrollbar(Scrollbar.HORIZONTAL, 50, 20, 1, 120);
        contrastBar.addAdjustmentListener(this);
        scrollbarWrapper.add(contrastBar);

        scrollbarWrapper.add(new Label(Resources.getProperty("text.saturation") + "            "));
        saturationBar  = new Scrollbar(Scrollbar.HORIZONTAL, 50, 20, 1, 120);
        saturationBar.addAdjustmentListener(this);
        scrollbarWrapper.add(saturationBar);

        scrollbarWrapper.add(new Label(Resources.getProperty("text.hue") + "            "));
        hueBar         = new Scrollbar(Scrollbar.HORIZONTAL, 50, 20, 1, 120);
        hueBar.addAdjustmentListener(this);
        scrollbarWrapper.add(hueBar);

        GridBagLayout layout = new GridBagLayout();
        Panel panel = new OutlinedPanel(layout);
        panel.add(previewContainer); // left
        // gc is reused after the preview was added; setConstraints copies it, so the earlier
        // 1-pixel insets stay with the preview.
        gc.insets = new Insets(8, 8, 8, 8);
        gc.weightx = 0.5;
        layout.setConstraints(previewContainer, gc);
        panel.add(scrollbarWrapper); // right
        gc.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(scrollbarWrapper, gc);

        return panel;
    }


public void
    adjustmentValueChanged(AdjustmentEvent event)
    {
        updatePreview();
    }


public void
    show()
    {
        // The preview is built before the dialog appears, so it matches the slider values when it
        // opens.
        updatePreview();
        super.show();
    }


private void
    updatePreview()
    {
        try {
            preview.setIcon(HSBFilter.createHSBFilteredImage(image, currentVariations()));
        } catch (Exception exc) {
            // A failed filter run is printed and the previous preview is kept.
            exc.printStackTrace();
        }
    }


private synchronized float[]
    currentVariations()
    {
        // At slider 75: hue 0.25, saturation and brightness 0.5, contrast 1.5. Across 1..100, hue
        // spans -0.49..0.5, saturation and brightness span -0.98..1.0, and contrast spans
        // 0.02..2.0 with 1.0 at the centre.
        variations[0] = (hueBar.getValue()        - 50) * 0.01f;
        variations[1] = (saturationBar.getValue() - 50) * 0.02f;
        variations[2] = (brightnessBar.getValue() - 50) * 0.02f;
        variations[3] = (contrastBar.getValue()   - 50) * 0.02f + 1.0f;

        return variations;
    }

}
