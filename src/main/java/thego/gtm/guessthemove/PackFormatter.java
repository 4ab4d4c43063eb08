/*
 * Tracks per-pack progress in preferences files named "tried-<pack>" and "solved-<pack>", each
 * holding a string set of position ids under "set". markTried and markSolved add an id to the file
 * for that id's pack. The count methods read the set sizes, and progressText turns the two counts
 * into the label.
 */
package thego.gtm.guessthemove;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PackFormatter {

    static int packOf(int positionId) {
        // Position ids carry their pack above 10000, so id 30042 belongs to pack 3.
        return positionId / 10000;
    }

    public static String progressText(Context context, PackInfo pack) {
        int packid = pack.id;
        int tried = triedCount(context, packid);
        int solved = solvedCount(context, packid);

        int total = tried + solved;

        // Returns null when nothing is tried or solved. With 5 tried and 2 solved it gives
        // "Progress: 2/5".
        return total == 0 ? null : String.format("Progress: %d/%d", solved, tried);
    }

    private static void addToSet(Context context, String prefix, int positionId) {
        SharedPreferences prefs = context.getSharedPreferences(prefix + "-" + packOf(positionId), 0);

        Set<String> oldIds = prefs.getStringSet("set", null);
        Set<String> newIds;

        if (oldIds == null) {
            newIds = new HashSet<String>();
        } else {
            // The set returned by getStringSet must not be modified, so a copy is edited and
            // stored. Adding a repeated id leaves the count unchanged.
            newIds = new HashSet<String>(oldIds);
        }

        newIds.add("" + positionId);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet("set", newIds);
        // apply writes asynchronously, unlike the commit calls used elsewhere.
        editor.apply();
    }

    private static int countOf(Context context, String prefix, int packid) {
        SharedPreferences prefs = context.getSharedPreferences(prefix + "-" + packid, 0);

        Set<String> oldIds = prefs.getStringSet("set", null);

        return oldIds != null ? oldIds.size() : 0;
    }

    public static void markTried(Context context, int positionId) {
        addToSet(context, "tried", positionId);
    }

    public static void markSolved(Context context, int positionId) {
        addToSet(context, "solved", positionId);
    }

    public static int triedCount(Context context, int packId) {
        return countOf(context, "tried", packId);
    }

    public static int solvedCount(Context context, int packId) {
        return countOf(context, "solved", packId);
    }
}
