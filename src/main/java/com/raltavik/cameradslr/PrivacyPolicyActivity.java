/*
 * Shows the privacy policy in a WebView behind a progress dialog that closes when a page finishes
 * loading. Links open inside the same WebView, and load errors are reported with both a toast and
 * an alert.
 */
package com.raltavik.cameradslr;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private static final String TAG = "Main";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Created once and reused; each error overwrites its title and message and shows it again.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        progressDialog = ProgressDialog.show(PrivacyPolicyActivity.this, "Privacy Policy", "Loading...");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.i(TAG, "Processing webview url click...");
                // Loading the url here and returning true keeps navigation inside this WebView
                // instead of handing the link to another app.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " +url);
                // onPageFinished runs for every page, but the dialog is shown only once, so this
                // check makes later calls do nothing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);
                Toast.makeText(PrivacyPolicyActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                // OK only closes the alert; the WebView stays on the failed page.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                alertDialog.show();
            }
        });
        // Loaded last, after the client is set, so the first page load already fires
        // onPageFinished and closes the progress dialog.
        webView.loadUrl("https://policy.example/home");
    }
    /**
     * Plain back behaviour: the activity closes without stepping back through the WebView's page
     * history.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



}
