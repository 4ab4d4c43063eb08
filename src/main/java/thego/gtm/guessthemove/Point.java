package thego.gtm.guessthemove;

import java.io.Serializable;

/**
 * A board intersection with value equality, so it can serve as a HashMap key in the predictions.
 */
public class Point implements Serializable {

    int col; /* 0 to 18 */
    int row; /* 0 to 18 */

    Point(int col, int row) {
        this.col = col;
        this.row = row;
    }

    /*
     * Bit 0 of flip mirrors the column, bit 1 mirrors the row,
     * and bit 2 swaps column and row in the result.
     */
    public Point transform(int flip) {
        boolean rotate = (flip & 0x4) != 0;
        int x = col,
                y = row;
        // mirror the column
        if ((flip & 0x1) == 0x1) {
            x = 18 - x;
        }
        // mirror the row
        if ((flip & 0x2) == 0x2) {
            y = 18 - y;
        }
        // The swap is done when bit 2 is clear; together with the swapped constructor arguments
        // below, a clear bit 2 keeps the axes and a set bit 2 exchanges them.
        if (!rotate) {
            int tmp = x;
            x = y;
            y = tmp;
        }
        return new Point(y, x);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Point point = (Point) o;
        if (col != point.col) return false;
        if (row != point.row) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = col;
        result = 31 * result + row;
        return result;
    }

    @Override
    public String toString() {
        String alphabet = "ABCDEFGHJKLMNOPQRST";
        return String.format("%c%d", alphabet.charAt(col), row);
    }
}
