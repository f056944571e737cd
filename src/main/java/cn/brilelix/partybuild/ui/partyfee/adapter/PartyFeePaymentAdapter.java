/*
 * Lists party members, one row per PartyMemberModel, each with a photo, a name and a pay button.
 * Tapping the button opens PartyFeePayActivity_ with the member's id passed under the key id.
 */
package cn.brilelix.partybuild.ui.partyfee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partyfee.activity.PartyFeePayActivity_;
import cn.brilelix.partybuild.ui.partyfee.data.PartyMemberModel;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PartyFeePaymentAdapter extends BaseAdapter {
    public PartyFeePaymentAdapter(Context cxt, List list) {
        super(cxt, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_partyfee_payment));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final PartyMemberModel partyMemberModel = (PartyMemberModel) mList.get(position);
        ViewHolder h = (ViewHolder) holder;
        // The photo URI is passed to showPic even when it is null or empty; what is then drawn
        // depends on BaseAdapter.showPic.
        showPic(partyMemberModel.getPhotoUri(), h.headPic);
        if (StringUtil.isNotNull(partyMemberModel.getName())) {
            h.name.setText(partyMemberModel.getName());
        } else {
            // A blank name is cleared so a recycled row shows no earlier member.
            h.name.setText("");
        }

        // A new listener is set on every bind and captures this position's final model, so a
        // recycled button opens the member currently shown.
        h.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the member id before the pay screen is opened.
                Loger.d("qynonBindViewHolder" + partyMemberModel.getId());
                cxt.openActivity(PartyFeePayActivity_.class, "id", partyMemberModel.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is taken straight from BaseAdapter.
        return super.getItemCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView headPic;
        TextView name;
        TextView payButton;

        public ViewHolder(View view) {
            super(view);
            headPic = (SimpleDraweeView) view.findViewById(R.id.headPic);
            name = (TextView) view.findViewById(R.id.name);
            payButton = (TextView) view.findViewById(R.id.payButton);

        }
    }
}
