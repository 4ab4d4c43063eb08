/*
 * Feeds Position items into list rows, each drawn by an ItemPositionView.
 */
package thego.gtm.guessthemove;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

class PositionAdapter extends ArrayAdapter {

    public PositionAdapter(Context context, int resourceId, List items) {
        super(context, resourceId, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Position item = (Position) getItem(position);

        // A recycled row is reused as is, so the root of the item_position layout must be an
        // ItemPositionView or the cast fails.
        ItemPositionView positionView =
                (ItemPositionView) (convertView == null ?
                        LayoutInflater.from(getContext()).inflate(R.layout.item_position, parent, false) :
                        convertView);

        positionView.setPosition(item);
        // The new position changes the measured height, so a fresh layout pass is requested.
        positionView.requestLayout();

        return positionView;
    }
}
