/*
 * Persists a single long under "seed" in the "lsdp" preferences, so it outlives a restart. getSeed
 * returns -1 when nothing has been stored yet, and setSeed writes synchronously with commit.
 */
package thego.gtm.guessthemove;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Store a seed in the preferences, so it survives a restart of the app.
 */
class SeedStore {
    static long getSeed(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("lsdp", 0);

        return prefs.getLong("seed", -1);
    }

    static void setSeed(Context context, long seed) {
        SharedPreferences prefs = context.getSharedPreferences("lsdp", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("seed", seed);
        editor.commit();
    }
}
