/*
 * Reads and writes SharedPreferences, by default in the private file named by FILE_NAME. Scalar
 * values are stored under the editor method that matches their runtime type, and anything else is
 * stored as its toString text. Lists are turned into JSON with Gson, and one object is written
 * with Java serialization as uppercase hex text under MODEL_KEY. The list readers never return
 * null: a missing, empty or unparseable value becomes a new empty list. Every write ends in
 * SharedPreferencesCompat.apply, which looks up apply() once and falls back to commit().
 */
package com.example.tripggroup.common.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SPUtils {

    /**
     * FILE_NAME is the default preferences file for every method that takes no file name;
     * MODEL_KEY holds the serialized object from putModel.
     */
    public static final String FILE_NAME = "keys";
    public static final String MODEL_KEY = "login";

    /**
     * Shared static list, reloaded from storage by each call to the list-based
     * saveGestureDataList.
     */
    static List<GestureModel> gestureList = new ArrayList<>();

    /**
     * Picks the editor method from the value's runtime class; for example Integer 5 is stored with
     * putInt, so it must be read back with an Integer default.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, e.g. a Double, is stored as its text and must be read back with a
            // String default; a null object reaches toString here and throws NullPointerException.
            editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }
    /**
     * Writes every map entry in one editor and applies once; keys go through String.valueOf, so a
     * null key is stored under "null".
     */
    public static void put(Context context, HashMap<String,Object> params) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Object key,value;
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            key = entry.getKey();
            value = entry.getValue();
            if (value != null) {
                if(value instanceof  String) {
                    editor.putString(String.valueOf(key), (String) value);
                } else if (value instanceof Integer) {
                    editor.putInt(String.valueOf(key), (Integer) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(String.valueOf(key), (Boolean) value);
                } else if (value instanceof Float) {
                    editor.putFloat(String.valueOf(key), (Float) value);
                } else if (value instanceof Long) {
                    editor.putLong(String.valueOf(key), (Long) value);
                } else {
                    editor.putString(String.valueOf(key), value.toString());
                }
            } else {
                // A null value is stored as an empty string, so {"age":3, "name":null} gives int 3
                // under "age" and "" under "name".
                editor.putString(String.valueOf(key), "".toString());
            }
        }

        SharedPreferencesCompat.apply(editor);

    }
    /**
     * Same type dispatch as the two-argument put, but against the preferences file given by
     * fileName.
     */
    public static void put(Context context, String fileName, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }
    /**
     * Map version of the file-name put, with the same null-to-empty-string rule.
     */
    public static void put(Context context, String fileName, HashMap<String,Object> params) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Object key,value;
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            key = entry.getKey();
            value = entry.getValue();
            if (value != null) {
                if(value instanceof  String) {
                    editor.putString(String.valueOf(key), (String) value);
                } else if (value instanceof Integer) {
                    editor.putInt(String.valueOf(key), (Integer) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(String.valueOf(key), (Boolean) value);
                } else if (value instanceof Float) {
                    editor.putFloat(String.valueOf(key), (Float) value);
                } else if (value instanceof Long) {
                    editor.putLong(String.valueOf(key), (Long) value);
                } else {
                    editor.putString(String.valueOf(key), value.toString());
                }
            } else {
                editor.putString(String.valueOf(key), "".toString());
            }
        }

        SharedPreferencesCompat.apply(editor);

    }

    /**
     * Stores one object under MODEL_KEY in the default file; the stored text is hex, not Base64,
     * and getModel reverses it.
     */
    public static void putModel(Context context, Object model) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            ObjectOutputStream oos=new ObjectOutputStream(baos);
            // The model must be Serializable, otherwise NotSerializableException, an IOException,
            // is caught and logged and nothing is written.
            oos.writeObject(model);
            String objectBase64 = bytesToHexString(baos.toByteArray());
            editor.putString(MODEL_KEY, objectBase64);
            SharedPreferencesCompat.apply(editor);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("","保存obj失败");
        }
    }

    /**
     * Turns each byte into two uppercase hex digits; null returns null and an empty array returns
     * "".
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        if (src.length == 0) {
            return "";
        }

        StringBuffer stringBuffer = new StringBuffer(src.length);
        String temp = "";
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF treats the byte as unsigned, so (byte)-1 gives "ff" rather than a
            // negative value.
            temp = Integer.toHexString(0xFF & src[i]);
            if (temp.length() < 2) {
                // append(int 0) adds the character '0', so byte 10 gives "a", padded to "0A".
                stringBuffer.append(0x00);
            }
            stringBuffer.append(temp.toUpperCase());
        }

        return stringBuffer.toString();
    }

    /**
     * Returns the object saved by putModel, or null when the key is absent or empty, or when
     * reading throws an IOException or ClassNotFoundException.
     */
    public static Object getModel(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                    Context.MODE_PRIVATE);
            // The reading code must be able to load the stored object's class, otherwise
            // ClassNotFoundException leads to a null return.
            if (sp.contains(MODEL_KEY)) {
                String objbase64 = sp.getString(MODEL_KEY, "");
                if(TextUtils.isEmpty(objbase64))
                    return null;
                byte[] data2=StringToBytes(objbase64);
                ByteArrayInputStream bais=new ByteArrayInputStream(data2);
                ObjectInputStream ois=new ObjectInputStream(bais);
                Object obj=ois.readObject();
                return obj;
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverses bytesToHexString; returns null for an odd length or for any character that is not a
     * hex digit.
     */
    public static byte[] StringToBytes(String src) {
        byte[] ret = null;

        // Uppercasing lets lowercase input such as "0a" decode the same as "0A".
        src = src.toUpperCase().trim();

        // Each byte needs two digits, so e.g. "ABC" is rejected.
        if (src.length() % 2 != 0) {

            return null;
        }
        ret = new byte[src.length() / 2];
        int tmp = 0;
        for (int i = 0; i < src.length(); i ++ ) {
            if (src.charAt(i) >= '0' && src.charAt(i) <= '9') {
                tmp = 0 + (src.charAt(i) - '0');
            } else if (src.charAt(i) >= 'A' &&  src.charAt(i) <= 'F') {
                tmp = 10 + (src.charAt(i) - 'A');
            } else {
                return null;
            }
            tmp = tmp * 16;

            // The loop index advances twice per byte: once here for the low digit and once in the
            // for header.
            i ++;
            if (src.charAt(i) >= '0' && src.charAt(i) <= '9') {
                tmp = tmp + (src.charAt(i) - '0');
            } else if (src.charAt(i) >= 'A' &&  src.charAt(i) <= 'F') {
                tmp = tmp + (10 + (src.charAt(i) - 'A'));
            } else {
                return null;
            }
            // At this point i is the odd index of the pair, so i / 2 is the byte slot; "0A1F"
            // gives {10, 31}, and "FF" casts 255 to -1.
            ret[i / 2] = (byte)tmp;
        }

        return ret;
    }


    /**
     * The default's runtime class chooses which getter is used, and the default is returned when
     * the key is missing.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        // A default of any other type, including null, returns null without reading; a stored
        // value of a different type makes SharedPreferences throw ClassCastException.
        return null;
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * Writes through Editor.apply, which saves asynchronously, when that method can be found by
     * reflection, and otherwise through the synchronous commit.
     */
    private static class SharedPreferencesCompat {
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * Resolved once when the class loads; returns null if Editor has no public apply method.
         */
        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * Reflection errors are swallowed so the call falls through to commit and the edits are
         * still saved.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // commit blocks until the write finishes, and its boolean result is discarded.
            editor.commit();
        }
    }

    /**
     * 保存某模块是否开启
     * */

    public static void saveSwitchListData(Context context, String model, String key, List<String> list) {
        // Stores the list as a JSON array under "modulepermission" plus key; the model argument is
        // not part of the key.
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(list);
        put(context, "modulepermission"+key,strJson);

    }
    /**
     * Same as saveSwitchListData, but under the "modulesignlevel" prefix.
     */
    public static void saveSwitchLevelListData(Context context, String model, String key, List<String> list) {
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(list);
        put(context, "modulesignlevel"+key,strJson);

    }

    /**
     * Same pattern under the "modulesignParams" prefix.
     */
    public static void saveSwitchParamsListData(Context context, String model, String key, List<String> list) {
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(list);
        put(context, "modulesignParams"+key,strJson);

    }
    /**
     * 获取列表数据
     */
    public static List<String> getSwitchListData(Context context, String model, String key) {

        // The empty-string default makes Gson return null, which the check below turns into an
        // empty list.
        String strJson =(String) get(context, "modulepermission"+key, "");
        Gson gson = new Gson();
        List<String> dataList = gson.fromJson(strJson, new TypeToken<List<String>>() {
        }.getType());
        // A missing key and a stored "[]" both end as a new empty list; only a non-empty list is
        // logged.
        if(dataList!=null&&dataList.size()>=1){
            Log.e("zhangquanxian",dataList.size()+model+","+key+","+strJson);
        }else{
            dataList = new ArrayList<String>();
        }


        return dataList;
    }
    /**
     * 获取列表数据
     */
    public static List<String> getSwitchLevelListData(Context context, String model, String key) {

        // Reads the list written by saveSwitchLevelListData, with the same empty-list fallback.
        String strJson =(String) get(context, "modulesignlevel"+key, "");
        Gson gson = new Gson();
        List<String> dataList = gson.fromJson(strJson, new TypeToken<List<String>>() {
        }.getType());
        if(dataList!=null&&dataList.size()>=1){
            Log.e("zhangquanxian",dataList.size()+model+","+key+","+strJson);
        }else{
            dataList = new ArrayList<String>();
        }


        return dataList;
    }
    /**
     * 获取列表数据
     */
    public static List<String> getSwitchParamsListData(Context context, String model, String key) {

        // Reads the list written by saveSwitchParamsListData, with the same empty-list fallback.
        String strJson =(String) get(context, "modulesignParams"+key, "");
        Gson gson = new Gson();
        List<String> dataList = gson.fromJson(strJson, new TypeToken<List<String>>() {
        }.getType());
        if(dataList!=null&&dataList.size()>=1){
            Log.e("zhangquanxian",dataList.size()+model+","+key+","+strJson);
        }else{
            dataList = new ArrayList<String>();
        }


        return dataList;
    }
    /**
     * 保存手势
     *
     */
   public static void  saveGestureDataList(Context context,String account, List<GestureModel> gestureModels){
        // Stores one account's gesture models as JSON under "usergesture" plus the account.
        Gson gson =new Gson();
        String data = gson.toJson(gestureModels);
        put(context, "usergesture"+account, data);
       Log.e("tagSaveGesture","data："+data);
    }
    /**
     * 保存手势登录列表
     *
     */
    public static void  saveGestureDataList(Context context,String account,boolean isShowFragment1, List<GestureModel> gestureModels){
       // Loads the saved login list into the static gestureList before handing it to
       // LoginUtils.isShowGestureLogin; the result picks between replacing one entry and appending
       // all entries.
       if(LoginUtils.isShowGestureLogin(gestureList = getGestureLoginList(context))) {

           if(gestureList!=null&&gestureList.size()>0) {
               boolean isExist = false;
               int position = 0;
               // The loop does not break, so if an account appears twice, the last match is the
               // one replaced.
               for (int i = 0; i < gestureList.size(); i++) {
                   if (account.equals(gestureList.get(i).getAccount())) {
                       position = i;
                       isExist = true;
                   }
               }
               // The account's old entry is removed and only the first new model is appended, so
               // [A,B,C] updated for B becomes [A,C,B]; gestureModels must hold at least one
               // element.
               if (isExist) {
                   gestureList.remove(position);
                   gestureList.add(gestureModels.get(0));
               } else {
                   gestureList.add(gestureModels.get(0));
               }

           }

       }else{
         // In this branch every supplied model is appended to the loaded list, so existing entries
         // for the same account are kept.
         if(gestureModels!=null&&gestureModels.size()>0) {
             for (int i = 0; i < gestureModels.size(); i++) {
                 gestureList.add(gestureModels.get(i));
             }
         }

       }

        Gson gson =new Gson();
        String data = gson.toJson(gestureList);
        // The whole merged list replaces the previous value under "usergesturelist".
        put(context, "usergesturelist", data);
       Log.e("tagList","data："+gestureList.size());
    }
    /**
     * Returns the saved gesture login list, or a new empty list when nothing or "[]" is stored.
     */
    public static List<GestureModel> getGestureLoginList(Context context) {
        String strJson = (String) get(context, "usergesturelist", "");
        Gson gson = new Gson();
        List<GestureModel> dataList = gson.fromJson(strJson, new TypeToken<List<GestureModel>>() {
        }.getType());
        if (dataList != null && dataList.size() >= 1) {
            Log.e("tagList", "login list:" + dataList.size());
        } else {
            dataList = new ArrayList<GestureModel>();
        }
        return dataList;
    }
    /**
     * 获取手势
     *
     */
    public static  List<GestureModel> getGestureDataList(Context context,String account) {
        // Reads the models saved for one account by the three-argument saveGestureDataList; never
        // returns null.
        String strJson =(String) get(context, "usergesture"+account, "");
        Gson gson = new Gson();
        List<GestureModel> dataList = gson.fromJson(strJson, new TypeToken<List<GestureModel>>() {
        }.getType());
        if(dataList!=null&&dataList.size()>=1){

        }else{
            dataList = new ArrayList<GestureModel>();
        }

        return dataList;
    }

    /**
     * 各个模块进入App的时间
     **/
    public static void saveOpenCurTime(Context context, String phone, String moduleName, long time){
        // The time is stored as decimal text under "saveOpenTime" plus phone plus module name, so
        // e.g. 42 becomes "42" and must be read with a String default.
        String date = time + "";
        put(context,"saveOpenTime"+phone+moduleName,date);
    }

    /***查找用户列表*/

    public static  void  saveFindUserCodeData(Context context, List<String> list){
        // Stores the list as JSON under "userList", replacing any earlier list.
        Gson gson =new Gson();
        String data = gson.toJson(list);
        put(context, "userList", data);
    }

    public static  List<String> getFindUserCodeData(Context context){
        // Reads the "userList" JSON; a missing or empty value gives a new empty list.
        String strJson =(String) get(context, "userList", "");
        Gson gson = new Gson();
        List<String> dataList = gson.fromJson(strJson, new TypeToken<List<String>>() {
        }.getType());
        if(dataList!=null&&dataList.size()>=1){

        }else{
            dataList = new ArrayList<String>();
        }

        return dataList;
    }


}
