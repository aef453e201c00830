/*
 * Reads key=value text files from the app's assets into static maps, which are loaded lazily on
 * first use and then kept. The ucan.ini file supplies server URLs: each getter builds its key from
 * a prefix plus the value of the Environment entry. The data.txt file maps names to JSON strings,
 * and getSystemData returns the data field of the one requested.
 */
package com.framework.project.utils;

import com.framework.project.application.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyUtils {
    private static Map<String, String> mPropertyInfo;// 系统默认属性信息  
    private static Map<String, String> mPropertyDataInfo;// 系统数据默认属性信息  


    public static String getSystemUserUrl() {
        if (mPropertyInfo == null) GetPropertyInfo();
        // For example, Environment=test in ucan.ini makes this look up user_server_test.
        return mPropertyInfo.get("user_server_" + getEnvironment());
    }

    public static String getSystemDataUrl() {
        if (mPropertyInfo == null) GetPropertyInfo();
        return mPropertyInfo.get("data_server_" + getEnvironment());
    }

    public static String getSystemOrderUrl() {
        if (mPropertyInfo == null) GetPropertyInfo();
        return mPropertyInfo.get("order_server_" + getEnvironment());
    }
    
    /**
     * Returns whether loading succeeded. On an IOException the map stays null, so the next getter
     * call tries to load it again.
     */
    private static boolean GetPropertyInfo() {
        try {
            mPropertyInfo = readPropertyFile("ucan.ini");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }  
      
    private static boolean GetPropertyDataInfo() {  
        try {  
            mPropertyDataInfo = readDataPropertyFile("data.txt");
            return true;  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        return false;
    }

    public static String getSystemData(String name) {
        if (mPropertyDataInfo == null)
            GetPropertyDataInfo();
        String dataName = "";
        String obj = mPropertyDataInfo.get(name);
        // If the stored value is not valid JSON, the exception is only printed and an empty string
        // is returned. JSON without a data field also yields an empty string through optString.
        try {
            JSONObject jsonObject = new JSONObject(obj);
            dataName = jsonObject.optString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoggerUtil.e(dataName);
        return dataName;
    }

    /**
     * 读取当前环境名称
     */  
    private static String getEnvironment() {  
        if (mPropertyInfo == null) GetPropertyInfo();
        return mPropertyInfo.get("Environment");
    }


    public static Map<String, String> readPropertyFile(String propertyFile) throws IOException {
        // 读取属性文件  
        String temp = null;
        Map<String, String> propertyMap = new HashMap<>();// 创建属性映射集合  
        String[] sInfo;
        InputStream in = BaseApplication.getContext().getResources().getAssets().open(propertyFile);
        InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
        BufferedReader br = new BufferedReader(inputStreamReader);
        temp = br.readLine();

        while (temp != null) {
            // 跳过以#号开始的行和空行  
            if (temp.startsWith("#") || temp.equalsIgnoreCase("")) {
                temp = br.readLine();
                continue;
            }
            // 把字符串分割成属性名与属性值两部分  
            sInfo = temp.split("=");

            if (sInfo.length == 2) {
                // A repeated key keeps the value from its last line.
                propertyMap.put(sInfo[0], sInfo[1]);
            }

            temp = br.readLine();
        }

        return propertyMap;
    }

    /**
     * 读取属性文件，跳过以#开头的行
     */
    public static Map<String, String> readDataPropertyFile(String propertyFile) throws IOException {
        // 读取属性文件  
        String temp = null;
        // Parses exactly like readPropertyFile: comment and empty lines are skipped, and only
        // two-part splits are kept.
        Map<String, String> propertyMap = new HashMap<>();// 创建属性映射集合  
        String[] sInfo;
        InputStream in = BaseApplication.getContext().getResources().getAssets().open(propertyFile);
        InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
        BufferedReader br = new BufferedReader(inputStreamReader);
        temp = br.readLine();
        while (temp != null) {
            // 跳过以#号开始的行和空行  
            if (temp.startsWith("#") || temp.equalsIgnoreCase("")) {
                temp = br.readLine();
                continue;
            }
            // 把字符串分割成属性名与属性值两部分  
            sInfo = temp.split("=");

            if (sInfo.length == 2) {
                propertyMap.put(sInfo[0], sInfo[1]);
            }

            temp = br.readLine();
        }
        return propertyMap;
    }
}
