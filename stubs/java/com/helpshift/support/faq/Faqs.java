// Stands in for the support-chat SDK core.
package com.helpshift.support.faq;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Faqs {
    static final List<Section> sections = new ArrayList<>();

    // The server's side: the app's FAQ sections and their questions arrive.
    public static void server(Section... fed) {
        sections.clear();
        sections.addAll(Arrays.asList(fed));
    }

    // screen is "faqs" (every section), "section" (the section with this id) or "faq" (the question with this id).
    public static void show(final LinearLayout list, String screen, String id) {
        list.removeAllViews();
        boolean found = "faqs".equals(screen);
        for (Section section : sections) {
            if ("faqs".equals(screen)) {
                line(list, section.title);
            }
            found |= "section".equals(screen) && section.id.equals(id);
            for (final Question question : section.questions) {
                if ("faq".equals(screen) && question.id.equals(id)) {
                    line(list, question.title);
                    line(list, question.body);
                    found = true;
                } else if ("faqs".equals(screen) || "section".equals(screen) && section.id.equals(id)) {
                    line(list, question.title).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            show(list, "faq", question.id);
                        }
                    });
                }
            }
        }
        if (!found) {
            line(list, "Not found");
        }
    }

    static TextView line(LinearLayout list, String text) {
        TextView line = new TextView(list.getContext());
        line.setText(text);
        line.setPadding(24, 16, 24, 16);
        list.addView(line);
        return line;
    }

    public static class Section {
        final String id;
        final String title;
        final List<Question> questions;

        public Section(String id, String title, Question... questions) {
            this.id = id;
            this.title = title;
            this.questions = Arrays.asList(questions);
        }
    }

    public static class Question {
        final String id;
        final String title;
        final String body;

        public Question(String id, String title, String body) {
            this.id = id;
            this.title = title;
            this.body = body;
        }
    }
}
