/*
 * Stand-in for the store's in-app billing service, which cannot be reached here. It answers
 * unpaid: setup succeeds, the inventory holds no purchase and every purchase flow fails. It starts
 * no activity of its own, so no activity result is its own.
 */
package thego.gtm.guessthemove.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import thego.gtm.guessthemove.remoteapi.Response;
import thego.gtm.guessthemove.remoteapi.ResponseListener;
import thego.gtm.guessthemove.remoteapi.ResultListener;

public class BillingHelper {

    public BillingHelper(Context context, String publicKey) {
    }

    public void startSetup(ResultListener listener) {
        listener.onComplete(new Response(true));
    }

    public Inventory queryInventory() {
        return new Inventory();
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   ResponseListener listener, String payload) {
        listener.onResponse(new Response(false), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
