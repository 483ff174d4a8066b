/*
 * Bridges a native object to the com.sellerex.id.SupercellId library singleton. init stores this
 * object as the static instance and, on the UI thread, registers it as the library's delegate; the
 * other Java methods each post one forwarding call to that same singleton through runOnUiThread.
 * Every query and action the library makes back through the delegate is a native method. close
 * drops the static instance straight away and resets objPtr through runOnUiThread.
 */
package com.sellerex.titan;

import android.support.annotation.NonNull;

import com.sellerex.id.IdAccount;
import com.sellerex.id.IdConfiguration;
import com.sellerex.id.IdPendingLogin;
import com.sellerex.id.IdPendingRegistration;
import com.sellerex.id.SupercellIdDelegate;

/**
 * Java peer of a native object. The delegate methods are native and use the object held in objPtr.
 * The Java methods only forward calls to com.sellerex.id.SupercellId on the UI thread.
 */
public class SupercellId implements com.sellerex.id.SupercellIdDelegate {
    /**
     * Written through setObjPtr and put back to zero by close.
     */
    private long objPtr = 0;

    public long getObjPtr() { return objPtr; }
    public void setObjPtr(long newObjPtr) { objPtr = newObjPtr; }


    /**
     * Set by init and cleared by close, so getInstance returns null before the first init and
     * after close.
     */
    private static SupercellId instance = null;
    
    public void init(boolean debuggable) {
        // The static field is assigned on the calling thread, before the delegate registration
        // below has run.
        instance = this;

        final GameApp app = GameApp.getInstance();

        // set up SupercellId delegate
        final SupercellId supercellId = this;
        // The local supercellId is captured so the Runnable passes this peer, not itself, as the
        // delegate. Registration is queued, so library callbacks into the native delegate methods
        // can only start once this runnable has executed on the UI thread.
        app.runOnUiThread(new Runnable() {
            public void run() {
                com.sellerex.id.SupercellId.INSTANCE.setupWithDelegate(app, supercellId);
            }
        });
    }

    public void preload() {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                com.sellerex.id.SupercellId.INSTANCE.preload();
            }
        });
    }
    
    public void openWindow(final String inventoryGroup) {
        final GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                // The GameApp instance is passed as the context the window is presented from,
                // together with the caller's inventoryGroup string.
                com.sellerex.id.SupercellId.INSTANCE.present(app, inventoryGroup);
            }
        });
    }

    public void accountBound(final String id) {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                com.sellerex.id.SupercellId.INSTANCE.accountBound(id);
            }
        });
    }

    public void accountAlreadyBound() {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                com.sellerex.id.SupercellId.INSTANCE.accountAlreadyBound();
            }
        });
    }

    public void accountBindingFailed() {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                com.sellerex.id.SupercellId.INSTANCE.accountBindingFailed();
            }
        });
    }

    public void close() {
        // Cleared at once on the caller's thread, while the objPtr reset goes through
        // runOnUiThread like the forwarding calls.
        instance = null;

        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new Runnable() {
            public void run() {
                objPtr = 0;
            }
        });
    }


    public static SupercellId getInstance() {
        return instance;
    }

    // SupercellIdDelegate interface
    @Override
    public native @NonNull com.sellerex.id.IdAccount[] getAccounts();
    @Override
    public native com.sellerex.id.IdConfiguration getConfig();
    @Override
    public native com.sellerex.id.IdAccount getCurrentAccount();
    @Override
    public native com.sellerex.id.IdPendingLogin getPendingLogin();
    @Override
    public native com.sellerex.id.IdPendingRegistration getPendingRegistration();
    @Override
    public native boolean isTutorialComplete();
    @Override
    public native boolean isSelfHelpPortalAvailable();
    public native boolean isWindowOpen();

    @Override
    public native void forgetAccount(@NonNull String email, String phone);
    @Override
    public native void loadAccount(String email, String phone, @NonNull String oneTimeToken, boolean forceReinstate);
    @Override
    public native void bindAccount(@NonNull String email, @NonNull String oneTimeToken, String clientToken, String pin, boolean acceptsMarketing);
    @Override
    public native void setPendingLoginWithEmail(@NonNull String email, boolean isChild);
    @Override
    public native void setPendingLoginWithPhone(@NonNull String phoneNumber, boolean isChild);
    @Override
    public native void setPendingRegistrationWithEmail(@NonNull String email, boolean acceptsMarketing);
    @Override
    public native void setPendingRegistrationWithPhone(@NonNull String phoneNumber);
    @Override
    public native void clearPendingLogin();
    @Override
    public native void clearPendingRegistration();
    @Override
    public native void logOut();
    @Override
    public native void setTutorialComplete();
    @Override
    public native void windowDidDismiss();
    @Override
    public native void openSelfHelpPortal();
}
