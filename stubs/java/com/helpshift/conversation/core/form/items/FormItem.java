// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.form.items;

public abstract class FormItem {
}
