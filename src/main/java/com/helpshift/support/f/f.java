/*
 * Fragment that shows a conversation with a labelled reply box and a `ReplyPickerView`, built on
 * `c_2`. It reads the history and pre-issue flags from its arguments, builds the view model `d_3`
 * through `o.c()`, and forwards picker, option, search, edit and reply events to `d_3`. While
 * resumed it is registered with `com.helpshift.network.a.d`. On each resume it may report a
 * REPORTED_ISSUE event carrying the pre-issue id. While the picker needs focus it raises, and
 * later restores, the accessibility importance of the parent fragment's view or hosting activity.
 */
package com.helpshift.support.f;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.helpshift.R;
import com.helpshift.common.f_2;
import com.helpshift.conversation.core.PickerView;
import com.helpshift.conversation.core.messages.ConversationEvent;
import com.helpshift.conversation.core.messages.OptionInputMessage;
import com.helpshift.conversation.core.messages.input.OptionInput;
import com.helpshift.conversation.options.Option;
import com.helpshift.support.activities.ParentActivity;
import com.helpshift.support.conversation.ReplyActions;
import com.helpshift.support.conversation.ReplyPickerView;
import com.helpshift.util.o;

import java.util.HashMap;
import java.util.Map;

public class f extends c_2 implements com.helpshift.network.a.f, ReplyActions {

    private boolean showConversationHistory;

    /**
     * Arguments must be set here, before the fragment is attached, so `onViewCreated` can read
     * them.
     */
    public static f a(Bundle args) {
        f fragment = new f();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        boolean createNewPreIssue = false;
        if (args != null) {
            // showConversationHistory has to be set before f() builds d_3 from it.
            showConversationHistory = args.getBoolean("show_conv_history");
            createNewPreIssue = args.getBoolean("create_new_pre_issue");
        }
        super.onViewCreated(view, savedInstanceState);
        // Skipped when state is being restored, so a recreated fragment does not call `d_3.y()` a
        // second time.
        if (createNewPreIssue && savedInstanceState == null) {
            d_3.y();
        }
    }

    @Override
    protected final void a(View rootView) {
        ViewStub replyBoxViewStub = (ViewStub) rootView.findViewById(R.id.replyBoxViewStub);
        // The layout must be set before `inflate()`, which swaps the stub for the labelled reply
        // box.
        replyBoxViewStub.setLayoutResource(R.layout.hs__conversational_labelledreplyboxview);
        replyBoxViewStub.inflate();
    }

    @Override
    protected final void f() {
        // Casts `a` to `PickerView`, so it relies on `a` already holding the `ReplyPickerView`
        // created below.
        d_3 = o.c().a(showConversationHistory,
                c_4, (PickerView) a, b);
    }

    @Override
    protected final void a(RecyclerView recyclerView, View attachmentView, View jumpButtonContainer, View newMessageAvailableView) {
        // The fragment is passed both as the event listener and as the reply-actions handler. The
        // parent fragment must be a `com.helpshift.support.i.m`, or the cast throws.
        a = new ReplyPickerView(getContext(), recyclerView, getView(),
                attachmentView, this, jumpButtonContainer, newMessageAvailableView, (com.helpshift.support.i.m) getParentFragment(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in `onPause`, so the fragment receives these callbacks only
        // while resumed.
        com.helpshift.network.a.d.a().a(this);
        o.c().y().a();

        com.helpshift.j.a.b.a_2 conversationMessage = d_3.a.h();
        String reportedConversationId = conversationMessage.c;
        String preIssueId = conversationMessage.d;
        // `meta` carries `preissue_id` only when `f_2.a` rejects the pre-issue id. Otherwise
        // `d_3.a` gets a null meta.
        if (f_2.a(reportedConversationId)) {
            Map<String, Object> meta = null;
            if (!f_2.a(preIssueId)) {
                meta = new HashMap<String, Object>();
                meta.put("preissue_id", preIssueId);
            }
            d_3.a(com.helpshift.b.b_2.REPORTED_ISSUE, meta);
        }
        o.c().y().a(com.helpshift.common.b_2.a_2.CONVERSATION);
    }

    @Override
    public void onPause() {
        com.helpshift.network.a.d.a().b(this);
        super.onPause();
    }

    @Override
    public final void onItemChosen(OptionInputMessage item, OptionInput.Option action, boolean confirm) {
        d_3.a(item, action, confirm);
    }

    @Override
    public final void onMessageEdited(final ConversationEvent event, final String oldMessage, String currentMessage) {
        // `oldMessage` is captured as final so the callback can pass it to `d_3` together with the
        // edited text once editing finishes.
        e().a(oldMessage, currentMessage, new com.helpshift.support.i.l.b_2() {
            @Override
            public final void a(String editedMessage) {
                d_3.a(event, editedMessage, oldMessage);
            }
        });
    }

    @Override
    public final void a(CharSequence s, int start, int before, int count) {
        ((PickerView) a).hideErrorReply();
        super.a(s, start, before, count);
    }

    @Override
    public final void g() {
        d_3.x();
    }

    @Override
    public final void onSearchChanged(String query) {
        d_3.b(query);
    }

    @Override
    public final void onOptionSelected(Option item, boolean isChecked) {
        d_3.a(item, isChecked);
    }

    /**
     * Returns whatever the picker reports for the back press, so the caller can tell whether it
     * was consumed.
     */
    public final boolean r() {
        return ((PickerView) a).onBackPressed();
    }

    @Override
    public final void i_() {
        d_3.W();
    }

    @Override
    public final void c() {
        d_3.X();
    }

    @Override
    public final void setAccessibilityImportance(int important) {
        com.helpshift.support.i.m supportFragment = (com.helpshift.support.i.m) getParentFragment();
        // `IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS` exists only from KitKat on, so older
        // versions skip this. The parent view's current importance is saved in `o_2` first, so
        // `onAccessibilityChanged` can restore it.
        if (supportFragment != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (supportFragment.n != null) {
                supportFragment.o_2 = supportFragment.n.getImportantForAccessibility();
                supportFragment.n.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            } else {
                Activity hostingActivity = com.helpshift.support.i.m.a(supportFragment);
                if (hostingActivity instanceof ParentActivity) {
                    ((ParentActivity) hostingActivity).a(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }
            }
        }
    }

    @Override
    public final void onAccessibilityChanged() {
        com.helpshift.support.i.m supportFragment = (com.helpshift.support.i.m) getParentFragment();
        if (supportFragment != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The parent view gets back the value saved in `o_2`. The activity path has no saved
            // value and is set to AUTO instead.
            if (supportFragment.n != null) {
                supportFragment.n.setImportantForAccessibility(supportFragment.o_2);
            } else {
                Activity hostingActivity = com.helpshift.support.i.m.a(supportFragment);
                if (hostingActivity instanceof ParentActivity) {
                    ((ParentActivity) hostingActivity).a(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
            }
        }
    }
}
