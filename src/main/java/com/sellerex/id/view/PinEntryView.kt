/*
 * Implements a PIN entry widget as a ViewGroup. It holds a row of digit cells (TextViews) with a
 * transparent, cursorless EditText laid over them, and that EditText is what actually takes
 * keyboard input. The EditText's length filter caps input at digits, and its touch, focus and
 * text-change listeners are each given this view. The static updateDigits copies one character
 * into each cell and marks the cell at the input position selected, which switches that cell to a
 * blue rounded background with white text. onMeasure and onLayout size and place the cells from a
 * cell width, a spacing and one extra centre gap. State saving keeps the entered text and restores
 * it with the selection at its end.
 */
package com.sellerex.id.view

import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import app.density
import app.toPixels
import app.animation.Interpolators
import app.shadow.NinePatchShadows
import app.core.config.getInnerShadowLayerType
import app.view.listeners.PinEntrySavedStateCreator
import app.view.listeners.PinEntryTouchListener
import app.view.listeners.PinFocusListener
import app.view.listeners.PinTextWatcher

import com.sellerex.id.R

import io.github.inflationx.calligraphy3.CalligraphyUtils
import io.github.inflationx.calligraphy3.HasTypeface

import kotlin.math.roundToInt

class PinEntryView @JvmOverloads @Suppress("unused") constructor(context: Context,
                                                                 attrs: AttributeSet?,
                                                                 defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr), HasTypeface {

    /**
     * Number of cells, read from the styleable with a default of 6; it is also the EditText's
     * maximum length, so the text can never be longer than the row of cells.
     */
    val digits: Int
    private val digitSpacing: Float
    /**
     * Added once to the total width and to the left offset of every cell from index digits / 2
     * onward, which opens a gap in the middle of the row; with 6 digits, cells 3 to 5 are shifted.
     */
    private val digitCenterExtraSpacing: Float
    private val digitWidth: Float
    private val digitHeight: Float

    /**
     * Added as children before editText, so cells occupy child indices 0 until digits and editText
     * is the last child.
     */
    private val digitViews: List<TextView>
    internal val editText: EditText

    /**
     * Holds the caller's listener because the focus-listener getter and setter below are
     * overridden to use this field; the ViewGroup's own focus-listener slot is never set through
     * them.
     */
    internal var focusChangeListener: OnFocusChangeListener? = null

    /**
     * Receives this view and the current text; set through setOnPinChangedListener.
     */
    internal var pinChangedListener: ((PinEntryView, CharSequence) -> Unit)? = null

    fun setOnPinChangedListener(listener: ((PinEntryView, CharSequence) -> Unit)?) {
        pinChangedListener = listener
    }

    @Suppress("unused")
    fun isFull(): Boolean = editText.text.length == digits

    fun showKeyboard() {
        // Focus is requested first so that showSoftInput targets the focused EditText.
        editText.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(editText, 0)
    }

    init {
        // In the layout editor the imported density is set from the display metrics; applying one
        // dip through applyDimension gives the dp-to-pixel factor, for example 2.0 on a screen
        // with density 2.
        if (isInEditMode) {
            val metrics = context.resources.displayMetrics
            density =
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            1f,
                            metrics
                    )
        }

        // Clipping is turned off because editText is laid out digitSpacing above and below these
        // bounds, and the cell backgrounds include shadows.
        setClipToPadding(false)
        setClipChildren(false)

        // The typed array is recycled in the finally block even if reading an attribute throws.
        val typedArray = context.theme
                .obtainStyledAttributes(attrs, R.styleable.PinEntryView, defStyleAttr, 0)

        try {
            // Defaults are converted with toPixels: 7 dp spacing, 5 dp centre gap and 50 x 48 dp
            // cells.
            digits = typedArray.getInteger(R.styleable.PinEntryView_digits, 6)
            digitSpacing = typedArray.getDimension(
                    R.styleable.PinEntryView_digitSpacing, 7.toPixels())
            digitCenterExtraSpacing = typedArray.getDimension(
                    R.styleable.PinEntryView_digitCenterExtraSpacing, 5.toPixels())
            digitWidth = typedArray.getDimension(
                    R.styleable.PinEntryView_digitWidth, 50.toPixels())
            digitHeight = typedArray.getDimension(
                    R.styleable.PinEntryView_digitHeight, 48.toPixels())
        } finally {
            typedArray.recycle()
        }

        // In the layout editor, platform colour constants replace the app's colour resources.
        val white = if (isInEditMode) Color.WHITE else ContextCompat.getColor(context, R.color.white)
        val blue = if (isInEditMode) Color.BLUE else ContextCompat.getColor(context, R.color.text_blue)
        val black = if (isInEditMode) Color.BLACK else ContextCompat.getColor(context, R.color.black)
        val gray = if (isInEditMode) Color.LTGRAY else ContextCompat.getColor(context, R.color.gray95)
        // Selected cells get white text and all others get black; the empty state set matches any
        // state, so it must come last.
        val colorStateList = ColorStateList(arrayOf(
                intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(white, black))

        digitViews = (0 until digits).map { _ ->
            TextView(context).apply {
                setTextColor(colorStateList)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                gravity = Gravity.CENTER

                setLayerType(getInnerShadowLayerType(),
                        null)

                // StateListDrawable uses the first matching state: a selected cell shows a blue
                // rectangle with an 8 dp corner radius, and every other state falls through to the
                // shadow drawable, which is added last.
                val drawable = StateListDrawable()

                val selectedDrawable = GradientDrawable()
                        .apply {
                            cornerRadius = 8.toPixels()
                            setColor(blue)
                        }
                drawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)

                val notSelectedDrawable =
                        NinePatchShadows.INSTANCE
                                .createShadowDrawable(
                                        this.resources,
                                        gray,
                                        0f,
                                        1.toPixels(),
                                        1.toPixels(),
                                        0.1f,
                                        8.toPixels())
                drawable.addState(intArrayOf(), notSelectedDrawable)
                ViewCompat.setBackground(this, drawable)
            }
        }.onEach { addView(it) }

        // The background and text are transparent and the cursor is hidden, so only the cells are
        // visible while this view still receives keyboard input and touches.
        this.editText = EditText(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            setTextColor(ContextCompat.getColor(context, android.R.color.transparent))
            isCursorVisible = false
            filters = arrayOf(InputFilter.LengthFilter(digits))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Autofill is turned off on Android O and newer, where that property exists.
                importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
            }

            // Number class with the password variation brings up a numeric keypad; the no-extract
            // flag keeps the IME from opening its full-screen editor, which would show the hidden
            // text.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
            setOnTouchListener(PinEntryTouchListener(this@PinEntryView))
            onFocusChangeListener = PinFocusListener(this@PinEntryView, context)
            addTextChangedListener(PinTextWatcher(this@PinEntryView, context))
            gravity = Gravity.BOTTOM
        }
        // Added last, so it is drawn above the cells.
        addView(editText)
    }

    override fun getOnFocusChangeListener(): OnFocusChangeListener? {
        return focusChangeListener
    }

    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        focusChangeListener = listener
    }

    /**
     * The EditText's live text, not a copy.
     */
    val text: CharSequence
        get() = editText.text

    private fun calcTotalWidth(digitWidth: Float): Float {
        // With the defaults at density 1: 50 * 6 + 7 * 5 + 5 = 340.
        return digitWidth * digits + digitSpacing * (digits - 1) + digitCenterExtraSpacing
    }

    private fun calcDigitWidth(totalWidth: Float): Float {
        // Inverse of calcTotalWidth: (340 - 5 - 35) / 6 = 50.
        return (totalWidth - digitCenterExtraSpacing - digitSpacing * (digits - 1)) / digits
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth: Int
        val measuredHeight: Int

        when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY ->
                measuredWidth = MeasureSpec.getSize(widthMeasureSpec)

            // The cell width that fits the available space is clamped between 1 and digitWidth. At
            // density 1 with defaults, 300 available gives (300 - 40) / 6 ≈ 43.3 and a total of
            // 300, while 500 available clamps to 50 and gives 340.
            MeasureSpec.AT_MOST -> {
                val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
                var width = calcDigitWidth(desiredWidth.toFloat())
                val digitMaxWidth = digitWidth

                when {
                    width.compareTo(1) < 0 -> width = 1f
                    width.compareTo(digitMaxWidth) > 0 -> width = digitMaxWidth.toFloat()
                }

                measuredWidth = calcTotalWidth(width).roundToInt()
            }
            MeasureSpec.UNSPECIFIED ->
                measuredWidth = calcTotalWidth(digitWidth).roundToInt()

            else -> measuredWidth = calcTotalWidth(digitWidth).roundToInt()
        }

        when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.EXACTLY ->
                measuredHeight = MeasureSpec.getSize(heightMeasureSpec)

            // The height is clamped between 1 and digitHeight rounded.
            MeasureSpec.AT_MOST -> {
                val desiredHeight = MeasureSpec.getSize(heightMeasureSpec)
                val maxHeight = digitHeight.roundToInt()

                measuredHeight =
                        when {
                            desiredHeight < 1 ->
                                1

                            desiredHeight > maxHeight ->
                                maxHeight
                            else ->
                                desiredHeight
                        }
            }

            MeasureSpec.UNSPECIFIED ->
                measuredHeight = digitHeight.roundToInt()

            else ->
                measuredHeight = digitHeight.roundToInt()
        }

        setMeasuredDimension(measuredWidth, measuredHeight)

        // Cell width is derived back from the measured width, so an EXACTLY width wider than 340
        // also stretches the cells beyond digitWidth.
        val digitMeasuredWidth = calcDigitWidth(measuredWidth.toFloat()).roundToInt()
        val digitWidthSpec = MeasureSpec.makeMeasureSpec(digitMeasuredWidth, MeasureSpec.EXACTLY)
        val childHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        digitViews.forEach { it.measure(digitWidthSpec, childHeightSpec) }

        // editText is made 2 * digitSpacing taller, matching onLayout, which places it
        // digitSpacing above and below this view.
        editText.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight + digitSpacing.roundToInt() * 2,
                        MeasureSpec.EXACTLY))
    }

    /**
     * Returning false shows pressed states immediately instead of waiting for a possible scroll.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top
        val digitWidthValue = calcDigitWidth(width.toFloat())
        val digitWidth = digitWidthValue.roundToInt()
        // The left edge is index * (cell width + spacing), plus the gap from digits / 2 onward.
        // With defaults, cell 3 starts at 3 * 57 + 5 = 176. With 5 digits, the gap falls before
        // index 2.
        digitViews.forEachIndexed { index, digit ->
            val position = (digitWidth + digitSpacing) * index + if (index >= digits / 2) digitCenterExtraSpacing else 0f
            val leftCoord = position.roundToInt()
            digit.layout(leftCoord, 0, leftCoord + digitWidth, height)
        }
        // Extends digitSpacing beyond the top and bottom, which is drawn because clipChildren is
        // false.
        editText.layout(0, -digitSpacing.roundToInt(), width, height + digitSpacing.roundToInt())
    }

    fun setText(text: CharSequence) {
        // Longer text is truncated to digits, so "1234567" with 6 digits becomes "123456".
        val seq =
                when {
                    text.length > digits -> text.subSequence(0, digits)
                    else -> text
                }

        editText.setText(seq)
    }

    fun pasteFromClipboard() {
        try {
            // Only the first clip item is used, coerced to text; the safe casts and calls turn a
            // missing service, clip or item into no action.
            val item = (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
                    ?.primaryClip
                    ?.getItemAt(0) // get only first value of clipboard
            item?.coerceToText(context)?.let { pin ->
                val data = pin.replace("[ \\[\\]]".toRegex(), "")
                val pinIsCorrect = !isFull() && data.length == digits && data.toIntOrNull() != null

                if (pinIsCorrect) {
                    setPin(data)
                    editText.clearFocus()
                    // The view jumps to 1.4x scale and animates back to 1x over 700 ms with
                    // deceleration.
                    scaleX = 1.4f
                    scaleY = 1.4f

                    animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .setInterpolator(Interpolators.DECELERATE)
                            .setDuration(700)
                            .start()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Delegates to setText, so the same truncation applies.
     */
    fun setPin(pin: String) {
        setText(pin)
    }

    companion object {
        // Puts one character into each digit cell; with showCursor the cell at the input position is selected.
        @JvmStatic
        fun updateDigits(view: PinEntryView, text: CharSequence?, showCursor: Boolean) {
            // For "12" in 6 cells with showCursor, cells 0 and 1 show "1" and "2" and cell 2 is
            // selected. At full length no index equals 6, so the second clause selects the last
            // cell instead. With showCursor false, every cell is deselected.
            val textLength = text?.length ?: 0

            view.digitViews.forEachIndexed { index, digitView ->
                val value = if (textLength > index && text != null) text.subSequence(index, index + 1).toString() else ""

                digitView.text = value
                digitView.isSelected =
                        showCursor && (index == textLength || (index == view.digits - 1 && textLength == view.digits))
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // ACTION_DOWN is consumed. A focused EditText gets the keyboard shown again, and otherwise
        // focus is requested. All other events go to the superclass.
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            if (editText.hasFocus()) {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, 0)
            } else {
                editText.requestFocus()
            }

            return true
        }

        return super.onTouchEvent(event)
    }

    override fun setTypeface(typeface: Typeface?) {
        // The font is applied only to the cells; the invisible EditText keeps its own typeface.
        digitViews.forEach { CalligraphyUtils.applyFontToTextView(it, typeface) }
    }

    /**
     * The parcel holds the superclass state first and then the text; the Parcel constructor reads
     * them in the same order writeToParcel writes them.
     */
    class PinEntrySavedState : View.BaseSavedState {
        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<PinEntrySavedState> = PinEntrySavedStateCreator()
        }

        var text: String? = null

        constructor(parcel: Parcel) : super(parcel) {
            text = parcel.readString()
        }

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(text)
        }
    }

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        // State of another type goes to the superclass unchanged. Otherwise the wrapped superState
        // is restored first, then the text (truncated by setText), and the selection is placed at
        // the saved length.
        if (savedState !is PinEntrySavedState) {
            super.onRestoreInstanceState(savedState)
            return
        }

        super.onRestoreInstanceState(savedState.superState)

        savedState.text?.let { setText(it) }
        editText.setSelection(savedState.text?.length ?: 0)
    }

    override fun onSaveInstanceState(): Parcelable? {
        // If the superclass returns no state, null is returned and the text is not saved.
        val superState = super.onSaveInstanceState()
        superState?.let {
            val ss = PinEntrySavedState(it)
            ss.text = editText.text.toString()
            return ss
        }

        return null
    }
}
