/*
 * Shows a framework DialogFragment with no title that lists strings. Tapping one dismisses the
 * dialog, writes the string into the supplied TextView and, when a listener was given, reports the
 * string's index. Constructors store the data, onCreateView inflates the list, and
 * onActivityCreated attaches the adapter and click handling, so rows become clickable only after
 * that last step.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.R;

/**
 * The list, target TextView and callback live only in fields set by constructors, not in
 * arguments. An instance built through the empty constructor has them null, so one that the
 * framework rebuilds after rotation or a process restore dismisses itself.
 */
@SuppressLint("ValidFragment")
public class DialogListFragment extends DialogFragment implements AdapterView.OnItemClickListener {
    private String[] listitem;
    private ListView listView;
    private TextView textView;

    public DialogListFragment() {

    }

    public DialogListFragment(String[] listitem, TextView textView, CallBackListener callBackListener) {
        this.listitem = listitem;
        this.textView = textView;
        this.callBackListener = callBackListener;
    }

    public DialogListFragment(String[] listitem, TextView textView) {
        this.listitem = listitem;
        this.textView = textView;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_list_fragment, null, false);
        listView = (ListView) view.findViewById(R.id.listview_dialog);
        // The no-title feature is requested here because window features must be set before the
        // dialog's content is attached, and the framework attaches it after onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (listitem == null) {
            dismiss();
            return;
        }
        // simple_list_item_1 shows each string as one text row in array order, so a row's position
        // equals its array index.
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, listitem);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissal comes first, then the TextView update and the callback, which gets the array
        // index; for example, tapping the third row sends 2.
        dismiss();
        textView.setText(listitem[position]);
        if (callBackListener != null)
            callBackListener.onPosition(position);
    }

    private CallBackListener callBackListener;


    public interface CallBackListener {
        void onPosition(int i);
    }
}
