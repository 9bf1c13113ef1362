/*
 * Binds a list of DeviceModel objects to swipeable rows, each showing a numbered name, an on/off
 * switch and hidden delete and edit buttons. The list is held by reference, so its owner changes
 * it and then calls refresh to redraw. Row actions leave the adapter through OnItemClickListener,
 * keyed by position. The adapter itself only flips the switch view, renames the model on edit and
 * closes the swipe. Storing state and removing rows is left to the listener, which receives
 * nothing until setOnItemClickListener is called.
 */
package com.rw.light.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.rw.light.dialog.EditDialog;
import com.rw.light.models.DeviceModel;
import com.rw.rwblelight.R;

import java.util.List;

public class DeviceAdapter extends BaseSwipeAdapter {

    /**
     * Shared with the caller, not copied; getCount and getItem read it live, so changes made
     * elsewhere appear after refresh.
     */
    private List<DeviceModel> dataSource;
    private Context mContext;

    /**
     * Null until setOnItemClickListener is called; each click handler checks it, so rows still
     * react visually with no listener.
     */
    private OnItemClickListener mListener;

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The raw List must hold only DeviceModel items, since the raw type lets anything through at
     * compile time.
     */
    public DeviceAdapter(Context mContext, List dataSource) {
        this.mContext = mContext;
        this.dataSource = dataSource;
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public DeviceModel getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when items are removed.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // Inflated with no parent, so the XML root's layout params are not applied; fillValues
        // binds the data afterwards.
        return LayoutInflater.from(mContext).inflate(R.layout.row_device, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // The index label is one-based: position 0 shows "1.".
        TextView tv_index = convertView.findViewById(R.id.position);
        tv_index.setText((position + 1) + ".");
        tv_index.setTag(position);
        final DeviceModel item = getItem(position);
        final TextView tv_name = convertView.findViewById(R.id.textView);
        ImageButton iv_switch = convertView.findViewById(R.id.switchButton);
        Button deleteBt = convertView.findViewById(R.id.deleteButton);
        Button editBt = convertView.findViewById(R.id.editButton);
        tv_name.setText(item.getDeviceName());
        // The switch's selected state is reset from the model's on flag each time the row is
        // bound.
        iv_switch.setSelected(item.getOn());

        deleteBt.setText(mContext.getText(R.string.delete));
        editBt.setText(mContext.getText(R.string.edit));
        iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only the view and leaves the model's flag unchanged, so the listener
                // must store the new state or the next bind restores the old one.
                v.setSelected(!v.isSelected());
                if (mListener != null) mListener.onSwitchClick(v.isSelected(), position);
            }
        });
        deleteBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe closes before the listener is told; the row is not removed here, so
                // the listener must remove it from the list and call refresh.
                closeItem(position);
                if (mListener != null) mListener.onDeleteClick(position);
                Toast.makeText(mContext, mContext.getString(R.string.delete_tip), Toast.LENGTH_LONG).show();
            }
        });
        editBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current name is shown as a hint, not as prefilled text, so an empty entry
                // means no rename.
                new EditDialog(mContext)
                        .setTitleText(mContext.getString(R.string.tip))
                        .setHintText(item.getDeviceName())
                        .setConfirmText(mContext.getString(R.string.definite))
                        .setConfirmClickListener(new EditDialog.OnClickListener() {
                            @Override
                            public void onClick(EditDialog dialog, String text) {
                                // Closes the row and notifies the listener even when the entered
                                // name is empty; only the rename is skipped. The model is renamed
                                // before the listener saves it.
                                closeItem(position);
                                if (text.length() != 0) item.setDeviceName(text);
                                if (mListener != null) mListener.onEditClick(position);
                                if (text.length() == 0) return;
                                // Updates just this row's text; no notifyDataSetChanged is issued.
                                tv_name.setText(item.getDeviceName());
                                Toast.makeText(mContext, mContext.getString(R.string.edit_tip), Toast.LENGTH_LONG).show();
                            }
                        }).show();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemClickListener {
        void onSwitchClick(boolean isOn, int position);

        void onDeleteClick(int position);

        void onEditClick(int position);
    }
}
