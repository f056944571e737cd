/*
 * Presents commitment items in an ExpandableListView, with one group per item and exactly one
 * child per group showing that item's details. A group header carries only a numbered title. The
 * child inflates the content layout and fills name, category, classification, deadline and measure
 * from the same PromiseItemModel. Views are inflated fresh on every call, and convertView is not
 * reused. The Context is captured from the parent in getGroupView and reused by getChildView, so a
 * group view must be built before any child view.
 */
package cn.brilelix.partybuild.ui.promise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.promise.data.PromiseItemModel;
import cn.brilelix.partybuild.util.DateUtil;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class PromiseExpandListAdapter extends BaseExpandableListAdapter {
    private List<PromiseItemModel> mList;
    /**
     * Assigned only in getGroupView and null until the first group is drawn.
     */
    private Context context;

    public PromiseExpandListAdapter(List<PromiseItemModel> models) {
        mList = models;
    }

    /**
     * 获取Group个数
     */
    @Override
    public int getGroupCount() {
        return mList.size();
    }

    /**
     * 获取指定Group中的子元素个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each item has exactly one child, its own detail view.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the group's own model, whatever childPosition is.
        return mList.get(groupPosition);
    }

    /**
     * 获取指定Group的ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which shift when the list changes; hasStableIds therefore
        // returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 获取显示Group的View
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        context = parent.getContext();
        // Inflated with a null parent, so the layout params of the XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_promise_item_title, null, false);
        GroupViewHolder h = new GroupViewHolder();
        h.title = (TextView) view.findViewById(R.id.title);

        // Numbered one to six for groups 0 to 5; later groups show the plain "承诺事项" label.
        if (groupPosition == 0) {
            h.title.setText("承诺事项一");
        } else if (groupPosition == 1) {
            h.title.setText("承诺事项二");
        } else if (groupPosition == 2) {
            h.title.setText("承诺事项三");
        } else if (groupPosition == 3) {
            h.title.setText("承诺事项四");
        } else if (groupPosition == 4) {
            h.title.setText("承诺事项五");
        } else if (groupPosition == 5) {
            h.title.setText("承诺事项六");
        } else {
            h.title.setText("承诺事项");
        }

        return view;
    }

    /**
     * 获取显示Child的View
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Uses the context field set by getGroupView instead of the parent passed here.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_promise_item_content, null, false);
        ChildViewHolder h = new ChildViewHolder();
        final PromiseItemModel model = mList.get(groupPosition);
        h.name = (TextView) view.findViewById(R.id.name);
        h.category = (TextView) view.findViewById(R.id.category);
        h.classification = (TextView) view.findViewById(R.id.classification);
        h.timeLimit = (TextView) view.findViewById(R.id.timeLimit);
        h.measure = (TextView) view.findViewById(R.id.measure);

        if (StringUtil.isNotEmpty(model.getPromiseItem())){
            h.name.setText("事项名称:  "+model.getPromiseItem());
        }else {
            h.name.setText("事项名称:  ");
        }

        // The category code decides whether a value is shown, but the text displayed comes from
        // the separate getPromiseCategoryStr field.
        if (StringUtil.isNotEmpty(model.getPromiseCategory())){
            h.category.setText("分       类:  "+model.getPromiseCategoryStr());
        }else {
            h.category.setText("分       类:  ");
        }

        // Same pattern as the category: the classify code gates the output, and
        // getPromiseClassifyStr supplies the text.
        if (StringUtil.isNotEmpty(model.getPromiseClassify())){
            h.classification.setText("类       别:  "+model.getPromiseClassifyStr());
        }else {
            h.classification.setText("类       别:  ");
        }

        if (StringUtil.isNotEmpty(model.getFinishDate())){
            // The finish date is reformatted through DateUtil.strToStr before display, not shown
            // raw.
            h.timeLimit.setText("承诺时限：  "+DateUtil.strToStr("yyyy-mm-dd", model.getFinishDate()));
        }else {
            h.timeLimit.setText("承诺时限：  ");
        }

        // The measure has no label prefix; it shows the performWay text alone and is cleared when
        // empty.
        if (StringUtil.isNotEmpty(model.getPerformWay())){
            h.measure.setText(model.getPerformWay());
        }else {
            h.measure.setText("");
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable, so child click handlers on the list receive taps.
        return true;
    }

    public class ChildViewHolder {
        TextView name, category, classification, timeLimit, measure;
    }

    public class GroupViewHolder {
        TextView title;
    }
}
