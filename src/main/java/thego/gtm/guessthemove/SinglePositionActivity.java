/*
 * Shows one position passed in as a serialized extra and lets the user share it as an image.
 * sharePosition throttles shares with a day-of-month history kept in preferences. shareImage then
 * renders the board into an off-screen bitmap, writes it to the cache and offers it through a send
 * chooser. The next-position menu item closes the activity with result code 14.
 */
package thego.gtm.guessthemove;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class SinglePositionActivity extends Activity {

    private SinglePositionView positionView;
    private Position position;

    /**
     * The history is one string of ",day" entries stored under "last3". Only its trailing entries
     * are compared with today, so the day of the month alone decides a match.
     */
    private void sharePosition() {
        SharedPreferences prefs = getSharedPreferences("sharing", 0);

        double probability = 1.0;

        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_MONTH);
        String oldShares = prefs.getString("last3", "");
        // For day 7 these are ",7,7,7" and ",7,7,7,7,7", the tails matched below; the leading
        // comma keeps day 17 from counting as day 7.
        String lastShares = String.format(",%d,%d,%d", day, day, day);
        String last5shares = String.format(",%d,%d,%d,%d,%d", day, day, day, day, day);

        if (oldShares.endsWith(lastShares)) {
            // the last three recorded shares were all today
            Toast.makeText(this,
                    "Please don't share more than three positions per day.",
                    Toast.LENGTH_LONG).show();
        }

        // Five recorded shares today stop the share entirely, while three only warn and still
        // share.
        if (oldShares.endsWith(last5shares)) {
            return;
        }

        if (oldShares.equals("") ||
            oldShares.equals(","+day)) {
            // the first shares are only recorded with probability 20%
            probability = 0.2;
        }

        // Sharing itself is not skipped here; only its recording is random. The limits above
        // therefore count recorded shares, not all shares.
        if (Math.random() < probability) {
            String newShares = oldShares + "," + day;

            // Past 100 characters the first 50 are dropped, which keeps the recent tail that the
            // checks above read.
            if (newShares.length() > 100) {
                // keep this bounded!
                newShares = newShares.substring(50);
            }
            // record your share time
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("last3", newShares);
            editor.commit();
        }

        shareImage();
    }

    private void shareImage() {
        // Position ids hold the pack number above 10000. Id 30042 gives pack 3 and subject number
        // #43, because the shown number is one-based.
        int packId = position.id / 10000;
        int posId = position.id % 10000;

        String packName = PackInfo.packName(packId);

        String subject = String.format("GTM %s #%d", packName, posId + 1);
        String baseurl = "https://play.google.com/store/apps/details?id=thego.gtm.guessthemove";
        String message =
                String.format("Guess the Move\n" +
                "from %s\n%s \n" +
                "#baduk #igo #weiqi #gogtm\n",
                packName, baseurl);

        int width = 900;
        int height = 1200;
        float scale = 2;
        // With scale 2 the left, right, top and bottom margins become 40, 40, 260 and 40 pixels.
        int border = (int) (20 * scale),
                rightMargin = (int) (20 * scale),
                topMargin = (int) (130 * scale),
                bottomMargin = (int) (20 * scale);

        Bitmap img = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(img);

        GameState stoneMap = GameState.fromPosition(position);

        BoardView renderer = new BoardView();
        float saveScale = BoardView.scale;
        BoardView.scale = scale;
        renderer.setMargins(border, rightMargin, topMargin, bottomMargin);
        renderer.setCentered(true);
        renderer.showInfo = true;
        renderer.draw(canvas, stoneMap, position, width, height);
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // The colour is black at about a quarter opacity, so the caption stays faint.
        textPaint.setColor(0x40000000);
        textPaint.setTextSize(18 * scale);
        // Moving the origin to the renderer's right and bottom edge and rotating by 270 degrees
        // makes the caption run upward from that corner.
        canvas.translate(renderer.right - 2 * scale, renderer.bottom);
        canvas.rotate(270);
        canvas.drawText("Guess the Move Android app", 25 * scale, 25 * scale, textPaint);

        try {
            File folder = new File(getCacheDir(), "images");
            // Every share writes the same cache file, so a new share replaces the previous image.
            folder.mkdirs();
            File file = new File(folder, "position.png");
            FileOutputStream out = new FileOutputStream(file);

            img.compress(Bitmap.CompressFormat.PNG, 50, out);
            out.close();
            // The authority string must match a FileProvider declared by the app. The content URI
            // together with the read-permission flag lets the receiving app open a file kept in
            // private cache storage.
            Uri bitmapUri = FileProvider.getUriForFile(this,
                    "thego.gtm.guessthemove.fileprovider", file);

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String type = getContentResolver().getType(bitmapUri);

            sendIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
            sendIntent.setType(type);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);

            startActivity(Intent.createChooser(sendIntent, "Share position using..."));

        } catch (FileNotFoundException e) {
            // A failure to write the image is rethrown unchecked, so the share ends with an
            // exception instead of a message.
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        BoardView.scale = saveScale;
    }

    private void maybeShowSharingExplanation() {
        SharedPreferences prefs = getSharedPreferences("intro", 0);

        // Holds the time the explanation was shown; 0 means it was never shown.
        long lastShared = prefs.getLong("sharing-explained", 0);

        if (lastShared == 0) {
            // Each creation while the explanation has never been shown has a 3% chance to show it.
            // Once shown, the stored timestamp keeps it from appearing again.
            double probability = 0.03;

            if (Math.random() < probability) {
                DialogFragment dialog = new SharingExplainDialog();
                dialog.show(getFragmentManager(), "explain-sharing");
                // remember
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("sharing-explained", new Date().getTime());
                editor.commit();
            }
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_position);

        positionView = (SinglePositionView) findViewById(R.id.singleTsumegoView);

        // The caller must supply a Position under "position.ser", because setPosition and later
        // taps rely on it.
        position = (Position) getIntent().getSerializableExtra("position.ser");

        // The context is set before any tap can arrive, since recording an attempt writes progress
        // through it.
        positionView.setContext(this);
        positionView.setPosition(position);

        maybeShowSharingExplanation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.positionmenu, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_next:
                Log.e("SE", "show next position");
                // Returns result code 14 to the activity that started this one, then closes.
                setResult(14);
                finish();
                break;

            case R.id.action_share:
                sharePosition();
                break;
        }

        return true;

    }
}
