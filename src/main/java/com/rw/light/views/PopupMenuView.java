/*
 * Side drawer on a NavigationView showing a fixed nine-row menu in a ListView plus a close button.
 * After inflation it pads the top bar by the status bar height, wires the close button and
 * installs an adapter that builds each row from a position switch. Row clicks and the close button
 * both go to one OnMenuItemClickListener, which receives the raw row position and has to read it
 * in the same order that getView uses.
 */
package com.rw.light.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.rw.light.utils.PackageUtils;
import com.rw.light.utils.ScreenUtils;
import com.rw.rwblelight.R;

public class PopupMenuView extends NavigationView {
    private ListView mListView;
    private ImageButton mBarButton;
    private OnMenuItemClickListener mListener;
    private BaseAdapter mBaseAdapter;

    public PopupMenuView(Context context) {
        super(context);
    }

    public PopupMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs first so the bar is padded before the list is set up; the padding keeps the bar's
        // contents below the status bar.
        setActionBar();
        mListView = findViewById(R.id.listView);
        mBarButton = findViewById(R.id.barButton);
        // The inflated layout has to contain barButton and listView, since both are used here
        // without a null check.
        mBarButton.setOnClickListener(onCloseItemClick);

        initMenuAdapter();
    }

    private void setActionBar() {
        View mControlBar = findViewById(R.id.bar);
        // Without a bar in the layout, no padding is applied.
        if (mControlBar != null) {
            int statusHeight = ScreenUtils.getStatusBarHeight(PopupMenuView.this.getContext());
            mControlBar.setPadding(0, statusHeight, 0, 0);
        }
    }

    private void initMenuAdapter() {
        mBaseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Fixed row count that matches the cases in getView; a position without a case
                // would keep whatever icon and text a recycled row last had.
                return 9;
            }

            @Override
            public Object getItem(int position) {
                return "";
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = null;
                // Reuses the row the list passes back when there is one, otherwise inflates a new
                // row without attaching it to the parent.
                if (convertView == null) {
                    view = LayoutInflater.from(PopupMenuView.this.getContext()).inflate(R.layout.row_popup_menu_view, parent, false);
                } else {
                    view = convertView;
                }

                ImageView imageView = view.findViewById(R.id.imageView);
                TextView textView = view.findViewById(R.id.textView);
                // Each position always gets the same icon and text, so the position numbers the
                // listener receives follow this switch.
                switch (position) {
                    case 0:
                        imageView.setImageResource(R.drawable.pop_menu_add_device);
                        textView.setText(R.string.pop_connected_device);
                        break;
                    case 1:
                        imageView.setImageResource(R.drawable.pop_menu_device);
                        textView.setText(R.string.pop_my_device);
                        break;
                    case 2:
                        imageView.setImageResource(R.drawable.pop_menu_selected);
                        textView.setText(R.string.pop_select_type);
                        break;
                    case 3:
                        imageView.setImageResource(R.drawable.pop_menu_modify);
                        textView.setText(R.string.pop_modify_name);
                        break;
                    case 4:
                        imageView.setImageResource(R.drawable.pop_menu_clear);
                        textView.setText(R.string.pop_clear_device);
                        break;
                    case 5:
                        imageView.setImageResource(R.drawable.pop_menu_delete);
                        textView.setText(R.string.pop_delete_group);
                        break;
                    case 6:
                        imageView.setImageResource(R.drawable.pop_menu_reset);
                        textView.setText(R.string.pop_reset_device);
                        break;
                    case 7:
                        imageView.setImageResource(R.drawable.pop_menu_version);
                        // The version row is the only one whose text is built at run time, joining
                        // the localized label and the app version name with a space.
                        String appVersionName = PackageUtils.getAppVersionName();
                        textView.setText(getContext().getString(R.string.pop_version) + " " + appVersionName);
                        break;
                    case 8:
                        imageView.setImageResource(R.drawable.pop_menu_language);
                        textView.setText(R.string.pop_language);
                        break;
                }

                return view;
            }
        };

        mListView.setAdapter(mBaseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, row clicks do nothing.
                if (null != mListener) {
                    mListener.onItemClick(view, position);
                }
            }
        });
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnMenuItemClickListener {
        void onCloseMenuClick(View view);
        void onItemClick(View view, int position);
    }

    /**
     * Close clicks reach the same listener as row clicks, through onCloseMenuClick.
     */
    private final OnClickListener onCloseItemClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (null != mListener) {
                mListener.onCloseMenuClick(view);
            }
        }
    };

    private void loadDataSource() {

    }
}
