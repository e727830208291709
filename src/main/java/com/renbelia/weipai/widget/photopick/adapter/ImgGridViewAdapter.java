/*
 * BaseAdapter for the picker grid. getView reuses each cell's ViewHolder and switches the cell
 * between camera tile and picture by its path. It rebinds both click listeners on every bind, so a
 * recycled cell reports the ImgBean it now shows. The adapter only reports taps through
 * OnImgSelectedListener. It never changes selection or numbers itself, so whoever owns the list
 * updates the beans and refreshes the grid.
 */
package com.renbelia.weipai.widget.photopick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.CustomRatioImageView;
import com.renbelia.weipai.widget.photopick.beans.ImgBean;
import com.renbelia.weipai.widget.photopick.fragment.PhotoListFragment;

import java.util.List;

/**
 * Square picture cells of the picker grid, from item_img_grid. The cell whose path is
 * PhotoListFragment.TAKE_PHOTO is the camera tile. Tapping a picture reports onSelectedOther
 * (camera or preview); tapping its corner badge reports onSelected (pick or unpick), and a picked
 * picture's badge shows its pick number.
 */
public class ImgGridViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held as given. getCount treats null as empty, so with a null list no cell is requested.
     */
    private List<ImgBean> mImgs;
    private OnImgSelectedListener mOnImgSelectedListener;

    public interface OnImgSelectedListener {
        void onSelected(ImgBean imgBean);

        void onSelectedOther(ImgBean imgBean);
    }

    public ImgGridViewAdapter(Context context, List<ImgBean> imgs) {
        mContext = context;
        mImgs = imgs;
    }

    public void setOnImgSelectedListener(OnImgSelectedListener listener) {
        mOnImgSelectedListener = listener;
    }

    @Override
    public int getCount() {
        return mImgs == null ? 0 : mImgs.size();
    }

    @Override
    public Object getItem(int position) {
        return mImgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated only for new cells; recycled cells keep their holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_img_grid, parent, false);
            holder = new ViewHolder();
            holder.ivImg = convertView.findViewById(R.id.iv_img);
            // Square cells: the picture's height is its column width.
            holder.ivImg.setRatio(1f);
            holder.tvCamera = convertView.findViewById(R.id.tv_camera);
            holder.tvNum = convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImgBean imgBean = mImgs.get(position);
        // The camera tile is picked out by its path matching the marker, not by its position.
        if (PhotoListFragment.TAKE_PHOTO.equals(imgBean.getPath())) {
            // Invisible, not gone: the picture still gives the camera tile its square size.
            holder.ivImg.setVisibility(View.INVISIBLE);
            // The camera tile hides the number badge, so only onSelectedOther can come from it.
            holder.tvNum.setVisibility(View.GONE);
            holder.tvCamera.setVisibility(View.VISIBLE);
        } else {
            holder.tvCamera.setVisibility(View.GONE);
            holder.ivImg.setVisibility(View.VISIBLE);
            // Every visibility is set in both branches, because a recycled cell may last have
            // shown the other kind.
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.ivImg.setImageUrl(imgBean.getPath());
            boolean selected = imgBean.isSelected();
            // Unpicked cells, and picked cells without a number above 0, show empty text; for
            // example a third pick with num 3 shows "3".
            holder.tvNum.setText(selected && imgBean.getNum() > 0 ? String.valueOf(imgBean.getNum()) : "");
            holder.tvNum.setSelected(selected);
        }
        // New listeners on each bind capture this position's imgBean, so a recycled view never
        // reports the item it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnImgSelectedListener != null) {
                    mOnImgSelectedListener.onSelectedOther(imgBean);
                }
            }
        });
        // The badge's own listener takes its taps, so tapping the number does not also fire the
        // cell's onSelectedOther.
        holder.tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnImgSelectedListener != null) {
                    mOnImgSelectedListener.onSelected(imgBean);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        CustomRatioImageView ivImg;
        TextView tvCamera;
        TextView tvNum;
    }
}
