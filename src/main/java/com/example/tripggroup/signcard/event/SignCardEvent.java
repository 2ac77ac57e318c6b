package com.example.tripggroup.signcard.event;

import android.graphics.Bitmap;

/**
 * EventBus events of the attendance screens.
 */
public class SignCardEvent {

    /**
     * Clock_dayList answered code 201: no attendance rule for this user.
     */
    public static class signFail extends SignCardEvent {
    }

    /**
     * A photo taken for the sign-in.
     */
    public static class takephotoImage extends SignCardEvent {
        private Bitmap mImageBitmap;

        /**
         * The bitmap reference itself is passed on, so every subscriber shares the same bitmap
         * object.
         */
        public takephotoImage(Bitmap imageBitmap) {
            mImageBitmap = imageBitmap;
        }

        public Bitmap getmImageBitmap() {
            return mImageBitmap;
        }
    }

    /**
     * The place picked on the position tuning list.
     */
    public static class sendPositionName extends SignCardEvent {
        private String mdetailName;
        private String mAddress;
        private double mLatitude;
        private double mLongitude;

        /**
         * Stores the four values as given, with no range or null checks, so a null address reaches
         * subscribers as null.
         */
        public sendPositionName(String detailName, String address, double latitude, double longitude) {
            mdetailName = detailName;
            mAddress = address;
            mLatitude = latitude;
            mLongitude = longitude;
        }

        public String getMdetailName() {
            return mdetailName;
        }

        public String getmAddress() {
            return mAddress;
        }

        public double getmLatitude() {
            return mLatitude;
        }

        public double getmLongitude() {
            return mLongitude;
        }
    }
}
