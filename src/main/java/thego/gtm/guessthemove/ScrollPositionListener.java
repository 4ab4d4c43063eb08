/*
 * Saves the first visible row of the positions list in the "scroll-position" preferences under a
 * key supplied by the activity, writing only when that row changes.
 */
package thego.gtm.guessthemove;

import android.content.SharedPreferences;
import android.widget.AbsListView;

class ScrollPositionListener implements AbsListView.OnScrollListener {

    final ShowPositionsActivity activity;
    int lastScrollPosition;

    ScrollPositionListener(ShowPositionsActivity activity) {
        this.activity = activity;
        // -1 matches no row index, so the first onScroll call always saves.
        this.lastScrollPosition = -1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem != lastScrollPosition) {
            lastScrollPosition = firstVisibleItem;
            String name = activity.getScrollKey();
            // With no key nothing is saved, yet lastScrollPosition is already updated, so that row
            // is not retried.
            if (name == null)
                return;
            SharedPreferences sp = activity.getSharedPreferences("scroll-position", 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(name, firstVisibleItem);
            // commit writes synchronously on the calling thread.
            editor.commit();
        }
    }
}
