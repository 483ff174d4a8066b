/*
 * Java peer of a native object that shows an Android WebView over the game window. init builds,
 * once per instance, one full-screen layout holding the WebView and a second for full-screen
 * custom views; every public method that touches the WebView queues its work on the UI thread, so
 * init has to come first. Page events, swipes and the end of a hiding animation travel the other
 * way, posted to the native thread through GameApp.runOnNativeThread. pageCanGoBack is cached for
 * readers on other threads, and the static customView and activeChromeClient allow only one custom
 * view across all instances.
 */
package com.sellerex.titan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class TitanWebView {
    public long getObjPtr() { return objPtr; }
    public void setObjPtr(long newObjPtr) { objPtr = newObjPtr; }
    /**
     * Address of the native peer; close puts it back to zero.
     */
    private long objPtr = 0;

    private WebView webView;
    /**
     * Added to the window after the WebView's layout and kept GONE until onShowCustomView fills
     * it.
     */
    private FrameLayout customViewContainer;
    private CustomViewChromeClient chromeClient;

    // Chrome client that is currently showing a custom view, shared across all instances.
    private static CustomViewChromeClient activeChromeClient;

    /**
     * Static so that isInCustomView and hideCustomView work without an instance; non-null while a
     * custom view is on screen.
     */
    private static View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Volatile because the onPageFinished runnable writes it on the UI thread while canGoBack may
     * read it from another; false until the first page finishes.
     */
    private volatile boolean pageCanGoBack;

    public static boolean isInCustomView() {
        return (customView != null);
    }

    public static void hideCustomView() {
        // Read into a local once, because onHideCustomView sets the static field back to null.
        CustomViewChromeClient client = activeChromeClient;
        if (client != null) {
            client.onHideCustomView();
        }
    }

    public void init(final boolean isDebuggableBuild) {
        final TitanWebView owner = this;

        final GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                // The null check keeps a second init on the same instance from adding more views
                // to the window.
                if (webView == null) {
                    FrameLayout frameLayout = new FrameLayout(app);
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);

                    // Force left-to-right layout
                    if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                        frameLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    }

                    // Added on top of the existing content, filling the window.
                    app.getWindow().addContentView(frameLayout, frameLayoutParams);

                    webView = new WebView(app);

                    // Start invisible and fully transparent until shown.
                    webView.setVisibility(WebView.INVISIBLE);
                    webView.setBackgroundColor(Color.TRANSPARENT);
                    webView.setAlpha(0);

                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);

                    // owner.new binds the inner client classes to this instance, whose native
                    // callbacks and fields they use.
                    webView.setWebViewClient(owner.new PageWebViewClient(owner));
                    owner.chromeClient = owner.new CustomViewChromeClient(owner);
                    webView.setWebChromeClient(owner.chromeClient);

                    frameLayout.addView(webView);

                    customViewContainer = new FrameLayout(app);

                    FrameLayout.LayoutParams customLayoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    customViewContainer.setVisibility(View.GONE);

                    // Force left-to-right layout
                    if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                        customLayoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    }

                    app.getWindow().addContentView(customViewContainer, customLayoutParams);

                    // Remote debugging is enabled for every WebView in the process, and only for
                    // debuggable builds on API 19 or later.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && isDebuggableBuild) {
                        WebView.setWebContentsDebuggingEnabled(true);
                    }
                }
            }
        });
    }

    public void close() {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                hide();
                webView.clearHistory();
                webView.clearCache(true);
                // Loading about:blank unloads the current page, while the WebView and its layouts
                // stay attached to the window.
                webView.loadUrl("about:blank");
                webView.freeMemory();
                ((View)webView.getParent()).setVisibility(View.GONE);
                objPtr = 0;
            }
        });
    }

    public void loadURL(final String url) {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    public void loadHTML(final String html) {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }
        });
    }

    public void eval(final String js) {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                // The script runs as a javascript: URL in the current page; its result is not
                // returned.
                webView.loadUrl("javascript:" + js);
            }
        });
    }

    /**
     * Implemented natively; the clients below invoke them through runOnNativeThread.
     */
    public native void onPageStarted(String url);
    public native void onPageFinished(String url);
    public native void onReceivedError(String url);
    public native boolean shouldOverrideUrlLoading(String url);
    public native void onSwipeRight();
    public native void hideNative();

    public void show(final int x, final int y, final int width, final int height) {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                webView.setVisibility(WebView.VISIBLE);
                ((View)webView.getParent()).setVisibility(View.VISIBLE);

                // Size and position are applied only with margin-based layout params, which a
                // WebView inside a FrameLayout has; otherwise it is shown at its previous size.
                if (!(webView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))
                    return;

                // For example show(100, 50, 400, 300) gives a 400 by 300 box whose top-left corner
                // sits 100 px right and 50 px down from the layout's corner.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                params.width = width;
                params.height = height;
                params.leftMargin = x;
                params.topMargin = y;
                webView.setLayoutParams(params);
            }
        });
    }

    public void moveView(final float startX, final float startY, final float endX, final float endY, final float startAlpha, final float endAlpha, final float duration, final boolean hide) {
        final GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                // Offsets are relative to the WebView's laid-out position; setFillAfter keeps it
                // at the end offset once the animation stops.
                Animation anim = new TranslateAnimation(startX, endX, startY, endY);
                // Duration is given in seconds, so 0.25 becomes 250 ms.
                anim.setDuration((int)(duration * 1000));
                anim.setFillAfter(true);
                anim.setAnimationListener(new Animation.AnimationListener()
                {
                    public void onAnimationStart(Animation a)
                    {

                    }

                    public void onAnimationRepeat(Animation a)
                    {

                    }

                    public void onAnimationEnd(Animation a)
                    {
                        // Only with hide set are the WebView and its layout removed from view and
                        // hideNative called on the native thread after the animation.
                        if (hide) {
                            webView.setVisibility(WebView.GONE);
                            ((View) webView.getParent()).setVisibility(View.GONE);
                            app.runOnNativeThread(new Runnable() {
                                public void run() {
                                    hideNative();
                                }
                            });
                        }
                    }
                });
                webView.startAnimation(anim);
            }
        });
    }
    /**
     * Only makes the given view visible; no animation is run.
     */
    public void slideUp(View view){
        view.setVisibility(View.VISIBLE);

    }

    public void setAlpha(final float alpha) {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                webView.setAlpha(alpha);
            }
        });
    }

    /**
     * Besides making the WebView transparent and invisible, this dismisses the soft keyboard using
     * the WebView's window token and clears its focus, then calls GameApp's afterSoftInputHidden
     * at once and afterSoftInputHiddenDelayed with 2000 ms.
     */
    public void hide() {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                webView.setAlpha(0);
                webView.setVisibility(WebView.INVISIBLE);

                GameApp app = GameApp.getInstance();
                InputMethodManager inputMethodManager = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
                }
                webView.clearFocus();
                app.afterSoftInputHidden();
                app.afterSoftInputHiddenDelayed(2000L);
            }
        });
    }

    /**
     * Reads visibility directly on the calling thread; INVISIBLE and GONE both count as not
     * visible.
     */
    public boolean isVisible() {
        return (webView.getVisibility() == WebView.VISIBLE);
    }

    public void goBack() {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                webView.goBack();
            }
        });
    }

    public void reload() {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                webView.reload();
            }
        });
    }

    /**
     * Returns the flag cached after the last finished page, so it can be called off the UI thread
     * but does not reflect navigation still in progress.
     */
    public boolean canGoBack() {
        return pageCanGoBack;
    }

    public void addSwipeRightRecognizer() {
        final TitanWebView owner = this;

        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                // The listener replaces any earlier touch listener on the WebView, and a touch is
                // reported as consumed only when the detector says so.
                final GestureDetector detector = new GestureDetector(GameApp.getInstance(), new SwipeRightListener(owner));
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return detector.onTouchEvent(event);
                    }
                });
            }
        });
    }

    class SwipeRightListener extends GestureDetector.SimpleOnGestureListener {
        static final int MIN_DISTANCE = 120;
        static final int VELOCITY_THRESHOLD = 200;
        private TitanWebView owner;

        public SwipeRightListener(TitanWebView owner) {
            this.owner = owner;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling counts when it ends more than 120 px right of where it began and moves
            // faster than 200 px/s horizontally: from x 10 to x 200 with velocityX 500 gives 190 >
            // 120 and 500 > 200, so onSwipeRight is queued.
            if ((e2.getX() - e1.getX()) > MIN_DISTANCE && (Math.abs(velocityX) > VELOCITY_THRESHOLD)) {
                GameApp app = GameApp.getInstance();
                app.runOnNativeThread(new Runnable() {
                    public void run() {
                        owner.onSwipeRight();
                    }
                });
            }
            // Returning false leaves the fling unconsumed.
            return false;
        }
    }

    public class PageWebViewClient extends WebViewClient {
        private TitanWebView owner;

        public PageWebViewClient(TitanWebView web) {
            owner = web;
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            GameApp app = GameApp.getInstance();
            app.runOnNativeThread(new Runnable() {
                public void run() {
                    owner.onPageStarted(url);
                }
            });
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);

            GameApp app = GameApp.getInstance();
            // canGoBack is queried in a posted runnable and stored in pageCanGoBack for readers on
            // other threads.
            app.runOnUiThread(new Runnable() {
                public void run() {
                    pageCanGoBack = webView.canGoBack();
                }
            });

            app.runOnNativeThread(new Runnable() {
                public void run() {
                    owner.onPageFinished(url);
                }
            });
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            GameApp app = GameApp.getInstance();
            app.runOnNativeThread(new Runnable() {
                public void run() {
                    owner.onReceivedError(failingUrl);
                }
            });
        }

        /**
         * Blocks the WebView's thread until the native side answers through the FutureTask; an
         * exception while waiting yields false, so the WebView loads the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            super.shouldOverrideUrlLoading(view, url);

            FutureTask<Boolean> query = new FutureTask<Boolean>(new Callable<Boolean>() {
                public Boolean call() {
                    return owner.shouldOverrideUrlLoading(url);
                }
            });

            GameApp app = GameApp.getInstance();
            app.runOnNativeThread(query);

            boolean shouldOverrideUrlLoading = false;
            try {
                shouldOverrideUrlLoading = query.get();
            } catch (Exception ex) {
            }

            return shouldOverrideUrlLoading;
        }
    }

    public class CustomViewChromeClient extends WebChromeClient {
        private TitanWebView owner;

        public CustomViewChromeClient(TitanWebView web) {
            owner = web;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one custom view may exist across all instances; a second request is refused by
            // reporting it hidden at once.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            customView = view;
            // Recorded so the static hideCustomView can reach this client, whose own container
            // holds the view.
            activeChromeClient = this;
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(customView);
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            // Nothing to do when no custom view is shown, for example after a second hide call.
            if (customView == null) {
                return;
            }

            // Hide the custom view.
            customViewContainer.setVisibility(View.GONE);
            customView.setVisibility(View.GONE);

            // Remove the custom view from its container.
            customViewContainer.removeView(customView);
            // Tells the WebView its custom view is gone before the static state is cleared.
            customViewCallback.onCustomViewHidden();

            customView = null;
            activeChromeClient = null;
        }
    }
}
