/*
 * Helpers for fragments to start screens: one waits for a result that comes back to this
 * fragment's onActivityResult, the other hands a URL to whichever app can view it.
 */
package com.obberel.mianshipailei.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Base of every fragment: shortcuts to open a screen for a result or a web page.
 */
public class BaseFragment extends Fragment {

    public void goForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getContext(), cls), requestCode);
    }

    public void goUrl(String url) {
        // An implicit view intent built from the URL as given.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
