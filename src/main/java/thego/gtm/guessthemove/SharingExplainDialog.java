/*
 * Builds the dialog that introduces position sharing. The builder receives the share icon, the
 * explanatory text, and an "ok" label paired with a SharingExplainClickListener. The dialog
 * returned is whatever builder.b() produces.
 */
package thego.gtm.guessthemove;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class SharingExplainDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        android.support.v7.a.t builder = new android.support.v7.a.t(g());

        builder.a(android.R.drawable.ic_menu_share);
        builder.b("New Function: Share Positions\n\nEver wanted to show a position to someone?" +
                " Ever thought a friend could learn from a position you just solved?\n\n" +
                "Use the share button located at the upper right to share positions with your friends.\n\n" +
                "Use email, twitter, google+ or facebook to share it in private or in public.");
        builder.a("ok", new SharingExplainClickListener(this));

        return builder.b();
    }
}
