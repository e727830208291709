/*
 * Shows a list of ImgFloderBean as folder rows. Each row is inflated once from item_img_floder,
 * and its four views are cached in a ViewHolder kept as the row's tag, so recycled rows skip the
 * lookups. Each bind fills the cover from the folder's first image path and sets the name. It
 * shows the picture count with a 张 suffix for every type except 0, and shows the mark only on the
 * selected bean.
 */
package com.renbelia.weipai.widget.photopick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.NetImageView;
import com.renbelia.weipai.widget.photopick.beans.ImgFloderBean;

import java.util.List;

/**
 * Rows of the picker's folder list, from item_img_floder: the folder's newest picture, its name and
 * picture count, and a mark on the folder shown now.
 */
public class ImgListViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference, not copied, so the caller's later edits to this list show up after
     * notifyDataSetChanged.
     */
    private List<ImgFloderBean> mFloders;

    public ImgListViewAdapter(Context context, List<ImgFloderBean> floders) {
        mContext = context;
        mFloders = floders;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView, which index the list directly, are
        // never reached for it.
        return mFloders == null ? 0 : mFloders.size();
    }

    @Override
    public Object getItem(int position) {
        return mFloders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_img_floder, parent, false);
            holder = new ViewHolder();
            holder.ivCover = convertView.findViewById(R.id.iv_cover);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvSize = convertView.findViewById(R.id.tv_size);
            holder.tvMark = convertView.findViewById(R.id.tv_mark);
            // The tag carries the holder to the recycled branch below.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImgFloderBean floder = mFloders.get(position);
        holder.ivCover.setImageUrl(floder.getFirstImgPath());
        holder.tvName.setText(floder.getDirName());
        // The "all images" entry (type 0) carries no count.
        holder.tvSize.setText(floder.getType() == 0 ? "" : floder.getSize() + "张");
        // INVISIBLE rather than GONE keeps the mark's space, so rows line up whether marked or
        // not.
        holder.tvMark.setVisibility(floder.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        NetImageView ivCover;
        TextView tvName;
        TextView tvSize;
        TextView tvMark;
    }
}
