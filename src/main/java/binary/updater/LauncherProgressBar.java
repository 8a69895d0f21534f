/*
 * Draws a progress bar and its percentage label straight onto its own view each time progress is
 * reported. progressBarDisplay scales the loaded count to a bar length and, only when the bar
 * grows, fills it blue and calls progressCtrDisplay to redraw the label. Both divide by
 * totalToLoad, so it must be nonzero. The stored bar length and percent let each update paint only
 * forward.
 */
package binary.updater;

import netscape.application.Color;
import netscape.application.ContainerView;
import netscape.application.Font;
import netscape.application.Graphics;

class LauncherProgressBar extends ContainerView {

    private int currentNumDisplayed = 0;
    private int currentBarLength = 0;
    private int totalToLoad = 0;

    LauncherProgressBar(int total, int x, int y, int width, int height) {

        super(x, y, width, height);

        this.totalToLoad = total;
        setBorder(null);
        setBackgroundColor(Color.white);

    }

    /**
     * Issue a draw command to update the progress bar. The maximum length of the bar is the width of the containing "this" ContainerView adjusted
     * by 2 points for internal border offset.
     */
    public void progressBarDisplay(int numLoaded) {
        // For a 302-wide bar with 10 to load and 3 loaded: (300 * 3) / 10 = 90 pixels.
        int newBarLength = Math.abs(((this.width() - 2) * numLoaded) / totalToLoad);
        // A count that does not lengthen the bar, such as a repeat, draws nothing, and the label
        // is left unchanged.
        if (newBarLength > currentBarLength) {
            Graphics g = new Graphics(this);
            g.setColor(Color.blue);
            // Fills from inside the 1-pixel margin out to the new length, covering the old bar as
            // well.
            g.fillRect(1, 1, newBarLength, height() - 2);
            g.dispose();
            progressCtrDisplay(numLoaded);
            currentBarLength = newBarLength;
        }
    }

    private void drawWhite(Graphics pGraphic, int numPercent) {
        pGraphic.setColor(Color.white);
        pGraphic.drawStringInRect((String.valueOf(numPercent) + " %"), (width() / 2 - 15), 1, 1, height() - 2, 1);
    }

    private void drawBlack(Graphics pGraphic, int numPercent) {
        pGraphic.setColor(Color.black);
        pGraphic.drawStringInRect((String.valueOf(numPercent) + " %"), (width() / 2 - 15), 1, 1, height() - 2, 1);
    }

    /**
     * Draws the number in white, then a black " %" further right, for when the bar's edge runs
     * through the label.
     */
    private void drawSplit(Graphics pGraphic, int numPercent) {
        pGraphic.setColor(Color.white);
        pGraphic.drawStringInRect((String.valueOf(numPercent) + " %"), (width() / 2 - 15), 1, 1, height() - 2, 1);
        pGraphic.setFont(Font.fontNamed("Helvetica", 1, 12));
        pGraphic.setColor(Color.black);
        pGraphic.drawStringInRect(" %", (width() / 2 - 3), 1, 1, height() - 2, 1);
    }

    /*
     * Draws the percentage label, choosing the text colour by how far the bar has reached the middle.
     */
    private void progressCtrDisplay(int numLoaded) {

        // For 3 of 10 loaded this gives 30.
        int numPercent = Math.abs((100 * numLoaded) / totalToLoad);

        Graphics g = new Graphics(this);
        if ((numPercent > currentNumDisplayed) & (numPercent < 52)) {
            g.setFont(Font.fontNamed("Helvetica", 1, 12));

            // Below 48 the label sits on the white background: the old number is redrawn in white
            // to erase it, then the new one in black.
            if (numPercent < 48) {
                drawWhite(g, currentNumDisplayed);
                drawBlack(g, numPercent);
            } else if ((numPercent < 52) & (numPercent > 47)) {
                drawSplit(g, numPercent);
            } else {
                drawWhite(g, numPercent);
            }
        } else if (numPercent > 52) {
            g.setFont(Font.fontNamed("Helvetica", 1, 12));
            drawWhite(g, numPercent);
        }
        g.dispose();
        // The percent is stored even when nothing was drawn, as at exactly 52.
        currentNumDisplayed = numPercent;
    }
}
