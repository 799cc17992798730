/*
 * Builds a share card summarising the user's report for one period: today, the last 7 days or the
 * last 30 days, chosen by the mode passed in. The constructor inflates the layout and loads the
 * user's name and avatar. It then fills totals, a date range and two bar charts from either the
 * day's row details or the list of daily models. Missing data sends every period to one shared
 * empty state.
 */
package com.fenvatia.rope.activity.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenvatia.rope.R;
import com.fenvatia.rope.common.RopeCommonUtils;
import com.fenvatia.rope.db.model.RopeDailyModel;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.view.RoundAvatarImageView;
import com.fenvatia.rope.logic.weigth.reportBar.ReportBarBean;
import com.fenvatia.rope.logic.weigth.reportBar.ReportBarView;
import com.fenvatia.rope.logic.weigth.reportBar.ReportCooerView;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.FontUtil;
import com.fenvatia.scale.lib.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShareReportView extends FrameLayout {
    List<RopeDailyModel> dailyList;
    private Context context;

    int mode;
    TextView allNumText;
    TextView numText;
    TextView energyText;
    TextView durationText;
    TextView titleText;
    TextView dateRangeText;
    RoundAvatarImageView avatarView;
    ReportCooerView coolerView;
    ReportBarView barView;
    TextView nameText;
    ConstraintLayout contentLayout;
    RopeDailyModel dailyModel;

    /**
     * initViews must run before bindData, because binding writes into the text and chart views
     * that initViews looks up.
     */
    public ShareReportView(@NonNull Context context
            , int type
            , List<RopeDailyModel> dailyList
            , RopeDailyModel dailyModel) {
        super(context);
        this.context = context;
        this.mode = type;
        this.dailyModel = dailyModel;
        this.dailyList = dailyList;
        initViews();
        bindData();
    }

    private void initViews(){
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_share_report,this);

        allNumText = view.findViewById(R.id.tv_all_num);
        numText = view.findViewById(R.id.tv_num);
        energyText = view.findViewById(R.id.tv_energy);
        durationText = view.findViewById(R.id.tv_time);
        titleText = view.findViewById(R.id.text);
        dateRangeText = view.findViewById(R.id.tv_date);

        avatarView = view.findViewById(R.id.iv_head);
        coolerView = view.findViewById(R.id.cooerView);
        barView = view.findViewById(R.id.reportBarView);
        nameText = view.findViewById(R.id.tv_name);
        contentLayout =  view.findViewById(R.id.content_data);

        Typeface typeface =  FontUtil.getHqNumberTypeface(context);
        allNumText.setTypeface(typeface);

        numText.setTypeface(typeface);
        energyText.setTypeface(typeface);
        durationText.setTypeface(typeface);

        // The same 26 dp padding is applied above and below the content area, converted to pixels.
        contentLayout.setPadding(0,RopeCommonUtils.dpToPx(26.0F),0, RopeCommonUtils.dpToPx(26.0F));

        titleText.setText(context.getString(R.string.rope_number));
        loadUserInfo();


    }

    // mode 0: today, 1: last 7 days, otherwise: last 30 days
    private void bindData(){
        if (mode == 0){
            bindDayData();
        }else if (mode == 1){
            bindPeriodData(true);
        }else{
            bindPeriodData(false);
        }


    }

    /**
     * Day mode always labels the card with today's date, whatever day dailyModel belongs to.
     */
    private void bindDayData(){
        dateRangeText.setText(TimeFormatUtils.formatDateWithPattern(new Date(), EnumDateFormatter.DATE_MONTH_NUM_min.getFormatter()));

        // Only a null model or a null row list counts as empty. A non-null but empty row list
        // still binds its totals and produces zero bars.
        if(dailyModel == null || dailyModel.getRowDetailModels() == null){
            showEmptyData();
        }else{
            allNumText.setText(dailyModel.getCount()+"");

            numText.setText(dailyModel.getRopeNum()+"");
            durationText.setText(dailyModel.getShowDuration()+"");
            energyText.setText(dailyModel.getEnergy()+"");

            // The same bar list feeds both chart views.
            List<ReportBarBean> barBeans = buildDayBarBeans(dailyModel);
            coolerView.setBarBeans(barBeans);

            barView.setBarBeans(barBeans);

        }

    }

    private  void bindPeriodData(boolean isWeek){
        // A null or empty list falls back to the empty state, whose date label shows only today
        // rather than a range.
        if(dailyList == null || dailyList.size() == 0){
            showEmptyData();
        }else{
            bindSummary(dailyList,isWeek);

            List<ReportBarBean> list = buildBarBeans(dailyList);
            coolerView.setBarBeans(list);

            barView.setBarBeans(list);
        }

    }

    /**
     * The total reads 0 while the other three metrics show the dash placeholder, and each chart
     * gets a fresh empty list.
     */
    private void showEmptyData() {
        dateRangeText.setText(TimeFormatUtils.formatDateWithPattern(new Date(), EnumDateFormatter.DATE_MONTH_NUM_min.getFormatter()));
        allNumText.setText("0");
        ReportViewUtil.setPlaceholder(durationText);
        ReportViewUtil.setPlaceholder(numText);
        ReportViewUtil.setPlaceholder(energyText);
        coolerView.setBarBeans(new ArrayList<ReportBarBean>());
        barView.setBarBeans(new ArrayList<ReportBarBean>());
    }




    /**
     * Makes one bar per daily model in list order, with duration as the bottom value and count as
     * the top value. Type 1 distinguishes these from the type 0 beans made by buildDayBarBeans.
     */
    private List<ReportBarBean> buildBarBeans(List<RopeDailyModel> dailyList){

        List<ReportBarBean> barBeans = new ArrayList<>();

        for(RopeDailyModel model : dailyList){
            ReportBarBean bean = new ReportBarBean();
            bean.setBottomValue(model.getDuration());
            bean.setTopValue(model.getCount());
            bean.setStartTime(model.getDayTimestamp());
            bean.setShowTime(model.getShowDateToReport());
            bean.setType(1);
            barBeans.add(bean);
        }

        return barBeans;

    }

    /**
     * Sums all four metrics over every daily model in int arithmetic. The count total goes to
     * allNumText and the getRopeNum total to numText, the same mapping as day mode.
     */
    private void  bindSummary(List<RopeDailyModel> dailyList,boolean isWeek){

        int allCount = 0;
        int count = 0;
        int duration = 0;
        int energy = 0;

        for(RopeDailyModel model : dailyList ){
            allCount = allCount + model.getRopeNum();
            count = count + model.getCount();
            duration = duration + model.getDuration();
            energy = energy + model.getEnergy();
        }

        allNumText.setText(""+count);

        numText.setText(allCount+"");

        durationText.setText(""+TimeFormatUtils.DurationToStr(duration));
        energyText.setText(""+energy);

        String endTime;

        // Seconds are multiplied by 1000L so the millisecond value is computed as a long; an int
        // product would overflow for current timestamps.
        int time = TimeFormatUtils.nowSeconds();
        endTime = TimeFormatUtils.formatDateWith(new Date(time*1000L)
                , EnumDateFormatter.DATE_MONTH_NUM_min );

        String startTime;
        if(isWeek){
            // Six days back plus today gives seven days: 6*24*60*60 is 518400 seconds, so with
            // today as day 10 the range starts on day 4.
            int week = 6*24*60*60;
            startTime = TimeFormatUtils.formatDateWith(new Date((time - week)*1000L)
                    , EnumDateFormatter.DATE_MONTH_NUM_min );


        }else{
            // Twenty-nine days back plus today gives thirty days: 2505600 seconds, so with today
            // as day 30 the range starts on day 1.
            int month = 29*24*60*60;
            startTime = TimeFormatUtils.formatDateWith(new Date((time - month)*1000L)
                    , EnumDateFormatter.DATE_MONTH_NUM_min );

        }

        dateRangeText.setText(startTime+"-"+endTime);

    }

    /**
     * Makes one type 0 bar per row detail, placed by the row's start time and labelled with its
     * end time. The caller has already checked that the row list is not null.
     */
    private List<ReportBarBean> buildDayBarBeans(RopeDailyModel model){

        List<ReportBarBean> barBeans = new ArrayList<>();

        for(RopeRowDetailModel detailModel : model.getRowDetailModels()){
            ReportBarBean bean = new ReportBarBean();
            bean.setBottomValue(detailModel.getDuration());
            bean.setTopValue(detailModel.getCount());
            bean.setStartTime(detailModel.getStartTime());
            bean.setShowTime(detailModel.getShowEndTime());
            bean.setType(0);
            barBeans.add(bean);
        }

        return barBeans;

    }


    /**
     * The display name falls back to the user name only when the real name is null; an empty real
     * name is still shown.
     */
    private void loadUserInfo(){

        RopeUserBaseModel  user = AccountManager.getInstance().getUser();
        String header = user.getAvatarUrl();
        // Short.valueOf("1").shortValue() is just 1, so only a sex value of 1 selects the first
        // default drawable below and any other value selects the second.
        boolean isMan = user.getSex() == Short.valueOf("1").shortValue();
        if(user.getRealName() == null){
            nameText.setText(user.getUserName());
        }else{
            nameText.setText(user.getRealName());
        }
        if (header == null){
            avatarView.setImageResource(isMan ? R.drawable.ts_logon_head_male_not : R.drawable.ts_logon_head_female_not);
        }else {
            // Fresco fetches and decodes the avatar URL, and results are delivered on the UI
            // thread, so the callback can set the bitmap directly.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(header))
                    .setProgressiveRenderingEnabled(true).build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, getContext());
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    if (avatarView != null && bitmap != null) {
                        avatarView.setImageBitmap(bitmap);
                    }
                }

                // A failed fetch leaves whatever image the avatar view already shows, since no
                // default drawable is set on this path.
                @Override
                public void onFailureImpl(DataSource dataSource) {
                }
            }, UiThreadImmediateExecutorService.getInstance());

        }
    }
}
