/*
 * Empty support-library Fragment subclass for other fragments to extend.
 */
package com.lanvelix.jsicerapp.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
