/*
 * Stores the probability as one float under "p", which reads as 1.0 until first adjusted.
 */
package thego.gtm.guessthemove;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keep track of the notification probability of this user.
 */
class NotificationProbability {

    static float getNotificationProbability(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("notification-probability", 0);
        return prefs.getFloat("p", 1.0f);
    }

    static float adjustNotificationProbability(Context context, float factor, float min, float max) {
        SharedPreferences prefs = context.getSharedPreferences("notification-probability", 0);

        float prob = prefs.getFloat("p", 1.0f);
        // Scales the value, then clamps it to [min, max]. From 1.0, factor 0.5 with bounds 0.1 and
        // 1.0 gives 0.5, then 0.25, and never goes below 0.1. If min exceeds max, max wins.
        prob *= factor;

        prob = Math.min(max, Math.max(min, prob));

        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("p", prob);
        editor.commit();

        return prob;
    }

}
