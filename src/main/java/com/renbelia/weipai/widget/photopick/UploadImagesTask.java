/*
 * Uploads a list of images in the background and reports the joined URLs of the uploaded ones.
 * doInBackground compresses each image to bytes, sends it as a multipart "img" part through the
 * mine service, and waits for each reply in turn. It joins the returned URLs with "|".
 * onPostExecute calls onUploadSuccess with that string, or onUploadFailed when it is empty.
 * destory drops the callback so a result that arrives later is ignored.
 */
package com.renbelia.weipai.widget.photopick;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dramero.commonlib.http.Result;
import com.dramero.commonlib.log.Logger;
import com.renbelia.weipai.mine.bean.EvaluateImgBean;
import com.renbelia.weipai.net.ServiceFactory;
import com.renbelia.weipai.widget.photopick.beans.ImgBean;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadImagesTask extends AsyncTask<List<ImgBean>, Integer, String> {
    private IUploadImagesCallBack mCallBack;

    public UploadImagesTask(IUploadImagesCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected String doInBackground(List<ImgBean>... lists) {
        // Only the first list passed to execute is read; a null or empty list produces "" and so
        // onUploadFailed.
        List<ImgBean> imagFiles = lists[0];
        StringBuilder sb = new StringBuilder();
        int size = imagFiles == null ? 0 : imagFiles.size();
        if (imagFiles != null && size > 0) {
            for (int i = 0; i < size; i++) {
                ImgBean imgBean = imagFiles.get(i);
                String path = imgBean.imgPath;
                byte[] byteArr = new ImgCompressor.Builder().setSrcImageUri(path)
                        .asResult(ImgCompressor.Builder.TYPE_BYTES).build()
                        .starCompress().imgBytes;
                // An image that fails to compress is skipped and contributes no URL.
                if (byteArr == null) {
                    Logger.d("UploadImagesTask", "imgToBase64 error");
                    continue;
                }

                try {
                    File file = new File(path);
                    MultipartBody multipartBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("img", file.getName(), RequestBody.create(MediaType
                                    .parse("image/png"), byteArr))
                            .build();
                    List<MultipartBody.Part> parts = multipartBody.parts();
                    // blockingFirst waits for the reply on this background thread, so images are
                    // uploaded one after another, not in parallel.
                    Result<EvaluateImgBean, Void> result = ServiceFactory.getMineService()
                            .evaluateImgs(parts)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .blockingFirst();
                    // Only replies with code 0 and non-null data add a URL. For example, if the
                    // second of three uploads fails, the result is "url1|url3", and that still
                    // counts as success.
                    if (result.getCode() == 0) {
                        Logger.d("UploadImagesTask", "uploadAvatar succcess");
                        if (result.getData() != null) {
                            // The separator is written only before the second and later entries,
                            // so the string never starts or ends with "|".
                            if (sb.length() > 0) {
                                sb.append("|");
                            }
                            sb.append(result.getData().url);
                        }
                    }
                } catch (Exception ex) {
                    // A failing upload is logged and skipped, and the loop goes on with the next
                    // image.
                    ex.printStackTrace();
                    Logger.d("UploadImagesTask", "uploadAvatar Exception");
                }
            }
        }
        Logger.d("UploadImagesTask", sb.toString());
        return sb.toString();
    }

    /**
     * Returns true only when a Content-Encoding header is present and is not "identity" (compared
     * ignoring case); null headers give false.
     */
    private boolean bodyEncoded(Headers headers) {
        if (headers != null) {
            String contentEncoding = headers.get("Content-Encoding");
            return (contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity"));
        }
        return false;
    }

    @Override
    protected void onPostExecute(String imgUrls) {
        super.onPostExecute(imgUrls);
        // After destory there is no callback, so the result is dropped.
        if (mCallBack == null) {
            return;
        }
        // An empty string means no image was uploaded at all, which is reported as failure.
        if (TextUtils.isEmpty(imgUrls)) {
            mCallBack.onUploadFailed();
        } else {
            mCallBack.onUploadSuccess(imgUrls);
        }
    }

    public void destory() {
        if (mCallBack != null) {
            mCallBack = null;
        }
    }

    public interface IUploadImagesCallBack {
        public void onUploadSuccess(String imgUrls);

        public void onUploadFailed();
    }
}
