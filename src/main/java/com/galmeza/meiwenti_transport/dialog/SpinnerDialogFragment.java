/*
 * Lets the user pick one truck entry from a list in a dialog without a title, and hands the choice
 * to a ChickListent callback. The list and callback come from the constructor, and the adapter is
 * built in onCreateView with the current data and selection. A tap reports the entry at that
 * position and closes the dialog.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lzy.okgo.entity.ShouYeBean;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.SpinnerDialogAdapter;

import java.util.List;

@SuppressLint("ValidFragment")
public class SpinnerDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    private List<ShouYeBean.DataBean.ObjBean.TruckMapBean> data;

    private ListView listView;

    private SpinnerDialogAdapter adapter;

    private String select;

    private ChickListent listent;

    public SpinnerDialogFragment() {
    }

    /**
     * The no-arg constructor leaves both data and callback null.
     */
    public SpinnerDialogFragment(List<ShouYeBean.DataBean.ObjBean.TruckMapBean> data, ChickListent listent) {
        this.data = data;
        this.listent = listent;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.spinner_dialog_fragment, container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        listView = (ListView) view.findViewById(R.id.lv);
        adapter = new SpinnerDialogAdapter(getActivity());
        adapter.setData(data);
        adapter.setSelect(select);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    /**
     * Needs onCreateView to have run, since the adapter is created there; it then refreshes the
     * visible rows.
     */
    public void setData(List<ShouYeBean.DataBean.ObjBean.TruckMapBean> data) {
        this.data = data;
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * The value is only stored here, and the adapter receives it in onCreateView. Call this before
     * the view is created for it to take effect.
     */
    public void setSelect(String select) {
        this.select = select;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listent != null) {
            // The position indexes the same list given to the adapter, so the reported entry
            // matches the tapped row.
            listent.getChickListent(data.get(position));
        }
        dismiss();
    }

    public interface ChickListent {
        void getChickListent(ShouYeBean.DataBean.ObjBean.TruckMapBean select);
    }
}
