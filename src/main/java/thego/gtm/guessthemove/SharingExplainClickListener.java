/*
 * Handles the sharing dialog's "ok" button. It keeps a reference to its fragment, and its click
 * handler has an empty body.
 */
package thego.gtm.guessthemove;

import android.content.DialogInterface;

class SharingExplainClickListener implements DialogInterface.OnClickListener {

    final SharingExplainDialog fragment;

    SharingExplainClickListener(SharingExplainDialog fr) {
        this.fragment = fr;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
