// Stands in for the support-chat SDK core.
package com.helpshift.support;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public final class m_2$1 implements Runnable {
    private final Handler a;

    public m_2$1(Handler countHandler, Handler failHandler) {
        this.a = countHandler;
    }

    public final void run() {
        Bundle bundle = new Bundle();
        bundle.putInt("value", com.helpshift.j.i.c.unread);
        a.sendMessage(Message.obtain(a, 1, bundle));
    }
}
