/*
 * Lets the user arrange service menus in two four-column grids: common services from getMainMenus
 * above, and the remaining services from getServiceMenus below. The editing flag switches between
 * browsing and editing. Each adapter gets a listener that moves a tapped item to the other group,
 * and long-press drag reorders the common grid through MoreDragCallback. Saving happens in
 * MoreEditClickListener; cancel and back leave edit mode and reload both lists from MenuManager
 * through refreshMenus.
 */
package com.telvozo.cloud.community.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.adapter.MoreAdapter;
import com.telvozo.cloud.community.entity.MenuEntity;
import com.telvozo.cloud.community.data.MenuManager;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.util.DensityUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 常用服务与更多服务的编辑
 */
public class MoreActivity extends AppBaseActivity {
    private SwipeMenuRecyclerView moreRecyclerView;
    private TextView tipsView;
    /**
     * Package-private so MoreDragCallback can read its header count.
     */
    SwipeMenuRecyclerView commonRecyclerView;

    MoreAdapter moreAdapter;
    MoreAdapter commonAdapter;
    MenuManager menuManager;
    /**
     * The listener classes edit these lists directly, so after each change the adapters are handed
     * them again with setMenus.
     */
    List<MenuEntity> commonMenus = new ArrayList<>();
    List<MenuEntity> moreMenus = new ArrayList<>();
    boolean editing;    //当前是否能是否编辑模式

    private final String TAG = "MoreActivity";
    private com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener itemStateListener = new MoreItemStateListener(this);

    @Override
    protected void initView() {
        menuManager = MenuManager.getInstance();
        // initData builds the adapters from these lists, so they must be loaded before it runs.
        commonMenus = menuManager.getMainMenus();
        moreMenus = menuManager.getServiceMenus();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more);
        commonRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.smrv);
        moreRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.smrv_more_service);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        leftButton.setText(R.string.cancel);
        rightButton.setText(R.string.edit);
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new MoreCancelClickListener(this));
        rightButton.setOnClickListener(new MoreEditClickListener(this));

        commonRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        commonRecyclerView.addItemDecoration(new com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration(getResources().getColor(R.color.white),
                DensityUtils.dpToPx(context, 5), DensityUtils.dpToPx(context, 5)));
        commonAdapter = new MoreAdapter(context, commonMenus, new MoreCommonRemoveListener(this));
        commonRecyclerView.setAdapter(commonAdapter);

        moreRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        moreRecyclerView.addItemDecoration(new com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration(getResources().getColor(R.color.white),
                DensityUtils.dpToPx(context, 5), DensityUtils.dpToPx(context, 5)));
        moreAdapter = new MoreAdapter(context, moreMenus, new MoreCommonAddListener(this));
        moreRecyclerView.setAdapter(moreAdapter);

        // Dragging is wired only for the common grid, and refreshMenus enables it only while
        // editing.
        commonRecyclerView.setOnItemMoveListener(new MoreDragCallback(this));
        commonRecyclerView.setOnItemStateChangedListener(itemStateListener);
    }

    @Override
    protected void initListener() {
    }

    final void refreshMenus() {
        // Both lists are re-read from MenuManager before the mode's look is applied, so leaving
        // edit mode shows what MenuManager now holds.
        commonMenus = menuManager.getMainMenus();
        commonAdapter.setMenus(commonMenus);
        moreMenus = menuManager.getServiceMenus();
        moreAdapter.setMenus(moreMenus);
        // Edit mode swaps the back button for cancel, turns the right button into complete, shows
        // the tips and enables long-press drag; browsing mode reverses each of these.
        if (editing) {
            backButton.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.complete);
            tipsView.setVisibility(View.VISIBLE);
            commonRecyclerView.setLongPressDragEnabled(true);
            commonAdapter.setBrowsing(false);
            moreAdapter.setBrowsing(false);
        } else {
            backButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
            rightButton.setText(R.string.edit);
            tipsView.setVisibility(View.GONE);
            commonRecyclerView.setLongPressDragEnabled(false);
            commonAdapter.setBrowsing(true);
            moreAdapter.setBrowsing(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In edit mode back only leaves editing and reloads the lists; the key is not passed
            // to super, so the screen stays open.
            if (editing) {
                editing = false;
                refreshMenus();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
