/*
 * Builds an input field in code as a vertical stack: a title, then a row with a left icon, the
 * edit field (and an optional unit label) and a right icon, then an error line and an info line.
 * Each raw edit event is passed on to several methods of TextChangeListener and OnEditListener
 * that share one purpose, so a caller overrides whichever name it uses. Suggestions are stored by
 * setSuggestionListPhone or setSuggestionList and shown only by showSuggestions. A popup row's
 * position is its index in suggestions, and one optional "+" row follows them. Price mode adds a
 * grouping watcher, and getText then strips the commas.
 */
package ir.mimelin.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

import app.analytics.FontUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import phonenumber.PhoneNumber;

/**
 * The app's input field: an optional title above, an edit field between a left and a right icon,
 * an error line and an info line below, and a list of suggested phone numbers under it.
 * Listeners hear about text changes, clearing, the IME action, clicks and a picked suggestion.
 * Written in Java because its Kotlin callers use both its bean properties (text, title) and the
 * getters and setters, and override the listener methods with either nullability.
 */
public class CustomEditText extends LinearLayout {

    /** Text events; each method does nothing unless overridden. */
    public interface TextChangeListener {
        default void onTextChanged(String text) {}
        /**
         * Runs after every change with the same text as onTextChanged; the field does no
         * card-number check of its own.
         */
        default void onCardNumberChanged(String text) {}
        default void afterTextChanged() {}
        default void onTextCleared() {}
        /**
         * Runs together with onTextCleared each time the text becomes empty, whether the user
         * deletes it or clear() or setText("") does.
         */
        default void onClear() {}
        default void onEditFinished() {}
    }

    /** Clicks, the IME action, focus and picked suggestions; each does nothing unless overridden. */
    public interface OnEditListener {
        default void onEditorAction(View view) {}
        default void onClick(View view) {}
        default void onEditClick(View view) {}
        default void onIconClick(View view) {}
        default void onContactClick(View view) {}
        default void onHelpClick(View view) {}
        default void onClear(View view) {}
        default void onClearClick(View view) {}
        default void onEditFocusLost(View view) {}
        /**
         * All five phone-number callbacks run in this order with the same number when a suggestion
         * row is picked.
         */
        default void onItemSelected(PhoneNumber userPhoneNumber) {}
        default void onSuggestionSelected(PhoneNumber userPhoneNumber) {}
        default void onPhoneNumberPicked(PhoneNumber userPhoneNumber) {}
        default void onPhoneNumberSelected(PhoneNumber userPhoneNumber) {}
        default void onPhoneNumberChanged(PhoneNumber userPhoneNumber) {}
    }

    /** The "add a number" row of the suggestions. */
    public interface AddNumberListener {
        void onAddNumber();
    }

    /**
     * Only renames AddNumberListener; either kind can be set through setMAddNumberListener.
     */
    public interface AddNumberCallback extends AddNumberListener {}

    public interface BillAddNumberCallback extends AddNumberListener {}

    private final TextView titleView;
    private final LinearLayout inputRow;
    private final ImageView leftIconView;
    private final EditText editText;
    private final ImageView rightIconView;
    private final TextView errorView;
    private final TextView bottomInfoView;

    private TextChangeListener mTextChangeListener;
    private boolean priceFormat;
    private OnEditListener mListener;
    private AddNumberListener mAddNumberListener;
    /**
     * Runs first on the IME action, before mListener and mTextChangeListener.
     */
    private Function0<Unit> editorActionListener;
    private Function1<? super View, Unit> focusChangeListener;
    /**
     * The resource id last given to setRightIcon; 0 means no icon.
     */
    private int rightIcon;

    /**
     * Saved numbers first, then recent ones; a popup row's position is the index into this list.
     */
    private final ArrayList<PhoneNumber> suggestions = new ArrayList<>();
    private Function2<Integer, PhoneNumber, Unit> onSuggestionDelete;
    /**
     * The popup now on screen, or null; hideSuggestions dismisses it and sets it back to null.
     */
    private ListPopupWindow suggestionPopup;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        titleView.setTypeface(FontUtils.INSTANCE.medium(context));
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        leftIconView = new ImageView(context);
        leftIconView.setVisibility(GONE);
        leftIconView.setOnClickListener(v -> {
            // A tap on the left icon is reported only as onHelpClick.
            if (mListener != null) mListener.onHelpClick(this);
        });
        inputRow.addView(leftIconView, new LayoutParams(dp(24), dp(24)));

        editText = new EditText(context);
        editText.setTypeface(FontUtils.INSTANCE.regular(context));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        editText.setSingleLine(true);
        // Zero width with weight 1 gives the edit field all the width the two icons leave free.
        inputRow.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        rightIconView = new ImageView(context);
        rightIconView.setVisibility(GONE);
        rightIconView.setOnClickListener(v -> {
            if (mListener != null) {
                // A tap on the right icon is reported both as onIconClick and as onContactClick.
                mListener.onIconClick(this);
                mListener.onContactClick(this);
            }
        });
        inputRow.addView(rightIconView, new LayoutParams(dp(24), dp(24)));

        errorView = new TextView(context);
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        errorView.setTextColor(Color.RED);
        errorView.setTypeface(FontUtils.INSTANCE.regular(context));
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        bottomInfoView = new TextView(context);
        bottomInfoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        bottomInfoView.setVisibility(GONE);
        addView(bottomInfoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // A layout may give the field its title and hint (android:title, android:hint).
        TypedArray a = context.obtainStyledAttributes(attrs, ir.mimelin.android.R.styleable.CustomEditText);
        // When the layout gives no title, the string is null and setTitle keeps the title line
        // hidden.
        setTitle(a.getString(ir.mimelin.android.R.styleable.CustomEditText_android_title));
        editText.setHint(a.getString(ir.mimelin.android.R.styleable.CustomEditText_android_hint));
        a.recycle();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // This is the raw text, so in price mode listeners get it with its commas, unlike
                // getText().
                String text = s.toString();
                if (mTextChangeListener != null) {
                    mTextChangeListener.onTextChanged(text);
                    mTextChangeListener.onCardNumberChanged(text);
                    mTextChangeListener.afterTextChanged();
                    // Empty text fires both clear callbacks of TextChangeListener and, below, both
                    // of OnEditListener.
                    if (text.isEmpty()) {
                        mTextChangeListener.onTextCleared();
                        mTextChangeListener.onClear();
                    }
                }
                if (text.isEmpty() && mListener != null) {
                    mListener.onClear(CustomEditText.this);
                    mListener.onClearClick(CustomEditText.this);
                }
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (editorActionListener != null) editorActionListener.invoke();
            if (mListener != null) mListener.onEditorAction(this);
            if (mTextChangeListener != null) mTextChangeListener.onEditFinished();
            // Returning false leaves the action unconsumed, so the EditText still does its default
            // handling of it.
            return false;
        });
        editText.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(this);
                mListener.onEditClick(this);
            }
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            // Gets the inner EditText, not this view, and runs on both gaining and losing focus.
            if (focusChangeListener != null) focusChangeListener.invoke(v);
            if (!hasFocus) {
                if (mListener != null) mListener.onEditFocusLost(this);
                // onEditFinished fires on focus loss as well as on the IME action, so one edit can
                // report it twice.
                if (mTextChangeListener != null) mTextChangeListener.onEditFinished();
            }
        });
    }

    private int dp(int value) {
        // The +0.5 rounds to the nearest pixel: 24 at density 1.33 gives 31.92 + 0.5 = 32.42,
        // which becomes 32, where truncation would give 31.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // Text

    /** The text; a price field's without its grouping commas. */
    public String getText() {
        String text = editText.getText().toString();
        // In price mode, "1,250,000" is returned as "1250000".
        return priceFormat ? text.replace(",", "") : text;
    }

    public void setText(String text) {
        editText.setText(text);
        // The cursor goes to the end of the text as stored; a length filter may have cut that text
        // shorter than the text given.
        editText.setSelection(editText.getText().length());
    }

    public boolean isEmpty() {
        return editText.getText().length() == 0;
    }

    public void clear() {
        // This triggers the clear callbacks of both listeners through the text watcher.
        editText.setText("");
    }

    public void clearText() {
        clear();
    }

    /** Empties the field and removes its error. */
    public void reset() {
        clear();
        hideError();
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setMaxLength(int maxLength) {
        // The length is kept only for getMaxLength; setFilters replaces every filter on the field
        // with this single one.
        this.maxLength = maxLength;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public int getImeOption() {
        return editText.getImeOptions();
    }

    public void setImeOption(int imeOption) {
        editText.setImeOptions(imeOption);
    }

    public EditText getEditText() {
        return editText;
    }

    public void requestInputFocus() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a hint, not a forced show.
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void focusInput() {
        requestInputFocus();
    }

    // Title, error and info lines

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the line, so it takes no space.
        titleView.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    public void setError(String error) {
        errorView.setText(error);
        // The line is shown even for an empty message; only hideError hides it.
        errorView.setVisibility(VISIBLE);
    }

    public void setError(int errorRes) {
        // errorRes is a string resource id, resolved now.
        setError(getContext().getString(errorRes));
    }

    public void hideError() {
        errorView.setText("");
        errorView.setVisibility(GONE);
    }

    /** A line under the field in the given colour and font (resource ids); null text hides it. */
    public void setBottomInfo(@Nullable String info, @Nullable Integer colorRes, int fontRes) {
        if (info == null) {
            clearBottomInfo();
            return;
        }
        bottomInfoView.setText(info);
        // A null colour keeps whatever colour the line last had.
        if (colorRes != null) bottomInfoView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        bottomInfoView.setTypeface(ResourcesCompat.getFont(getContext(), fontRes));
        bottomInfoView.setVisibility(VISIBLE);
    }

    public void clearBottomInfo() {
        bottomInfoView.setText("");
        bottomInfoView.setVisibility(GONE);
    }

    // Icons

    public void setLeftIcon(@Nullable Integer iconRes) {
        leftIconRes = iconRes;
        // Null clears the drawable and hides the icon; the id is also kept for getLeftIcon.
        if (iconRes == null) {
            leftIconView.setImageDrawable(null);
            leftIconView.setVisibility(GONE);
        } else {
            leftIconView.setImageResource(iconRes);
            leftIconView.setVisibility(VISIBLE);
        }
    }

    public void setLeftIconColorTint(int colorRes) {
        leftIconTint = colorRes;
        // colorRes is a colour resource id, resolved now; the id itself is kept only for
        // getLeftIconColorTint.
        leftIconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
    }

    public int getRightIconColorTint() {
        return rightIconTint;
    }

    public void setRightIconColorTint(int colorRes) {
        rightIconTint = colorRes;
        rightIconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
    }

    /** The typed digits, Persian ones too, are grouped by thousands (1,250,000) as a price is written. */
    public void setPriceInputFormat() {
        priceFormat = true;
        editText.addTextChangedListener(new TextWatcher() {
            // s.replace below fires afterTextChanged again from inside this call; the flag makes
            // that nested call return at once.
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) return;
                // Every character that is not an ASCII digit, old grouping commas included, is
                // removed before regrouping.
                String digits = utils.ViewExtensionsKt.normalizeNumbers(s.toString()).replaceAll("[^0-9]", "");
                // BigInteger takes any number of digits, and Locale.US fixes the separator as a
                // comma: "1250000" becomes "1,250,000", and leading zeros are lost ("007" becomes
                // "7").
                String grouped = digits.isEmpty() ? "" : String.format(java.util.Locale.US, "%,d", new java.math.BigInteger(digits));
                // The text is replaced only when it changes, so text that is already formatted
                // passes through.
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(int iconRes) {
        rightIcon = iconRes;
        // A resource id of 0 clears the drawable and hides the icon.
        if (iconRes == 0) {
            rightIconView.setImageDrawable(null);
            rightIconView.setVisibility(GONE);
        } else {
            rightIconView.setImageResource(iconRes);
            rightIconView.setVisibility(VISIBLE);
        }
    }

    // Listeners

    public TextChangeListener getMTextChangeListener() {
        return mTextChangeListener;
    }

    public void setMTextChangeListener(@Nullable TextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public OnEditListener getMListener() {
        return mListener;
    }

    public void setMListener(@Nullable OnEditListener listener) {
        mListener = listener;
    }

    public AddNumberListener getMAddNumberListener() {
        return mAddNumberListener;
    }

    public void setMAddNumberListener(@Nullable AddNumberListener listener) {
        mAddNumberListener = listener;
    }

    public void setEditorActionListener(@Nullable Function0<Unit> listener) {
        editorActionListener = listener;
    }

    /** Told of every focus change of the input, with the input view. */
    public void setOnFocusChangeListener(@Nullable Function1<? super View, Unit> listener) {
        focusChangeListener = listener;
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    // Suggested phone numbers

    /**
     * The numbers shown under the field (saved first, then recent). Picking one fills the field
     * and tells the listener; a long press asks onDelete to remove it.
     */
    public void setSuggestionListPhone(ArrayList<PhoneNumber> numbers, ArrayList<PhoneNumber> recentNumbers,
                                       @Nullable Function2<Integer, PhoneNumber, Unit> onDelete) {
        suggestions.clear();
        suggestions.addAll(numbers);
        suggestions.addAll(recentNumbers);
        onSuggestionDelete = onDelete;
    }

    public void removeSuggestion(int position) {
        // A position out of range changes nothing; a popup that is open is rebuilt so its rows
        // match the list again.
        if (position >= 0 && position < suggestions.size()) suggestions.remove(position);
        if (suggestionPopup != null && suggestionPopup.isShowing()) showSuggestions();
    }

    public void showSuggestions() {
        hideSuggestions();
        // With no suggestions and no add-number listener, no popup opens, and any old popup is
        // already hidden.
        if (suggestions.isEmpty() && mAddNumberListener == null) return;
        ArrayList<String> rows = new ArrayList<>();
        for (PhoneNumber number : suggestions) {
            // A number whose name is empty is shown alone; otherwise the row reads "name number".
            rows.add(number.getName().isEmpty() ? number.getNumber() : number.getName() + " " + number.getNumber());
        }
        final boolean hasAddRow = mAddNumberListener != null;
        // The "+" row always comes last, at index suggestions.size().
        if (hasAddRow) rows.add("+");
        ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(inputRow);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            // The popup is hidden before any callback runs, so a listener may open it again.
            hideSuggestions();
            if (position >= suggestions.size()) {
                if (mAddNumberListener != null) mAddNumberListener.onAddNumber();
                return;
            }
            PhoneNumber picked = suggestions.get(position);
            // setText runs the text watchers before the mListener callbacks below.
            setText(picked.getNumber());
            if (mListener != null) {
                mListener.onItemSelected(picked);
                mListener.onSuggestionSelected(picked);
                mListener.onPhoneNumberPicked(picked);
                mListener.onPhoneNumberSelected(picked);
                mListener.onPhoneNumberChanged(picked);
            }
        });
        suggestionPopup = popup;
        popup.show();
        // The list view exists only once the popup is shown, so the long-press handler is set
        // after show().
        if (popup.getListView() != null) {
            popup.getListView().setOnItemLongClickListener((parent, view, position, id) -> {
                // A long press on the "+" row, or with no delete callback, returns false and is
                // not consumed.
                if (position < suggestions.size() && onSuggestionDelete != null) {
                    hideSuggestions();
                    // The list itself is left as it is; the callback gets the position to pass
                    // back to removeSuggestion.
                    onSuggestionDelete.invoke(position, suggestions.get(position));
                    return true;
                }
                return false;
            });
        }
    }

    public void hideSuggestions() {
        if (suggestionPopup != null) {
            suggestionPopup.dismiss();
            suggestionPopup = null;
        }
    }

    // Added for the plate keypad and the inquiry forms (bill lane).

    @Nullable
    private Integer leftIconRes;
    private int leftIconTint;
    private int rightIconTint;
    /**
     * Stays 0 until setMaxLength is called.
     */
    private int maxLength;

    @Nullable
    public Integer getLeftIcon() {
        return leftIconRes;
    }

    public int getLeftIconColorTint() {
        return leftIconTint;
    }

    public int getInputType() {
        return editText.getInputType();
    }

    public int getMaxLength() {
        return maxLength;
    }

    /** The title's text size in sp. */
    public void setTitleTextSize(float size) {
        // Overrides the 12sp set in the constructor.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** Long text ends with an ellipsis instead of scrolling. */
    public void setEllipSize() {
        editText.setEllipsize(android.text.TextUtils.TruncateAt.END);
    }

    /** Padding of the edit field: [verticalPadding] above and below, [horizontalPadding] at the sides. */
    public void setPadding(int verticalPadding, int horizontalPadding) {
        // The edit field's padding takes (left, top, right, bottom), so the horizontal value goes
        // first and third.
        editText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * Fixed choices shown under the field: picking the row of labels[i] puts values[i] in the
     * field.
     */
    public void setSuggestionList(String[] values, String[] labels) {
        ArrayList<PhoneNumber> items = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            // A label is passed only when it exists and differs from its value. With values
            // ["1","2"] and labels ["One"], the rows read "One 1" and "2".
            items.add(new PhoneNumber(values[i], i < labels.length && !labels[i].equals(values[i]) ? labels[i] : "", null));
        }
        // Replaces every earlier suggestion and drops the delete callback, so a long press on
        // these rows is not consumed.
        setSuggestionListPhone(items, new ArrayList<>(), null);
    }

    /** The text is centred in the field. */
    public void setGravityCenter() {
        editText.setGravity(Gravity.CENTER);
    }

    // Amount fields (money transfer).

    @Nullable
    private TextView amountUnitView;

    /** True when the field holds no amount: no digits, or only zeros. */
    public boolean isAmountEmpty() {
        // Only ASCII and Persian digits are kept, so "1,000" becomes "1000".
        String digits = getText().replaceAll("[^0-9\u06F0-\u06F9]", "");
        // Zeros in either script are removed: "0,000" leaves nothing and counts as empty, and so
        // does an empty field.
        return digits.replaceAll("[0\u06F0]", "").isEmpty();
    }

    /** The unit shown at the end of the field (e.g. rial); an empty unit hides it. */
    public void setAmountUnit(String unit) {
        if (amountUnitView == null) {
            amountUnitView = new TextView(getContext());
            amountUnitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            amountUnitView.setTypeface(FontUtils.INSTANCE.regular(getContext()));
            // The unit label is created once and placed right after the edit field, before the
            // right icon.
            inputRow.addView(amountUnitView, inputRow.indexOfChild(editText) + 1,
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        amountUnitView.setText(unit);
        // A null or empty unit hides the label but keeps it in the row for a later unit.
        amountUnitView.setVisibility(unit == null || unit.isEmpty() ? GONE : VISIBLE);
    }

    /** A line under the field in the given colour, text size (dimen resource) and gravity; null or empty text hides it. */
    public void setBottomInfo(@Nullable String info, int colorRes, int dimenRes, int gravity) {
        // This overload hides the line for empty text too, while the other one shows it.
        if (info == null || info.isEmpty()) {
            clearBottomInfo();
            return;
        }
        bottomInfoView.setText(info);
        bottomInfoView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        // getDimension returns pixels, so the size is set in PX rather than SP.
        bottomInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenRes));
        bottomInfoView.setGravity(gravity);
        bottomInfoView.setVisibility(VISIBLE);
    }
}
