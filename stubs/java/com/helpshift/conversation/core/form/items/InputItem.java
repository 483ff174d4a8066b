// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.form.items;

public class InputItem extends FormItem {
    public final String label;
    public final String hint;
    public final int inputType;
    public final boolean required;
    public final String skipText;

    public InputItem(String label, String hint, int inputType, boolean required, String skipText) {
        this.label = label;
        this.hint = hint;
        this.inputType = inputType;
        this.required = required;
        this.skipText = skipText;
    }
}
