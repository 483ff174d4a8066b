// Stand-in for the licensing library's policy, under the name the app calls. It licenses nothing.
package com.google.android.vending.licensing;

public class h {
    public static final int NOT_LICENSED = 0x0231;
}
