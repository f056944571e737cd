/*
 * Lists stored search keywords, one text row each, and lets a delete icon on a row remove that
 * keyword from the default Realm database.
 */
package cn.brilelix.partybuild.ui.gardedynamics.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.gardedynamics.data.KeyWord;

import io.realm.Realm;

import java.util.List;

public class KeywordAdapter extends BaseAdapter{

    KeywordAdapter(Context cxt, List keywordList) {
        super(cxt, keywordList);
        // A hosting context that implements AdapterItemClickListen becomes the item click listener
        // automatically; otherwise no listener is set here.
        if(cxt instanceof AdapterItemClickListen ) {
            setAdapterItemClickListen((AdapterItemClickListen) cxt);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KeywordViewHolder(inflateViewLayout(parent, R.layout.adapter_keyword_history));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        KeywordViewHolder vh  = (KeywordViewHolder)holder;
        KeyWord kw = (KeyWord)mList.get(position);
        vh.keywordText.setText(kw.getKeyWord());
        // The delete view may be absent from the layout, so rows without it get no handler.
        if(vh.del != null) {
            vh.del.setOnClickListener((View v)-> {
                // Deletion runs inside a Realm write transaction, which deleteFromRealm requires,
                // and try-with-resources closes the Realm instance after the commit.
                try (Realm r = Realm.getDefaultInstance();) {
                    r.beginTransaction();
                    kw.deleteFromRealm();
                    r.commitTransaction();
                }
            });
        }
    }

    class KeywordViewHolder extends RecyclerView.ViewHolder {
        TextView keywordText;
        ImageView del;
        KeywordViewHolder(View view) {
            super(view);
            keywordText = (TextView)view.findViewById(R.id.keywordText);
            del  = (ImageView)view.findViewById(R.id.del);
        }
    }
}
