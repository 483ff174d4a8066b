// Stands in for the support-chat SDK core.
package com.helpshift.support.i;

public class l {

    public interface b_2 {
        void a(String editedMessage);
    }

    public final void a(String oldMessage, String currentMessage, b_2 callback) {
        if (currentMessage != null && !currentMessage.equals(oldMessage)) {
            callback.a(currentMessage);
        }
    }
}
