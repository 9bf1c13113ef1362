package com.rw.light.dialog.VideoDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rw.rwblelight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice dialog: the conversation as a list of lines, each a title with an optional subtitle
 * under it, and an indicator that shows while the app is listening. The cancel button (or the back
 * key) tells the listener, which stops speech, and closes.
 */
public class VideoDialog extends Dialog implements View.OnClickListener {

    /**
     * Each entry is {title, subtitle}, and the subtitle may be null or empty.
     */
    private List<String[]> dataSource = new ArrayList<>();
    private ListView mListView;
    private BaseAdapter mMessageAdapter;
    private ProgressBar mLoadingIndicatorView;
    private Button mCancelButton;

    private OnClickListener mCancelListener;

    public VideoDialog(Context context) {
        super(context, R.style.sweet_alert_dialog);
    }

    public interface OnClickListener {
        void onClick(VideoDialog dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video);

        mListView = findViewById(R.id.listView);
        mLoadingIndicatorView = findViewById(R.id.loadingIndicatorView);
        mCancelButton = findViewById(R.id.cancelButton);
        mCancelButton.setOnClickListener(this);
        initMessageAdapter();
    }

    private void initMessageAdapter() {
        mMessageAdapter = new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are reused, so both texts and the subtitle's visibility are set on every
                // call.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.dialog_video_item, parent, false);
                }
                TextView titleTextView = convertView.findViewById(R.id.titleTextView);
                TextView subtitleTextView = convertView.findViewById(R.id.subtitleTextView);
                String[] message = dataSource.get(position);
                titleTextView.setText(message[0]);
                subtitleTextView.setText(message[1]);
                // An empty subtitle takes no room under the title.
                subtitleTextView.setVisibility(message[1] == null || message[1].length() == 0 ? View.GONE : View.VISIBLE);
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
        mListView.setAdapter(mMessageAdapter);
    }

    public VideoDialog setCancelClickListener(OnClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    /**
     * Adds a line at the end of the conversation and scrolls to it. A new line means the last
     * sentence was heard or answered, so the listening indicator is hidden until the next volume
     * report shows it again.
     */
    public void newMessage(String title, String subtitle) {
        dataSource.add(new String[]{title, subtitle});
        // Before onCreate the line is only stored. It shows once the adapter is set, and the
        // indicator is left as it is.
        if (mMessageAdapter != null) {
            mMessageAdapter.notifyDataSetChanged();
            // Jumps to the newest line, at the last index.
            mListView.setSelection(dataSource.size() - 1);
            mLoadingIndicatorView.setVisibility(View.INVISIBLE);
        }
    }

    public void showLoadingIndicatorView() {
        // Before onCreate there is no indicator yet, so the call does nothing and is not
        // remembered.
        if (mLoadingIndicatorView != null) {
            mLoadingIndicatorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The back key and a touch outside close the dialog the same way as the cancel button, so
     * speech never goes on without the dialog.
     */
    @Override
    public void cancel() {
        if (mCancelListener != null) {
            mCancelListener.onClick(this);
        }
        // The listener runs first, while the dialog is still showing.
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        // The button goes through cancel, so it and the back key share one path.
        cancel();
    }
}
