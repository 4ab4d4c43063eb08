/*
 * Drives the app's screens the way a user does. Each test starts from ShowPacksActivity and turns
 * each started intent into the next activity built by Robolectric. Helpers idle the main looper so
 * list rows get laid out, click rows, read row text and background colour, and tap choice boxes
 * with real touch events at the spots where BoardView draws them. The tests cover lock colours and
 * progress in the pack list, buying a paid pack through a billing subclass that answers paid,
 * grading picks, result code 14 for Next, share limits kept in the 'sharing' preferences, the
 * one-time sharing dialog, saved scroll rows and the daily sample.
 */
package thego.gtm.guessthemove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import thego.gtm.guessthemove.billing.BillingHelper;
import thego.gtm.guessthemove.billing.Inventory;
import thego.gtm.guessthemove.remoteapi.Reply;
import thego.gtm.guessthemove.remoteapi.Response;
import thego.gtm.guessthemove.remoteapi.ResponseListener;

/** Each thing a user does in the app, run from the launcher as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class UserFlowsTest {

    /**
     * Row 0 of the pack list is a free pack; its first position opens as id 210000000, so its pack
     * id is 21000.
     */
    static final int FREE_PACK = 0;
    /**
     * Row 3 is a pack that stays locked until it is bought; once paid, its click carries packid
     * 21003.
     */
    static final int PAID_PACK = 3;

    /** The store answering paid: a purchase flow succeeds and the pack is then owned. */
    static class PaidBilling extends BillingHelper {
        /**
         * The flag starts false, so inventory queries answer unpaid until a purchase flow has run.
         */
        boolean bought;

        PaidBilling(Context context) {
            super(context, Keys.publicKey);
        }

        /**
         * Each query reports every SKU as bought, or none, depending on the flag.
         */
        @Override
        public Inventory queryInventory() {
            return new Inventory() {
                @Override
                public boolean hasPurchase(String sku) {
                    return bought;
                }
            };
        }

        /**
         * The flag is set before the listener runs, so anything the listener queries already sees
         * the purchase.
         */
        @Override
        public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                       ResponseListener listener, String payload) {
            bought = true;
            listener.onResponse(new Response(true), new Reply());
        }
    }

    /**
     * Runs work queued on the main looper, such as list layout; without it, getChildAt can still
     * return null.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView list(Activity activity, int id) {
        idle();
        return (ListView) activity.findViewById(id);
    }

    /**
     * getChildAt indexes visible children, so the list row is shifted by the first visible
     * position.
     */
    static void click(ListView list, int row) {
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
    }

    /**
     * Indexes visible children directly, so row matches the list row only while the list shows its
     * top.
     */
    static String rowText(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.desc)).getText().toString();
    }

    /**
     * The activities set plain colour backgrounds: 0xffffffff for an open pack and 0xffffffdd for
     * a locked one.
     */
    static int rowColor(ListView list, int row) {
        return ((ColorDrawable) list.getChildAt(row).getBackground()).getColor();
    }

    static ActivityController<ShowPacksActivity> launch() {
        return Robolectric.buildActivity(ShowPacksActivity.class).setup();
    }

    /** Taps a pack in the list and opens what that starts. */
    static ShowPositionsActivity openPack(int row) {
        // The click only records the started intent; building an activity from that intent is what
        // runs it.
        ShowPacksActivity packs = launch().get();
        click(list(packs, R.id.thePacksListview), row);
        Intent intent = shadowOf(packs).getNextStartedActivity();
        return Robolectric.buildActivity(ShowPositionsActivity.class, intent).setup().get();
    }

    /** Taps a row of the positions list and opens the position it starts. */
    static SinglePositionActivity openPosition(ShowPositionsActivity positions, int row) {
        click(list(positions, R.id.thePositionsListview), row);
        return startedPosition(positions);
    }

    /**
     * Checks the target class before building, so a wrong target fails here and not later.
     */
    static SinglePositionActivity startedPosition(Activity positions) {
        Intent intent = shadowOf(positions).getNextStartedActivity();
        assertEquals(SinglePositionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SinglePositionActivity.class, intent).setup().get();
    }

    /** Taps the choice box of candidate i on the board as a finger does. */
    static void tapChoice(SinglePositionView view, int i) {
        // Drawing first gives the renderer left, bottom and cell size for the view's current size.
        idle();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888)));
        BoardView board = view.renderer;
        int cellSize = board.computeCellSize(view.stoneMap, view.getWidth(), view.getHeight());
        // Finds the centre of box i. For example, with scale 1, a cellSize of 30 and i 2, x is
        // left plus 20 plus 2 times 2.2 times 30, which is left plus 152.
        float x = board.left + BoardView.scale * 20 + i * 2.2f * cellSize;
        float y = board.bottom + BoardView.scale * 40;
        long now = SystemClock.uptimeMillis();
        // A down followed by an up 50 ms later makes one tap. Idling afterwards lets the handlers
        // posted by the tap run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void packListShowsEveryPackWithLockAndProgress() {
        ActivityController<ShowPacksActivity> controller = launch();
        ListView list = list(controller.get(), R.id.thePacksListview);
        List<PackInfo> packs = PackLoader.loadPacks(controller.get().getAssets());
        assertEquals(packs.size(), list.getAdapter().getCount());
        // While nothing is tried, the row text is exactly the pack's describe().
        assertEquals(packs.get(FREE_PACK).describe(), rowText(list, FREE_PACK));
        assertEquals(0xffffffff, rowColor(list, FREE_PACK));
        assertEquals(0xffffffdd, rowColor(list, PAID_PACK));

        int firstPosition = packs.get(FREE_PACK).id * 10000;
        // Marks the pack's first position as tried. Pausing and resuming then refreshes the rows,
        // which now end in ' Progress: 0/1'.
        PackFormatter.markTried(controller.get(), firstPosition);
        controller.pause().resume();
        assertEquals(packs.get(FREE_PACK).describe() + " Progress: 0/1",
                rowText(list(controller.get(), R.id.thePacksListview), FREE_PACK));
    }

    @Test
    public void freePackOpensItsPositionsAsBoardPreviews() {
        ShowPositionsActivity positions = openPack(FREE_PACK);
        ListView list = list(positions, R.id.thePositionsListview);
        // Pack A1 holds six positions, each shown as a board preview.
        assertEquals(6, list.getAdapter().getCount());
        ItemPositionView row = (ItemPositionView) list.getChildAt(0);
        assertEquals(210000000, row.position.id);
        // Previews show the players and are taller than half their width.
        assertTrue(row.renderer.showPlayers);
        assertTrue(row.getHeight() > row.getWidth() / 2);
    }

    @Test
    public void paidPackGoesThroughThePurchaseFlow() {
        ShowPacksActivity packs = launch().get();
        // setup already ran the billing setup and the inventory query before any click.
        assertNotNull("setup loads the inventory", packs.inventory);
        ListView list = list(packs, R.id.thePacksListview);
        // The default BillingHelper fails every purchase flow, so nothing starts and the row stays
        // locked.
        click(list, PAID_PACK);
        assertNull("unpaid: nothing opens", shadowOf(packs).getNextStartedActivity());
        assertEquals(0xffffffdd, rowColor(list(packs, R.id.thePacksListview), PAID_PACK));

        // With PaidBilling the purchase succeeds, so the same click opens the pack and its row
        // turns white.
        packs.billing = new PaidBilling(packs);
        click(list, PAID_PACK);
        Intent opened = shadowOf(packs).getNextStartedActivity();
        assertEquals(21003, opened.getIntExtra("packid", 0));
        assertEquals(0xffffffff, rowColor(list(packs, R.id.thePacksListview), PAID_PACK));
    }

    @Test
    public void pickingAChoiceGradesAndRecordsIt() {
        ShowPositionsActivity positions = openPack(FREE_PACK);
        SinglePositionActivity single = openPosition(positions, 0);
        SinglePositionView view = (SinglePositionView) single.findViewById(R.id.singleTsumegoView);
        List candidates = view.position.candidates;
        // Finds the right box's index and picks any other box as the wrong one.
        int right = candidates.indexOf(view.position.nextMove.point);
        int wrong = right == 0 ? 1 : 0;

        // A right pick highlights its box. A later wrong tap is still marked as selected.
        tapChoice(view, right);
        assertEquals(right, view.renderer.highlightIndex);
        tapChoice(view, wrong);
        assertTrue(view.renderer.selected.contains(wrong));

        // Tried and solved are both 1, because only the first pick decides; the later wrong tap
        // does not undo the solve.
        assertEquals(1, PackFormatter.triedCount(single, 21000));
        assertEquals(1, PackFormatter.solvedCount(single, 21000));
        assertTrue(rowText(list(launch().get(), R.id.thePacksListview), FREE_PACK)
                .endsWith(" Progress: 1/1"));
    }

    @Test
    @Config(qualifiers = "land")
    public void choicesStayOnTheScreenInLandscape() {
        SinglePositionActivity single = openPosition(openPack(FREE_PACK), 0);
        SinglePositionView view = (SinglePositionView) single.findViewById(R.id.singleTsumegoView);
        tapChoice(view, 0);
        assertTrue(view.getWidth() > view.getHeight());
        assertTrue(view.renderer.bottom + BoardView.scale * 40 < view.getHeight());
    }

    @Test
    public void nextShowsTheFollowingPositionUntilTheLast() {
        ShowPositionsActivity positions = openPack(FREE_PACK);
        ShadowActivity shadow = shadowOf(positions);
        click(list(positions, R.id.thePositionsListview), 0);
        // Peeking leaves the intent queued for startedPosition. It is kept so later results can be
        // answered to the list under its request code.
        Intent first = shadow.peekNextStartedActivity();
        SinglePositionActivity single = startedPosition(positions);
        // Next sets result 14 and finishes the position.
        shadowOf(single).clickMenuItem(R.id.action_next);
        assertEquals(14, shadowOf(single).getResultCode());
        assertTrue(single.isFinishing());

        // The list answers 14 by opening its selected index plus one. The expected id 210000001
        // shows that the click on row 0 left selectedIndex at 0.
        shadow.receiveResult(first, 14, null);
        SinglePositionActivity next = startedPosition(positions);
        assertEquals(210000001, ((Position) next.getIntent().getSerializableExtra("position.ser")).id);

        int last = positions.adapter.getCount() - 1;
        // At the last row, index plus one reaches getCount, so a further 14 starts nothing.
        positions.selectedIndex = last;
        shadow.receiveResult(first, 14, null);
        assertNull(shadow.getNextStartedActivity());
    }

    /**
     * Builds the 'last3' value as one comma-led entry per share, each holding today's day of the
     * month; for example, on the 7th, times 3 gives ',7,7,7'.
     */
    static String today(int times) {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        StringBuilder shares = new StringBuilder();
        for (int i = 0; i < times; i++) {
            shares.append(",").append(day);
        }
        return shares.toString();
    }

    @Test
    public void shareOffersThePngOfTheBoardWithinTheDailyLimits() throws Exception {
        SinglePositionActivity single = openPosition(openPack(FREE_PACK), 0);
        shadowOf(single).clickMenuItem(R.id.action_share);
        // Sharing starts a chooser that wraps an image/png intent, whose stream comes through the
        // file provider.
        Intent chooser = shadowOf(single).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // The subject names the pack and the position's number counted from one, so A1's first
        // position is '#1'.
        assertEquals("GTM Pack A1 #1", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("thego.gtm.guessthemove.fileprovider", uri.getAuthority());
        // The image is written to images/position.png in the cache folder; more than 1000 bytes
        // rules out an empty file.
        assertTrue(new File(single.getCacheDir(), "images/position.png").length() > 1000);
        try (InputStream png = single.getContentResolver().openInputStream(uri)) {
            byte[] head = new byte[4];
            png.read(head);
            // Bytes 1 to 3 of every PNG signature spell 'PNG'.
            assertEquals("PNG", new String(head, 1, 3));
        }

        // With five shares today, the share is refused and no chooser starts.
        single.getSharedPreferences("sharing", 0).edit().putString("last3", today(5)).commit();
        shadowOf(single).clickMenuItem(R.id.action_share);
        assertNull("five shares today: no more", shadowOf(single).getNextStartedActivity());

        // With three shares today, a toast warns but the share still goes out.
        single.getSharedPreferences("sharing", 0).edit().putString("last3", today(3)).commit();
        shadowOf(single).clickMenuItem(R.id.action_share);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please don't share more than three"));
        assertNotNull("three shares today: warned, still shared",
                shadowOf(single).getNextStartedActivity());
    }

    @Test
    public void sharingExplanationShowsAtRandomOnce() {
        ShowPositionsActivity positions = openPack(FREE_PACK);
        click(list(positions, R.id.thePositionsListview), 0);
        Intent intent = shadowOf(positions).getNextStartedActivity();
        int opened = 0;
        AlertDialog dialog = null;
        // The dialog shows at random when a position opens, so the loop tries up to 600 openings
        // until one shows it.
        while (dialog == null && opened++ < 600) {
            Robolectric.buildActivity(SinglePositionActivity.class, intent).setup();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(dialog);
        assertEquals(android.R.drawable.ic_menu_share, shadowOf(dialog).getIconId());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("New Function: Share Positions"));
        assertEquals("ok", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Once the dialog has been shown, 40 more openings must show none.
        ShadowAlertDialog.reset();
        for (int i = 0; i < 40; i++) {
            Robolectric.buildActivity(SinglePositionActivity.class, intent).setup();
        }
        assertNull("shown once only", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void packListComesBackAtTheRowWhereItWasLeft() {
        // Pack 21000 gives the scroll key 'pack-21000', so its row is saved and restored.
        Intent intent = new Intent().putExtra("packid", 21000);
        ActivityController<ShowPositionsActivity> first =
                Robolectric.buildActivity(ShowPositionsActivity.class, intent).setup();
        // Idling after the scroll lets the scroll listener store row 3 before the activity is
        // destroyed.
        list(first.get(), R.id.thePositionsListview).setSelection(3);
        idle();
        first.pause().stop().destroy();

        ShowPositionsActivity again =
                Robolectric.buildActivity(ShowPositionsActivity.class, intent).setup().get();
        // A new activity reads the saved row in onCreate and opens at it.
        assertEquals(3, list(again, R.id.thePositionsListview).getFirstVisiblePosition());
    }

    static List<Integer> sampleIds() {
        ShowPositionsActivity sample =
                Robolectric.buildActivity(ShowPositionsActivity.class).setup().get();
        // The sample list has no scroll key, so no row is saved or restored for it.
        assertNull(sample.getScrollKey());
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < sample.adapter.getCount(); i++) {
            ids.add(((Position) sample.adapter.getItem(i)).id);
        }
        return ids;
    }

    @Test
    public void samplePositionsComeFromEachPhaseTheSameAllDay() {
        List<Integer> ids = sampleIds();
        // A sample holds between 3 and 12 positions.
        assertTrue(ids.size() >= 3 && ids.size() <= 12);
        List<String> kinds = new ArrayList<>();
        for (int id : ids) {
            Context context = org.robolectric.RuntimeEnvironment.getApplication();
            // packOf maps each id back to its pack, whose kind names the phase.
            String kind = PackLoader.findPack(context.getAssets(), PackFormatter.packOf(id)).kind;
            if (!kinds.contains(kind)) {
                kinds.add(kind);
            }
        }
        // Kinds first appear in the order opening, middlegame, yose, so the sample is grouped by
        // phase.
        assertEquals(List.of("opening", "middlegame", "yose"), kinds);
        // A second load yields the same ids in the same order, so the sample stays fixed within
        // the day.
        assertEquals(ids, sampleIds());
    }
}
