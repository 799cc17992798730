/*
 * Builds a share card offscreen and turns it into an image file. The constructor inflates
 * view_share_exercise into this FrameLayout and finds the child views. Only then does bindData
 * fill them, because it uses those fields. The data comes from a ShareUrlBean and the signed-in
 * user that AccountManager returns. createShareImage measures this view into a bitmap, saves it as
 * share.png, compresses it, and emits the file path. It emits an empty string when the view or
 * activity is null or the activity is finishing.
 */
package com.fenvatia.rope.logic.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.share.ShareUrlBean;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.ImageUtils;
import com.fenvatia.scale.lib.util.FontUtil;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.ui.view.ImageDraweeView;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.File;
import java.util.Date;

/**
 * 分享页面模板,有单独的布局文件,用以生成最终图片
 */

public class ExerciseShareView extends FrameLayout {
        MainTitleLayout titleLayout;
        ImageView statusIcon;
        TextView statusText;
        TextView dateText;
        ImageDraweeView avatarView;//头像
        TextView speedText;
        TextView countText;
        TextView timeText;
        TextView energyText;
        TextView nameText;

        private Context context;
        private ShareUrlBean shareBean;

    /**
     * Children must exist before they are bound, so initViews must run before bindData.
     */
    public ExerciseShareView(@NonNull Context context,ShareUrlBean bean) {
        super(context);
        this.context = context;
        shareBean = bean;
        initViews();
        bindData();
    }

    private void initViews() {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout straight into this view.
        final View rootView = inflater.inflate(R.layout.view_share_exercise, this);

        titleLayout = rootView.findViewById(R.id.id_title_layout);

        statusIcon = rootView.findViewById(R.id.img_isSucc);
        statusText = rootView.findViewById(R.id.tv_isSucc);
        dateText = rootView.findViewById(R.id.tv_date);

        statusIcon = rootView.findViewById(R.id.img_isSucc);
        speedText = rootView.findViewById(R.id.tv_speed);

        timeText = rootView.findViewById(R.id.tv_time);
        countText = rootView.findViewById(R.id.tv_num);
        energyText = rootView.findViewById(R.id.tv_energy);

        nameText = rootView.findViewById(R.id.name_tv);
        avatarView = rootView.findViewById(R.id.img_head);

        // Only the four numeric fields get this typeface.
        final Typeface typeface = FontUtil.getHqNumberTypeface(context);
        speedText.setTypeface(typeface);
        timeText.setTypeface(typeface);
        countText.setTypeface(typeface);
        energyText.setTypeface(typeface);
    }

    //填充分享数据
    private void bindData() {
            energyText.setText(shareBean.getKcal()+"");
            timeText.setText(TimeFormatUtils.DurationToStr(shareBean.getDuration()));
            // The bean holds seconds; the long literal makes the product a long, so 90 becomes
            // 90000 ms with no int overflow even for large values.
            dateText.setText(TimeFormatUtils.formatDateWithPattern(new Date(shareBean.getDate()*1000L),EnumDateFormatter.DATE_TIME_STR.getFormatter()));
            speedText.setText(String.valueOf(shareBean.getSpeed()));
            // Types 1 and 2 show progress against a target, e.g. train 80 and trainSum 100 give
            // "80/100"; every other type shows the count alone.
            if(shareBean.getType() == 1||shareBean.getType()==2){
                countText.setText(shareBean.getTrain()+"/"+shareBean.getTrainSum());
            }else {
                countText.setText(String.valueOf(shareBean.getTrain()));
            }

            RopeUserBaseModel model=AccountManager.getInstance().getUser();
            // With no signed-in user this returns early, so the avatar, name, status icon and
            // loadAvatar are all skipped.
            if(model==null){
               return;
            }
            avatarView.loadUri(model.getAvatarUrl());
            nameText.setText(model.getUserName());
            setImageStateByData(shareBean);

        // Reached only after the null check above passes; loadAvatar sets the placeholders and
        // then loads the avatar URL again.
        loadAvatar(AccountManager.getInstance().getUser().getAvatarUrl());
    }


    /**
     * Types 1 to 5 each pick one drawable; any other type leaves the icon set by the layout.
     */
    private void setImageStateByData(ShareUrlBean bean) {
            switch (bean.getType()) {
                case 1:
                    statusIcon.setImageResource(R.drawable.ic_challenge_success);//挑战成功
                    break;
                case 2:
                    statusIcon.setImageResource(R.drawable.ic_challenge_fail);//挑战失败
                    break;
                case 3:
                    statusIcon.setImageResource(R.drawable.ic_finish_free);//自由跳
                    break;
                case 4:
                    statusIcon.setImageResource(R.drawable.ic_finish_time);//时间训练
                    break;
                case 5:
                    statusIcon.setImageResource(R.drawable.ic_finish_frequency);//次数训练
                    break;
                default:
                    break;

            }
    }

    /**
     * 头像
     */
    public void loadAvatar(String avatarUrl) {
        // A sex value of 1 picks the male placeholder and failure image, and any other value picks
        // the female one. Both are set before loading, so they show while the image loads or if it
        // fails.
        if (AccountManager.getInstance().getUser().getSex() ==1) {
            avatarView.setFailureResId(R.drawable.ts_logon_head_male_not);
            avatarView.setPlaceholderResId(R.drawable.ts_logon_head_male_not);
        } else {
            avatarView.setFailureResId(R.drawable.ts_logon_head_female_not);
            avatarView.setPlaceholderResId(R.drawable.ts_logon_head_female_not);
        }
        // A URL that StringUtil rejects leaves the placeholder in place.
        if (StringUtil.isNotNullString(avatarUrl)) {
            avatarView.loadUri(avatarUrl);
        }

    }

    /**
     * 生成分享图片
     */
    public io.reactivex.Observable<String> createShareImage(final Activity activity) {
        // No work happens until someone subscribes, and no scheduler is set here, so the drawing
        // and file writing run on the subscriber's thread.
        return io.reactivex.Observable.just(this)
                .flatMap(new Function<ExerciseShareView, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(ExerciseShareView view) throws Exception {
                        if (view != null && activity != null && !activity.isFinishing()) {
                            // The name is fixed, so each call reuses the same share.png path.
                            final File outFile = ImageUtils.getImageFile("share.png");
                            final Bitmap bitmap = ImageUtils.measureViewToBitmap(view, -1, -1, 0);
                            ImageUtils.saveBitmap(bitmap, outFile.getPath());
                            ImageUtils.compressImage(activity, outFile.getPath(), 80);
                            return io.reactivex.Observable.just(outFile.getPath());
                        }
                        // An empty string means no image was made, and subscribers must check for
                        // it before using the path.
                        return io.reactivex.Observable.just("");
                    }
                });
    }
}
