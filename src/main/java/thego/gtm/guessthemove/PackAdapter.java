/*
 * Renders each PackInfo row in a pack list as one text line: its description plus an optional
 * progress string, on a background that marks ownership.
 */
package thego.gtm.guessthemove;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class PackAdapter extends ArrayAdapter {

    final ShowPacksActivity activity;

    public PackAdapter(ShowPacksActivity activity, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackInfo pack = (PackInfo) getItem(position);
        View view = convertView;
        // Reuses a recycled row when the list supplies one and inflates item_pack only otherwise.
        if (view == null) {
            view = LayoutInflater.from(getContext()).
                    inflate(R.layout.item_pack, parent, false);
        }
        TextView descView = (TextView) view.findViewById(R.id.desc);
        String packDesc = pack.describe();
        String elems = PackFormatter.progressText(activity, pack);
        // Progress text is appended after a space only when progressText returns non-null.
        packDesc += elems != null ? (" " + elems) : "";
        descView.setText(packDesc);
        // Owned packs get opaque white, others an opaque pale yellow.
        view.setBackgroundColor(activity.isPackOwned(pack) ? 0xffffffff : 0xffffffdd);
        return view;
    }
}
