package com.sellerex.titan;

public final class BuildConfig {
}
