/*
 * Runs the app from its launch intent under Robolectric, prints the description of every pack row
 * and saves a screenshot of the whole window as a PNG. It asserts nothing, so it fails only if
 * launching, layout or writing the file throws.
 */
package thego.gtm.guessthemove;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would: the manifest's MAIN/LAUNCHER activity. Prints each row of the
 * pack list and writes a picture of the window to target/start.png. Run it with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The package manager resolves the manifest's launcher, so the test follows the manifest
        // instead of naming a class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("thego.gtm.guessthemove");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup runs create, start and resume and makes the window visible, which gives the decor
        // view a size.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.thePacksListview);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView builds a fresh row for each index, even one off screen.
            View row = rows.getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.desc)).getText());
        }

        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The target folder must already exist, or FileOutputStream throws. PNG compression
        // ignores the quality of 100.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window picture: target/start.png");
    }
}
