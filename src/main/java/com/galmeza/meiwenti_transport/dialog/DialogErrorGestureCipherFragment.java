/*
 * Shows a dialog that cannot be cancelled, with two buttons. btn_cancle_forask and the back key
 * finish the host activity, and btn_comfort__forask passes PatternLockActivity to
 * PhonePatternActivity.startActivity. showDialog creates a new instance on each call and adds it
 * with the class name as its tag.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.me.gesturecipher.PatternLockActivity;
import com.galmeza.meiwenti_transport.activity.me.gesturecipher.PhonePatternActivity;

public class DialogErrorGestureCipherFragment extends DialogFragment implements View.OnClickListener{

	public static void showDialog(FragmentManager fm) {
		new DialogErrorGestureCipherFragment().show(fm, "DialogErrorGestureCipherFragment");
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Blocks dismissal by the back key and by outside touches, so the key listener below is
		// the only place the back key is handled.
		setCancelable(false);
	}
	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle onSaveInstance) {
		// 用AlertDialog来对对话框的内容进行操作
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_error_gesturecipher, null);

		Button btnCancel = (Button) view.findViewById(R.id.btn_cancle_forask);
		Button btnComfort = (Button) view.findViewById(R.id.btn_comfort__forask);
		btnCancel.setOnClickListener(this);
		btnComfort.setOnClickListener(this);

		builder.setView(view);

		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes back-key events, so the default handling never runs;
				// every other key is passed through by returning false.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					getActivity().finish();
					return true;
				}
				return false;
			}
		});

		return builder.create();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancle_forask:
				getActivity().finish();
				break;
			// This handler starts the activity but does not dismiss the dialog.
			case R.id.btn_comfort__forask:
				PhonePatternActivity.startActivity(getContext(), PatternLockActivity.class);
				break;
		}
	}
}
