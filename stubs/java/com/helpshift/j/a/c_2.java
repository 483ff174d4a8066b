// Stands in for the support-chat SDK core.
package com.helpshift.j.a;

import com.helpshift.conversation.core.messages.ConversationEvent;

import java.util.List;
import java.util.Map;

public interface c_2 {
    void a(List<ConversationEvent> messages);

    void a(int position, int count);

    void b(int position, int count);

    String a();

    void a(String message);

    void a(String fileName, String mimeType);

    void b(String uri, String mimeType);

    void b(String url);

    void b();

    void a(Map<String, Boolean> csatOptions);

    void c();

    void d();

    void e();

    void f();

    void g();

    void h();
}
