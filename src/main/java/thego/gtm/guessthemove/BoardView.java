/*
 * Draws one puzzle position onto an Android Canvas: a gradient background, the grid section given
 * by the GameState's BoardSize, shaded or flat stones, numbered previous moves, lettered candidate
 * points, and optional text lines and choice boxes below the board. draw must be called first in
 * each frame. It stores the canvas, state and puzzle, computes the cell size and the pixel bounds
 * left/right/top/bottom, then runs the private drawing steps from back to front. onTouch, select
 * and highlight rely on the puzzle and bounds kept from the last draw. The Theme and the
 * StoneStyle for each size are held in static fields used by every BoardView.
 */
package thego.gtm.guessthemove;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BoardView {
    private Canvas canvas;
    private GameState state;
    private Position puzzle;
    private StoneStyle stones;
    private int width;
    private int height;

    private int cellSize;

    /**
     * Maps a cell size in pixels to its StoneStyle, so gradients are rebuilt only when the size
     * changes; getStoneStyle keeps it to at most nine entries.
     */
    static HashMap<Integer,StoneStyle> styleCache = new HashMap<>();

    /**
     * Built lazily by getTheme and cleared by reset. Theme reads scale only when it is built, so a
     * later change to scale reaches the background gradient only after reset.
     */
    static Theme theme = null;

    static Theme getTheme() {
        if (theme == null) {
            theme = new Theme();
        }
        return theme;
    }

    static StoneStyle getStoneStyle(int size) {
        StoneStyle style = styleCache.get(size);
        if (style == null) {
            style = new StoneStyle(size);
            // When nine sizes are already held, the whole map is dropped before the new style is
            // stored, so after a tenth distinct size the map holds just that one.
            if (styleCache.size() == 9) {
                styleCache = new HashMap<Integer,StoneStyle>();
            }
            styleCache.put(size, style);
        }
        return style;
    }

    /**
     * Set in draw from the board limits 0 and 18: true when the section reaches that side of the
     * board, so the grid stops at the line there instead of running past it.
     */
    private boolean hasBottomEdge;
    private boolean hasTopEdge;
    private boolean hasLeftEdgeLine;
    private boolean hasRightEdgeLine;

    /**
     * Pixel density factor used for text positions, the bottom strip and choice-box offsets; it is
     * not assigned in this class, and Theme reads it too.
     */
    static float scale;

    private String title = "";
    private boolean centered = false;

    /**
     * Drops the stone-style map and the theme, so the next draw rebuilds both with the current
     * scale.
     */
    public static void reset() {
        styleCache = new HashMap<>();
        theme = null;
    }

    private void drawBackground() {
        Canvas canvas = this.canvas;
        canvas.drawPaint(getTheme().background);

        // A strip 5*scale tall along the bottom edge of the view, in the mark colour.
        canvas.drawRect(0, this.height-5 * scale, this.width, this.height, getTheme().markPaint);
    }

    private void drawGrid() {
        BoardSize board = state.board;
        Canvas canvas = this.canvas;
        int cellSize = this.cellSize;
        int radius = cellSize/2;
        int left = this.left;
        int right = this.right;
        int columns = board.columnCount();
        int top = this.top;
        int bottom = this.bottom;
        int rows = board.rowCount();

        // On any side where the section has no board edge, lines run half a cell past the
        // outermost line on that side.
        int xa = left - (this.hasLeftEdgeLine ? 0 : radius);
        int xb = right + (this.hasRightEdgeLine ? 0 : radius);
        int ya = top - (this.hasBottomEdge ? 0 : radius);
        int yb = bottom + (this.hasTopEdge ? 0 : radius);

        for (int i = 0; i < columns; i++) {
            float x = i * cellSize;
            Paint p = getTheme().letterPaint;
            boolean solid = (i == 0 && this.hasLeftEdgeLine) || (i == columns - 1 && this.hasRightEdgeLine);
            // Edge lines are thicker, cellSize/19 against cellSize/27, and never under 1 px; with
            // cellSize 38 that gives 2 and about 1.4. The stroke width is set again for every line
            // because one Paint draws them all.
            float width = Math.max(1, solid ? cellSize / 19f : cellSize / 27f);
            p.setStrokeWidth(width);
            canvas.drawLine(left+x, ya, left+x, yb, p);
            // star points, found by board column and row, drawn relative to the section
            int col = i + board.minX;
            if (col == 3 || col == 9 || col == 15) {
                for (int j = 0; j < rows; j++) {
                    int row = j + board.minY;
                    // Only the nine points whose board column and row are both 3, 9 or 15 get a
                    // dot.
                    if (row == 3 || row == 9 || row == 15) {
                        float y = j * cellSize;
                        // Row j is drawn j cells above bottom, so board rows grow upward on
                        // screen.
                        canvas.drawCircle(left+x, bottom-y, cellSize * .16f, p);
                    }
                }
            }
        }

        for (int i = 0; i < rows; i++) {
            float y = i * cellSize;
            Paint p = getTheme().letterPaint;
            boolean solid = (i == 0 && this.hasTopEdge) || (i == rows-1 && this.hasBottomEdge);
            float width = Math.max(1, solid ? cellSize / 19f : cellSize / 27f);
            p.setStrokeWidth(width);
            canvas.drawLine(xa, bottom-y, xb, bottom-y, p);
        }
    }

    /**
     * Pixel centres of the outermost grid lines, recomputed by each draw: left and right are the x
     * of the first and last column, bottom is the y of row minY and top the y of the last row.
     */
    public int left;
    public int right;
    public int top;
    public int bottom;

    /**
     * Adds three faint glow layers at every occupied point; draw calls this only when shading, and
     * before drawStones so the stones cover the centre. The circles have radius 2*cellSize, but
     * the StoneStyle gradients clamp to transparent beyond about 0.56 of a cell.
     */
    private void drawStoneRims() {
        Canvas canvas = this.canvas;
        GameState state = this.state;
        BoardSize board = state.board;
        int ou = board.minX;
        int ov = board.minY;
        Set<Integer> indexes = state.occupied();
        int cellSize = this.cellSize;

        for (int index : indexes) {
            int u = state.colOf(index);
            int v = state.rowOf(index);
            // The matrix is saved and restored for each stone, so every translation starts from
            // the unshifted canvas.
            int s = canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.translate(this.left + (u-ou) * cellSize, this.bottom - (v-ov) * cellSize);
            canvas.drawCircle(0,0, cellSize*2, stones.outerGlow);
            canvas.drawCircle(0,0, cellSize*2, stones.innerGlow);
            canvas.drawCircle(0,0, cellSize*2, stones.shine);
            canvas.restoreToCount(s);
        }
    }

    /**
     * Paints a disc half a cell in radius at every occupied point, translating the canvas to the
     * point so the StoneStyle gradients, laid out around the origin, line up with it.
     */
    private void drawStones() {
        Canvas canvas = this.canvas;
        GameState state = this.state;
        BoardSize board = state.board;
        int ou = board.minX;
        int ov = board.minY;
        Set<Integer> indexes = state.occupied();
        int cellSize = this.cellSize;

        for (int index : indexes) {
            int u = state.colOf(index);
            int v = state.rowOf(index);
            int color = state.stoneAt(u, v);
            int s = canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.translate(this.left + (u-ou) * cellSize, this.bottom - (v-ov) * cellSize);
            Paint stonePaint;
            // With shadeStones off, stones are drawn flat: colour 0 uses the dark grid paint and
            // any other colour uses the light label paint.
            if (shadeStones) {
                stonePaint = color == 0 ? stones.blackStone : stones.whiteStone;
            } else {
                stonePaint = color == 0 ? getTheme().gridPaint: getTheme().labelPaint;
            }
            canvas.drawCircle(0,0, cellSize/2, stonePaint);
            // The highlight gradient goes over the same disc to give the shaded look.
            if (shadeStones) {
                Paint highlight = color == 0 ? stones.blackHighlight : stones.whiteHighlight;
                canvas.drawCircle(0, 0, cellSize / 2, highlight);
            }
            canvas.restoreToCount(s);
        }
    }

    /**
     * The text size is a fixed 40 px, while the position is multiplied by scale.
     */
    private void drawTitle() {
        Paint titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(0xFF660000);
        titlePaint.setTextSize(40);
        canvas.drawText(this.title, 40 * scale, 50 * scale, titlePaint);
    }

    /**
     * A single line at the top: difficulty stars, then the black and white player names, with
     * missing names shown as empty.
     */
    private void drawHeader() {
        Paint infoPaint = new Paint();
        infoPaint.setAntiAlias(true);
        infoPaint.setColor(0xFF000000);
        infoPaint.setTextSize(18*scale);
        MatchInfo match = this.puzzle.match;
        String header =
                starString() + " " +
                        nullToEmpty(match.blackPlayer) + " - " +
                        nullToEmpty(match.whitePlayer);
        canvas.drawText(header, 25*scale, 25*scale, infoPaint);
    }

    private void drawInfo() {
        Paint infoPaint = new Paint();
        infoPaint.setAntiAlias(true);
        infoPaint.setColor(0xFF000000);
        infoPaint.setTextSize(18*scale);
        MatchInfo match = this.puzzle.match;
        String eventInfo = "";
        if (match.event != null) {
            eventInfo += nullToEmpty(match.event);
        }
        String dateInfo = "";
        if (match.date != null) {
            dateInfo += nullToEmpty(match.date);
        }
        String blackInfo = "";
        // The "Black: " label appears only when the name or the rank has text after nullToEmpty.
        if (!nullToEmpty(match.blackPlayer).equals("") || !nullToEmpty(match.blackRank).equals("")) {
            blackInfo += "Black: ";
        }
        if (match.blackPlayer != null) {
            blackInfo += nullToEmpty(match.blackPlayer) + " ";
        }
        if (match.blackRank != null) {
            blackInfo += nullToEmpty(match.blackRank) + " ";
        }
        String whiteInfo = "";
        if (!nullToEmpty(match.whitePlayer).equals("") || !nullToEmpty(match.whiteRank).equals("")) {
            whiteInfo += "White: ";
        }
        if (match.whitePlayer != null) {
            whiteInfo += nullToEmpty(match.whitePlayer) + " ";
        }
        if (match.whiteRank != null) {
            whiteInfo += nullToEmpty(match.whiteRank) + " ";
        }
        String challengeInfo = "" + starString();
        // A next-move colour of 0 is shown as B, any other as W.
        challengeInfo += String.format(" %s to play", this.puzzle.nextMove.color == 0 ? "B" : "W");

        challengeInfo += ", move " + this.puzzle.pos;

        canvas.drawText(eventInfo, 25*scale, 35*scale, infoPaint);
        canvas.drawText(dateInfo, 25*scale, (35+23)*scale, infoPaint);
        canvas.drawText(blackInfo, 25*scale, (35+2*23)*scale, infoPaint);
        canvas.drawText(whiteInfo, 25*scale, (35+3*23)*scale, infoPaint);
        canvas.drawText(challengeInfo, 25*scale, (35+4*23)*scale, infoPaint);
    }

    /**
     * Pixel margins around the grid, set by setMargins and used by computeCellSize and draw; all
     * start at 0.
     */
    private int marginLeft = 0;
    private int marginRight = 0;
    private int marginTop = 0;
    private int marginBottom = 0;

    /**
     * Switches read by draw: showInfo adds the info lines, shadeStones chooses gradient stones
     * plus rims, showPlayers adds the header line, and showChoices adds the lettered boxes under
     * the board.
     */
    public boolean showInfo;
    public boolean shadeStones = true;
    public boolean showPlayers = false;
    public boolean showChoices = false;
    /**
     * Candidate indexes (Integer) added by select, whose boxes drawChoiceBoxes paints red; nothing
     * in this class removes entries.
     */
    Set selected = new HashSet();
    /**
     * -1 means nothing is highlighted.
     */
    int highlightIndex = -1;
    /**
     * Half the cell size from the last draw.
     */
    public int radius;

    private void drawMarks() {
        Canvas canvas = this.canvas;
        GameState state = this.state;
        BoardSize board = state.board;
        int ou = board.minX;
        int ov = board.minY;
        int cellSize = this.cellSize;

        // Previous moves are numbered downward from their count, so a list of three is labelled 3,
        // 2, 1 in list order.
        int num = this.puzzle.prevMoves.size();

        for (Highlight hi : (List<Highlight>) puzzle.prevMoves) {
            int u = hi.point.col;
            int v = hi.point.row;
            Integer color = state.stoneAt(u, v);
            float x = this.left + (u - ou) * cellSize;
            float y = this.bottom - (v - ov) * cellSize;
            // On an empty point, a disc in the background colour hides the grid lines under the
            // label.
            if (color == null) {
                canvas.drawCircle(x, y, cellSize * .39f, getTheme().background);
            }
            int s = canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.translate(x,y);
            // The text colour contrasts with what lies under it: black on an empty point, light on
            // a black stone (colour 0), dark grey on any other stone.
            Paint paint = color == null ? stones.blackNumber : (color == 0 ? stones.whiteNumber : stones.grayNumber);
            String text = "" + num;
            float width = paint.measureText(text);
            // The baseline sits 9/32 of a cell below the point, which roughly centres the text on
            // it.
            canvas.drawText(text, -width/2, cellSize*9/32, paint);
            canvas.restoreToCount(s);
            num--;
        }

        // Candidates get the letters A, B, C... in list order, the same order as the choice boxes
        // and the indexes onTouch reports.
        char letter = 'A';
        for (Point p : (List<Point>) puzzle.candidates) {
            int u = p.col;
            int v = p.row;
            Integer color = state.stoneAt(u, v);
            float x = this.left + (u - ou) * cellSize;
            float y = this.bottom - (v - ov) * cellSize;
            if (color == null) {
                canvas.drawCircle(x, y, cellSize * .39f, getTheme().background);
            }
            int s = canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.translate(x,y);
            Paint paint = color == null ? stones.blackNumber : (color == 0 ? stones.whiteNumber : stones.grayNumber);
            String text = String.format("%c", letter);
            float width = paint.measureText(text);
            canvas.drawText(text, -width/2, cellSize*9/32, paint);
            canvas.restoreToCount(s);
            letter++;
        }
    }

    /**
     * Lays out one square per candidate in a row 40*scale below the bottom grid line, with centres
     * 2.2 cells apart starting 20*scale right of left. Each square reaches 11/12 of a cell from
     * its centre, so neighbouring squares leave a gap of about 0.37 cell.
     */
    private void drawChoiceBoxes() {
        char letter = 'A';
        int i = 0;
        for (Point p : (List<Point>) puzzle.candidates) {
            float x = left + scale * 20 + i * 2.2f * cellSize;
            float y = bottom + scale * 40;

            boolean marked = selected.contains(i);
            boolean highlighted = highlightIndex == i;
            Paint paint = new Paint();
            // Selected wins over highlighted, and highlighted wins over the default grey. All three
            // colours are partly transparent.
            int color = marked ? 0xA0FF3333 : highlighted ? 0xA033FF33 : 0xA0DDDDDD;
            paint.setColor(color);

            float radius = cellSize * 11 / 12;
            canvas.drawRect(x - radius, y - radius, x + radius, y + radius, paint);

            String text = String.format("%c", letter);
            Paint textPaint = stones.markText;
            float width = textPaint.measureText(text);
            canvas.drawText(text, x - width/2, y+cellSize*13/32, textPaint);
            letter++;
            i++;
        }
    }

    /**
     * Returns the largest whole-pixel cell that fits the columns in the width minus the side
     * margins; with height <= 0 only width limits it. Example: width 400, no margins, 19 columns
     * gives 21. Rows divide the height minus the top and bottom margins. A column or row count of
     * zero throws.
     */
    public int computeCellSize(GameState state, int width, int height) {
        boolean anySide = height > 0;
        BoardSize board = state.board;
        int maxWidth = width - (marginLeft + marginRight);
        int maxHorizontal = maxWidth / board.columnCount();
        int maxHeight = height - (marginTop + marginBottom);
        int maxVertical = anySide ? maxHeight / board.rowCount() : maxHorizontal;
        return anySide ? Math.min(maxHorizontal, maxVertical) : maxHorizontal;
    }

    /**
     * Besides null, the literal text "null" also counts as empty.
     */
    String nullToEmpty(String s) {
        if (s == null) return "";
        if (s.equals("null")) return "";
        return s;
    }

    /**
     * Maps a touch to a choice box with the same layout as drawChoiceBoxes. The x offset is
     * divided by the 2.2-cell spacing and rounded to the nearest box, and y must lie within
     * 20*scale of the row's centre line. Example: left 30, scale 1, cellSize 40, touch at x 150
     * gives (150-50)/88 ≈ 1.14, which rounds to 1, so onPick(1) is called if there are at least
     * two candidates.
     */
    public void onTouch(float x, float y, MoveListener listener) {
        float relx = x - (this.left + scale * 20);
        float rely = y - (this.bottom + scale * 40);
        float col = relx / (2.2f * cellSize);
        float eps = rely / scale;
        if (eps >= -20 && eps <= 20) {
            int index = Math.round(col);
            if (index >= 0 && index < this.puzzle.candidates.size()) {
                listener.onPick(index);
            }
        }
    }

    public void setMargins(int margin) {
        marginLeft = marginRight = marginTop = marginBottom = margin;
    }

    public void setMargins(int left, int right, int top, int bottom) {
        marginLeft = left;
        marginRight = right;
        marginTop = top;
        marginBottom = bottom;
    }

    /**
     * Order matters: cellSize must be set before getStoneStyle, and the bounds before any drawing
     * step. The steps run back to front so later layers cover earlier ones. Example with no
     * margins, a 400x400 view and a full 19x19 section: cellSize 21, radius 10, left 10, right
     * 388, top 20, bottom 398.
     */
    public void draw(Canvas canvas, GameState state, Position puzzle, int width, int height) {
        this.canvas = canvas;
        this.state = state;
        this.puzzle = puzzle;
        this.width = width;
        this.height = height;
        this.cellSize = computeCellSize(state, width, height);
        this.stones = getStoneStyle(cellSize);
        this.radius = cellSize / 2;
        int radius = this.radius;
        int x = this.marginLeft + radius;
        int y = this.marginTop + radius;
        BoardSize board = state.board;
        // When centred, the space left over after the grid's cells is split evenly between the two
        // sides; integer division drops an odd pixel.
        int u = centered ?
                (width - marginLeft - marginRight - cellSize * board.columnCount()) / 2 : 0;
        int v = centered ?
                (height - marginTop - marginBottom - cellSize * board.rowCount()) / 2 : 0;
        this.left = u + x;
        this.right = this.left + cellSize * (board.columnCount()-1);
        this.top = v + (radius + y);
        this.bottom = this.top + cellSize * (board.rowCount()-1);
        // Board indexes 0 and 18 count as the outer lines.
        this.hasLeftEdgeLine = board.minX == 0;
        this.hasRightEdgeLine = board.maxX == 18;
        this.hasBottomEdge = board.maxY == 18;
        this.hasTopEdge = board.minY == 0;
        drawBackground();
        drawGrid();
        if (this.shadeStones) {
            drawStoneRims();
        }
        drawStones();
        drawMarks();
        drawTitle();
        if (this.showPlayers) {
            drawHeader();
        }
        if (this.showInfo) {
            drawInfo();
        }
        if (this.showChoices) {
            drawChoiceBoxes();
        }
    }

    /**
     * Records the candidate's index for red marking; a point not among the candidates records -1,
     * which no box uses.
     */
    public void select(Point point) {
        int index = puzzle.candidates.indexOf(point);
        selected.add(index);
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    /**
     * Stores the candidate index to draw green; a point not among the candidates gives -1, meaning
     * none.
     */
    public void highlight(Point point) {
        highlightIndex = puzzle.candidates.indexOf(point);
    }

    /**
     * One ★ (U+2605) per difficulty level; a level of zero or less gives an empty string.
     */
    String starString() {
        String answer = "";
        int level = this.puzzle.getDifficultyLevel();
        for (int i = 0; i < level; i++) {
            answer += '\u2605';
        }
        return answer;
    }
}
