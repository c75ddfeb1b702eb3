/*
 * Builds a dialog that shows a message, with one left-aligned label per text line and an optional
 * icon on the left, above the buttons supplied by GeneralDialog. The static showDialog helpers
 * construct it, call show, then return or drop the button that was pressed. The int variant maps a
 * message type to a title, a single OK button and an icon.
 */
package com.cyrivan.gui;

import com.cyrivan.util.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public
class MessageDialog extends GeneralDialog
{

public static final int INFO  = 0;
public static final int ERROR = 2;


/**
 * pack runs after the message panel is added, so the dialog is sized to fit the text lines.
 */
public
    MessageDialog(Component parent, String caption, String text, XButton[] stdButtons, Image image)
    {
        super(parent, caption, stdButtons);
        add(createMessagePanel(text, image), BorderLayout.CENTER);
        pack();
    }


/**
 * Create a panel where text (the content of dialog) is placed
 * along with an image icon (optional).
 */

private Panel
    createMessagePanel(String text, Image image)
    {
        Panel mainPanel = new Panel(new BorderLayout(4, 0));

        GridBagLayout lineLayout = new GridBagLayout();
        Container line = new Panel(lineLayout);

        // readLine splits on any line terminator; empty text gives no lines and so no labels.
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(new ByteArrayInputStream(text.getBytes())));
        String str;

        try {
            while ((str = reader.readLine()) != null) {
                Label label = new Label(str);
                GridBagConstraints gc = new GridBagConstraints();
                // REMAINDER ends the grid row after each label, so each line is stacked under the
                // previous one and anchored west.
                gc.weightx = 0.0;
                gc.anchor = GridBagConstraints.WEST;
                gc.gridwidth = GridBagConstraints.REMAINDER;
                lineLayout.setConstraints(label, gc);
                line.add(label);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mainPanel.add(line, BorderLayout.CENTER);

        if (image != null) {
            // The FlowLayout wrapper keeps the icon at its natural size instead of stretching it
            // to the panel height.
            Container iconWrapper = new Panel(new FlowLayout());
            iconWrapper.add(new IconComponent(image));
            mainPanel.add(iconWrapper, BorderLayout.WEST);
        }

        return mainPanel;
    }


public static XButton
    showDialog(Component owner, String title, String message, XButton[] buttons, Image icon)
    {
        GeneralDialog dialog = new MessageDialog(owner, title, message, buttons, icon);
        dialog.show();

        // pressedButton is read after show returns, so it reflects the button used to close the
        // dialog.
        return dialog.pressedButton;
    }


public static void
    showDialog(Component parent, String message, int type)
    {
        String title;
        XButton[] buttons;
        Image icon = null;

        switch (type) {
        // Any type other than ERROR, not only INFO, gets the message title and an OK button that
        // carries an image.
        default:  /* INFO */
            title = Resources.getProperty("text.message");
            buttons = new XButton[] {
                    new XButton(Resources.getProperty("text.ok"), Resources.getImage("ok.gif"))
                };
            break;

        // The error variant has an OK button with no image and shows the stop icon beside the
        // text.
        case ERROR:
            title = Resources.getProperty("text.error");
            buttons = new XButton[] {
                    new XButton(Resources.getProperty("text.ok"), null)
                };
            icon = Resources.getImage("stop.gif");
            break;
        }
        showDialog(parent, title, message, buttons, icon);
    }

}
