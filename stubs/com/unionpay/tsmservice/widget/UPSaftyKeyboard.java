// Stands in for the UnionPay safety keyboard widget: the listeners and editor state its handler callback (UPSaftyKeyboard$1) uses.
package com.unionpay.tsmservice.widget;

public class UPSaftyKeyboard {
    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface OnEditorChangedListener {
        void onEditorChanged(int editorId);
    }

    OnShowListener showListener;
    OnHideListener hideListener;
    OnEditorChangedListener editorChangedListener;
    int currentEditorId = -1;

    /** After the keyboard hides, no editor is current. */
    static void access$6600(UPSaftyKeyboard keyboard) {
        keyboard.currentEditorId = -1;
    }
}
