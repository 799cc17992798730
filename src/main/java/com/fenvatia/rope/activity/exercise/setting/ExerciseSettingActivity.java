/*
 * Lets the user edit the exercise voice and background settings: countdown length, broadcast gap,
 * background type with its music name or BPM, and three voice switches. onCreate loads every
 * setting from VoicePrefs into working fields and views, then attaches the switch listeners. Row
 * clicks open pickers, or a music screen, and their callbacks update only those working fields and
 * labels. Nothing is stored until the title bar's right text is tapped, which writes every field
 * to VoicePrefs and closes. The master voice switch and the two sub-switches are linked so that
 * each follows the other.
 */
package com.fenvatia.rope.activity.exercise.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.settings.VoicePrefs;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

/**
 * 练习设置界面
 */
public class ExerciseSettingActivity extends BaseMVPActivity implements ExerciseSettingContract.View {

    @BindView(R.id.tv_count_down_num)
    TextView countDownNumTV;

    @BindView(R.id.ll_voice_gap)
    LinearLayout voiceGapLayout;

    @BindView(R.id.ll_bg_music)
    LinearLayout bgMusicLayout;

    @BindView(R.id.ll_bg_bpm)
    LinearLayout bgBpmLayout;

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;

    @BindView(R.id.tv_voice_bg_type)
    TextView voiceBgTypeTv;

    @BindView(R.id.tv_voice_gap)
    TextView voiceGapTv;

    @BindView(R.id.tv_bg_bpm)
    TextView bgBpmTv;

    @BindView(R.id.tv_bg_music)
    TextView bgMusicTv;

    @BindView(R.id.switch_voice)
    Switch voiceSWitch;
    @BindView(R.id.switch_voice_num)
    Switch voiceNumSWitch;
    @BindView(R.id.switch_voice_time)
    Switch voiceTimeSWitch;

    @BindView(R.id.ll_voice_num)
    LinearLayout voiceNumLayout;
    @BindView(R.id.ll_voice_time)
    LinearLayout voiceTimeLayout;
    @BindView(R.id.voice_num_line)
    View voiceNumLine;
    @BindView(R.id.voice_time_line)
    View voiceTimeLine;

    @BindView(R.id.voice_gap_line)
    View voiceGapLine;
    @BindView(R.id.bg_bpm_line)
    View bgBpmLine;
    @BindView(R.id.bg_music_line)
    View bgMusicLine;


    /**
     * Working copies of the settings. They are loaded in initData, changed by the picker callbacks
     * and written to VoicePrefs only on save. voiceBgType is compared against
     * VoicePrefs.BG_TYPE_BACKGROUND and BG_TYPE_BEAT.
     */
    int countDown, voiceGap, bpmValue, voiceBgType;

    /**
     * Shown in bgMusicTv and passed to the music screen when its row is tapped. It is replaced by
     * the name returned in onActivityResult.
     */
    String bgMusicName;

    private ExerciseSettingContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // intiBind runs last so that the setChecked calls in initData fire no listeners; otherwise
        // the switch-linking logic would run while the stored values are still being loaded.
        intiBind();

    }

    private void initView() {
        mMainTitleLayout.setTitleText(getString(R.string.setting))
                .setLeftIconVisibility(View.GONE)
                .setLeftTextVisibility(View.VISIBLE)
                .setLeftText(R.string.setting_cancel)
                .setRightIconVisibility(View.GONE)
                .setRightTextVisibility(View.VISIBLE)
                .setRightText(R.string.setting_save)
                .setOnClickListener(view -> {
                    // Cancel closes without writing anything, so every change made through the
                    // pickers is dropped.
                    if (view.getId() == R.id.id_left_tv) {
                        finish();
                    }
                    // Save copies each working field and the current state of the three switches
                    // into VoicePrefs, then closes. This is the only place the screen persists
                    // anything.
                    if (view.getId() == R.id.id_right_tv) {
                        VoicePrefs.setCountdownNum(countDown);
                        VoicePrefs.setBgType(voiceBgType);
                        VoicePrefs.setTimeGap(voiceGap);
                        VoicePrefs.setBgBpm(bpmValue);
                        VoicePrefs.setBgMusic(bgMusicName);
                        VoicePrefs.setOpen(voiceSWitch.isChecked());
                        VoicePrefs.setOpenCountEnabled(voiceNumSWitch.isChecked());
                        VoicePrefs.setOpenTimeEnabled(voiceTimeSWitch.isChecked());
                        finish();
                    }
                });
        StatusBarUtil.setTranslucentStatus(this);
    }

    private void initData() {
        countDown = VoicePrefs.getCountdownNum();
        // A stored countdown of 5 is shown as "5s", and a BPM of 120 two lines below is shown as
        // "120BPM".
        countDownNumTV.setText(countDown + "s");
        voiceGap = VoicePrefs.getTimeGap();
        bpmValue = VoicePrefs.getBgBpm();
        bgBpmTv.setText(bpmValue+"BPM");
        voiceBgType = VoicePrefs.getBgType();
        // For the two known background types, exactly one of the music or BPM rows is shown with
        // its divider. Any other value hides both rows and labels the type as closed.
        // showBgTypePicker uses the same three-way rule.
        if(voiceBgType==VoicePrefs.BG_TYPE_BACKGROUND){
            bgMusicLayout.setVisibility(View.VISIBLE);
            bgBpmLayout.setVisibility(View.GONE);
            bgBpmLine.setVisibility(View.GONE);
            bgMusicLine.setVisibility(View.VISIBLE);
            voiceBgTypeTv.setText(getString(R.string.music));
        }else if(voiceBgType==VoicePrefs.BG_TYPE_BEAT){
            bgMusicLayout.setVisibility(View.GONE);
            bgBpmLayout.setVisibility(View.VISIBLE);
            voiceBgTypeTv.setText(getString(R.string.bpm));
            bgBpmLine.setVisibility(View.VISIBLE);
            bgMusicLine.setVisibility(View.GONE);
        }else{
            bgMusicLayout.setVisibility(View.GONE);
            bgBpmLayout.setVisibility(View.GONE);
            voiceBgTypeTv.setText(getString(R.string.close));
            bgBpmLine.setVisibility(View.GONE);
            bgMusicLine.setVisibility(View.GONE);
        }

        bgMusicName = VoicePrefs.getBgMusic();
        bgMusicTv.setText(bgMusicName);


        // setVoiceOptionsVisible also forces both sub-switches to the master state, so the two
        // lines after the master must follow it to restore the stored sub-switch values.
        setVoiceOptionsVisible(VoicePrefs.isOpen());
        voiceSWitch.setChecked(VoicePrefs.isOpen());
        voiceNumSWitch.setChecked(VoicePrefs.isOpenCountEnabled());
        voiceTimeSWitch.setChecked(VoicePrefs.isOpenTimeEnabled());

        // Only 30, 60 and 180 get a label here: 30 becomes "30s", 60 "1分钟" and 180 "3分钟". Any
        // other gap leaves voiceGapTv unchanged.
        if (voiceGap == 30) {
            voiceGapTv.setText(voiceGap + "s");
        } else if (voiceGap == 60) {
            voiceGapTv.setText("1分钟");
        } else if (voiceGap == 180) {
            voiceGapTv.setText("3分钟");
        }
    }

    private void intiBind() {

        // Turning the master on or off shows or hides the gap row and sets both sub-switches to
        // match.
        voiceSWitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setVoiceOptionsVisible(isChecked);
            }
        });

        // The master follows the sub-switches and is checked while either one is checked.
        // setChecked notifies listeners only on an actual state change, which limits how far these
        // mutual calls go.
        voiceNumSWitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                voiceSWitch.setChecked(isVoiceNumOrTimeOn());
            }
        });

        voiceTimeSWitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                voiceSWitch.setChecked(isVoiceNumOrTimeOn());
            }
        });
    }

    /**
     * Off hides the gap, count and time rows with their dividers and unchecks both sub-switches.
     * On shows only the gap row and its divider, keeps the count and time rows hidden, and checks
     * both sub-switches. Each setChecked here may fire the sub-switch listeners, which reset the
     * master from isVoiceNumOrTimeOn.
     */
    private void setVoiceOptionsVisible(boolean isChecked) {
        if(!isChecked){
            voiceNumLayout.setVisibility(View.GONE);
            voiceTimeLayout.setVisibility(View.GONE);
            voiceGapLayout.setVisibility(View.GONE);

            voiceNumLine.setVisibility(View.GONE);
            voiceTimeLine.setVisibility(View.GONE);
            voiceGapLine.setVisibility(View.GONE);

            voiceTimeSWitch.setChecked(false);
            voiceNumSWitch.setChecked(false);
        }else{
            voiceNumLayout.setVisibility(View.GONE);
            voiceTimeLayout.setVisibility(View.GONE);
            voiceGapLayout.setVisibility(View.VISIBLE);

            voiceNumLine.setVisibility(View.GONE);
            voiceTimeLine.setVisibility(View.GONE);
            voiceGapLine.setVisibility(View.VISIBLE);

            voiceTimeSWitch.setChecked(true);
            voiceNumSWitch.setChecked(true);
        }
    }

    private boolean isVoiceNumOrTimeOn() {
        return voiceNumSWitch.isChecked() || voiceTimeSWitch.isChecked();
    }

    @Override
    public IBasePresenter createPresenter() {
        // Kept as the contract's Presenter type and also returned to the base class.
        presenter = new ExerciseSettingPresenter(this);
        return presenter;
    }

    @Override
    public Context getConText() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_setting;
    }

    public static void to(Context mContext) {
        Intent intent = new Intent(mContext, ExerciseSettingActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Dispatches clicks on the five setting rows by id. The pickers change only working fields and
     * labels. The music row opens a separate screen whose answer arrives in onActivityResult.
     */
    @OnClick({R.id.ll_count_down, R.id.ll_voice_bg_type, R.id.ll_voice_gap, R.id.ll_bg_bpm, R.id.ll_bg_music})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_count_down:
                showCountDownPicker();
                break;
            case R.id.ll_voice_bg_type:
                showBgTypePicker();
                break;
            case R.id.ll_voice_gap:
                showVoiceGapPicker();
                break;
            case R.id.ll_bg_music:
                CourseBackgroundMusicActivity.startActivity(this, bgMusicName);
                break;
            case R.id.ll_bg_bpm:
                showBpmDialog();
                break;
            default:
                break;
        }
    }

    private void showCountDownPicker() {
        CountdownDialog countdownDialog = new CountdownDialog(this);
        countdownDialog.show();
        // The listener is attached after show(). A pick of 10 sets countDown to 10 and shows
        // "10s".
        countdownDialog.setListener((value) -> {
            countDownNumTV.setText(value + "s");
            countDown = value;
        });
    }

    private void showBgTypePicker() {
        MusicPickerDialog musicDialog = new MusicPickerDialog(this);
        musicDialog.show();
        // The second argument is unused. value chooses the visible row and divider by the same
        // rule as initData, and is then kept in voiceBgType.
        musicDialog.setListener((value, gap) -> {
            if(value==VoicePrefs.BG_TYPE_BACKGROUND){
                bgMusicLayout.setVisibility(View.VISIBLE);
                bgBpmLayout.setVisibility(View.GONE);
                bgBpmLine.setVisibility(View.GONE);
                bgMusicLine.setVisibility(View.VISIBLE);
                voiceBgTypeTv.setText(getString(R.string.music));
            }else if(value==VoicePrefs.BG_TYPE_BEAT){
                bgMusicLayout.setVisibility(View.GONE);
                bgBpmLayout.setVisibility(View.VISIBLE);
                voiceBgTypeTv.setText(getString(R.string.bpm));
                bgBpmLine.setVisibility(View.VISIBLE);
                bgMusicLine.setVisibility(View.GONE);
            }else{
                bgMusicLayout.setVisibility(View.GONE);
                bgBpmLayout.setVisibility(View.GONE);
                voiceBgTypeTv.setText(getString(R.string.close));
                bgBpmLine.setVisibility(View.GONE);
                bgMusicLine.setVisibility(View.GONE);
            }
            voiceBgType = value;
        });
    }

    private void showVoiceGapPicker() {
        DurationDialog durationDialog = new DurationDialog(this);
        durationDialog.show();
        durationDialog.setListener((value, gap) -> {
            // The dialog supplies both the number and its display text, so this label is the
            // dialog's text rather than one built as in initData.
            voiceGapTv.setText(gap);
            voiceGap = value;
        });
    }

    private void showBpmDialog() {
        BpmDialogFragment bpmDialog = new BpmDialogFragment();
        // Shown through a fragment transaction with a fade transition under the tag
        // "BpmDialogFragment". The chosen value gets the "BPM" suffix and is kept in bpmValue.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        bpmDialog.show(ft, "BpmDialogFragment");
        bpmDialog.setListener((value, text) -> {
            bgBpmTv.setText(value+"BPM");
            bpmValue = value;
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is used only when both the request code and the result code match the music
        // screen's. The name is read from the "musicName" extra and replaces both the field and
        // the label.
        if (requestCode == CourseBackgroundMusicActivity.SELECT_MUSIC_REQUERTCODE && resultCode == CourseBackgroundMusicActivity.SELECT_MUSIC_RESULTCODE) {
            bgMusicName = data.getStringExtra("musicName");
            bgMusicTv.setText(bgMusicName);
        }
    }
}
