package com.rw.light.dialog.ScanDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rw.light.models.DeviceModel;
import com.rw.rwblelight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shown while the app scans for a lamp. Each device the scan reports is listed by name. The button
 * (or the back key) tells the listener to stop the scan and closes. If SCAN_TIMEOUT passes with no
 * device listed, the listener hears onNotDiscovered and the dialog closes.
 */
public class ScanDialog extends Dialog implements View.OnClickListener {

    /**
     * 15 seconds, counted afresh from each onStart.
     */
    private static final long SCAN_TIMEOUT = 15 * 1000L;

    private List<DeviceModel> dataSource = new ArrayList<>();
    private ListView mListView;
    private BaseAdapter mDeviceAdapter;
    private Button mConfirmButton;

    /**
     * The timeout runs on the main thread, the same thread that touches the list and calls
     * dismiss.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnClickListener mConfirmListener;

    public ScanDialog(Context context) {
        super(context, R.style.sweet_alert_dialog);
    }

    public interface OnClickListener {
        void onClick(ScanDialog dialog);

        void onNotDiscovered(ScanDialog dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan);

        mListView = findViewById(R.id.listView);
        mConfirmButton = findViewById(R.id.confirmButton);
        mConfirmButton.setOnClickListener(this);
        initDeviceAdapter();
    }

    private void initDeviceAdapter() {
        mDeviceAdapter = new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are reused. Only a missing row is inflated, but the name is set on every
                // call.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.dialog_scan_item, parent, false);
                }
                TextView textView = convertView.findViewById(R.id.textView);
                textView.setText(dataSource.get(position).getDeviceName());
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
        mListView.setAdapter(mDeviceAdapter);
    }

    public ScanDialog setConfirmClickListener(OnClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    /**
     * Lists a reported device. The scan can report the same lamp more than once; a device id that
     * is already listed is not added again.
     */
    public void addData(DeviceModel deviceModel) {
        for (DeviceModel device : dataSource) {
            // Devices are matched by id, not by name, so two lamps with the same name are both
            // listed.
            if (device.getDeviceId().equals(deviceModel.getDeviceId())) {
                return;
            }
        }
        dataSource.add(deviceModel);
        // Devices added before onCreate are kept in the list and appear once the adapter is set.
        if (mDeviceAdapter != null) {
            mDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The timeout runs from each show until the dialog closes, however it closes.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The timeout is posted again on every show. onStop removes it, so a dialog that has
        // closed never reports onNotDiscovered.
        mHandler.postDelayed(mTimeout, SCAN_TIMEOUT);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacks(mTimeout);
    }

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            // A device that answered in time keeps the dialog open until the button is pressed.
            if (!dataSource.isEmpty()) return;
            if (mConfirmListener != null) {
                mConfirmListener.onNotDiscovered(ScanDialog.this);
            }
            // dismiss rather than cancel, so the listener gets only onNotDiscovered and not
            // onClick as well.
            dismiss();
        }
    };

    /**
     * The back key and a touch outside close the dialog the same way as the button, so the
     * listener always gets the chance to stop the scan.
     */
    @Override
    public void cancel() {
        // The listener runs first, while the dialog is still showing.
        if (mConfirmListener != null) {
            mConfirmListener.onClick(this);
        }
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        cancel();
    }
}
