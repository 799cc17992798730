/*
 * Holds the guide view passed at construction and does nothing else with it.
 */
package com.fenvatia.rope.activity.account;

public class RopeGuidePresenter implements RopeGuideContract.Presenter {
    private RopeGuideContract.RopeGuideView view;

    public RopeGuidePresenter(RopeGuideContract.RopeGuideView view) {
        this.view = view;
    }
}
