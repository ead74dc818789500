/*
 * Binds SecurityActivity's status text and three state views, and attaches their click handlers.
 * The constructor looks up each view in source through the Finder and stores it in the target's
 * field. It keeps its own reference to each clickable view and attaches a debounced listener that
 * forwards to onViewClicked. unbind clears the target's fields, detaches the listeners and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.telvozo.cloud.community.security.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telvozo.cloud.R;

public class SecurityActivityUnbinder<T extends SecurityActivity> implements Unbinder {
    protected T target;
    private View goOutView;
    private View atHomeView;
    private View undeployView;

    public SecurityActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        // Each quoted description is handed to the Finder to name the field, and for the clickable
        // views the method, bound to that id.
        target.mEquipmentStatus = finder.findRequiredViewAsType(source, R.id.equipment_status, "field 'mEquipmentStatus'", TextView.class);
        View _securityGoOut = finder.findRequiredView(source, R.id.securityGoOut, "field 'mSecurityGoOut' and method 'onViewClicked'");
        target.mSecurityGoOut = finder.castView(_securityGoOut, R.id.securityGoOut, "field 'mSecurityGoOut'", FrameLayout.class);
        this.goOutView = _securityGoOut;
        // Each listener keeps this unbinder and the target; the shared onViewClicked decides the
        // action from the view id.
        this.goOutView.setOnClickListener(new GoOutClickListener(this, target));
        View _securityAtHome = finder.findRequiredView(source, R.id.securityAtHome, "field 'mSecurityAtHome' and method 'onViewClicked'");
        target.mSecurityAtHome = finder.castView(_securityAtHome, R.id.securityAtHome, "field 'mSecurityAtHome'", FrameLayout.class);
        this.atHomeView = _securityAtHome;
        this.atHomeView.setOnClickListener(new AtHomeClickListener(this, target));
        View _securityUndeploy = finder.findRequiredView(source, R.id.securityUndeploy, "field 'mSecurityUndeploy' and method 'onViewClicked'");
        target.mSecurityUndeploy = finder.castView(_securityUndeploy, R.id.securityUndeploy, "field 'mSecurityUndeploy'", FrameLayout.class);
        this.undeployView = _securityUndeploy;
        this.undeployView.setOnClickListener(new UndeployClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so each instance can be unbound once only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mEquipmentStatus = null;
        target.mSecurityGoOut = null;
        target.mSecurityAtHome = null;
        target.mSecurityUndeploy = null;
        // Detaching the listeners stops the views from keeping references to the listeners, which
        // hold the activity.
        goOutView.setOnClickListener(null);
        goOutView = null;
        atHomeView.setOnClickListener(null);
        atHomeView = null;
        undeployView.setOnClickListener(null);
        undeployView = null;
        this.target = null;
    }
}
