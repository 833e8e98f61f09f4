/*
 * Edits the checkout's invoice choice with a RadioGroup of none, personal and company; choosing
 * company reveals the title and identification fields. onCreate checks the radio button that
 * matches the Receipt in the intent. confirm builds a new Receipt from the checked button and
 * returns it with RESULT_OK.
 */
package com.melrolio.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvotro.winetas.R;
import com.melrolio.mobile.base.BaseActivity;
import com.melrolio.mobile.model.Receipt;

/**
 * The checkout's invoice: none, personal, or a company's with its taxpayer number; starts from
 * the "receipt" given and answers the chosen one as "receipt".
 */
public class ReceiptActivity extends BaseActivity {

    private RadioGroup typeGroup;
    private EditText titleInput;
    private EditText identificationInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        ((TextView) findViewById(R.id.title_text)).setText("发票信息");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleInput = (EditText) findViewById(R.id.receipt_title_input);
        identificationInput = (EditText) findViewById(R.id.receipt_identification_input);
        final View companyLayout = findViewById(R.id.receipt_company_layout);
        typeGroup = (RadioGroup) findViewById(R.id.receipt_type_group);
        // Registered before any check() below, so the initial selection also shows or hides the
        // company fields; any button other than company hides them.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                companyLayout.setVisibility(checkedId == R.id.receipt_company ? View.VISIBLE : View.GONE);
            }
        });
        Receipt receipt = getIntent().getParcelableExtra("receipt");
        // A getCategoryType of 0 picks none. Otherwise a getCategory of 1 picks personal, and any
        // other category picks company, whose title and identification are restored into the
        // fields.
        if (receipt.getCategoryType() == 0) {
            typeGroup.check(R.id.receipt_none);
        } else if (receipt.getCategory() == 1) {
            typeGroup.check(R.id.receipt_person);
        } else {
            typeGroup.check(R.id.receipt_company);
            titleInput.setText(receipt.getTitle());
            identificationInput.setText(receipt.getIdentification());
        }
        findViewById(R.id.receipt_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        Receipt receipt;
        int checkedId = typeGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.receipt_none) {
            receipt = new Receipt(0, "", "");
        } else if (checkedId == R.id.receipt_person) {
            // A personal receipt has an empty title and category 1.
            receipt = new Receipt(1, "", "明细");
            receipt.setCategory(1);
        } else {
            String title = titleInput.getText().toString().trim();
            // A company receipt needs a title: an empty or blank one shows a toast and keeps the
            // screen open without a result. The identification may stay empty.
            if (TextUtils.isEmpty(title)) {
                showToast("请输入单位名称");
                return;
            }
            receipt = new Receipt(1, title, "明细");
            receipt.setCategory(2);
            receipt.setIdentification(identificationInput.getText().toString().trim());
        }
        // The result is a newly built Receipt, so any field of the incoming one that is not set
        // here keeps the new object's default.
        setResult(RESULT_OK, new Intent().putExtra("receipt", receipt));
        finish();
    }
}
