/*
 * Handles the reply to a pack-selection request: on success it refreshes the activity's pack list
 * and then opens the pack captured at construction; on failure nothing happens.
 */
package thego.gtm.guessthemove;

import thego.gtm.guessthemove.remoteapi.Reply;
import thego.gtm.guessthemove.remoteapi.Response;
import thego.gtm.guessthemove.remoteapi.ResponseListener;

class PackSelectListener implements ResponseListener {

    final ShowPacksActivity activity;
    final PackInfo pack;

    PackSelectListener(ShowPacksActivity activity, PackInfo pack) {
        this.activity = activity;
        this.pack = pack;
    }

    @Override
    public void onResponse(Response response, Reply reply) {
        if (response.isSuccess()) {
            activity.refreshPacks();
            activity.openPack(pack);
        }
    }
}
