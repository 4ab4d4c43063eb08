/*
 * Holds the stones of a Position on a 19x19 board, keyed by row*19+col, with value 0 for black and
 * 1 for white. It also holds the region that ItemPositionView sizes itself from.
 */
package thego.gtm.guessthemove;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class GameState {

    Map colors = new HashMap();
    Map marks = new HashMap();

    BoardSize board;

    public static GameState fromPosition(Position pos) {
        GameState map = new GameState();

        for (Point p : (List<Point>) pos.blackStones) {
            map.setColor(0, p.col, p.row);
        }

        // White is written after black, so a point listed in both lists ends up white.
        for (Point p : (List<Point>) pos.whiteStones) {
            map.setColor(1, p.col, p.row);
        }

        // compute used Region
        BoardSize usedRegion = new BoardSize();

        // Including both corners always yields the full board, 0..18 in each direction with width
        // and height 19, whatever stones are present.
        usedRegion.include(0, 0);
        usedRegion.include(18, 18);

        map.board = usedRegion;

        return map;
    }

    private int toIndex(int col, int row) {
        // colOf and rowOf invert this; index 40 gives row 2, column 2.
        return row * 19 + col;
    }

    public int colOf(int ndx) {
        return ndx % 19;
    }

    /**
     * @return null: no stone; otherwise the stone's color (0 black, 1 white)
     */
    public Integer stoneAt(int col, int row) {
        int ndx = toIndex(col, row);
        if (colors.containsKey(ndx)) {
            return (Integer) colors.get(ndx);
        }

        return null;
    }

    public Set occupied() {
        return colors.keySet();
    }

    public void setColor(int color, int col, int row) {
        colors.put(toIndex(col, row), color);
    }

    public int rowOf(int ndx) {
        return ndx / 19;
    }
}
