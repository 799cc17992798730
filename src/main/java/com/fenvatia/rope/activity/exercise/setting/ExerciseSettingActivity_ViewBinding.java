/*
 * Connects ExerciseSettingActivity's annotated fields and click handler to the views of an
 * inflated layout, and later undoes that connection. The constructor looks up each view by id in
 * source, checks its type and assigns it to the matching field of target. Five rows get click
 * listeners that forward to target.clickEvent. Those clickable views are also kept in private
 * fields, so unbind can remove their listeners after clearing every target field. unbind may run
 * only once per instance.
 */
package com.fenvatia.rope.activity.exercise.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;

public class ExerciseSettingActivity_ViewBinding<T extends ExerciseSettingActivity> implements Unbinder {
  /**
   * The activity being bound. It is set to null at the end of unbind, which is how a second call
   * is detected.
   */
  protected T target;

  /**
   * Each of these five fields holds a clickable row, kept only so unbind can detach its listener.
   */
  private View countDownView;

  private View voiceGapView;

  private View voiceBgTypeView;

  private View bgBpmView;

  private View bgMusicView;

  @UiThread
  public ExerciseSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The description string names the field in that error.
    target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
    target.voiceTimeSWitch = Utils.findRequiredViewAsType(source, R.id.switch_voice_time, "field 'voiceTimeSWitch'", Switch.class);
    target.voiceSWitch = Utils.findRequiredViewAsType(source, R.id.switch_voice, "field 'voiceSWitch'", Switch.class);
    target.voiceNumSWitch = Utils.findRequiredViewAsType(source, R.id.switch_voice_num, "field 'voiceNumSWitch'", Switch.class);
    target.countDownNumTV = Utils.findRequiredViewAsType(source, R.id.tv_count_down_num, "field 'countDownNumTV'", TextView.class);
    target.voiceBgTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_voice_bg_type, "field 'voiceBgTypeTv'", TextView.class);
    target.voiceNumLayout = Utils.findRequiredViewAsType(source, R.id.ll_voice_num, "field 'voiceNumLayout'", LinearLayout.class);
    target.voiceTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_voice_time, "field 'voiceTimeLayout'", LinearLayout.class);
    // A row that both fills a field and receives clicks is looked up once, cast for the field,
    // remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_voice_gap, "field 'voiceGapLayout' and method 'clickEvent'");
    target.voiceGapLayout = Utils.castView(view, R.id.ll_voice_gap, "field 'voiceGapLayout'", LinearLayout.class);
    voiceGapView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive too close together and then
    // calls doClick. doClick hands the view to clickEvent, where its id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_bpm, "field 'bgBpmLayout' and method 'clickEvent'");
    target.bgBpmLayout = Utils.castView(view, R.id.ll_bg_bpm, "field 'bgBpmLayout'", LinearLayout.class);
    bgBpmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bg_music, "field 'bgMusicLayout' and method 'clickEvent'");
    target.bgMusicLayout = Utils.castView(view, R.id.ll_bg_music, "field 'bgMusicLayout'", LinearLayout.class);
    bgMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.voiceNumLine = Utils.findRequiredView(source, R.id.voice_num_line, "field 'voiceNumLine'");
    target.voiceTimeLine = Utils.findRequiredView(source, R.id.voice_time_line, "field 'voiceTimeLine'");
    target.voiceGapLine = Utils.findRequiredView(source, R.id.voice_gap_line, "field 'voiceGapLine'");
    target.bgBpmLine = Utils.findRequiredView(source, R.id.bg_bpm_line, "field 'bgBpmLine'");
    target.bgMusicLine = Utils.findRequiredView(source, R.id.bg_music_line, "field 'bgMusicLine'");
    target.voiceGapTv = Utils.findRequiredViewAsType(source, R.id.tv_voice_gap, "field 'voiceGapTv'", TextView.class);
    target.bgBpmTv = Utils.findRequiredViewAsType(source, R.id.tv_bg_bpm, "field 'bgBpmTv'", TextView.class);
    target.bgMusicTv = Utils.findRequiredViewAsType(source, R.id.tv_bg_music, "field 'bgMusicTv'", TextView.class);
    // The count-down and background-type rows only carry the click handler; no activity field
    // refers to them.
    view = Utils.findRequiredView(source, R.id.ll_count_down, "method 'clickEvent'");
    countDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voice_bg_type, "method 'clickEvent'");
    voiceBgTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields releases the activity's references to the views.
    target.mMainTitleLayout = null;
    target.voiceTimeSWitch = null;
    target.voiceSWitch = null;
    target.voiceNumSWitch = null;
    target.countDownNumTV = null;
    target.voiceBgTypeTv = null;
    target.voiceNumLayout = null;
    target.voiceTimeLayout = null;
    target.voiceGapLayout = null;
    target.bgBpmLayout = null;
    target.bgMusicLayout = null;
    target.voiceNumLine = null;
    target.voiceTimeLine = null;
    target.voiceGapLine = null;
    target.bgBpmLine = null;
    target.bgMusicLine = null;
    target.voiceGapTv = null;
    target.bgBpmTv = null;
    target.bgMusicTv = null;

    // Each anonymous listener captures target, so clearing the listeners stops the views from
    // keeping the activity reachable through them.
    voiceGapView.setOnClickListener(null);
    voiceGapView = null;
    bgBpmView.setOnClickListener(null);
    bgBpmView = null;
    bgMusicView.setOnClickListener(null);
    bgMusicView = null;
    countDownView.setOnClickListener(null);
    countDownView = null;
    voiceBgTypeView.setOnClickListener(null);
    voiceBgTypeView = null;

    this.target = null;
  }
}
