/*
 * Asks the server in the background whether an app update is offered and, if so, shows an update
 * dialog on the UI thread. doInBackground sends the installed version code and name and parses the
 * reply into a JSONObject, returning null on any failure. onPostExecute builds an AlertDialog from
 * that object, and its positive button opens the reply's URL with ACTION_VIEW. The Context from
 * the constructor is used on both threads, so it must be able to show a dialog and start
 * activities.
 */
package com.melrolio.mobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.melrolio.mobile.utils.HttpUtils;
import com.jalvotro.winetas.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionTask extends AsyncTask<Integer, Integer, JSONObject> {
    private Context context;

    public CheckVersionTask(Context c) {
        this.context = c;
    }

    @Override
    protected JSONObject doInBackground(Integer... params) {
        // The installed version code and name both go in the query string, and the params passed
        // to execute are not read.
        String url = "/api/mobile/version!androidCheck.do?code=" + AppUtils.getVersionCode(context)+"&name="+AppUtils.getVersionName(context);
        String result = HttpUtils.getJson(url);
        JSONObject data = null;
        try {
            // Any exception while parsing, such as a body that is not a JSON object, is only
            // logged, and null is returned, so no dialog appears.
            data = new JSONObject(result);
        } catch (Exception e) {
            Log.e("CheckVersionTask", "check version error:", e);
        }
        return data;
    }

    @Override
    protected void onPostExecute(JSONObject data) {
        try {
            // The dialog needs result equal to 1 and a data object; a reply without a result key
            // throws JSONException, which the catch below swallows.
            if (data != null && data.getInt("result")==1 && data.has("data")){
                JSONObject targetData=data.getJSONObject("data");

                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                if(targetData.has("title")){
                    builder.setTitle(targetData.getString("title"));
                }
                if(targetData.has("message")){
                    builder.setMessage(targetData.getString("message"));
                }
                // title and message are optional, but url is required: if it is missing, getString
                // throws and no dialog is shown.
                final String url = targetData.getString("url");
                builder.setPositiveButton("立即更新",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Uri uri = Uri.parse(url);  
						context.startActivity(new Intent(Intent.ACTION_VIEW,uri)); 
						dialog.dismiss();
					}
				});
                builder.setNegativeButton("稍后更新",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
                builder.create();  
                builder.show();
            } 
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
