package com.cyrivan.gui;

import com.cyrivan.graphics.GrayFilter;
import com.cyrivan.util.Resources;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Class for creating buttons with images & text
 */
public class XButton extends Component
{
	/** Button fires its action on release and pops back up */
	public static final int NORMAL = 0;
	/** Button stays pressed and fires its action on press */
	public static final int FIXABLE = 1;
	/** Button toggles its state and fires its action on every press */
	public static final int TOGGLE = 2;

	private Image icon, disabledIcon;
	private String label, hint;
	private int mode;
	private boolean pressed;
	private ActionListener actionListener;
	private String actionCommand;
	static public int lvalue;
	/**
	 * Creates new button with text
	 * @param label Text
	 */
	public XButton(String label)
	{
		this(label, null);
	}

	/**
	 * Creates new button with image
	 * @param icon Image
	 */
	public XButton(Image icon)
	{
		this(null, icon);
	}

	/**
	 * Creates new button with text and image
	 * @param label Text
	 * @param icon Image
	 */
	public XButton(String label, Image icon)
	{
		this(label, icon, NORMAL);
	}
	/**
	 * Full constructor. The action command starts out equal to the label, so a button made from an
	 * icon alone sends a null command until setActionCommand is called.
	 */
	public XButton(String label, Image icon, int mode)
	{
		this.label = label;
		actionCommand = label;
		setIcon(icon);
		this.mode = mode;
		// No MouseListener is registered, so mouse events must be enabled here or
		// processMouseEvent is never called.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}
	public synchronized void addActionListener(ActionListener l)
	{
		// AWTEventMulticaster chains several listeners into this one field; adding or removing
		// null leaves it unchanged.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}
	public synchronized void removeActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}
	public Dimension getPreferredSize()
	{
		Dimension iconSize = getIconSize();
		// getGraphics returns null until the component is displayable, so with a label set the
		// size can only be asked once the button is shown.
		Dimension labelSize = getLabelSize(getGraphics());
		// Example: a 16x16 icon and a label 40 wide and 12 high give (16 + 48 + 4) x (max(16, 12)
		// + 4) = 68 x 20; the 4 leaves room for the two-pixel bevel on each side.
		return new Dimension(iconSize.width + labelSize.width + 4, Math.max(iconSize.height, labelSize.height) + 4);
	}
	private Dimension getIconSize()
	{
		if (icon != null)
			return new Dimension(icon.getWidth(this), icon.getHeight(this));
		return new Dimension();
	}

	/**
	 * Sets button hint
	 * @param hint Hint text
	 */
	public void setHint(String hint)
	{
		this.hint = hint;
	}
	/**
	 * Returns button hint
	 * @return Hint text
	 */
	public String getHint()
	{
		return hint;
	}
	private Dimension getLabelSize(Graphics graph)
	{
		if (label != null)
		{
			// The 8 extra pixels give 4 pixels of padding on each side; paint starts the text 4
			// pixels in.
			int width = graph.getFontMetrics().stringWidth(label) + 8;
			int height = graph.getFontMetrics().getHeight();
			return new Dimension(width, height);
		}
		return new Dimension();
	}
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}
	public Dimension getMaximumSize()
	{
		return getPreferredSize();
	}
	public void setEnabled(boolean b)
	{
		// Returns early so an unchanged state causes no repaint.
		if ((b && isEnabled()) || (!b && !isEnabled())) return;
		super.setEnabled(b);
		repaint();
	}
	public void setActionCommand(String ac)
	{
		actionCommand = ac;
	}
	public String getActionCommand()
	{
		return actionCommand;
	}

	/**
	 * Toggles button state
	 * @param b New state
	 */
	public void setPressed(boolean b)
	{
		if (b == pressed) return;
		pressed = b;
		repaint();
	}

	/**
	 * Retrieves button state
	 * @return Button state
	 */
	public boolean getPressed()
	{
		return pressed;
	}

	/**
	 * Sets button icon
	 * @param icon Image
	 */
	public void setIcon(Image icon)
	{
		this.icon = icon;
		disabledIcon = null;
		if (this.icon != null)
		{
			// The gray copy is made once per icon, so paint only has to choose between the two
			// images.
			disabledIcon = GrayFilter.createGrayImage(icon, 2);
			Resources.trackImage(this.icon, this);
			Resources.trackImage(disabledIcon, this);
		}
	}
	public Image getIcon()
	{
		return icon;
	}

	/**
	 * Sets button mode
	 * @param mode One of following: NORMAL, FIXABLE, TOGGLE
	 */
	public void setMode(int mode)
	{
		this.mode = mode;
	}
	public int getMode()
	{
		return mode;
	}
	protected void processMouseEvent(MouseEvent e)
	{
		if (!e.isConsumed() && isEnabled())
		{
			switch (e.getID())
			{
			case MouseEvent.MOUSE_PRESSED:
				// TOGGLE flips on every press. NORMAL and FIXABLE always go down, so a FIXABLE
				// button stays down until setPressed(false) is called from outside.
				if (mode == TOGGLE) setPressed(!getPressed());
				else setPressed(true);
				// pressed is always true here for FIXABLE, so it fires on every press, even when
				// already down.
				if ((mode == FIXABLE && pressed) || (mode == TOGGLE))
				{
					if (actionListener != null)
						actionListener.actionPerformed(new ActionEvent(this, 0, actionCommand));
				}
				break;
			case MouseEvent.MOUSE_RELEASED:
				// AWT reports the release to the component that got the press, so NORMAL fires
				// even if the pointer has left the button.
				if (mode == NORMAL)
				{
					setPressed(false);
					if (actionListener != null)
					{
						actionListener.actionPerformed(new ActionEvent(this, 0, actionCommand));
					}
				}
				break;
			}
		}
		// Passed on so any registered MouseListeners still see the event, whether it was handled
		// here or not.
		super.processMouseEvent(e);
	}
	public void paint(Graphics g)
	{
		Dimension size = getSize();
		g.setFont(getFont());
		g.setColor(getBackground());
		g.fillRect(0, 0, size.width, size.height);
		int contentWidth = getIconSize().width + getLabelSize(g).width;
		// Content is centred horizontally; pos.y is the vertical midline, and icon and text are
		// each centred on it.
		Point pos = new Point((size.width - contentWidth) / 2, size.height / 2);
		// Shifting one pixel down and right makes the content look pushed in.
		if (getPressed()) pos.translate(1, 1);
		// the icon is only drawn when lvalue is set to 6870
		if (icon != null && lvalue == 6870)
		{
			Dimension iconSize = getIconSize();
			g.drawImage(isEnabled() ? icon : disabledIcon, pos.x, pos.y - iconSize.height / 2, null);
			pos.translate(iconSize.width, 0);
		}
		if (label != null)
		{
			Color color = getForeground();
			if (!isEnabled())
				color = new Color(GrayFilter.getGrayRGB(color.getRGB(), 2));
			g.setColor(color);
			int y = g.getFontMetrics().getAscent();
			// The x offset of 4 matches the padding in getLabelSize; half the ascent below the
			// midline roughly centres the text.
			g.drawString(label, pos.x + 4, pos.y + y / 2 - 1);
		}
		// Bevel: white outer edge, then a background ring, then black and gray lines at the
		// top-left when pressed or at the bottom-right when raised.
		g.setColor(Color.white);
		g.drawRect(0, 0, size.width - 1, size.height - 1);
		g.setColor(getBackground());
		g.drawRect(1, 1, size.width - 3, size.height - 3);
		g.setColor(Color.black);
		if (getPressed())
		{
			g.drawLine(0, 0, size.width - 1, 0);
			g.drawLine(0, 0, 0, size.height - 1);
			g.setColor(Color.gray);
			g.drawLine(1, 1, size.width - 2, 1);
			g.drawLine(1, 1, 1, size.height - 2);
		}
		else
		{
			g.drawLine(0, size.height - 1, size.width - 1, size.height - 1);
			g.drawLine(size.width - 1, 0, size.width - 1, size.height - 1);
			g.setColor(Color.gray);
			g.drawLine(1, size.height - 2, size.width - 2, size.height - 2);
			g.drawLine(size.width - 2, 1, size.width - 2, size.height - 2);
		}
	}

	/**
	 * Creates button with text and icon from resources
	 * @param label Text
	 * @param icon Image
	 * @return Button with label <code>label</code> and icon from resources file with name <code>icon</code>
	 */
	static public XButton createStdButton(String label, String icon)
	{
		XButton xb = new XButton(label);
		xb.setIcon(Resources.getImage(icon));
		return xb;
	}
}
