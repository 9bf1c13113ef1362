/*
 * Lets the user pick the app language from three fixed entries and marks the one that matches the
 * current language. loadDataSource builds name/language maps and sets mCurrentIndex.
 * initLanguageAdapter draws the rows and moves the selection when a row is tapped.
 * onClickedRightBarButtonAction saves the chosen code through LocalizedUtils, and 300 ms later
 * mHandler starts MainActivity with a fade and finishes this activity.
 */
package com.rw.light.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.rw.light.utils.LocalizedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.doneBarButton) Button doneBarButton;
    @BindView(R.id.listView) ListView mListView;

    private BaseAdapter mBaseAdapter;
    private List<HashMap<String, String>> mDataSource = new ArrayList<>();
    /**
     * -1 means no entry matched the current language, and until a row is tapped the done action
     * does nothing.
     */
    private int mCurrentIndex = -1;

    /**
     * Bound to the main looper, so it can start activities; any message triggers the switch,
     * because the message's what value is never read.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            intent.setClass(LanguageActivity.this, MainActivity.class);
            LanguageActivity.this.startActivity(intent);
            LanguageActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            LanguageActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        this.setTitle(getString(R.string.pop_language));
        doneBarButton.setVisibility(View.VISIBLE);
        loadDataSource();
        initLanguageAdapter();
    }

    private void loadDataSource() {
        // 简体中文
        HashMap<String, String> item = new HashMap<>();
        item.put("name", "简体中文");
        item.put("language", "zh_CN");
        mDataSource.add(item);

        // 英文
        item = new HashMap<>();
        item.put("name", "English");
        item.put("language", "en");
        mDataSource.add(item);

        // 日语
        item = new HashMap<>();
        item.put("name", "日本語");
        item.put("language", "ja");
        mDataSource.add(item);

        // Matching is by prefix, and the first match wins: for example, a current language "en_US"
        // starts with "en", so index 1 is chosen.
        String currentLanguage = LocalizedUtils.currentLanguage();
        for (int i = 0; i < mDataSource.size(); i++) {
            String language = mDataSource.get(i).get("language");
            if (currentLanguage.startsWith(language)) {
                mCurrentIndex = i;
                break;
            }
        }
    }

    private void initLanguageAdapter() {
        mBaseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mDataSource.size();
            }

            @Override
            public Object getItem(int position) {
                return mDataSource.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled convertView is reused and row_language is inflated only for new rows;
                // the text and the selected state are set on every call, so a reused row does not
                // keep a stale mark.
                View result = convertView;
                if (result == null) {
                    result = LayoutInflater.from(LanguageActivity.this).inflate(R.layout.row_language, parent, false);
                }
                TextView textView = result.findViewById(R.id.textView);
                ImageView accessoryView = result.findViewById(R.id.accessoryView);

                textView.setText(mDataSource.get(position).get("name"));
                // Only the row at mCurrentIndex is marked as selected.
                boolean isSelected = mCurrentIndex == position;
                accessoryView.setSelected(isSelected);

                return result;
            }
        };
        mListView.setAdapter(mBaseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCurrentIndex = position;
                // Redraws every visible row, so the previously selected row loses its mark.
                mBaseAdapter.notifyDataSetChanged();
            }
        });
    }

    public void onClickedRightBarButtonAction(View view) {
        // Does nothing while no language is selected.
        if (mCurrentIndex < 0) return;
        String language = mDataSource.get(mCurrentIndex).get("language");
        LocalizedUtils.setUserLanguage(this, language);

        // The switch to MainActivity is delayed 300 ms through mHandler instead of running at
        // once.
        mHandler.sendEmptyMessageDelayed(0, 300);
    }

}
