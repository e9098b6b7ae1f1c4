package com.nd.component;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.R;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's launcher and the main component's container page: shows the page that the extra "pageid" names in
 * the pages config ("tab" by default) as a tab bar of its configured items. Choosing an item opens that item's
 * page through its component, as a fragment in this page or as a page of its own; an item whose page is not in
 * the build says so.
 */
public class MainContainerActivity extends AppCompatActivity implements IContainInterface {
    private final List<String> mPages = new ArrayList<>();
    private final List<String> mTexts = new ArrayList<>();
    private final List<String[]> mImages = new ArrayList<>();
    private final List<LinearLayout> mTabs = new ArrayList<>();
    private FrameLayout mContent;
    /** The item whose page this page shows, or -1 before the first. */
    private int mShown = -1;
    private int mTextColor;
    private int mSelectedTextColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IConfigManager config = AppFactory.instance().getConfigManager();
        String pageId = getIntent().getStringExtra(MainComponent.PARAM_PAGE_ID);
        IConfigBean page = config.getPageConfigBean(pageId == null ? "tab" : pageId);
        IConfigBean main = config.getComponentConfigBean("com.nd.smartcan.appfactory.main_component");
        mTextColor = color(page, "tabbar_item_text_color", main.getProperty("tabbar_item_text_color", "666666ff"));
        mSelectedTextColor = color(page, "tabbar_item_selected_text_color",
                main.getProperty("tabbar_item_selected_text_color", "00a2ffff"));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mContent = new FrameLayout(this);
        mContent.setId(View.generateViewId());
        root.addView(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.rgb(0xf7, 0xf7, 0xf7));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int count = page == null ? 0 : page.getGroupItemCount("items");
        for (int i = 0; i < count; i++) {
            if (!"true".equals(page.getProperty("items", i, "hidden"))) {
                addTab(bar, page, i);
            }
        }
        setContentView(root);
        if (!mPages.isEmpty()) {
            String tab = getIntent().getStringExtra("tab");
            int index = tab != null ? parse(tab, 0) : page.getPropertyInt("default_tab_index", 0);
            select(index >= 0 && index < mPages.size() ? index : 0, tab != null);
        }
        // the components that wait for the main page (the sign-in's queued commands, friends, places, startup)
        AppFactory.instance().triggerEvent(this, ProtocolConstant.EVENT_SEND_OPEN_CONTAIN_ACTIVITY, new MapScriptable());
    }

    private static int parse(String number, int defaultValue) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A colour written RRGGBBAA, as the config gives it; the fallback when the page gives none. */
    private static int color(IConfigBean page, String key, String fallback) {
        String value = page == null ? null : page.getProperty(key, null);
        String rgba = value == null || value.isEmpty() ? fallback : value;
        try {
            long v = Long.parseLong(rgba, 16);
            return rgba.length() == 8 ? (int) ((v >> 8) | ((v & 0xff) << 24)) : (int) (v | 0xff000000L);
        } catch (NumberFormatException e) {
            return Color.DKGRAY;
        }
    }

    private void addTab(LinearLayout bar, IConfigBean page, int item) {
        final int index = mPages.size();
        mPages.add(page.getProperty("items", item, "page"));
        mTexts.add(page.getProperty("items", item, "text"));
        mImages.add(new String[]{page.getProperty("items", item, "image"), page.getProperty("items", item, "image_selected")});
        LinearLayout tab = new LinearLayout(this);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 12, 0, 12);
        tab.setClickable(true);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index, true);
            }
        });
        ImageView image = new ImageView(this);
        tab.addView(image, new LinearLayout.LayoutParams(72, 72));
        TextView text = new TextView(this);
        text.setText(mTexts.get(index));
        text.setGravity(Gravity.CENTER);
        tab.addView(text);
        bar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mTabs.add(tab);
    }

    /**
     * Shows the item's page through its component: a fragment (from getFragment, or a fragment class that getPage
     * names) is shown here; a page of its own (an activity that getPage names) opens when the item is chosen (by
     * the user, or by address: the extra "tab"), and the person comes back to the item that was shown before.
     */
    private void select(int index, boolean chosen) {
        String url = mPages.get(index);
        PageUri pageUri = new PageUri(url);
        AppFactory factory = AppFactory.instance();
        boolean built = factory.getLazyComponentBase(pageUri.getPlugin()) != null;
        Fragment fragment = built ? factory.getFragment(this, pageUri) : null;
        PageWrapper page = built && fragment == null ? factory.getPage(this, pageUri) : null;
        if (page != null) {
            fragment = fragmentOf(page);
        }
        if (fragment == null && page != null && chosen) {
            startActivity(page.getIntent() != null ? page.getIntent() : page.getIntent(this));
            if (mShown >= 0) {
                return;
            }
        }
        mShown = index;
        for (int i = 0; i < mTabs.size(); i++) {
            LinearLayout tab = mTabs.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(ProtocolUtils.getDrawableId(this, mImages.get(i)[i == index ? 1 : 0]));
            ((TextView) tab.getChildAt(1)).setTextColor(i == index ? mSelectedTextColor : mTextColor);
            tab.setSelected(i == index);
        }
        if (fragment != null) {
            mContent.removeAllViews();
            getSupportFragmentManager().beginTransaction().replace(mContent.getId(), fragment).commitAllowingStateLoss();
            return;
        }
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            getSupportFragmentManager().beginTransaction().remove(old).commitAllowingStateLoss();
        }
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setPadding(32, 32, 32, 32);
        message.setText(getString(page == null ? R.string.appfactory_tab_page_missing : R.string.appfactory_tab_page_of_its_own,
                mTexts.get(index)));
        mContent.removeAllViews();
        mContent.addView(message, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** The fragment that a page names, with its parameters as arguments; null when the page is an activity. */
    private static Fragment fragmentOf(PageWrapper page) {
        try {
            Class<?> cls = Class.forName(page.getClassName());
            if (!Fragment.class.isAssignableFrom(cls)) {
                return null;
            }
            Fragment fragment = (Fragment) cls.newInstance();
            Bundle arguments = new Bundle();
            for (Map.Entry<String, String> e : page.getParam().entrySet()) {
                arguments.putString(e.getKey(), e.getValue());
            }
            fragment.setArguments(arguments);
            return fragment;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The index of the tab that shows that address, or -1. */
    private int tabOf(String url) {
        PageUri pageUri = new PageUri(url);
        for (int i = 0; i < mPages.size(); i++) {
            if (new PageUri(mPages.get(i)).isSameTo(pageUri)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean hasTabPage(String url) {
        return tabOf(url) >= 0;
    }

    @Override
    public void goTabPage(String url) {
        int index = tabOf(url);
        if (index >= 0) {
            select(index, true);
        }
    }
}
