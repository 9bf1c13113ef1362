/*
 * Renders group tabs in a horizontal strip, sizing each so that three fit across the screen less
 * 60dp. One tab is marked as selected by its adapter position. That index is kept here rather than
 * on the models, and changing it always leads to a full rebind.
 */
package com.rw.light.adpter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rw.light.activitys.App;
import com.rw.light.models.GroupModel;
import com.rw.light.utils.DensityUtils;
import com.rw.rwblelight.R;

import java.util.List;

public class TabBarAdapter extends BaseQuickAdapter<GroupModel, BaseViewHolder> {
    private Context mContext;
    /**
     * -1 means no tab is selected, since no adapter position equals it.
     */
    private int mSelectedTabIndex = -1;

    public TabBarAdapter(Context context) {
        super(R.layout.row_tab_bar);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupModel groupModel) {
        // Selection follows the row's position, not the model, so reordering data moves the
        // highlight to whatever sits at that index.
        boolean isSelected = mSelectedTabIndex == holder.getAdapterPosition();
        final int textColor = mContext.getResources().getColor(R.color.progressBackgroundColor);
        final int textSelectedColor = mContext.getResources().getColor(R.color.progressColor);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Example: with a 1080 px screen and dp2px(60) returning 180, each tab is (1080 - 180) / 3
        // = 300 px wide.
        layoutParams.width = (int) ((App.SCREEN_WIDTH - DensityUtils.dp2px(60)) / 3.0f);
        ImageView iv_head = holder.getView(R.id.imageView);
        TextView tv_title = holder.getView(R.id.textView);
        tv_title.setText(groupModel.getGroupName());
        tv_title.setTextColor(isSelected ? textSelectedColor : textColor);
        // 1:控制
        if (groupModel.getGroupedType() != GroupModel.GROUPED_TYPE_CONTROL) {
            if (isSelected) {
                iv_head.setImageResource(R.drawable.tabbar_bedroom_sel);
            } else {
                iv_head.setImageResource(R.drawable.tabbar_bedroom_nor);
            }
        } else {
            if (isSelected) {
                iv_head.setImageResource(R.drawable.tabbar_control_sel);
            } else {
                iv_head.setImageResource(R.drawable.tabbar_control_nor);
            }
            tv_title.setText(getContext().getString(R.string.group_control));
        }

    }


    /**
     * A full rebind is needed so both the previously selected tab and the new one redraw.
     */
    public void setCurrentItem(int item) {
        mSelectedTabIndex = item;
        notifyDataSetChanged();
    }

    public void setNewData(List<GroupModel> data, int selectedTabIndex) {
        // The index is set first so the rebind triggered by setNewData already uses it.
        mSelectedTabIndex = selectedTabIndex;
        setNewData(data);
    }

}
