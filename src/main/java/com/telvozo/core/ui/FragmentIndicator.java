/*
 * A horizontal bar of equal-width tabs, each an icon above a label, built from the static icon and
 * title arrays. A tap recolours the previously selected tab to normalColor and the tapped tab to
 * selectedColor with bold text. Each tab's index is stored as its tag, and its icon and label
 * carry index-suffixed tags so onClick can find them again. The selected index is a static field
 * reset by every constructor call, and tap handling runs only once a listener is present.
 */
package com.telvozo.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvozo.cloud.R;

@SuppressWarnings("unused")
public class FragmentIndicator extends LinearLayout implements View.OnClickListener {

    private View[] tabViews;

    public static int[] tabIcons = {
            R.drawable.ic_launcher,
            R.drawable.ic_launcher,
            R.drawable.ic_launcher,
            R.drawable.ic_launcher
    };
    public static String[] tabTitles = {"Fragment_A", "Fragment_B", "Fragment_C", "Fragment_D"};

    private Context context;
    private FragmentIndicatorListener listener;
    /**
     * Static, so all instances share it; each constructor call resets it to initialIndex.
     */
    private static int selectedIndex;

    private static final String TAG_VIEW_ICON = "TAG_ICON_";
    private static final String TAG_VIEW_TEXT = "TAG_TEXT_";

    private int normalColor = Color.RED;
    private int selectedColor = Color.BLUE;
    private int initialIndex = 0;

    public FragmentIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        selectedIndex = initialIndex;

        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(0xFFF3F6ED);
        setupTabs(tabIcons, tabTitles);
    }

    private void setupTabs(int[] icons, String[] titles) {
        // The larger array length decides the tab count; with the four-entry arrays here that
        // gives four tabs.
        int size = Math.max(icons.length, titles.length);
        tabViews = new View[size];

        for (int i = 0; i < size; i++) {
            // Only the tab matching selectedIndex starts in selectedColor; with initialIndex 0,
            // tab 0 is blue and tabs 1 to 3 are red.
            View tabView = getTabView(this, icons[i], titles[i], i == selectedIndex ? selectedColor : normalColor, i);
            tabViews[i] = tabView;
            // The Integer tag is what onClick reads back to know which tab was tapped.
            tabViews[i].setTag(i);
            tabViews[i].setOnClickListener(this);
            addView(tabViews[i]);
        }
    }

    private View getTabView(ViewGroup root, int iconId, String text, int color, int index) {
        LinearLayout tabLayout = new LinearLayout(getContext());
        tabLayout.setPadding(0, 12, 0, 12);
        tabLayout.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT with weight 1 inside a horizontal parent splits the bar evenly, so four
        // tabs each take a quarter of the width.
        tabLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        tabLayout.setGravity(Gravity.CENTER);

        ImageView tabViewIcon = new ImageView(getContext());
        // Tags like TAG_ICON_2 let onClick reach this icon through findViewWithTag without keeping
        // a reference to it.
        tabViewIcon.setTag(TAG_VIEW_ICON + index);
        tabViewIcon.setColorFilter(color);
        tabViewIcon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tabViewIcon.setImageResource(iconId);

        TextView tabViewText = new TextView(getContext());
        tabViewText.setFocusable(true);
        tabViewText.setGravity(Gravity.CENTER);
        tabViewText.setTag(TAG_VIEW_TEXT + index);
        tabViewText.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tabViewText.setTextColor(color);
        tabViewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tabViewText.setText(text);

        // add to layout
        tabLayout.addView(tabViewIcon);
        tabLayout.addView(tabViewText);

        return tabLayout;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int index = (int) v.getTag();
            // Tapping the tab that is already selected changes nothing.
            if (selectedIndex != index) {

                // disable last selected tab view
                // change tab icon
                ImageView lastIcon = (ImageView) tabViews[selectedIndex].findViewWithTag(TAG_VIEW_ICON + selectedIndex);
                lastIcon.setImageResource(tabIcons[selectedIndex]);
                lastIcon.setColorFilter(normalColor);
                // change tab text
                TextView lastText = (TextView) tabViews[selectedIndex].findViewWithTag(TAG_VIEW_TEXT + selectedIndex);
                lastText.setTextColor(normalColor);
                // Bold is faked on the paint rather than set through a typeface. getTabView never
                // sets it, so a label turns bold only after its tab is tapped.
                lastText.getPaint().setFakeBoldText(false);

                // enable newly selected tab view
                // change tab icon
                ImageView newIcon = (ImageView) tabViews[index].findViewWithTag(TAG_VIEW_ICON + index);
                newIcon.setImageResource(tabIcons[index]);
                newIcon.setColorFilter(selectedColor);
                // change tab text
                TextView newText = (TextView) tabViews[index].findViewWithTag(TAG_VIEW_TEXT + index);
                newText.setTextColor(selectedColor);
                newText.getPaint().setFakeBoldText(true);

                // Updated last because the steps above still need the old index to find the
                // previous tab.
                selectedIndex = index;
            }
        }
    }

}
