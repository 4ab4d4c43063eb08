/*
 * Stand-in for the support library's DialogFragment; g() is its obfuscated name for the activity.
 * It hands on to the framework's DialogFragment.
 */
package android.support.v4.app;

import android.app.Activity;

public class DialogFragment extends android.app.DialogFragment {

    public Activity g() {
        return getActivity();
    }
}
