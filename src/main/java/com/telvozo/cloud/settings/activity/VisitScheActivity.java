/*
 * Lists the stored visit schedules: onCreate sets the layout, asks the VisitScheRepository
 * singleton for its schedules and shows them in the ListView through a VisitScheduleAdapter. The
 * list is read once per creation, so schedules saved later appear only when the screen is created
 * again.
 */
package com.telvozo.cloud.settings.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.settings.adapter.VisitScheduleAdapter;
import com.telvozo.cloud.settings.entity.VisitScheOB;
import com.telvozo.cloud.settings.schedule.VisitScheRepository;
import com.telvozo.core.base.AppBaseActivity;

import java.util.List;

/**
 * 访客二维码计划列表
 */
public class VisitScheActivity extends AppBaseActivity {

    private ListView listView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_sche);

        this.listView = (ListView) findViewById(R.id.visit_sche_list);

        List<VisitScheOB> listDatas = this.loadSchedules();

        VisitScheduleAdapter adapter = new VisitScheduleAdapter(this, listDatas);

        this.listView.setAdapter(adapter);
    }

    /**
     * Returns the repository's list as it stands; onCreate hands it straight to the adapter.
     */
    public List<VisitScheOB> loadSchedules() {
        return VisitScheRepository.getInstance().getSchedules();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }
}
