package com.sellerex.titan;

public final class BuildConfig {
    public static final String branchKey = "key_live_titan";
    public static final String branchKeyTest = "key_test_titan";
}
