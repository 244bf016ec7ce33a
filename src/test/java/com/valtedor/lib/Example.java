/*
 * Builds a running Activity, opens a Dialog with the library's dialog style, protocol layout and
 * privacy title, and prints its title text, window animation style and first content child.
 * Nothing is asserted, so the output is only there to be read.
 */
package com.valtedor.lib;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An app's use of the library: the privacy dialog, shown in an Activity. Run with {@code mvn test -Dtest=Example}. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void showPrivacyDialog() {
        // setup() drives the Activity through create, start and resume, so it has a window the
        // dialog can attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity, R.style.cosmo_dialog);
        dialog.setContentView(R.layout.cosmo_protocol_dialog);
        dialog.setTitle(R.string.cosmo_privacy_title);
        dialog.show();

        TextView title = dialog.findViewById(android.R.id.title);
        // The content frame holds what setContentView inflated, so child 0 is the root of the
        // protocol layout.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        System.out.println("title: " + title.getText());
        // windowAnimations is the resource id of the animation style from the dialog's theme,
        // printed in hex.
        System.out.println("window animations: 0x" + Integer.toHexString(dialog.getWindow().getAttributes().windowAnimations));
        System.out.println("content: " + content.getChildAt(0));
    }
}
