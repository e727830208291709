package apiserver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renbelia.weipai.IntroActivity;
import com.renbelia.weipai.home.HomeActivity;
import com.renbelia.weipai.home.HomeFragment;
import com.renbelia.weipai.home.bean.GoodsInfoBean;
import com.youth.banner.Banner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host's part of running the app. Starts the API server stand-in, then, in Robolectric, the
 * launcher activity of the manifest under WPApplication; lets the splash timer run out, follows into the
 * screens it opens (the intro's last page is tapped) and prints what the home tab shows. Not a test: run it
 * with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static ApiServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = ApiServer.startLocal();
        System.out.println("API server stand-in on " + sServer.url());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        sServer.shutdown();
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null && !(activity instanceof HomeActivity)) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Screen: " + screen.getSimpleName());
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            if (activity instanceof IntroActivity) {
                ViewPager pages = (ViewPager) activity.findViewById(com.renbelia.weipai.R.id.vp_intro);
                pages.setCurrentItem(pages.getAdapter().getCount() - 1);
                pages.getChildAt(pages.getChildCount() - 1).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        List<GoodsInfoBean> goods = new ArrayList<>();
        int banners = 0;
        for (int i = 0; i < 100 && (banners == 0 || goods.isEmpty()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            goods.clear();
            banners = collect(homeTab((HomeActivity) activity), goods);
        }
        System.out.println("Home tab: " + banners + " banner images, " + goods.size() + " goods listed");
        for (GoodsInfoBean bean : goods) {
            System.out.println("  " + bean.title + "  ¥" + bean.sell_price);
        }
    }

    private static View homeTab(HomeActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return new View(activity);
    }

    /** Adds the goods of the lists under view, and returns the banner's image count. */
    private static int collect(View view, List<GoodsInfoBean> goods) {
        int banners = 0;
        if (view instanceof Banner) {
            ViewPager pager = findPager((Banner) view);
            banners = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BaseQuickAdapter) {
            for (Object item : ((BaseQuickAdapter) ((RecyclerView) view).getAdapter()).getData()) {
                if (item instanceof GoodsInfoBean) {
                    goods.add((GoodsInfoBean) item);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                banners += collect(((ViewGroup) view).getChildAt(i), goods);
            }
        }
        return banners;
    }

    private static ViewPager findPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) group.getChildAt(i);
            }
        }
        return null;
    }
}
