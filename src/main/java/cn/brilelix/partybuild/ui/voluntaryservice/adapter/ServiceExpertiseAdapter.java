/*
 * Lists volunteer-service expertise groups. Each row shows a group name over a three-column grid
 * of that group's children, backed by ServiceExpertiseChildAdapter. Selected children live in
 * mIntegerItemsBeanHashMap as Entry pairs of group name and child. Each bind rebuilds the child
 * adapter and re-marks the children found in those entries. A child click toggles its mark, adds
 * or removes matching entries, and reports the change through NoticeSelectUpdate. Outside code can
 * read the entries, seed them, or remove one by code.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.data.ServiceExpertise;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceExpertiseAdapter extends BaseAdapter {
    /**
     * Called on every child click without a null check, so it must be set before any grid item can
     * be tapped.
     */
    private NoticeSelectUpdate mNoticeSelectUpdate;

    /**
     * Pairs a group name with one selected child; it is written to a Parcel as key, then value.
     */
    public static class Entry implements Parcelable {
        private String key;
        private ServiceExpertise value;

        public Entry(String key, ServiceExpertise value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Reads in the same order writeToParcel writes (string key, then parcelable value);
         * changing one order breaks the other.
         */
        protected Entry(Parcel in) {
            key = in.readString();
            value = in.readParcelable(ServiceExpertise.class.getClassLoader());
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public ServiceExpertise getValue() {
            return value;
        }

        public void setValue(ServiceExpertise value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeParcelable(value, flags);
        }

        public static final Creator<Entry> CREATOR = new Creator<Entry>() {
            @Override
            public Entry createFromParcel(Parcel in) {
                return new Entry(in);
            }

            @Override
            public Entry[] newArray(int size) {
                return new Entry[size];
            }
        };

        @Override
        public String toString() {
            return "Entry{" +
                    "key='" + key + '\'' +
                    ", value=" + value +
                    '}';
        }
    }

    /**
     * A list despite its name, and the same key can appear in several entries. Its order carries
     * no meaning.
     */
    private List<Entry> mIntegerItemsBeanHashMap = new ArrayList<>();

    public ServiceExpertiseAdapter(Context cxt, List list) {
        super(cxt, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(inflateViewLayout(viewGroup, R.layout.adapter_service_expertise));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // Assumes the adapter list holds only ServiceExpertise objects; any other type fails this
        // cast.
        final ServiceExpertise voluServices = (ServiceExpertise) mList.get(position);
        if (StringUtil.isNotNull(voluServices.getName())) {
            mHolder.title.setText(voluServices.getName());
        } else {
            mHolder.title.setText("");
        }
        final List childDatas = voluServices.getData();
        // A fresh child adapter starts with no positions marked, so every bind rebuilds the marks
        // from the stored entries.
        final ServiceExpertiseChildAdapter adapter = new ServiceExpertiseChildAdapter(cxt, childDatas);
        for (Entry entry : mIntegerItemsBeanHashMap) {
            // Matches are made on trimmed text. For example, an entry keyed " Art " matches a
            // group named "Art", and its child then matches on trimmed code.
            if (voluServices.getName() == null ? entry.getKey() == null : entry.getKey() != null && voluServices.getName().trim().equals(entry.getKey().trim())) {//找到本级 再遍历子
                List<ServiceExpertise> childDatas1 = childDatas;
                for (ServiceExpertise child : childDatas1) {
                    ServiceExpertise entryChild = entry.getValue();
                    if (child.getCode().trim().equals(entryChild.getCode().trim())) {//child 在 map已存
                        // setIsSelected toggles rather than sets; on a fresh adapter one match
                        // turns the child on.
                        adapter.setIsSelected(childDatas.indexOf(child));
                    }
                }
            }
        }
        adapter.setAdapterItemClickListen(new AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object object) {
                final ServiceExpertise child = (ServiceExpertise) object;
                // Toggles first and then reads back the new state to decide whether to add or
                // remove an entry.
                adapter.setIsSelected(childDatas.indexOf(object));//处理选中状态
                final boolean isSelected = adapter.getIsSelected(childDatas.indexOf(object));
                if (isSelected) {
                    mIntegerItemsBeanHashMap.add(new Entry(voluServices.getName(), (ServiceExpertise) child));
                    mNoticeSelectUpdate.noticeUpdate(child, isSelected);
                } else {
                    // Matches are gathered first and removed afterwards, because removing from the
                    // list while the for-each loop runs would throw
                    // ConcurrentModificationException.
                    List<Entry> delItems = new ArrayList<Entry>();
                    for (Entry entry : mIntegerItemsBeanHashMap) {
                        // Matching is by child code only, not group name, so an equal code stored
                        // under another group is removed as well.
                        if (entry.getValue().getCode().trim().equals(child.getCode().trim())) {//找到要删掉的项 放入delItems
                            delItems.add(entry);
                        }
                    }
                    mIntegerItemsBeanHashMap.removeAll(delItems);
                    mNoticeSelectUpdate.noticeUpdate(child, isSelected);
                    delItems.clear();
                }
            }
        });
        // A new three-column grid manager is set on every bind, replacing the one from the row's
        // previous use.
        mHolder.recy.setLayoutManager(new GridLayoutManager(cxt, 3));
        mHolder.recy.setAdapter(adapter);
    }

    public List<Entry> getIntegerItemsBeanHashMap() {
        // Returns the live list, so changes made by callers affect the next bind directly.
        return mIntegerItemsBeanHashMap;
    }

    public void addIntegerItemsBeanHashMap(List<Entry> intrestItems) {
        // Appends without removing duplicates; the marks appear only when rows are next bound.
        mIntegerItemsBeanHashMap.addAll(intrestItems);
    }

    public void delItemIntegerItemsBeanHashMap(ServiceExpertise child) {
        List<Entry> delItems = new ArrayList<Entry>();
        for (Entry entry : mIntegerItemsBeanHashMap) {
            if (entry.getValue().getCode().trim().equals(child.getCode().trim())) {//找到要删掉的项 放入delItems
                delItems.add(entry);
            }
        }
        mIntegerItemsBeanHashMap.removeAll(delItems);
        // Rebinding every row makes each new child adapter rebuild its marks without the removed
        // child.
        notifyDataSetChanged();
    }

    public void setNoticeSelectUpdate(NoticeSelectUpdate noticeSelectUpdate) {
        mNoticeSelectUpdate = noticeSelectUpdate;
    }

    public interface NoticeSelectUpdate {
        void noticeUpdate(ServiceExpertise child, boolean isSelected);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView recy;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            recy = (RecyclerView) itemView.findViewById(R.id.recy);
        }
    }
}
