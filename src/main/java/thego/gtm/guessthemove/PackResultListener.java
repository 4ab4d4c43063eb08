/*
 * When a remote call completes successfully, asks the activity to reload its pack list; failed
 * responses are ignored, with no retry or message.
 */
package thego.gtm.guessthemove;

import thego.gtm.guessthemove.remoteapi.Response;
import thego.gtm.guessthemove.remoteapi.ResultListener;

class PackResultListener implements ResultListener {

    final ShowPacksActivity activity;

    PackResultListener(ShowPacksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Response response) {
        if (response.isSuccess()) {
            activity.refreshPacks();
        }
    }
}
