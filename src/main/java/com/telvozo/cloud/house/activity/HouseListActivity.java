/*
 * Lists the stored houses and shows an empty-state text when none remain. The list is reloaded
 * from HouseDao on every resume and on some activity results. A local "houseChanged" receiver,
 * created in initView, is registered only while the activity is in the foreground.
 */
package com.telvozo.cloud.house.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.adapter.HouseAdapter;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;

import com.telvozo.core.common.TelvozoType;
import java.util.List;

public class HouseListActivity extends AppBaseActivity {
    private final String TAG = "HouseListActivity";
    private TextView emptyView;
    private ListView houseListView;
    private BroadcastReceiver houseChangedReceiver;

    HouseAdapter houseAdapter;

    private List<House> houses;

    private LocalBroadcastManager broadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        broadcastManager = LocalBroadcastManager.getInstance(context);

        // Adds an image button to rightContainer, which is inherited from the base activity.
        ImageButton addButton = new ImageButton(context);
        addButton.setBackground(null);
        addButton.setImageResource(R.drawable.selector_bg_btn_add_1);
        addButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addButton.setOnClickListener(new NoopClickListener(this));
        rightContainer.addView(addButton);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on each resume keeps the list current after returning from other screens.
        initListener();

        // Relies on initView having created houseChangedReceiver before the first resume.
        broadcastManager.registerReceiver(houseChangedReceiver,
                new IntentFilter("houseChanged"));
    }

    @Override
    protected void onPause() {
        super.onPause();

        broadcastManager.unregisterReceiver(houseChangedReceiver);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_list);
        emptyView = (TextView) findViewById(R.id.tipNoRecord);
        houseListView = (ListView) findViewById(R.id.lv_house);
        houseAdapter = new HouseAdapter(context);
        houseListView.setAdapter(houseAdapter);
        houseListView.setOnItemClickListener(new HouseItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 1 and 2 both end in re-reading the houses; any other result code changes
        // nothing.
        if (resultCode == 1) {
            initListener();
        } else if (resultCode == 2) {
            reload();
        }
    }

    @Override
    protected void initListener() {
        houses = HouseDao.getInstance().getHouses();
        // With no houses, the intercom app type closes this screen; other app types stay and show
        // the empty text.
        if (houses == null || houses.size() == 0) {
            if (TelvozoConst.APPTYPE == TelvozoType.AppType.INTER_COM) {
                finish();
                return;
            }
        }
        houseAdapter.setHouses(houses);
        // INVISIBLE rather than GONE keeps the empty text's space in the layout.
        emptyView.setVisibility(houseAdapter.getCount() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void initView() {
        houseChangedReceiver = new UnbindReceiver(this);
    }

    /**
     * Reloads by repeating the same read-and-display step as initListener.
     */
    protected void reload() {
        initListener();
    }
}
