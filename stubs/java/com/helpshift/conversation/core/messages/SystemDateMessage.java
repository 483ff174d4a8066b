// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.messages;

import com.helpshift.support.adapters.MessageType;

import java.text.DateFormat;
import java.util.Date;

public class SystemDateMessage extends ConversationEvent {
    public boolean hasExtraTopMargin;
    public final long date;

    public SystemDateMessage(long date) {
        super(MessageType.SYSTEM_DATE, null);
        this.date = date;
    }

    public final String getFormattedDate() {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(date));
    }
}
