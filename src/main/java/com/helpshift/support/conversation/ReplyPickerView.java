/*
 * Runs the conversation reply area for form-style replies. It configures the reply field for each
 * input item, shows a skip bubble and validation and network errors, and hosts an option picker in
 * a bottom sheet built in showPicker. The sheet, its behavior and its child views are all created
 * in showPicker, and the search, collapse, back-press and toggle code reads them, so showPicker
 * must have run first. closeBottomSheet sets bottomSheet back to null. Selections, skips, search
 * text and accessibility changes flow back to the ReplyActions host. showSkipBubble and
 * hideSkipBubble keep the skip bubble and a bottom-space decoration on the message list in step.
 */
package com.helpshift.support.conversation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.helpshift.R;
import com.helpshift.common.StringUtils;
import com.helpshift.common.dates.DateFormatter;
import com.helpshift.conversation.core.PickerView;
import com.helpshift.conversation.core.form.items.ClosedItem;
import com.helpshift.conversation.core.form.items.FormItem;
import com.helpshift.conversation.core.form.items.InputItem;
import com.helpshift.conversation.options.Option;
import com.helpshift.support.conversations.picker.OptionsAdapter;
import com.helpshift.support.util.DeviceUtils;
import com.helpshift.util.HelpshiftUtils;
import com.helpshift.util.UiUtils;
import com.helpshift.views.bottomsheet.BottomSheet;
import com.helpshift.views.bottomsheet.BottomSheetShowRunnable;
import com.helpshift.views.bottomsheet.BottomSheetStateCallback;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReplyPickerView extends com.helpshift.support.f.d implements PickerView {
    /**
     * These picker views are bound in showPicker from the sheet's layout and stay null until it
     * runs.
     */
    ImageView expandButton;
    /**
     * Not cleared when the sheet closes, which is why onBackPressed checks bottomSheet before
     * reading it.
     */
    BottomSheetBehavior behavior;
    /**
     * Non-null only while a picker exists; showPicker returns early when it is set, so pickers are
     * never stacked.
     */
    BottomSheet bottomSheet;
    ImageView collapseButton;
    ImageView searchButton;
    ImageView backButton;
    ImageView clearButton;
    RecyclerView optionsList;
    TextView expandedHeaderText;
    TextView collapsedHeaderText;
    EditText searchField;
    View collapsedHeader;
    View expandedHeader;
    View collapsedShadow;
    View expandedShadow;
    View emptyView;
    /**
     * Created in showPicker; setOptions does nothing before then.
     */
    OptionsAdapter optionsAdapter;
    /**
     * Built once by initItemDecoration and reused; it is removed before every add, so the message
     * list holds it at most once.
     */
    RecyclerView.ItemDecoration bottomSpaceDecoration;
    TextView skipBubbleText;
    LinearLayout skipOuterBubble;
    /**
     * Receives option selections, skips, search text and accessibility changes from this view.
     */
    final ReplyActions host;
    TextView errorReplyText;
    LinearLayout networkErrorFooter;

    public ReplyPickerView(Context context, RecyclerView recyclerView, View rootView, View attachmentView, com.helpshift.support.f.e listener,
                    View jumpButtonContainer , View newMessageView, com.helpshift.support.i.e presenter, ReplyActions host) {
        super(context, recyclerView, rootView, attachmentView, listener, jumpButtonContainer, newMessageView, presenter);

        // These views are looked up once here, and later methods use them without null checks, so
        // rootView's layout must contain them.
        skipBubbleText = (TextView) rootView.findViewById(R.id.skipBubbleTextView);
        skipOuterBubble = (LinearLayout) rootView.findViewById(R.id.skipOuterBubble);

        errorReplyText = (TextView) rootView.findViewById(R.id.errorReplyTextView);
        networkErrorFooter = (LinearLayout) rootView.findViewById(R.id.networkErrorFooter);


        this.host = host;
    }

    @Override
    public final void showError(FormItem formItem) {
        // A null item returns the reply field to plain text input with the default hint and skips
        // the rest of the method, including y().
        if(formItem == null) {
            setDefaultInput();
            return;
        }


        // Focus and click handling are reset first because an earlier date item may have left the
        // field non-focusable with a click listener.
        if (formItem instanceof InputItem) {
            final InputItem inputItem = (InputItem) formItem;
            replyField.setFocusableInTouchMode(true);
            replyField.setOnClickListener(null);
            // The label row is only made visible here, never hidden; r() hides it.
            if (!TextUtils.isEmpty(inputItem.label)) {
                LinearLayout labelLayout = (LinearLayout) rootView.findViewById(R.id.replyBoxLabelLayout);
                labelLayout.setVisibility(View.VISIBLE);
                TextView replyBoxLabel = (TextView) replyBox.findViewById(R.id.replyFieldLabel);
                replyBoxLabel.setText(inputItem.label);
            }
            String hint = TextUtils.isEmpty(inputItem.hint) ? "" : inputItem.hint;
            replyField.setHint(hint);
            // Each case below replaces this value. Any unlisted inputType applies the default text
            // setup and then reads that type back, so setInputType below leaves it unchanged.
            int type = InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            switch (inputItem.inputType) {
                case 1:
                    // text
                    type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                    break;
                case 2:
                    // email
                    type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                    break;
                case 3:
                    // number
                    type = InputType.TYPE_CLASS_NUMBER |
                           InputType.TYPE_NUMBER_FLAG_DECIMAL |
                           InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                    break;
                case 4:
                    // date, entered through a date picker instead of the keyboard
                    f();
                    // Because the field is not focusable in touch mode, a tap reaches the click
                    // listener and opens the picker, and TYPE_NULL keeps the soft keyboard away.
                    replyField.setFocusableInTouchMode(false);
                    replyField.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            createDatePicker().show();
                        }
                    });

                    type = InputType.TYPE_NULL;
                    break;
                default:
                    setDefaultInput();
                    type = replyField.getInputType();
                    break;
            }

            replyField.setInputType(type);

            // Skip is offered only for optional items that have skip text; otherwise any bubble
            // left from an earlier item is hidden.
            if (!inputItem.required && !TextUtils.isEmpty(inputItem.skipText)) {
                skipBubbleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        host.onOptionSelected(null, true);
                    }
                });
                skipBubbleText.setText(inputItem.skipText);
                showSkipBubble();
            } else {
                hideSkipBubble();
            }

            replyBox.setVisibility(View.VISIBLE);
        } else if ( formItem instanceof ClosedItem) {
            s();
            f();
        }

        y();
    }

    /**
     * Tints both bubble backgrounds from theme attributes, then re-attaches the decoration that
     * gives the last message an extra 80dp bottom offset while the bubble shows.
     */
    private void showSkipBubble() {
        UiUtils.tintDrawable(rootView.getContext(), skipBubbleText.getBackground(), R.attr.hs__selectableOptionColor);
        UiUtils.tintDrawable(rootView.getContext(), skipOuterBubble.getBackground(), android.R.attr.windowBackground);
        skipOuterBubble.setVisibility(View.VISIBLE);

        // Removing before adding keeps the same decoration from being attached twice when the
        // bubble is shown again.
        recyclerView.removeItemDecoration(bottomSpaceDecoration);

        initItemDecoration();
        recyclerView.addItemDecoration(bottomSpaceDecoration);
    }

    @Override
    public final void hideSkipBubble() {
        // Removing the decoration drops the extra bottom offset; getItemOffsets also checks the
        // bubble's visibility, so both conditions agree.
        skipOuterBubble.setVisibility(View.GONE);

        recyclerView.removeItemDecoration(bottomSpaceDecoration);
    }

    @Override
    public final void showValidationError(int type) {
        // In landscape the message goes into a dialog, otherwise into errorReplyText, which stays
        // visible until hideErrorReply.
        boolean isLandscape =
                rootView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // A type outside 1 to 4 keeps this empty string, giving an empty dialog message or an
        // empty visible error line.
        String errorMessage = "";
        Resources resources = context.getResources();
        switch (type) {
            case 4:
                if(isLandscape) {
                    errorMessage = resources.getString(R.string.hs__landscape_date_input_validation_error);
                } else {
                    errorMessage = resources.getString(R.string.hs__date_input_validation_error);
                }
                break;
            case 2:
                if(isLandscape) {
                    errorMessage = resources.getString(R.string.hs__landscape_email_input_validation_error);
                } else {
                    errorMessage = resources.getString(R.string.hs__email_input_validation_error);
                }
                break;
            case 3:
                if(isLandscape) {
                    errorMessage = resources.getString(R.string.hs__landscape_number_input_validation_error);
                } else {
                    errorMessage = resources.getString(R.string.hs__number_input_validation_error);
                }
                break;
            // Type 1 uses one string for both orientations.
            case 1:
                errorMessage = resources.getString(R.string.hs__conversation_detail_error);
                break;
        }

        //Show alert dialog in landscape mode
        if(isLandscape) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(rootView.getContext());
            dialogBuilder.setTitle(resources.getString(R.string.hs__landscape_input_validation_dialog_title));
            dialogBuilder.setCancelable(true);
            dialogBuilder.setMessage(errorMessage);

            dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        } else {
            errorReplyText.setText(errorMessage);
            errorReplyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideErrorReply() {
        errorReplyText.setVisibility(View.GONE);
    }

    @Override
    public final void showNetworkError(int type) {
        // The footer stays up until hideNetworkError. Type 1 shows the tinted error icon, type 2
        // swaps the icon for a progress spinner, and other types keep the previous footer text.
        networkErrorFooter.setVisibility(View.VISIBLE);
        TextView footerText = (TextView) networkErrorFooter.findViewById(R.id.networkErrorFooterText);
        ProgressBar progressBar = (ProgressBar) networkErrorFooter.findViewById(R.id.networkErrorProgressBar);
        ImageView icon = (ImageView) networkErrorFooter.findViewById(R.id.networkErrorIcon);

        icon.setVisibility(View.VISIBLE);
        UiUtils.setTintedIcon(context, icon, R.drawable.hs__network_error, R.attr.hs__errorTextColor);
        progressBar.setVisibility(View.GONE);

        Resources resources = context.getResources();
        switch (type) {
            case 1:
                footerText.setText(resources.getString(R.string.hs__no_internet_error));
                break;
            case 2:
                footerText.setText(resources.getString(R.string.hs__network_reconnecting_error));
                icon.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void hideNetworkError() {
        networkErrorFooter.setVisibility(View.GONE);
    }

    @Override
    public final void setOptions(List<Option> reviewOptions) {
        // Before showPicker creates the adapter this does nothing. updateEmptyState first brings
        // back the list if showEmptyPicker hid it; the adapter's list is then replaced in place
        // and fully refreshed.
        if(optionsAdapter != null) {
            updateEmptyState();
            OptionsAdapter adapter = optionsAdapter;
            adapter.options.clear();
            adapter.options.addAll(reviewOptions);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void toggleBottomSheet(boolean close) {
        // No-op when no picker was shown or it has already been closed.
        if(behavior == null || bottomSheet == null) {
            return;
        }
        // With close true the sheet becomes hideable and earlier callbacks are dropped, so the
        // collapse and expand handlers from showPicker stop reacting. The sheet is dismissed only
        // once the behavior reports STATE_HIDDEN. With close false it is dismissed at once.
        if(close) {
            behavior.setHideable(true);
            bottomSheet.callbacks.clear();
            bottomSheet.addCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View view, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        closeBottomSheet();
                    }
                }

                @Override
                public void onSlide(@NonNull View view, float v) {

                }
            });
            this.behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            closeBottomSheet();
        }
        // Both paths then restore accessibility, remove the picker's bottom padding from rootView
        // and hide the skip bubble.
        updateAccessibility();

        f();
        setBottomPadding(rootView, 0);
        hideSkipBubble();
    }

    /**
     * Callers must make sure bottomSheet is non-null; clearing the field lets a later showPicker
     * build a new sheet.
     */
    final void closeBottomSheet() {
        bottomSheet.dismiss();
        bottomSheet = null;
    }

    /**
     * Only the bottom padding changes, converted from dp to pixels; the other sides keep their
     * current values.
     */
    private void setBottomPadding(View parent, int dp) {
        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getPaddingRight();
        int paddingTop = parent.getPaddingTop();
        int paddingBottom = (int) UiUtils.dpToPx(context, dp);

        parent.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Reverses showEmptyPicker by hiding the empty view and showing the options list; the isShown
     * checks skip calls when that state is already in place.
     */
    final void updateEmptyState() {

        if(emptyView.isShown()) {
            emptyView.setVisibility(View.GONE);
        }
        if(!optionsList.isShown()) {
            optionsList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showPicker(List<Option> options, String title, boolean skippable, String buttonText) {
        // A call while a sheet exists is ignored, including its options, title and skip settings.
        if(bottomSheet != null) {
            return;
        }
        boolean isTablet = DeviceUtils.isTablet(rootView.getContext());

        // Tablets get a sheet 80% of the window width; phones use the full width.
        float widthRatio = isTablet ? 0.8f : 1.0f;

        // context must be an Activity, or this cast throws ClassCastException.
        BottomSheet.Builder builder = new BottomSheet.Builder(((Activity) context).getWindow());
        builder.layoutId = R.layout.hs__picker_layout;
        builder.dropView = recyclerView;
        builder.backdrop = true;
        builder.widthRatio = widthRatio;
        // The sheet is assembled inline from the builder fields; every later step adds views to
        // this window, hence the check.
        if (builder.window == null) {
            throw new IllegalArgumentException("Bottomsheet layout window can not be null");
        }
        View backdropView;
        // backdrop is set to true just above, so this branch always adds a backdrop view to the
        // window.
        if (builder.backdrop) {
            backdropView = new View(builder.dropView.getContext());
            builder.window.addContentView(backdropView, builder.window.getAttributes());
        } else {
            backdropView = null;
        }
        LayoutInflater inflater = LayoutInflater.from(builder.window.getContext());
        builder.sheetView = inflater.inflate(builder.layoutId, null);
        CoordinatorLayout wrapperLayout = (CoordinatorLayout) inflater.inflate(R.layout.hs__bottomsheet_wrapper, null);
        FrameLayout sheetContainer = (FrameLayout) wrapperLayout.findViewById(R.id.hs__bottom_sheet);
        bottomSheet = new BottomSheet(builder.sheetView, builder.window, builder.dropView, backdropView,
                builder.backdrop, builder.widthRatio, wrapperLayout, sheetContainer);

        // The behavior comes from the wrapper's sheet container, so that container's layout params
        // must carry a BottomSheetBehavior.
        behavior = BottomSheetBehavior.from(bottomSheet.sheetContainer);
        View pickerView = bottomSheet.sheetView;

        collapsedShadow = pickerView.findViewById(R.id.hs__picker_collapsed_shadow);
        expandedShadow = pickerView.findViewById(R.id.hs__picker_expanded_shadow);
        optionsList = pickerView.findViewById(R.id.hs__optionsList);
        optionsList.setLayoutManager(new LinearLayoutManager(pickerView.getContext(), LinearLayoutManager.VERTICAL, false));
        searchButton = pickerView.findViewById(R.id.hs__picker_action_search);
        clearButton = pickerView.findViewById(R.id.hs__picker_action_clear);
        collapseButton  = pickerView.findViewById(R.id.hs__picker_action_collapse);
        backButton  = pickerView.findViewById(R.id.hs__picker_action_back);
        searchField = pickerView.findViewById(R.id.hs__picker_header_search);
        expandedHeaderText = pickerView.findViewById(R.id.hs__expanded_picker_header_text);
        expandedHeader = pickerView.findViewById(R.id.hs__picker_expanded_header);
        collapsedHeader = pickerView.findViewById(R.id.hs__picker_collapsed_header);
        collapsedHeaderText = pickerView.findViewById(R.id.hs__collapsed_picker_header_text);
        emptyView = pickerView.findViewById(R.id.hs__empty_picker_view);
        expandButton = pickerView.findViewById(R.id.hs__picker_action_expand);

        expandedHeaderText.setText(title);
        collapsedHeaderText.setText(title);

        // Screen readers hear an expand prompt built around the title on both the collapsed header
        // and its text.
        String expandedHeaderTextHint = rootView.getResources().getString(R.string.hs__picker_options_expand_header_voice_over, title);
        collapsedHeader.setContentDescription(expandedHeaderTextHint);
        collapsedHeaderText.setContentDescription(expandedHeaderTextHint);

        UiUtils.tintDrawable(context, searchButton.getDrawable(), R.attr.hs__expandedPickerIconColor);
        UiUtils.tintDrawable(context, backButton.getDrawable(), R.attr.hs__expandedPickerIconColor);
        UiUtils.tintDrawable(context, collapseButton.getDrawable(), R.attr.hs__expandedPickerIconColor);
        UiUtils.tintDrawable(context, clearButton.getDrawable(), R.attr.hs__expandedPickerIconColor);
        UiUtils.tintDrawable(context, expandButton.getDrawable(), R.attr.hs__collapsedPickerIconColor);

        // Peek height of 142dp; the same 142 is the base of rootView's bottom padding below.
        int collapsedHeight = (int)UiUtils.dpToPx(context, 142);
        behavior.setPeekHeight(collapsedHeight);
        // The adapter reports taps straight to host; setOptions later swaps its list contents.
        optionsAdapter = new OptionsAdapter(options, host);
        optionsList.setAdapter(optionsAdapter);
        // The collapsed shadow is a gradient from the resource color to transparent (0), drawn
        // bottom to top.
        UiUtils.setGradientBackground(collapsedShadow, ContextCompat.getColor(context, R.color.hs__color_40000000), 0, GradientDrawable.Orientation.BOTTOM_TOP);

        // s() is overridden below and hides the skip bubble; the bubble is shown again just after
        // if the picker is skippable.
        s();

        if (!skippable || StringUtils.isEmpty(buttonText)) {
            hideSkipBubble();
        } else {
            skipBubbleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.onOptionSelected(null, true);
                }
            });
            skipBubbleText.setText(buttonText);
            showSkipBubble();
        }

        f();

        // The bottom padding is 142 minus this value, in dp; on phones that is 142 - 14 = 128dp.
        // On tablets it is the large margin + 14 + 4 + the card elevation; with a margin of 24 and
        // an elevation of 2 that gives 44, so the padding is 98.
        int tabletMarginPixels = 14;
        if(isTablet) {
            int margins = (int) rootView.getResources().getDimension(R.dimen.activity_horizontal_margin_large);
            int bubbleDimensions = 4;
            int bubblePadding = 14;
            CardView cardView = rootView.findViewById(R.id.hs__conversation_cardview_container);
            float elevation = cardView.getCardElevation();

            tabletMarginPixels = margins + bubblePadding + bubbleDimensions + (int)elevation;

        }
        setBottomPadding(rootView, 142 - tabletMarginPixels);

        // Every text change, including the clearing done by resetSearch and the clear button, is
        // sent to the host as the full current text.
        searchField.addTextChangedListener(new com.helpshift.support.f.n() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if(charSequence != null){
                    host.onSearchChanged(charSequence.toString());
                }
            }
        });

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs f() and consumes the event; other actions fall
                // through to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    f();
                    return true;
                }
                return false;
            }
        });
        // Puts the expanded header into search mode: the title and the search and collapse icons
        // give way to the search field and back button, and the field takes focus.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchField.setVisibility(View.VISIBLE);
                expandedHeaderText.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                searchField.requestFocus();
                bottomSheet.setExpanded(false);
                collapseButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                com.helpshift.support.m.g.b(context, searchField);
                bottomSheet.setExpanded(false);

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSearch();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchField.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });

        // After the state changes, the sheet callback below resets the search and switches the
        // header.
        collapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                f();
            }
        });

        // Tapping the collapsed header expands the sheet; the state callback then switches headers
        // and accessibility.
        collapsedHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // Keeps headers, shadows and accessibility in step with the sheet. On collapse it shows
        // the collapsed header, resets search, scrolls the list to the top and restores
        // accessibility. On expand it shows the expanded header and hides rootView's descendants
        // from accessibility services.
        bottomSheet.addCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                if(BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    collapsedShadow.setVisibility(View.VISIBLE);
                    UiUtils.setGradientBackground(collapsedShadow, ContextCompat.getColor(context, R.color.hs__color_40000000), 0, GradientDrawable.Orientation.BOTTOM_TOP);
                    updateEmptyState();
                    resetSearch();
                    collapsedHeader.setVisibility(View.VISIBLE);
                    expandedHeader.setVisibility(View.GONE);
                    optionsList.scrollToPosition(0);
                    updateAccessibility();
                } else if(BottomSheetBehavior.STATE_EXPANDED == newState) {
                    collapsedShadow.setVisibility(View.GONE);
                    UiUtils.setGradientBackground(expandedShadow, ContextCompat.getColor(context, R.color.hs__color_40000000), 0, GradientDrawable.Orientation.TOP_BOTTOM);
                    expandedHeader.setVisibility(View.VISIBLE);
                    collapsedHeader.setVisibility(View.GONE);
                    // IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS needs API 19, hence the
                    // KitKat guard.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && rootView != null) {
                        rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                        host.setAccessibilityImportance(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
                // While settling, an offset above 0.5 applies the expanded look early and anything
                // else the collapsed look, so headers switch before the animation ends: 0.7 shows
                // the expanded header, 0.3 the collapsed one.
                if(slideOffset > 0.5 && behavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
                    collapsedShadow.setVisibility(View.GONE);
                    UiUtils.setGradientBackground(expandedShadow, ContextCompat.getColor(context, R.color.hs__color_40000000), 0, GradientDrawable.Orientation.TOP_BOTTOM);
                    expandedHeader.setVisibility(View.VISIBLE);
                    collapsedHeader.setVisibility(View.GONE);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && rootView != null) {
                        rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                        host.setAccessibilityImportance(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    }
                } else if(behavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
                    collapsedShadow.setVisibility(View.VISIBLE);
                    UiUtils.setGradientBackground(collapsedShadow, ContextCompat.getColor(context, R.color.hs__color_40000000), 0, GradientDrawable.Orientation.BOTTOM_TOP);
                    updateEmptyState();
                    resetSearch();
                    collapsedHeader.setVisibility(View.VISIBLE);
                    expandedHeader.setVisibility(View.GONE);
                    optionsList.scrollToPosition(0);
                    updateAccessibility();
                }

            }
        });
        updateEmptyState();

        // Attach the sheet and show it once the drop view has been laid out
        bottomSheet.sheetContainer.addView(bottomSheet.sheetView);
        // The behavior gets a single callback wrapping bottomSheet, set before the sheet is shown.
        BottomSheetBehavior.from(bottomSheet.sheetContainer).setBottomSheetCallback(new BottomSheetStateCallback(bottomSheet));
        if (bottomSheet.dropView != null) {
            // Showing over the drop view needs its size and position, so if it is not yet laid
            // out, showing is posted to run after layout.
            if (ViewCompat.isLaidOut(bottomSheet.dropView)) {
                bottomSheet.showOverDropView();
            } else {
                bottomSheet.dropView.post(new BottomSheetShowRunnable(bottomSheet));
            }
        } else {
            // Without a drop view the wrapper fills the window; dropView is taken from
            // recyclerView above, so this path runs only when recyclerView is null.
            ViewGroup.LayoutParams layoutParams = bottomSheet.sheetView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomSheet.window.addContentView(bottomSheet.wrapperLayout, layoutParams);
        }
    }

    @Override
    public final void hideClearButton() {

        if(clearButton.isShown()) {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showClearButton() {
        if(!clearButton.isShown()) {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Back collapses an expanded picker and consumes the event; in any other state, or with no
        // picker, it returns false so the caller handles back itself.
        if(bottomSheet != null && behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        }
        return false;
    }

    /**
     * Undoes the NO_HIDE_DESCENDANTS set on expansion and tells the host; only API 19 and above,
     * matching where that flag was set.
     */
    final void updateAccessibility() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && rootView != null) {
            rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            host.onAccessibilityChanged();
        }
    }

    /**
     * Leaves search mode by restoring the title and icons and clearing the text, which sends an
     * empty string to the host. It then calls setExpanded(true), reversing the false set when
     * search opened.
     */
    final void resetSearch() {
        searchField.setVisibility(View.GONE);
        expandedHeaderText.setVisibility(View.VISIBLE);
        searchField.setText("");
        backButton.setVisibility(View.GONE);
        collapseButton.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        f();
        bottomSheet.setExpanded(true);
    }

    /**
     * Text input with sentence capitalisation and multiple lines plus the default chat hint; used
     * for null items, unlisted input types and r().
     */
    private void setDefaultInput() {
        replyField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        replyField.setHint(R.string.hs__chat_hint);
    }

    @Override
    public final void x() {
        // The picker is animated out before the superclass's x() runs.
        toggleBottomSheet(true);
        super.x();
    }

    @Override
    public final void e(boolean visible) {
        if (visible) {
            r();
        } else {
            s();
        }
    }

    @Override
    public final void r() {
        super.r();
        // Resets what showError may have changed: hides the label row, restores focus and click
        // handling after a date item, applies the default input and hides the skip bubble.
        LinearLayout labelLayout = (LinearLayout) rootView.findViewById(R.id.replyBoxLabelLayout);
        labelLayout.setVisibility(View.GONE);
        replyField.setFocusableInTouchMode(true);
        replyField.setOnClickListener(null);

        setDefaultInput();

        hideSkipBubble();
    }

    @Override
    public final void s() {
        super.s();
        hideSkipBubble();
    }

    private void initItemDecoration() {
        // Built only once, so the remove calls in the show and hide methods always match the
        // instance that was added.
        if (bottomSpaceDecoration != null) {
            return;
        }

        bottomSpaceDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int index = parent.getChildAdapterPosition(view);
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }

                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter == null) {
                    return;
                }

                // Only the adapter's last item gets extra space, and only while the skip bubble is
                // visible; 80dp at density 2.0 becomes 160px of bottom offset.
                if (skipOuterBubble.getVisibility() == View.VISIBLE && index == adapter.getItemCount() - 1) {
                    DisplayMetrics metrics = parent.getContext().getResources().getDisplayMetrics();
                    int heightInDP = 80;
                    int heightInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDP, metrics);
                    outRect.set(outRect.left, outRect.top, outRect.right, heightInPx);
                }
            }
        };
    }

    /*
     * Creates a date picker prefilled from the reply text; dates use the format "EEEE, MMMM dd, yyyy"
     */
    final DatePickerDialog createDatePicker() {
        // The chosen date is written back into the reply field with the same pattern that is used
        // to parse it below, so reopening the picker starts at that date.
        DatePickerDialog.OnDateSetListener onSetDate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int monthOfYear, int day) {

                // Calendar.set leaves the current time of day in place; only the formatted date
                // reaches the field, in the platform locale.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, day);
                String formatted = DateFormatter.getFormatter("EEEE, MMMM dd, yyyy", HelpshiftUtils.getInstance().getPlatform().getLocale()).format(calendar.getTime());
                replyField.setText(formatted);
            }
        };
        // Starts at today and moves to the field's date if its text parses with the pattern; empty
        // or unparseable text leaves today.
        Calendar calendar = Calendar.getInstance();

        try {
            String setDate = replyField.getText().toString();
            if(!StringUtils.isEmpty(setDate)) {
                Date selectedDate = DateFormatter.getFormatter("EEEE, MMMM dd, yyyy", HelpshiftUtils.getInstance().getPlatform().getLocale()).parse(setDate);
                calendar.setTime(selectedDate);
            }
        } catch (ParseException e) {
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(rootView.getContext(), onSetDate, year, month, day);
    }

    @Override
    public final void showEmptyPicker() {
        // The counterpart of updateEmptyState: the empty view replaces the options list.
        if(!emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if(optionsList.isShown()) {
            optionsList.setVisibility(View.GONE);
        }
    }
}
