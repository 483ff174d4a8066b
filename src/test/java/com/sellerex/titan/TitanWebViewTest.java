/*
 * Robolectric tests for TitanWebView on a freshly built GameApp. initWebView calls init and takes
 * the WebView out of the activity's content view. The tests then drive its WebViewClient and
 * WebChromeClient through Robolectric shadows. They check four things: page events reach the
 * engine; the client claims only titan: URLs; HTML is loaded unchanged as UTF-8; and back leaves a
 * full-screen custom view before it finishes the activity.
 */
package com.sellerex.titan;

import static com.sellerex.titan.GameAppTest.awaitEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class TitanWebViewTest {
    /**
     * Built again for each test, because JUnit creates a new instance of the class per test.
     */
    private GameApp app = Robolectric.buildActivity(GameApp.class).setup().get();

    private WebView initWebView(TitanWebView titan) {
        titan.init(false);
        ViewGroup content = app.findViewById(android.R.id.content);
        // Assumes init added a container as the first child of android.R.id.content, with the
        // WebView as that container's first child. Any other layout makes these casts fail.
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void pageEventsReachEngineAndEngineClaimsItsUrls() throws InterruptedException {
        WebView webView = initWebView(new TitanWebView());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The client callbacks are called directly, as a page load would call them; awaitEvent
        // polls until the engine has recorded each one.
        client.onPageStarted(webView, "https://news.test/a", null);
        client.onPageFinished(webView, "https://news.test/a");
        awaitEvent("onPageStarted https://news.test/a");
        awaitEvent("onPageFinished https://news.test/a");

        // true means the client handles the URL and the WebView does not load it. Only the titan
        // scheme is claimed.
        assertTrue(client.shouldOverrideUrlLoading(webView, "titan://shop"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://news.test/b"));
    }

    @Test
    public void htmlWithHashAndPercentLoadsAsItIs() {
        TitanWebView titan = new TitanWebView();
        WebView webView = initWebView(titan);
        // A plain data load would read # and % as fragment and escape markers. The assertions show
        // the markup reaching loadDataWithBaseURL unchanged.
        String html = "<p style=\"color:#c00\">100% done</p>";
        titan.loadHTML(html);
        assertEquals(html, shadowOf(webView).getLastLoadDataWithBaseURL().data);
        assertEquals("UTF-8", shadowOf(webView).getLastLoadDataWithBaseURL().encoding);
    }

    @Test
    public void backHidesCustomViewFirst() {
        WebView webView = initWebView(new TitanWebView());
        final AtomicBoolean hidden = new AtomicBoolean();
        // Any View serves as the full-screen content.
        View video = new View(app);
        shadowOf(webView).getWebChromeClient().onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            public void onCustomViewHidden() {
                hidden.set(true);
            }
        });
        // onShowCustomView attached the view under GameApp's decor view, so the decor view is its
        // root.
        assertEquals(app.getWindow().getDecorView(), video.getRootView());

        // The first back hides the custom view through its callback and keeps the activity open;
        // the second back finishes it.
        app.onBackPressed();
        assertTrue(hidden.get());
        // isInCustomView is static on TitanWebView, so it reflects the last custom view shown in
        // the process.
        assertFalse(TitanWebView.isInCustomView());
        assertFalse(app.isFinishing());

        app.onBackPressed();
        assertTrue(app.isFinishing());
    }
}
