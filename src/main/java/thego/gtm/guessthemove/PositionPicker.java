/*
 * Picks a daily sample of positions. The Random is seeded from the current day of the year and the
 * year, so the same pack list gives the same positions all day. The constructor loads all packs,
 * then for each phase in order adds up to perPhase positions from one randomly drawn pack of that
 * kind. A single seen set spans all phases, so no position id repeats, and chosen ends with at
 * most twelve positions.
 */
package thego.gtm.guessthemove;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

class PositionPicker {
    private final AssetManager assets;
    private final List packs;
    Random random = new Random(seed());
    List chosen = new ArrayList();
    static String[] phases = { "opening", "middlegame", "yose" };
    static int perPhase = 4;

    public PositionPicker(AssetManager assets) {
        this.assets = assets;
        packs = PackLoader.loadPacks(assets);
        Set seen = new HashSet();
        for (String phase : phases) {
            addFromPhase(phase, seen);
        }
    }

    static long seed() {
        Calendar c = Calendar.getInstance();
        long seed = 267601793L + c.get(Calendar.DAY_OF_YEAR);
        return seed + 356 * c.get(Calendar.YEAR);
    }

    private void addFromPhase(String phase, Set seen) {
        int count = 0;
        // Makes up to 100 random draws to find a pack of this kind that loads; if none turns up,
        // the phase adds nothing.
        for (int i = 0 ; i < 100; i++) {
            int k = random.nextInt(packs.size());
            PackInfo pack = (PackInfo) packs.get(k);
            if (!pack.kind.equals(phase)) continue;
            List loaded = PackLoader.loadPackPositions(assets, pack);
            if (loaded == null) continue;
            // Positions are drawn with replacement from that one pack, and an id already seen
            // still uses up a turn, so a phase may add fewer than perPhase.
            for ( ; count < perPhase; count++) {
                int r = random.nextInt(loaded.size());
                Position pos = (Position) loaded.get(r);
                if (seen.contains(pos.id)) continue;
                seen.add(pos.id);
                chosen.add(pos);
            }
            return;
        }
    }

    public static Date now() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }
}
