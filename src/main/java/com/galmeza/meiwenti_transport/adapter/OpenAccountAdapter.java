/*
 * Shows upload slots for account-opening photos, one per label in the static list array. Each
 * label doubles as a key into the supplied map of label to image URI. A slot with a URI shows the
 * photo and a delete icon; a slot without one shows its label and the add icon. Taps go to the two
 * public listener fields, which receive no position, so a listener must work out which slot was
 * tapped by its own means.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galmeza.meiwenti_transport.R;

import java.util.Map;

/**
 * 开户上传图片 adapter
 */

public class OpenAccountAdapter extends RecyclerView.Adapter<Holder> {

    /**
     * Map from label to URI; its size is the row count reported by getItemCount.
     */
    private Map<String, String> mMap;
    /**
     * The order of this array fixes row order: position n reads the URI stored under list[n].
     */
    public static String[] list = new String[]{
            "上传身份证正面",
            "上传身份证反面",
            "上传驾驶证照片",
            "上传行驶证照片"
    };

    public OnClickDeleteListener clickDelete;
    public OnItemClickListener itemClick;

    public OpenAccountAdapter(Map<String, String> map) {
        mMap = map;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(View.inflate(parent.getContext(), R.layout.item_update_img, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String uri = mMap.get(list[position]);
        // A null lookup, whether the key is absent or mapped to null, renders the slot as empty.
        if (uri != null) {
            holder.iuiLlIcon.setVisibility(View.GONE);
            holder.iuiIvDelete.setVisibility(View.VISIBLE);
            holder.iuiSdvPhoto.setImageURI(uri);
        }else{
            holder.iuiTvDescribe.setText(list[position]);
            holder.iuiLlIcon.setVisibility(View.VISIBLE);
            holder.iuiIvDelete.setVisibility(View.GONE);
        }
        // Listeners are reattached on every bind and checked for null only at click time, so the
        // fields can be set after the adapter is created.
        holder.iuiIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDelete!=null){
                    clickDelete.onClickDelete();
                }
            }
        });
        holder.iuiRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick!=null){
                    itemClick.onItemClick();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mMap.size();
    }
}
