package com.sellerex.applicencing;

public final class BuildConfig {

}
