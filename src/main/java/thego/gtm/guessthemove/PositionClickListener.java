/*
 * Routes taps on the positions list to the activity: it sets selectedIndex before calling
 * showPosition, so that call already sees the new index, then shows the adapter's Position there.
 */
package thego.gtm.guessthemove;

import android.view.View;
import android.widget.AdapterView;

class PositionClickListener implements AdapterView.OnItemClickListener {
    final ShowPositionsActivity activity;
    final PositionAdapter adapter;

    PositionClickListener(ShowPositionsActivity activity, PositionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Position item = (Position) adapter.getItem(position);
        activity.selectedIndex = position;
        activity.showPosition(item, position);
    }
}
