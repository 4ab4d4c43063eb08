/*
 * Builds the dialog that introduces position sharing. The builder receives the share icon, the
 * explanatory text, and an "ok" label paired with a SharingExplainClickListener. The dialog
 * returned is whatever builder.create() produces.
 */
package thego.gtm.guessthemove;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class SharingExplainDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setIcon(android.R.drawable.ic_menu_share);
        builder.setMessage("New Function: Share Positions\n\nEver wanted to show a position to someone?" +
                " Ever thought a friend could learn from a position you just solved?\n\n" +
                "Use the share button located at the upper right to share positions with your friends.\n\n" +
                "Use email, twitter, google+ or facebook to share it in private or in public.");
        builder.setPositiveButton("ok", new SharingExplainClickListener(this));

        return builder.create();
    }
}
