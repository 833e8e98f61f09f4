/*
 * Gathers device details for a login record: getInfo fills a new map with device_code,
 * device_name, version and login_location. The location comes from getLocation as a
 * "latitude,longitude" string. getInfo then turns it into a street address by calling the Baidu
 * reverse-geocoding HTTP API. Failures inside the try blocks are swallowed and leave an empty
 * string in the map. fromWIFILocation is a separate public path: it posts the connected Wi-Fi
 * BSSID to a JSON location endpoint and returns the coordinates in the reply. Nothing is cached,
 * so each call repeats the system and network lookups.
 */
package com.melrolio.mobile.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melrolio.mobile.base.App;
import com.melrolio.mobile.model.BaiduAddressData;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneInfoUtil {

    /**
     * 获取手机信息
     */
    public  static Map<String,String> getInfo(Context context){

        Map<String,String> map = new HashMap<>();
        // The system services come from the App instance; the context argument is only passed on
        // to getLocation.
        TelephonyManager telephonyManager = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

        PackageManager manager = App.getInstance().getPackageManager();
        PackageInfo info = null;
        // The defaults are empty strings so the map still gets every key when a lookup below
        // fails.
        String versionName = "";
        String deviceId = "";


        // One try covers both lookups. If getPackageInfo throws, getDeviceId is never reached and
        // both values stay empty; if only getDeviceId throws, versionName is already kept.
        // Exceptions are dropped without logging.
        try {
            info = manager.getPackageInfo(App.getInstance().getPackageName(),0);
            versionName = info.versionName;
            deviceId = telephonyManager.getDeviceId();//设备号

        } catch (Exception e) {

        }

        map.put("device_code",deviceId);
        String phoneMode = Build.MODEL; // 型号
        String phoneMan = Build.MANUFACTURER; // 制造商


        // Manufacturer and model are joined with a single space.
        map.put("device_name",phoneMan+" "+phoneMode);
        map.put("version",versionName);



        // A null result means no permission or no usable fix, and the address lookup below is
        // skipped.
        String location = getLocation(context);

        String address = "";



        if(!TextUtils.isEmpty(location)){
            String[] location_ = location.split(",");
            // Both parts are needed. The string is latitude first, which is the order sent in the
            // location parameter.
            if(location_.length>1){

                try {
                    //百度地图逆解析
                    String result =  HttpUtils.get("http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&mcode=YOUR_BAIDU_MCODE&callback=renderReverse&location="+location_[0]+","+location_[1]+"&output=json&pois=1","application/json; charset=utf-8");

                    if(!TextUtils.isEmpty(result)){

                        // The response is wrapped in a renderReverse callback. This drops that
                        // prefix and every closing parenthesis so Gson sees the bare JSON object.
                        result = result.replace("renderReverse&&renderReverse(","").replace(")","");

                        Gson gson = new Gson();
                        BaiduAddressData data = gson.fromJson(result,BaiduAddressData.class);
                        // A null result, null data or network error throws into the catch below
                        // and leaves address empty.
                        address = data.getResult().getFormatted_address();
                    }

                } catch (Exception e) {

                }
            }

        }

        // login_location is always set, and is empty when the address could not be resolved.
        map.put("login_location",address);

        return map;
    }



    /**
     * Returns "latitude,longitude" from the passive provider's last known fix, or null. No new fix
     * is requested, so the value can be stale or absent.
     */
    private static String getLocation(Context context) {
        String mLocationStr = null;
        double mLatitude = 0;
        double mLongitude = 0;

        LocationManager locationManager = (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // Both branches read the same passive fix. Only the GPS-enabled branch checks permissions
        // first, returning null when neither fine nor coarse location is granted.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //如果GPS可用
            if (ActivityCompat.checkSelfPermission(App.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(App.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return mLocationStr;
            }

            // Get the locationManager object from the System Service LOCATION_SERVICE
            LocationManager mlocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            LocationProvider mLocationProvider = mlocationManager.getProvider("passive");
            mLocationProvider.getName();
            // 通过被动定位获取最近一次位置
            Location mLocation = mlocationManager.getLastKnownLocation("passive");
            if(mLocation!=null){
                mLatitude = mLocation.getLatitude(); //获取纬度
                mLongitude = mLocation.getLongitude();
            }


        } else{
            LocationManager mlocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // 通过被动定位获取最近一次位置
            Location location = mlocationManager.getLastKnownLocation("passive");
            if(location!=null){
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
            }

        }

        // Zero marks "no fix", so a real fix with latitude or longitude exactly 0 also returns
        // null. Example: 31.2 and 121.5 give "31.2,121.5".
        if(mLatitude!=0&&mLongitude!=0){

            mLocationStr = mLatitude+","+mLongitude;
        }

        return mLocationStr;
    }


    /**
     * Sends the BSSID of the current Wi-Fi connection as a single wifi_towers entry and returns
     * "latitude,longitude" from the reply. It returns an empty string on any caught failure or a
     * non-200 status.
     */
    public static String fromWIFILocation(Context context) {
        String mLocationStr = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String wifiBSSID = "";//wifi地址
        wifiBSSID = wifiInfo.getBSSID();

        DefaultHttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost("http://www.google.com/loc/json");
        JSONObject holder = new JSONObject();

        try {
            holder.put("version", "1.1.0");
            holder.put("host", "maps.google.com");

            JSONArray array = new JSONArray();
            // With no BSSID the request still goes out, with an empty wifi_towers array.
            if (wifiBSSID != null && !wifiBSSID.equals("")) {
                JSONObject data = new JSONObject();
                data.put("mac_address", wifiBSSID);
                // Signal strength and age are fixed values, not measured ones.
                data.put("signal_strength", 8);
                data.put("age", 0);
                array.put(data);
            }

            holder.put("wifi_towers", array);

            StringEntity se = new StringEntity(holder.toString());
            post.setEntity(se);

            //发出http请求
            HttpResponse resp = client.execute(post);
            //判断http状态码

            int code = resp.getStatusLine().getStatusCode();

            // Any status other than 200 falls through to the empty result.
            if(code==200){
                //取出返回字符串
                HttpEntity entity = resp.getEntity();

                if(entity!=null){

                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(entity.getContent()));
                    StringBuffer sb = new StringBuffer ();
                    String reResult;

                    // readLine strips line breaks, so a multi-line body is joined into one string
                    // before parsing.
                    while((reResult = bufferedReader.readLine()) != null){
                        sb.append(reResult);
                    }
                    bufferedReader.close();

                    JSONObject jsonObject = new JSONObject(sb.toString());

                    jsonObject = (JSONObject) jsonObject.get("location");

                    Location location = new Location("network");
                    // The values are cast to Double; a value that is not a Double throws, and the
                    // catch returns the empty result.
                    location.setLatitude((Double) jsonObject.get("latitude"));
                    location.setLongitude((Double)jsonObject.get("longitude"));
                    if (jsonObject.get("latitude")==null&&jsonObject.get("longitude")==null){
                        return mLocationStr;
                    }
                    else{
                        // Example: latitude 31.2 and longitude 121.5 give "31.2,121.5".
                        mLocationStr = jsonObject.get("latitude")+","+jsonObject.get("longitude");
                    }
                }
            }

        } catch (Exception e) {
            // Errors are only printed; mLocationStr stays empty.
            e.printStackTrace();
        }

        return mLocationStr;
    }



}
