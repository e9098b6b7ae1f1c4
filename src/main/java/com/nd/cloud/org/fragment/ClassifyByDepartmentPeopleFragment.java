/*
 * Shows the company's organization tree as an expandable list of departments and their people,
 * followed by a not-assigned group, and keeps the select flags in the tree in step with the
 * selection listener. On creation, a background task fetches the tree and attaches each
 * department's people from the listener. It then builds the adapter on the main thread. Taps on
 * people or department checkboxes flip flags in the tree, spread them down to sub-departments and
 * members, recompute the ancestors, and report the affected people to the listener. Selection
 * changes reported from outside arrive through onSelectPeopleAdd and onSelectPeopleDelete, which
 * only recompute the ancestors.
 */
package com.nd.cloud.org.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.adapter.tree.TreeAdapter;
import com.nd.cloud.base.adapter.tree.TreeItem;
import com.nd.cloud.base.adapter.tree.TreeList;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.org.CurrentPeopleInfo;
import com.nd.cloud.org.adapter.ClassifyByDepartmentPeopleAdapter;
import com.nd.cloud.org.adapter.DepartmentViewHolder;
import com.nd.cloud.org.adapter.PeopleViewHolder;
import com.nd.cloud.org.business.OrgBiz;
import com.nd.cloud.org.business.OrgLogic;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.entity.OrgEmpty;
import com.nd.cloud.org.entity.OrgNotAssign;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloud.org.entity.ReqOrganizationTree;
import com.nd.brametra.cloudorg_sdk.R;
import com.nd.brametra.library.util.AvatarLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 按照部门分类的人员列表信息. 所有操作都是原始部门数据的操作。操作应该只影响原始部门数据和树，其他操作触发操作结果
 *
 */
public class ClassifyByDepartmentPeopleFragment extends AbstractPeopleFragment {
    // 部门和人员列表信息
    private ListView mLvClassifyByDepartmentPeople;
    // 部门和人员的数据
    private ClassifyByDepartmentPeopleAdapter mDepartmentPeopleAdapter;
    // 部门数据树
    private OrgDepartment mOrgOrganization;
    // 层级边距
    private int mLvlMargin;
    // 是否是自己调整选择的数据。如果是不能进行人员变动处理。
    private boolean mSelfOperation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; it is the indentation unit per tree level, multiplied by level + 1 in
        // every row builder.
        mLvlMargin = (int) getResources().getDimension(R.dimen.co_size_activity_horizontal_margin);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.co_org_fragment_people_by_department, null);
        // Must run before initComponent, because that method attaches the click listener to the
        // list view set here.
        findComponent(view);
        initComponent();
        return view;
    }

    void findComponent(View view) {
        mLvClassifyByDepartmentPeople = (ListView) view.findViewById(R.id.lv_departmentPeople);
    }

    void initComponent() {
        mLvClassifyByDepartmentPeople.setOnItemClickListener(mOnItemClickListener);
        // The tree loads off the main thread, so mDepartmentPeopleAdapter and getMemberAdapter
        // stay null until UpdateOrganizationTree has run.
        ThreadUtil.runBackground(new QueryOrganizationTree());
    }

    @Override
    public BaseAdapter getMemberAdapter() {
        return mDepartmentPeopleAdapter;
    }

    /**
     * 查询组织机构树
     */
    class QueryOrganizationTree implements Runnable {
        @Override
        public void run() {
            try {
                // Requests the whole tree for the current company; a code of 1 counts as success
                // and anything else shows the returned error message.
                ReqOrganizationTree req = OrgBiz.WGetOrganizationTree(CurrentPeopleInfo.getInstance(getActivity()).getCompanyId(), null, 0L);
                if (req.getCode() == 1) {
                    // 设置组织机构树
                    mOrgOrganization = req.getData();
                    // 构建treeList
                    TreeList departments = OrgLogic.convertToTree(req.getData());
                    // Filled with members of departments that are already selected while counts
                    // are rebuilt. getPeoplesByDepId waits until the people's load has ended,
                    // because members and counts come from the listener's loaded people.
                    List<OrgPeople> selectedPeoples = new ArrayList<>();
                    // 根据所有操作数据重新调整组织机构树的数据
                    resetDepPeopleCount(mOrgOrganization, selectedPeoples);
                    // 构造未分配人员
                    addNotAssignItems(departments, getOnPeopleSelectedListener().getPeoplesByDepId(0L));
                    // 装载数据
                    ThreadUtil.runOnMainThread(new UpdateOrganizationTree(departments));
                } else {
                    GlobalToast.showToast(getActivity(), req.getErrorMessage(), Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including one thrown from the listener while people are attached,
                // only shows a toast, and the list is then left without an adapter.
                GlobalToast.showToast(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 更新用户树
     */
    class UpdateOrganizationTree implements Runnable {
        private TreeList mDepartments;

        private UpdateOrganizationTree(TreeList departments) {
            // Holds the flattened rows built on the background thread until run hands them to the
            // adapter on the main thread.
            mDepartments = departments;
        }

        @Override
        public void run() {
            // The exclusion ids feed the adapter's isEnabled, which getPeopleView reads to enable
            // or disable each person's checkbox.
            mDepartmentPeopleAdapter = new ClassifyByDepartmentPeopleAdapter(mDepartments, getExcludePeopleIds(), mViewGetter);
            mLvClassifyByDepartmentPeople.setAdapter(mDepartmentPeopleAdapter);
        }
    }

    /**
     * 绑定事件，如果是用户，则调整选择状态，如果是部门，则调整部门展开态
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // The row builders store each row's item under R.id.data; spacer rows carry no such
            // tag, so data is null and neither branch runs.
            TreeItem data = (TreeItem) view.getTag(R.id.data);
            if (data instanceof OrgDepartment) {
                OrgDepartment department = (OrgDepartment) data;
                // 如果是部门,则隐藏。
                department.toggleHide();
                // A department row tap only expands or collapses the branch; selection for
                // departments goes through the checkbox handled by mSelectListener.
                mDepartmentPeopleAdapter.notifyDataSetChanged();
            } else if (data instanceof OrgPeople) {
                OrgPeople people = (OrgPeople) data;
                // 取反：调整选择状态
                people.setSelect(!people.isSelect());
                PeopleViewHolder holder = (PeopleViewHolder) view.getTag(R.id.holder);
                // The checkbox is set directly so the tapped row shows the new state without
                // waiting for a full list refresh.
                holder.checked.setChecked(people.isSelect());
                // 检测部门选中状态
                mSelfOperation = true;
                // Because the flag was set just above, any onSelectPeopleAdd or
                // onSelectPeopleDelete call made while the listener is notified skips its own
                // upward recheck, since this pass already covers it.
                checkDepartmentInCheck(people.getDepartment());
                if (isMultiChoice()) {
                    // 如果是多选
                    if (people.isSelect()) {
                        getOnPeopleSelectedListener().onSelectPeople(people);
                    } else {
                        getOnPeopleSelectedListener().onRemovePeople(people);
                    }
                } else {
                    // 如果是单选
                    if (getOnPeopleSelectedListener() != null) {
                        // In single choice mode every tap ends selection at once, and
                        // onSelectPeople is called even when the tap has just cleared the person's
                        // flag.
                        getOnPeopleSelectedListener().onSelectPeople(people);
                        getOnPeopleSelectedListener().onPeopleSelectedComplete();
                    }
                }
                // Cleared only after all listener calls, so selection changes that come later from
                // outside recheck the ancestors again.
                mSelfOperation = false;
            }
        }
    };
    /**
     * 自定义部门人员适配器
     */
    private TreeAdapter.TreeAdapterViewGetter mViewGetter = new TreeAdapter.TreeAdapterViewGetter() {

        @Override
        public View getView(TreeAdapter mTreeAdapter, int position, View convertView, ViewGroup parent) {
            // Type codes come from the TreeAdapter: 1 is a department, 2 is the not-assigned
            // group, 3 is the spacer row, and anything else is a person.
            int type = mTreeAdapter.getItemViewType(position);
            // 1：部门，3：空行，2：未分配部门，其余为人员
            if (type == 1) {
                return getDepartmentView(mTreeAdapter, position, convertView, parent);
            } else if (type == 3) {
                if (convertView == null) {
                    // The spacer above the not-assigned group carries no data, so a recycled view
                    // is returned as is.
                    convertView = new View(getActivity());
                    // 32 dp is converted to pixels so that the spacer height matches across screen
                    // densities.
                    int height = (int) BaseUtil.dp2px(getActivity(), 32);
                    convertView.setMinimumHeight(height);
                    convertView.setBackgroundColor(getResources().getColor(R.color.co_base_common_bg));
                }
                return convertView;
            } else if (type == 2) {
                return getNotAssignDepartmentView(mTreeAdapter, position, convertView, parent);
            } else {
                return getPeopleView(mTreeAdapter, position, convertView, parent);
            }
        }

    };

    /**
     * 部门选择监听事件
     */
    private View.OnClickListener mSelectListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            CheckedTextView checkBox = (CheckedTextView) view;

            // The tag is set by getDepartmentView and getNotAssignDepartmentView, so both kinds of
            // group rows reach this handler.
            OrgDepartment department = (OrgDepartment) checkBox.getTag(R.id.data);
            // 取反
            department.setSelect(!department.isSelect());
            // 选择效果同步
            checkBox.setChecked(department.isSelect());
            // While the flag is set, onSelectPeopleAdd and onSelectPeopleDelete calls that arrive
            // during the cascade skip their recheck.
            mSelfOperation = true;
            // 选择部门和部门下所有级的数据。
            selectChildDepartment(department);
            // 检测部门选中状态
            checkDepartmentInCheck(department.getParent());
            // The upward pass starts at the parent because the clicked department's own flag was
            // set directly from the tap.
            mSelfOperation = false;
        }
    };

    /**
     * 部门视图
     */
    View getDepartmentView(TreeAdapter adapter, int position, View convertView, ViewGroup parent) {
        OrgDepartment department = (OrgDepartment) adapter.getItem(position);
        // The tree level drives the left padding, so deeper departments are drawn further in.
        int level = department.level();
        DepartmentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.co_org_item_people_department, null);
            holder = new DepartmentViewHolder();
            holder.name = (CheckedTextView) convertView.findViewById(R.id.tv_name);
            holder.checked = (CheckedTextView) convertView.findViewById(R.id.cb_checked);
            holder.checked.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.co_org_department_choice_indicator, 0);
            // The checkbox has its own click handler, so a tap on it selects and a tap elsewhere
            // on the row only expands or collapses.
            holder.checked.setOnClickListener(mSelectListener);
            // INVISIBLE rather than GONE keeps the row layout the same width in single choice
            // mode.
            holder.checked.setVisibility(isMultiChoice() ? View.VISIBLE : View.INVISIBLE);
            convertView.setTag(R.id.holder, holder);
        } else {
            holder = (DepartmentViewHolder) convertView.getTag(R.id.holder);
        }
        // 同一数据只刷新状态
        if (department == convertView.getTag(R.id.data)) {
            // The name's checked state shows expansion: it is checked while the branch is not
            // hidden.
            holder.name.setChecked(!department.hide);
            holder.checked.setChecked(department.isSelect());
            return convertView;
        }
        convertView.setTag(R.id.data, department);
        // For example, level 0 gets one margin of padding and level 2 gets three.
        convertView.setPadding(mLvlMargin * (level + 1), 0, 0, 0);
        holder.name.setText(department.getDepName());
        holder.name.setChecked(!department.hide);
        // The checkbox carries its department so that mSelectListener can act on it without a
        // position lookup.
        holder.checked.setTag(R.id.data, department);
        holder.checked.setChecked(department.isSelect());
        return convertView;
    }

    /**
     * 未分配部门视图
     */
    View getNotAssignDepartmentView(TreeAdapter adapter, int position, View convertView, ViewGroup parent) {
        // Built the same way as a department row, and its level comes from the group object
        // itself.
        OrgNotAssign notAssign = (OrgNotAssign) adapter.getItem(position);
        int level = notAssign.level();
        DepartmentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.co_org_item_people_department, null);
            holder = new DepartmentViewHolder();
            holder.name = (CheckedTextView) convertView.findViewById(R.id.tv_name);
            holder.checked = (CheckedTextView) convertView.findViewById(R.id.cb_checked);
            holder.checked.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.co_org_department_choice_indicator, 0);
            holder.checked.setOnClickListener(mSelectListener);
            holder.checked.setVisibility(isMultiChoice() ? View.VISIBLE : View.INVISIBLE);
            convertView.setTag(R.id.holder, holder);
        } else {
            holder = (DepartmentViewHolder) convertView.getTag(R.id.holder);
        }
        // 同一数据只刷新状态
        if (notAssign == convertView.getTag(R.id.data)) {
            holder.name.setChecked(!notAssign.hide);
            holder.checked.setChecked(notAssign.isSelect());
            return convertView;
        }
        convertView.setTag(R.id.data, notAssign);
        // The not-assigned people sit one unit deeper, because addNotAssignItems gives them level
        // 1.
        convertView.setPadding(mLvlMargin * (level + 1), 0, 0, 0);
        holder.name.setText(notAssign.getDepName());
        holder.name.setChecked(!notAssign.hide);
        holder.checked.setTag(R.id.data, notAssign);
        holder.checked.setChecked(notAssign.isSelect());
        return convertView;
    }

    /**
     * 人员视图
     */
    View getPeopleView(TreeAdapter adapter, int position, View convertView, ViewGroup parent) {
        OrgPeople people = (OrgPeople) adapter.getItem(position);
        PeopleViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.co_org_item_people, null);
            holder = new PeopleViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.job = (TextView) convertView.findViewById(R.id.tv_job);
            holder.admin = (ImageView) convertView.findViewById(R.id.iv_admin);
            holder.principal = (TextView) convertView.findViewById(R.id.tv_principal);
            holder.state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.checked = (CheckedTextView) convertView.findViewById(R.id.cb_checked);
            holder.checked.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.co_org_department_choice_indicator, 0);
            convertView.setTag(R.id.holder, holder);
        } else {
            holder = (PeopleViewHolder) convertView.getTag(R.id.holder);
        }
        // 同一数据只刷新选择状态
        if (people == convertView.getTag(R.id.data)) {
            // On a rebind of the same person only the check state is refreshed; the enabled state
            // set on first bind is kept.
            holder.checked.setChecked(people.isSelect());
            return convertView;
        }
        convertView.setTag(R.id.data, people);
        // A person's level is set by installDepPeoples or addNotAssignItems before the adapter
        // exists.
        convertView.setPadding(mLvlMargin * (people.level() + 1), 0, 0, 0);
        holder.name.setText(people.getSPersonName());
        holder.job.setText(people.getSZwName());
        // Excluded people get a disabled checkbox, taken from the adapter's isEnabled for this
        // position.
        holder.checked.setEnabled(adapter.isEnabled(position));
        holder.checked.setChecked(people.isSelect());
        AvatarLoaderUtil.displayAvatar(people.getLUcPeocode(), holder.avatar, null);
        // The admin marker shows only for a user right of 1, and the principal marker only for a
        // charge value of "1".
        holder.admin.setVisibility(people.getLUserRight() == 1 ? View.VISIBLE : View.GONE);
        holder.principal.setVisibility(TextUtils.equals(people.getLCharge(), "1") ? View.VISIBLE : View.GONE);
        // The state label is shown only when the state is 0 and hidden for any other value.
        holder.state.setVisibility(people.getLState() != 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * 重新设置部门人员数量
     *
     * @param department 部门
     */
    void resetDepPeopleCount(OrgDepartment department, List<OrgPeople> selectedPeoples) {
        // 重新设置部门数量
        // 获初始部门成员信息
        List<OrgPeople> depPeoples = getOnPeopleSelectedListener().getPeoplesByDepId(department.getDepId());
        // 重新设置数量
        installDepPeoples(department, depPeoples, selectedPeoples);
        // The count covers direct members only; people in sub-departments are not added to it.
        if (depPeoples != null) {
            department.setPCount(depPeoples.size());
        } else {
            department.setPCount(0);
        }
        // 遍历下级
        List<OrgDepartment> children = department.getChildItems();
        if (children != null) {
            for (OrgDepartment child : children) {
                // The walk is pre-order, so each department gets its people and count before its
                // children are visited.
                resetDepPeopleCount(child, selectedPeoples);
            }
        }
    }

    /**
     * 给部门添加未分配人员
     *
     * @param treeList   树
     * @param peopleList 未分配人员
     */
    private void addNotAssignItems(TreeList treeList, List<OrgPeople> peopleList) {
        // A null list adds neither the spacer nor the group, while an empty list still adds the
        // group with a count of 0.
        if (peopleList == null) {
            return;
        }
        OrgNotAssign notAssign = new OrgNotAssign();
        for (OrgPeople p : peopleList) {
            // Level 1 places these people one step under the group for indentation, and the
            // department link lets upward checks reach the group.
            p.level(1);
            p.setDepartment(notAssign);
        }
        // The spacer is appended to the tree list first, so it is drawn directly above the
        // not-assigned group at the end of the list.
        OrgEmpty empty = new OrgEmpty();
        // 加入空对象
        treeList.add(empty);
        // 设置部门人员
        notAssign.setDepartmentMembers(peopleList);
        // 添加人员
        notAssign.addChildren(peopleList);
        // 设置名称
        notAssign.setDepName(getActivity().getString(R.string.co_org_people_undistributed));
        // 设置人员数量
        notAssign.setPCount(peopleList.size());
        // 加入树
        treeList.add(notAssign);
    }

    /**
     * 装载部门人员
     *
     * @param department 部门
     * @param peoples    部门人员
     */
    void installDepPeoples(OrgDepartment department, List<OrgPeople> peoples, List<OrgPeople> selectedPeoples) {
        // On a null list the department keeps its current children and members, and nothing is
        // selected.
        if (peoples == null) {
            return;
        }
        for (OrgPeople people : peoples) {
            // People sit one level below their department; for example, a department at level 1
            // gives its people level 2.
            people.level(department.level() + 1);
            people.setDepartment(department);
        }
        // 清除原有信息，以作替换处理
        department.clear();

        // 添加人员
        department.addChildren(peoples);
        // 添加下级部门
        department.addChildren(department.getChildItems());
        // getDepartmentMembers is the list the upward and downward selection checks read, kept
        // apart from the display children.
        department.setDepartmentMembers(peoples);

        // 如果部门已经选择
        if (department.isSelect()) {
            // A department that is already selected when the tree loads marks its members as
            // selected and adds them to selectedPeoples.
            checkAllDepMember(department, department.isSelect(), selectedPeoples);
        }
    }

    @Override
    public void choiceAll(boolean isChoice) {
        // Only the flags in the department tree change here; the adapter is not notified in this
        // method.
        OrgLogic.choiceDepartmentTree(mOrgOrganization, isChoice);
    }

    @Override
    public void onSelectPeopleAdd(OrgPeople people) {
        if (people.getDepartment() == null) {
            // People selected elsewhere can arrive without a department, so it is resolved from
            // their department code.
            people.setDepartment(findDepartment(people.getLDepCode()));
        }
        if (!mSelfOperation) {
            // A null department, for example before the tree has loaded, makes the recursive check
            // return at once.
            checkDepartmentInCheck(people.getDepartment());
        }
    }

    @Override
    public void onSelectPeopleDelete(OrgPeople people) {
        if (people.getDepartment() == null) {
            people.setDepartment(findDepartment(people.getLDepCode()));
        }
        // 部门数据尚未初始化，忽略该操作
        if (people.getDepartment() == null) {
            return;
        }
        if (!mSelfOperation) {
            checkDepartmentInCheck(people.getDepartment());
        }
    }

    /**
     * 根据参数查询部门
     *
     * @param depCode 部门编码
     * @return 部门
     */
    private OrgDepartment findDepartment(long depCode) {
        // 0 is the id whose people form the not-assigned group, which is not part of the
        // department tree, so it never matches.
        if (mOrgOrganization == null || 0 == depCode) {
            return null;
        }
        // 自己
        if (depCode == mOrgOrganization.getDepId()) {
            return mOrgOrganization;
        }
        // The search is depth-first over the sub-departments and returns the first department
        // whose id matches.
        return recursiveFindDepartment(depCode, mOrgOrganization.getChildItems());
    }

    /**
     * 根据参数查询部门
     *
     * @param depCode     部门编码
     * @param departments 下级部门
     * @return 部门对象
     */
    private OrgDepartment recursiveFindDepartment(long depCode, List<OrgDepartment> departments) {
        if (departments == null) {
            return null;
        }
        for (OrgDepartment department : departments) {
            if (department.getDepId() == depCode) {
                return department;
            }
            // 递归查询
            OrgDepartment find = recursiveFindDepartment(depCode, department.getChildItems());
            if (find != null) {
                return find;
            }
        }
        return null;
    }

    /**
     * 检测部门选中状态
     *
     * @param department 部门
     */
    void checkDepartmentInCheck(OrgDepartment department) {
        // The check then climbs through every ancestor up to the root, recomputing each one in
        // turn.
        recursiveCheckDepartmentInCheck(department);
    }

    /**
     * 递归选择部门。(向上递归处理)
     *
     * @param department 部门
     */
    void recursiveCheckDepartmentInCheck(OrgDepartment department) {
        if (department == null) {
            return;
        }

        // A department ends up selected only when every member and every child department is
        // selected; both sides of each test reduce to "not selected". For example, if member A is
        // selected and member B is not, the result is false. With no members and no children the
        // result keeps the previous flag. After setting the flag, the check recurses into the
        // parent until it reaches a null parent.
        boolean select = department.isSelect();
        boolean selectResult = select;
        // 检测部门成员
        if (department.getDepartmentMembers() != null) {
            for (OrgPeople people : department.getDepartmentMembers()) {
                if (select && !people.isSelect() || !select && !people.isSelect()) {
                    // 如果有成员没有被选择，终止处理
                    selectResult = false;
                    break;
                }
                selectResult = true;
            }
        }

        // 检测所有下级部门
        if (selectResult && department.getChildItems() != null) {
            // The children are checked only if every member passed, and the first unselected child
            // clears the result.
            for (OrgDepartment child : department.getChildItems()) {
                if (select && !child.isSelect() || !select && !child.isSelect()) {
                    // 如果有部门没有被选择，终止处理
                    selectResult = false;
                    break;
                }
                selectResult = true;
            }
        }

        // 调整部门选择状态
        department.setSelect(selectResult);

        // 递归调整上级部门
        // 上级部门检测
        recursiveCheckDepartmentInCheck(department.getParent());
    }

    /**
     * 选择当前部门所有下级的部门的所有人员和部门
     *
     * @param department 部门
     */
    void selectChildDepartment(OrgDepartment department) {
        // The caller has already flipped the flag, so this is the new state that is spread
        // downward.
        boolean select = department.isSelect();
        List<OrgPeople> selectedPeoples = new ArrayList<>();
        // 选择当前部门人员
        checkAllDepMember(department, select, selectedPeoples);
        // 选择所有下级
        recursiveCheckChildDepartments(department.getChildItems(), department.isSelect(), selectedPeoples);
        // 添加或删除被选择的人员
        if (select) {
            // The whole cascade is reported in one call, and on deselect the same collected list
            // goes to onRemovePeoples.
            getOnPeopleSelectedListener().onSelectPeoples(selectedPeoples);
        } else {
            getOnPeopleSelectedListener().onRemovePeoples(selectedPeoples);
        }
    }

    /**
     * 递归选择下级部门（及其人员）。(向下递归处理)
     *
     * @param children 下级部门
     * @param select   是否选择
     */
    void recursiveCheckChildDepartments(List<OrgDepartment> children, boolean select, List<OrgPeople> selectedPeoples) {
        if (children == null) {
            return;
        }
        for (OrgDepartment child : children) {
            // 选择下级部门
            child.setSelect(select);
            // 选择下级部门的所有人员
            checkAllDepMember(child, select, selectedPeoples);
            // 递归选择下级部门
            recursiveCheckChildDepartments(child.getChildItems(), select, selectedPeoples);
        }
    }

    /**
     * 选择部门所有人员
     *
     * @param department 部门
     * @param selected   是否选择
     */
    void checkAllDepMember(OrgDepartment department, boolean selected, List<OrgPeople> selectedPeoples) {
        // In single choice mode members keep their flags and nothing is added to selectedPeoples.
        if (!isMultiChoice()) {
            return;
        }
        // 选择当前部门下的所有人员（下级部门人员将会在递归中处理）
        if (department.getDepartmentMembers() != null) {
            // A copy is made so that excluded people can be dropped from the report while the
            // original list is iterated.
            ArrayList<OrgPeople> items = new ArrayList<>(department.getDepartmentMembers());
            for (OrgPeople people : department.getDepartmentMembers()) {
                // 排除的人员
                if (getOnPeopleSelectedListener().isExcludePerson(people.getPersonId())) {
                    // Excluded people keep their current flag and are left out of selectedPeoples.
                    items.remove(people);
                    continue;
                }
                people.setSelect(selected);
            }
            // On deselect, every non-excluded member is added here as well, so the list doubles as
            // the set to remove.
            selectedPeoples.addAll(items);
        }
    }

}
