/*
 * Reads any model's fields by reflection into a name-to-value map, logging each pair, and reports
 * the runtime class name.
 */
package com.example.tripggroup.common.model;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;

public class BaseModel {

    /**
     * 取得该对象的属性名称及属性值
     * @param baseModel  调用方 ->> 传递自己 即可 例： BaseModel model = this;
     * */
    public HashMap<String,Object> get(BaseModel baseModel) throws ClassNotFoundException, IllegalArgumentException, IllegalAccessException, InstantiationException{
        Class<?> clazz = baseModel.getClass();
        // getDeclaredFields covers only fields declared by the passed object's own runtime class,
        // so inherited fields are left out; setAccessible lets private ones be read.
        Field[] fields = clazz.getDeclaredFields();
        HashMap<String,Object> hashMap = new HashMap<>();
        for (Field field:fields) {
            field.setAccessible(true);
            hashMap.put(field.getName(),field.get(baseModel));
            Log.e("model","model Demo ---->" + field.getName() + ":" + field.get(baseModel));
        }
        return hashMap;
    }

    /**
     * 取得该类名称
     * */
    public String getName(){

        return this.getClass().getName();
    }
}
