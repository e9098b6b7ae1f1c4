/*
 * Walks the user down three levels of areas (province, city, county) one list at a time, and
 * returns the chosen three to the caller. Each tap on a province or city pushes it onto
 * currentSelectedNodes and asks a new AreaPresenter for its children. The reply arrives in
 * refreshAreaList, is cached by parent id, and is shown only if it belongs to the level now
 * expected. A tap at the third level pops both stacked areas and finishes with all three in a map,
 * while Back pops one level and redraws the cached list, or closes the screen at the top.
 */
package com.nd.sdp.android.addressmanager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.addressmanager.R;
import com.nd.sdp.android.addressmanager.presenter.imp.AreaPresenter;
import com.nd.sdp.android.addressmanager.view.IRenderView;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.social.trade.sdk.address.Contants;
import com.nd.social.trade.sdk.address.bean.Address;
import com.nd.social.trade.sdk.address.bean.AddressList;
import com.nd.social.trade.sdk.address.bean.Area;
import com.nd.social.trade.sdk.address.bean.AreaList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class AreaPickerActivity extends SocialBaseCompatActivity implements IRenderView {
    private ListView listView;

    private static final String TAG = "AreaPickerActivity";

    private AreaPresenter presenter;

    private MyAdapter adapter;

    /**
     * Holds the chosen province and then the chosen city; its size is the depth, so 0 shows
     * provinces, 1 shows cities and 2 shows counties.
     */
    private Stack<Area> currentSelectedNodes = new Stack<Area>();

    private List<Area> showData = new ArrayList<Area>();
    
    /**
     * Child lists keyed by the parent id they were loaded for; onBackPressed uses them to redraw a
     * level without a new request.
     */
    private Map<Integer, List<Area>> cache = new HashMap<Integer, List<Area>>(); 

    /**
     * Parent id of the top level, compared as text against each row's parent id while the stack is
     * empty.
     */
    private String rootParentCode;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addrmgr_activity_area_picker);

        listView = (ListView) findViewById(R.id.addrmgr_activity_area_picker_area_list);
        adapter = new MyAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Rows whose parent does not match the current level are ignored, so a tap on the
                // previous level's rows before the new list arrives does nothing.
                if (!isCurrentLevel(showData.get(position))) {
                    return;
                }
                if (currentSelectedNodes.size() < 2) {
                    Area node = showData.get(position);
                    currentSelectedNodes.add(node);
                    refreshData(node.getArea_id() + "");
                }
                else {
                    // Pop order matters: the top of the stack is the city and the entry below it
                    // is the province.
                    Area wrapUpNode1 = currentSelectedNodes.pop();
                    Area wrapUpNode2 = currentSelectedNodes.pop();
                    Area xian = showData.get(position);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("area.sheng", wrapUpNode2);
                    map.put("area.shi", wrapUpNode1);
                    map.put("area.xian", xian);
                    Bundle extras = new Bundle();
                    extras.putSerializable("area.selected.result", map);
                    // The launching intent is returned with the result added, so the extras it
                    // came with also go back to the caller.
                    Intent intent = getIntent();
                    intent.putExtras(extras);
                    setResult(RESULT_OK, intent);
                    AreaPickerActivity.this.finish();
                }
            }
        });
        
        // The top level is the country value from Contants when it is non-empty, and the fixed
        // code 100000 otherwise.
        String str = "100000";
        if(!StringUtils.isEmpty(Contants.getContryValue())){
        	str = Contants.getContryValue();
        }
        rootParentCode = str;
        refreshData(str);

        final Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.addrmgr_area_select);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Each call makes a new presenter, and the field keeps only the latest one, which is the one
     * onDestroy finishes.
     */
    private void refreshData(String parentCode) {
        presenter = new AreaPresenter(this);
        presenter.getAreaListPresenter(parentCode);
    }

    private class MyAdapter extends BaseAdapter {
        private Context context;

        MyAdapter(final Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return showData.size();
        }

        @Override
        public Object getItem(final int position) {
            // 返回data集合的指定位置
            return showData.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                // 获取一个Inflater服务进行填充
                LayoutInflater inflater = LayoutInflater.from(this.context);
                convertView = inflater.inflate(R.layout.addrmgr_area_picker_item, parent, false);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.addrmgr_activity_area_picker_area_name);

            Area item = showData.get(position);
            textView.setText(item.getArea_name());

            return convertView;
        }

        public void refreshData(List<Area> data) {
            showData.clear();
            showData.addAll(data);
            notifyDataSetChanged();
        }
    }

    private boolean isCurrentLevel(Area area) {
        // With an empty stack and root 100000, only rows whose parent id is 100000 match. After
        // picking a province with id P, only rows with parent P match.
        String expected = currentSelectedNodes.isEmpty() ? rootParentCode : currentSelectedNodes.peek().getArea_id() + "";
        return expected.equals(area.getParent_id() + "");
    }

    private void reloadAreaListView(int parentCode, List<Area> list){
        showData.clear();
        showData.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        presenter.finish();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed Called");

        if (!currentSelectedNodes.isEmpty()) {
            Area node = currentSelectedNodes.pop();

            if (node != null) {
                // The popped node's parent id keys the list it was chosen from, so that level is
                // shown again.
                List<Area> areaNodeList = cache.get(node.getParent_id());

                reloadAreaListView(node.getArea_id(), areaNodeList);
            }
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void refreshAreaList(int type, AreaList list) {
        // The first row's parent id decides whether the list belongs to the level on screen; a
        // late reply for another level is still cached but not shown. Null or empty lists, and
        // other types, change nothing.
        if (type == 1 && list!=null && list.getList().size() > 0) {
            Area area = list.getList().get(0);
            if (isCurrentLevel(area)) {
                adapter.refreshData(list.getList());
            }
            cache.put(area.getParent_id(), list.getList());
        }
    }

    @Override
    public void refreshView(int type, Address address) {
    }

    @Override
    public void refreshList(int type, AddressList list) {
    }
}
