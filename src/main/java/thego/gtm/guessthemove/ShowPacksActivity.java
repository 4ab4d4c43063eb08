/*
 * Lists the packs read from the app's assets and ties each row to in-app billing. onCreate fills
 * the ListView through PackAdapter and PackClickListener, then creates the BillingHelper and
 * starts its setup with a PackResultListener. loadInventory caches the purchase inventory that
 * isPackOwned consults. Purchase results reach the helper through onActivityResult, and the helper
 * is disposed in onDestroy.
 */
package thego.gtm.guessthemove;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import java.security.SecureRandom;
import java.util.List;

import thego.gtm.guessthemove.billing.BillingHelper;
import thego.gtm.guessthemove.billing.Inventory;

/**
 * Show the packs we have available.
 *
 */
public class ShowPacksActivity extends Activity {

    /** Inventory information */
    Inventory inventory = null;
    /** Google in-app helper thingy*/
    BillingHelper billing;
    /** List view of the packs */
    ListView packsListView = null;

    void onPackSelected(PackInfo pack) {
        if (billing == null) {
            Toast.makeText(this, "iab not yet initialized, try later.", Toast.LENGTH_SHORT).show();
        } else {
            boolean owned = pack.price.equals("free");

            if (!owned) {
                try {
                    owned = billing.queryInventory().hasPurchase(pack.idString());
                } catch (Exception ex) {
                    Toast.makeText(this, "getting inventory failed", Toast.LENGTH_SHORT).show();
                }
            }

            if (owned) {
                openPack(pack);
            } else {
                buyPack(pack);
            }
        }
    }

    /**
     * Open a pack for review/solving.
     * @param pack The pack to open
     */
    final void openPack(PackInfo pack) {
        // The pack's numeric id travels to ShowPositionsActivity as the "packid" extra.
        Intent intent = new Intent(this, ShowPositionsActivity.class);
        intent.putExtra("packid", pack.id);
        startActivity(intent);
    }

    private void buyPack(PackInfo pack) {
        PackSelectListener responseListener = new PackSelectListener(this, pack);
        try {
            String sku = pack.idString();
            SecureRandom random = new SecureRandom();
            billing.launchPurchaseFlow(this, sku, 123991, responseListener,
                    "mytoken" + random.nextDouble() + random.nextDouble());
        } catch (Exception ex) {
            // the in app purchase screen itself could not be shown?
            Toast.makeText(this, "In-app purchase is not available right now.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any failure is swallowed and leaves the earlier inventory in place, which is null until a
     * query first succeeds.
     */
    final void loadInventory() {
        try {
            inventory = billing.queryInventory();
        } catch (Exception ex) {
        }
    }

    /**
     * A pack whose price string is "free" always counts as owned. A paid pack counts only once an
     * inventory is cached, so before loadInventory succeeds every paid pack reads as not owned.
     */
    boolean isPackOwned(PackInfo pack) {
        return "free".equals(pack.price) ||
                (inventory != null && inventory.hasPurchase(pack.idString()));
    }

    /**
     * Reloads the inventory and redraws the rows, so that each pack shows whether it is owned.
     */
    final void refreshPacks() {
        loadInventory();
        packsListView.invalidateViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper gets first refusal on every result. The framework's default handling
        // runs only when no helper exists or the helper reports the result as not its own.
        if ((billing == null) || !billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_packs);

        List<PackInfo> packs = PackLoader.loadPacks(getAssets());
        PackAdapter adapter = new PackAdapter(this,
                this, R.layout.item_pack, packs);

        packsListView = (ListView) findViewById(R.id.thePacksListview);
        packsListView.setAdapter(adapter);
        packsListView.setOnItemClickListener(new PackClickListener(this, adapter));

        // Billing setup starts only after the list is populated, so the packs are shown before any
        // purchase information is known.
        billing = new BillingHelper(this, Keys.publicKey);
        billing.startSetup(new PackResultListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Errors while tearing down the helper are ignored, so destruction always finishes.
            billing.dispose();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // make sure we see progress
        if (packsListView != null) {
            // Redraws the visible rows without replacing the adapter, which picks up progress
            // recorded while another activity was in front.
            packsListView.invalidateViews();
        }
    }
}
