/*
 * Shows the bonuses passed in the launching intent, lets the user apply one bonus or one typed
 * code through server requests, and returns the choice to the caller with setResult. Usable
 * bonuses are clickable rows. Unusable ones are drawn greyed out with no click handler. The field
 * bonus_type records what is currently applied. Switching from one kind to the other first cancels
 * the current one on the server. The cancel callback then starts the requested use, which runs
 * again with bonus_type 0. A failed or unparsable response leaves the screen open, and a failed
 * response shows its message.
 */
package com.melrolio.mobile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.model.Bonus;
import com.melrolio.mobile.utils.DateUtils;
import com.melrolio.mobile.utils.HttpUtils;
import com.jalvotro.winetas.R;
import com.melrolio.mobile.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BonusSelectActivity extends BaseActivity{

	/**
	 * Intent extra key read into checkoutType, which every use request sends as cartType.
	 */
	public static String CHECKOUT_TYPE = "type";
	
	private EditText code_input;
	private TextView btn_use_code;
	
	private List<Bonus>	bonusList ;
	private Bonus  bonusSelected; 
	
	/**
	 * Besides 0, 1 and 2, useBonus and useBonusCode briefly set this to the other kind before
	 * cancelling. The cancel callback reads that as "chain into the new request", and puts the old
	 * value back if the cancel fails.
	 */
	private  int    bonus_type =0;    //0 未使用, 1,使用红包,2 使用优惠卷
	/**
	 * Set from the intent or after a successful useSn, and sent to cancelSn when the code is
	 * dropped.
	 */
	private  String  bonus_code =null; //优惠卷码 
	private  int    checkoutType =0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bonus_select);
		
		Intent it = this.getIntent();
		
		checkoutType = it.getIntExtra(CHECKOUT_TYPE, 0);
		
		// A null or empty list leaves the available-bonus layout without rows.
		bonusList = (List<Bonus>) it.getSerializableExtra("bonusList");
		
		if(bonusList!=null&&bonusList.size()>0){
			LinearLayout  bonusListView = (LinearLayout) this.findViewById(R.id.layout_bonus_list);
			
		
			for ( Bonus bonus : bonusList) {
				View  bonusLayout = this.getLayoutInflater().inflate(R.layout.bonus_list_item, null);
				// The click listener reads the bonus back from this tag, so each row carries its
				// own Bonus.
				bonusLayout.setTag(bonus);
				ImageView  bg  =(ImageView) bonusLayout.findViewById(R.id.bonus_item_bg);
				bg.setImageResource(R.drawable.bonus_bg);
				 
				TextView  title  =(TextView) bonusLayout.findViewById(R.id.bonus_title);
				title.setText(bonus.getType_name());
				
				
				TextView  content  =(TextView) bonusLayout.findViewById(R.id.bonus_content);
				
				content.setText(bonus.getUseGoodsDesc()+" "+bonus.getLimitInfo());
				
				
				TextView  valid  =(TextView) bonusLayout.findViewById(R.id.bonus_valid);
				 
				// Dates are seconds since the epoch, hence millis divided by 1000. For example, an
				// end date 302400 s away gives 302400/86400 = 3.5, shown as "仅剩3.5天". An end date
				// already passed gives a negative count.
				long valid_time  = bonus.getUse_end_date() - System.currentTimeMillis()/1000 ;
				float valid_days = valid_time/(24*3600.0F);
				
				// More than seven days left shows the start and end range instead of the
				// countdown.
				if(valid_days>7){
					valid.setText("有效期: "+ DateUtils.toString(bonus.getUse_start_date(), "yyyy.MM.dd")+"-"+
							DateUtils.toString(bonus.getUse_end_date(), "yyyy.MM.dd") );
				}else{
					valid.setText(DateUtils.toString(bonus.getUse_end_date(), "yyyy.MM.dd")+"到期 (仅剩"+valid_days+"天)");
				}
				
				View  used_tag  = bonusLayout.findViewById(R.id.bonus_item_select_tag);
				if(bonus.isUsed()){
					// Any bonus flagged as used makes the not-use button cancel it rather than
					// just close.
					bonus_type = 1;
					used_tag.setVisibility(View.VISIBLE);
					
				}else{
					used_tag.setVisibility(View.GONE);
				}
				
				bonusLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						bonusSelected = (Bonus) v.getTag();
						
						
						useBonus();
						 
					}
				});
				
 			  
			   bonusListView.addView(bonusLayout);
				
			}
			
		}
		
		
		/*处理不可用红包-----------------*/
		
		List<Bonus> unavilableBonuses = (List<Bonus>) it.getSerializableExtra("disableBonusList");
		
		// Unusable bonuses get the same row layout but a different background and no tag or
		// listener, so they cannot be chosen.
		if(unavilableBonuses!=null&& unavilableBonuses.size()>0){
			LinearLayout  unavilableBonusListView = (LinearLayout) this.findViewById(R.id.layout_unavailable_bonus_list);
			unavilableBonusListView.setVisibility(View.VISIBLE);	
		
			for ( Bonus bonus : unavilableBonuses) {
				View  bonusLayout = this.getLayoutInflater().inflate(R.layout.bonus_list_item, null);
				 
				ImageView  bg  =(ImageView) bonusLayout.findViewById(R.id.bonus_item_bg);
				 
				
				bg.setImageResource(R.drawable.bonus_unavilable_bg);
				
				
				TextView  title  =(TextView) bonusLayout.findViewById(R.id.bonus_title);
				title.setText(bonus.getType_name());
				
				
				TextView  content  =(TextView) bonusLayout.findViewById(R.id.bonus_content);
				
				content.setText(bonus.getUseGoodsDesc()+" "+bonus.getLimitInfo());
				
				
				TextView  valid  =(TextView) bonusLayout.findViewById(R.id.bonus_valid);
				 
				long valid_time  = bonus.getUse_end_date() - System.currentTimeMillis()/1000 ;
				float valid_days = valid_time/(24*3600.0F);
				
				
				if(valid_days>7){
					valid.setText("有效期: "+ DateUtils.toString(bonus.getUse_start_date(), "yyyy.MM.dd")+"-"+
							DateUtils.toString(bonus.getUse_end_date(), "yyyy.MM.dd") );
				}else{
					valid.setText(DateUtils.toString(bonus.getUse_end_date(), "yyyy.MM.dd")+"到期 (仅剩"+valid_days+"天)");
				}
				
				
				unavilableBonusListView.addView(bonusLayout);
				
			}
		}		
		
		
	 
		/*-----标题返回按钮-----------*/
		View back  = this.findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BonusSelectActivity.this.finish();
			}
		});
		
		/*------不使用红包 按钮---------*/
		View not_use_bonus  = this.findViewById(R.id.btn_not_use_bonus);
	  
		not_use_bonus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				switch(bonus_type){
				case 1: //取消红包
					cancelBonus();
					break;
				case 2: //取消优惠码
					cancelBonusCode(bonus_code);
					break;
				default:
					BonusSelectActivity.this.finish();
					break;
					
				}
			}
		});
		/*---------使用优惠卷-----------*/
		code_input  = (EditText) this.findViewById(R.id.bonus_code_input);
	 
		btn_use_code = (TextView) this.findViewById(R.id.btn_use_code);
		
		// This runs after the bonus loop, so a code already in use overrides a bonus_type of 1 set
		// there, and locks the input.
		if(it.hasExtra("bonus_code")){
			bonus_code  = it.getStringExtra("bonus_code");
			
			code_input.setText(bonus_code );
			code_input.setEnabled(false);
			btn_use_code.setText("已使用");
			btn_use_code.setEnabled(false);
			bonus_type = 2;     //优惠码  
			
		}
		
		
		btn_use_code.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Both controls stay disabled until useBonusCode rejects an empty code or its
				// request finishes.
				btn_use_code.setEnabled(false);
				code_input.setEnabled(false);
				String code = code_input.getText().toString().trim();
				
				// The typed code travels in the name field of a new Bonus, which is where
				// useBonusCode reads it.
				bonusSelected  = new Bonus();
				bonusSelected.setType_name(code);
				
				useBonusCode();
			}
		});
		
		
	}

	/*
	 * 使用优惠码
	 */
	private void  useBonusCode(){
		
		if(StringUtils.isEmpty(bonusSelected.getType_name())){
			showToast("优惠码不能为空");
			btn_use_code.setEnabled(true);
			code_input.setEnabled(true);
		}else{
			
			// A bonus is applied, so it is cancelled first. Setting 2 tells the cancelBonus
			// callback to call this method again on success.
			if(bonus_type==1){
				bonus_type=2;
				cancelBonus();
			}else{
			
				showLoading("");
				new AsyncTask<String, Integer, JSONObject>() {
					protected JSONObject doInBackground(String... params) {
						JSONObject  object  = null; 
						// The code is sent with the checkout type. A response whose result is not
						// 1 only shows its message and keeps the screen open.
						String  jsonStr  = HttpUtils.getJson("/api/mobile/bonus!useSn.do?sn="+bonusSelected.getType_name()+"&cartType="+checkoutType);
						if(!StringUtils.isEmpty(jsonStr )){
							try {
								object = new JSONObject(jsonStr);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					    
						return object;
					}
					protected void onPostExecute(org.json.JSONObject jsonObject) {
						closeLoading();
						btn_use_code.setEnabled(true);
						code_input.setEnabled(true);
						
						if(jsonObject!=null){
							try {
								if(jsonObject.getInt("result")!=1){
									showToast(jsonObject.getString("message"));
								}else{
									 
									bonus_code  = bonusSelected.getType_name();
									callBack( 2,   bonus_code );
								 
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
					}
				}.execute();	
				
			}
			
		}
	
	}
	/*使用红包*/
	private void useBonus(){
		
		// A code is applied, so it is cancelled first. Setting 1 tells the cancelCodeBonus
		// callback to re-enter here with bonus_type 0.
		if(bonus_type==2){
			bonus_type =1;
			cancelBonusCode(bonus_code );
		}else{
			showLoading("");
			
			new AsyncTask<String, Integer, JSONObject>() {
				protected JSONObject doInBackground(String... params) {
					String  jsonStr =HttpUtils.getJson("/api/mobile/bonus!useOne.do?bonusid="+bonusSelected.getBonus_id()+"&cartType="+checkoutType);
					
					JSONObject  object = null;
					
					if(!StringUtils.isEmpty(jsonStr)){
						try {
							object = new JSONObject(jsonStr);
						} catch (JSONException e) {
							e.printStackTrace();
						}   
					}
					
					return object;
				}
				protected void onPostExecute(org.json.JSONObject jsonObject) {
					closeLoading();
					if(jsonObject !=null){
						try {
							if(jsonObject.getInt("result")!=1){
								showToast(jsonObject.getString("message"));
							}else{
								// Success returns type 1 with the bonus name and id.
								callBack(1,bonusSelected.getType_name(),bonusSelected.getBonus_id());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}.execute();
			
			
			
		}	 
		
	}
	/*使用返回*/
	private void  callBack(int type,String title ){
		callBack(type,title,null);
	}
	/**使用返回*/
	private void  callBack(int type, String title,String bonus_id){
		
		// The caller receives content (a label), bonus_type (0 none, 1 bonus, 2 code) and, for
		// bonuses, bonus_id.
		Intent  it  = new Intent();
		it.putExtra("content", title);   
		it.putExtra("bonus_type",type);
		if(!StringUtils.isEmpty(bonus_id)){
			it.putExtra("bonus_id",bonus_id);       //红包id
		}
		 
		 
		this.setResult(RESULT_OK, it);
		this.finish();
	}
	/*取消红包*/
	private void  cancelBonus(){
		
		showLoading("");
		
		new AsyncTask<String, Integer, JSONObject>() {
			protected JSONObject doInBackground(String... params) {
				// Bonus id 0 clears whichever bonus the server has applied.
				String  jsonStr =HttpUtils.getJson("/api/mobile/bonus!useOne.do?bonusid=0");
				
				JSONObject  object = null;
				
				if(!StringUtils.isEmpty(jsonStr)){
					try {
						object = new JSONObject(jsonStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}   
				}
				
				return object;
			}
			protected void onPostExecute(org.json.JSONObject jsonObject) {
				closeLoading();
				// Restores bonus_type to 1 before checking the result, so a failed cancel leaves
				// the bonus recorded as applied and the code controls usable again.
				boolean toCode = bonus_type==2;
				if(toCode){
					bonus_type =1;
					btn_use_code.setEnabled(true);
					code_input.setEnabled(true);
				}
				if(jsonObject !=null){
					try {
						if(jsonObject.getInt("result")!=1){
							showToast(jsonObject.getString("message"));
						}else{
							    //红包已取消,则使用优惠码
							if(toCode){
								// Once the bonus is gone the code is applied from state 0, with
								// the controls locked again while it runs.
								bonus_type =0;
								btn_use_code.setEnabled(false);
								code_input.setEnabled(false);
								useBonusCode();
							}else{
								// A plain cancel reports the number of available bonuses as the
								// label, for example "3 张".
								callBack(0,bonusList.size()+" 张");
							}
							
						  
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();
		
	}
	/*---取消优惠码--------*/
	private void  cancelBonusCode(String code){
		
		showLoading("");
		
		new AsyncTask<String, Integer, JSONObject>() {
			protected JSONObject doInBackground(String... params) {
				String  jsonStr =HttpUtils.getJson("/api/mobile/bonus!cancelSn.do?sn="+code);
				
				JSONObject  object = null;
				
				if(!StringUtils.isEmpty(jsonStr)){
					try {
						object = new JSONObject(jsonStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}   
				}
				
				return object;
			}
			protected void onPostExecute(org.json.JSONObject jsonObject) {
				closeLoading();
				btn_use_code.setEnabled(true);
				// The same marker scheme as cancelBonus: 1 here means a bonus is waiting to be
				// applied, so 2 is restored until the result is known.
				boolean toBonus = bonus_type==1;
				if(toBonus){
					bonus_type =2;
				}
				if(jsonObject !=null){
					try {
						if(jsonObject.getInt("result")!=1){
							showToast(jsonObject.getString("message"));
						}else{
								//优惠码已取消,则使用红包
							if(toBonus){
								bonus_type =0;
								useBonus();
							}else{
								// Used flags are cleared so no bonus in the list still looks
								// applied. The label falls back to 0 when there was no list.
								if(bonusList!=null){
									for (Bonus  b: bonusList) {
										b.setUsed(false);
									}
								}
								callBack(0,(bonusList!=null?bonusList.size():0)+" 张");
							}
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();		
		
	}
}
