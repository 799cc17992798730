/*
 * Shows the signed-in user's profile and lets each row be edited, keeping the edits in local
 * fields until the screen is left. loadUserInfo copies the account model into those fields and
 * labels. The height, age and weight rows open bottom dialogs whose listeners write back the new
 * value, and the nickname row starts another activity whose result comes back here. The avatar row
 * asks for permissions before the presenter picks and uploads an image, which returns through
 * updateAvatar. onBackPressed posts the avatar and nickname on the event bus and asks the
 * presenter to save when anything changed.
 */
package com.fenvatia.rope.activity.main.me.information;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.rope.R;
import com.fenvatia.rope.common.ActivityResultDispatcher;
import com.fenvatia.rope.common.AgeCalculator;
import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.image.ImageUploader;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.rope.logic.weigth.TakePhotoDialog;
import com.fenvatia.rope.logic.weigth.YesNoDialog;
import com.fenvatia.rope.permission.PermissionManager;
import com.fenvatia.scale.common.EnumWeightUnit;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.view.ImageDraweeView;
import com.fenvatia.scale.ui.view.ToastUtils;

import java.util.Date;

public class InformationActivity extends BaseMVPActivity implements InformationContract.InformationView {
    /**
     * Request code that marks the nickname editor's result. Every other result is handed to
     * ActivityResultDispatcher.
     */
    private static final int REQUEST_NICKNAME = 101;
    private final int defaultValue = 100;
    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;

    @BindView(R.id.id_left_iv)
    ImageDraweeView idLeftIv;
    @BindView(R.id.id_left_tv)
    AppCompatTextView idLeftTv;
    @BindView(R.id.id_title_tv)
    AppCompatTextView idTitleTv;
    @BindView(R.id.id_right_iv)
    ImageDraweeView idRightIv;
    @BindView(R.id.id_right_tv)
    AppCompatTextView idRightTv;
    @BindView(R.id.id_bottom_line)
    View idBottomLine;

    @BindView(R.id.avatar_iv)
    ImageDraweeView avatarIv;
    @BindView(R.id.avatar_ll)
    LinearLayout avatarLl;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.nickname_ll)
    LinearLayout nicknameLl;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.sex_ll)
    LinearLayout sexLl;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.age_ll)
    LinearLayout ageLl;
    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.height_ll)
    LinearLayout heightLl;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.weight_ll)
    LinearLayout weightLl;
    /**
     * Account snapshot taken at load. Its values are the baseline that onBackPressed compares the
     * edits against.
     */
    private RopeUserBaseModel user;
    private String nickname;
    /**
     * Set only after an avatar upload succeeds. While it is null, no new avatar has been chosen on
     * this screen.
     */
    private String avatarUrl;
    private PermissionManager permissionHelper;
    private InformationPresenter presenter;
    private TakePhotoDialog weightHelper;
    private int birthYear, birthMonth, birthDay;
    /**
     * Working copies of the editable values: height in cm, weight as a whole number in the user's
     * unit, and birthday packed as year*10000 + month*100 + day.
     */
    private int height, weight, birthday;
    private int age;
    private int currentYear;//当前年份

    public static void to(Context context) {
        context.startActivity(new Intent(context, InformationActivity.class));
    }

    /**
     * initTitle and loadUserInfo read and write bound views, so they run after super.onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        permissionHelper = new PermissionManager(this);
        initTitle();
        loadUserInfo();
    }

    private void initTitle() {
        // Only the left back icon is handled. It goes through onBackPressed, so leaving by the
        // icon also runs the save check.
        mMainTitleLayout.setLeftIcon(R.drawable.common_back).setRightIconVisibility(View.GONE).setTitleText(getString(R.string.personal_data)).setOnClickListener(view -> {
            switch (view.getId()) {
                case R.id.id_left_iv:
                    onBackPressed();
            }
        });
        StatusBarUtil.setTranslucentStatus(this);
    }

    private void loadUserInfo() {
        user = AccountManager.getInstance().getUser();
        // Sex code 1 picks the male default head image and any other value picks the female one.
        // The image is used both while loading and on failure.
        if (user.getSex() == 1) {
            avatarIv.setFailureResId(R.drawable.ts_logon_head_male_not);
            avatarIv.setPlaceholderResId(R.drawable.ts_logon_head_male_not);
        } else {
            avatarIv.setFailureResId(R.drawable.ts_logon_head_female_not);
            avatarIv.setPlaceholderResId(R.drawable.ts_logon_head_female_not);
        }
        // A missing or empty URL leaves the placeholder in place.
        if (StringUtil.isNotNullString(user.getAvatarUrl())) {
            avatarIv.loadUri(user.getAvatarUrl());
        }

        nickname = user.getRealName();
        nicknameTv.setText(nickname);

        String sex = getString(user.getSex() == 1 ? R.string.info_man : R.string.info_woman);
        sexTv.setText(sex);

        age = user.getAge();
        ageTv.setText(age + "岁");

        height = user.getHeight();
        heightTv.setText(height + "cm");

        // The stored weight is cut to an int, which drops any fraction. onBackPressed truncates
        // the stored value the same way, so an untouched fraction on its own never counts as a
        // change.
        weight = (int) user.getBasisWeight();
        // The unit label comes from the string resource that EnumWeightUnit maps to the user's
        // unit code.
        weightTv.setText(weight + getResources().getString(EnumWeightUnit.get(user.getUnit()).getName()));

        currentYear = TimeFormatUtils.formatDateAsInt(new Date(), EnumDateFormatter.DATE_YEAR_NUM);
        birthday = user.getBirthday();
    }

    @Override
    public IBasePresenter createPresenter() {
        presenter = new InformationPresenter(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed nickname result that carries data updates the label and field. A
        // cancelled nickname result, like every other request, is passed on to the dispatcher.
        if (requestCode == REQUEST_NICKNAME && resultCode == RESULT_OK && data != null) {
            String nickname = data.getStringExtra("nickname");
            nicknameTv.setText(nickname);
            this.nickname = nickname;
        } else {
            ActivityResultDispatcher.getInstance().handleResult(requestCode, resultCode, data);
        }
    }

    /**
     * The current height goes into the arguments under the "height" key that HeightDialogFragment
     * reads. The listener is attached after show, which still works because the dialog reads it
     * only when the confirm label is clicked.
     */
    private void showHeightDialog(int height) {
        HeightDialogFragment dialog = new HeightDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("height", height);
        dialog.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, "HeightDialogFragment");
        dialog.setListener(new HeightDialogFragment.OnHeightSelectedListener() {
            @Override
            public void onHeightSelected(int height, String showStr) {
                // Both the label and the working height change, but the account model stays as
                // loaded, so onBackPressed sees the difference.
                InformationActivity.this.heightTv.setText(showStr);
                InformationActivity.this.height = height;
            }
        });
    }

    private void showWeightDialog() {
        WeightDialogFragment weightDialogFragment = new WeightDialogFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // The weight goes in as a float under "weight", and the value returned by the dialog is
        // truncated back to an int below.
        bundle.putFloat("weight", weight);
        weightDialogFragment.setArguments(bundle);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        weightDialogFragment.show(transaction, "WeightDialogFragment");
        weightDialogFragment.setSelectListener((weight, weightStr) -> {
            InformationActivity.this.weight = (int) weight;
            weightTv.setText(weightStr );
        });

    }

    /**
     * Receives the packed birthday. The picked date is packed the same way, so 1990, 5, 3 becomes
     * 19900000 + 500 + 3 = 19900503, and AgeCalculator turns that into the age shown.
     */
    private void showAgeDialog(int birth) {
        AgeDialogFragment dialog = new AgeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("birth", birth);
        dialog.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, "AgeDialogFragment");
        dialog.setListener(new AgeDialogFragment.OnAgeSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                InformationActivity.this.birthYear = year;
                InformationActivity.this.birthMonth = month;
                InformationActivity.this.birthDay = day;
                InformationActivity.this.birthday = birthYear * 10000 + birthMonth * 100 + birthDay;
                age = AgeCalculator.getAge(birthday);
                ageTv.setText(age + "岁");
            }
        });

    }

    /**
     * Every row click arrives here. The sex row is matched but does nothing.
     */
    @OnClick({R.id.avatar_ll, R.id.nickname_ll, R.id.age_ll, R.id.height_ll, R.id.weight_ll, R.id.sex_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar_ll:
                pickAvatar();
                break;
            case R.id.nickname_ll:
                // The edited nickname comes back through onActivityResult under REQUEST_NICKNAME.
                NicknameActivity.to(this, nickname, REQUEST_NICKNAME);
                break;
            case R.id.sex_ll:
                break;
            case R.id.age_ll:
                showAgeDialog(birthday);
                break;
            case R.id.height_ll:
                showHeightDialog(height);
                break;
            case R.id.weight_ll:
                showWeightDialog();
                break;
        }
    }

    /**
     * The event is posted on every back press, even while avatarUrl is still null. A save happens
     * when height, birthday, weight or nickname differs from the account model, or when an avatar
     * was uploaded here. For example, changing only the height from 170 to 172 sends one save call
     * carrying all current values.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        org.greenrobot.eventbus.EventBus.getDefault().post(new ModelHolders.StringPair(avatarUrl, nickname));

        if (height != user.getHeight() || birthday != user.getBirthday() || !nickname.equals(user.getRealName()) || StringUtil.isNotNullString(avatarUrl) || weight != (int) user.getBasisWeight()) {
            presenter.saveInfo(height, birthday, nickname, avatarUrl, weight);
        }
    }

    /**
     * The raw URL is kept for saving, while the image view loads a resized variant built by
     * ImageUploader.
     */
    @Override
    public void updateAvatar(String url) {
        this.avatarUrl = url;
        avatarIv.loadUri(ImageUploader.getInstance().buildResizedUrl(url, 100, false));
    }

    @Override
    public void checkAvatarError() {

    }

    @Override
    public void showloadDialog() {
        showLoadDialog(false);
    }

    @Override
    public void hideloadDialog() {
        hideLoadDialog();
    }

    @Override
    public void saveInfoSucc() {
        ToastUtils.showToast("save success", this);
    }

    /**
     * All three permissions are requested together. A granted result lets the presenter open the
     * image picker; otherwise an explanation dialog offers a way to the system settings.
     */
    private void pickAvatar() {
        permissionHelper.requestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        presenter.pickAvatar();
                    } else {
                        showPermissionDeniedDialog(getContext().getString(R.string.permission_camera_desc));
                    }

                });
    }

    private void showPermissionDeniedDialog(String message) {
        YesNoDialog dialog = new YesNoDialog(getContext(), null, message);
        dialog.setPositiveButton(getString(R.string.btnYes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Opens this app's details page in the system settings, where the denied
                // permissions can be granted by hand. The new-task flag makes it start in its own
                // task.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                startActivity(intent);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

}
