/*
 * Models one puzzle position parsed from JSON: stone lists, the next move, moves before and after,
 * match details, and per-point prediction scores whose keys double as the answer candidates.
 * fromJson builds it through the parse helpers; transform returns a new Position with every point
 * passed through Point.transform, so lookups such as getDifficulty stay consistent under board
 * symmetries. The lists are raw and hold Point or Highlight objects.
 */
package thego.gtm.guessthemove;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
    Model class for the game's positions.
 */

class Position implements Serializable {
    final int id;
    final int pos;
    final MatchInfo match;
    final List blackStones;
    final List whiteStones;
    final Highlight nextMove;
    final List moreMoves;
    final List prevMoves;
    /**
     * Maps Point to a Double score; fromJson guarantees the next move's point is a key.
     */
    final Map predictions;
    /**
     * Holds the prediction keys in shuffled order.
     */
    final List candidates;

    public Position(int id, int pos, MatchInfo matchInfo, List blackStones,
                    List whiteStones, Highlight nextMove, List moreMoves,
                    List prevMoves, Map predictions, List candidates) {
        this.id = id;
        this.pos = pos;
        this.match = matchInfo;
        this.blackStones = blackStones;
        this.whiteStones = whiteStones;
        this.nextMove = nextMove;
        this.moreMoves = moreMoves;
        this.prevMoves = prevMoves;
        this.predictions = predictions;
        this.candidates = candidates;
    }

    /**
     * Each array entry must be a two-letter coordinate string read by parsePoint.
     */
    static List parsePointList(JSONArray array) throws JSONException {
        List points = new ArrayList();
        for (int i = 0; i < array.length(); ++i) {
            String coordStr = array.getString(i);
            points.add(parsePoint(coordStr));
        }
        return points;
    }

    /**
     * Rekeys the map under the transform while keeping each value; for points within 0 to 18 the
     * transform maps distinct points to distinct points, so no entry is lost.
     */
    private Map shiftPredictions(int flip, Map predictions) {
        Map pmap = new HashMap();
        for (Iterator ite = predictions.keySet().iterator(); ite.hasNext(); ) {
            Point point = (Point) ite.next();
            pmap.put(transformPoint(flip, point), predictions.get(point));
        }
        return pmap;
    }

    /**
     * Throws ClassCastException if jsonObj is not a JSONObject; missing required keys throw
     * JSONException, rethrown unchecked.
     */
    public static Position fromJson(Object jsonObj) {
        try {
            JSONObject json = (JSONObject) jsonObj;
            int id = json.getInt("id");
            int pos = json.getInt("pos");
            List black = parsePointList(json.getJSONArray("blackStones"));
            List white = parsePointList(json.getJSONArray("whiteStones"));
            Highlight nextMove = parseMove(json.getString("nextmove"));
            List moreMoves = parseMoveList(json.getJSONArray("moremoves"));
            List prevMoves = parseMoveList(json.getJSONArray("prevmoves"));
            MatchInfo matchInfo = parseMatch(json.getJSONObject("match"));

            Map pmap = new HashMap();
            JSONObject predictions = json.getJSONObject("predictions");
            for (Iterator ite = predictions.keys(); ite.hasNext(); ) {
                String key = (String) ite.next();
                // Scales stored values down, so a stored 250000 becomes 0.25.
                pmap.put(parsePoint(key), predictions.getDouble(key) * 0.000001);
            }
            // The real next move always becomes a candidate, with score 0.0 if unpredicted, which
            // getDifficulty maps to the maximum 6.
            if (!pmap.containsKey(nextMove.point)) {
                pmap.put(nextMove.point, 0.0);
            }
            ArrayList candidates = new ArrayList(pmap.keySet());
            // Candidate order therefore differs from one parse to the next.
            Collections.shuffle(candidates);

            return new Position(id, pos, matchInfo, black, white, nextMove, moreMoves,
                    prevMoves, pmap, candidates);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Letters count from 'a', so "cd" gives col 2, row 3; no range check, and at least two
     * characters are needed.
     */
    static Point parsePoint(String coord) {
        char x = coord.charAt(0);
        char y = coord.charAt(1);
        return new Point(x - 'a', y - 'a');
    }

    private static MatchInfo parseMatch(JSONObject match) {
        MatchInfo matchInfo = new MatchInfo();
        // optString yields an empty string for missing keys, so absent match fields never fail
        // parsing.
        matchInfo.blackPlayer = match.optString("pb");
        matchInfo.whitePlayer = match.optString("pw");
        matchInfo.blackRank = match.optString("br");
        matchInfo.whiteRank = match.optString("wr");
        matchInfo.event = match.optString("ev");
        matchInfo.date = match.optString("dt");
        return matchInfo;
    }

    static List parseMoveList(JSONArray array) throws JSONException {
        List highlights = new ArrayList();
        for (int i = 0; i < array.length(); ++i) {
            String moveStr = array.getString(i);
            highlights.add(parseMove(moveStr));
        }
        return highlights;
    }

    /**
     * Only 'b' or 'B' means black; any other first character means white. "Bdd" gives black at col
     * 3, row 3.
     */
    static Highlight parseMove(String move) {
        char color = move.charAt(0);
        // 0 for black, 1 for white
        int ic = (color == 'b' || color == 'B') ? 0 : 1;
        Point p = parsePoint(move.substring(1));
        return new Highlight(ic, p);
    }

    /**
     * Uses 0.8 times the negative natural log of the next move's score, capped at 6: 0.25 gives
     * about 1.11, 0.0001 gives about 7.37 and is capped to 6. A missing or zero score also gives
     * 6.
     */
    public float getDifficulty() {
        Double nextMovePrediction = (Double) predictions.get(nextMove.point);
        float diff = 6.0f;
        if (nextMovePrediction != null) {
            if (nextMovePrediction == 0.0)
                diff = 6.0f;
            else
                diff = (float) Math.min(6.0, (float) -Math.log(nextMovePrediction) * 0.8);
        }
        return diff;
    }

    /**
     * Returns a new list and leaves the input list unchanged.
     */
    List shiftPoints(int map, List points) {
        List shifted = new ArrayList();
        for (int i = 0; i < points.size(); ++i) {
            Point point = (Point) points.get(i);
            shifted.add(point.transform(map));
        }
        return shifted;
    }

    /**
     * id, pos and the MatchInfo reference are shared with this Position; candidates keep their
     * shuffled order.
     */
    public Position transform(int t) {
        return new Position(id, pos, match,
                shiftPoints(t, blackStones),
                shiftPoints(t, whiteStones),
                transformMove(t, nextMove),
                transformMoves(t, moreMoves),
                transformMoves(t, prevMoves),
                shiftPredictions(t, predictions),
                shiftPoints(t, candidates)
        );
    }

    Point transformPoint(int t, Point point) {
        return point.transform(t);
    }

    Highlight transformMove(int map, Highlight highlight) {
        return new Highlight(highlight.color, transformPoint(map, highlight.point));
    }

    /**
     * Rounds up, so 1.11 becomes level 2 and 6.0 stays 6; a score of exactly 1 gives 0.
     */
    public int getDifficultyLevel() {
        return (int) Math.ceil(getDifficulty());
    }

    List transformMoves(int t, List list) {
        List moves = new ArrayList();
        for (int i = 0; i < list.size(); ++i) {
            Highlight item = (Highlight) list.get(i);
            moves.add(transformMove(t, item));
        }
        return moves;
    }

    /**
     * Leaves out pos, predictions and candidates.
     */
    @Override
    public String toString() {
        return "Position{" +
                "id=" + id +
                ", match=" + match +
                ", blackStones=" + blackStones +
                ", whiteStones=" + whiteStones +
                ", nextMove=" + nextMove +
                ", moreMoves=" + moreMoves +
                ", prevMoves=" + prevMoves +
                '}';
    }
}
