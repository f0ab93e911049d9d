package com.cyleno.ui.support;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

import org.openide.util.ImageUtilities;

/**
 * A toggle button whose icon carries a small arrow; a press on the arrow shows
 * {@link #getPopupMenu()} instead of toggling the button.
 */
@SuppressWarnings("serial")
public abstract class DropDownIconToggleButton extends JToggleButton {
    private static final int ARROW_WIDTH = 8; // the arrow part right of the icon
    private boolean popupPress; // the current press started on the arrow

    public DropDownIconToggleButton(Icon icon) {
        super(new ArrowIcon(icon));
    }

    /** The menu the arrow shows. */
    protected abstract JPopupMenu getPopupMenu();

    /** Whether the arrow shows the menu now. */
    protected boolean isPopupMenuEnabled() {
        return true;
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            popupPress = isEnabled() && isPopupMenuEnabled()
                    && e.getX() >= getWidth() - getInsets().right - ARROW_WIDTH;
            if (popupPress) {
                getPopupMenu().show(this, 0, getHeight());
            }
        }
        // Press, release and click of an arrow press must not toggle the button.
        if (popupPress && e.getID() != MouseEvent.MOUSE_ENTERED && e.getID() != MouseEvent.MOUSE_EXITED) {
            return;
        }
        super.processMouseEvent(e);
    }

    /** The given icon followed by a down arrow. */
    private static class ArrowIcon implements Icon {
        private final Icon icon;
        private final Icon disabledIcon;

        ArrowIcon(Icon icon) {
            this.icon = icon;
            this.disabledIcon = ImageUtilities.createDisabledIcon(icon);
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            (c.isEnabled() ? icon : disabledIcon).paintIcon(c, g, x, y);
            g.setColor(c.isEnabled() ? c.getForeground() : c.getBackground().darker());
            int ax = x + icon.getIconWidth() + 2;
            int ay = y + getIconHeight() / 2 - 1;
            g.fillPolygon(new int[]{ax, ax + 6, ax + 3}, new int[]{ay, ay, ay + 3}, 3);
        }

        @Override
        public int getIconWidth() {
            return icon.getIconWidth() + ARROW_WIDTH;
        }

        @Override
        public int getIconHeight() {
            return icon.getIconHeight();
        }
    }
}
