/*
 * Holds one trip entry, a trip string plus an InfoBean with cities, dates, a return flag and three
 * loosely typed fields. CommunicateParser fills these objects from a response's trip list. The
 * underscore field names match the JSON keys it reads.
 */
package com.example.tripggroup.speech.baiduunit.model;

import java.io.Serializable;

public class TripsModel {

    private InfoBean info;
    private String trip;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getTrip() {
        return trip;
    }

    public void setTrip(String trip) {
        this.trip = trip;
    }

    /**
     * Only this nested bean implements Serializable, and the outer TripsModel does not, so
     * serializing a TripsModel by itself is not possible.
     */
    public static class InfoBean implements Serializable {

        private String start_city;
        private String end_city;
        private String start_date;
        private String end_date;
        /**
         * Typed as Object because CommunicateParser stores a String here (possibly empty), while
         * reason and total_fee get a JSONObject or null, so readers must check the runtime type
         * before casting.
         */
        private Object detail;
        private Object reason;
        private Object total_fee;
        /**
         * CommunicateParser fills this with optBoolean, so it is false when the key is missing or
         * not a boolean.
         */
        private boolean is_back;

        public String getStart_city() {
            return start_city;
        }

        public void setStart_city(String start_city) {
            this.start_city = start_city;
        }

        public String getEnd_city() {
            return end_city;
        }

        public void setEnd_city(String end_city) {
            this.end_city = end_city;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public Object getDetail() {
            return detail;
        }

        public void setDetail(Object detail) {
            this.detail = detail;
        }

        public Object getReason() {
            return reason;
        }

        public void setReason(Object reason) {
            this.reason = reason;
        }

        public Object getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(Object total_fee) {
            this.total_fee = total_fee;
        }

        /**
         * Named by the bean convention for a boolean field, which puts "is" before the field name
         * is_back.
         */
        public boolean isIs_back() {
            return is_back;
        }

        public void setIs_back(boolean is_back) {
            this.is_back = is_back;
        }
    }
}
