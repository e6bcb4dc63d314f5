/*
 * A centred dialog with two navigation choices and a close icon. bindView looks up the three
 * views, and onResume wires their clicks. The close icon dismisses the dialog, and the two choices
 * call the OnNavigationClick callback that the host sets through setOnNavigationClick.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmeza.meiwenti_transport.R;

public class NavigationCoalOrderDialogFragment extends BaseCentreDialog {
    private LinearLayout ll_co_doing_togup, ll_co_doing_todown;
    private OnNavigationClick onNavigationClick;
    private ImageView img_close;

    public void setOnNavigationClick(OnNavigationClick onNavigationClick) {
        this.onNavigationClick = onNavigationClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_navigtion_coal_order;
    }

    @Override
    public void bindView(View v) {
        ll_co_doing_togup = (LinearLayout) v.findViewById(R.id.ll_co_doing_togup);
        ll_co_doing_todown = (LinearLayout) v.findViewById(R.id.ll_co_doing_todown);
        img_close = v.findViewById(R.id.img_close);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listeners are set again on every resume, replacing the old ones, and rely on
        // bindView having already filled the view fields.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ll_co_doing_togup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, a tap does nothing and the dialog stays open.
                if (onNavigationClick != null)
                    onNavigationClick.onToGup();
            }
        });
        ll_co_doing_todown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onNavigationClick != null)
                    onNavigationClick.onToDown();
            }
        });
    }

    /**
     * Neither callback dismisses the dialog, so the host decides whether to close it.
     */
    public interface OnNavigationClick {
        void onToGup();

        void onToDown();
    }
}
