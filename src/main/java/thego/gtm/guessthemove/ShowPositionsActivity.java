/*
 * Lists the positions of the pack named by the int extra "packid" as board previews, or, without
 * it, the day's sample positions. A tap shows the position in SinglePositionActivity, and its Next
 * action (result code 14) shows the position after it. The list opens at the row where it was
 * left, which ScrollPositionListener saves under getScrollKey().
 */
package thego.gtm.guessthemove;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

public class ShowPositionsActivity extends Activity {

    /** Index of the position shown last */
    int selectedIndex = -1;
    PositionAdapter adapter;
    PackInfo pack = null;

    /**
     * The sample changes from day to day, so only a pack's list keeps its scroll position.
     */
    String getScrollKey() {
        return pack == null ? null : "pack-" + pack.id;
    }

    void showPosition(Position position, int index) {
        Intent intent = new Intent(this, SinglePositionActivity.class);
        intent.putExtra("position.ser", position);
        startActivityForResult(intent, index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 14 && selectedIndex + 1 < adapter.getCount()) {
            selectedIndex++;
            showPosition((Position) adapter.getItem(selectedIndex), selectedIndex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_positions);

        List positions;
        if (getIntent().hasExtra("packid")) {
            pack = PackLoader.findPack(getAssets(), getIntent().getIntExtra("packid", 0));
            positions = PackLoader.loadPackPositions(getAssets(), pack);
        } else {
            positions = PackLoader.loadSamplePositions(getAssets());
        }
        adapter = new PositionAdapter(this, R.layout.item_position, positions);

        ListView view = (ListView) findViewById(R.id.thePositionsListview);
        view.setAdapter(adapter);
        view.setOnItemClickListener(new PositionClickListener(this, adapter));
        if (getScrollKey() != null) {
            view.setSelection(getSharedPreferences("scroll-position", 0).getInt(getScrollKey(), 0));
        }
        view.setOnScrollListener(new ScrollPositionListener(this));
    }
}
