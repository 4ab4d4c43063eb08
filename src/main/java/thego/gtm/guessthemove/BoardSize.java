/*
 * Tracks a bounding box of board points, padded by one point on each side and clamped to 0..18.
 */
package thego.gtm.guessthemove;

class BoardSize {

    /**
     * The bounds start inverted so the first include sets all of them; before any include,
     * columnCount() is -18.
     */
    int minX = 19;
    int maxX = 0;
    int minY = 19;
    int maxY = 0;

    public int columnCount() {
        return maxX - minX + 1;  // include the rightmost column
    }
    public void include(int cx, int cy) {
        // Starting from scratch, include(5, 3) gives columns 4..6 and rows 2..4, so width and
        // height are both 3.
        minX = Math.min(Math.max(0, cx - 1), minX);
        maxX = Math.max(Math.min(18, cx + 1), maxX);

        minY = Math.min(Math.max(0, cy - 1), minY);
        maxY = Math.max(Math.min(18, cy + 1), maxY);
    }

    public int rowCount() {
        return maxY - minY + 1;
    }

    @Override
    public String toString() {
        return "UsedRegion{" +
                "minx=" + minX +
                ", maxx=" + maxX +
                ", miny=" + minY +
                ", maxy=" + maxY + '}';
    }
}
