/*
 * Shows the user's saved addresses in a pull-to-refresh list and lets them add or edit one.
 * AddressListPresenter.start loads the list at creation, on each pull, and whenever a screen
 * launched with request 0x01 returns RESULT_OK; the rows come back through refreshList. Adding and
 * editing both open their screen with a scale-up animation, through the parent activity when this
 * one is embedded in another. A type 2 result in refreshView announces a deleted address as an
 * app-wide event.
 */
package com.nd.sdp.android.addressmanager.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.addressmanager.R;
import com.nd.sdp.android.addressmanager.adapter.AddressesAdapter;
import com.nd.sdp.android.addressmanager.presenter.imp.AddressListPresenter;
import com.nd.sdp.android.addressmanager.view.IRenderView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social.trade.sdk.address.bean.Address;
import com.nd.social.trade.sdk.address.bean.AddressList;
import com.nd.social.trade.sdk.address.bean.AreaList;

import java.util.ArrayList;
import java.util.List;

public class MyAddressListActivity extends SocialBaseCompatActivity implements IRenderView, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    /**
     * The backing list handed to AddressesAdapter at creation.
     */
    private List<Address> mDatas = new ArrayList<Address>();

    private AddressListPresenter addressListPresent;

    private AddressesAdapter adapter;
    private SwipeRefreshLayout swipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addrmgr_activity_my_address_list);
        // 初始化
        mRecyclerView = (RecyclerView) findViewById(R.id.addrmgr_my_address_list_recycler);
        Button btn = (Button) findViewById(R.id.addmrg_btn_add_address);
        swipe = (SwipeRefreshLayout) findViewById(R.id.addrmgr_my_address_list_refresh_ctrl);

        // 设置线性布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置固定大小
        mRecyclerView.setHasFixedSize(true);
        // 为mRecyclerView设置自定义分隔线
        int spaceItemDecoration = (int) getResources().getDimension(R.dimen.address_list_view_space_item_decoration);
        // SpaceItemDecoration adds the given space both above and below each item, so neighbouring
        // items end up twice that distance apart.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spaceItemDecoration));
        
        adapter = new AddressesAdapter(this, mDatas);

        // 设置Adapter
        mRecyclerView.setAdapter(adapter);
        
        
        addressListPresent = new AddressListPresenter(this);
        addressListPresent.start();
        
        final Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);

        mToolbar.setTitle(R.string.addrmgr_my_address);

        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        swipe.setOnRefreshListener(this);
        
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The animation grows from a zero-sized rect at the centre of the tapped button.
                ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0);
                final Intent intent = new Intent(MyAddressListActivity.this, AddingAddressActivity.class);
                // When this activity is embedded, the parent starts the screen, so the result is
                // delivered to the parent's onActivityResult rather than to this one's.
                if(getParent() == null){
                	ActivityCompat.startActivityForResult(MyAddressListActivity.this, intent, 0x01, options.toBundle());
                }
                else{
                	ActivityCompat.startActivityForResult(MyAddressListActivity.this.getParent(), intent, 0x01, options.toBundle());
                }
            }
        });
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Other request codes and cancelled results leave the list as it is.
    	if(requestCode == 0x01 && resultCode == RESULT_OK){
    		//inform data changed
    		addressListPresent.start();
    	}
    }

    /**
     * 自定义RecyclerView之间的分割线
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(final int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    /***
     * on edit
     */
    public void onEditClick(final Intent intent, ActivityOptionsCompat options) {
    	// Uses request code 0x01, the same as the add button, so a successful edit also triggers a
    	// reload in onActivityResult.
    	if(getParent() == null){
    		ActivityCompat.startActivityForResult(MyAddressListActivity.this, intent, 0x01, options.toBundle());
    	}
    	else{
    		ActivityCompat.startActivityForResult(MyAddressListActivity.this.getParent(), intent, 0x01, options.toBundle());
    	}
    }

    @Override
    public void refreshView(int type, Address address) {
        // Type 2 with an address broadcasts a delete request carrying its id; other types and a
        // null address are ignored.
        if (type == 2 && address != null) {
            MapScriptable map = new MapScriptable();
            map.put("address.manage.event.delete.address_id", address.getId());
            AppFactory.instance().triggerEvent(this, "address.manage.event.delete.address.request", map);
        }
    }

    @Override
    public void refreshList(int type, AddressList list) {
        // The refresh spinner is stopped only by a type 1 reply that has a list; other replies
        // leave it as it is.
        if(type == 1 && list!=null && list.getList()!=null){
            adapter.refreshData(list.getList());
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        addressListPresent.start();
    }
    
    /**
     * Jumps straight to the first row without a smooth scroll.
     */
    public void scrollToTop(){
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Area lists play no part on this screen, so this callback is empty.
     */
    @Override
    public void refreshAreaList(int type, AreaList list) {
    }
}
