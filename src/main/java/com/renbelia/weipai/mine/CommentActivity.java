/*
 * Lets the user post a review for the order whose sn arrives in the intent. The review has text of
 * up to MAX_WORD_COUNT characters and between MIN_PIC_COUNT and MAX_PIC_COUNT photos chosen
 * through PhotoPickActivity. mImgBeanSelectedList holds the chosen photos. mImgBeanList is what
 * the grid shows: those photos plus an empty add item while there is room. On submit,
 * UploadImagesTask uploads the photos and returns a "|"-separated result, which is sent as a JSON
 * array through evaluateSubmit. The task is cancelled on back, on dialog cancel and on destroy.
 */
package com.renbelia.weipai.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dramero.commonlib.utils.ToastUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.base.interf.INetRespones;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.base.interf.Initable;
import com.renbelia.weipai.mine.adapter.CommentAdapter;
import com.renbelia.weipai.mine.bean.EvaluateRuleBean;
import com.renbelia.weipai.mine.contract.IMineContract;
import com.renbelia.weipai.mine.presenter.MinePresenterImpl;
import com.renbelia.weipai.net.ExceptionHandle;
import com.renbelia.weipai.web.NormalWebActivity;
import com.renbelia.weipai.widget.photopick.PhotoPickActivity;
import com.renbelia.weipai.widget.photopick.UploadImagesTask;
import com.renbelia.weipai.widget.photopick.beans.ImgBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CommentActivity extends BaseImmerseActivity implements Initable, INetRespones {

  @BindView(R.id.tv_check_example) TextView mTvCheckExample;
  @BindView(R.id.tv_example_first) TextView mTvExampleFirst;
  @BindView(R.id.tv_example_second) TextView mTvExampleSecond;
  @BindView(R.id.et_comment_content) EditText mEtCommentContent;
  @BindView(R.id.tv_comment_count) TextView mTvCommentCount;
  @BindView(R.id.rv_photos) RecyclerView mRvPhotos;
  @BindView(R.id.tv_submit_comment) TextView mTvSubmitComment;

  private final int MAX_PIC_COUNT = 9;//最大可上传图片数量
  private final int MAX_WORD_COUNT = 200;

  /**
   * Adapter data: the selected photos followed, while fewer than MAX_PIC_COUNT are chosen, by one
   * add item with an empty imgPath.
   */
  private List<ImgBean> mImgBeanList;
  private CommentAdapter mCommentAdapter;
  /**
   * Real photos only; its size drives the picker limit and the minimum check.
   */
  private List<ImgBean> mImgBeanSelectedList;
  private IMineContract.IMinePresenter mIMinePresenter;
  /**
   * Order number from the intent; it stays null if the extra is absent and is passed to the
   * presenter as is.
   */
  private String mSn;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment);
    initView();
    initData();
    initListener();
  }

  @Override public void initView() {

  }

  @Override public void initData() {
    setMiddleTitle("晒单");
    mEtCommentContent.clearFocus();
    Intent intent = getIntent();
    if (intent != null) {
      mSn = intent.getStringExtra(PayOrderActivity.INTENT_SN);
    }
    // When the rule bean is null, the default example texts remain and the check-example button
    // does nothing.
    mEvaluateRuleBean = EvaluateRuleBean.toBean();
    if (mEvaluateRuleBean != null) {
      if (!TextUtils.isEmpty(mEvaluateRuleBean.first)) {
        mTvExampleFirst.setText(mEvaluateRuleBean.first);
      }

      if (!TextUtils.isEmpty(mEvaluateRuleBean.second)) {
        mTvExampleSecond.setText(mEvaluateRuleBean.second);
      }
    }

    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
    gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
    mRvPhotos.setLayoutManager(gridLayoutManager);
    mImgBeanList = new ArrayList<>();
    mImgBeanSelectedList = new ArrayList<>();
    // The grid starts with just the add item.
    mImgBeanList.add(getAddBean());
    mCommentAdapter = new CommentAdapter(this);
    mRvPhotos.setAdapter(mCommentAdapter);
    mCommentAdapter.setNewData(mImgBeanList);

    // Before any typing, the counter shows the full MAX_WORD_COUNT as remaining.
    mTvCommentCount.setText(
        mContext.getResources().getString(R.string.comment_word_limit, MAX_WORD_COUNT));
  }

  /**
   * A bean with no imgPath marks the add slot; the click handlers tell it apart from photos by
   * that empty path.
   */
  private ImgBean getAddBean() {
    return new ImgBean();
  }

  @Override public void initListener() {
    mRvPhotos.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        ImgBean imageBean = (ImgBean) adapter.getItem(position);
        String url = imageBean.imgPath;
        int selectedCount = mImgBeanSelectedList.size();
        // Only the add item opens the picker, and it asks for the remaining slots only: with 4
        // chosen, the picker may return up to 5.
        if (TextUtils.isEmpty(url) && selectedCount < MAX_PIC_COUNT) {
          PhotoPickActivity.invokeForResult(CommentActivity.this, MAX_PIC_COUNT - selectedCount);
        }
      }

      @Override
      public void onItemChildLongClick(final BaseQuickAdapter adapter, View view, final int position) {
        super.onItemChildLongClick(adapter, view, position);
        AlertDialog.Builder builder =
            new AlertDialog.Builder(mContext).setMessage("是否删除图片？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialog, int which) {
                    ImgBean userImgBean = (ImgBean) adapter.getItem(position);
                    // A long press on the add item does nothing.
                    if (TextUtils.isEmpty(userImgBean.imgPath)) return;

                    if (userImgBean != null) {
                      mImgBeanList.remove(userImgBean);
                      mImgBeanSelectedList.remove(userImgBean);
                      // At the maximum the list had no "add" item; put it back now there is room.
                      if (mImgBeanList.size() == mImgBeanSelectedList.size()) {
                        mImgBeanList.add(getAddBean());
                      }
                      mCommentAdapter.notifyDataSetChanged();
                    }
                  }
                });
        builder.create().show();
      }

      @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

      }
    });
    // The length filter caps input at MAX_WORD_COUNT, so the remaining count below never goes
    // negative.
    mEtCommentContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX_WORD_COUNT)});
    mEtCommentContent.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // Shows the characters left: with 150 typed, 200 - 150 = 50.
        int remain = MAX_WORD_COUNT - s.toString().length();
        mTvCommentCount.setText(mContext.getString(R.string.comment_word_limit, remain));
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode,
      @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 4: result of the photo picker
    if (requestCode == PhotoPickActivity.REQUEST_CODE && resultCode == RESULT_OK) {
      if (data != null) {
        List<ImgBean> list = (List<ImgBean>) data.getSerializableExtra(PhotoPickActivity.PHOTO_LIST);
        if (list != null && list.size() > 0) {
          // New picks are appended, then the display list is rebuilt from the selection. With 7
          // chosen plus 2 new ones the total is 9, and no add item is appended.
          mImgBeanSelectedList.addAll(list);
          mImgBeanList.clear();
          mImgBeanList.addAll(mImgBeanSelectedList);
          if (mImgBeanSelectedList.size() < MAX_PIC_COUNT) {
            mImgBeanList.add(getAddBean());
          }
          mCommentAdapter.setNewData(mImgBeanList);
        }
      }
    }
  }

  /**
   * Submission needs non-empty text and at least MIN_PIC_COUNT photos; with 2 photos, the user
   * sees the "at least 3" toast.
   */
  private boolean canAllow() {
    String text = mEtCommentContent.getText().toString();
    if (TextUtils.isEmpty(text)) {
      ToastUtil.showToast(mContext, "请输入内容！");
      return false;
    } else if (mImgBeanSelectedList.size() < MIN_PIC_COUNT) {
      ToastUtil.showToast(mContext, "请上传至少" + MIN_PIC_COUNT + "张图片！");
      return false;
    }
    return true;
  }

  /**
   * Declared after canAllow, but instance field initialisers run before any method, so the value
   * is already 3 when canAllow uses it.
   */
  private final int MIN_PIC_COUNT = 3;

  @OnClick({ R.id.tv_check_example, R.id.tv_submit_comment }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_check_example:
        if (mEvaluateRuleBean != null) {
          NormalWebActivity.invoke(mContext, mEvaluateRuleBean.example, false, "晒单范例");
        }
        break;
      case R.id.tv_submit_comment:
        //进行判断
        if (canAllow()) {
          // Cancelling this dialog reaches onLoadingDialogCancle, which stops the upload.
          showLoadingDialog("上传中，请稍等");
          //执行上传图片异步任务
          UploadImagesTask uploadImagesTask =
              new UploadImagesTask(new UploadImagesTask.IUploadImagesCallBack() {
                @Override public void onUploadSuccess(String result) {
                  // Skips the submit if the screen is no longer valid when the upload finishes.
                  if (!isValid()) return;
                  // String.split takes a regex, so the pipe is escaped; a bare "|" would split
                  // between every character.
                  submit(result.split("\\|"));
                }

                @Override public void onUploadFailed() {
                  dissmissLoadingDialog();
                  ToastUtil.showToast(mContext, "上传失败，请重新上传");
                }
              });
          //后台执行该任务
          List<ImgBean> list = new ArrayList<>();
          list.addAll(mImgBeanSelectedList);
          uploadImagesTask.execute(list);
          // Kept so back, dialog cancel and destroy can stop the task and release it.
          mUploadImagesTask = uploadImagesTask;
        }

        break;
    }
  }

  private UploadImagesTask mUploadImagesTask;
  EvaluateRuleBean mEvaluateRuleBean;
  /**
   * Stops any upload still running, so no submit follows after the user leaves the screen.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    if (mUploadImagesTask != null) {
      mUploadImagesTask.cancel(true);
      mUploadImagesTask.destory();
      mUploadImagesTask = null;
    }
  }

  @Override protected void onLoadingDialogCancle() {
    super.onLoadingDialogCancle();
    if (mUploadImagesTask != null) {
      mUploadImagesTask.cancel(true);
      mUploadImagesTask.destory();
      mUploadImagesTask = null;
    }
  }

  /**
   * mIMinePresenter is set only here; submit sends nothing until this has run.
   */
  @Override public IPresenter createPresenter() {

    if (mIMinePresenter == null) {
      mIMinePresenter = new MinePresenterImpl(this);
    }

    return mIMinePresenter;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (mUploadImagesTask != null) {
      mUploadImagesTask.cancel(true);
      mUploadImagesTask.destory();
      mUploadImagesTask = null;
    }
  }

  /**
   * Turns the upload results into a JSON array string: ["a","b"] becomes ["a","b"] in JSON.
   * Nothing is sent when the presenter or the array is null.
   */
  private void submit(String[] resultArray) {
    if (mIMinePresenter != null) {
      String content = mEtCommentContent.getText().toString();
      if (resultArray != null) {
        int count = resultArray.length;
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < count; i++) {
          jsonArray.put(resultArray[i]);
        }
        mIMinePresenter.evaluateSubmit(mSn, content, jsonArray.toString());
      }
    }
  }

  @Override public void onClick(View v) {

  }

  /**
   * Returns RESULT_OK with no data; the caller learns only that the review was posted.
   */
  @Override public void onNetSuccess(Object object, Object extra, int requestId) {
    dissmissLoadingDialog();
    if (isValid()) {
      ToastUtil.showToast(mContext, "晒单成功");
      setResult(RESULT_OK);
      finish();
    }
  }

  /**
   * On failure the screen stays open with its text and photos, so the user can submit again.
   */
  @Override public void onError(ExceptionHandle.ResponeThrowable e, int requestId) {
    dissmissLoadingDialog();
    ToastUtil.showToast(mContext, "晒单失败，请重新提交");
  }
}
