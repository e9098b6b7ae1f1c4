/*
 * Lets the user pick one department from the company's organization tree and returns it to the
 * caller. A background QueryOrganizationTree request loads the tree, optionally wraps it under the
 * company's top department, then hands it to UpdateOrganizationTree on the main thread, which
 * builds the DepartmentAdapter. mViewGetter draws each row with indentation by level, and
 * mExcludeDepartment and mCheckDepId decide each checkbox's enabled and checked state. Tapping a
 * row expands or collapses it; tapping an enabled checkbox finishes with that department as the
 * "result" extra.
 */
package com.nd.cloud.org.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.cloud.base.activity.AbstractAppCompatActivity;
import com.nd.cloud.base.adapter.tree.TreeAdapter;
import com.nd.cloud.base.adapter.tree.TreeList;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.org.CurrentPeopleInfo;
import com.nd.cloud.org.adapter.DepartmentAdapter;
import com.nd.cloud.org.adapter.DepartmentViewHolder;
import com.nd.cloud.org.business.OrgBiz;
import com.nd.cloud.org.business.OrgLogic;
import com.nd.cloud.org.entity.AbstractOrg;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.entity.ReqOrganizationTree;
import com.nd.cloud.org.util.OrgUtil;
import com.nd.brametra.cloudorg_sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门.
 *
 */
public class CoOrgDepartmentChoiceActivity extends AbstractAppCompatActivity {
    private View mBtnLeft;
    private ListView mLvOrgList;

    /**
     * Stays null until UpdateOrganizationTree runs on the main thread, so row clicks can only
     * arrive after it is set.
     */
    private DepartmentAdapter mAdapter;
    /**
     * Indentation unit in pixels, read from a dimension resource and multiplied by tree level in
     * mViewGetter.
     */
    private int mLvlMargin;
    /**
     * Department passed in "org_department"; the row that sameDepartment matches to it gets a
     * disabled checkbox.
     */
    private OrgDepartment mExcludeDepartment;

    /**
     * -1 when the caller passed no id, in which case getView never sets any checkbox's checked
     * state.
     */
    private long mCheckDepId;

    /**
     * A row tap expands or collapses a department by flipping its hide flag, then redraws the
     * list; it does not select anything.
     */
    private ListView.OnItemClickListener mOnOrgItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Tag is written on every bind in mViewGetter, so it always holds the department
            // currently shown in the recycled row.
            AbstractOrg data = (AbstractOrg) view.getTag(R.id.data);
            if (data instanceof OrgDepartment) {
                ((OrgDepartment) data).toggleHide();
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    };
    
    public static final String KEY_CHECK_DEPARTMENT_ID = "checkDepartmentId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_org_activity_department_choice);
        initData();
        findComponent();
        initComponent();
    }

    void initData() {
        mLvlMargin = (int) getResources().getDimension(R.dimen.co_size_activity_horizontal_margin);
        mExcludeDepartment=(OrgDepartment)getIntent().getSerializableExtra("org_department");
        mCheckDepId = getIntent().getLongExtra(KEY_CHECK_DEPARTMENT_ID, -1);
    }

    void findComponent() {
        mBtnLeft = findViewById(R.id.btn_left);
        mLvOrgList = (ListView) findViewById(R.id.lv_org);
    }

    void initComponent() {
        mLvOrgList.setOnItemClickListener(mOnOrgItemClickListener);

        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // The network call runs off the main thread; the list stays empty until the result is
        // posted back.
        ThreadUtil.runBackground(new QueryOrganizationTree());
    }
    
    /**
     * Matches by name only, so every department with the excluded one's name is disabled; a null
     * on either side gives false.
     */
    boolean sameDepartment(OrgDepartment dep1,OrgDepartment dep2){
        if(null==dep1||null==dep2){
            return false;
        }
        return dep1.getDepName().equals(dep2.getDepName());
    }
    
    class QueryOrganizationTree implements Runnable {

        @Override
        public void run() {
            try {
                // Requests the whole tree for the current company; code 1 is treated as success.
                ReqOrganizationTree req = OrgBiz.WGetOrganizationTree(CurrentPeopleInfo.getInstance(getApplication()).getCompanyId(), null, 0);
                if (req.getCode() == 1) {
                    TreeList departments = OrgLogic.convertToTree(req.getData());
                    // With "display_top_department" set, the root from the response is shown
                    // expanded as the single top node and the converted tree becomes its children;
                    // otherwise the converted list is shown as is.
                    boolean displayTopDepartment=getIntent().getBooleanExtra("display_top_department", false);
                    TreeList displayDepartments = departments;
                    if(displayTopDepartment){
                        displayDepartments=new TreeList();
                        OrgDepartment top = req.getData();
                        top.hide(false);
                        displayDepartments.add(top);
                        top.addChildren(departments);
                    }
                    
                    // The adapter and ListView are only touched on the main thread.
                    ThreadUtil.runOnMainThread(new UpdateOrganizationTree(displayDepartments));
                } else {
                    // Any failure only shows a toast; the list is left empty.
                    GlobalToast.showToast(getApplicationContext(), req.getErrorMessage(), Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                e.printStackTrace();
                GlobalToast.showToast(getApplicationContext(),e.getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

    class UpdateOrganizationTree implements Runnable {

        private TreeList mDepartments;

        private UpdateOrganizationTree(TreeList departments) {
            mDepartments = departments;
        }

        @Override
        public void run() {
        	// Ids from "enable_department_ids" are expanded to their child departments via
        	// OrgLogic; when the extra is absent or empty the adapter gets null.
        	long[] enableDepIds=getIntent().getLongArrayExtra("enable_department_ids");
        	List<Long> enableDepIdList=null;
        	if(null!=enableDepIds&&enableDepIds.length>0){
        		List<Long> ids=new ArrayList<>();
        		for(long id:enableDepIds){
        			ids.add(id);
        		}
        		enableDepIdList = OrgLogic.queryChildDepartmentIds(CurrentPeopleInfo.getInstance(getApplication()).getCompanyId(), ids);
        	}
        	mAdapter=new DepartmentAdapter(mDepartments, enableDepIdList, mViewGetter);
        	mLvOrgList.setAdapter(mAdapter);
        }

    }

    private TreeAdapter.TreeAdapterViewGetter mViewGetter = new TreeAdapter.TreeAdapterViewGetter() {

        @Override
        public View getView(TreeAdapter adapter, int position, View covertView, ViewGroup parent) {

            // Views are recycled: the holder is built once per inflated view, and the checkbox
            // listener is attached only then.
            OrgDepartment data = (OrgDepartment) adapter.getItem(position);
            int lvl = data.level();
            DepartmentViewHolder holder;
            if (covertView == null) {
                covertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.co_org_item_people_department, null);
                covertView.setBackgroundColor(Color.WHITE);
                covertView.setMinimumHeight(OrgUtil.dp2px(getApplicationContext(), 48));
                holder = new DepartmentViewHolder();
                holder.name = (CheckedTextView) covertView.findViewById(R.id.tv_name);
                holder.checked=(CheckedTextView)covertView.findViewById(R.id.cb_checked);
                covertView.setTag(R.id.holder, holder);
                holder.checked.setOnClickListener(mClickListener);
            } else {
                holder = (DepartmentViewHolder) covertView.getTag(R.id.holder);
            }
            covertView.setTag(R.id.data, data);

            // Departments whose FDepCode is 0 get half a margin; others get margin × (level + 1),
            // e.g. margin 32px at level 2 gives 96px and FDepCode 0 gives 16px.
            if (data.getFDepCode() == 0) {
                covertView.setPadding(mLvlMargin / 2, 0, 0, 0);
            } else {
            	covertView.setPadding(mLvlMargin * (lvl + 1), 0, 0, 0);
            }

            holder.name.setText(data.getDepName());
            // The name's checked state mirrors expansion: checked when the department is not
            // hidden.
            holder.name.setChecked(!data.hide);
            
            // The checkbox carries its own data tag because mClickListener receives the checkbox,
            // not the row.
            holder.checked.setTag(R.id.data, data);
            holder.checked.setEnabled(!sameDepartment(data, mExcludeDepartment));
            if(-1!=mCheckDepId){
                // Only the department whose id equals mCheckDepId shows as checked.
                holder.checked.setChecked(mCheckDepId==data.getDepId());
            }

            return covertView;
        }
    };
    
    /**
     * Picking a department finishes with RESULT_OK and the OrgDepartment in the "result" extra.
     */
    private View.OnClickListener mClickListener=new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Defensive guard so the excluded department can never be returned.
            if(!v.isEnabled()){
                return;
            }
            
            OrgDepartment data=(OrgDepartment)v.getTag(R.id.data);
            Intent intent=new Intent();
            intent.putExtra("result", data);
            setResult(RESULT_OK, intent);
            finish();
        }
    };
}
