/*
 * Base activity that adds a helper showing a long toast, skipping null or empty text.
 */
package com.lanvelix.jsicerapp.base;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public abstract class BaseActivity extends FragmentActivity {

    protected void showToast(String content) {
        if (content != null && !content.equals("")) {
            Toast.makeText(this, content, Toast.LENGTH_LONG).show();
        }
    }
}
