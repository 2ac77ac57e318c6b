/*
 * Declares the MVP roles for the share screen. The view and interactor add nothing to their bases,
 * while the presenter must save a bitmap to the gallery and fill the share views according to
 * share or invite mode.
 */
package com.example.tripggroup.share.contract;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tripggroup.base.contract.BaseContract;

public interface ShareContract {

    interface ShareViewInter extends BaseContract.BaseViewInter{

    }

    interface ShareInteractorInter{

    }

    interface SharePresenterInter extends BaseContract.BasePresenterInter<ShareViewInter>{
        void saveImageToPhotos(Context context, Bitmap bmp);

        /**
         * isShare picks the company share link; otherwise user_code and user_name build the invite
         * link.
         */
        void initData(ImageView share_img, TextView share_title, TextView share_copy,
                      boolean isShare, String user_code, String user_name);
    }

}
