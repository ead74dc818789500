/*
 * Shows the scan-to-add screen. The help text opens help mode 0 and the scan button launches the
 * QR scanner through ScanClickListener. When the scanner answers request code 1 with RESULT_OK,
 * the fragment opens HouseInfoActivity and finishes its host activity. Any other request code or
 * result code is ignored.
 */
package com.telvozo.cloud.house.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.activity.HouseInfoActivity;
import com.telvozo.core.base.AppBaseFragment;

public class ScanToAddFragment extends AppBaseFragment {
    private final String tag = "FragmentScanToAdd";
    private ImageButton scanButton;
    private TextView helpView;

    /**
     * Cached in onCreate for the click listeners in this package. It is null before onCreate.
     */
    Activity hostActivity;
    /**
     * The onActivityResult parameter of the same name shadows this field, so the switch reads the
     * parameter.
     */
    private final int requestCode =1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity= getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_scan_to_add, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView){

        helpView = rootView.findViewById(R.id.tvHelp);
        scanButton = rootView.findViewById(R.id.goToScanButton);

        helpView.setOnClickListener(new ScanHelpClickListener(this));
        scanButton.setOnClickListener(new ScanClickListener(this));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Case 1 is the request code that ScanClickListener passes to startActivityForResult.
        switch (requestCode){
            case 1:
                if (resultCode==Activity.RESULT_OK){
                    // The next screen is started first, and then the host is finished, which drops
                    // the add screen from the back stack.
                    startActivity(new Intent(activity, HouseInfoActivity.class));
                    hostActivity.finish();
                }
                break;
            default:
                break;
        }
    }
}
