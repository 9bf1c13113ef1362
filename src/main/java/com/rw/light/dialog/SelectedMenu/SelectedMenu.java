/*
 * Shows a dialog pinned to the top of the screen that lists eight fixed device types, highlights
 * the one matching the stored device type, and reports a tapped row to the confirm listener.
 * onCreate inflates the layout and stretches the content view to App.SCREEN_WIDTH. It then applies
 * any title stored earlier, builds the item list and attaches the adapter. onStart slides the
 * content in. A row tap, the button or cancel starts the slide-out animation, and the real dismiss
 * or cancel runs only after it ends. Setters return the dialog for chaining, and setDeviceType
 * must come before onCreate to affect the highlight.
 */
package com.rw.light.dialog.SelectedMenu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rw.light.activitys.App;
import com.rw.light.models.GroupModel;
import com.rw.light.dialog.OptAnimationLoader;
import com.rw.rwblelight.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedMenu extends Dialog implements View.OnClickListener {

    /**
     * Filled only by loadDataSource; the adapter and the row click handler both index it by list
     * position, so row i always shows and reports dataSource.get(i).
     */
    private List<SelectedMenuItem> dataSource = new ArrayList<>();
    private String mTitleText;
    private TextView mTitleTextView;
    private ListView mListView;
    private BaseAdapter mSelectAdapter;


    private ImageButton mConfirmButton;
    /**
     * Only read in loadDataSource, which compares it against each item's type to pick the
     * highlighted row.
     */
    private int mDeviceType;
    private int mPosition;

    private View mDialogView;

    private OnItemClickListener mConfirmListener;
    private OnItemClickListener mCancelListener;

    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    /**
     * Records which close path started the slide-out, so the posted runnable knows whether to
     * cancel or dismiss.
     */
    private boolean mCloseFromCancel;

    public SelectedMenu(Context context) {
        this(context, 0);
    }

    /**
     * Both animations are loaded once here and reused for every show and close; the casts require
     * the anim resources to have a set as their root.
     */
    public SelectedMenu(Context context, int themeResId) {
        super(context, R.style.sweet_alert_dialog);
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.slide_in_top);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.slide_out_top);

    }

    public interface OnItemClickListener {
        void onItemClick(SelectedMenuItem item, int position);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selected_menu);
        // Top gravity keeps the dialog anchored where the slide-in-from-top animation expects it.
        getWindow().setGravity(Gravity.TOP);
        mDialogView = getWindow().getDecorView()
                .findViewById(android.R.id.content);

        mTitleTextView = findViewById(R.id.titleTextView);
        mConfirmButton = findViewById(R.id.confirmButton);
        mListView=findViewById(R.id.listView);
        mConfirmButton.setOnClickListener(this);

        // Relies on mDialogView found just above; the content view is widened to the full screen
        // width.
        mDialogView.getLayoutParams().width = App.SCREEN_WIDTH;
        // Pushes a title set before onCreate, when mTitleTextView was still null, into the view.
        setTitleText(mTitleText);
        loadDataSource();
        initSelectdapter();
    }

    public String getTitleText() {
        return mTitleText;
    }

    public SelectedMenu setTitleText(String text) {
        mTitleText = text;
        // Before onCreate only the field is stored; a null title leaves the label unchanged.
        if (mTitleTextView != null && mTitleText != null) {
            mTitleTextView.setText(mTitleText);
        }
        return this;
    }

    public SelectedMenu setCancelClickListener(OnItemClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    public SelectedMenu setConfirmClickListener(OnItemClickListener listener) {
        mConfirmListener = listener;
        return this;
    }
    public SelectedMenu setDeviceType(int deviceType) {
        this.mDeviceType = deviceType;
        return this;
    }

    private void loadDataSource() {
        SelectedMenuItem mix = new SelectedMenuItem();
        mix.setDeviceTypeName(App.getContext().getString(R.string.device_type_mix));
        mix.setDeviceType(GroupModel.DEVICE_TYPE_MIX);
        dataSource.add(mix);

        SelectedMenuItem wt = new SelectedMenuItem();
        wt.setDeviceTypeName(App.getContext().getString(R.string.device_type_wt));
        wt.setDeviceType(GroupModel.DEVICE_TYPE_CT);
        dataSource.add(wt);

        SelectedMenuItem rgb = new SelectedMenuItem();
        rgb.setDeviceTypeName(App.getContext().getString(R.string.device_type_rgb));
        rgb.setDeviceType(GroupModel.DEVICE_TYPE_RGB);
        dataSource.add(rgb);

        SelectedMenuItem rgbwt = new SelectedMenuItem();
        rgbwt.setDeviceTypeName(App.getContext().getString(R.string.device_type_rgb_wt));
        rgbwt.setDeviceType(GroupModel.DEVICE_TYPE_CTRGB);
        dataSource.add(rgbwt);

        SelectedMenuItem fiber = new SelectedMenuItem();
        fiber.setDeviceTypeName(App.getContext().getString(R.string.device_type_fiber));
        fiber.setDeviceType(GroupModel.DEVICE_TYPE_FIBER);
        dataSource.add(fiber);

        SelectedMenuItem ir = new SelectedMenuItem();
        ir.setDeviceTypeName(App.getContext().getString(R.string.device_type_ir));
        ir.setDeviceType(GroupModel.DEVICE_TYPE_IR);
        dataSource.add(ir);

        SelectedMenuItem fan = new SelectedMenuItem();
        fan.setDeviceTypeName(App.getContext().getString(R.string.device_type_fan));
        fan.setDeviceType(GroupModel.DEVICE_TYPE_FAN);
        dataSource.add(fan);

        SelectedMenuItem aura = new SelectedMenuItem();
        aura.setDeviceTypeName(App.getContext().getString(R.string.device_type_aura));
        aura.setDeviceType(GroupModel.DEVICE_TYPE_AURA);
        dataSource.add(aura);


        // Exactly the items whose type equals mDeviceType become selected, e.g. after
        // setDeviceType(GroupModel.DEVICE_TYPE_RGB) only the third row is selected.
        for(SelectedMenuItem m:dataSource){
            m.setSelected(m.getDeviceType()==mDeviceType);
        }


    }


    private void  initSelectdapter(){
        mSelectAdapter = new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so every view state below is set on each call rather than
                // only on first inflation.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.dialog_selected_menu_item, parent, false);
                }
                // Colors are read per row; a selected item gets mainColor text and selected image
                // and background states, others get blackColor.
                int mainColor=getContext().getResources().getColor(R.color.mainColor);
                int blackColor=getContext().getResources().getColor(R.color.blackColor);

                View backgroundView=convertView.findViewById(R.id.backgroundView);
                TextView textView = convertView.findViewById(R.id.textView);
                ImageView imageView=convertView.findViewById(R.id.imageView);
                SelectedMenuItem item=dataSource.get(position);

                textView.setText(item.getDeviceTypeName());
                textView.setTextColor(item.isSelected()?mainColor:blackColor);
                imageView.setSelected(item.isSelected());
                backgroundView.setSelected(item.isSelected());


                return convertView;
            }

            @Override
            public Object getItem(int position) {
                return dataSource.get(position);
            }

            @Override
            public int getCount() {
                return dataSource.size();
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        mListView.setAdapter(mSelectAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The slide-out only starts here, so the listener runs while the dialog is still
                // visible and receives the item at the tapped index.
                dismissWithAnimation();
                if(mConfirmListener!=null){
                    mConfirmListener.onItemClick(dataSource.get(i),i);
                }
            }
        });

    }



    @Override
    protected void onStart() {
        // Plays the slide-in each time the dialog starts.
        mDialogView.startAnimation(mModalInAnim);
    }

    /**
     * The real Dialog.cancel() will be invoked async-ly after the animation
     * finishes.
     */
    @Override
    public void cancel() {
        // Routes system cancels such as the back key through the slide-out; the real cancel
        // follows in dismissWithAnimation's runnable.
        dismissWithAnimation(true);
    }

    /**
     * The real Dialog.dismiss() will be invoked async-ly after the animation
     * finishes.
     */
    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        // A fresh listener replaces any earlier one on each close, and mCloseFromCancel holds the
        // latest close path.
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the content as soon as the slide-out ends, so it does not reappear in its
                // start position before the dialog is removed.
                mDialogView.setVisibility(View.GONE);
                // Posting defers the real close to a later turn of the message loop, outside the
                // animation callback.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel) {
                            // Calling the superclass directly skips the overridden cancel above,
                            // which would otherwise start the slide-out again.
                            SelectedMenu.super.cancel();
                        } else {
                            SelectedMenu.super.dismiss();
                        }
                    }
                });
                // dialog animation with fade out
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                // Sets the window fully transparent right away, while the posted close has not run
                // yet.
                wl.alpha = 0;
                getWindow().setAttributes(wl);
            }
        });
        mDialogView.startAnimation(mModalOutAnim);
    }


    @Override
    public void onClick(View v) {
        // The button reports a null item and position -1 to the cancel listener, which runs before
        // the slide-out starts.
        if (mCancelListener != null) {
            mCancelListener.onItemClick(null,-1);
        }
        dismissWithAnimation();
    }
}
