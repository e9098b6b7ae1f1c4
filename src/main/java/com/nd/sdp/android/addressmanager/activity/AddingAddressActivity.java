/*
 * Lets the user enter or edit one delivery address: consignee, mobile number, a province, city and
 * county chosen in AreaPickerActivity, and a detail line. In edit mode the screen is pre-filled
 * from a serialized Address in the launching extras, and its three area levels are seeded into the
 * area map; otherwise it starts empty. The Save menu item validates the inputs, disables itself,
 * and hands the Address to an AddressPresenter, which reports back through refreshView.
 * refreshView then either re-enables Save on a null result or finishes with RESULT_OK, attaching a
 * summary of the saved address when the caller asked for one.
 */
package com.nd.sdp.android.addressmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.addressmanager.R;
import com.nd.sdp.android.addressmanager.presenter.imp.AddressPresenter;
import com.nd.sdp.android.addressmanager.view.IRenderView;
import com.nd.social.trade.sdk.address.bean.Address;
import com.nd.social.trade.sdk.address.bean.AddressList;
import com.nd.social.trade.sdk.address.bean.Area;
import com.nd.social.trade.sdk.address.bean.AreaList;

import java.util.HashMap;

public class AddingAddressActivity extends SocialBaseCompatActivity implements View.OnClickListener, IRenderView {
    private RelativeLayout addrmgr_area_line;
    private EditText addrmgr_consignee_input;
    private EditText addrmgr_mobile_input;
    /** 省 */
    private TextView addrmgr_area_sheng;
    /** 市 */
    private TextView addrmgr_area_shi;
    /** 县 */
    private TextView addrmgr_area_xian;
    private EditText addrmgr_addr_detail_input;
    /**
     * True when the launching extras set consignee.edit.mode; it picks the toolbar title and
     * whether Save modifies or adds.
     */
    private boolean editMode;
    /**
     * The address being edited, read from the extras in edit mode; in add mode it stays null until
     * submitContent creates it, and a later submit reuses that same object.
     */
    private Address info;
    /**
     * The Save item made in onCreateOptionsMenu; it is disabled while a save is in flight and is
     * re-enabled only by a null result in refreshView.
     */
    private MenuItem mItem;
    /**
     * Set from the add.address.without.list extra; when true, refreshView hands the saved address
     * back to the caller as a map instead of a bare RESULT_OK.
     */
    private boolean returnAndFinish;
    /**
     * 存储选中的省、市、县信息
     */
    private HashMap<String, Area> lst = new HashMap<String, Area>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addrmgr_activity_adding_address);
        initView();
        
        final Intent intent = getIntent();
        this.returnAndFinish = intent.getBooleanExtra("add.address.without.list", false);
        Bundle extras = intent.getExtras();
        
        if(extras!=null){
        	editMode = extras.getBoolean("consignee.edit.mode", false);
        	// Only edit mode pre-fills; a missing or false flag leaves every field empty and the
        	// area map with no entries.
        	if(editMode){
        		showEditModeContent(extras);
        	}
        }
        
        
        initEvent();
        final Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if(editMode){
        	mToolbar.setTitle(R.string.addrmgr_edit_address_title);
        }
        else{
        	mToolbar.setTitle(R.string.addrmgr_add_address_title);
        }
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
    }
    
    private void initEvent() {
        addrmgr_area_sheng.setOnClickListener(this);
        addrmgr_area_shi.setOnClickListener(this);
        addrmgr_area_xian.setOnClickListener(this);
        addrmgr_area_line.setOnClickListener(this);
    }
    
    private void initView() {
        this.addrmgr_area_line = (RelativeLayout) findViewById(R.id.addrmgr_area_line);
        this.addrmgr_consignee_input = (EditText) findViewById(R.id.addrmgr_consignee_input);
        this.addrmgr_mobile_input = (EditText) findViewById(R.id.addrmgr_mobile_input);
        this.addrmgr_area_sheng = (TextView) findViewById(R.id.addrmgr_area_sheng);
        this.addrmgr_area_shi = (TextView) findViewById(R.id.addrmgr_area_shi);
        this.addrmgr_area_xian = (TextView) findViewById(R.id.addrmgr_area_xian);
        this.addrmgr_addr_detail_input = (EditText) findViewById(R.id.addrmgr_addr_detail_input);
    }
    
    private void showEditModeContent(Bundle extras){
    	if(extras == null){
    		return;
    	}
    	// The three area levels are copied into lst after the text fields, so a save without
    	// re-picking keeps the stored codes and names.
    	this.info = (Address) extras.getSerializable("consignee.edit.mode.content");
    	this.addrmgr_consignee_input.setText(info.getConsignee());
    	this.addrmgr_mobile_input.setText(info.getMobile());
    	this.addrmgr_addr_detail_input.setText(info.getAddress());
    	// Labels show shortened names while lst keeps the full ones, so the names sent on save are
    	// not truncated.
    	String str_str = cutAreaName(info.getArea_name1());
    	this.addrmgr_area_sheng.setText(str_str);
    	str_str = cutAreaName(info.getArea_name2());
    	this.addrmgr_area_shi.setText(str_str);
    	str_str = cutAreaName(info.getArea_name3());
    	this.addrmgr_area_xian.setText(str_str);
    	
    	Area tmpA = new Area();
    	tmpA.setArea_id(info.getArea_code1());
    	tmpA.setArea_name(info.getArea_name1());
    	lst.put("area.sheng", tmpA);
    	
    	tmpA = new Area();
    	tmpA.setArea_id(info.getArea_code2());
    	tmpA.setArea_name(info.getArea_name2());
    	lst.put("area.shi", tmpA);
    	
    	tmpA = new Area();
    	tmpA.setArea_id(info.getArea_code3());
    	tmpA.setArea_name(info.getArea_name3());
    	lst.put("area.xian", tmpA);
    }
    
    /**
     * Names longer than five characters become their first five plus an ellipsis, so a
     * seven-character name becomes five characters followed by "...". Names of five characters or
     * fewer, and null, come back unchanged.
     */
    private String cutAreaName(String str){
    	if(str!=null && str.length() > 5){
    		str = str.substring(0, 5) + "...";
    	}
    	return str;
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        String str_save = getResources().getString(R.string.addrmgr_save);
        // Item id 1 is what onOptionsItemSelected matches to start a save; 200 is its order within
        // the menu.
        mItem = menu.add(Menu.NONE, 1, 200, str_save);
        mItem.setTitle(addColor(str_save, getResources().getColor(R.color.addrmgr_add_address_save_font_color)));

        mItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
    
    /**
     * helper method to add color to a string
     */
    private SpannableStringBuilder addColor(final CharSequence str,
                                            final int color) {
        final SpannableStringBuilder coloredString = new SpannableStringBuilder(str);
        // A color of 0 leaves the text without a color span; any other color is applied from index
        // 0 to the end of the text.
        if (color != 0) {
            coloredString.setSpan(new ForegroundColorSpan(color), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return coloredString;
    }
    
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 1:// save
                if (validateSubmitContent()) {
                    // Disabling Save before the request starts keeps a second tap from sending the
                    // same address twice; only a null result in refreshView turns it back on.
                    mItem.setEnabled(false);
                    submitContent();
                }
                break;
        }
        
        return true;
    }
    
    /**
     * Copies the form and the three lst entries into info and passes it to a new AddressPresenter,
     * whose reply arrives at refreshView. It runs only after validateSubmitContent has passed,
     * which ensures a province entry in lst.
     */
    private void submitContent() {
        // Reusing the edited Address keeps the fields the form does not touch.
        if(this.info==null)
        	info = new Address();
        AddressPresenter presenter = new AddressPresenter(this);
        final String str_consignee_name = this.addrmgr_consignee_input.getText().toString();
        final String str_mobile_number = this.addrmgr_mobile_input.getText().toString();
        final String str_addr_detail = this.addrmgr_addr_detail_input.getText().toString();
        final Area area_sheng = lst.get("area.sheng");
        final Area area_shi = lst.get("area.shi");
        final Area area_xian = lst.get("area.xian");
        
        info.setMobile(str_mobile_number);
        info.setConsignee(str_consignee_name);
        info.setAddress(str_addr_detail);
        info.setArea_code1(area_sheng.getArea_id());
        info.setArea_code2(area_shi.getArea_id());
        info.setArea_code3(area_xian.getArea_id());
        info.setArea_name1(area_sheng.getArea_name());
        info.setArea_name2(area_shi.getArea_name());
        info.setArea_name3(area_xian.getArea_name());
        
        if(this.editMode){
        	presenter.modifyAddressPresenter(info);
        	return;
        }
        
        presenter.addAddressPresenter(info);
    }
    
    /**
     * Fields are checked in screen order, and only the first failing field is reported. The mobile
     * number must have at least 8 characters.
     */
    private boolean validateSubmitContent() {
        final String str_consignee_name = this.addrmgr_consignee_input.getText().toString();
        if (str_consignee_name.isEmpty()) {
            Toast.makeText(this,
                    getResources().getString(R.string.addrmgr_edit_address_toast, getString(R.string.addrmgr_consignee)), Toast.LENGTH_LONG).show();
            return false;
        }
        String str_mobile_number = this.addrmgr_mobile_input.getText().toString();
        if (str_mobile_number.isEmpty()) {
            Toast.makeText(this,
                    getResources().getString(R.string.addrmgr_edit_address_toast, getString(R.string.addrmgr_mobile_number)), Toast.LENGTH_LONG).show();
            return false;
        }
        if(str_mobile_number.length() < 8){
        	Toast.makeText(this, getResources().getString(R.string.addrmgr_edit_address_mobile_lenght), Toast.LENGTH_LONG).show();
        	return false;
        }
        
        final String str_addr_detail = this.addrmgr_addr_detail_input.getText().toString();
        if (str_addr_detail.isEmpty()) {
            Toast.makeText(this,
                    getResources().getString(R.string.addrmgr_edit_address_toast, getString(R.string.addrmgr_addr_detail)), Toast.LENGTH_LONG).show();
            return false;
        }
        
        // Only the province entry is checked; in the shown code lst receives province, city and
        // county together, either from edit mode or from a picker result.
        final Area area_sheng = lst.get("area.sheng");

        if (area_sheng == null) {
            Toast.makeText(this, getResources().getString(R.string.addrmgr_edit_address_toast, getString(R.string.addrmgr_area)), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    
    /**
     * Starts the picker with the level to begin at and the parent area id, under request code
     * 0x0b. The activity's own intent is reused, so the extras it arrived with travel to the
     * picker and come back inside the result intent.
     */
    private void selectArea(int level, int areaId) {
        final Intent intent = getIntent();
        intent.putExtra("select.area.level", level);
        intent.putExtra("select.area.code", areaId);
        intent.setClass(this, AreaPickerActivity.class);
        startActivityForResult(intent, 0x0b);
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the picker, including a cancel, re-enables the four area views that
        // onClick disabled.
        if (requestCode == 0x0b) {
            addrmgr_area_line.setEnabled(true);
            addrmgr_area_sheng.setEnabled(true);
            addrmgr_area_shi.setEnabled(true);
            addrmgr_area_xian.setEnabled(true);
        }
        if (requestCode == 0x0b && resultCode == RESULT_OK && data != null) {
            // In the picker's only RESULT_OK path, all three keys are put into this map.
            HashMap<String, Object> result = (HashMap<String, Object>) data.getExtras().getSerializable("area.selected.result");
            String str;
            // The number of levels lst already holds decides which levels are overwritten. 0 or 3
            // replaces all three. 2 keeps the province and replaces city and county. 1 replaces
            // only the county. For a new address lst is empty, so sz is 0 and all three labels are
            // set.
            int sz = lst.size();
            if (sz == 3 || sz == 0) {
                Area a = (Area) result.get("area.sheng");
                str = cutAreaName(a.getArea_name());
                lst.put("area.sheng", (Area) result.get("area.sheng"));
                addrmgr_area_sheng.setText(str);
                
                a = (Area) result.get("area.shi");
                str = cutAreaName(a.getArea_name());
                lst.put("area.shi", (Area) result.get("area.shi"));
                addrmgr_area_shi.setText(str);
                
                a = (Area) result.get("area.xian");
                str = cutAreaName(a.getArea_name());
                lst.put("area.xian", (Area) result.get("area.xian"));
                addrmgr_area_xian.setText(str);
                return;
            }
            if (sz == 2) {
                Area a = (Area) result.get("area.shi");
                str = cutAreaName(a.getArea_name());
                lst.put("area.shi", (Area) result.get("area.shi"));
                addrmgr_area_shi.setText(str);
                
                a = (Area) result.get("area.xian");
                str = cutAreaName(a.getArea_name());
                lst.put("area.xian", (Area) result.get("area.xian"));
                addrmgr_area_xian.setText(str);
                return;
            }
            
            if(sz == 1){
            	Area a = (Area) result.get("area.xian");
                str = cutAreaName(a.getArea_name());
                lst.put("area.xian", (Area) result.get("area.xian"));
                addrmgr_area_xian.setText(str);
                return;
            }
            
        }
    }
    
    @Override
    public void onClick(final View v) {
        int id = v.getId();
        // The view is disabled while the picker is launched so a double tap does not start it
        // twice. It is enabled again when the picker's result arrives in onActivityResult.
        v.setEnabled(false);
        // The whole area row and the province label both restart the choice at level 1 from the
        // root, id 0.
        if (id == R.id.addrmgr_area_line || id == R.id.addrmgr_area_sheng) {
            selectArea(1, 0);
        }
        else if (id == R.id.addrmgr_area_shi) {
            // The city picker starts at level 2 under the chosen province's id; with no province
            // it falls back to the province level.
            if (this.lst.get("area.sheng") == null) {
                selectArea(1, 0);
            }
            else {
                selectArea(2, lst.get("area.sheng").getArea_id());
            }
        }
        else if (id == R.id.addrmgr_area_xian) {
            // The county picker starts at level 3 under the chosen city, or at level 1 when no
            // city is set.
            if (lst.get("area.shi") == null) {
                selectArea(1, 0);
            }
            else{
            	selectArea(3, lst.get("area.shi").getArea_id());
            }
        }
    }
    
    @Override
    public void refreshView(int type, Address address) {
        // A null address re-enables Save and keeps the screen open. Otherwise the screen finishes
        // at the end of this method.
        if(address == null){
            mItem.setEnabled(true);
            return;
        }
    	// When the caller asked for the address back, the result holds a map under
    	// consignee.info.selected with the consignee, mobile and id. It also holds one address
    	// string built by joining the three area names and the detail line with no separators;
    	// names A, B, C and detail D give ABCD.
    	if(returnAndFinish){
        	if(address != null){
        		Intent intent = new Intent();
            	Bundle extras = new Bundle();
            	StringBuilder sb = new StringBuilder(128);
            	HashMap<String, String> hmap = new HashMap<String, String>();
            	sb.append(address.getArea_name1()).append(address.getArea_name2()).append(address.getArea_name3()).append(address.getAddress());
            	
            	hmap.put("consignee", address.getConsignee());
            	hmap.put("mobile", address.getMobile());
            	hmap.put("address", sb.toString());
            	hmap.put("address.id", address.getId());
            	
            	extras.putSerializable("consignee.info.selected", hmap);
            	intent.putExtras(extras);
            	setResult(RESULT_OK, intent);
        	}
        	
        }
        else{
        	// MyAddressListActivity reloads its list when this bare RESULT_OK arrives for its
        	// request 0x01.
        	setResult(RESULT_OK);
        }
        this.finish();
    }
    
    /**
     * Address lists and area lists are not shown on this screen, so these callbacks do nothing.
     */
    @Override
    public void refreshList(int type, AddressList list) {
    }
    
    @Override
    public void refreshAreaList(int type, AreaList list) {
    }
}
