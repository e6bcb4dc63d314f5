package com.galmeza.meiwenti_transport.view.pay;

import android.widget.PopupWindow;

/**
 * Pop-up for paying. The pay screens keep a field of this type but do not open it yet, so it
 * adds nothing to PopupWindow.
 */
public class PayPopupWindow extends PopupWindow {
}
