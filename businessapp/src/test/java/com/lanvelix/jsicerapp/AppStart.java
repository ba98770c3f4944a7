/*
 * Launches MainActivity against the harness's local server and prints the visible text of the
 * first screen, plus the title and message of any dialog still showing. If the system property
 * app.address is "written", setAddress.txt is written first, so the launch sees a configured
 * address.
 */
package com.lanvelix.jsicerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start command (README), not a test: the launcher under Robolectric with the stand-in server,
 * printing what the first screen shows. -Dapp.address=written starts with setAddress.txt written.
 */
public class AppStart extends AppHarness {

    @Test
    public void start() {
        if ("written".equals(System.getProperty("app.address"))) {
            writeAddress();
        }
        View screen = startMain().getWindow().getDecorView();
        // Runs work posted during startup, so text set after setup is on screen before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== first screen");
        print(screen);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
    }

    private static void print(View view) {
        // Returning here skips the view's whole subtree, because isShown is false for every view
        // under a hidden parent.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
