package com.example.tripggroup.common.view.h5.model;

/**
 * A city picked on the city page: name, code and the name without "市".
 */
public class CityInfoModel {

    private String cityName;
    private String cityCode;
    private String withOutCity;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Stored as given; nothing here derives it from cityName.
     */
    public void setWithOutCity(String withOutCity) {
        this.withOutCity = withOutCity;
    }
}
