/*
 * Shows the user's name and avatar, with links to the profile, help, about, device update and
 * logout. onCreate creates MePresenter before super.onCreate, and onCreateView inflates and binds
 * the layout, asks the presenter for user info and registers the fragment on EventBus. The two
 * registrations have different lifetimes: the presenter registers in its constructor and
 * unregisters in onDestroy, while the fragment registers in onCreateView and unregisters in
 * onDestroyView. A sticky upgrade event toggles a red dot, and a click on the device row hides it.
 */
package com.fenvatia.rope.activity.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.WebActivity;
import com.fenvatia.rope.activity.account.RopeGuideActivity;
import com.fenvatia.rope.activity.main.me.information.InformationActivity;
import com.fenvatia.rope.activity.upgrade.BindFirmwareUpdateActivity;
import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.db.dao.RopeUserBaseDao;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.session.AccountPrefs;
import com.fenvatia.rope.logic.upgrade.LocalDeviceStore;
import com.fenvatia.rope.logic.upgrade.RopeUpgradeBean;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.ui.UiController;
import com.fenvatia.scale.ui.base.BaseMVPFragment;
import com.fenvatia.scale.ui.base.BaseServiceHolder;
import com.fenvatia.scale.ui.view.ImageDraweeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MeFragment extends BaseMVPFragment implements MeConstract.MeView {

    @BindView(R.id.avatar_iv)
    ImageDraweeView avatarIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.avatar_ll)
    LinearLayout avatarLl;
    @BindView(R.id.use_help_ll)
    LinearLayout useHelpLl;
    @BindView(R.id.use_setting_ll)
    LinearLayout useSettingLl;
    @BindView(R.id.me_red_dot_view)
    ImageDraweeView imageDraweeView;


    private MeConstract.Presenter presenter;
    private View rootView;
    private final int presetValue;

    public MeFragment() {
        presetValue = 150;
    }


    @Override
    public String getFragmentTag() {
        return this.getClass().getSimpleName();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is created and passed to setPresenter before super.onCreate, so it is
        // already set when the base onCreate runs.
        presenter = new MePresenter(this);
        setPresenter(presenter);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        bindButterknife(rootView);

        // User info is loaded right after binding, so the presenter's calls find nameTv and
        // avatarIv set.
        presenter.loadUserInfo();

        // The guard avoids a second registration, which EventBus rejects with an exception, when
        // the view is created again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("tubage1:onResume ");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.d("tubage1:setUserVisibleHint " + isVisibleToUser);
    }

    @OnClick({R.id.avatar_ll, R.id.use_help_ll, R.id.use_setting_ll, R.id.logout_rl, R.id.use_device_ll})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.avatar_ll:
                InformationActivity.to(getActivity());
                break;
            case R.id.use_help_ll:
                WebActivity.toActivity(getActivity(),"https://www.jumprope.example/others/skip/help/");
                break;
            case R.id.use_setting_ll:
                AboutUsActivity.to(getActivity());
                break;
            case R.id.use_device_ll:
                startActivity(new Intent(getContext(), BindFirmwareUpdateActivity.class));
                // Opening the device screen hides the update dot; it appears again only when
                // onUpGradeFileEvent finds a pending upgrade.
                if(imageDraweeView.getVisibility()==View.VISIBLE)
                {
                    imageDraweeView.setVisibility(View.GONE);

                }
                break;
            case R.id.logout_rl:
                loginOut();
                break;
            default:
                break;
        }
    }

    @Override
    public void setNickName(String nickName) {
        if (nameTv != null) {
            nameTv.setText(nickName);
        }
    }

    @Override
    public void displayAvatar(int sex, String avatarUrl) {

        // Returns early when the avatar view is not bound. Sex 1 selects the _male_not placeholder
        // and failure drawables and any other value selects the _female_not ones, and a null or
        // empty URL leaves the placeholder showing.
        if (avatarIv == null) {
            return;
        }
        // 头像
        if (sex == 1) {
            avatarIv.setPlaceholderResId(R.drawable.ts_logon_head_male_not);
            avatarIv.setFailureResId(R.drawable.ts_logon_head_male_not);
        } else {
            avatarIv.setPlaceholderResId(R.drawable.ts_logon_head_female_not);
            avatarIv.setFailureResId(R.drawable.ts_logon_head_female_not);
        }
        if (StringUtil.isNotNullString(avatarUrl)) {
            avatarIv.loadUri(avatarUrl);
        }
    }

    /**
     * delete and savePhone both read the current user, so setUser(null) must come after them.
     */
    public void loginOut() {
        Timber.d("loginout");
        BaseServiceHolder serviceHolder = new BaseServiceHolder() {
        };
        // An empty anonymous BaseServiceHolder is used only to obtain the RopeUserBaseDao service,
        // and the delete is subscribed without callbacks.
        serviceHolder.getService(getContext(), RopeUserBaseDao.class).delete(AccountManager.getInstance().getUser()).subscribe();
        AccountPrefs.savePhone(AccountManager.getInstance().getUser());
        Intent intent = new Intent(getActivity(), RopeGuideActivity.class);
        // The guide screen receives fromType set to fromSetting, and it is started before
        // finishAllActivities runs.
        intent.putExtra("fromType", "fromSetting");
        startActivity(intent);
        AccountManager.getInstance().setUser((RopeUserBaseModel) null);
        UiController.getInstance().finishAllActivities();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration that the presenter made in its constructor.
        presenter.unregister();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so sticky events are delivered again when the
        // view is recreated.
        EventBus.getDefault().unregister(this);
    }

    //固件版本更新红点提示
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpGradeFileEvent(ModelHolders.UpgradeFileEvent dataEvent) {
        // Because the event is sticky, the last posted one is delivered as soon as onCreateView
        // registers.
        if (dataEvent == null || imageDraweeView == null) {
            return;
        }

        RopeUpgradeBean data = LocalDeviceStore.instance.getUpgradeBean(getContext());
        // The dot shows only for a stored upgrade bean whose isUpdate is false; a missing bean or
        // one with isUpdate true hides it, so one branch always runs.
        if(data != null && !data.isUpdate())
        {
            imageDraweeView.setVisibility(View.VISIBLE);

        }
        else if(data == null|| (data != null && data.isUpdate())){
            imageDraweeView.setVisibility(View.GONE);
        }

    }

}
