/*
 * Stand-in for the support library's activity base class, which the app calls under this
 * obfuscated name. It hands on to the framework's Activity and FragmentManager.
 */
package android.support.v7.a;

import android.app.Activity;
import android.app.FragmentManager;

public class u extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
