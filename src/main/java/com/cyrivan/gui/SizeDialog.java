/*
 * Asks the user for a new width and height, and can keep them in proportion to a reference size.
 * Each text change re-parses both fields, fills in the linked field when proportions are
 * constrained, and enables OK only when both values are positive. Toggling the checkbox
 * re-captures the current values as the new proportion. On OK, limits are checked before the
 * dialog is allowed to finish; on any other button, the result is cleared.
 */
package com.cyrivan.gui;

import com.cyrivan.util.Resources;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public
class SizeDialog extends GeneralDialog
                 implements TextListener, ItemListener
{

private TextField   widthField;
private TextField   heightField;
/**
 * Last valid entry, or null when a field is not a positive integer or the dialog was cancelled.
 */
private Dimension   sizeValue;
private Checkbox    constrainCheckbox;
/**
 * Reference proportions for the constrain option; set by setSizeValue and replaced on each
 * checkbox toggle.
 */
private Dimension   aspectSize;
/**
 * Field that this class has just filled in itself, so the text event caused by that setText can be
 * told apart from the user typing.
 */
private TextField   lastEditedField;


public
    SizeDialog(Component parent)
    {
        super(parent,
                Resources.getProperty("text.resize"),
                new XButton[] {
                    XButton.createStdButton(Resources.getProperty("text.ok"),     "ok.gif"),
                    XButton.createStdButton(Resources.getProperty("text.cancel"), "cancel.gif")
                });
        add(createInputPanel(), BorderLayout.CENTER);
        pack();

        // Listeners are attached after the fields exist, which createInputPanel guarantees through
        // pack.
        widthField.addTextListener(this);
        heightField.addTextListener(this);
        constrainCheckbox.addItemListener(this);
    }


/**
 * Set original image size values as default
 */
public void
    setSizeValue(Dimension value)
    {
        widthField.setText(Integer.toString(value.width));
        heightField.setText(Integer.toString(value.height));
        // Copied, so later changes to the caller's Dimension do not change the proportions.
        aspectSize = new Dimension(value);
    }


/**
 * Return the entered size, or null if the dialog was cancelled
 * or the input is not valid
 */
public Dimension
    getSizeValue()
    {
        return sizeValue;
    }


private Panel
    createInputPanel()
    {
        GridBagLayout layout = new GridBagLayout();
        Container topContainer = new Panel(layout);
        GridBagConstraints c = new GridBagConstraints();

        // The shared constraints object can be reused because setConstraints stores its own copy
        // per component.
        c.anchor = GridBagConstraints.EAST;
        Label widthLabel = new Label(Resources.getProperty("text.width"));
        topContainer.add(widthLabel);
        c.gridy = 0;
        c.gridx = 0;
        layout.setConstraints(widthLabel, c);

        c.anchor = GridBagConstraints.WEST;
        topContainer.add(widthField = new TextField(4));
        c.gridy = 0;
        c.gridx = 1;
        layout.setConstraints(widthField, c);

        c.anchor = GridBagConstraints.EAST;
        Label heightLabel = new Label(Resources.getProperty("text.height"));
        topContainer.add(heightLabel);
        c.gridy = 1;
        c.gridx = 0;
        layout.setConstraints(heightLabel, c);

        c.anchor = GridBagConstraints.WEST;
        topContainer.add(heightField = new TextField(4));
        c.gridy = 1;
        c.gridx = 1;
        layout.setConstraints(heightField, c);

        topContainer.add(constrainCheckbox =
                new Checkbox(Resources.getProperty("text.constrain_proportions"), true));
        c.gridy = 2;
        c.gridx = 0;
        c.anchor = GridBagConstraints.WEST;
        // The checkbox spans both columns under the label and field pairs.
        c.gridwidth = 2;
        layout.setConstraints(constrainCheckbox, c);

        Panel topPanel = new OutlinedPanel(new FlowLayout());
        topPanel.add(topContainer);

        return topPanel;
    }


public void
    actionPerformed(ActionEvent event)
    {
        if (event.getSource() == buttons[0]) {  // if OK button pressed
            // The total area is capped at 1024*3072 = 3,145,728 pixels and each side at 10000; for
            // example, 2000x2000 passes each side check but fails on area.
            if (sizeValue != null && 
                    (sizeValue.width < 1 || sizeValue.height < 1 ||
                     sizeValue.width * sizeValue.height > 1024 * 3072 ||
                     sizeValue.width > 10000 || sizeValue.height > 10000)) {
     
                MessageDialog.showDialog(this, Resources.getProperty("text.invalidValue"),
                                         MessageDialog.ERROR);
                // Returning before super.actionPerformed leaves the dialog open after the error
                // message so the user can correct the values.
                return;
            }
        } else {
            sizeValue = null;  // discard returning value
        }

        super.actionPerformed(event);
    }


public void
    textValueChanged(TextEvent event)
    {
        int width, height;

        try {
            // Cleared first, so unparsable or non-positive input leaves OK disabled.
            sizeValue = null;
            width  = Integer.parseInt(widthField.getText());
            height = Integer.parseInt(heightField.getText());

            if (constrainCheckbox.getState() && aspectSize != null) {
                if (event.getSource() == widthField && aspectSize.width > 0) {
                    if (lastEditedField != widthField) {
                        // With a reference of 400x300, typing width 200 gives height 200*300/400 =
                        // 150; integer division can reach 0, so height is raised to 1.
                        height = (width * aspectSize.height) / aspectSize.width;
                        if (height <= 0) {
                            height = 1;
                        }

                        // setText on heightField raises a text event for that field; this marker
                        // makes that event skip recomputing width and just clear the marker.
                        lastEditedField = heightField;
                        heightField.setText(Integer.toString(height));
                    } else {
                        lastEditedField = null;
                    }
                } else if (event.getSource() == heightField && aspectSize.height > 0) {
                    if (lastEditedField != heightField) {
                        // Mirrors the width case; with a 400x300 reference, height 150 gives width
                        // 200.
                        width = (height * aspectSize.width) / aspectSize.height;
                        if (width <= 0) {
                            width = 1;
                        }

                        lastEditedField = widthField;
                        widthField.setText(Integer.toString(width));
                    } else {
                        lastEditedField = null;
                    }
                }
            }
            if (width > 0 && height > 0) {
                sizeValue = new Dimension(width, height);
            }
        } catch (NumberFormatException ex) {
            // nothing to do here
        }
        // OK is enabled only while a valid pair exists.
        buttons[0].setEnabled(sizeValue != null);
    }


public void
    itemStateChanged(ItemEvent event)
    {
        try {
            int width, height;
            width  = Integer.parseInt(widthField.getText());
            height = Integer.parseInt(heightField.getText());
            if (width > 0 && height > 0) {
                // Toggling either way takes the current field values as the proportion; if a field
                // is invalid or not positive, the old proportion is kept.
                aspectSize = new Dimension(width, height);
            }
        } catch (NumberFormatException ex) {
            // nothing to do here
        }
    }

}
