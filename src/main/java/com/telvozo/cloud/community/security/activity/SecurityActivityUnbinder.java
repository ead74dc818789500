package com.telvozo.cloud.community.security.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c;

import com.telvozo.cloud.R;

/**
 * Fills the target's view fields and hooks the three buttons up to SecurityActivity.onViewClicked.
 */
public class SecurityActivityUnbinder<T extends SecurityActivity> implements Unbinder {
    protected T target;
    private View goOutView;
    private View atHomeView;
    private View undeployView;

    /**
     * The ids used here must match the cases in SecurityActivity.onViewClicked, or a click falls
     * to its default branch and does nothing. Each button view is also kept in a field next to its
     * listener.
     */
    public SecurityActivityUnbinder(final T target, c finder, Object source) {
        this.target = target;
        target.mEquipmentStatus = finder.a(source, R.id.equipment_status, "field 'mEquipmentStatus'", TextView.class);
        View _securityGoOut = finder.a(source, R.id.securityGoOut, "field 'mSecurityGoOut' and method 'onViewClicked'");
        target.mSecurityGoOut = finder.a(_securityGoOut, R.id.securityGoOut, "field 'mSecurityGoOut'", FrameLayout.class);
        this.goOutView = _securityGoOut;
        this.goOutView.setOnClickListener(new GoOutClickListener(this, target));
        View _securityAtHome = finder.a(source, R.id.securityAtHome, "field 'mSecurityAtHome' and method 'onViewClicked'");
        target.mSecurityAtHome = finder.a(_securityAtHome, R.id.securityAtHome, "field 'mSecurityAtHome'", FrameLayout.class);
        this.atHomeView = _securityAtHome;
        this.atHomeView.setOnClickListener(new AtHomeClickListener(this, target));
        View _securityUndeploy = finder.a(source, R.id.securityUndeploy, "field 'mSecurityUndeploy' and method 'onViewClicked'");
        target.mSecurityUndeploy = finder.a(_securityUndeploy, R.id.securityUndeploy, "field 'mSecurityUndeploy'", FrameLayout.class);
        this.undeployView = _securityUndeploy;
        this.undeployView.setOnClickListener(new UndeployClickListener(this, target));
    }


}
