package thego.gtm.guessthemove;

import java.io.Serializable;

/**
 * A move: the colour that plays it (0 black, 1 white) and its point.
 */
class Highlight implements Serializable {
    final int color;
    final Point point;

    Highlight(int color, Point point) {
        this.color = color;
        this.point = point;
    }

    @Override
    public String toString() {
        return (color == 0 ? "B" : "W") + point;
    }
}
