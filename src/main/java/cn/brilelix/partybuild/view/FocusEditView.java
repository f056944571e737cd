/*
 * Builds a single-line input row from an inflated layout: an optional leading image, an EditText,
 * a trailing image that clears the text, and an underline whose colour follows focus. The
 * constructor reads styled attributes into fields, then init() inflates the layout and applies
 * those fields in turn. A text watcher and a focus listener both route clear-image visibility
 * through showImage(), which keeps the image invisible whenever hideDelImage is set. setText can
 * suppress one visibility update through the shared stepListener flag, and the inner helper
 * changes a few settings after construction.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Loger;

public class FocusEditView extends LinearLayout {

    /**
     * Head and tail fall back to the same drawable when their attributes are absent.
     */
    private static final int DEFAULT_HEAD_IMAGE_RES = R.drawable.del;
    private static final int DEFAULT_TAIL_IMAGE_RES = R.drawable.del;
    private static final int DEFAULT_TEXT_SIZE = 12;
    private static final int DEFAULT_TEXT_COLOR = 0xff000000;
    private static final int DEFAULT_LINE_COLOR = Color.argb(255, 168, 168, 168);
    private static final int DEFAULT_LINE_FOCUS_COLOR = Color.argb(255, 216, 216, 216);
    private static final int DEFAULT_INPUT_TYPE = 0x00000001;
    private static final boolean DEFAULT_HIDE_DEL_IMAGE = false;

    private EditText mEditText;
    private View mLine;
    private ImageView mHeadImageVIew, mTailImageVIew;

    private Context mContext;

    private int headRes, tailRes, mTextSize, mTextColor, mTextHintColor, inputType;
    private String hintText;
    private boolean hideDelImage, noLine, hideHeadImage;

    private FocusEditViewHelper mFocusEditViewHelper;

    /**
     * When true, the next onTextChanged call returns before touching the clear image and resets
     * the flag, so exactly one change is skipped.
     */
    private boolean stepListener;


    public FocusEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusEditView(Context context) {
        this(context, null);
    }

    private int mLineColor, mLineFocusColor;

    public FocusEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        mFocusEditViewHelper = new FocusEditViewHelper();
        // Attributes are read by index below and recycled before init() runs, because init() uses
        // only the copied fields.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.focus_edit_view,
                defStyle, 0);
        // Read as a plain number and applied later in SP, so the default gives 12sp.
        mTextSize = a.getInt(11, DEFAULT_TEXT_SIZE);
        mTextColor = a.getColor(8, DEFAULT_TEXT_COLOR);
        // The hint colour falls back to the same default as the text colour.
        mTextHintColor = a.getColor(10, DEFAULT_TEXT_COLOR);
        mLineColor = a.getColor(5, DEFAULT_LINE_COLOR);
        mLineFocusColor = a.getColor(6, DEFAULT_LINE_FOCUS_COLOR);
        hideDelImage = a.getBoolean(1, DEFAULT_HIDE_DEL_IMAGE);
        hideHeadImage = a.getBoolean(0, false);
        inputType = a.getInt(4, DEFAULT_INPUT_TYPE);
        headRes = a.getResourceId(2, DEFAULT_HEAD_IMAGE_RES);
        tailRes = a.getResourceId(3, DEFAULT_TAIL_IMAGE_RES);
        hintText = a.getString(9);
        noLine = a.getBoolean(7, false);
        a.recycle();
        init();
    }

    private void init() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the same params are reused for the inflated
        // child.
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        setLayoutParams(layoutParams);
        // Inflated without a parent and attached by addView below; the setters after it need the
        // four child references found here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_focusedit, null);
        mEditText = (EditText) view.findViewById(R.id.edit);
        mTailImageVIew = (ImageView) view.findViewById(R.id.tail);
        mHeadImageVIew = (ImageView) view.findViewById(R.id.head);
        mLine = view.findViewById(R.id.line);
        addView(view, layoutParams);
        setEditText();
        setTailImageVIew();
        setHeadImageVIew();
        setLine();
    }

    private void setLine() {
        if (noLine)
            mLine.setVisibility(View.GONE);
        mLine.setBackgroundColor(mLineColor);

    }

    private void setTailImageVIew() {
        // When hidden, the tail gets no image or click handler here, and showImage keeps it
        // invisible.
        if (hideDelImage) {
            return;
        }
        mTailImageVIew.setImageResource(tailRes);
        mTailImageVIew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 4 equals View.INVISIBLE; clearing the text also makes the watcher hide the
                // image, since the length becomes 0.
                showImage(4);
                mEditText.setText("");
            }
        });
    }

    private void setHeadImageVIew() {
        if (hideHeadImage) {
            mHeadImageVIew.setVisibility(View.GONE);
            return;
        }
        mHeadImageVIew.setVisibility(View.VISIBLE);
        mHeadImageVIew.setImageResource(headRes);
    }

    private void setEditText() {
        mEditText.setHint(hintText);
        mEditText.setInputType(inputType);
        mEditText.setTextColor(mTextColor);
        mEditText.setHintTextColor(mTextHintColor);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        mEditText.addTextChangedListener(new TextWatcherImpl());
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLine.setBackgroundColor(mLineFocusColor);
                } else {
                    mLine.setBackgroundColor(mLineColor);
                }
                // The clear image appears on focus only if text exists, and hides whenever focus
                // leaves.
                if (hasFocus && mEditText.getText().length() > 0) {
                    showImage(View.VISIBLE);
                } else {
                    showImage(View.INVISIBLE);
                }
            }
        });
    }

    private void showImage(int visible) {
        // This check overrides any requested visibility, so setHideDelImage takes effect at the
        // next call.
        if (hideDelImage) {
            mTailImageVIew.setVisibility(View.INVISIBLE);
            return;
        }
        mTailImageVIew.setVisibility(visible);
    }

    class TextWatcherImpl implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Loger.d("beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Loger.d("onTextChanged");
            // For setText("abc", true), the single onTextChanged from EditText.setText clears the
            // flag and leaves the image as it was.
            if (stepListener) {
                stepListener = false;
                return;
            }
            if (s.length() > 0)
                showImage(View.VISIBLE);
            else
                showImage(View.INVISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            Loger.d("afterTextChanged");

        }
    }

    public void setText(String text) {
        this.setText(text, false);
    }

    public void setText(String text, boolean stepListener) {
        // The flag is set before the null check, so with null text it stays set and swallows the
        // update from the next edit.
        this.stepListener = stepListener;
        if (mEditText == null || text == null) return;
        mEditText.setText(text);
        // Puts the cursor at the end, e.g. index 3 for "abc".
        mEditText.setSelection(text.length());
    }

    public String getText() {
        if (mEditText != null) {
            // Trimmed, so "  a " returns "a".
            return mEditText.getText().toString().trim();
        } else {
            return "";
        }
    }


    public FocusEditViewHelper getFocusEditViewHelper() {
        return mFocusEditViewHelper;
    }

    /**
     * A non-static inner class with a private constructor, so only this view creates the one
     * instance returned by getFocusEditViewHelper.
     */
    public class FocusEditViewHelper {
        private FocusEditViewHelper() {
        }

        public void setNoLine() {
            if (mLine != null) mLine.setVisibility(View.GONE);
        }

        public void setLineColor(int color) {
            if (mLine != null) mLine.setBackgroundColor(color);
        }

        public void setEditTextSize(float size) {
            // The one-argument setTextSize also uses SP units, matching the constructor's path.
            mEditText.setTextSize(size);
        }

        public void setHideDelImage() {
            // Only sets the flag; the image and any click listener already set stay until
            // showImage next runs.
            hideDelImage = true;
        }
    }


}
