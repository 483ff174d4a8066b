// Stands in for the support-chat SDK core.
package com.helpshift.support.i;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.helpshift.R;
import com.helpshift.support.faq.Faqs;

import java.util.HashMap;
import java.util.Map;

public class m extends Fragment implements e {
    public View n;
    public int o_2;
    final Map<c, Boolean> p = new HashMap<>();

    public static Activity a(m fragment) {
        return fragment.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(R.id.hs__fragment_container);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null && "conversation".equals(getArguments().getString("screen"))) {
            getChildFragmentManager().beginTransaction().add(R.id.hs__fragment_container, com.helpshift.support.f.f.a(getArguments())).commit();
        } else if (!"conversation".equals(getArguments().getString("screen"))) {
            ScrollView scroll = new ScrollView(getContext());
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(list);
            ((ViewGroup) view).addView(scroll);
            Faqs.show(list, getArguments().getString("screen"), getArguments().getString("id"));
        }
    }

    @Override
    public void a(c type, boolean attached) {
        p.put(type, attached);
    }
}
