/*
 * Callback contract that `d` calls into for reply text changes, CSAT options, send taps and other
 * actions, on top of two inherited listener interfaces.
 */
package com.helpshift.support.f;

import java.util.Map;

public interface e extends com.helpshift.support.adapters.ConversationActionListener, com.helpshift.support.adapters.CSATFooterAdapter.FooterListener {

    void a(CharSequence s, int start, int before, int count);

    void a(Map<String, Boolean> csatOptions);

    void k();

    void l();

    void m();

}
