/*
 * Snapshots a model's field map once in the constructor via BaseModel.get and later returns its
 * "age" entry, or null if absent.
 */
package com.example.tripggroup.common.model;

import java.util.HashMap;

public class ModelMethod<T extends BaseModel> {

    private HashMap<String,Object> hashMap;

    public ModelMethod(T t){

        try {
            hashMap = t.get(t);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public Object get(){
        return hashMap.get("age");
    }
}
