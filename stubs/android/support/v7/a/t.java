/*
 * Stand-in for the support library's alert dialog builder, under the obfuscated names the app
 * calls: a(int) sets the icon, b(String) the message, a(String, listener) the positive button and
 * b() creates the dialog. It hands on to the framework's AlertDialog.Builder.
 */
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class t extends AlertDialog.Builder {

    public t(Context context) {
        super(context);
    }

    public t a(int iconId) {
        setIcon(iconId);
        return this;
    }

    public t b(String message) {
        setMessage(message);
        return this;
    }

    public t a(String text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public AlertDialog b() {
        return create();
    }
}
