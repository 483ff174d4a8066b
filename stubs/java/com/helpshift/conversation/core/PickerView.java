// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core;

import com.helpshift.conversation.core.form.items.FormItem;
import com.helpshift.conversation.options.Option;

import java.util.List;

public interface PickerView extends com.helpshift.j.a.c_2 {
    void showError(FormItem formItem);

    void hideSkipBubble();

    void showValidationError(int type);

    void hideErrorReply();

    void showNetworkError(int type);

    void hideNetworkError();

    void setOptions(List<Option> options);

    void toggleBottomSheet(boolean close);

    void showPicker(List<Option> options, String title, boolean skippable, String buttonText);

    void hideClearButton();

    void showClearButton();

    boolean onBackPressed();

    void showEmptyPicker();

    void e(boolean visible);

    void a(com.helpshift.j.a.a.l footer);
}
