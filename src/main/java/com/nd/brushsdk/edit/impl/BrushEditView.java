/*
 * Provides the floating rich-text editor shown over a text shape of the native brush engine, and
 * keeps that engine's copy of the text and styling in step with what is typed. onShow, onUpdate
 * and onHide may arrive on any thread; each posts its work to the UI thread, where the shape ids
 * are stored and the text is rebuilt from the TextMarker's style fields as Android spans. A
 * TextWatcher pushes every user edit back through JniBrush.nativeUpdateText, and
 * m_listenForChanged is switched off around programmatic setText calls so they are not echoed
 * back. getTextMarker turns the spans back into style fields, shifting offsets and swapping color
 * channels, and then merges them into non-overlapping runs.
 */
package com.nd.brushsdk.edit.impl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.nd.brushsdk.JniBrush;
import com.nd.brushsdk.edit.AbsRichEdit;
import com.nd.brushsdk.edit.TextMarker;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class BrushEditView extends AppCompatEditText implements AbsRichEdit {
    private static final String Tag = "BrushEditView";
    /**
     * When false, text changes are treated as programmatic: the watcher neither strips the
     * placeholder space nor pushes the text to the native side.
     */
    private boolean m_listenForChanged;
    /**
     * Position and unscaled size recorded by the last doOnShow; getTextMarker and the position and
     * bound getters report these, not the view's live geometry.
     */
    private int m_recordX;
    private int m_recordY;
    private int m_recordW;
    private int m_recordH;
    /**
     * Scale applied to the view and used to convert between the unscaled layout size and the
     * native size in both directions.
     */
    private float m_scale = 1;
    private String m_shapeId;
    private int m_businessId;
    private int m_sceneId;
    private String mFallbackFont;
    private OnSizeChangedListener mListener;
    /**
     * Set in beforeTextChanged when the text about to change is exactly the single placeholder
     * space, so afterTextChanged knows whether a leading space is the placeholder or typed by the
     * user.
     */
    private boolean m_hadPlaceholder;

    public BrushEditView(Context context) {
        super(context);
        init();
    }

    public BrushEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrushEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        // Keeps the input method from taking over the screen with its own extract editor, so
        // editing stays inline over the drawing.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        setPadding(4, 4, 4, 4);
        setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
        setGravity(Gravity.TOP | Gravity.LEFT);
        setHorizontallyScrolling(false);
        setSingleLine(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBreakStrategy(LineBreaker.BREAK_STRATEGY_SIMPLE);
        }
        // Adds the no-suggestions flag to the existing input type instead of replacing it, so the
        // multi-line settings above are kept.
        setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only counts while listening, so a programmatic setText to " " does not later
                // cause a space to be deleted.
                m_hadPlaceholder = m_listenForChanged && s.length() == 1 && s.charAt(0) == ' ';
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone space keeps the text from ever being empty, so a style anchored at offset
                // 0 (see setTextStyle with isSetDefault) survives deleting everything. When the
                // first real text is typed after it, the placeholder is dropped.
                int length = s.length();
                // Appending re-enters this watcher with a length of 1; that nested call neither
                // appends nor deletes, so it stops there.
                if (length == 0) {
                    s.append(" ");
                } else if (length > 1 && m_hadPlaceholder) {
                    // Only a leading space is removed, and only after the placeholder was there:
                    // for example " " followed by typing "a" gives " a", length 2, so the space at
                    // offset 0 is deleted and "a" remains.
                    char c = s.toString().charAt(0);
                    if (c == ' ') {
                        s.delete(0, 1);
                    }
                }
                // m_shapeId is set before listening is switched on and is cleared to an empty
                // string in onHide, which stops pushes while the editor is hidden.
                if (m_listenForChanged && !m_shapeId.isEmpty()) {
                    JniBrush.nativeUpdateText(m_businessId, m_sceneId, m_shapeId, getPositionX(), getPositionY(), getBoundW(), getBoundH(), getTextMarker());
                }
            }
        });
    }

    protected void setFallbackFont(String font) {
        mFallbackFont = font;
    }


    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangle is built in a posted runnable, so it reads position and size after this
        // call returns, and only while the view is shown.
        if (mListener != null && getVisibility() == VISIBLE) {
            post(new Runnable() {
                @Override
                public void run() {
                    float x = getX();
                    float y = getY();
                    // With the pivot at the origin (set in doOnShow) the view grows right and down
                    // from getX/getY, so width times scaleX is the width on screen.
                    float tw = getWidth() * getScaleX();
                    float th = getHeight() * getScaleY();
                    RectF rectF = new RectF(x, y, x + tw, y + th);
                    Log.d(Tag, "onSizeChanged " + rectF.toString());
                    mListener.onSizeChanged(m_shapeId, rectF, getTextMarker());
                }
            });
        }
    }

    /**
     * Converts one native style field into Android spans on ssb. With isSetDefault the field is
     * anchored to offset 0..1, the placeholder space, instead of its own range; otherwise the
     * native range is mapped back through offsetToJava. Each attribute gets its own span, and
     * SPAN_EXCLUSIVE_INCLUSIVE lets text typed right after the range take on the style while text
     * typed before it does not.
     */
    protected void setTextStyle(SpannableStringBuilder ssb, TextMarker.TextStyleField field, boolean isSetDefault) {
        int offsetStart;
        int offsetEnd;
        if (!isSetDefault) {
            Pair<Integer, Integer> offsetPair = offsetToJava(field.start, field.end);
            offsetStart = offsetPair.first;
            offsetEnd = offsetPair.second;
        } else {
            offsetStart = 0;
            offsetEnd = 1;
        }
        TextMarker.Markup markup = field.markup;
        // The native font size is a float and is truncated to whole pixels here; AbsoluteSizeSpan
        // built this way measures in pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) (markup.fontSize));
        // Native colors are stored with red and blue swapped relative to Android, so they pass
        // through abgr2argb first.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(abgr2argb(markup.fontColor));
        ssb.setSpan(sizeSpan, offsetStart, offsetEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(colorSpan, offsetStart, offsetEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (markup.bold) {
            ssb.setSpan(new StyleSpan(Typeface.BOLD), offsetStart, offsetEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (markup.italic) {
            ssb.setSpan(new StyleSpan(Typeface.ITALIC), offsetStart, offsetEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (markup.underline) {
            ssb.setSpan(new UnderlineSpan(), offsetStart, offsetEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (markup.strikethrough) {
            ssb.setSpan(new StrikethroughSpan(), offsetStart, offsetEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (markup.background) {
            ssb.setSpan(new BackgroundColorSpan(abgr2argb(markup.backgroundColor)), offsetStart, offsetEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Runs on the calling thread only to log; storing the ids and the whole layout and text setup
     * are posted to the UI thread, so they happen after this returns.
     */
    @Override
    public void onShow(int businessId, int sceneId, String shapeId, TextMarker textMarker, boolean boundChanged) {
        Log.w(Tag, "onShow : shapeId = " + shapeId);
        post(new Runnable() {
            @Override
            public void run() {
                Log.w(Tag, "doOnShow : x = " + textMarker.x + ", y = " + textMarker.y + ", w1 = " + textMarker.w + ", h1 = " + textMarker.h + ", scale = " + m_scale);
                m_businessId = businessId;
                m_sceneId = sceneId;
                m_shapeId = shapeId;
                doOnShow(shapeId, textMarker, boundChanged);
            }
        });
    }

    @Override
    public void onUpdate(int businessId, int sceneId, String shapeId, TextMarker textMarker, boolean boundChanged) {
        Log.w(Tag, "onUpdate : shapeId = " + shapeId);
        post(new Runnable() {
            @Override
            public void run() {
                Log.w(Tag, "onUpdate : x = " + textMarker.x + ", y = " + textMarker.y + ", w1 = " + textMarker.w + ", h1 = " + textMarker.h + ", scale = " + m_scale);
                m_businessId = businessId;
                m_sceneId = sceneId;
                m_shapeId = shapeId;
                // A null text is shown as the placeholder space, and then only the first style
                // field is applied, anchored to that space.
                String text = textMarker.text == null ? " " : textMarker.text;
                ArrayList<TextMarker.TextStyleField> styles = textMarker.styles;
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                if (textMarker.text == null) {
                    if (styles.size() > 0) {
                        setTextStyle(ssb, styles.get(0), true);
                    }
                } else {
                    for (TextMarker.TextStyleField field : styles) {
                        setTextStyle(ssb, field, false);
                    }
                }
                // Listening is off while the text is replaced, so this update from the native side
                // is not sent back to it; the cursor is placed at the end before listening
                // resumes.
                m_listenForChanged = false;
                BrushEditView.this.setText(ssb);
                BrushEditView.this.setSelection(text.length());
                m_listenForChanged = true;
            }
        });
    }

    /**
     * Posted to the UI thread like onShow; the ids are cleared before anything else, so the
     * setText in doOnHide cannot trigger a push from the watcher.
     */
    @Override
    public void onHide(int businessID, int sceneID, String shapeID, boolean didEdit) {
        post(new Runnable() {
            @Override
            public void run() {
                m_businessId = 0;
                m_sceneId = 0;
                m_shapeId = "";
                // The final push uses the ids passed in, because the fields were just cleared;
                // getTextMarker runs directly here since this is the UI thread.
                if (didEdit) {
                    JniBrush.nativeUpdateText(businessID, sceneID, shapeID, getPositionX(), getPositionY(), getBoundW(), getBoundH(), getTextMarker());
                }
                doOnHide(businessID, sceneID, shapeID);
            }
        });
    }

    /**
     * The native marker's size is divided by its scale to get the view's unscaled layout size, and
     * the view is then scaled back up, so on screen it covers the native bounds. For example w =
     * 301 and scale = 2 give a layout width of (int)(150.5 + 0.5) = 151. Requires the view to
     * already have layout params, that is, to be attached to a parent.
     */
    protected void doOnShow(String shapeId, TextMarker textMarker, boolean boundChanged) {
        int x = textMarker.x;
        int y = textMarker.y;
        int w = (int) (textMarker.w / textMarker.scale + 0.5f);
        int h = (int) (textMarker.h / textMarker.scale + 0.5f);
        String text = textMarker.text == null ? " " : textMarker.text;
        ArrayList<TextMarker.TextStyleField> styles = textMarker.styles;

        m_shapeId = shapeId;
        m_recordX = x;
        m_recordY = y;
        m_recordW = w;
        m_recordH = h;
        m_scale = textMarker.scale;
        Log.w(Tag, "do onShow : x = " + x + ", y = " + y + ", w1 = " + w + ", h1 = " + h + ", scale = " + m_scale + ", w2 = " + textMarker.w + ", h2 = " + textMarker.h);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Padding is scaled down like the size so it matches the native padding once
        // setScaleX/setScaleY apply.
        int padding = (int) (textMarker.padding / m_scale + 0.5);
        BrushEditView.this.setPadding(padding, padding, padding, padding);
        BrushEditView.this.setX(x - 1);
        BrushEditView.this.setY(y - 1);
        ViewGroup.LayoutParams layoutParams = BrushEditView.this.getLayoutParams();
        // Only a changed bound fixes the width, with a floor of 20 pixels; otherwise the width
        // wraps the content. The height always wraps, so the box grows as lines are added.
        layoutParams.width = boundChanged ? Math.max(w, 20) : ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        BrushEditView.this.setLayoutParams(layoutParams);
        BrushEditView.this.requestLayout();
        // Pivot at the top-left keeps the scaled view anchored at the x and y set above instead of
        // scaling around its center.
        BrushEditView.this.setPivotX(0);
        BrushEditView.this.setPivotY(0);
        BrushEditView.this.setScaleX(m_scale);
        BrushEditView.this.setScaleY(m_scale);
        if (textMarker.text == null) {
            if (styles.size() > 0) {
                setTextStyle(ssb, styles.get(0), true);
            }
        } else {
            for (TextMarker.TextStyleField field : styles) {
                setTextStyle(ssb, field, false);
            }
        }
        // Listening is switched back on before setSelection, since moving the cursor does not
        // change the text.
        m_listenForChanged = false;
        BrushEditView.this.setText(ssb);
        m_listenForChanged = true;
        BrushEditView.this.setSelection(text.length());
        BrushEditView.this.setVisibility(View.VISIBLE);
        BrushEditView.this.requestFocus();
        // requestFocus comes first, since the input method shows the keyboard for the view that
        // has focus.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(BrushEditView.this, 0);
    }

    /**
     * Hides the view and keyboard and returns the view to a one-pixel-wide box at the origin until
     * the next show.
     */
    protected void doOnHide(int businessID, int sceneID, String shapeID) {
        BrushEditView.this.setVisibility(View.INVISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(BrushEditView.this.getWindowToken(), 0);
        m_listenForChanged = false;
        // Clearing the text makes the watcher append the placeholder, so the hidden view is left
        // holding " ".
        BrushEditView.this.setText("");
        m_listenForChanged = true;
        BrushEditView.this.setX(0);
        BrushEditView.this.setY(0);
        ViewGroup.LayoutParams layoutParams = BrushEditView.this.getLayoutParams();
        layoutParams.width = 1;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        BrushEditView.this.setLayoutParams(layoutParams);
        BrushEditView.this.invalidate();
    }

    // the marker is built on the UI thread; other threads wait for it
    @Override
    public TextMarker getTextMarker() {
        // From the UI thread the marker is built directly. From any other thread the work is
        // posted and the caller blocks until it has run; if the wait is interrupted, the value
        // returned is whatever obj[0] holds, possibly the fresh TextMarker created below.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            return getEditViewTextMarker();
        } else {
            // A one-element array lets the posted runnable hand its result back to this thread,
            // and the latch orders that write before the read below.
            final TextMarker[] obj = {new TextMarker()};
            final CountDownLatch sema = new CountDownLatch(1);
            BrushEditView.this.post(new Runnable() {
                @Override
                public void run() {
                    obj[0] = getEditViewTextMarker();
                    sema.countDown();
                }
            });
            try {
                sema.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return obj[0];
        }
    }

    /**
     * Flattens possibly overlapping style fields into consecutive runs with no overlap. Each
     * position gets a markup that is the union of every field containing it, and neighbouring
     * positions with equal markups are then joined. Lists with fewer than two fields are returned
     * unchanged. The marker is modified in place and also returned.
     */
    private TextMarker mergeStyle(TextMarker textMarker) {
        String text = textMarker.text;
        ArrayList<TextMarker.TextStyleField> styleList = textMarker.styles;
        if (styleList.size() < 2) {
            return textMarker;
        }
        // Positions run from 1 to the text length, matching the native offsets from offsetToJni;
        // an empty text uses the single position 0.
        int start = 1;
        int length = text.length();
        if (length == 0) {
            start = 0;
        }
        ArrayList<TextMarker.TextStyleField> tempStyleList = new ArrayList<>();
        for (int i = start; i <= length; i++) {
            TextMarker.TextStyleField field = new TextMarker.TextStyleField();
            field.markup = new TextMarker.Markup();
            field.start = i;
            field.end = i;
            for (TextMarker.TextStyleField tempField : styleList) {
                if (tempField.contain(i)) {
                    field.markup.union(tempField.markup);
                }
            }
            tempStyleList.add(field);
        }
        // Happens for empty or one-character text: the single per-position field is the whole
        // result.
        if (tempStyleList.size() == 1) {
            textMarker.styles = tempStyleList;
            return textMarker;
        }
        ArrayList<TextMarker.TextStyleField> finalStyleList = new ArrayList<>();
        // Joins runs by extending the end of the current field: if positions 1 and 2 have equal
        // markups and position 3 differs, the result is fields 1..2 and 3..3.
        TextMarker.TextStyleField current = tempStyleList.get(0);
        for (int i = 1; i < tempStyleList.size(); i++) {
            TextMarker.TextStyleField next = tempStyleList.get(i);
            if (next.markup.equals(current.markup)) {
                current.end = next.end;
                continue;
            }
            finalStyleList.add(current);
            current = next;
        }
        finalStyleList.add(current);
        textMarker.styles = finalStyleList;
        return textMarker;
    }

    /**
     * Builds the native description of the current contents on the UI thread. A default field
     * covering the whole text carries the view's own size, color and fallback family. Every
     * CharacterStyle span then adds a field holding only that span's attribute, and mergeStyle
     * combines them per position.
     */
    private TextMarker getEditViewTextMarker() {
        TextMarker textMarker = new TextMarker();
        textMarker.x = m_recordX;
        textMarker.y = m_recordY;
        textMarker.w = m_recordW;
        textMarker.h = m_recordH;
        textMarker.styles = new ArrayList<>();
        textMarker.scale = m_scale;
        Editable text = getText();
        // The lone placeholder space is dropped, so an editor that looks empty reports an empty
        // string.
        String rawText = text.toString();
        textMarker.text = rawText.equals(" ") ? "" : rawText;
        int length = textMarker.text.length();
        // getTextSize and the default text color give the values for text with no span; the color
        // is swapped into the native channel order.
        float fontSize = getTextSize();
        ColorStateList textColor = getTextColors();
        int fontColor = argb2abgr(textColor.getDefaultColor());
        String font = mFallbackFont;

        // add default field
        TextMarker.TextStyleField defaultField = new TextMarker.TextStyleField();
        // Native ranges start at 1, so a non-empty text of length 3 gets a default field of 1..3,
        // and an empty text gets 0..0.
        defaultField.start = (length == 0) ? 0 : 1;
        defaultField.end = length;
        defaultField.markup = new TextMarker.Markup();
        defaultField.markup.bold = false;
        defaultField.markup.italic = false;
        defaultField.markup.family = font;
        defaultField.markup.fontColor = fontColor;
        defaultField.markup.fontSize = fontSize;
        textMarker.styles.add(defaultField);

        if ((text instanceof SpannableStringBuilder)) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) text;
            // All CharacterStyle spans over the whole text are read, including the stacked ones
            // that the style setters leave in place.
            CharacterStyle[] spans = ssb.getSpans(0, ssb.length(), CharacterStyle.class);
            for (CharacterStyle span : spans) {
                int start = ssb.getSpanStart(span);
                int end = ssb.getSpanEnd(span);
                // Spans are mapped to native offsets, for example Java 0..2 becomes 1..2; for
                // empty text the start is forced to 0, matching the default field.
                Pair<Integer, Integer> offsetPair = offsetToJni(start, end);
                start = (length == 0) ? 0 : offsetPair.first;
                end = offsetPair.second;
                TextMarker.TextStyleField field = new TextMarker.TextStyleField();
                field.start = start;
                field.end = end;
                field.markup = new TextMarker.Markup();
                field.markup.family = mFallbackFont;
                Log.d(Tag, "start:" + start + " end:" + end + " type:" + span.getClass().getSimpleName());
                if (span instanceof ForegroundColorSpan) {
                    ForegroundColorSpan foregroundColorSpan = (ForegroundColorSpan) span;
                    int color = foregroundColorSpan.getForegroundColor();
                    field.markup.fontColor = argb2abgr(color);
                } else if (span instanceof AbsoluteSizeSpan) {
                    AbsoluteSizeSpan absoluteSizeSpan = (AbsoluteSizeSpan) span;
                    field.markup.fontSize = absoluteSizeSpan.getSize();
                } else if (span instanceof StyleSpan) {
                    StyleSpan styleSpan = (StyleSpan) span;
                    int style = styleSpan.getStyle();
                    // Each flag is true only for its exact style; BOLD_ITALIC then sets both.
                    field.markup.bold = (style == Typeface.BOLD);
                    field.markup.italic = (style == Typeface.ITALIC);
                    if (style == Typeface.BOLD_ITALIC) {
                        field.markup.bold = true;
                        field.markup.italic = true;
                    }
                } else if (span instanceof BackgroundColorSpan) {
                    BackgroundColorSpan backgroundColorSpan = (BackgroundColorSpan) span;
                    field.markup.background = true;
                    field.markup.backgroundColor = argb2abgr(backgroundColorSpan.getBackgroundColor());
                } else if (span instanceof StrikethroughSpan) {
                    field.markup.strikethrough = true;
                } else if (span instanceof UnderlineSpan) {
                    field.markup.underline = true;
                }
                textMarker.styles.add(field);
            }

        }
        Log.d(Tag, "before merge");
        for (int i = 0; i < textMarker.styles.size(); i++) {
            Log.d(Tag, textMarker.styles.get(i).toString());
        }
        // The fields are logged before and after merging, which shows how overlapping spans were
        // combined.
        TextMarker mergeTextMarker = mergeStyle(textMarker);
        Log.d(Tag, "after merge");
        for (int i = 0; i < mergeTextMarker.styles.size(); i++) {
            Log.d(Tag, mergeTextMarker.styles.get(i).toString());
        }
        return mergeTextMarker;
    }

    @Override
    public int getPositionX() {
        int result = m_recordX;
        Log.w(Tag, "getPositionX : x = " + result);
        return result;
    }

    @Override
    public int getPositionY() {
        int result = m_recordY;
        Log.w(Tag, "getPositionY : y = " + result);
        return result;
    }

    /**
     * Converts the stored unscaled width back to the native size with rounding: a recorded width
     * of 151 at scale 2 gives (int)(302 + 0.5) = 302.
     */
    @Override
    public int getBoundW() {
        int result = (int) (m_recordW * m_scale + 0.5f);
        Log.w(Tag, "getBound : w1 = " + m_recordW + ", scale = " + m_scale + ", w2 = " + result);
        return result;
    }

    @Override
    public int getBoundH() {
        int result = (int) (m_recordH * m_scale + 0.5f);
        Log.w(Tag, "getBound : h1 = " + m_recordH + ", h2 = " + result);
        return result;
    }


    @Override
    public void setFamily(String family) {
        // TODO: set fontfamily for editview
    }

    /**
     * Spans may only be changed on the UI thread, so calls from other threads are posted and
     * return before the color is applied.
     */
    @Override
    public void setFontColor(int fontColor, boolean auto) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            doSetFontColor(fontColor, auto);
        } else {
            BrushEditView.this.post(new Runnable() {
                @Override
                public void run() {
                    doSetFontColor(fontColor, auto);
                }
            });
        }
    }

    /**
     * With auto the whole text is colored; otherwise only the current selection, and a selection
     * that is -1 leaves the text unchanged. A collapsed cursor gives a zero-length span which,
     * being inclusive at both ends, colors the text typed there next. Earlier color spans are not
     * removed, so several may cover the same text.
     */
    private void doSetFontColor(int fontColor, boolean auto) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        int start = auto ? 0 : getSelectionStart();
        int end = auto ? editable.length() : getSelectionEnd();
        if (start == -1 || end == -1) {
            return;
        }
        if ((editable instanceof SpannableStringBuilder)) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) editable;
            int color = abgr2argb(fontColor);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            ssb.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    @Override
    public void setFontSize(int fontSize, boolean auto) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            doSetFontSize(fontSize, auto);
        } else {
            BrushEditView.this.post(new Runnable() {
                @Override
                public void run() {
                    doSetFontSize(fontSize, auto);
                }
            });
        }
    }


    /**
     * Same range rules as doSetFontColor; the size is applied as given, in pixels, with no
     * color-style conversion.
     */
    private void doSetFontSize(int fontSize, boolean auto) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        int start = auto ? 0 : getSelectionStart();
        int end = auto ? editable.length() : getSelectionEnd();
        if (start == -1 || end == -1) {
            return;
        }
        if ((editable instanceof SpannableStringBuilder)) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) editable;
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(fontSize);
            ssb.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    @Override
    public void setBold(boolean bold, boolean auto) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            doSetBold(bold, auto);
        } else {
            BrushEditView.this.post(new Runnable() {
                @Override
                public void run() {
                    doSetBold(bold, auto);
                }
            });
        }
    }

    /**
     * Turning bold on adds a new span over the range. Turning it off removes every StyleSpan that
     * overlaps the range and has exactly the BOLD style, including the parts of such a span that
     * lie outside the range; BOLD_ITALIC and ITALIC spans are kept.
     */
    private void doSetBold(boolean bold, boolean auto) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        int start = auto ? 0 : getSelectionStart();
        int end = auto ? editable.length() : getSelectionEnd();
        if (start == -1 || end == -1) {
            return;
        }
        if (editable instanceof SpannableStringBuilder) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) editable;
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            if (bold) {
                ssb.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                StyleSpan[] spans = editable.getSpans(start, end, StyleSpan.class);
                for (StyleSpan tmpSpan : spans) {
                    int style = tmpSpan.getStyle();
                    if (style == Typeface.BOLD) {
                        ssb.removeSpan(tmpSpan);
                    }
                }
            }
        }
    }

    @Override
    public void setItalic(boolean italic, boolean auto) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            doSetItalic(italic, auto);
        } else {
            BrushEditView.this.post(new Runnable() {
                @Override
                public void run() {
                    doSetItalic(italic, auto);
                }
            });
        }
    }

    /**
     * Mirrors doSetBold for ITALIC: only spans whose style is exactly ITALIC are removed when
     * italic is turned off.
     */
    private void doSetItalic(boolean italic, boolean auto) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        int start = auto ? 0 : getSelectionStart();
        int end = auto ? editable.length() : getSelectionEnd();
        if (start == -1 || end == -1) {
            return;
        }
        if (editable instanceof SpannableStringBuilder) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) editable;
            StyleSpan span = new StyleSpan(Typeface.ITALIC);
            if (italic) {
                ssb.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                StyleSpan[] spans = editable.getSpans(start, end, StyleSpan.class);
                for (StyleSpan tmpSpan : spans) {
                    int style = tmpSpan.getStyle();
                    if (style == Typeface.ITALIC) {
                        ssb.removeSpan(tmpSpan);
                    }
                }
            }
        }
    }

    @Override
    public void setUnderLine(boolean underline, boolean auto) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            doSetUnderLine(underline, auto);
        } else {
            BrushEditView.this.post(new Runnable() {
                @Override
                public void run() {
                    doSetUnderLine(underline, auto);
                }
            });
        }
    }

    /**
     * Turning underline off removes every UnderlineSpan overlapping the range as a whole, not just
     * the selected part.
     */
    private void doSetUnderLine(boolean underline, boolean auto) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        int start = auto ? 0 : getSelectionStart();
        int end = auto ? editable.length() : getSelectionEnd();
        if (start == -1 || end == -1) {
            return;
        }
        if (editable instanceof SpannableStringBuilder) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) editable;
            UnderlineSpan span = new UnderlineSpan();
            if (underline) {
                ssb.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                UnderlineSpan[] spans = editable.getSpans(start, end, UnderlineSpan.class);
                for (UnderlineSpan tmpSpan : spans) {
                    ssb.removeSpan(tmpSpan);
                }
            }
        }
    }

    @Override
    public void setStrikeThrough(boolean strikeThrough, boolean auto) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            doSetStrikeThrough(strikeThrough, auto);
        } else {
            BrushEditView.this.post(new Runnable() {
                @Override
                public void run() {
                    doSetStrikeThrough(strikeThrough, auto);
                }
            });
        }
    }

    /**
     * Same add and remove rules as doSetUnderLine, applied to StrikethroughSpan.
     */
    private void doSetStrikeThrough(boolean strikeThrough, boolean auto) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        int start = auto ? 0 : getSelectionStart();
        int end = auto ? editable.length() : getSelectionEnd();
        if (start == -1 || end == -1) {
            return;
        }
        if (editable instanceof SpannableStringBuilder) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) editable;
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            if (strikeThrough) {
                ssb.setSpan(strikethroughSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                StrikethroughSpan[] spans = editable.getSpans(start, end, StrikethroughSpan.class);
                for (StrikethroughSpan tmpSpan : spans) {
                    ssb.removeSpan(tmpSpan);
                }
            }
        }
    }

    @Override
    public void setBackground(boolean background, int backgroundColor, boolean auto) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            doSetBackground(background, backgroundColor, auto);
        } else {
            BrushEditView.this.post(new Runnable() {
                @Override
                public void run() {
                    doSetBackground(background, backgroundColor, auto);
                }
            });
        }
    }

    /**
     * Turning the background on adds a span with the given color after converting it to Android
     * channel order; turning it off removes every overlapping BackgroundColorSpan whatever its
     * color.
     */
    private void doSetBackground(boolean background, int backgroundColor, boolean auto) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        int start = auto ? 0 : getSelectionStart();
        int end = auto ? editable.length() : getSelectionEnd();
        if (start == -1 || end == -1) {
            return;
        }
        if (editable instanceof SpannableStringBuilder) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) editable;
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(abgr2argb(backgroundColor));
            if (background) {
                ssb.setSpan(backgroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                BackgroundColorSpan[] spans = editable.getSpans(start, end, BackgroundColorSpan.class);
                for (BackgroundColorSpan tmpSpan : spans) {
                    ssb.removeSpan(tmpSpan);
                }
            }
        }
    }

    /**
     * Maps an Android half-open range to native offsets by adding one to the start only: Java 0..3
     * becomes 1..3.
     */
    Pair<Integer, Integer> offsetToJni(int start, int end) {
        return new Pair<Integer, Integer>(start + 1, end);
    }

    /**
     * Inverse of offsetToJni: native 1..3 becomes Java 0..3.
     */
    Pair<Integer, Integer> offsetToJava(int start, int end) {
        return new Pair<Integer, Integer>(start - 1, end);
    }

    /**
     * Swaps the lowest and third bytes and keeps alpha and green: 0xFF0000FF becomes 0xFFFF0000.
     * The mask clears the top bit before the shift, so the sign-extending shift cannot spread it.
     */
    int abgr2argb(int abgr) {
        return (abgr & 0xFF00FF00) | ((abgr & 0x00ff0000) >> 16) | ((abgr & 0x000000ff) << 16);
    }

    /**
     * Performs the same byte swap as abgr2argb; swapping twice gives back the original value, so
     * one operation serves both directions.
     */
    int argb2abgr(int argb) {
        return (argb & 0xFF00FF00) | ((argb & 0x00ff0000) >> 16) | ((argb & 0x000000ff) << 16);
    }

    /**
     * Receives the editor's rectangle on screen, after scaling, along with the current marker
     * whenever the view's size changes while it is visible.
     */
    public interface OnSizeChangedListener {
        void onSizeChanged(String shapeId, RectF rectF, TextMarker textMarker);
    }

}
