// Stands in for the support-chat SDK core.
package com.helpshift.conversation.core.messages;

import com.helpshift.support.adapters.MessageType;

import java.util.ArrayList;
import java.util.List;

public class SuggestionMessage extends ConversationEvent {
    public final List<FaqSuggestion> suggestions = new ArrayList<>();

    public SuggestionMessage(String body) {
        super(MessageType.ADMIN_SUGGESTIONS_LIST, body);
    }

    public static class FaqSuggestion {
        public final String title;
        public final String faqId;
        public final String sectionId;

        public FaqSuggestion(String title, String faqId, String sectionId) {
            this.title = title;
            this.faqId = faqId;
            this.sectionId = sectionId;
        }
    }
}
