package com.melrolio.mobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.utils.HttpUtils;
import com.melrolio.mobile.utils.RegexUtils;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.view.PasswordEditText;
import com.jalvotro.winetas.R;

import org.json.JSONObject;

public class MobileRegisterActivity3 extends BaseActivity {


    private String mobile;
    private PasswordEditText  passwordEdit;
    private PasswordEditText  passwordEdit2;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_register_3);

        ImageView backBtn=(ImageView)findViewById(R.id.title_back);
        backBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                MobileRegisterActivity3.this.finish();
            }

        });

        mobile=this.getIntent().getStringExtra("mobile");

        passwordEdit = (PasswordEditText) findViewById(R.id.password_edit) ;
        passwordEdit2 = (PasswordEditText) findViewById(R.id.password2_edit) ;

        Button okBtn = ((Button)this.findViewById(R.id.ok_button));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });

    }

    private  void register(){

        final String  password=passwordEdit.getText().toString() ;
        String  password2=passwordEdit2.getText().toString() ;

        if(StringUtils.isEmpty(password)){
            showToast("请输入您要设置的密码！");
            return;
        }

        if(StringUtils.isEmpty(password2)){
            showToast("请输入确认密码");
            return;
        }

        if(!password2.equals(password)){
            showToast("前后密码不一致！");
            return;
        }

        if(password.length()<6||password.length()>16){
            showToast("密码只能由6-16位字符组成!");
            return;
        }
        final String  md5Password=RegexUtils.md5(password);
        progressDialog= ProgressDialog.show(this,null,"正在注册…");
        final Handler handler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    progressDialog.dismiss();
                    switch (msg.what){

                        case -1:
                            showToast("注册失败，请您重试！");
                            break;

                        case 0://注册失败
                            showToast(msg.obj.toString());
                            break;

                        case 1://注册成功
                            showToast("注册成功！");
                            SharedPreferences localSharedPreferences = getSharedPreferences("user", 0);
                            SharedPreferences.Editor localEditor = localSharedPreferences.edit();
                            localEditor.putString("userName", mobile);
                            localEditor.commit();

                            Intent callbackintent =new Intent();
                            callbackintent.putExtra("userName",mobile);
                            callbackintent.putExtra("password",password);
                            callbackintent.setAction("REGISTER_CLOSE");
                            callbackintent.setPackage(getPackageName());
                            sendBroadcast(callbackintent );
                            MobileRegisterActivity3.this.finish();
                            break;

                        default:

                            break;
                    }


                    super.handleMessage(msg);
                }
            };

            new Thread(){
            public void run() {
                String  url="/api/shop/member!registerMobileStep2.do?mobile="+mobile+"&password="+md5Password;
                String result= HttpUtils.getJson(url);
                if ("".equals(result)) {
                   handler.sendEmptyMessage(-1);
                } else {
                    try {

                        JSONObject jsonObject=new JSONObject(result);

                        if (jsonObject==null) {
                            handler.sendEmptyMessage(-1);
                        } else {
                            int code=jsonObject.getInt("result");
                            Message msg=Message.obtain();
                            if(code==0){
                                msg.what=0;
                                msg.obj=jsonObject.getString("message");
                            }else{
                                msg.what=1;
                            }
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        Log.e("registermobile",e.getMessage());
                        handler.sendEmptyMessage(-1);

                    }
                }
            }
        }.start();;

    }











}
