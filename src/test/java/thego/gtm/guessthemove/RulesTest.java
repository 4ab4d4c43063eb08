/*
 * Checks the rules the app's screens rely on by calling the model and drawing classes directly,
 * without going through activities. Pack assets are loaded through PackLoader and checked for
 * counts, ids and kinds. One fixed JSON position is parsed, turned through its eight symmetries
 * and graded for difficulty. BoardView is drawn onto an off-screen bitmap before its touch and
 * star-point geometry is probed, and SinglePositionView records attempts whose counts
 * PackFormatter reads back. Robolectric supplies the application context and its asset manager.
 */
package thego.gtm.guessthemove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the user flows rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Position 7 of pack 21000, since a position id is the pack id times 10000 plus its index. The
     * next move 'Bid' is also a key of predictions. The JSON tokenizer of org.json accepts the
     * single quotes.
     */
    static final String POSITION = "{'id': 210000007, 'pos': 27, 'blackStones': ['cb', 'qd'],"
            + " 'whiteStones': ['cd', 'dc'], 'nextmove': 'Bid', 'moremoves': ['Wnp'],"
            + " 'prevmoves': ['Wlq', 'Bqo'], 'match': {'pb': 'Ann', 'pw': 'Bo'},"
            + " 'predictions': {'kq': 400000, 'mq': 200000, 'id': 100000}}";

    static Position position(String json) throws Exception {
        return Position.fromJson(new JSONObject(json));
    }

    /**
     * Robolectric's application, so getAssets reads the app's real asset files.
     */
    final Context context = RuntimeEnvironment.getApplication();
    final AssetManager assets = context.getAssets();

    @Test
    public void packAssetsDecodeThroughPackLoader() {
        List<PackInfo> packs = PackLoader.loadPacks(assets);
        Set<String> kinds = new HashSet<>();
        for (PackInfo pack : packs) {
            kinds.add(pack.kind);
            List<Position> positions = PackLoader.loadPackPositions(assets, pack);
            // Each pack's num field must equal the number of positions its file yields.
            assertEquals(pack.num, positions.size());
            for (int i = 0; i < positions.size(); i++) {
                Position p = positions.get(i);
                // Ids are pack id times 10000 plus the index in the file, and packOf must invert
                // that; for example, pack 21000 at index 7 gives 210000007, and packOf gives back
                // 21000.
                assertEquals(pack.id * 10000 + i, p.id);
                assertEquals(pack.id, PackFormatter.packOf(p.id));
                // Every position offers between three and five choice boxes.
                assertTrue(p.candidates.size() >= 3 && p.candidates.size() <= 5);
                GameState stones = GameState.fromPosition(p);
                // The right answer must be an empty point among the position's stones.
                assertNull(stones.stoneAt(p.nextMove.point.col, p.nextMove.point.row));
            }
        }
        // Each of the four kinds occurs, and no other kind does.
        assertEquals(Set.of("opening", "middlegame", "yose", "mix"), kinds);
        assertEquals(packs.get(2).filename, PackLoader.findPack(assets, packs.get(2).id).filename);
        // No pack has id 1, and findPack answers null rather than throwing.
        assertNull(PackLoader.findPack(assets, 1));
        // A file absent from the assets yields null, so callers can skip it.
        assertNull("a missing pack is skipped", PackLoader.parsePositions(assets, "none.json"));
    }

    @Test
    public void symmetriesKeepTheNextMoveAmongCandidatesAndPredictions() throws Exception {
        Position original = position(POSITION);
        Set<Point> images = new HashSet<>();
        // Transforms 0 to 7 are the board's eight symmetries, and each must move candidates,
        // predictions and stones together.
        for (int t = 0; t < 8; t++) {
            Position p = original.transform(t);
            assertTrue(p.candidates.contains(p.nextMove.point));
            // The 100000 stored under 'id' reads back as 0.1 at the transformed point, so
            // predictions are re-keyed with the move.
            assertEquals(0.1, (Double) p.predictions.get(p.nextMove.point), 1e-9);
            assertEquals(original.blackStones.size(), p.blackStones.size());
            images.add(p.nextMove.point);
        }
        assertEquals("eight different symmetries", 8, images.size());
        // Transform 0 leaves the next move in place, and the next line pins 'Bid' to column 8, row
        // 3.
        assertEquals(original.nextMove.point, original.transform(0).nextMove.point);
        assertEquals(new Point(8, 3), original.nextMove.point);
    }

    @Test
    public void difficultyFollowsTheNextMovesPrediction() throws Exception {
        Position predicted = position(POSITION);
        // With the next move predicted at 0.1, the difficulty comes out near 1.84, which falls in
        // level 2.
        assertEquals(1.84, predicted.getDifficulty(), 0.01);
        assertEquals(2, predicted.getDifficultyLevel());

        // Renaming the key to 'jd' leaves the next move unpredicted. It still joins the
        // candidates, making four, at prediction 0.0, and the level rises to 6.
        Position unpredicted = position(POSITION.replace("'id': 100000", "'jd': 100000"));
        assertEquals(4, unpredicted.candidates.size());
        assertEquals(0.0, (Double) unpredicted.predictions.get(unpredicted.nextMove.point), 0);
        assertEquals(6, unpredicted.getDifficultyLevel());
        // A leading W parses as colour 1, which is white in Highlight.
        assertEquals(1, Position.parseMove("Wdd").color);
    }

    @Test
    public void describeNamesThePackItsKindAndPrice() {
        List<String> rows = new ArrayList<>();
        for (Object pack : PackLoader.loadPacks(assets)) {
            rows.add(((PackInfo) pack).describe());
        }
        // A4 and A5 lack 'Free.', which marks them as paid packs. B1's text adds its run length.
        assertEquals(List.of(
                "Pack A1: 6 opening positions from professional matches. Free.",
                "Pack A2: 6 middlegame positions from professional matches. Free.",
                "Pack A3: 5 yose (endgame) positions from amateur matches. Free.",
                "Pack A4: 6 positions from professional matches",
                "Pack A5: 5 opening positions from amateur matches",
                "Pack B1: 2 daily positions from professional matches, runs for 4 days. Free."),
                rows);
        // The name follows from the id alone: 22005 gives 'Pack B6'.
        assertEquals("Pack B6", PackInfo.packName(22005));
    }

    @Test
    public void touchPicksTheNearestChoiceBoxOnly() throws Exception {
        Position p = position(POSITION);
        BoardView board = new BoardView();
        // Scale and reset are static, so they are set before drawing to make the 20 and 40 pixel
        // offsets exact.
        BoardView.scale = 1;
        BoardView.reset();
        GameState state = GameState.fromPosition(p);
        // Drawing sets left, bottom and the layout that onTouch reads afterwards.
        board.draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)),
                state, p, 400, 600);
        // Boxes sit 2.2 cell sizes apart in a row 40 pixels below the board, and the first box is
        // 20 pixels in from the board's left edge.
        float spacing = 2.2f * board.computeCellSize(state, 400, 600);
        float x0 = board.left + 20;
        float y = board.bottom + 40;
        List<Integer> picks = new ArrayList<>();
        MoveListener listener = new MoveListener() {
            @Override
            void onPick(int i) {
                picks.add(i);
            }
        };
        // This tap lands exactly on box 1.
        board.onTouch(x0 + spacing, y, listener);
        // This tap is 0.4 spacing right of box 2 and 20 pixels up, yet box 2 is still the nearest,
        // so it picks 2.
        board.onTouch(x0 + 2.4f * spacing, y - 20, listener);
        // This tap is 0.6 spacing left of box 0 and is expected to pick nothing.
        board.onTouch(x0 - 0.6f * spacing, y, listener);
        // This tap lands where a fourth box would stand; there is none, so nothing is picked.
        board.onTouch(x0 + 3 * spacing, y, listener);
        // This tap is on box 0's column but 21 pixels below its row, and is expected to miss.
        board.onTouch(x0, y + 21, listener);
        assertEquals(List.of(1, 2), picks);
    }

    @Test
    public void starPointsKeepTheirIntersectionsInACutSection() throws Exception {
        Position p = position(POSITION);
        GameState state = GameState.fromPosition(p);
        // A fresh BoardSize grown to cover (6,2) and (10,10) replaces the board, so only that
        // section is drawn.
        state.board = new BoardSize();
        state.board.include(6, 2);
        state.board.include(10, 10);
        BoardView board = new BoardView();
        BoardView.scale = 1;
        int cellSize = board.computeCellSize(state, 400, 600);
        List<String> stars = new ArrayList<>();
        // Only circles drawn with letterPaint are recorded. Their pixel centres are turned back
        // into board coordinates, with 5 and 1 taken as the section's left column and bottom row.
        board.draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                if (paint == BoardView.getTheme().letterPaint) {
                    stars.add((5 + Math.round((x - board.left) / cellSize)) + ","
                            + (1 + Math.round((board.bottom - y) / cellSize)));
                }
            }
        }, state, p, 400, 600);
        // Star points 9,3 and 9,9 must survive the cut, listed in drawing order.
        assertEquals(List.of("9,3", "9,9"), stars);
    }

    @Test
    public void progressCountsEachPositionOnceAndSolvesOnlyAFirstRightPick() throws Exception {
        PackInfo pack = PackLoader.findPack(assets, 21000);
        // With nothing tried, there is no progress text at all.
        assertNull(PackFormatter.progressText(context, pack));

        SinglePositionView view = new SinglePositionView(context, null);
        view.setContext(context);
        view.setPosition(position(POSITION));
        // A wrong pick followed by a right one counts the position as tried but not solved.
        view.recordAttempt(false, 0);
        view.recordAttempt(true, 1);
        assertEquals("Progress: 0/1", PackFormatter.progressText(context, pack));

        // A second position of the same pack, solved on its first pick.
        view.setPosition(position(POSITION.replace("210000007", "210000008")));
        view.recordAttempt(true, 0);
        assertEquals("Progress: 1/2", PackFormatter.progressText(context, pack));
        // Attempts on pack 21000's positions must not count toward pack 21001.
        assertFalse(PackFormatter.solvedCount(context, 21001) > 0);
    }
}
