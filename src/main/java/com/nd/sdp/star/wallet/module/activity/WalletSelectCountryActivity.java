/*
 * Lists countries and regions with their codes so the user can pick one, sorted by the pinyin
 * first letter of each entry. Entries come from strings of the form name#code and are turned into
 * SortModel items with a sort letter. A letter side bar jumps to a section, and the search box
 * filters the list by name substring or pinyin prefix. Tapping an entry returns its name and code
 * to the caller as an OK result and finishes the screen.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.adapter.CountrySortAdapter;
import com.nd.sdp.star.wallet.module.entity.SortModel;
import com.nd.sdp.star.wallet.module.widget.SlideBar;
import com.nd.sdp.star.wallet.utils.AppManager;
import com.nd.sdp.star.wallet.utils.CharacterParser;
import com.nd.sdp.star.wallet.utils.PinyinComparator;
import com.nd.sdp.star.wallet.utils.WalletRegionCodeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description :  选择国家和地区
 */
public class WalletSelectCountryActivity extends BaseActivity {

    private ListView countryList;
    private TextView letterTipTv;

    /**
     * 字母栏
     */
    private SlideBar slideBar;

    /**
     * 汉字转拼音的工具类
     */
    private CharacterParser characterParser;
    /**
     * The full sorted list; filtering always starts from it, and it is never reduced.
     */
    private List<SortModel> sourceCountries;

    /**
     * 根据拼音值为ListView排序
     */
    private PinyinComparator pinyinComparator;

    private CountrySortAdapter countryAdapter;

    private SearchView searchView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_select_country);
        initViews();
    }

    private void initViews() {
        setToolbarTitle(R.string.module_wallet_select_country_and_area);
        setSupportActionBar(toolbar);
        setNavigationListener();

        // 实例化字符转换工具
        characterParser = CharacterParser.getInstance();
        // 为text排序工具实例化
        pinyinComparator = new PinyinComparator();
        // 实例化SlideBar
        slideBar = (SlideBar) findViewById(R.id.sidrbar);
        // 实例化TextView
        letterTipTv = (TextView) findViewById(R.id.module_wallet_country_select_tip);
        // 将提示TextView设置到SlideBar
        slideBar.setTextView(letterTipTv);
        // 获取ListView，也就是country list
        countryList = (ListView) findViewById(R.id.module_wallet_country_lvcountry);

        slideBar.setOnTouchingLetterChangedListener(new SlideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Finds the first row for the touched letter; -1 means no entry has that letter,
                // so the list does not move.
                int position = countryAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    countryList.setSelection(position);
                }
            }
        });

        // 设置列表点击监听

        countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the adapter's current data, so a tap on a filtered list returns the tapped
                // entry.
                SortModel entity = (SortModel) countryAdapter.getItem(position);

                Intent intent = new Intent();
                intent.putExtra("area_name", entity.getName());
                intent.putExtra("area_code", entity.getValue());
                // The caller reads the extras area_name and area_code.
                setResult(Activity.RESULT_OK, intent);

                AppManager.getInstance().finishActivity(WalletSelectCountryActivity.this);

            }
        });

        //将国家名通过转码拼接返回  中国#+86
        sourceCountries = loadCountries();
        // 排序sourceCountries中的数据
        Collections.sort(sourceCountries, pinyinComparator);
        // 为ListView填充数据
        countryAdapter = new CountrySortAdapter(this, sourceCountries);
        // The list is sorted before the adapter is built, so the side-bar sections line up with
        // the rows.
        countryList.setAdapter(countryAdapter);

    }


    private List<SortModel> loadCountries() {
        List<String> list = WalletRegionCodeUtil.getCountryNameAndSmscode(this);

        List<SortModel> ret = new ArrayList<>();
        for (String item : list) {
            SortModel entity = new SortModel();
            // The part before the first "#" is the name and the part after it is the code.
            entity.setName(item.split("#")[0]);
            entity.setValue(item.split("#")[1]);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(item);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                entity.setSortLetters(sortString.toUpperCase());
            } else {
                entity.setSortLetters("#");
            }

            ret.add(entity);
        }

        return ret;
    }

    /**
     * 输入内容触发事件
     */
    private void filterCountries(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty query shows the full list again, which is re-sorted but not filtered.
            filterDateList = sourceCountries;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : sourceCountries) {
                String name = sortModel.getName();
                // Matches a substring of the name or a prefix of its pinyin; both compares are
                // case sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        countryAdapter.updateData(filterDateList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_menu_country_search, menu);
        searchView = (SearchView) menu.findItem(R.id.weallet_menu_search).getActionView();
        searchView.setQueryHint(getResources().getString(R.string.module_wallet_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                filterCountries(newText);
                // Returning false leaves SearchView's default handling of the text change in
                // place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing extra, because filtering already runs on every text
                // change.
                return false;
            }
        });
        return true;
    }

}
