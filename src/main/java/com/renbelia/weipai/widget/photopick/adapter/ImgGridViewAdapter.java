package com.renbelia.weipai.widget.photopick.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.widget.NetImageView;
import com.renbelia.weipai.widget.photopick.beans.ImgBean;
import com.renbelia.weipai.widget.photopick.fragment.PhotoListFragment;

import java.util.List;

/**
 * Square picture cells of the picker grid, built in code. The cell whose path is
 * PhotoListFragment.TAKE_PHOTO is the camera tile. Tapping a picture reports onSelectedOther
 * (camera or preview); tapping its corner badge reports onSelected (pick or unpick), and a picked
 * picture's badge shows its pick number.
 */
public class ImgGridViewAdapter extends BaseAdapter {
    private Context mContext;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createCell(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImgBean imgBean = mImgs.get(position);
        if (PhotoListFragment.TAKE_PHOTO.equals(imgBean.getPath())) {
            holder.ivImg.setVisibility(View.GONE);
            holder.tvNum.setVisibility(View.GONE);
            holder.tvCamera.setVisibility(View.VISIBLE);
        } else {
            holder.tvCamera.setVisibility(View.GONE);
            holder.ivImg.setVisibility(View.VISIBLE);
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.ivImg.setImageUrl(imgBean.getPath());
            boolean selected = imgBean.isSelected();
            holder.tvNum.setText(selected && imgBean.getNum() > 0 ? String.valueOf(imgBean.getNum()) : "");
            holder.tvNum.setBackgroundDrawable(badge(selected));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnImgSelectedListener != null) {
                    mOnImgSelectedListener.onSelectedOther(imgBean);
                }
            }
        });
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

    private View createCell(ViewHolder holder) {
        SquareFrameLayout cell = new SquareFrameLayout(mContext);
        holder.ivImg = new NetImageView(mContext);
        holder.ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.ivImg.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));
        cell.addView(holder.ivImg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        holder.tvCamera = new TextView(mContext);
        holder.tvCamera.setText("拍照");
        holder.tvCamera.setGravity(Gravity.CENTER);
        holder.tvCamera.setTextColor(Color.WHITE);
        holder.tvCamera.setBackgroundColor(Color.DKGRAY);
        cell.addView(holder.tvCamera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        holder.tvNum = new TextView(mContext);
        holder.tvNum.setGravity(Gravity.CENTER);
        holder.tvNum.setTextColor(Color.WHITE);
        holder.tvNum.setTextSize(12);
        int size = (int) DensityUtils.dpx2px(22);
        int margin = (int) DensityUtils.dpx2px(5);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
        lp.setMargins(margin, margin, margin, margin);
        cell.addView(holder.tvNum, lp);
        return cell;
    }

    /**
     * A picked badge is a filled red circle; an unpicked one a white ring on a dim fill.
     */
    private GradientDrawable badge(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        if (selected) {
            drawable.setColor(mContext.getResources().getColor(R.color.color_ec1c48));
        } else {
            drawable.setColor(0x55000000);
            drawable.setStroke((int) DensityUtils.dpx2px(1), Color.WHITE);
        }
        return drawable;
    }

    private static class ViewHolder {
        NetImageView ivImg;
        TextView tvCamera;
        TextView tvNum;
    }

    /**
     * Takes the column width as its height too.
     */
    private static class SquareFrameLayout extends FrameLayout {
        SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
