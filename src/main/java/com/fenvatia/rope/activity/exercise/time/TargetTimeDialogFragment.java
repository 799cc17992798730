/*
 * Shows a bottom-anchored dialog with minute and second wheels for choosing an exercise target
 * time. initWheels reads the stored target from ConfigPrefs, fills both wheels and selects the
 * matching positions. Turning the minute wheel rebuilds the second list, which runs from 30 to 59
 * when the minute is 0 and from 0 to 59 otherwise. On confirm the two positions are turned back
 * into seconds and passed, with a formatted string, to the listener given to setListener. Either
 * button then dismisses the dialog.
 */
package com.fenvatia.rope.activity.exercise.time;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.session.ConfigPrefs;
import com.fenvatia.rope.logic.weigth.wheelpicker.WheelPicker;
import com.fenvatia.scale.lib.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class TargetTimeDialogFragment extends DialogFragment {

  Unbinder unbinder;
  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.cancel_tv)
  TextView cancelTv;
  @BindView(R.id.sure_tv)
  TextView sureTv;
  @BindView(R.id.id_second_wheel)
  WheelPicker idSecondWheel;
  @BindView(R.id.id_min_wheel)
  WheelPicker idMinWheel;

  /**
   * Filled from ConfigPrefs in initWheels; the confirm path computes its own total from the wheel
   * positions.
   */
  private int targetSeconds = 0;  // 总秒数

  private TimeSelectListener listener;

  private List<String> minuteItems;  // 分钟数据
  private List<String> secondItems;  // 秒数据

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // requestFeature must come before the dialog's content view is set, which
    // super.onActivityCreated does, so this line has to stay above that call.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    super.onActivityCreated(savedInstanceState);
    Window window = getDialog().getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);

    WindowManager.LayoutParams wl = window.getAttributes();
    //位于底部
    wl.gravity = Gravity.BOTTOM;

    wl.width = WindowManager.LayoutParams.MATCH_PARENT;
    wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

    window.setAttributes(wl);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_target_time, null, true);
    unbinder = ButterKnife.bind(this, view);

    // Runs after binding because it uses the wheel fields that ButterKnife has just filled.
    initWheels();
    return view;
  }

  private void initWheels() {
    targetSeconds = ConfigPrefs.getExerciseTargetTime();
    // Splits the stored total; for example, 95 seconds gives minute 1 and second 35.
    int minute = targetSeconds / 60;  // 分钟
    int second = targetSeconds % 60;  // 秒钟

    // 初始化分钟列表，范围0-59
    minuteItems = new ArrayList<>();
    for (int i = 0; i < 60; i++) {
      minuteItems.add(i + "\'");
    }
    idMinWheel.setData(minuteItems);
    idMinWheel.setSelectedItemPosition(minute);

    // 初始化秒钟列表
    if (minute == 0) {
      // 只有分钟为0时，秒钟取值30-59
      secondItems = new ArrayList<>();
      for (int i = 30; i < 60; i++) {
        secondItems.add(i + "\'\'");
      }
      idSecondWheel.setData(secondItems);
      // The list starts at 30, so second 45 sits at index 15.
      idSecondWheel.setSelectedItemPosition(second - 30);  // 换算成索引
    } else {
      // 分钟不为0时，秒钟取值0-59
      secondItems = new ArrayList<>();
      for (int i = 0; i < 60; i++) {
        if (i < 10) {
          secondItems.add("0" + i + "\'\'");
        } else {
          secondItems.add(i + "\'\'");
        }
      }
      idSecondWheel.setData(secondItems);
      idSecondWheel.setSelectedItemPosition(second);  // 换算成索引
    }

    // 分钟列表滚动后更新秒钟选项
    idMinWheel.setOnItemSelectedListener((picker, data, position) -> {
      updateSecondWheel(position);
    });

  }

  private void updateSecondWheel(int position) {
    // Ignores selections fired while the dialog is not showing.
    if (!this.isVisible()) {
      return;
    }
    // 重置秒钟列表
    secondItems = new ArrayList<>();
    if (position > 0) {
      // 分钟不为0时，秒钟取值0-59
      for (int i = 0; i < 60; i++) {
        secondItems.add((i < 10 ? "0" : "") + i + "\'\'");
      }
    } else {
      // 只有分钟为0时，秒钟取值30-59
      for (int i = 30; i < 60; i++) {
        if (i < 10) {
          secondItems.add("0" + i + "\'\'");
        } else {
          secondItems.add(i + "\'\'");
        }
      }
    }
    idSecondWheel.setData(secondItems);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the bound views; the fields are null after this.
    this.unbinder.unbind();
  }

  @OnClick({R.id.cancel_tv, R.id.sure_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.cancel_tv:

        break;
      case R.id.sure_tv:
        // Without a listener, the chosen time is dropped and the dialog still closes.
        if (listener != null) {
          // Positions map back to values: minute position 0 with second position 5 gives 0*60 + 35
          // = 35 seconds, and minute 2 with second position 5 gives 125; the largest total is
          // 59*60 + 59 = 3599.
          int currentPosMin = idMinWheel.getCurrentItemPosition();
          int currentPoSec = idSecondWheel.getCurrentItemPosition();
          // 计算总秒数，此处currentPoSec根据currentPosMin的取值有两种不同的含义
          int totalSeconds = currentPosMin * 60 + (currentPosMin == 0 ? currentPoSec + 30 : currentPoSec);

          listener.onTimeSelected(totalSeconds, TimeFormatUtils.DurationToStr(totalSeconds));
        }
        break;
    }
    // Runs for both buttons, so cancel closes the dialog without reporting anything.
    dismiss();
  }

  /**
   * The listener is read only when sure_tv is clicked, so it can be set at any time before that.
   */
  public void setListener(TimeSelectListener listener) {
    this.listener = listener;
  }

  public interface TimeSelectListener {
    void onTimeSelected(int totalSeconds, String time);
  }
}
