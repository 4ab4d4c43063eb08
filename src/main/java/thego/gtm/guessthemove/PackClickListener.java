/*
 * Forwards a tap on a pack list row to the activity, fetching the PackInfo from the adapter by the
 * tapped position rather than from the clicked view.
 */
package thego.gtm.guessthemove;

import android.view.View;
import android.widget.AdapterView;

class PackClickListener implements AdapterView.OnItemClickListener {
    final ShowPacksActivity activity;
    final PackAdapter adapter;

    PackClickListener(ShowPacksActivity activity, PackAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        PackInfo pack = (PackInfo) adapter.getItem(position);
        activity.onPackSelected(pack);
    }
}
