/*
 * Shows one product's trade history as a header holding a zoomable line chart and price summary,
 * above a list of detail rows. initData reads the product id from the launching Intent, builds the
 * header, and asks the presenter for the history trend. When that request succeeds, onNetSuccess
 * passes the result to updateView, which fills the header, the adapter and the chart. mXValues is
 * shared state: getData fills it with one code per point, and the X axis formatter reads it back
 * to label each point. Refresh and load-more are turned off, so data loads once, and again after a
 * retry.
 */
package com.renbelia.weipai.goods;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.AbsRefreshRecycleActivity;
import com.renbelia.weipai.base.interf.IPresenter;
import com.renbelia.weipai.common.CommonConstants;
import com.renbelia.weipai.common.utils.DensityUtils;
import com.renbelia.weipai.goods.adaper.GoodsDealChartAdapter;
import com.renbelia.weipai.goods.bean.DealedChartCodeInfoBean;
import com.renbelia.weipai.goods.bean.DealedChartResultBean;
import com.renbelia.weipai.goods.presenter.GoodsPresenterImpl;
import com.renbelia.weipai.widget.CustomRatioImageView;
import com.renbelia.weipai.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class GoodsDealedChartAcvitiy extends AbsRefreshRecycleActivity {
    /**
     * Extra key under which the starting Intent passes the product id that is sent with the
     * history request.
     */
    public static final String INTENT_PRODUCT_ID = "intent_product_id";
    private View mHeader;
    private LineChart mLineChart;
    private String mProductId;
    /**
     * Holds one label per chart point, in point order, so the label for the point at x = i is
     * mXValues.get(i).
     */
    private ArrayList<String> mXValues = new ArrayList<>();
    private GoodsPresenterImpl mGoodsPresenter;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new GoodsDealChartAdapter(mContext);
    }

    @Override
    protected RecyclerView.ItemDecoration getDecoration() {
        return new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, (int) DensityUtils.dpx2px(1), mContext.getResources().getColor(R.color.color_eeeeee));
    }

    @Override
    public void initData() {
        super.initData();
        setMiddleTitle("历史成交走势图");
        Intent intent = getIntent();
        if(intent != null){
            // If there is no Intent or no extra, mProductId stays null and is still sent to the
            // presenter.
            mProductId = intent.getStringExtra(INTENT_PRODUCT_ID);
        }
        // The header is inflated without a parent because the adapter adds it as a header view
        // below, and updateView later looks up its child views inside it.
        mHeader = LayoutInflater.from(mContext).inflate(R.layout.view_dealed_chart_header, null);
        mLineChart = (LineChart) mHeader.findViewById(R.id.lineChart);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("You need to provide data for the chart.");
        //可触摸
        mLineChart.setTouchEnabled(true);
        // 可拖拽
        mLineChart.setDragEnabled(true);
        // 可缩放
        mLineChart.setScaleEnabled(true);
        //设置x轴是否可以被缩放
        mLineChart.setScaleXEnabled(true);
        //设置Y轴是否可以缩放
        mLineChart.setScaleYEnabled(true);
        //X轴放大
        mLineChart.zoom(6, 1, 0, 0);
        // The X axis is set up before any data arrives, so the formatter below must tolerate later
        // changes to mXValues.
        XAxis xAxis = mLineChart.getXAxis();
        // 启用X轴
        xAxis.setEnabled(true);
        // 绘制X轴轴线
        xAxis.setDrawAxisLine(true);
        // 设置X轴网格线
        xAxis.setDrawGridLines(true);
        // 设置X轴刻度字符
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity is turned on so the axis does not place labels between whole point indexes,
        // which would otherwise map several labels to the same code.
        xAxis.setGranularityEnabled(true);
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float axis value is cast to int before the modulo, so an index past the end
                // wraps around: with 5 codes, a value of 7.0 gives 7 % 5 = 2.
                int index = (int) value % mXValues.size();
                Log.i("index", "value = " + value);
                return mXValues.get(index);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        YAxis yAxis = mLineChart.getAxisLeft();
        yAxis.setEnabled(true);
        // The second argument forces exactly five evenly spaced Y labels instead of letting the
        // chart choose the count.
        yAxis.setLabelCount(5, true);
        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.animateXY(1000, 1000);

        mAdapter.addHeaderView(mHeader);
        loadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The list is not paged, so pull-to-refresh and load-more are both turned off on the
        // activity and on the adapter.
        setRefreshEnabled(false);
        setEnableLoadMore(false);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(null);
    }

    private void loadData() {
        // Does nothing until createPresenter has created mGoodsPresenter.
        if(mGoodsPresenter != null){
            mGoodsPresenter.getHistoryTrend(mProductId);
        }
    }

    @Override
    public void onNetSuccess(Object result, Object extra, int requestId) {
        super.onNetSuccess(result, extra, requestId);
        // Other request ids are left to the superclass. Only the history trend result is cast and
        // shown.
        if(requestId == CommonConstants.REQUEST_ID.GETHISTORYTREND){
            DealedChartResultBean bean = (DealedChartResultBean) result;
            updateView(bean);
        }
    }

    private void updateView(DealedChartResultBean bean) {
        CustomRatioImageView niv_goods_img = (CustomRatioImageView) mHeader.findViewById(R.id.niv_goods_img);
        TextView tv_goods_desc = (TextView) mHeader.findViewById(R.id.tv_goods_desc);
        TextView tv_dealed_price = (TextView) mHeader.findViewById(R.id.tv_dealed_price);
        TextView tv_max_price = (TextView) mHeader.findViewById(R.id.tv_max_price);
        TextView tv_min_price = (TextView) mHeader.findViewById(R.id.tv_min_price);
        TextView tv_average_price = (TextView) mHeader.findViewById(R.id.tv_average_price);
        niv_goods_img.setImageUrl(bean.img);
        tv_goods_desc.setText(bean.title);
        tv_dealed_price.setText(mContext.getString(R.string.money, bean.present_price));
        tv_max_price.setText(mContext.getString(R.string.money, bean.max_price));
        tv_min_price.setText(mContext.getString(R.string.money, bean.min_price));
        tv_average_price.setText(mContext.getString(R.string.money, bean.average_price));
        // The detail rows replace the list contents, while the header view set in initData stays
        // in place.
        mAdapter.setNewData(bean.detail);

        // The chart gets whatever getData returns, which can be null when there are no points.
        mLineChart.setData(getData(bean.list));
    }

    private LineData getData(List<DealedChartCodeInfoBean> list) {
        // A null or empty list returns null before mXValues is cleared, so the labels from the
        // last load are kept.
        if(list == null || list.size() == 0){
            return null;
        }
        mXValues.clear();
        int count = list.size();
        ArrayList<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            DealedChartCodeInfoBean codeInfoBean = list.get(i);
            // Each point's x value is its position i in the list, which keeps it in step with the
            // label added to mXValues on the next line.
            values.add(new Entry(i, Float.valueOf(codeInfoBean.price)));
            mXValues.add(codeInfoBean.code);
        }

        LineDataSet set1;

        // 创建数据集并设置标签
        set1 = new LineDataSet(values, "该线标签1");
        set1.setColor(Color.RED);
        set1.setCircleColor(Color.RED);
        set1.setLineWidth(1f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        // Filling the area under the line uses the light red set on the next line, while the line
        // and point circles are drawn in solid red.
        set1.setDrawFilled(true);
        set1.setFillColor(Color.parseColor("#fdc2c3"));
        set1.setDrawValues(true);
        ArrayList<ILineDataSet> dataset = new ArrayList<>();
        dataset.add(set1);

        // 创建一个数据集的数据对象
        return new LineData(dataset);
    }

    @Override
    protected void onNetErrorByRetry() {
        super.onNetErrorByRetry();
        // After the superclass handles the retry, the same history request is sent again for the
        // same product id.
        loadData();
    }

    @Override
    public IPresenter createPresenter() {
        // The presenter is created only once and then reused, so loadData and createPresenter both
        // refer to the same instance.
        if(mGoodsPresenter == null){
            mGoodsPresenter = new GoodsPresenterImpl(this);
        }
        return mGoodsPresenter;
    }
}
