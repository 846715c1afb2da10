/*
 * A BaseQuickAdapter over MapHotCategoriesBean.DataBean rows. The caller picks the row layout
 * through layoutResId, and that layout must contain a dialog_hot_item_tv view. show_state plays no
 * part in binding.
 */
package com.example.administrator.ecanalmap.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.ecanalmap.R;
import com.example.administrator.ecanalmap.bean.MapHotCategoriesBean;

import java.util.List;

/**
 * 热门分类列表: each row shows one category's hot_type and reports taps on it as child clicks.
 */
public class MapHotAdapter extends BaseQuickAdapter<MapHotCategoriesBean.DataBean, BaseViewHolder> {

    public MapHotAdapter(int layoutResId, List<MapHotCategoriesBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapHotCategoriesBean.DataBean item) {
        // Taps reach the listener set with the adapter's setOnItemChildClickListener, together
        // with this row's position.
        helper.setText(R.id.dialog_hot_item_tv, item.getHot_type())
                .addOnClickListener(R.id.dialog_hot_item_tv);
    }
}
