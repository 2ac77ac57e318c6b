/*
 * Declares the MVP contract for the sharing screen: the presenter binds the QR image, title and
 * description views through initData and can save a bitmap to the gallery, while the view and
 * interactor add nothing to their base contracts.
 */
package com.torderix.enterprise.share.contract;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderix.enterprise.base.contract.BaseContract;

public interface ShareContract {
    interface SharePresenterInter extends BaseContract.BasePresenterInter<ShareViewInter> {
        void saveImageToPhotos(Context context, Bitmap bitmap);
        void initData(ImageView iv_qr, TextView tv_title, TextView tv_desc, boolean flag, String user_code, String user_name);
    }

    interface ShareViewInter extends BaseContract.BaseViewInter {

    }

    interface ShareInteractorInter {
    }
}
