/*
 * Five-item mode picker whose children come from XML: onFinishInflate collects the five icon and
 * label views, hooks their row containers to one click listener and reads the highlight colors.
 * onAttachedToWindow then fills icons and labels for the screen's icon set and re-applies the
 * highlight. A click parses the row's tag into an index, moves the highlight through
 * setCurrentMode for rows other than 4, and forwards the index to the registered listener.
 * currentIndex and iconSet are shared with setCurrentMode, which builds drawable names from them.
 */
package com.rw.light.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rw.rwblelight.R;

import java.util.Locale;

public class MoreModeView extends LinearLayout {
    /**
     * Filled in onFinishInflate and read in onAttachedToWindow, so the view has to be inflated
     * from a layout before it is attached; slot i here and in textviews is the same item.
     */
    private ImageView[] imageViews;
    private TextView[] textviews;

    /**
     * currentIndex starts at 0, so the first item is lit on attach until setCurrentMode is called;
     * iconSet is 0 or 1 as chosen in onAttachedToWindow.
     */
    private int selectColor, unSelectColor, iconSet, currentIndex;
    private OnModeItemClickListener mListener;

    public MoreModeView(Context context) {
        super(context);
    }

    public MoreModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MoreModeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view id picks the icon set: 0 for the mix, color temperature and fan screens,
        // 1 for every other id. The same iconSet is used later to build drawable names.
        int id = getId();
        switch (id) {
            case R.id.mixMoreModeView:
            case R.id.multiColorTempMoreModeView:
            case R.id.colorTempMoreModeView:
            case R.id.fanMoreModeView:
                iconSet = 0;
                imageViews[0].setImageResource(R.drawable.more_mode_000_nor);
                imageViews[1].setImageResource(R.drawable.more_mode_001_nor);
                imageViews[2].setImageResource(R.drawable.more_mode_002_nor);
                imageViews[3].setImageResource(R.drawable.more_mode_003_nor);
                // Slot 4 gets the same selector drawable in both icon sets.
                imageViews[4].setImageResource(R.drawable.more_mode_004_selector);

                textviews[0].setText(R.string.reading_mode);
                textviews[1].setText(R.string.theater_mode);
                textviews[2].setText(R.string.party_mode);
                textviews[3].setText(R.string.night_light);
                textviews[4].setText(R.string.voice);
                break;
            default:
                iconSet = 1;
                imageViews[0].setImageResource(R.drawable.more_mode_100_nor);
                imageViews[1].setImageResource(R.drawable.more_mode_101_nor);
                imageViews[2].setImageResource(R.drawable.more_mode_102_nor);
                imageViews[3].setImageResource(R.drawable.more_mode_103_nor);
                imageViews[4].setImageResource(R.drawable.more_mode_004_selector);

                // This set uses fixed English labels instead of string resources, so they stay the
                // same in every locale.
                textviews[0].setText("FLASH");
                textviews[1].setText("STROBE");
                textviews[2].setText("FADE");
                textviews[3].setText("SMOOTH");
                textviews[4].setText("VOICE");
                break;
        }
        // Re-applies the remembered highlight on top of the plain icons just set; it runs on every
        // attach, so the selection survives a detach and re-attach.
        setCurrentMode(currentIndex);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // All five rows share one listener, which tells them apart by their tag rather than their
        // id.
        findViewById(R.id.relativeLayout).setOnClickListener(onItemClick);
        findViewById(R.id.relativeLayout1).setOnClickListener(onItemClick);
        findViewById(R.id.relativeLayout2).setOnClickListener(onItemClick);
        findViewById(R.id.relativeLayout3).setOnClickListener(onItemClick);
        findViewById(R.id.relativeLayout4).setOnClickListener(onItemClick);

        imageViews = new ImageView[5];
        imageViews[0] = findViewById(R.id.imageView);
        imageViews[1] = findViewById(R.id.imageView1);
        imageViews[2] = findViewById(R.id.imageView2);
        imageViews[3] = findViewById(R.id.imageView3);
        imageViews[4] = findViewById(R.id.imageView4);

        textviews = new TextView[5];
        textviews[0] = findViewById(R.id.textView);
        textviews[1] = findViewById(R.id.textView1);
        textviews[2] = findViewById(R.id.textView2);
        textviews[3] = findViewById(R.id.textView3);
        textviews[4] = findViewById(R.id.textView4);

        // Label colors used by setCurrentMode for the lit item and for every other item.
        selectColor = getResources().getColor(R.color.selectedColor);
        unSelectColor = getResources().getColor(R.color.normalColor);

        // voice mode
        Locale locale = getResources().getConfiguration().locale;
        Locale sc = Locale.SIMPLIFIED_CHINESE;
        if(sc.getLanguage().equals(locale.getLanguage())){
            findViewById(R.id.relativeLayout4).setAlpha(1);
            findViewById(R.id.relativeLayout4).setEnabled(true);
        } else {
            findViewById(R.id.relativeLayout4).setAlpha(0.6f);
            findViewById(R.id.relativeLayout4).setEnabled(false);
        }
    }

    /**
     * Moves the highlight from currentIndex to index by swapping drawables named
     * "more_mode_<iconSet><index as two digits>_sel"/"_nor". For example, iconSet 1 and index 2 give
     * "more_mode_102_sel". A negative index only clears the current highlight and leaves
     * currentIndex unchanged.
     */
    public void setCurrentMode(int index) {
        index = Math.min(index, imageViews.length);
        if(index < 0) {
            // Rebuilds the plain drawable name of the item now lit, e.g. iconSet 0 and
            // currentIndex 3 give "more_mode_003_nor".
            String normalName = String.format(Locale.getDefault(), "more_mode_%d%02d_nor", iconSet, currentIndex);
            int currentResId = getResource(normalName);
            imageViews[currentIndex].setImageResource(currentResId);
            textviews[currentIndex].setTextColor(unSelectColor);
            return;
        }

        // The old item is reset before the new one is lit, so passing the current index again
        // still ends with it selected.
        String normalName = String.format(Locale.getDefault(), "more_mode_%d%02d_nor", iconSet, currentIndex);
        String selectedName = String.format(Locale.getDefault(), "more_mode_%d%02d_sel", iconSet, index);
        int currentResId = getResource(normalName);
        int nextResId = getResource(selectedName);
        imageViews[currentIndex].setImageResource(currentResId);
        imageViews[index].setImageResource(nextResId);

        textviews[currentIndex].setTextColor(unSelectColor);
        textviews[index].setTextColor(selectColor);
        // Stored only after both views are updated, so the next call knows which item to reset.
        currentIndex = index;
    }

    private OnClickListener onItemClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag has to hold a decimal integer, e.g. tag "2" gives index 2; Integer.parseInt
            // throws on anything else.
            int index = Integer.parseInt(v.getTag().toString());
            // Index 4 keeps the current highlight and only reaches the listener.
            if(index != 4) {
                setCurrentMode(index);
            }
            if(mListener != null) {
                mListener.onItemClick(v, index, MoreModeView.this);
            }
        }
    };

    public void setOnModeItemClickListener(OnModeItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnModeItemClickListener {
        void onItemClick(View v, int index, MoreModeView view);
    }

    /**
     * Resources.getIdentifier returns 0 when the app package has no drawable of that name.
     */
    public int getResource(String imageName){
        return getResources().getIdentifier(imageName , "drawable", getContext().getPackageName());
    }

}
