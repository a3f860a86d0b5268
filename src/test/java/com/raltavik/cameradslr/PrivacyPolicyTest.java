/*
 * Checks the privacy policy screen. On creation its WebView loads the policy page and a progress
 * dialog shows. The test then calls the screen's WebViewClient directly, as the WebView would, to
 * check that links load in place, that a load error raises an alert and a toast, and that a
 * finished page closes the progress dialog.
 */
package com.raltavik.cameradslr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PrivacyPolicyTest extends ScreenTesting {

    @Test
    public void loadsPolicyAndAlertsOnError() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = policy.findViewById(R.id.webView);
        assertEquals("https://policy.example/home", shadowOf(web).getLastLoadedUrl());
        // Kept now, because the error alert later takes its place as the latest dialog.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Links stay in this WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://policy.example/terms"));
        assertEquals("https://policy.example/terms", shadowOf(web).getLastLoadedUrl());

        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED",
                "https://policy.example/terms");
        // Lets any work the error handler posts run before the alert and toast are checked.
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Error", shadowOf(alert).getTitle().toString());
        assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(alert).getMessage().toString());
        assertEquals("Oh no! net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());

        client.onPageFinished(web, "https://policy.example/terms");
        // The first dialog, not the alert, is the one page finished closes.
        assertFalse(progress.isShowing());
    }
}
