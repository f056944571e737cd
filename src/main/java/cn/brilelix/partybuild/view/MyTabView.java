/*
 * Bottom tab bar that inflates one layout holding two groups of tabs: five member tabs and three
 * system tabs, each group under its own root, and showSystem shows one root and hides the other. A
 * click reaches onClick, which does nothing if the tab is already current; otherwise it marks the
 * clicked tab's children as selected, clears the other tabs and reports the view id to the
 * listener. currentId is shared by onClick, setOnChecked and showSystem, and it decides whether a
 * click counts as a change. setShowPartyCircleInfo switches the party circle tab between a dot and
 * a numeric badge.
 */
package cn.brilelix.partybuild.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Loger;

/**
 * 自定义的底部栏按钮切换
 */
public class MyTabView extends LinearLayout
        implements View.OnClickListener {

    private LinearLayout homeTab;
    private LinearLayout partyCircleTab;
    private LinearLayout personalTab;
    /**
     * Bound to R.id.toolTab in init.
     */
    private LinearLayout connectTab;
    /**
     * Bound to R.id.sortTab in init.
     */
    private LinearLayout educationTab;
    private ImageView partyCirclePoint;
    private TextView partyCircleCount;

    /**
     * View id of the current tab. The one-argument constructor starts it at homeTab; the
     * two-argument constructor leaves it 0 until showSystem, setOnChecked or a click sets it.
     */
    private int currentId;

    private OnCheckedChangeListener mOnCheckedChangeListener;

    // 第二板块
    private LinearLayout sysHomeTab;
    private LinearLayout sysPoliticalExaminationTab;
    private LinearLayout sysAdminCenterTab;

    // 两个根布局
    private LinearLayout bottomBarMemberRoot, bottomBarSystemRoot;

    public MyTabView(Context context) {
        super(context);
        currentId = R.id.homeTab;
        init(context);
    }

    public MyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        // Inflated with no parent and then added with params, so these params replace the layout
        // params of the layout's root.
        View root = LayoutInflater.from(context).inflate(R.layout.view_mytab, null);
        addView(root, params);
        homeTab = (LinearLayout) root.findViewById(R.id.homeTab);
        personalTab = (LinearLayout) root.findViewById(R.id.personalTab);
        partyCircleTab = (LinearLayout) root.findViewById(R.id.partyCircleTab);
        connectTab = (LinearLayout) root.findViewById(R.id.toolTab);
        educationTab = (LinearLayout) root.findViewById(R.id.sortTab);
        partyCirclePoint = (ImageView) root.findViewById(R.id.partyCirclePoint);
        partyCircleCount = (TextView) root.findViewById(R.id.partyCircleCount);

        sysHomeTab = (LinearLayout) root.findViewById(R.id.sysHomeTab);
        sysPoliticalExaminationTab = (LinearLayout) root.findViewById(R.id.sysPoliticalExaminationTab);
        sysAdminCenterTab = (LinearLayout) root.findViewById(R.id.sysAdminCenterTab);

        bottomBarMemberRoot = (LinearLayout) root.findViewById(R.id.bottomBarMemberRoot);
        bottomBarSystemRoot = (LinearLayout) root.findViewById(R.id.bottomBarSystemRoot);

        homeTab.setOnClickListener(this);
        personalTab.setOnClickListener(this);
        partyCircleTab.setOnClickListener(this);
        educationTab.setOnClickListener(this);
        connectTab.setOnClickListener(this);
        sysHomeTab.setOnClickListener(this);
        sysPoliticalExaminationTab.setOnClickListener(this);
        sysAdminCenterTab.setOnClickListener(this);
    }

    /**
     * Sets the state on each direct child, such as an icon and a label, and not on the tab
     * container itself; deeper descendants are not touched.
     */
    private void setSelectedState(LinearLayout viewGroup, boolean flag) {
        for (int i = 0; i < viewGroup.getChildCount(); i++)
            viewGroup.getChildAt(i).setSelected(flag);
    }

    /**
     * All eight tabs are cleared first, so exactly one tab, currentTab, is left highlighted across
     * both groups.
     */
    private void setClickTab(LinearLayout currentTab) {
        setSelectedState(homeTab, false);
        setSelectedState(personalTab, false);
        setSelectedState(partyCircleTab, false);
        setSelectedState(educationTab, false);
        setSelectedState(connectTab, false);
        setSelectedState(sysHomeTab, false);
        setSelectedState(sysPoliticalExaminationTab, false);
        setSelectedState(sysAdminCenterTab, false);

        setSelectedState(currentTab, true);
    }

    /**
     * Highlights the sortTab group without changing currentId or calling the listener, so a later
     * click on that tab still counts as a change and is reported.
     */
    public void setSortShow(){
        setSelectedState(homeTab, false);
        setSelectedState(personalTab, false);
        setSelectedState(partyCircleTab, false);
        setSelectedState(educationTab, true);
        setSelectedState(connectTab, false);
        setSelectedState(sysHomeTab, false);
        setSelectedState(sysPoliticalExaminationTab, false);
        setSelectedState(sysAdminCenterTab, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();// 当前View的ID
        // A repeat click on the current tab is ignored and the listener is not called.
        if (currentId == id) {
            return;
        }
        // Updated before the switch, so an id that no case matches still becomes current and is
        // reported, but the highlight stays as it was.
        this.currentId = id;
        switch (id) {
            case R.id.homeTab:
                setClickTab(homeTab);
                break;
            case R.id.personalTab:
                setClickTab(personalTab);
                break;
            case R.id.partyCircleTab:
                setClickTab(partyCircleTab);
                break;
            case R.id.sortTab:
                setClickTab(educationTab);
                break;
            case R.id.toolTab:
                setClickTab(connectTab);
                break;
            case R.id.sysHomeTab:
                setClickTab(sysHomeTab);
                break;
            case R.id.sysPoliticalExaminationTab:
                setClickTab(sysPoliticalExaminationTab);
                break;
            case R.id.sysAdminCenterTab:
                setClickTab(sysAdminCenterTab);
                break;
        }
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(id);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    /**
     * Only records the id and notifies the listener; the highlighted tab is left as it is.
     */
    public void setOnChecked(int id) {
        this.currentId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(id);
        }
    }

    public void showSystem(boolean isSystem) {
        if (isSystem) {
            Loger.d("System Login");
            // Selects the first tab of the group without clearing the others. The hidden root is
            // made INVISIBLE rather than GONE, so it still takes up layout space.
            setSelectedState(sysHomeTab, true);
            currentId = R.id.sysHomeTab;
            bottomBarSystemRoot.setVisibility(VISIBLE);
            bottomBarMemberRoot.setVisibility(INVISIBLE);
        } else {
            Loger.d("Member Login");
            setSelectedState(homeTab, true);
            currentId = R.id.homeTab;
            bottomBarSystemRoot.setVisibility(INVISIBLE);
            bottomBarMemberRoot.setVisibility(VISIBLE);
        }
        invalidate();
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int checkedId);
    }

    public void setShowPartyCircleInfo(boolean isShowPoint, String newMsgCount) {
        if (isShowPoint){
            partyCircleCount.setVisibility(GONE);
            partyCirclePoint.setVisibility(VISIBLE);
        } else {
            // When no dot is wanted, the badge is shown only for a non-empty value other than "0",
            // "true" or "false". Such a value must be a decimal integer string, because it is
            // parsed on the next lines.
            if (!TextUtils.isEmpty(newMsgCount) && !"0".equals(newMsgCount) && !"true".equals(newMsgCount) && !"false".equals(newMsgCount)){
                partyCircleCount.setVisibility(VISIBLE);
                // For example, "150" is shown as "99+" and "7" is shown as "7".
                if (Integer.valueOf(newMsgCount) > 99)
                    partyCircleCount.setText("99+");
                else
                    partyCircleCount.setText(newMsgCount);
            } else
                partyCircleCount.setVisibility(GONE);

            partyCirclePoint.setVisibility(GONE);
        }
        invalidate();
    }
}
