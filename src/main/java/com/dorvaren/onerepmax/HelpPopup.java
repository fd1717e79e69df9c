/*
 * Shows a help page from the app's assets in a WebView. show builds a fresh WebView for the asset
 * path given at construction, and dismiss tears it down so the next show starts clean.
 */
package com.dorvaren.onerepmax;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

public class HelpPopup extends PopupWindow {

    private final Activity activity;
    private final View anchor;
    private final boolean fullscreen;
    private final String assetPath;
    public WebView webView;

    HelpPopup(View anchor, Activity context, boolean fullscreen, String assetPath) {
        super(context);
        this.anchor = anchor;
        activity = context;
        this.fullscreen = fullscreen;
        this.assetPath = assetPath;
    }

    private void loadAsset() {
        webView = new WebView(activity);
        webView.setScrollbarFadingEnabled(true);


        webView.setScrollContainer(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.loadUrl("file:///android_asset/"+assetPath);
    }

    /**
     * Returns without loading when the activity is finishing.
     */
    public final void show() {
        if (activity.isFinishing())
            return;
        loadAsset();
    }

    @Override
    public void dismiss() {
        // The WebView is destroyed and nulled after the window closes, so a second dismiss skips
        // this block.
        super.dismiss();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
