/*
 * Shows one intercom record that start passes in as an intent extra. initView reads the record,
 * and initData inflates the layout and sets up the banner. initListener fills the banner with the
 * record's images or a default picture, then sets the direction, time, answer details and unlock
 * or message row, and finally builds a cover-flow pager. The direction and row choices depend on
 * the house that HouseDao.getLastHouse returns when the activity object is built.
 */
package com.telvozo.cloud.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.phone.entity.IntercomRecord;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.ui.BannerImageLoader;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.DateUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

public class IntercomRecordDetailsActivity extends AppBaseActivity {
    private final String TAG = "IntercomRecordDetailsActivity";
    private IntercomRecord record;
    private Banner banner;
    private TextView callText;
    private TextView timeText;
    private TextView detailsText;
    private TextView unlockText;
    /**
     * Set to true only when the record has image paths; it stays false when the banner shows the
     * default image.
     */
    boolean hasImages;
    /**
     * Read once per activity instance; its deviceNo decides whether a record is shown as an
     * incoming or an outgoing call.
     */
    private House house = HouseDao.getInstance().getLastHouse();
    List<String> imagePaths = new ArrayList<>();
    List<Integer> defaultImages = new ArrayList<>();

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Read back with getSerializableExtra under the same key that start uses.
        record = (IntercomRecord) intent.getSerializableExtra("IntercomRecord");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_intercom_record_details);
        banner = (Banner) findViewById(R.id.banner);
        callText = (TextView) findViewById(R.id.tv_call);
        timeText = (TextView) findViewById(R.id.tv_time);
        detailsText = (TextView) findViewById(R.id.tv_details);
        unlockText = (TextView) findViewById(R.id.tv_unlock);
        banner.isAutoPlay(false);
    }

    @Override
    protected void initListener() {
        // The banner shows the record's own paths when there is at least one, otherwise a single
        // default drawable.
        if (record.getPaths().size() > 0) {
            hasImages = true;
            imagePaths = record.getPaths();
            banner.setImages(imagePaths);
        } else {
            defaultImages.add(R.drawable.details_intercom_record);
            banner.setImages(defaultImages);
        }
        // Auto play was turned off in initData, so the banner does not advance on its own.
        banner.setImageLoader(new BannerImageLoader())
                .setOnBannerListener(new BannerClickListener(this))
                .start();
        // A source device other than this house's device means the call came in; the same device
        // means the call went out.
        if (!record.srcDeviceNum.equals(house.deviceNo)) {
            callText.setText(getString(R.string.incoming_call) + "：" + record.getName(house));
        } else {
            callText.setText(getString(R.string.call_out) + "：" + record.getName(house));
        }
        // talkTime is multiplied by 1000 to give the milliseconds that formatTimeSafe takes, for
        // example 1,700,000,000 becomes 1,700,000,000,000.
        timeText.setText(getString(R.string.time) + "：" +
                DateUtils.formatTimeSafe(record.talkTime * 1000L, "yyyy-MM-dd HH:mm:ss"));
        // Supervisor records show only answered yes or no. The second row shows message status for
        // outgoing calls and is hidden for incoming ones.
        if (TelvozoType.DeviceType.SUPERVISOR.equals(record.terminalType)) {
            if (record.isAnswer == 1) {
                detailsText.setText(getString(R.string.pick_up) + "：" + getString(R.string.answered_yes));
            } else {
                detailsText.setText(getString(R.string.pick_up) + "：" + getString(R.string.answered_no));
            }
            if (!record.srcDeviceNum.equals(house.deviceNo)) {
                unlockText.setVisibility(View.GONE);
            } else {
                if (record.isMessage == 1) {
                    unlockText.setText(getString(R.string.message) + "：" + getString(R.string.have));
                } else {
                    unlockText.setText(getString(R.string.message) + "：" + getString(R.string.hint_none));
                }
            }
        } else {
            if (record.isAnswer == 1) {
                // acceptType 1, 3 and 4 each have their own text; any other value leaves
                // detailsText as the layout sets it.
                switch (record.acceptType) {
                    case 1:
                        detailsText.setText(getString(R.string.details) + "：" + getString(R.string.answer_indoor_machine));
                        break;
                    case 3:
                        // Builds the id compared with acceptNum: the account id as 16 hex digits,
                        // converted to bytes and back, with its last four characters replaced by
                        // 0100. A 16-character result keeps its first 12 characters.
                        // IntercomRecordAdapter.bindItem uses the same rule.
                        String id = String.format("%016x", User.getInstance().getAccountId());
                        String userId = ByteUtils.bytesToHex(ByteUtils.hexToBytes(id));
                        String logId = userId.substring(0, userId.length() - 4) + "0100";
                        // A match shows the call as answered by this user; any other acceptNum
                        // shows it as answered by another app.
                        if (record.acceptNum.equals(logId)) {
                            detailsText.setText(getString(R.string.details) + "：" + getString(R.string.pickup_self));
                        } else {
                            detailsText.setText(getString(R.string.details) + "：" + getString(R.string.others_app_answer));
                        }
                        break;
                    case 4:
                        detailsText.setText(getString(R.string.details) + "：" + getString(R.string.telephone_answering));
                        break;
                    default:
                        break;
                }
            } else {
                detailsText.setText(getString(R.string.details) + "：" + getString(R.string.no_answer));
            }
            if (record.isUnlock == 1) {
                unlockText.setText(getString(R.string.unlock) + "：" + getString(R.string.yes));
            } else {
                unlockText.setText(getString(R.string.unlock) + "：" + getString(R.string.no));
            }
        }
        // Built after the text rows, using PicturePagerAdapter with this activity.
        PagerContainer container = (PagerContainer) findViewById(R.id.pager_container);

        ViewPager pager = container.getViewPager();
        PicturePagerAdapter adapter = new PicturePagerAdapter(this);
        pager.setAdapter(adapter);
        // Children are not clipped, so neighbouring pages stay visible at the sides, and up to 15
        // pages on each side of the current one are kept alive.
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(15);
        new CoverFlow.Builder()
                .with(pager)
                .scale(0.15f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin))
                .spaceSize(0f)
                .build();
    }

    public static void start(Context context, IntercomRecord record) {
        Intent intent = new Intent(context, IntercomRecordDetailsActivity.class);
        intent.putExtra("IntercomRecord", record);
        context.startActivity(intent);
    }
}
