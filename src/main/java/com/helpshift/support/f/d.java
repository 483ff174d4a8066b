/*
 * Binds a conversation screen's views to the listener `e`: a RecyclerView list, a reply box with
 * text field and send button, an attachment view and a jump-to-bottom control. Position and count
 * changes from the conversation are shifted by `adapter.a()` and passed to the RecyclerView
 * adapter. Header and footer states are written straight onto that adapter. Typing, send taps and
 * the keyboard send action reach `listener` only after `u()` has wired them. Attachments and links
 * open through activity intents, and failures are reported against `rootView` through
 * `com.helpshift.support.m.i`.
 */
package com.helpshift.support.f;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.helpshift.R;
import com.helpshift.j.a.a.q;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.support.i.c;
import com.helpshift.util.o;
import com.helpshift.util.r;
import com.helpshift.util.v;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Binds the conversation screen's views (message list, reply box, send button, jump-to-bottom
 * button) to the listener. The adapter stays null until a(List) runs, so every method that
 * touches it returns early or does nothing before then.
 */
public class d implements com.helpshift.j.a.c_2 {

    /**
     * Built anew on every `a(List)` call. This class writes its `headerState`, `footerState` and
     * `listener` fields directly.
     */
    j adapter;
    ImageButton sendButton;
    protected RecyclerView recyclerView;
    protected EditText replyField;
    protected View replyBox;
    protected View rootView;

    /**
     * Cleared by `x()`, so every callback that uses it after that point needs its own null check.
     */
    protected e listener;

    protected Context context;
    private View attachmentView;
    private View jumpButton;
    private View jumpButtonContainer;
    private View newMessageView;
    private com.helpshift.support.i.e attachmentListener;

    protected d(Context context, RecyclerView recyclerView, View rootView, View attachmentView, e listener, View scrollJumpButtonContainer, View newMessageView, com.helpshift.support.i.e attachmentListener) {
        this.context = context;
        this.recyclerView = recyclerView;

        // Turning off change animations makes items hit by `notifyItemRangeChanged` rebind in
        // place instead of cross-fading.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        this.rootView = rootView;
        // The reply field and send button are looked up inside this box, so the reply layout must
        // already be inflated into `rootView` before this constructor runs.
        replyBox = rootView.findViewById(R.id.relativeLayout1);
        replyField = (EditText) replyBox.findViewById(R.id.hs__messageText);
        sendButton = (ImageButton) replyBox.findViewById(R.id.hs__sendMessageBtn);
        // `mutate()` gives the button its own copy of the drawable state, so the tinting done in
        // `p()` and `q()` does not spill onto other users of `hs__send`.
        sendButton.setImageDrawable(context.getResources().getDrawable(R.drawable.hs__send).mutate());
        jumpButton = rootView.findViewById(R.id.scroll_jump_button);
        this.attachmentView = attachmentView;
        this.listener = listener;
        this.attachmentListener = attachmentListener;
        this.jumpButtonContainer = scrollJumpButtonContainer;
        this.newMessageView = newMessageView;
    }

    @Override
    public void a(List<ConversationEvent> messages) {
        // `stackFromEnd` lays items out from the bottom, so a short conversation sits next to the
        // reply box instead of at the top.
        adapter = new j(context, messages, listener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void a(int position, int count) {
        if (adapter == null) {
            return;
        }

        // Positions are shifted by adapter.a() before the adapter is notified. With adapter.a() = 1,
        // inserting at message position 0 notifies adapter position 1.
        adapter.notifyItemRangeInserted(adapter.a() + position, count);
    }

    @Override
    public void b(int position, int count) {
        if (adapter == null) {
            return;
        }

        // A range that starts at 0 and covers all `adapter.c()` items gets a full refresh. With
        // `c()` = 5, `b(0, 5)` calls `notifyDataSetChanged`. With `a()` = 1, `b(2, 1)` notifies
        // adapter position 3.
        if (position == 0 && count == adapter.c()) {
            // Entire data set is changing
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeChanged(adapter.a() + position, count);
        }
    }

    /**
     * Forwards the screenshot-attachment flag to `attachmentListener`, if one was given.
     */
    public void b(boolean isAttached) {
        if (isAttached) {
            a(c.SCREENSHOT_ATTACHMENT, true);
        } else {
            a(c.SCREENSHOT_ATTACHMENT, false);
        }
    }

    public void c(boolean enabled) {
        if (enabled) {
            p();
        } else {
            q();
        }
    }

    /**
     * Enables the button at full alpha 255. `q()` disables it at alpha 64 of 255, so it appears
     * dimmed, and each passes the matching flag to the tint helper.
     */
    public void p() {
        sendButton.setEnabled(true);
        com.helpshift.support.m.j.a(sendButton, 255);
        com.helpshift.support.m.j.a(context, sendButton.getDrawable(), true);
    }

    public void q() {
        sendButton.setEnabled(false);
        com.helpshift.support.m.j.a(sendButton, 64);
        com.helpshift.support.m.j.a(context, sendButton.getDrawable(), false);
    }

    @Override
    public String a() {
        return replyField.getText().toString();
    }

    @Override
    public void a(String message) {
        replyField.setText(message);
        // Puts the cursor after the restored text, so further typing appends to it.
        replyField.setSelection(replyField.getText().length());
    }

    public void d(boolean visible) {
        if (visible) {
            // `f()` runs before the attachment view becomes visible. Hiding the view skips that
            // call.
            f();
            attachmentView.setVisibility(View.VISIBLE);
        } else {
            attachmentView.setVisibility(View.GONE);
        }
    }

    public void e(boolean visible) {
        if (visible) {
            r();
        } else {
            s();
        }
    }

    /**
     * The 12-unit bottom padding from `y()` applies only while the reply box is shown. `s()`
     * resets all list padding to 0 when the box is hidden.
     */
    public void r() {
        y();
        replyBox.setVisibility(View.VISIBLE);
    }

    public void s() {
        recyclerView.setPadding(0, 0, 0, 0);
        replyBox.setVisibility(View.GONE);
    }

    /**
     * Fallback order: an activity that resolves the intent, then the handler from `o.c().m()` when
     * its `a()` returns true, and otherwise a NO_APPS_FOR_OPENING_ATTACHMENT error.
     */
    private void a(Intent intent, File file) {
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            if (o.c().m().a()) {
                o.c().m().a(file);
            } else {
                a(com.helpshift.common.exception.d.NO_APPS_FOR_OPENING_ATTACHMENT);
            }
        }
    }

    @Override
    public void a(String fileName, String mimeType) {
        // A null file from the lookup is reported as FILE_NOT_FOUND, and no intent is built.
        File file = com.helpshift.common.g.a_2.a(fileName);
        if (file != null) {
            Intent attachmentIntent = r.a(context, file, mimeType);
            a(attachmentIntent, file);
        } else {
            a(com.helpshift.common.exception.d.FILE_NOT_FOUND);
        }
    }

    @Override
    public void b(String uri, String mimeType) {
        // When `com.helpshift.c.a.a.d.a` accepts the string, it is parsed as a Uri and opened with
        // read permission granted, with no file-handler fallback. Otherwise it is treated as a
        // file name and goes through `a(Intent, File)`.
        if (com.helpshift.c.a.a.d.a(uri)) {
            Uri attachmentUri = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(attachmentUri, mimeType);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                a(com.helpshift.common.exception.d.NO_APPS_FOR_OPENING_ATTACHMENT);
            }
        } else {
            File file = com.helpshift.common.g.a_2.a(uri);
            if (file != null) {
                Intent intent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent = r.a(context, file, mimeType);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), mimeType);
                }
                a(intent, file);
            } else {
                a(com.helpshift.common.exception.d.FILE_NOT_FOUND);
            }
        }
    }

    public void a(com.helpshift.common.exception.a_2 exception) {
        com.helpshift.support.m.i.a(exception, rootView);
    }

    /**
     * Unlike attachments, a link with no activity to view it has no file fallback and goes
     * straight to the NO_APPS error.
     */
    @Override
    public void b(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            a(com.helpshift.common.exception.d.NO_APPS_FOR_OPENING_ATTACHMENT);
        }
    }

    /**
     * A null state is stored as NONE. Because null is not NONE, it still triggers `f()` first:
     * `a(null)` runs `f()` and leaves the footer NONE. The footer always gets a full refresh.
     */
    public void a(com.helpshift.j.a.a.l state) {
        if (adapter != null) {
            if (state != com.helpshift.j.a.a.l.NONE) {
                f();
            }
            adapter.footerState = (state == null) ? com.helpshift.j.a.a.l.NONE : state;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The header sits at adapter position 0. NONE to X inserts it, X to NONE removes it, and X to
     * Y changes it in place. A null state or one equal to the current state changes nothing.
     */
    public void a(q headerState) {
        if (adapter != null && headerState != null && adapter.headerState != headerState) {
            if (adapter.headerState == q.NONE) {
                adapter.headerState = headerState;
                adapter.notifyItemInserted(0);
            } else if (headerState == q.NONE) {
                adapter.headerState = headerState;
                adapter.notifyItemRemoved(0);
            } else {
                adapter.headerState = headerState;
                adapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    public void b() {
        com.helpshift.support.m.i.a(rootView, context.getResources().getString(R.string.hs__csat_submit_toast), Toast.LENGTH_SHORT);
    }

    @Override
    public void a(Map<String, Boolean> csatOptions) {
        listener.a(csatOptions);
    }

    @Override
    public void c() {
        if (adapter != null) {
            adapter.a(true);
        }
    }

    @Override
    public void d() {
        if (adapter != null) {
            adapter.a(false);
        }
    }

    @Override
    public void e() {
        if (listener != null) {
            listener.m();
        }
    }

    public boolean t() {
        return (replyBox.getVisibility() == View.VISIBLE);
    }

    /**
     * Call this once. The two `set...` listeners replace earlier ones, but
     * `addTextChangedListener` adds a further watcher on each call, so text changes would reach
     * `listener` more than once.
     */
    public void u() {
        replyField.addTextChangedListener(new n() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.a(s, start, before, count);
                }
            }
        });

        replyField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action goes through the send button's click, so both paths reach
                // listener.k().
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendButton.performClick();
                }
                // Returning false lets the editor go on with its default handling of the action
                // after the click.
                return false;
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.k();
                }
            }
        });
    }

    public void v() {
        replyField.requestFocus();
    }

    public void w() {
        com.helpshift.support.m.g.b(context, replyField);
    }

    @Override
    public void f() {
        com.helpshift.support.m.g.a(context, replyField);
    }

    @Override
    public void g() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Detaches the listener. The callbacks guarded by a null check on listener do nothing after this.
     */
    public void x() {
        listener = null;
    }

    @Override
    public void h() {
        if (adapter == null) {
            return;
        }
        // Uses the adapter's full item count, so the last row is targeted whatever it holds. An
        // empty adapter leaves the scroll position unchanged.
        int adapterSize = adapter.getItemCount();
        if (adapterSize > 0) {
            recyclerView.scrollToPosition(adapterSize - 1);
        }
    }

    protected final void y() {
        int paddingBottom = (int) v.a(context, 12.0f);
        recyclerView.setPadding(0, 0, 0, paddingBottom);
    }

    private void a(c type, boolean isAttached) {
        if (attachmentListener != null) {
            attachmentListener.a(type, isAttached);
        }
    }

    /**
     * Unlike `x()`, this clears only the adapter's listener and leaves this view's `listener` in
     * place.
     */
    public void z() {
        if (adapter != null) {
            adapter.listener = null;
        }
    }

    public void a(boolean isVisible, boolean hasNewMessage) {
        if (isVisible) {
            // The spoken description is chosen to match whether the new-message marker is shown.
            // Hiding the container also hides that marker, so it cannot stay visible on its own.
            jumpButtonContainer.setVisibility(View.VISIBLE);
            String contentDescription;
            if (hasNewMessage) {
                newMessageView.setVisibility(View.VISIBLE);
                contentDescription = context.getString(R.string.hs__jump_button_with_new_message_voice_over);
            } else {
                newMessageView.setVisibility(View.GONE);
                contentDescription = context.getString(R.string.hs__jump_button_voice_over);
            }
            jumpButton.setContentDescription(contentDescription);
        } else {
            jumpButtonContainer.setVisibility(View.GONE);
            newMessageView.setVisibility(View.GONE);
        }
    }
}
