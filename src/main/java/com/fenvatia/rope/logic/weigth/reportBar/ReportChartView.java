/*
 * Composite chart that inflates a layout holding a ViewPager of bar pages, a ReportCooerView for
 * the shared grid and Y labels, and a page indicator. setReportBarBeans gives the whole list to
 * the grid view, cuts it into pages of pageSize beans, shows the indicator only when there is more
 * than one page, and hands the pages to the adapter, which rebuilds its views. The children are
 * created in the constructor, so data can be set right after construction.
 */
package com.fenvatia.rope.logic.weigth.reportBar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.fenvatia.rope.R;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ReportChartView extends FrameLayout {

    private CircleIndicator indicator;
    private ReportCooerView cooerView;
    private ViewPager viewPager;

    private ReportBarPagerAdapter pagerAdapter;

    /**
     * 通过外部传入的集合
     */
    private List<ReportBarBean> barBeans;

    private int pageSize = 30;

    private Context context;

    private FragmentActivity activity;

    public ReportChartView(@NonNull Context context) {
        this(context, null);
    }

    public ReportChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportChartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // activity stays null unless the context is a FragmentActivity.
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Under AT_MOST or UNSPECIFIED specs the chart measures 100 px in that direction; only
        // EXACTLY specs give it the offered size.
        setMeasuredDimension(measureSize(100, widthMeasureSpec), measureSize(100, heightMeasureSpec));
    }

    public int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // The child can be as large as it wants up to the specified size.
            result = Math.min(defaultSize, specSize);
        } else {
            // The parent has not imposed any constraint on the child.
            result = defaultSize;
        }

        return result;
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views as children of this FrameLayout.
        inflater.inflate(R.layout.view_report_chart, this);

        pagerAdapter = new ReportBarPagerAdapter(context);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        cooerView = (ReportCooerView) findViewById(R.id.cooerView);
        indicator = (CircleIndicator) findViewById(R.id.circleIndicator);

        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);

    }

    public void setReportBarBeans(List<ReportBarBean> barBeans) {
        this.barBeans = barBeans;
        // The grid view receives the unsplit list; only the pager works with pages.
        cooerView.setBarBeans(barBeans);
        final List<List<ReportBarBean>> pages = splitPages();
        if (pages.size() > 1) {
            indicator.setVisibility(VISIBLE);
        } else {
            indicator.setVisibility(GONE);
        }
        pagerAdapter.setPages(pages);
        // Binds the indicator again after the adapter's pages change, so its dots follow the new
        // page count.
        indicator.setViewPager(viewPager);
    }

    public List<List<ReportBarBean>> splitPages() {
        List<List<ReportBarBean>> pages = new ArrayList<>();
        if (barBeans == null || barBeans.size() == 0) {
            // Null or empty input still yields one empty page, so the adapter always has at least
            // one page.
            pages.add(new ArrayList<ReportBarBean>());
            return pages;
        }
        // 向上取整，整页时不多出空页
        int pageCount = (barBeans.size() + pageSize - 1) / pageSize;
        for (int i = 0; i < pageCount; i++) {
            // This local list shadows the field, which is reached as this.barBeans; addAll copies
            // the elements out of each subList view.
            List<ReportBarBean> barBeans = new ArrayList<>();
            if (i == pageCount - 1) {
                barBeans.addAll(this.barBeans.subList(pageSize * i, this.barBeans.size()));
            } else {
                barBeans.addAll(this.barBeans.subList(pageSize * i, (i + 1) * pageSize));
            }
            pages.add(barBeans);
        }
        return pages;
    }


}
