/*
 * Kotlin extension wrappers that forward to static helpers in ViewExtensionsKt and SpanTextKt, so
 * callers can write view.afterLaidOut { }. Each wrapper passes its receiver as the helper's first
 * argument and returns what the helper returns.
 */
package app.core.config

import android.support.v7.widget.AppCompatButton
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup

fun <R> View.afterLaidOut(block: () -> R) = ViewExtensionsKt.afterLaidOut(this) { block() }

val View.marginLayoutParams: ViewGroup.MarginLayoutParams?
    get() = ViewExtensionsKt.getMarginLayoutParams(this)

fun AppCompatButton.setDimmed(dimmed: Boolean) = ViewExtensionsKt.setDimmed(this, dimmed)

fun View.getInnerShadowLayerType() = ViewExtensionsKt.getInnerShadowLayerType(this)

fun SpannableStringBuilder.appendText(text: CharSequence, foregroundColorSpan: Any, flag: Int): SpannableStringBuilder =
        SpanTextKt.appendText(this, text, foregroundColorSpan, flag)
