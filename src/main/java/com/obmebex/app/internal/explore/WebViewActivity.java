/*
 * Shows a web page for the explore section in a WebView, with a blocking progress dialog until the
 * page finishes loading. setupToolbar and setupWebView both run after view injection. setupWebView
 * picks the URL by comparing the fixed event key with known keys. Most branches go through
 * setFacebookWebview, which stores the URL and installs a client that sends http and https links
 * to an outside app. The url field links that choice to the final loadUrl, so the branch must run
 * before the load. onDestroy closes the dialog so it does not outlive the activity.
 */
package com.obmebex.app.internal.explore;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmebex.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_web_view)
public class WebViewActivity extends AppCompatActivity {

    @ViewById
    protected WebView webView;
    @ViewById
    protected Toolbar toolbar;

    // This event has no news page of its own, so a blank page loads unless a branch below sets one.
    private String url = "about:blank";
    /**
     * Created in setupWebView and read by the clients' onPageFinished and by onDestroy.
     */
    private ProgressDialog progressDialog;

    @AfterViews
    protected void setupToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.webview_title);
    }

    @AfterViews
    protected void setupWebView(){

        webView.setWebViewClient(new WebViewClient());
        // The dialog is assigned below, before loadUrl, so it is set by the time this callback can
        // run.
        webView.setWebViewClient(new WebViewClient() {
            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss();
            }
        });

        progressDialog = new ProgressDialog(WebViewActivity.this);
        progressDialog.setMessage("Aguarde ...");
        progressDialog.setIndeterminate(true);
        // The dialog cannot be dismissed by the user, only by onPageFinished (every path below has
        // a page to load) or by onDestroy.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // These branches compare two literals, so only the branch whose literal matches the event
        // key runs; with "abmseventos" none match and url stays the blank page.
        if("abmseventos".equals("expomafe")){
            // setFacebookWebview sets url and also replaces the client set above, so the branch
            // chosen here also decides how links are handled.
            setFacebookWebview("http://203.0.113.10/admin/fbpage3/");
        } else if("abmseventos".equals("fispal")){
            setFacebookWebview("http://203.0.113.10/admin/fbpage3/fispal.html");
        } else if("abmseventos".equals("enfope")){
            setFacebookWebview("http://203.0.113.10/admin/fbpage3/index.php?username=enfope");
        } else if("abmseventos".equals("expovinis")){
            setFacebookWebview("http://203.0.113.10/admin/fbpage3/index.php?username=expovinisbrasil");
        } else if("abmseventos".equals("culturainglesa")){
            // Only this branch sets url directly and keeps the plain client, so links on its page
            // open inside the WebView.
            url = "https://www.school.example/wps/portal/Internet_New/cif";
        } else if("abmseventos".equals("fispaltec")){
            setFacebookWebview("http://203.0.113.10/admin/fbpage3/index.php?username=fispaltecnologia");
        } else if("abmseventos".equals("serigrafia")){
            setFacebookWebview("http://203.0.113.10/admin/fbpage3/index.php?username=serigrafiasign");
        } else if("abmseventos".equals("bremcodigo")){
            setFacebookWebview("https://www.facebook.com/pg/gs1brasil/photos/?tab=album&album_id=1386140841479078");
        } else if("abmseventos".equals("enabri")){
            setFacebookWebview("http://203.0.113.10/admin/fbpage3/index.php?username=OficialABRI");
        } else if("abmseventos".equals("simpos2017")){
            setFacebookWebview("http://203.0.113.10/admin/fbpage3/index.php?username=336574419820995");
        } else if("abmseventos".equals("cbu2017")){
            setFacebookWebview("http://203.0.113.10/admin/fbpage3/index.php?username=rvmais");
        } else if("abmseventos".equals("cba")){
            setFacebookWebview("http://203.0.113.10/admin/fbpage3/index.php?username=11CBA2017");
        } else if("abmseventos".equals("clinicamedica2017")){
            setFacebookWebview("http://203.0.113.10/admin/fbpage3/index.php?username=clinicamedica2017/");
        }

        webView.setVisibility(View.VISIBLE);

        webView.getSettings().setBuiltInZoomControls(true);
        // The cache is tried before the network, but the clearCache(true) call just below empties
        // it, so the load starts with an empty cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(url);

    }

    /**
     * Stores url for the loadUrl at the end of setupWebView. It also installs a client that hands
     * each http or https navigation to an outside app through ACTION_VIEW. The WebView's own
     * loadUrl call does not pass through shouldOverrideUrlLoading, so the first page still loads
     * inside the view.
     */
    public void setFacebookWebview(String url) {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // If URL is external, open in default browser
                boolean urlWasIntercepted = false;
                if ((url != null && (url.startsWith("http://") || url.startsWith("https://")))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    urlWasIntercepted = true;
                }

                // True tells the WebView the app has handled the URL, so the view does not load
                // it. False, for example for a null URL or a "mailto:" link, lets the WebView
                // handle it as usual.
                return urlWasIntercepted;
            }

            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss();
            }
        });

        this.url = url;
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog here keeps it from leaking its window if the activity ends while it
        // is still showing.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

}
