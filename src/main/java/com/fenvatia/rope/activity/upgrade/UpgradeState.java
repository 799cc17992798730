/*
 * Three upgrade states, reported to views through UpgradeView.refreshUpgradeState.
 */
package com.fenvatia.rope.activity.upgrade;

public enum UpgradeState {
    HASUPGRADE,
    UPGRADEING,
    UPGRADED
}
