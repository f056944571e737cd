/*
 * Shows editable commitment items (PromiseItemModel) as numbered rows, each with a tappable body
 * and a delete button. Tapping a body packs the item's fields and its position into a map and
 * starts PromiseAddMatterActivity_ through openActivityForResult with request code 103. Tapping
 * delete only reports the position to the DelActionListener given at construction, so removing the
 * item is left to that listener. The row layout and holder match those of PromiseExecuteAdapter.
 */
package cn.brilelix.partybuild.ui.promise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.promise.activity.PromiseAddMatterActivity_;
import cn.brilelix.partybuild.ui.promise.data.PromiseItemModel;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromiseEditAdapter extends BaseAdapter {
    /**
     * Supplied by the caller and invoked with the row position; the adapter itself never changes
     * the list.
     */
    private BaseAdapter.DelActionListener mDelActionListener;

    public PromiseEditAdapter(Context context, List list, DelActionListener delActionListener) {
        super(context, list);
        mDelActionListener = delActionListener;
    }

    /**
     * Request code for the edit screen. It is sent both as the result request code and as the
     * "requestCode" extra, so whoever handles the result must match 103.
     */
    private int itemCodeEdit = 103;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_promise_edit));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Declared final so the click listeners below can capture the record bound at this moment.
        final PromiseItemModel model = (PromiseItemModel) mList.get(position);
        ViewHolder h = (ViewHolder) holder;
        // Titles are numbered one to seven for positions 0 to 6. From position 7 on, every row
        // reads the plain unnumbered label; for example, position 9 shows "承诺事项".
        if (position == 0) {
            h.title.setText("承诺事项一");
        } else if (position == 1) {
            h.title.setText("承诺事项二");
        } else if (position == 2) {
            h.title.setText("承诺事项三");
        } else if (position == 3) {
            h.title.setText("承诺事项四");
        } else if (position == 4) {
            h.title.setText("承诺事项五");
        } else if (position == 5) {
            h.title.setText("承诺事项六");
        } else if (position == 6) {
            h.title.setText("承诺事项七");
        } else {
            h.title.setText("承诺事项");
        }
        // The label is always written and the value is appended only when non-empty, so a recycled
        // row never keeps a stale name or deadline.
        if (StringUtil.isNotEmpty(model.getPromiseItem())) {
            h.content.setText("事项名称： " + model.getPromiseItem());
        } else {
            h.content.setText("事项名称： ");
        }
        if (StringUtil.isNotEmpty(model.getFinishDate())) {
            h.time.setText("完成时限： " + model.getFinishDate());
        } else {
            h.time.setText("完成时限： ");
        }
        // Listeners are replaced on every bind, so each one refers to the model and position of
        // the record currently bound to this holder.
        h.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras carry the id, the row's position (which tells unsaved items, all with
                // id 0, apart) and every displayed field, so the editor can identify this item and
                // prefill its form.
                Map<String, Object> map = new HashMap();
                map.put("requestCode", itemCodeEdit);
                map.put("id", model.getId());
                map.put("position", position);

                map.put("promiseItem", model.getPromiseItem());
                map.put("promiseCategory", model.getPromiseCategory());
                map.put("promiseClassify", model.getPromiseClassify());
                map.put("promiseCategoryStr", model.getPromiseCategoryStr());
                map.put("promiseClassifyStr", model.getPromiseClassifyStr());

                map.put("finishDate", model.getFinishDate());
                map.put("performWay", model.getPerformWay());
                // The type is fixed to "partyMem" for every item edited from this adapter.
                map.put("promiseType", "partyMem");
                cxt.openActivityForResult(PromiseAddMatterActivity_.class, itemCodeEdit, map);
            }
        });
        // Delete passes only the position; updating the list and the RecyclerView is up to the
        // listener.
        h.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDelActionListener.onDelActionListener(position);
            }
        });
    }

    /**
     * Holder for the adapter_promise_edit layout. PromiseExecuteAdapter uses the same view ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, content, time;
        LinearLayout layout;
        View btnDelete;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            time = (TextView) view.findViewById(R.id.time);
            layout = (LinearLayout) view.findViewById(R.id.layout);
            btnDelete = view.findViewById(R.id.btnDelete);
        }
    }
}
