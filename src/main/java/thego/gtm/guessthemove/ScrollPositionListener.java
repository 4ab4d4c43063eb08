package thego.gtm.guessthemove;

import android.content.SharedPreferences;
import android.widget.AbsListView;

class ScrollPositionListener implements AbsListView.OnScrollListener {

    final ShowPositionsActivity activity;
    int lastScrollPosition;

    ScrollPositionListener(ShowPositionsActivity activity) {
        this.activity = activity;
        // Starts at -1 so the first onScroll call, even at index 0, is saved.
        this.lastScrollPosition = -1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int fvi, int visibleItemCount, int totalItemCount) {
        // Preferences are written only when the first visible row changes, not on every scroll
        // event.
        if (fvi != lastScrollPosition) {
            lastScrollPosition = fvi;
            String name = activity.getScrollKey();
            // A null key means this list keeps no scroll position.
            if (name == null)
                return;
            SharedPreferences sp = activity.getSharedPreferences("scroll-position", 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(name, fvi);
            // commit writes synchronously on the UI thread.
            editor.commit();
        }
    }
}
