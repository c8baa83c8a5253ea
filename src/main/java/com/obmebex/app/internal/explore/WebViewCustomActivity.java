/*
 * Opens a web page chosen by the "eventName" intent extra, which ExploreArea puts into its Intent.
 * setupToolbar maps that name to one of three title strings. setupWebView maps it to a URL unless
 * the fixed event key matches one of two keys that take priority. Every client installed here
 * leaves shouldOverrideUrlLoading as it is, so links open inside the WebView.
 */
package com.obmebex.app.internal.explore;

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
public class WebViewCustomActivity extends AppCompatActivity {

    @ViewById
    protected WebView webView;

    @ViewById
    protected Toolbar toolbar;

    @AfterViews
    protected void setupToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        String eventName = getIntent().getStringExtra("eventName");
        // Without the extra, the toolbar keeps the title the activity already has; any name not
        // listed gets the default title.
        if (eventName != null) {
            switch (eventName) {
                // "site" and "webview2" share a title, "webview" and "new place" share another,
                // and "galeria fotos" uses the same title as the default.
                case "webview":
                    getSupportActionBar().setTitle(R.string.webviewcustom_title);
                    break;
                case "site":
                    getSupportActionBar().setTitle(R.string.webviewcustom2_title);
                    break;
                case "galeria fotos":
                    getSupportActionBar().setTitle(R.string.webviewcustom3_title);
                    break;
                case "webview2":
                    getSupportActionBar().setTitle(R.string.webviewcustom2_title);
                    break;
                case "new place":
                    getSupportActionBar().setTitle(R.string.webviewcustom_title);
                    break;
                default:
                    getSupportActionBar().setTitle(R.string.webviewcustom3_title);
                    break;
            }
        }
    }

    @AfterViews
    protected void setupWebView(){

        // Stays empty when the eventName extra is missing and neither key check matches.
        String url = "";
        String eventName = getIntent().getStringExtra("eventName");

        // The key checks come first, so for a matching key the eventName extra is not looked at.
        if("abmseventos".equals("expomafe")){
            url = "https://www.facebook.com/expomafe";
        } else if("abmseventos".equals("culturainglesa")){
            url = "https://www.youtube.com/watch?v=AOPMlIIg_38&list=PLWtJjspkv97K_lLRoL5LP9CBnrEVo2bYG";
        } else {
            if (eventName != null) {
                switch (eventName) {
                    case "webview":
                        url = "http://congress-a.example/2017/inscricoes/informacoes";
                        break;
                    case "site":
                        url = "https://events.example/enfope2017/";
                        break;
                    case "webview2":
                        // With the current key this test is always true, so "webview2" gets the
                        // first of the two URLs.
                        if ("abmseventos".equals("abmseventos")) {
                            url = "http://congress-b.example/";
                        } else {
                            url = "http://congress-c.example/relacao-de-trabalhos-aprovados/";
                        }
                        break;
                    case "new place":
                        url = "https://goo.gl/maps/ujHtPT99qpB2";
                        break;
                    case "galeria fotos":
                        url = "https://www.facebook.com/pg/gs1brasil/photos/?tab=album&album_id=1386140841479078";
                        break;
                    // "news" gets its own URL here but falls to the default title in setupToolbar.
                    case "news":
                        url = "https://www.facebook.com/profile.php?id=100000000000000&pnref=story";
                        break;
                    // Any other non-null name falls back to this page.
                    default:
                        url = "https://www.youtube.com/";
                        break;
                }
            }
        }

        webView.setWebViewClient(new WebViewClient());
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        webView.clearHistory();
        webView.clearCache(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.loadUrl(url);
        // Installed after loading has started and replaces the plain client above. It does nothing
        // when a page finishes and, like that client, keeps navigation inside the WebView.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
            }

        });

    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

}
