/*
 * Shows picked photos full screen in a swipeable pager and lets the user change which ones are
 * selected. A horizontal strip below the pager lists the current selection. Callers start it
 * through invokeForResult, whose extras initData reads back; onCreate runs initView before
 * initData because initData writes into the strip, toggle and toolbar title views. Each page
 * change calls recyleViewScrollToPosition, which matches the shown image to the selection by path
 * and updates the index toggle. Tapping the toggle (onClick) adds or removes that image and
 * renumbers the rest. Leaving through back or the toolbar returns the selection in an Intent with
 * an isSend flag.
 */
package com.renbelia.weipai.widget.photopick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.widget.photopick.adapter.PhotoPreviewAdapter;
import com.renbelia.weipai.widget.photopick.beans.ImgBean;
import com.renbelia.weipai.widget.photopick.fragment.PhotoListFragment;
import com.renbelia.weipai.widget.photopreview.CommPhotoPreviewView;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends BaseImmerseActivity implements Initable {
    /**
     * Extra keys read by initData; PREVIEW_IMAGES and IS_ORIGIN are reused as keys in the result
     * Intent built by setResultFinished.
     */
    public static final String IS_WITH_ALL_IMG = "isWithAllImg";
    public static final String PREVIEW_IMAGES = "previewImages";
    public static final String IS_ORIGIN = "isOrigin";
    public static final String CURRENT_INDEX = "currentIndex";
    public static final String MAX_COUNT = "maxCount";
    public static final String RIGHT_TITLE = "rightTitle";
    private CommPhotoPreviewView vPickPhotoPreview;
    private TextView tvIndex;
    private CheckBox cbOrigin;
    private RecyclerView rvPhotoPreview;
    private View llPreviewBottom;
    private PhotoPreviewAdapter mPhotoPreviewAdapter;
    private TextView tvRightTitle;
    /**
     * Backing list of the pager: pager position i shows mAllImages.get(i), so every index from the
     * pager or from CURRENT_INDEX is an index into this list.
     */
    private List<ImgBean> mAllImages;
    /**
     * Current selection in the order it was picked; it feeds the bottom strip, the send count and
     * the returned result.
     */
    private List<ImgBean> mPreviewImages;
    private boolean isOrigin;
    private int mCurrentIndex;
    /**
     * Maximum selection size checked in onClick before adding; initData overwrites it from the
     * extra, which also defaults to 1.
     */
    private int mMaxCount = 1;
    private String mRightTitle;

    /**
     * Request code used by the two overloads that take no requestCode; the caller's
     * onActivityResult should match on it.
     */
    public static final int REQUEST_PHOTO_PREVIEW_CODE = 20001;
    public static final int REQUEST_TAKE_PHOTO_CODE = 20002;


    /**
     * Starts the preview from an Activity; the result comes back to that Activity's
     * onActivityResult with REQUEST_PHOTO_PREVIEW_CODE, and previewImages travels as a
     * Serializable extra.
     */
    public static void invokeForResult(Activity from, boolean isWithAllImg, ArrayList<ImgBean>
            previewImages, boolean isOrigin, int currentIndex, int maxCount, String
                                               rightTitle) {
        Intent intent = new Intent();
        intent.putExtra(IS_WITH_ALL_IMG, isWithAllImg);
        intent.putExtra(PREVIEW_IMAGES, previewImages);
        intent.putExtra(IS_ORIGIN, isOrigin);
        intent.putExtra(CURRENT_INDEX, currentIndex);
        intent.putExtra(MAX_COUNT, maxCount);
        intent.putExtra(RIGHT_TITLE, rightTitle);
        intent.setClass(from, PhotoPreviewActivity.class);
        from.startActivityForResult(intent, REQUEST_PHOTO_PREVIEW_CODE);
    }

    /**
     * Same as the Activity overload, but the result is delivered to the Fragment's
     * onActivityResult; fragment.getContext() must be non-null, so the fragment has to be
     * attached.
     */
    public static void invokeForResult(Fragment fragment, boolean isWithAllImg,
                                       ArrayList<ImgBean>
                                               previewImages, boolean isOrigin, int currentIndex,
                                       int maxCount, String
                                               rightTitle) {
        Intent intent = new Intent();
        intent.putExtra(IS_WITH_ALL_IMG, isWithAllImg);
        intent.putExtra(PREVIEW_IMAGES, previewImages);
        intent.putExtra(IS_ORIGIN, isOrigin);
        intent.putExtra(CURRENT_INDEX, currentIndex);
        intent.putExtra(MAX_COUNT, maxCount);
        intent.putExtra(RIGHT_TITLE, rightTitle);
        intent.setClass(fragment.getContext(), PhotoPreviewActivity.class);
        fragment.startActivityForResult(intent, REQUEST_PHOTO_PREVIEW_CODE);
    }

    /**
     * Variant with a caller-chosen request code; note that requestCode comes before maxCount in
     * the parameter list, unlike the order of the extras.
     */
    public static void invokeForResult(Fragment fragment, boolean isWithAllImg,
                                       ArrayList<ImgBean> previewImages, boolean isOrigin,
                                       int currentIndex, int requestCode,
                                       int maxCount, String rightTitle) {
        Intent intent = new Intent();
        intent.putExtra(IS_WITH_ALL_IMG, isWithAllImg);
        intent.putExtra(PREVIEW_IMAGES, previewImages);
        intent.putExtra(IS_ORIGIN, isOrigin);
        intent.putExtra(CURRENT_INDEX, currentIndex);
        intent.putExtra(MAX_COUNT, maxCount);
        intent.putExtra(RIGHT_TITLE, rightTitle);
        intent.setClass(fragment.getContext(), PhotoPreviewActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview_layout);
        initView();
        initListener();
        initData();
    }
    
    /**
     * Reads the extras, picks the pager source, sets the send title and then syncs pager, strip
     * and toggle to CURRENT_INDEX.
     */
    @Override
    public void initData() {
        setMiddleTitle("预览");
        Intent intent = getIntent();
        if (intent != null) {
            boolean isWithAllImg = intent.getBooleanExtra(IS_WITH_ALL_IMG, false);
            // In all-images mode the pager uses a new list holding PhotoListFragment's images
            // minus its first entry, so pager position 0 is that list's second item and
            // CURRENT_INDEX must count from there.
            if (isWithAllImg) {
                List<ImgBean> allImg = PhotoListFragment.getAllImages();
                // If the fragment's list is null or empty, mAllImages stays null and the fallback
                // below makes the pager show only the selection.
                if (allImg != null && allImg.size() > 0) {
                    mAllImages = new ArrayList<>();
                    mAllImages.addAll(allImg);
                    mAllImages.remove(0);
                }
            } else {
                mAllImages = null;
            }
            mPreviewImages = (List<ImgBean>) intent.getSerializableExtra(PREVIEW_IMAGES);
            isOrigin = intent.getBooleanExtra(IS_ORIGIN, false);
            mCurrentIndex = intent.getIntExtra(CURRENT_INDEX, 0);
            mMaxCount = intent.getIntExtra(MAX_COUNT, 1);
            mRightTitle = intent.getStringExtra(RIGHT_TITLE);
            // Nothing could be shown (no pager list and no selection), so the screen closes at
            // once.
            if (mAllImages == null && (mPreviewImages == null || mPreviewImages.isEmpty())) {
                finish();
                return;
            }
        } else {
            finish();
        }
        // Builds the send title with the selection size, e.g. three selected images and no
        // RIGHT_TITLE give the send string followed by "(3)"; an empty selection shows the bare
        // label.
        if (mPreviewImages != null) {
            String rightTitle;
            if (mPreviewImages.size() > 0) {
                if (TextUtils.isEmpty(mRightTitle)) {
                    rightTitle = getString(R.string.photo_pick_pics_send) + "(" +
                            mPreviewImages.size() + ")";
                } else {
                    rightTitle = mRightTitle + "(" + mPreviewImages.size() + ")";
                }
                tvRightTitle.setText(rightTitle);
            } else {
                if (!TextUtils.isEmpty(mRightTitle)) {
                    rightTitle = mRightTitle;
                } else {
                    rightTitle = getString(R.string.photo_pick_pics_send);
                }

            }
            tvRightTitle.setText(rightTitle);
        } else {
            // A missing selection becomes an empty list, so the later size checks and the add in
            // onClick work on a real list.
            mPreviewImages = new ArrayList<>();
        }
        cbOrigin.setChecked(isOrigin);


        // Without all-images mode the pager shows exactly the selection, so pager index i and
        // strip index i refer to the same image.
        if (mAllImages == null) {
            mAllImages = new ArrayList<>();
            mAllImages.addAll(mPreviewImages);
        }
        vPickPhotoPreview.setNewData(mAllImages);
        vPickPhotoPreview.setCurrentItem(mCurrentIndex);

        if (mPreviewImages == null || mPreviewImages.size() == 0) {
            rvPhotoPreview.setVisibility(View.GONE);
        } else {
            rvPhotoPreview.setVisibility(View.VISIBLE);
        }
        mPhotoPreviewAdapter.setNewData(mPreviewImages);
        // mCurrentIndex must be a valid index into mAllImages, because recyleViewScrollToPosition
        // calls get on it without a range check.
        recyleViewScrollToPosition(mCurrentIndex);
    }

    /**
     * RecyleView滚动到当前图片位置
     */
    private void recyleViewScrollToPosition(int currentIndex) {
        // Finds the image on the given pager page; it is matched to strip entries by path, not by
        // object identity.
        ImgBean imgBean = mAllImages.get(currentIndex);
        if (mPreviewImages != null) {
            int mPreviewImagesCunt = mPreviewImages.size();
            String num = "";
            boolean isScrolled = false;
            // Marks only the strip entries whose path matches and clears the rest. For example,
            // with selection [A, B, C] and the pager on B, entry 1 is marked, the strip scrolls to
            // 1 and the toggle shows B's number.
            for (int i = 0; i < mPreviewImagesCunt; i++) {
                ImgBean img = mPreviewImages.get(i);
                if (imgBean.getPath().equals(img.getPath())) {
                    img.setSelected(true);
                    rvPhotoPreview.scrollToPosition(i);
                    num = String.valueOf(img.getNum());
                    isScrolled = true;
                } else {
                    img.setSelected(false);
                }
            }
            // When no entry matched, num stays "" and isScrolled false, so the toggle is cleared
            // and the next tap on it adds the image.
            setBottomPhotoPreview(num, isScrolled);
            mPhotoPreviewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        vPickPhotoPreview = (CommPhotoPreviewView) findViewById(R.id.photo_pick_photo_preview);
        rvPhotoPreview = (RecyclerView) findViewById(R.id.rv_photo_preview);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        cbOrigin = (CheckBox) findViewById(R.id.cb_origin);
        llPreviewBottom = findViewById(R.id.ll_preview_bottom);
        // Horizontal list so the selection appears as a single scrollable row under the pager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPhotoPreview.setLayoutManager(linearLayoutManager);
        rvPhotoPreview.addItemDecoration(new MyItemDecoration());
        mPhotoPreviewAdapter = new PhotoPreviewAdapter(this);
        rvPhotoPreview.setAdapter(mPhotoPreviewAdapter);

        // The send title is a custom view placed in the toolbar; tvRightTitle must be assigned
        // here before initData and setSendImgsCount set its text.
        View rightTitleView = LayoutInflater.from(mContext).inflate(R.layout.view_photo_pick_right_title,
                null);
        tvRightTitle = (TextView) rightTitleView.findViewById(R.id.tv_photo_pick_right_title);
        getCustomToolBar().setCustomRightTitle(rightTitleView);
        getCustomToolBar().setLeftTitleWithDrawable("", getResources().getDrawable(R.drawable
                .tool_bar_back_white_selector));

    }

    @Override
    public void initListener() {
        // Toggle taps are handled by this activity's onClick below.
        tvIndex.setOnClickListener(this);
        vPickPhotoPreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change, swipe or programmatic, resyncs the strip highlight and the
                // toggle for the new page.
                recyleViewScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping a strip entry moves the pager to that image; contains and indexOf use ImgBean
        // equality, and an entry that is not in mAllImages is ignored.
        rvPhotoPreview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImgBean imgBean = (ImgBean) adapter.getItem(position);
                if (mAllImages.contains(imgBean)) {
                    mCurrentIndex = mAllImages.indexOf(imgBean);
                    vPickPhotoPreview.setCurrentItem(mCurrentIndex);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the status bar on every resume, so it is hidden again after returning from another
        // screen.
        systemBar.setStatusBarVisiable(false);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_index) {
            int currentItem = vPickPhotoPreview.getCurrentItem();
            ImgBean imgBean = mAllImages.get(currentItem);
            // The limit only blocks adding: with mMaxCount 9 and nine selected, tapping an
            // unselected image shows the tip with 9, while removing is always allowed.
            if (mPreviewImages.size() >= mMaxCount && !tvIndex.isSelected()) {
                String photoPickPicsMaxCountTip = getResources().getString(R.string
                                .photo_pick_pics_max_count_tip,
                        String.valueOf(mMaxCount));
                ToastUtil.showToast(mContext, photoPickPicsMaxCountTip, false);
                return;
            }
            // Toggle already selected means the current image is in the selection, so this path
            // removes it.
            if (tvIndex.isSelected()) {
                // Renumbers before clearing this image's num: numbers 1, 2, 3 with 2 removed turn
                // 3 into 2, so numbering stays contiguous.
                int num = imgBean.getNum();
                resetSelectedImageNum(num);
                imgBean.setSelected(false);
                imgBean.setNum(0);
                mPreviewImages.remove(imgBean);
                // The strip is hidden when the last selected image is removed and shown again on
                // the next add.
                if (mPreviewImages.size() == 0) {
                    rvPhotoPreview.setVisibility(View.GONE);
                }
                setBottomPhotoPreview("", false);
            } else {
                rvPhotoPreview.setVisibility(View.VISIBLE);
                // The new image is appended and numbered with the new size, e.g. adding to two
                // selected images gives number 3.
                mPreviewImages.add(imgBean);
                imgBean.setSelected(true);
                imgBean.setNum(mPreviewImages.size());
                setBottomPhotoPreview(String.valueOf(imgBean.getNum()), true);
            }
            // Refreshes the send count, then redraws the strip so the changed numbers and marks
            // appear.
            setSendImgsCount();
            mPhotoPreviewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The toggle's selected state is what onClick reads to decide between adding and removing.
     */
    private void setBottomPhotoPreview(String text, boolean isSelected) {
        tvIndex.setText(text);
        tvIndex.setSelected(isSelected);
    }

    /**
     * Recomputes the send title after a toggle, always from the default send string plus the
     * selection size when the selection is non-empty.
     */
    private void setSendImgsCount() {
        String rightTitle;
        if (mPreviewImages != null) {
            if (mPreviewImages.size() > 0) {
                rightTitle = getString(R.string.photo_pick_pics_send) + "(" +
                        mPreviewImages.size() + ")";
                tvRightTitle.setText(rightTitle);
            } else {
                rightTitle = getString(R.string.photo_pick_pics_send);
            }
            tvRightTitle.setText(rightTitle);
        } else {
            mPreviewImages = new ArrayList<>();
        }
    }

    /**
     * Decrements every selection number above num; the removed image itself has exactly num, so it
     * is left unchanged and cleared by the caller.
     */
    private void resetSelectedImageNum(int num) {
        if (mPreviewImages != null && mPreviewImages.size() >= 0) {
            int mPreviewImagesCount = mPreviewImages.size();
            for (int i = 0; i < mPreviewImagesCount; i++) {
                ImgBean img = mPreviewImages.get(i);
                int currentNum = img.getNum();
                if (currentNum > num) {
                    img.setNum(currentNum - 1);
                }
            }
        }
    }

    @Override
    public void onMiddleClick() {
    }

    /**
     * Toolbar back and the system back key both return the selection with isSend false instead of
     * cancelling.
     */
    @Override
    public void onLeftClick() {
        setResultFinished(false);

    }

    @Override
    public void onBackPressed() {
        setResultFinished(false);
    }

    /**
     * Packs the selection and the original-image checkbox state; the result code is always
     * RESULT_OK, so callers tell a send from a back press only by the isSend extra.
     */
    private void setResultFinished(boolean isSend) {
        Intent intent = new Intent();
        intent.putExtra(PREVIEW_IMAGES, (ArrayList<ImgBean>) mPreviewImages);
        intent.putExtra(IS_ORIGIN, cbOrigin.isChecked());
        intent.putExtra("isSend", isSend);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRightClick() {
        // With nothing selected, sending uses the image on the current page as the only selection,
        // numbered 1.
        if (mPreviewImages.size() == 0) {
            int currentItem = vPickPhotoPreview.getCurrentItem();
            ImgBean imgBean = mAllImages.get(currentItem);
            imgBean.setNum(1);
            imgBean.setSelected(true);
            mPreviewImages.add(imgBean);
        }
        setResultFinished(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAllImages is always a list built by this activity, so clearing it does not empty
        // PhotoListFragment's list.
        if (mAllImages != null) {
            mAllImages.clear();
            mAllImages = null;
        }
        if (mPreviewImages != null) {
            mPreviewImages.clear();
            mPreviewImages = null;
        }
    }

    /**
     * Adds a fixed gap on the left of each strip item; 12 dp is converted to pixels once, when the
     * decoration is created.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        private int mItemPadding = (int) DensityUtils.dpx2px(12);

        public MyItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                .State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = mItemPadding;
        }
    }
}
