// Stands in for the support-chat SDK core.
package com.helpshift.support.f;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.helpshift.R;
import com.helpshift.conversation.core.messages.AttachmentMessage;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.conversation.core.messages.ImageMessage;
import com.helpshift.conversation.core.messages.RequestAppReviewMessage;
import com.helpshift.conversation.core.messages.RequestScreenshotMessage;
import com.helpshift.conversation.core.messages.ScreenshotMessage;
import com.helpshift.support.adapters.MessageType;

import java.util.HashMap;
import java.util.Map;

public abstract class c_2 extends Fragment implements e {
    protected d a;
    protected boolean b;
    protected Long c_4;
    protected com.helpshift.j.i.c d_3;
    private final com.helpshift.support.i.l e_2 = new com.helpshift.support.i.l();
    final Map<String, Boolean> g_2 = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hs__conversation_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view);
        a((RecyclerView) view.findViewById(R.id.hs__messagesList), view.findViewById(R.id.hs__attachment_view),
                view.findViewById(R.id.scroll_jump_button_container), view.findViewById(R.id.hs__new_message_indicator));
        a.u();
        f();
        Object message = com.helpshift.support.m_2.shownConfig.get("initialUserMessage");
        if (savedInstanceState == null && message != null) {
            a.a((String) message);
        }
    }

    protected abstract void a(View rootView);

    protected abstract void f();

    protected abstract void a(RecyclerView recyclerView, View attachmentView, View jumpButtonContainer, View newMessageAvailableView);

    protected final com.helpshift.support.i.l e() {
        return e_2;
    }

    @Override
    public void a(CharSequence s, int start, int before, int count) {
        d_3.a.a(s.toString());
    }

    @Override
    public void a(Map<String, Boolean> csatOptions) {
        g_2.putAll(csatOptions);
    }

    @Override
    public void k() {
        String text = a.a();
        if (text.trim().length() > 0 && d_3.a(new ConversationEvent(MessageType.USER_TEXT_MESSAGE, text))) {
            a.a("");
        }
    }

    @Override
    public void onNewConversation() {
        d_3.V();
    }

    @Override
    public void onCsatSubmit(int rating, String feedback) {
        d_3.a(rating, feedback);
    }

    @Override
    public void l() {
        a.b(true);
    }

    @Override
    public void m() {
        a.f();
    }

    public abstract void g();

    @Override
    public void onItemAction(int viewId, String comment) {
    }

    @Override
    public void onContextMenuCreated(ContextMenu menu, final String content) {
        menu.add(0, 0, 0, android.R.string.copy).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
                return true;
            }
        });
    }

    @Override
    public void onOptionSelected(AttachmentMessage message) {
        a.a(message.fileName, "*/*");
    }

    @Override
    public void onActionSelected(ImageMessage message) {
        if (message.getImagePath() != null) {
            a.a(message.getImagePath(), "image/*");
        }
    }

    @Override
    public void onMessageSelected(ConversationEvent message) {
    }

    @Override
    public void onReviewRequested(RequestAppReviewMessage message) {
        message.isAnswered = true;
        a.g();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttachmentClicked(RequestScreenshotMessage message) {
        a.b(true);
    }

    @Override
    public void onScreenshotClicked(ScreenshotMessage message) {
        a.a(message.getFilePath(), "image/*");
    }

    @Override
    public void onLinkClicked(String url, ConversationEvent message) {
        a.b(url);
    }
}
