/*
 * Loads the signed-in member's profile, lets the user edit it and posts it back. onCreate wires
 * the views and starts DetailTask, which fetches the profile off the main thread, stores it in
 * member and fills the form in onPostExecute. The birthday picker, the sex spinner and the region
 * picker (through onActivityResult) write into member as soon as the user chooses. The typed
 * fields are copied in only when the save button passes validation. Saving runs on a plain Thread
 * and reports back through a Handler, which closes the loading dialog and shows the outcome.
 */
package com.melrolio.mobile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.model.Member;
import com.melrolio.mobile.model.Region;
import com.melrolio.mobile.utils.DateUtils;
import com.melrolio.mobile.utils.HttpUtils;
import com.melrolio.mobile.utils.RegexUtils;
import com.melrolio.mobile.utils.StringUtils;
import com.melrolio.mobile.utils.view.ContainsEmojiEditText;
import com.jalvotro.winetas.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonEditActivity extends BaseActivity{
	
	/**
	 * Kept as the dialog context for the anonymous listeners, where this refers to the listener
	 * and not the activity.
	 */
	private Activity activity;
	private ImageView backIV;
	private ContainsEmojiEditText nameEt;
	private TextView birthdayTv;
	private RelativeLayout birthdayLayout;
	private Spinner sexSpinner;
	private EditText provinceEt;
	private RelativeLayout provinceLayout;
	private ContainsEmojiEditText addressEt;
	private EditText zipEt;
	private EditText mobileEt;
	private EditText telEt;
	private Button changeBtn;
	/**
	 * Profile loaded by DetailTask and edited in place; it stays null if the load fails, and
	 * saving is then refused.
	 */
	private Member member;
	private ProgressDialog progressDialog;
	
	private ArrayAdapter<String> sexAdapter;
	/**
	 * Order matters: position 0 maps to sex code 1 and position 1 to code 2, both when saving and
	 * when restoring in onPostExecute.
	 */
	private static final String[] sex={"男","女"};
	
	/**
	 * Holds the chosen birthday and gives the date picker its starting date; it is the current
	 * time until a loaded birthday or a pick replaces it.
	 */
	Calendar calendar=Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_person_edit);
		
		activity=this;
		
		//返回
		backIV=(ImageView) findViewById(R.id.title_back);
		backIV.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//姓名
		nameEt=(ContainsEmojiEditText) findViewById(R.id.name_et);
		
		//生日
		birthdayTv=(TextView) findViewById(R.id.birthday_et);
		birthdayLayout=(RelativeLayout) findViewById(R.id.birthday_layout);
		birthdayLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				new DatePickerDialog(activity, new OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						// calendar.set changes only year, month and day, so the time of day
						// already held by calendar stays in the stored value; monthOfYear is
						// zero-based, as Calendar expects.
						calendar.set(year, monthOfYear, dayOfMonth);
						if(member==null)
							return;
						// Birthdays are stored in seconds: 1500000000123 ms becomes 1500000000,
						// because integer division drops the remainder; onPostExecute multiplies
						// by 1000 to go back.
						member.setBirthday(calendar.getTime().getTime()/1000);
						birthdayTv.setText(DateUtils.toString(member.getBirthday(), "yyyy-MM-dd"));
						
						
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 
					calendar.get(Calendar.DAY_OF_MONTH)).show();
				
			}
			
		});
		
		//性别
		sexSpinner=(Spinner) findViewById(R.id.sex_spinner);
		sexAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sex);
		sexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sexSpinner.setAdapter(sexAdapter);
		sexSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				
				// Stores position+1, so the first entry gives 1 and the second gives 2; selections
				// made before member loads are dropped.
				if(member!=null)
					member.setSex(position+1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		
		//省市区
		provinceEt=(EditText) findViewById(R.id.province_et);
		provinceLayout=(RelativeLayout) findViewById(R.id.province_layout);
		provinceLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Request code 1 is the one onActivityResult checks for the chosen regions.
				startActivityForResult(new Intent(PersonEditActivity.this, SelectAddressActivity.class), 1);
			}
			
		});
		
		//详细住址
		addressEt=(ContainsEmojiEditText) findViewById(R.id.address_et);
		
		//邮政编码
		zipEt=(EditText) findViewById(R.id.zipcode_et);
		
		//手机号
		mobileEt=(EditText) findViewById(R.id.mobile_et);
		
		//电话
		telEt=(EditText) findViewById(R.id.tel_et);
		
		// Runs while the form is still empty. Until it finishes, member is null, and the listeners
		// above and the save button check it before use.
		new DetailTask().execute();
		
		changeBtn=(Button) findViewById(R.id.change_btn);
		changeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String name=nameEt.getText().toString().trim();
				// Checks run in order and stop at the first failure with a single toast; nothing
				// is written to member until all of them pass.
				if("".equals(name)){
					showToast("姓名不能为空！");
					return;
				}
				
				
				String zip=zipEt.getText().toString().trim();
				// Only exactly six characters pass, so "12345" and "1234567" are both rejected;
				// the characters themselves are not checked.
				if("".equals(zip) || zip.length()!=6){
					showToast("请输入正确的邮政编码！");
					return;
				}
					
				String mobile=mobileEt.getText().toString().trim();
				String tel=telEt.getText().toString().trim();
				// Joining the two strings lets either number satisfy the rule, so an empty mobile
				// with a filled tel passes; only the mobile is format-checked below, and tel is
				// sent as typed.
				if(StringUtils.isEmpty(mobile+tel)){
					showToast("电话和手机必须填写一项！");
					return;
				}
				
				//如果输入了电话号码，则判断是否是有效的手机号码
				if(!StringUtils.isEmpty(mobile) && !RegexUtils.checkMobile(mobile)){
					showToast("请输入正确的手机号码！");
					return;
				}
				
				if(member==null){
					showToast("修改资料失败，请您重试！");
					return;
				}
				// Sex, birthday and region were already written by their pickers, so only the
				// typed fields are copied here; address is not trimmed, unlike the others.
				member.setName(name);
				member.setAddress(addressEt.getText().toString());
				member.setZip(zip);
				member.setMobile(mobile);
				member.setTel(tel);
				
				showLoading("");
				
				// Created on the main thread inside the click handler, so handleMessage runs there
				// and may touch views. what is -1 for an empty or unreadable reply, 0 for a server
				// refusal with its text in obj, and 1 for success, which also closes the screen.
				final Handler handler=new Handler()
				{
					@Override
					public void handleMessage(Message msg) {
						closeLoading();
						
						switch (msg.what) {
						case -1:
							showToast("修改资料失败，请您重试！");
							break;
							
						case 0:
							showToast(msg.obj.toString());
							break;
								
						case 1:
							showToast("修改资料成功！");
							finish();
							break;
							
						default:
							break;
						}
						
						super.handleMessage(msg);
					}
				};
				
				// Sends the form in the background; a missing numeric field goes as "0" and a
				// missing text field as "", while name was just set from validated input.
				new Thread()
				{
					@Override
					public void run() {
						Map<String, String> params=new HashMap<String, String>();
						params.put("member.name", member.getName());
						params.put("member.sex", member.getSex()==null?"0":member.getSex().toString());
						params.put("member.birthday", member.getBirthday()==null?"0":member.getBirthday().toString());
						params.put("member.province", member.getProvince()==null?"":member.getProvince());
						params.put("member.province_id", member.getProvince_id()==null?"0":member.getProvince_id().toString());
						params.put("member.city", member.getCity()==null?"":member.getCity());
						params.put("member.city_id", member.getCity_id()==null?"0":member.getCity_id().toString());
						params.put("member.region", member.getRegion()==null?"":member.getRegion());
						params.put("member.region_id", member.getRegion_id()==null?"0":member.getRegion_id().toString());
						params.put("member.address", member.getAddress()==null?"":member.getAddress());
						params.put("member.mobile", member.getMobile()==null?"":member.getMobile());
						params.put("member.tel", member.getTel()==null?"":member.getTel());
						params.put("member.zip", member.getZip()==null?"":member.getZip());
						
						// An empty reply counts as failure (-1) and is not parsed.
						String json=HttpUtils.post("/api/mobile/member!save.do", params);
						
						if("".equals(json))
							handler.sendEmptyMessage(-1);
						else
						{
							try {
								JSONObject jsonObject=new JSONObject(json);
								if(jsonObject==null)
									handler.sendEmptyMessage(-1);
								else
								{
									// A result of 0 means the server refused the change and its
									// message is shown; any other value counts as success.
									int result=jsonObject.getInt("result");
									Message msg=Message.obtain();
									if(result==0)
									{
										msg.what=0;
										msg.obj=jsonObject.getString("message");
									}
									else
										msg.what=1;
									handler.sendMessage(msg);
								}
							} catch (Exception e) {
								Log.e("edit member info", e.getMessage());
								// Parse errors, including a missing result or message key, fall
								// back to the generic failure toast.
								handler.sendEmptyMessage(-1);
							}
						}
						
						
					}
				}.start();
			}
			
		});
		
	}
	
	
	
	/**
	 * 选择地址返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Handles only the region picker started with request code 1, and only when the user
		// confirmed; a cancel leaves both the form and member unchanged.
		if(requestCode==1){
			if(resultCode==RESULT_OK){
				if(member==null)
					return;
				Region province=(Region) data.getSerializableExtra("province");
				Region city=(Region) data.getSerializableExtra("city");
				Region county=(Region) data.getSerializableExtra("county");
				// Names are joined with no separator, so province A, city B and no county show as
				// "AB".
				StringBuilder builder=new StringBuilder();
				builder.append(province.getLocal_name());
				builder.append(city!=null?city.getLocal_name():"");
				builder.append(county!=null?county.getLocal_name():"");
				provinceEt.setText(builder.toString());
				
				// Each level updates member only when it was returned, so a missing level keeps
				// its previous id and name; the county goes into the region fields.
				if(province!=null){
					member.setProvince_id(province.getRegion_id());
					member.setProvince(province.getLocal_name());
				}
				if(city!=null){
					member.setCity_id(city.getRegion_id());
					member.setCity(city.getLocal_name());
				}
				if(county!=null){
					member.setRegion_id(county.getRegion_id());
					member.setRegion(county.getLocal_name());
				}
			}
		}
	}



	/**
	 * 异步加载数据
	 * @ClassName: DetailTask 
	 */
	private class DetailTask extends AsyncTask<Integer, Integer, Member>
	{

		/**
		 * Runs off the main thread. It reads the profile from the data object of the info reply
		 * and assigns it to both the local variable and the activity's member, so the listeners
		 * can use it. Any failure, from the network to parsing, is logged and yields null.
		 */
		@Override
		protected Member doInBackground(Integer... params) {
			
			String json=HttpUtils.getJson("/api/mobile/member!info.do");
			
			Member member=null;
			
			try {
				JSONObject jsonObject=new JSONObject(json);
				JSONObject object=jsonObject.getJSONObject("data");
				member=PersonEditActivity.this.member=Member.toMember(object);
			} catch (Exception e) {
				Log.e("load member detail", e.getMessage());
			}
			
			return member;
		}

		@Override
		protected void onPostExecute(Member result) {
			// Runs on the main thread; with a null result the form stays blank and member stays
			// null.
			if(result!=null){
				nameEt.setText(result.getName());
				
				// Codes other than 1 and 2 leave the spinner on its current entry.
				if(result.getSex()!=null){
					if(result.getSex()==1)
						sexSpinner.setSelection(0);
					else if(result.getSex()==2)
						sexSpinner.setSelection(1);
				}
				
				if(result.getBirthday()!=null){
					birthdayTv.setText(DateUtils.toString(result.getBirthday(), "yyyy-MM-dd"));
					// Converts seconds back to milliseconds, so the date picker opens on the
					// stored birthday.
					calendar.setTime(new Date(result.getBirthday()*1000));
				}
				
				// The region text is rebuilt only when a province is present; city and county are
				// appended without separators, the same way onActivityResult does it.
				if(!StringUtils.isEmpty(result.getProvince())){
					StringBuilder builder=new StringBuilder();
					builder.append(result.getProvince());
					builder.append(!StringUtils.isEmpty(result.getCity())?result.getCity():"");
					builder.append(!StringUtils.isEmpty(result.getRegion())?result.getRegion():"");
					provinceEt.setText(builder.toString());
				}
				
				// Empty values are skipped, leaving the field's current text in place.
				if(!StringUtils.isEmpty(result.getAddress()))
				addressEt.setText(result.getAddress());
				
				if(!StringUtils.isEmpty(result.getZip()))
				zipEt.setText(result.getZip());
				
				if(!StringUtils.isEmpty(result.getMobile()))
				mobileEt.setText(result.getMobile());
				
				if(!StringUtils.isEmpty(result.getTel()))
				telEt.setText(result.getTel());
			}
			
			super.onPostExecute(result);
		}
	}

}
