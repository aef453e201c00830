/*
 * Shows an address form filled from the AddressBean passed as address_info. On save it returns a
 * new AddressBean built from the edited fields plus the unchanged place ids and names. The
 * goods_info extra it received goes back in the same result. Any click other than save, back
 * included, finishes without setting a result, which the caller sees as canceled.
 */
package com.syreno.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syreno.bean.AddressBean;
import com.syreno.utils.AppUtils;

/**
 * The address picker that OrderConfirmActivity opens (request 1; its own class is missing): the
 * receiver, phone, zip code and street of the address it was handed, edited, handed back with the
 * goods, in the same place (province, city, county).
 */
public class OrderAddressActivity extends BaseActivity implements View.OnClickListener {
	private EditText nameEdit, telEdit, zipEdit, addressEdit;
	private AddressBean address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_address);
		// The caller must pass address_info, because the fields below read it without a null
		// check.
		address = (AddressBean) getIntent().getSerializableExtra("address_info");
		((TextView) findViewById(R.id.nav_title_text)).setText("收货地址");
		((ImageView) findViewById(R.id.nav_left_button)).setOnClickListener(this);
		findViewById(R.id.address_save_btn).setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.address_name_edit);
		telEdit = (EditText) findViewById(R.id.address_tel_edit);
		zipEdit = (EditText) findViewById(R.id.address_zip_edit);
		addressEdit = (EditText) findViewById(R.id.address_detail_edit);
		((TextView) findViewById(R.id.address_place_text)).setText(
				address.getCityName1() + address.getCityName2() + address.getCityName3());
		nameEdit.setText(address.getName());
		telEdit.setText(address.getTel());
		zipEdit.setText(address.getZipCode());
		addressEdit.setText(address.getAddress());
	}

	@Override
	public void onClick(View v) {
		// Only the back button and the save button are given this listener.
		if (v.getId() != R.id.address_save_btn) {
			finish();
			return;
		}
		String name = nameEdit.getText().toString().trim();
		String tel = telEdit.getText().toString().trim();
		String street = addressEdit.getText().toString().trim();
		// The zip code is optional, while the other three must be non-blank after trimming. For
		// example, a name made only of spaces is rejected and the screen stays open.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(street)) {
			AppUtils.showToast(this, "请填写收货人、电话和详细地址");
			return;
		}
		// Place ids and names are copied from the incoming address in province, city, county
		// order, since this screen cannot change them.
		AddressBean picked = new AddressBean(name, tel, zipEdit.getText().toString().trim(),
				new String[]{address.getCityId1(), address.getCityId2(), address.getCityId3()},
				new String[]{address.getCityName1(), address.getCityName2(), address.getCityName3()}, street);
		Intent data = new Intent();
		// goods_info is read again from the starting Intent and returned as it came.
		data.putExtra("goods_info", getIntent().getSerializableExtra("goods_info"));
		data.putExtra("address_info", picked);
		setResult(RESULT_OK, data);
		finish();
	}
}
