// Stands in for the support-chat SDK core.
package com.helpshift.support.i;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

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
    public void a(c type, boolean attached) {
        p.put(type, attached);
    }
}
