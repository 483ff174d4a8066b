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
 * button) to the listener c_3. The adapter f stays null until a(List) runs, so every method that
 * touches f returns early or does nothing before then.
 */
public class d implements com.helpshift.j.a.c_2 {

    j f;
    ImageButton h;
    protected RecyclerView e;
    protected EditText a;
    protected View d_3;
    protected View b;

    protected e c_3;

    protected Context g_3;
    private View i_3;
    private View m;
    private View k;
    private View l_3;
    private com.helpshift.support.i.e j_3;

    protected d(Context context, RecyclerView pRecyclerView, View rootView, View attachmentView, e listener, View scrollJumpButtonContainer, View newMessageView, com.helpshift.support.i.e attachmentListener) {
        this.g_3 = context;
        e = pRecyclerView;

        // Turning off change animations stops the default cross-fade when rows are rebound through
        // notifyItemRangeChanged or notifyItemChanged.
        RecyclerView.ItemAnimator animator = e.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        this.b = rootView;
        d_3 = rootView.findViewById(R.id.relativeLayout1);
        a = (EditText) d_3.findViewById(R.id.hs__messageText);
        h = (ImageButton) d_3.findViewById(R.id.hs__sendMessageBtn);
        // mutate() gives this button its own drawable state, so the tint and alpha changes in p()
        // and q() do not leak to other users of the same resource.
        h.setImageDrawable(context.getResources().getDrawable(R.drawable.hs__send).mutate());
        m = rootView.findViewById(R.id.scroll_jump_button);
        this.i_3 = attachmentView;
        this.c_3 = listener;
        this.j_3 = attachmentListener;
        this.k = scrollJumpButtonContainer;
        this.l_3 = newMessageView;
    }

    @Override
    public void a(List<ConversationEvent> messages) {
        f = new j(g_3, messages, c_3);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(g_3);
        // The list fills from the bottom, so a short conversation sits next to the reply box.
        linearLayoutManager.setStackFromEnd(true);
        e.setLayoutManager(linearLayoutManager);
        e.setAdapter(f);
    }

    @Override
    public void a(int position, int count) {
        if (f == null) {
            return;
        }

        // Positions are shifted by f.a() before the adapter is notified. With f.a() = 1, inserting
        // at message position 0 notifies adapter position 1.
        f.notifyItemRangeInserted(f.a() + position, count);
    }

    @Override
    public void b(int position, int count) {
        if (f == null) {
            return;
        }

        // A change covering every item from position 0 gets a full refresh instead of a range
        // notification.
        if (position == 0 && count == f.c()) {
            // Entire data set is changing
            f.notifyDataSetChanged();
        } else {
            f.notifyItemRangeChanged(f.a() + position, count);
        }
    }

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

    public void p() {
        h.setEnabled(true);
        // Alpha 255 is fully opaque; q() uses 64, about a quarter, to show the disabled state.
        com.helpshift.support.m.j.a(h, 255);
        com.helpshift.support.m.j.a(g_3, h.getDrawable(), true);
    }

    public void q() {
        h.setEnabled(false);
        com.helpshift.support.m.j.a(h, 64);
        com.helpshift.support.m.j.a(g_3, h.getDrawable(), false);
    }

    @Override
    public String a() {
        return a.getText().toString();
    }

    @Override
    public void a(String message) {
        a.setText(message);
        // Moves the cursor to the end of the text that was just set.
        a.setSelection(a.getText().length());
    }

    public void d(boolean visible) {
        if (visible) {
            f();
            i_3.setVisibility(View.VISIBLE);
        } else {
            i_3.setVisibility(View.GONE);
        }
    }

    public void e(boolean visible) {
        if (visible) {
            r();
        } else {
            s();
        }
    }

    public void r() {
        y();
        d_3.setVisibility(View.VISIBLE);
    }

    public void s() {
        // The bottom padding is removed while the reply box is hidden; y() puts it back when the
        // box is shown.
        e.setPadding(0, 0, 0, 0);
        d_3.setVisibility(View.GONE);
    }

    /**
     * When no activity can open the intent, the handler from o.c().m() gets the file if its a()
     * returns true. Otherwise the user sees an error.
     */
    private void a(Intent intent, File file) {
        if (intent.resolveActivity(g_3.getPackageManager()) != null) {
            g_3.startActivity(intent);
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
        File file = com.helpshift.common.g.a_2.a(fileName);
        if (file != null) {
            Intent attachmentIntent = r.a(g_3, file, mimeType);
            a(attachmentIntent, file);
        } else {
            a(com.helpshift.common.exception.d.FILE_NOT_FOUND);
        }
    }

    @Override
    public void b(String uri, String mimeType) {
        if (com.helpshift.c.a.a.d.a(uri)) {
            Uri attachmentUri = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the viewing app read the content URI without holding a permission of its own.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(attachmentUri, mimeType);
            if (intent.resolveActivity(g_3.getPackageManager()) != null) {
                g_3.startActivity(intent);
            } else {
                a(com.helpshift.common.exception.d.NO_APPS_FOR_OPENING_ATTACHMENT);
            }
        } else {
            File file = com.helpshift.common.g.a_2.a(uri);
            if (file != null) {
                Intent intent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent = r.a(g_3, file, mimeType);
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
        com.helpshift.support.m.i.a(exception, b);
    }

    @Override
    public void b(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(g_3.getPackageManager()) != null) {
            g_3.startActivity(intent);
        } else {
            a(com.helpshift.common.exception.d.NO_APPS_FOR_OPENING_ATTACHMENT);
        }
    }

    public void a(com.helpshift.j.a.a.l state) {
        if (f != null) {
            // Any state other than NONE calls f() before the adapter refreshes.
            if (state != com.helpshift.j.a.a.l.NONE) {
                f();
            }
            // A null state is stored as NONE.
            f.b = (state == null) ? com.helpshift.j.a.a.l.NONE : state;
            f.notifyDataSetChanged();
        }
    }

    public void a(q headerState) {
        // The header occupies adapter position 0. A change from NONE inserts it, a change to NONE
        // removes it, and any other change rebinds it. The same state or a null state does
        // nothing.
        if (f != null && headerState != null && f.c != headerState) {
            if (f.c == q.NONE) {
                f.c = headerState;
                f.notifyItemInserted(0);
            } else if (headerState == q.NONE) {
                f.c = headerState;
                f.notifyItemRemoved(0);
            } else {
                f.c = headerState;
                f.notifyItemChanged(0);
            }
        }
    }

    @Override
    public void b() {
        com.helpshift.support.m.i.a(b, g_3.getResources().getString(R.string.hs__csat_submit_toast), Toast.LENGTH_SHORT);
    }

    @Override
    public void a(Map<String, Boolean> stringBooleanMap) {
        c_3.a(stringBooleanMap);
    }

    @Override
    public void c() {
        if (f != null) {
            f.a(true);
        }
    }

    @Override
    public void d() {
        if (f != null) {
            f.a(false);
        }
    }

    @Override
    public void e() {
        if (c_3 != null) {
            c_3.m();
        }
    }

    public boolean t() {
        return (d_3.getVisibility() == View.VISIBLE);
    }

    public void u() {
        a.addTextChangedListener(new n() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (c_3 != null) {
                    c_3.a(s, start, before, count);
                }
            }
        });

        a.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action goes through the send button's click, so both paths reach
                // c_3.k().
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    h.performClick();
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });

        h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c_3 != null) {
                    c_3.k();
                }
            }
        });
    }

    public void v() {
        a.requestFocus();
    }

    public void w() {
        com.helpshift.support.m.g.b(g_3, a);
    }

    @Override
    public void f() {
        com.helpshift.support.m.g.a(g_3, a);
    }

    @Override
    public void g() {
        if (f != null) {
            f.notifyDataSetChanged();
        }
    }

    /**
     * Detaches the listener. The callbacks guarded by a null check on c_3 do nothing after this.
     */
    public void x() {
        c_3 = null;
    }

    @Override
    public void h() {
        if (f == null) {
            return;
        }
        int adapterSize = f.getItemCount();
        // An empty adapter is not scrolled, since adapterSize - 1 would be -1.
        if (adapterSize > 0) {
            e.scrollToPosition(adapterSize - 1);
        }
    }

    protected final void y() {
        int paddingBottom = (int) v.a(g_3, 12.0f);
        e.setPadding(0, 0, 0, paddingBottom);
    }

    private void a(c type, boolean isAttached) {
        if (j_3 != null) {
            j_3.a(type, isAttached);
        }
    }

    public void z() {
        if (f != null) {
            f.a = null;
        }
    }

    /**
     * When the jump button is hidden, the new-message marker is always hidden as well. When it is
     * shown, the content description matches whether a new message is flagged.
     */
    public void a(boolean isVisible, boolean hasNewMessage) {
        if (isVisible) {
            k.setVisibility(View.VISIBLE);
            String contentDescription;
            if (hasNewMessage) {
                l_3.setVisibility(View.VISIBLE);
                contentDescription = g_3.getString(R.string.hs__jump_button_with_new_message_voice_over);
            } else {
                l_3.setVisibility(View.GONE);
                contentDescription = g_3.getString(R.string.hs__jump_button_voice_over);
            }
            m.setContentDescription(contentDescription);
        } else {
            k.setVisibility(View.GONE);
            l_3.setVisibility(View.GONE);
        }
    }
}
