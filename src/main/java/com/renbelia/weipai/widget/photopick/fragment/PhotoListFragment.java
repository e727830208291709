/*
 * Shows a photo picker: a scan of the media store builds a newest-first list of every image and a
 * list of folders, and the main-thread handler copies them into the grid's list with a take-photo
 * tile at index 0 and marks any preselected paths. Grid taps toggle selection and keep each
 * selected image's number equal to its 1-based place in the selection. A folder tap refilters the
 * grid from the full list, and the folder list slides up or down over a background view. Preview
 * and camera results come back through onActivityResult and onCameraResult and rewrite the
 * selection. The toolbar's right button, or a preview that asks to send, hands the selection to
 * the registered listener.
 */
package com.renbelia.weipai.widget.photopick.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramero.commonlib.utils.RxUtils;
import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.common.utils.DirUtils;
import com.renbelia.weipai.widget.CustomToolBar;
import com.renbelia.weipai.widget.photopick.PhotoPreviewActivity;
import com.renbelia.weipai.widget.photopick.TakePhotoModel;
import com.renbelia.weipai.widget.photopick.adapter.ImgGridViewAdapter;
import com.renbelia.weipai.widget.photopick.adapter.ImgListViewAdapter;
import com.renbelia.weipai.widget.photopick.beans.ImgBean;
import com.renbelia.weipai.widget.photopick.beans.ImgFloderBean;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves as the click listener for its own views, the toolbar listener, and the receiver of the
 * camera model's result.
 */
public class PhotoListFragment extends Fragment implements View.OnClickListener, CustomToolBar.OnToolBarListener,
        TakePhotoModel.OnPhotoResultListener {

    private GridView gridView;
    private ListView listView;
    private ImgGridViewAdapter mImgGridViewAdapter;
    private ImgListViewAdapter mImgListViewAdapter;

    /**
     * Folder entries: when the scan finds any image, the first is the "all" entry (type 0),
     * followed by one type 1 entry per parent directory.
     */
    private List<ImgFloderBean> mImgFloderBeens;
    /**
     * Master list of every scanned image, newest first. The grid list is rebuilt from it on each
     * folder switch, so it is never filtered itself.
     */
    private List<ImgBean> mTempImgs;
    /**
     * Static list backing the grid adapter and returned by getAllImages. After loading, index 0
     * holds the take-photo tile. It is cleared and set to null in onDestroy.
     */
    private static List<ImgBean> mAiiImgs;
    /**
     * Current selection, in the order the images were picked. Each image's num is its 1-based
     * position here. Preview calls cast it to ArrayList, which holds because initData creates it
     * as one.
     */
    private List<ImgBean> mSelectedImgBeans;
    /**
     * Paths to preselect, matched by path against the scanned images. onDestroy clears this list
     * object, so the caller's list is emptied too.
     */
    private List<ImgBean> mAlreadySelectedImgs;
    private TextView tvSelected;
    private RelativeLayout rlActions;

    private RelativeLayout rlSelected;
    private View vBg;

    private TextView tvRightTitle;
    private ProgressDialog mProgressDialog;
    /**
     * Set in initView to 70% of the screen height. Used both as the folder list's height and as
     * its translation while hidden.
     */
    private int mListviewHeight = 0;
    private ImageView ivArrowDown;
    /**
     * Flipped by showFloor and hideFloor before their animations run, so onBackPressed and the
     * folder-bar click see the new state at once.
     */
    private boolean isShowListView = false;
    private CheckBox cbOrigin;
    private TextView tvPreview;
    private Context mContext;
    private CustomToolBar customToolBar;
    private String mRightTitle;
    private TakePhotoModel mTakePhotoModel;

    //目标照片显示数量，默认是1
    private int mMaxCount = 1;
    /**
     * Path value that marks the take-photo tile. onSelectedOther compares image paths against it.
     */
    public static final String TAKE_PHOTO = "take_photo";
    private OnChoicePhotoListener onChoicePhotoListener;
    private View vRightView;

    /**
     * Returns null before initData has run and after onDestroy.
     */
    public static List<ImgBean> getAllImages() {
        return mAiiImgs;
    }

    /**
     * Read only in sortSelectedImgs when the scan result arrives, so it must be set before then to
     * have any effect.
     */
    public void setAlreadySelectedImgs(List<ImgBean> alreadySelectedImgs) {
        mAlreadySelectedImgs = alreadySelectedImgs;
    }

    public interface OnChoicePhotoListener {
        void onResult(List<ImgBean> result);
    }

    public void setOnChoicePhotoListener(OnChoicePhotoListener listener) {
        this.onChoicePhotoListener = listener;
    }

    /**
     * 设置目标照片张数，默认是1
     */
    public void setMaxCount(int maxCount) {
        // Read on every grid tap. With 1, a new pick replaces the previous one instead of being
        // refused.
        this.mMaxCount = maxCount;
    }

    /**
     * 设置照片界面右边按钮的提示语
     */
    public void setRightTitle(String rightTitle) {
        // An empty value falls back to the default send string. setSelectedImageCount appends the
        // count in parentheses while something is selected.
        mRightTitle = rightTitle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_list_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must come first, because initView and initData both use mContext.
        mContext = getActivity();
        // Order matters: initView creates the views that initData's adapters and
        // setSelectedImageCount use, and initListener needs the adapters from initData.
        initView(view);
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the handler sees a null folder list and drops a late scan result, and
        // onCameraResult returns early because the selection is null.
        if (mImgFloderBeens != null) {
            mImgFloderBeens.clear();
            mImgFloderBeens = null;
        }

        // mAiiImgs is static, so clearing it also empties what getAllImages hands out to other
        // code.
        if (mAiiImgs != null) {
            mAiiImgs.clear();
            mAiiImgs = null;
        }

        if (mTempImgs != null) {
            mTempImgs.clear();
            mTempImgs = null;
        }

        if (mSelectedImgBeans != null) {
            mSelectedImgBeans.clear();
            mSelectedImgBeans = null;
        }

        if (mAlreadySelectedImgs != null) {
            mAlreadySelectedImgs.clear();
            mAlreadySelectedImgs = null;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            //显示或者隐藏文件列表
            case R.id.rl_selected:
                // Toggles the folder list. The arrow turns to 180 degrees on open, and hideFloor
                // turns it back to 0.
                if (isShowListView) {
                    hideFloor(listView);
                } else {
                    showFloor(listView);
                    ivArrowDown.animate().rotation(180).setDuration(100);
                }
                break;

            //背景 隐藏文件列表
            case R.id.v_bg:
                hideFloor(listView);
                break;

            //预览照片
            case R.id.tv_preview:
                // Opens preview on the selected images, starting at the first. Its result returns
                // through onActivityResult.
                PhotoPreviewActivity.invokeForResult(this, false, (ArrayList<ImgBean>) mSelectedImgBeans, cbOrigin.isChecked(),
                        0, mMaxCount, mRightTitle);
                break;

            default:
                break;


        }

    }

    /**
     * 关联Fragment的View 和活动上的返回键
     */
    public boolean onBackPressed() {
        // True means the back press was used to close the folder list. False leaves it to the
        // caller.
        if (isShowListView) {
            hideFloor(listView);
            return true;
        } else {
            return false;
        }
    }

    private void initView(View view) {
        tvPreview = (TextView) view.findViewById(R.id.tv_preview);
        ivArrowDown = (ImageView) view.findViewById(R.id.iv_arrow_down);
        cbOrigin = (CheckBox) view.findViewById(R.id.cb_origin);
        customToolBar = (CustomToolBar) view.findViewById(R.id.custom_tool_bar);
        customToolBar.setMiddleTitle(getString(R.string.photo_pick_title));
        vRightView = LayoutInflater.from(mContext).inflate(R.layout.view_photo_pick_right_title, null);
        tvRightTitle = (TextView) vRightView.findViewById(R.id.tv_photo_pick_right_title);
        customToolBar.setCustomRightTitle(vRightView);
        gridView = (GridView) view.findViewById(R.id.gridview);
        tvSelected = (TextView) view.findViewById(R.id.tv_selected);
        listView = (ListView) view.findViewById(R.id.listview);
        rlActions = (RelativeLayout) view.findViewById(R.id.rl_actions);
        rlSelected = (RelativeLayout) view.findViewById(R.id.rl_selected);
        vBg = view.findViewById(R.id.v_bg);
        // Example: a 1920 px tall screen gives a 1344 px list, pinned to the bottom with a 45 dp
        // bottom margin.
        mListviewHeight = (int) (getScreenHeight(mContext) * 0.7f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mListviewHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 0, (int) DensityUtils.dpx2px(45));
        listView.setLayoutParams(layoutParams);
        // The list starts hidden: hideFloor slides it down by its full height.
        hideFloor(listView);
        // Stays up until the handler receives the scan result, or until scanImgs finds no storage.
        mProgressDialog = ProgressDialog.show(mContext, null, getResources().getString(R.string.photo_list_loading));
    }

    private void initData() {
        mTakePhotoModel = new TakePhotoModel(this);
        // The adapters keep references to these exact list objects, so later code changes the
        // lists in place and then notifies the adapters, and never replaces them.
        mAiiImgs = new ArrayList<>();
        mTempImgs = new ArrayList<>();
        mSelectedImgBeans = new ArrayList<>();
        mImgFloderBeens = new ArrayList<>();
        mImgGridViewAdapter = new ImgGridViewAdapter(mContext, mAiiImgs);
        mImgListViewAdapter = new ImgListViewAdapter(mContext, mImgFloderBeens);
        gridView.setAdapter(mImgGridViewAdapter);
        listView.setAdapter(mImgListViewAdapter);
        // With an empty selection this disables the send and preview controls and dims the right
        // title to 40% alpha.
        setSelectedImageCount();
        // Runs last, after the dialog and mTempImgs exist, because it may dismiss the dialog at
        // once and its worker fills mTempImgs.
        scanImgs();
    }

    /**
     * 设置已选择的照片张数
     */
    private void setSelectedImageCount() {
        String rightTitle;
        String preview;
        // Example: three selected with no custom title gives the send string followed by "(3)",
        // and the preview label reads the same way.
        if (mSelectedImgBeans.size() != 0) {
            vRightView.setEnabled(true);
            tvRightTitle.setAlpha(1);
            tvRightTitle.setEnabled(true);
            tvPreview.setEnabled(true);

            if (TextUtils.isEmpty(mRightTitle)) {
                rightTitle = new StringBuilder().append(getString(R.string.photo_pick_pics_send)).append("(").append(mSelectedImgBeans.size()).append(")").toString();
            } else {
                rightTitle = new StringBuilder().append(mRightTitle).append("(").append(mSelectedImgBeans.size()).append(")").toString();
            }

            preview = new StringBuilder().append(getString(R.string.photo_pick_pics_preview)).append("(").append(mSelectedImgBeans.size()).append(")").toString();
        } else {
            vRightView.setEnabled(false);
            tvPreview.setEnabled(false);
            tvRightTitle.setEnabled(false);
            tvRightTitle.setAlpha((float) 0.4);
            if (TextUtils.isEmpty(mRightTitle)) {
                rightTitle = mContext.getResources().getString(R.string.photo_pick_pics_send);
            } else {
                rightTitle = mRightTitle;
            }

            preview = mContext.getResources().getString(R.string.photo_pick_pics_preview);

        }

        tvRightTitle.setText(rightTitle);
        tvPreview.setText(preview);
    }

    private void initListener() {
        rlSelected.setOnClickListener(this);
        rlActions.setOnClickListener(this);
        mImgGridViewAdapter.setOnImgSelectedListener(onImgSelectedListener);
        listView.setOnItemClickListener(onItemClickListener);
        vBg.setOnClickListener(this);
        cbOrigin.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        customToolBar.setOnToolBarListener(this);
    }

    /**
     * Handles grid taps on images (onSelected) and on the take-photo tile or image previews
     * (onSelectedOther).
     */
    private ImgGridViewAdapter.OnImgSelectedListener onImgSelectedListener = new ImgGridViewAdapter.OnImgSelectedListener() {
        @Override
        public void onSelected(ImgBean imgBean) {
            //未达到最大可选张数，或只选一张时（新选的替换已选的）
            if (mSelectedImgBeans.size() < mMaxCount || mMaxCount == 1) {
                // 正向点击
                imgBean.setSelected(!imgBean.isSelected());
                // The state has just been flipped, so true here means the tap selected the image.
                // With max 3 and three already chosen, this branch is skipped and the else branch
                // below runs instead.
                if (imgBean.isSelected()) {
                    //当目标照片只显示一张的时候，切换图片就让所有以选择的设置为未选中，并且重新生成一个选择集合
                    if (mMaxCount == 1) {
                        // Single-pick mode: the previous pick is unmarked and replaced, so the
                        // selection never grows past one.
                        for (ImgBean img : mSelectedImgBeans) {
                            img.setSelected(false);
                        }
                        mSelectedImgBeans.clear();
                        mSelectedImgBeans.add(imgBean);
                    } else {
                        // Guards against adding the same object twice if a tap arrives while it is
                        // already listed.
                        if (!mSelectedImgBeans.contains(imgBean))
                            mSelectedImgBeans.add(imgBean);
                    }
                } else {
                    if (mSelectedImgBeans.contains(imgBean)) {
                        // After removing an image, the images numbered above it move down one to
                        // keep the numbers contiguous.
                        mSelectedImgBeans.remove(imgBean);

                        resetSelectedImageNum(imgBean.getNum());
                    }
                }

                // For a new pick this is its 1-based position: the third pick gets 3. For a
                // deselected image it is the number of images still selected.
                imgBean.setNum(mSelectedImgBeans.size());
                setSelectedImageCount();
                mImgGridViewAdapter.notifyDataSetChanged();
            } else {
                if (imgBean.isSelected()) {
                    imgBean.setSelected(false);
                    if (mSelectedImgBeans.contains(imgBean)) {
                        mSelectedImgBeans.remove(imgBean);

                        resetSelectedImageNum(imgBean.getNum());
                    }
                } else {
                    String toast = getResources().getString(R.string.photo_pick_pics_max_count_tip, String.valueOf(mMaxCount));
                    ToastUtil.showToast(mContext, toast, false);
                }

                imgBean.setNum(mSelectedImgBeans.size());
                setSelectedImageCount();
                mImgGridViewAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSelectedOther(ImgBean imgBean) {
            // The tile is recognised by its sentinel path. The camera is refused at the limit even
            // when the max is 1, so with one photo picked the camera is blocked until it is
            // unchecked.
            if (imgBean.getPath().equals(TAKE_PHOTO)) {
                if (mSelectedImgBeans.size() >= mMaxCount) {
                    String toast = getResources().getString(R.string.photo_pick_pics_max_count_tip, String.valueOf(mMaxCount));
                    ToastUtil.showToast(mContext, toast, false);
                    return;
                }
                //拍照
                String newFilePath = DirUtils.getAbsPath(String.valueOf(System.currentTimeMillis()),
                        DirUtils.Type.IMAGE);
                // The file name is the current time in milliseconds. The captured path comes back
                // through onCameraResult.
                mTakePhotoModel.takePhoto(newFilePath);
            } else {
                // The grid index is reduced by one to skip the tile at index 0. A missing image
                // gives -1, then -2, and is clamped to 0. An image at grid index 5 opens preview
                // at 4.
                int index = mAiiImgs.indexOf(imgBean);
                index = (index - 1);
                PhotoPreviewActivity.invokeForResult(PhotoListFragment.this, true, (ArrayList<ImgBean>) mSelectedImgBeans, cbOrigin.isChecked(),
                        index < 0 ? 0 : index, mMaxCount, mRightTitle);
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Folder taps are handled only for a folder that is not current, so tapping the open
            // folder just closes the list.
            ImgFloderBean imgFloderBean = (ImgFloderBean) listView.getItemAtPosition(position);
            //没被选中才处理的原因是 防止重复切换
            if (!imgFloderBean.isSelected()) {

                //切换与全部相关联的文件夹
                if (imgFloderBean.getType() == 0) {
                    // The "all" view: the tile is inserted into the emptied list first, so after
                    // addAll it stays at index 0 and the newest-first order of mTempImgs is kept.
                    mAiiImgs.clear();
                    addTakePhotoIcon();
                    mAiiImgs.addAll(mTempImgs);
                    mImgGridViewAdapter.notifyDataSetInvalidated();

                } else {
                    //切换与相关相关联的文件夹
                    scanChildDirPaths(imgFloderBean.getDirName());
                }

                // Marks this folder as the current one, so later taps on it are ignored.
                setSelectedFolder(position);
                tvSelected.setText(imgFloderBean.getDirName());

                setSelectedImageCount();

            }
            // Closes the list on every tap, including taps on the current folder.
            hideFloor(listView);
        }
    };


    /**
     * 重新设置选择的图片数量
     *
     * @param curNum 被取消选择的图片序号
     */
    private void resetSelectedImageNum(int curNum) {
        if (mSelectedImgBeans == null || mSelectedImgBeans.size() < 0) {
            return;
        }
        // Example: deselecting number 2 from [1,2,3] leaves 1 unchanged and turns 3 into 2.
        for (int i = 0, count = mSelectedImgBeans.size(); i < count; i++) {
            ImgBean temp = mSelectedImgBeans.get(i);
            if (temp.getNum() > curNum) {
                temp.setNum(temp.getNum() - 1);
            }
        }

    }

    /**
     * True 代表该照片已经在选择集合中
     * Flase 代表该照片需要加入到选择集合中
     *
     * @return 是否选中
     */
    private boolean isImgSelected(ImgBean imgBean) {
        // Compares by path, not by object identity, so a different ImgBean with the same path
        // counts as selected.
        for (int i = 0; i < mSelectedImgBeans.size(); i++) {
            ImgBean temp = mSelectedImgBeans.get(i);
            if (temp.getPath().equals(imgBean.getPath())) {
                return true;
            }

        }

        return false;
    }

    /**
     * 处理文件夹的选择状态
     *
     * @param position 选中的文件夹位置
     */
    private void setSelectedFolder(int position) {
        // Leaves exactly one entry marked selected, which is the flag onItemClick checks to skip
        // repeat taps.
        for (int i = 0, len = mImgFloderBeens.size(); i < len; i++) {
            if (i == position) {
                mImgFloderBeens.get(i).setSelected(true);
            } else {
                mImgFloderBeens.get(i).setSelected(false);
            }
        }
        mImgListViewAdapter.notifyDataSetChanged();
    }

    /**
     * 重新扫描 文件夹
     *
     * @param dirName 文件夹名称
     */
    private void scanChildDirPaths(String dirName) {
        // Matches on the parent's simple name, so images from different directories that share a
        // folder name all appear together.
        mAiiImgs.clear();
        for (int i = 0, size = mTempImgs.size(); i < size; i++) {
            ImgBean imgBean = mTempImgs.get(i);
            if (imgBean.getDirName().equals(dirName)) {
                mAiiImgs.add(imgBean);
            }
        }
        //把最后一张照片显示到前列
        Collections.reverse(mAiiImgs);

        // Added after the reverse so the tile stays first. mTempImgs is newest first, so a
        // single-folder view ends up with its oldest image right after the tile.
        addTakePhotoIcon();

        mImgGridViewAdapter.notifyDataSetInvalidated();
    }

    /**
     * 将筛选好的图片放到选选择集合中
     *
     * @param result 全部图片集合
     */
    private void sortSelectedImgs(List<ImgBean> result) {
        // Does nothing without a preselection. Numbers follow the order of mAlreadySelectedImgs,
        // and each scanned image with a matching path is added once per matching entry.
        if (mAlreadySelectedImgs != null) {
            mSelectedImgBeans.clear();
            for (ImgBean alreadySelectedImg : mAlreadySelectedImgs) {
                for (ImgBean img : result) {
                    //只有路径一致才表示是选中的照片
                    if (alreadySelectedImg.getPath().equals(img.getPath())) {
                        img.setSelected(true);
                        mSelectedImgBeans.add(img);
                        img.setNum(mSelectedImgBeans.size());
                    }
                }
            }
            // Refreshes the count labels and button states for the restored selection.
            setSelectedImageCount();
        }
    }

    /**
     * 设置“拍照”图标
     */
    private void addTakePhotoIcon() {
        // The tile is a bare ImgBean that carries only the sentinel path.
        ImgBean imgBean = new ImgBean();
        imgBean.setPath(TAKE_PHOTO);
        mAiiImgs.add(0, imgBean);
    }

    /**
     * 扫描图片
     */
    private void scanImgs() {
        // Without mounted storage nothing is scanned and no tile is added, so the grid stays empty
        // once the dialog is dismissed.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //如果存储卡没挂载就直接退出
            ToastUtil.showToast(mContext, "当前存储卡不可用");
            mProgressDialog.dismiss();
            return;
        }

        // The worker fills this list even if onDestroy drops the field meanwhile.
        final List<ImgBean> tempImgs = mTempImgs;
        // The scan runs inside RxUtils.runIO and reports back only through the handler, which
        // posts to the main looper.
        RxUtils.runIO(new Runnable() {
            @Override
            public void run() {
                List<ImgFloderBean> list = new ArrayList<ImgFloderBean>();
                Uri mImgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = mContext.getContentResolver();
                // Selects four image MIME types sorted by DATE_MODIFIED ascending. The loop below
                // walks from the last row down, so images are produced newest first.
                Cursor cursor = mContentResolver.query(mImgUri, null, "mime_type = ? or mime_type = ? or mime_type = ? or mime_type = ?",
                        new String[]{"image/jpeg", "image/png", "image/jpg", "image/bmp"}, MediaStore.Images.Media.DATE_MODIFIED);
                Set<String> dirPath = new HashSet<>();
                // Index of the last row. With no rows it is -1, the loop never runs, and even the
                // "all" folder is not created.
                int count = cursor.getCount() - 1;
                for (int i = count; i >= 0; i--) {
                    cursor.moveToPosition(i);
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                    // The first row visited, which is the newest image, becomes the cover of the
                    // "all" entry. That entry is type 0 and starts selected, matching the grid's
                    // initial contents.
                    if (i == count) {
                        ImgFloderBean imgFloderBean = new ImgFloderBean();
                        imgFloderBean.setFirstImgPath(path);
                        imgFloderBean.setDirName(mContext.getString(R.string.photo_pick_pics_all));
                        imgFloderBean.setType(0);
                        imgFloderBean.setSelected(true);
                        list.add(imgFloderBean);
                    }

                    ImgBean imgBean = new ImgBean();
                    imgBean.setPath(path);
                    imgBean.setSelected(false);
                    tempImgs.add(imgBean);

                    // An image with no parent is still listed under "all", but gets no dirName and
                    // no folder entry.
                    File imgParent = new File(path).getParentFile();
                    if (imgParent == null) {
                        continue;

                    }
                    imgBean.setDirName(imgParent.getName());

                    String imgParentPath = imgParent.getAbsolutePath();
                    // The set is keyed by absolute parent path, so each directory gets one entry.
                    // Its cover is the newest image in it, because rows arrive newest first.
                    if (dirPath.contains(imgParentPath)) {
                        continue;
                    } else {
                        dirPath.add(imgParentPath);
                    }

                    ImgFloderBean imgFloderBean = new ImgFloderBean();
                    imgFloderBean.setDir(imgParentPath);
                    imgFloderBean.setFirstImgPath(path);
                    imgFloderBean.setDirName(imgParent.getName());
                    imgFloderBean.setType(1);
                    imgFloderBean.setSelected(false);
                    list.add(imgFloderBean);

                    int picSize;

                    // The folder size comes from listing the directory on disk with a
                    // case-sensitive extension filter, not from counting cursor rows, so it can
                    // differ from what the grid shows. The "all" entry gets no size.
                    if (imgParent.list() != null) {
                        picSize = imgParent.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                return filename.endsWith(".jpg") || filename.endsWith(".jpeg")
                                        || filename.endsWith(".png") || filename.endsWith(".bmp");
                            }
                        }).length;
                        imgFloderBean.setSize(picSize);
                    }
                }

                cursor.close();
                // what = 1 marks a scan result. The folder list travels in obj, while the images
                // were written straight into the shared tempImgs list.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = list;
                handler.sendMessage(message);
            }
        });


    }

    /**
     * Bound to the main looper so adapter updates and dialog dismissal happen on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The scan ended after onDestroy: there is nothing left to fill.
            if (mImgFloderBeens == null) {
                return;
            }

            if (msg.what == 1) {
                List<ImgFloderBean> result = (List<ImgFloderBean>) msg.obj;
                // Folder and image lists are filled here on the main thread, in place, so the
                // adapters that hold them can be notified.
                mImgFloderBeens.addAll(result);
                // The grid's list is filled here on the main thread, not by the scan.
                mAiiImgs.addAll(mTempImgs);
                //添加拍照图标
                addTakePhotoIcon();
                // Runs after the tile is inserted. The tile's sentinel path does not match an
                // ordinary file path.
                sortSelectedImgs(mAiiImgs);
                // Invalidated rather than just changed, because the whole grid contents were
                // replaced.
                mImgGridViewAdapter.notifyDataSetInvalidated();
            }
            // While the fragment lives, dismissed for any message, not only the scan result.
            mProgressDialog.dismiss();
        }
    };


    /**
     * （向上）显示组件，带动画效果
     *
     * @param v 要显示的组件
     */
    private void showFloor(final View v) {
        isShowListView = true;
        // Animates translation from the full height down to 0, sliding the list up into view over
        // 200 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(mListviewHeight, 0);
        valueAnimator.setTarget(v);
        valueAnimator.setDuration(200).start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.setTranslationY((float) animation.getAnimatedValue());
            }
        });
        // The background is made visible at once and faded in from the alpha that hideFloor left
        // at 0.
        vBg.animate().alpha(1).setDuration(200);
        vBg.setVisibility(View.VISIBLE);
    }


    /**
     * （向下）隐藏组件，带动画效果
     *
     * @param v 要隐藏的组件
     */
    private void hideFloor(final View v) {
        isShowListView = false;
        // Animates translation from 0 to the full height, sliding the list down out of view.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mListviewHeight);
        valueAnimator.setTarget(v);
        valueAnimator.setDuration(200).start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.setTranslationY((float) animation.getAnimatedValue());
            }
        });
        vBg.animate().alpha(0).setDuration(200);
        // The background is removed at once. The alpha animation still leaves it at 0, ready for
        // the next fade-in in showFloor.
        vBg.setVisibility(View.GONE);
        // Returns the folder-bar arrow to its closed position.
        ivArrowDown.animate().rotation(0).setDuration(100);
    }

    @Override
    public void onLeftClick() {
        // Closes the host activity without delivering a selection.
        getActivity().finish();
    }

    @Override
    public void onMiddleClick() {

    }

    @Override
    public void onRightClick() {
        // An empty selection only shows a toast. Otherwise the current "origin" checkbox state is
        // stamped on every selected image before the list is handed over.
        int count = mSelectedImgBeans.size();
        if (count == 0) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.photo_pick_no_photo));
            return;
        }

        boolean isOrigin = cbOrigin.isChecked();
        for (int i = 0; i < count; i++) {
            ImgBean imgBean = mSelectedImgBeans.get(i);
            imgBean.setOrigin(isOrigin);
        }

        if (onChoicePhotoListener != null) {
            // Hands over the live selection list, not a copy. With no listener registered the send
            // does nothing.
            onChoicePhotoListener.onResult(mSelectedImgBeans);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded so the camera model can continue once a permission request returns.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mTakePhotoModel != null) {
            mTakePhotoModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera model sees every result first. The preview request code is then checked on
        // its own.
        if (mTakePhotoModel != null) {
            mTakePhotoModel.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == PhotoPreviewActivity.REQUEST_PHOTO_PREVIEW_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The old selection is unmarked and renumbered 0, then the returned list becomes
                // the selection. Each returned image replaces its match in the grid found with
                // indexOf, or is inserted at index 1, just after the tile.
                List<ImgBean> previewImages = (List<ImgBean>) data.getSerializableExtra("previewImages");
                if (previewImages != null) {
                    int previewImagesSize = previewImages.size();
                    for (int j = 0; j < mSelectedImgBeans.size(); j++) {
                        ImgBean selectedImage = mSelectedImgBeans.get(j);
                        selectedImage.setSelected(false);
                        selectedImage.setNum(0);
                    }
                    mSelectedImgBeans.clear();
                    if (previewImagesSize > 0) {
                        mSelectedImgBeans.addAll(previewImages);

                        for (int j = 0; j < mSelectedImgBeans.size(); j++) {
                            ImgBean selectedImage = mSelectedImgBeans.get(j);
                            selectedImage.setSelected(true);
                            int index = mAiiImgs.indexOf(selectedImage);
                            if (index != -1) {
                                mAiiImgs.set(index, selectedImage);
                            } else {
                                // This is how a freshly captured photo that preview returns
                                // reaches the grid.
                                mAiiImgs.add(1, selectedImage);
                            }
                        }
                    }
                    mImgGridViewAdapter.notifyDataSetChanged();
                    setSelectedImageCount();
                }

                // The checkbox follows the preview's choice, and keeps its current state when the
                // extra is absent.
                boolean isOrigin = data.getBooleanExtra("isOrigin", cbOrigin.isChecked());
                cbOrigin.setChecked(isOrigin);
                boolean isSend = data.getBooleanExtra("isSend", false);
                // A send from preview delivers the updated selection right away, without the
                // toolbar button.
                if (isSend) {
                    if (onChoicePhotoListener != null) {
                        onChoicePhotoListener.onResult(mSelectedImgBeans);
                    }
                }
            }
        }

    }

    @Override
    public void onCameraResult(String imgPath) {
        // A camera result arriving after onDestroy is dropped.
        if (mSelectedImgBeans == null) {
            return;
        }

        // The captured image joins the selection with the next number, then preview opens on the
        // whole selection. It is not added to the grid lists here; it appears there only if
        // preview returns it.
        ImgBean imgBean = new ImgBean();
        mSelectedImgBeans.add(imgBean);
        imgBean.setPath(imgPath);
        imgBean.setNum(mSelectedImgBeans.size());
        PhotoPreviewActivity.invokeForResult(this, false, (ArrayList<ImgBean>) mSelectedImgBeans, cbOrigin.isChecked(),
                0, PhotoPreviewActivity.REQUEST_PHOTO_PREVIEW_CODE, mMaxCount, mRightTitle);
    }

    /**
     * Full height of the default display, in pixels, used to size the folder list.
     */
    private int getScreenHeight(Context mContext) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
