/*
 * Static hooks for lifecycle, context, key-value and input events; every Java method here returns
 * without doing anything, and only sendReports, a native method, reaches other code.
 */
package com.sellerex.titan;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class UnbotifyManager {
	public static void enable(boolean disabled) {
	}
	
	public static void startContext(String id) {
	}
	
	public static void endContext() {
	}
	
	public static void onResume() {
	}
	
	public static void onStop() {
	}
	
	public static void setKeyValue(String key, String value) {
	}
	
	public static void onCustomEvent(int id) {
	}
	
	public static void dispatchKeyEvent(KeyEvent event) {
	}
	
	public static void dispatchTouchEvent(MotionEvent event) {
	}
	
	public static native void sendReports(byte[] srzData);
}
