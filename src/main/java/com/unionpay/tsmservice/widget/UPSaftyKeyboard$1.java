/*
 * Turns messages posted to a keyboard's Handler into listener callbacks: code 0 reports showing, 1
 * reports hiding and then calls access$6600, and 2 reports an editor change.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboard$1 implements Handler.Callback {
    final UPSaftyKeyboard keyboard;

    UPSaftyKeyboard$1(UPSaftyKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (this.keyboard.showListener != null)
                    this.keyboard.showListener.onShow();
                return true;
            case 1:
                if (this.keyboard.hideListener != null)
                    this.keyboard.hideListener.onHide();
                // Runs after the hide callback, and also when no hide listener is set.
                UPSaftyKeyboard.access$6600(this.keyboard);
                return true;
            case 2:
                if (this.keyboard.editorChangedListener != null) {
                    // The editor id from arg1 is stored only when a listener is registered;
                    // otherwise currentEditorId keeps its old value.
                    this.keyboard.currentEditorId = msg.arg1;
                    this.keyboard.editorChangedListener.onEditorChanged(this.keyboard.currentEditorId);
                }
                return true;
        }
        // Returning false for any other code lets the Handler process the message itself.
        return false;
    }
}
