/*
 * Covers the screens that follow shipping. LogisticsDetailActivity shows a shipped order, copies
 * its tracking number and confirms receipt. CommentActivity needs text and at least three
 * pictures, picked through PhotoPickActivity. orderOn fetches the sn of a list type's first order,
 * and shippedLogistics opens the logistics screen once its status reads shipped. Results pass
 * between screens by hand, with receiveResult applied to the intents the Robolectric shadow
 * recorded. The last tests cover the nine-picture limit, a missing stored rule, and a failed
 * confirmation after the login expires.
 */
package com.renbelia.weipai.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramero.commonlib.utils.SharePrefUtils;
import com.renbelia.weipai.R;
import com.renbelia.weipai.Rows;
import com.renbelia.weipai.WithServer;
import com.renbelia.weipai.mine.bean.EvaluateRuleBean;
import com.renbelia.weipai.net.ServiceFactory;
import com.renbelia.weipai.web.NormalWebActivity;
import com.renbelia.weipai.widget.photopick.Gallery;
import com.renbelia.weipai.widget.photopick.PhotoPickActivity;
import com.renbelia.weipai.widget.photopick.beans.ImgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiveAndCommentTest extends WithServer {

    /** The sn of the user's first order on the given tab type of the order list. */
    private static String orderOn(int type) {
        login();
        // Logs in first, then takes the first row of that type. Type 4 yields a shipped order and
        // type 5 one awaiting comment. get(0) throws if the list is empty.
        return ServiceFactory.getMineService().getMyAllDeal(0, 20, type).blockingFirst().getData().get(0).sn;
    }

    /** The logistics screen of a shipped order, once it shows the order. */
    private static LogisticsDetailActivity shippedLogistics(String sn) throws Exception {
        final LogisticsDetailActivity logistics = Robolectric.buildActivity(LogisticsDetailActivity.class,
                new Intent().putExtra(PayOrderActivity.INTENT_SN, sn)).setup().get();
        // The status text appears only once the order loads, so the field checks that follow read
        // loaded data.
        waitUntil(() -> "已发货".equals(((TextView) logistics.findViewById(R.id.tv_order_status)).getText().toString()));
        return logistics;
    }

    @Test
    public void logisticsShowTheShippedOrderCopyItsNumberAndConfirmReceipt() throws Exception {
        String sn = orderOn(4);
        LogisticsDetailActivity logistics = shippedLogistics(sn);
        assertEquals("测试用户", ((TextView) logistics.findViewById(R.id.tv_delivery_name)).getText().toString());
        // The expected number is "LN" followed by the sn, and the copy below must put exactly that
        // text on the clipboard.
        assertEquals("快递单号：LN" + sn, ((TextView) logistics.findViewById(R.id.tv_express_number)).getText().toString());
        assertEquals(View.VISIBLE, logistics.findViewById(R.id.tv_confirm_goods).getVisibility());
        // The shipped step's circle is checked by the resource its drawable was created from.
        assertEquals(R.drawable.shape_oval_soild_ec1c48, shadowOf(((ImageView) logistics.findViewById(
                R.id.iv_circle_delivery_goods)).getDrawable()).getCreatedFromResId());

        Rows.click(logistics.findViewById(R.id.tv_copy_express_number));
        ClipboardManager clipboard = (ClipboardManager) logistics.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LN" + sn, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Rows.click(logistics.findViewById(R.id.tv_confirm_goods));
        // Confirming must finish the screen with RESULT_OK, the result the order list reloads on.
        waitUntil(logistics::isFinishing);
        assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(logistics).getResultCode());
    }

    @Test
    public void aCommentNeedsTextAndThreePicturesFromTheGalleryAndIsSubmitted() throws Exception {
        String sn = orderOn(5);
        // The evaluate rule is fetched and stored asynchronously. The example text read below
        // comes from that stored rule, so the screen is built only after it exists.
        waitUntil(() -> EvaluateRuleBean.toBean() != null);
        final CommentActivity comment = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra(PayOrderActivity.INTENT_SN, sn)).setup().get();
        assertEquals(EvaluateRuleBean.toBean().first, ((TextView) comment.findViewById(R.id.tv_example_first)).getText().toString());
        Rows.click(comment.findViewById(R.id.tv_check_example));
        assertEquals(NormalWebActivity.class.getName(), shadowOf(comment).getNextStartedActivity().getComponent().getClassName());

        ((EditText) comment.findViewById(R.id.et_comment_content)).setText("很好");
        // The counter shows what is left of 200 characters: the two characters typed leave 198.
        assertEquals("还可输入198字", ((TextView) comment.findViewById(R.id.tv_comment_count)).getText().toString());
        Rows.click(comment.findViewById(R.id.tv_submit_comment));
        // Text alone is refused while there are fewer than 3 pictures.
        assertEquals("请上传至少3张图片！", ShadowToast.getTextOfLatestToast());

        // four pictures picked from the gallery, one removed by a long press
        Gallery.fill(4);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView photos = comment.findViewById(R.id.rv_photos);
        // With no pictures, position 0 is the add item. Tapping it starts the picker, and that
        // intent is replayed into a real PhotoPickActivity.
        Rows.tap(photos, 0, R.id.niv_comment);
        Intent pickIntent = shadowOf(comment).getNextStartedActivity();
        final PhotoPickActivity pick = Robolectric.buildActivity(PhotoPickActivity.class, pickIntent).setup().get();
        final GridView grid = pick.findViewById(R.id.gridview);
        // Five cells are shown for the four gallery pictures. Waiting on both the adapter count
        // and the child count ensures the cells exist before the loop selects cells 1 to 4 through
        // each cell's third child.
        waitUntil(() -> grid.getAdapter().getCount() == 5 && grid.getChildCount() == 5);
        for (int i = 1; i <= 4; i++) {
            Rows.click(((ViewGroup) grid.getChildAt(i)).getChildAt(2));
        }
        // The title's right button confirms the choice and finishes the picker. Its result and
        // data are then handed back to the comment screen.
        Rows.click(((View) grid.getParent()).findViewById(R.id.rl_right_title));
        assertTrue(pick.isFinishing());
        shadowOf(comment).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Four pictures plus the add item make 5.
        assertEquals(5, photos.getAdapter().getItemCount());
        // Confirming the long-press dialog removes the first picture, leaving 3 pictures plus the
        // add item.
        Rows.longPress(photos, 0, R.id.niv_comment);
        Rows.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(4, photos.getAdapter().getItemCount());

        Rows.click(comment.findViewById(R.id.tv_submit_comment));
        waitUntil(comment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        // The user's newest comment on the server must carry the 3 pictures left after the
        // deletion.
        assertEquals(3, ServiceFactory.getHomeService().getMyGoodsCommentList(20, 0).blockingFirst().getData().get(0).imgs.size());
    }

    @Test
    public void deletingOneOfNinePicturesBringsBackTheAddItem() throws Exception {
        // Built without an sn, since only the picture list is exercised.
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class).setup().get();
        RecyclerView photos = comment.findViewById(R.id.rv_photos);
        Rows.tap(photos, 0, R.id.niv_comment);
        ArrayList<ImgBean> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            ImgBean picture = new ImgBean();
            picture.imgPath = "/sdcard/DCIM/p" + i + ".png";
            nine.add(picture);
        }
        // Nine pictures are delivered under "photolist" as the picker's result, without running
        // the picker.
        shadowOf(comment).receiveResult(shadowOf(comment).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("photolist", nine));
        // With 9 pictures no add item is shown, so the count is 9, not 10.
        assertEquals(9, photos.getAdapter().getItemCount());
        Rows.longPress(photos, 0, R.id.niv_comment);
        Rows.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // After one deletion, 8 pictures plus the returning add item again make 9.
        assertEquals(9, photos.getAdapter().getItemCount());
        Rows.tap(photos, 8, R.id.niv_comment);
        // The add item at position 8 opens the picker allowing 9 - 8 = 1 more picture.
        assertEquals(1, shadowOf(comment).getNextStartedActivity().getIntExtra(PhotoPickActivity.MAX_COUNT, 0));
    }

    @Test
    public void theExampleLinkDoesNothingWithoutAStoredRule() throws Exception {
        // Waits for the rule fetch first, so the empty value written next is not overwritten by
        // it.
        waitUntil(() -> EvaluateRuleBean.toBean() != null);
        // as if the start's fetch of the rule had failed
        SharePrefUtils.putString(RuntimeEnvironment.getApplication(), "sp_key_evaluate_rule", "");
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class).setup().get();
        Rows.click(comment.findViewById(R.id.tv_check_example));
        // With no stored rule, the example link starts no activity.
        assertNull(shadowOf(comment).getNextStartedActivity());
    }

    @Test
    public void aFailedReceiptConfirmationClosesItsLoadingDialog() throws Exception {
        String sn = orderOn(4);
        LogisticsDetailActivity logistics = shippedLogistics(sn);
        // The expired login makes the confirm call below fail.
        loginExpired();
        Rows.click(logistics.findViewById(R.id.tv_confirm_goods));
        final Dialog loading = ShadowDialog.getLatestDialog();
        // On failure the loading dialog must close, and the screen must stay open.
        waitUntil(() -> !loading.isShowing());
        assertFalse(logistics.isFinishing());
    }
}
