/*
 * Runs a license check through a checker from com.google.android.vending.licensing and reacts to
 * the callbacks it makes on this object. The constructor builds the checker, creates the shared
 * Handler and registers itself as the static instance. It must run before checkAccess, which
 * throws otherwise. Denials and errors can show a non-cancellable dialog whose buttons close the
 * activity or, for denials, retry the check one second later. Received signatures are posted to
 * the game view runner and handed to native code.
 */
package com.sellerex.titan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

public class GoogleAppLicensing implements com.google.android.vending.licensing.c
{
    /**
     * Shared across instances and replaced by each construction, so retries run on the thread of
     * the latest constructor.
     */
    private static Handler  mHandler;
    /**
     * Holds the most recently constructed instance, which is the one the static checkAccess uses.
     */
    private static GoogleAppLicensing mInstance;

    private static final String TAG = "AppLicencing";

    private com.google.android.vending.licensing.b_2 mChecker;
    private final Activity mActivity;
    private final GameAppViewRunner mGameAppViewRunner;
    /**
     * When false, both dontAllow and applicationError return without showing any dialog.
     */
    private final boolean   mShowDialogs;

    public GoogleAppLicensing(Activity activity, GameAppViewRunner gameAppViewRunner, String publicKey, boolean showDialogs)
    {
        mActivity        = activity;
        mShowDialogs     = showDialogs;
        mGameAppViewRunner    = gameAppViewRunner;
        // The no-argument Handler binds to the constructing thread's Looper, so construction needs
        // a thread that has one.
        mHandler         = new Handler();
        mChecker         = new com.google.android.vending.licensing.b_2(mActivity, new com.google.android.vending.licensing.h(), publicKey);
        mInstance        = this;
    }

    public static void checkAccess ()
    {
        // The constructor must have run before this call.
        if (mInstance == null)
        {
            throw new RuntimeException("GoogleAppLicensing java class not instantiated.");
        }
        
        mInstance.mChecker.a(mInstance);
    }

    public void onDestroy()
    {
        mChecker.a();        
    }

    @Override
    public void allow(int reason)
    {
        // Access is not blocked on this path, so returning early or falling through has the same
        // effect.
        if (mActivity.isFinishing())
        {
            return;
        }

        // Should allow user access.
    }

    @Override
    public void dontAllow(int reason)
    {
        if (mActivity.isFinishing())
        {
            // Don't update UI if Activity is finishing.
            return;
        }

        // Without dialogs a denial leaves the app running without any visible reaction.
        if (mShowDialogs)
        {

            String message = "License check failed.\nPlease try starting the app again when your internet connection is ON.\nThis is required to protect the app from piracy.\n";

            DialogInterface.OnClickListener onClickClose = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Closing finishes the activity that was passed to the constructor.
                    mActivity.finish();
                }
            };
            
            DialogInterface.OnClickListener onClickRetry = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retry closes the dialog and calls the static checkAccess after 1000 ms, so
                    // it runs against whichever instance is current at that time.
                    dialog.dismiss();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GoogleAppLicensing.checkAccess();
                        }
                    }, 1000);
                }
            };

            // Because the dialog cannot be cancelled, only the two buttons can dismiss it.
            new AlertDialog.Builder(mActivity)
            .setTitle(com.sellerex.applicencing.R.string.title)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton("Close the app", onClickClose)
            .setPositiveButton("Retry", onClickRetry)
            .show();
        }
    }

    @Override
    public void applicationError(int errorCode)
    {
        String message = "License check unavailable: " + errorCode;

        // Unlike a denial, an error offers no retry and only lets the user close the activity.
        if (mShowDialogs)
        {
            new AlertDialog.Builder(mActivity)
            .setTitle(com.sellerex.applicencing.R.string.title)
            .setMessage("We were unable to check your license.\nPlease try restarting the app again.\nCheck that you have access to internet.")
            .setCancelable(false)
            .setPositiveButton("Close the app", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    mActivity.finish();
                }
            }).show();
        }
    }

    @Override
    public void receiveSignature(String signedData, String signature)
    {
        // Null or empty values are passed to the native side as "invalid"
        final String finalSignedData = signedData == null || signedData.isEmpty() ? "invalid" : signedData;
        // A null or empty signature is replaced in the same way as the signed data above.
        final String finalSignature  = signature  == null || signature .isEmpty() ? "invalid" : signature;

        // Posting moves the native call onto the view runner's thread rather than the thread that
        // delivered the signature.
        mGameAppViewRunner.post(new Runnable()
        {
            @Override
            public void run()
            {
                licenseSignatureReceived(finalSignedData, finalSignature);
            }
        });
    }

  /**
   * Implemented in native code, which receives either the real values or the "invalid"
   * placeholders.
   */
  public static native void licenseSignatureReceived(String signedData, String signature);
}
