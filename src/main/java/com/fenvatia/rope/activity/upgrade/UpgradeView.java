/*
 * Display methods for an upgrade screen: version text, upgrade text lines, overall UpgradeState, a
 * failure window, and per-index state and percent progress.
 */
package com.fenvatia.rope.activity.upgrade;

import com.fenvatia.scale.ui.base.PresenterSetter;

public interface UpgradeView extends PresenterSetter {

    void showVer(String str);

    void refreshUpgradeText(String[] str);

    void refreshUpgradeState(UpgradeState state);

    void showUpdateFailWindow();

    void refreshFoatState(int index, FotaState state);

    void refreshFoatProgress(int percent);
}
