/*
 * Drives the bottom tab bar. onAttach binds the host activity as the listener, and onViewCreated
 * runs initData, initView and initListener in that order. Each tap flows through onClick into
 * setCurrentTab and then onTab. Outside code can call setCurrentTab to move the highlight without
 * sending an event. The message badge and the my-space badge are each built on first use and
 * reused afterwards.
 */
package com.renbelia.weipai.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbelia.weipai.R;
import com.renbelia.weipai.account.AccountManager;
import com.renbelia.weipai.base.AppFragment;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.widget.BadgeView;

/**
 * Bottom tab bar. The selected tab is tracked by its FrameLayout in fl_current, so a tap on the
 * current tab does nothing. The host activity must implement onTabListener.
 */
public class TabFragment extends AppFragment implements View.OnClickListener{
    private FrameLayout fl_home;
    private FrameLayout fl_message;
    private FrameLayout fl_myspace;
    private FrameLayout fl_current;
    private ImageView iv_home;
    private ImageView iv_message;
    private ImageView iv_myspace;
    private ImageView iv_category;
    private TextView tv_home;
    private TextView tv_message;
    private TextView tv_category;
    private TextView tv_myspace;
    private FrameLayout fl_category;

    private View vMainView;
    /**
     * Bound in onAttach and set to null in onDetach.
     */
    private onTabListener tabListener;
    /**
     * Both badges start null; the first call to showMySpaceHotRed or setMessageNum creates the
     * matching badge.
     */
    private BadgeView myBadgeView;
    private BadgeView msgBadgeView;


    /**
     * Tab identifiers passed to onTab and setCurrentTab; tabId numbers them 0 to 3 in declaration
     * order.
     */
    public enum TabAction{
        HOME(0),
        MESSAGE(1),
        CATEGORY(2),
        MYSPACE(3);

        public int tabId;

        TabAction(int id){
            tabId = id;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // vMainView must be set before initView reads it. initListener must follow initView
        // because it registers on the frame layouts that initView looks up.
        vMainView = view;
        initData();
        initView();
        initListener();
    }

    /**
     * Needs initView to have run first, since the badge attaches to iv_myspace. Hiding uses GONE;
     * showing sets the text new.
     */
    public void showMySpaceHotRed(boolean isShow){
        if (myBadgeView == null) {
            myBadgeView = new BadgeView(getActivity());
            myBadgeView.setTargetView(iv_myspace);
        }
        if (isShow) {
            myBadgeView.setBadgeCount("new");
            myBadgeView.setVisibility(View.VISIBLE);
        } else {
            myBadgeView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置消息角标数目
     * @param num 消息数目
     */
    public void setMessageNum(int num) {
       // The first call builds the badge on iv_message with corner 3 and a 20 by 14 dp size; later
       // calls only change its count and visibility.
       if (msgBadgeView == null) {
           msgBadgeView = new BadgeView(getActivity());
           msgBadgeView.setTargetView(iv_message);
           msgBadgeView.setBackgroundCorner(3);
           ViewGroup.LayoutParams layoutParams = msgBadgeView.getLayoutParams();
           layoutParams.width = (int)DensityUtils.dp2px(20);
           layoutParams.height = (int)DensityUtils.dp2px(14);
           msgBadgeView.setLayoutParams(layoutParams);
       }
       // Example: num 5 shows 5 and 98 shows 98, but 99 or more shows an ellipsis because the test
       // is num < 99. Zero or a negative number hides the badge with INVISIBLE.
       if(num > 0){
           msgBadgeView.setVisibility(View.VISIBLE);
           if(num < 99){
               msgBadgeView.setBadgeCount(num);
           }else{
               msgBadgeView.setBadgeCount("...");
           }

       }else{
           msgBadgeView.setVisibility(View.INVISIBLE);
       }


    }


    private void initData() {

    }

    private void initView() {
        // The casts assume these ids are a FrameLayout, an ImageView and a TextView in
        // fragment_tab; a mismatch throws ClassCastException here.
        fl_home = (FrameLayout) vMainView.findViewById(R.id.fl_home);
        fl_message = (FrameLayout) vMainView.findViewById(R.id.fl_message);
        fl_myspace = (FrameLayout) vMainView.findViewById(R.id.fl_myspace);
        fl_category = (FrameLayout) vMainView.findViewById(R.id.fl_category);

        iv_home = (ImageView) vMainView.findViewById(R.id.iv_home);
        iv_message = (ImageView) vMainView.findViewById(R.id.iv_message);
        iv_myspace = (ImageView) vMainView.findViewById(R.id.iv_myspace);
        iv_category = (ImageView) vMainView.findViewById(R.id.iv_category);

        tv_home = (TextView) vMainView.findViewById(R.id.tv_home);
        tv_message = (TextView) vMainView.findViewById(R.id.tv_message);
        tv_category = (TextView) vMainView.findViewById(R.id.tv_category);
        tv_myspace = (TextView) vMainView.findViewById(R.id.tv_myspace);

        // Home starts selected. fl_current must match it, so the first tap on Home sends no event.
        iv_home.setSelected(true);
        // This is the same red that setCurrentTab uses for the selected label; mContext must be
        // non-null at this point.
        tv_home.setTextColor(mContext.getResources().getColor(R.color.color_ec1c48));
        fl_current = fl_home;
    }

    private void initListener() {
        fl_home.setOnClickListener(this);
        fl_message.setOnClickListener(this);
        fl_myspace.setOnClickListener(this);
        fl_category.setOnClickListener(this);
    }

    @Override
    public void onFragmentVisiable(boolean isFirstVisiable) {

    }

    @Override
    public void onFragmentInvisiable() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the activity rather than the context argument. A host that lacks onTabListener
        // therefore fails at attach time, with its name in the message, instead of on the first
        // tap.
        try{
            tabListener = (onTabListener)getActivity();
        }catch (ClassCastException e){
            throw new ClassCastException(getActivity().toString()+" must implement onTabListener");
        }

    }

    @Override
    public void onDetach() {
        // Dropping the reference keeps the detached fragment from holding on to the activity.
        super.onDetach();
        if (tabListener != null){
            tabListener = null;
        }
    }



    @Override
    public void onClick(View view) {
        // Views with other ids fall through the switch with no effect. Each case compares
        // fl_current by reference, so setCurrentTab must assign these same frame objects.
        switch (view.getId()){
            case R.id.fl_home:
                // Highlights the tab first and then notifies, so the listener runs with fl_current
                // already pointing at the new tab.
                if (fl_current!= fl_home){
                    setCurrentTab(TabAction.HOME);
                    tabListener.onTab(TabAction.HOME);
                }
                break;

            case R.id.fl_myspace:
                if (fl_current != fl_myspace){
                    // When logged out, the highlight stays on the previous tab but MYSPACE is
                    // still sent. fl_current does not change, so every later tap sends MYSPACE
                    // again.
                    if (AccountManager.isLogin()){
                        setCurrentTab(TabAction.MYSPACE);
                    }
                    tabListener.onTab(TabAction.MYSPACE);

                }
                break;

            case R.id.fl_category:
                if (fl_current != fl_category){
                    setCurrentTab(TabAction.CATEGORY);
                    tabListener.onTab(TabAction.CATEGORY);
                }
                break;
            case R.id.fl_message:
                if (fl_current != fl_message){
                    setCurrentTab(TabAction.MESSAGE);
                    tabListener.onTab(TabAction.MESSAGE);
                }
                break;

        }

    }

    /**
     * Changes only selection state, text colours and fl_current. tabListener is not called, so no
     * onTab event results. Needs the views from initView and a non-null mContext.
     */
    public void setCurrentTab(TabAction tabAction){
        // Each tab gets a boolean, so the old selection is cleared without knowing which tab it
        // was.
        iv_home.setSelected(tabAction == TabAction.HOME);
        iv_message.setSelected(tabAction == TabAction.MESSAGE);
        iv_myspace.setSelected(tabAction == TabAction.MYSPACE);
        iv_category.setSelected(tabAction == TabAction.CATEGORY);

        // Looks up the colours on every call: gray for idle labels and red for the selected one.
        int gray = mContext.getResources().getColor(R.color.color_222222);
        int red = mContext.getResources().getColor(R.color.color_ec1c48);

        tv_home.setTextColor(tabAction == TabAction.HOME?red:gray);
        tv_message.setTextColor(tabAction == TabAction.MESSAGE?red:gray);
        tv_category.setTextColor(tabAction == TabAction.CATEGORY?red:gray);
        tv_myspace.setTextColor(tabAction == TabAction.MYSPACE?red:gray);

        // fl_current must follow tabAction, or onClick's same-tab check compares against the wrong
        // tab.
        switch (tabAction){
            case HOME:
                fl_current = fl_home;
                break;
            case MYSPACE:
                fl_current = fl_myspace;
                break;

            case CATEGORY:
                fl_current = fl_category;
                break;
            case MESSAGE:
                fl_current = fl_message;
                break;
        }
    }

    /**
     * Host callback, called from onClick only when the tapped tab differs from fl_current.
     */
    public interface onTabListener{
        void onTab(TabAction tabAction);
    }

}
