/*
 * Confirms an order for one goods item sent to one address. The goods and address beans arrive as
 * serializable intent extras, and onActivityResult under request code 1 can replace them. fillData
 * renders both beans into the views and computes the total. submitOrder sends the user id, goods
 * id, count and address fields through SubmitOrderRequest under the type "stu_shop_order". The
 * count buttons, the count text field and the address row each get their own listener built with
 * this activity, and back and confirm share one click listener.
 */
package com.syreno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syreno.bean.AddressBean;
import com.syreno.bean.GoodsBean;
import com.syreno.utils.AppUtils;
import com.syreno.utils.SyrenoApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderConfirmActivity extends BaseActivity {
	private TextView titleText;
	private TextView nameText;
	private TextView addressText;
	private TextView phoneText;
	private TextView goodsNameText;
	TextView priceText;
	TextView countText;
	TextView totalText;
	private ImageView backButton;
	private Button increaseButton;
	private Button decreaseButton;
	Button confirmButton;
	private RelativeLayout addressLayout;
	EditText countEdit;
	int selectedCount = 0;
	/**
	 * These empty beans are replaced in onCreate by the intent extras before fillData reads them.
	 */
	GoodsBean goodsInfo = new GoodsBean();
	AddressBean addressInfo = new AddressBean();
	ProgressDialog progressDialog;
	View.OnClickListener clickListener = new OrderClickListener(this);
	private ImageView goodsImage;
	private Context context;

	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.nav_left_button);
		titleText = (TextView) this.findViewById(R.id.nav_title_text);
		nameText = (TextView) this.findViewById(R.id.recipient_name_text);
		phoneText = (TextView) this.findViewById(R.id.recipient_phone_text);
		addressText = (TextView) this.findViewById(R.id.recipient_address_text);
		countText = (TextView) this.findViewById(R.id.goods_count_text);
		priceText = (TextView) this.findViewById(R.id.goods_price_text);
		goodsNameText = (TextView) this.findViewById(R.id.goods_name_text);
		totalText = (TextView) this.findViewById(R.id.total_amount_text);
		decreaseButton = (Button) this.findViewById(R.id.decrease_count_btn);
		increaseButton = (Button) this.findViewById(R.id.increase_count_btn);
		confirmButton = (Button) this.findViewById(R.id.confirm_order_btn);
		countEdit = (EditText) this.findViewById(R.id.goods_count_edit);
		goodsImage = (ImageView) this.findViewById(R.id.goods_image);
		addressLayout = (RelativeLayout) this.findViewById(R.id.address_layout);
	}

	private void fillData() {
		titleText.setText("订单确认");
		decreaseButton.setTag("+");
		increaseButton.setTag("-");
		countEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		countEdit.setText(goodsInfo.getCount());
		String name = addressInfo.getName();
		// 名字显示长度控制
		if (name.length() > 10) {
			name = name.substring(0, 10) + "...";
		}
		nameText.setText(name);
		phoneText.setText(addressInfo.getTel());
		// The three city names and the street address are joined with no separator.
		addressText
				.setText(addressInfo.getCityName1() + addressInfo.getCityName2()
						+ addressInfo.getCityName3() + addressInfo.getAddress());
		priceText.setText(goodsInfo.getPrice());
		countText.setText(countEdit.getText());
		goodsNameText.setText(goodsInfo.getName());

		// The total is computed from the displayed price and count texts, both parsed as int, so
		// both must be whole-number strings; price "15" and count "3" give "45".
		totalText.setText(Integer.parseInt(priceText.getText().toString())
				* Integer.parseInt(countText.getText().toString()) + "");
		// The image is requested only when a URL is present, so otherwise the view keeps its
		// layout image.
		if (goodsInfo.getImageUrl() != null) {
			loadImage(goodsInfo.getImageUrl(), goodsImage);
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		decreaseButton.setOnClickListener(new CountClickListener(this));
		increaseButton.setOnClickListener(new CountClickListener(this));
		countEdit.addTextChangedListener(new CountTextWatcher(this));
		addressLayout.setOnClickListener(new AddressClickListener(this));
	}

	final void submitOrder() {
		progressDialog=AppUtils.createProgressDialog(this);
		progressDialog.show();
		Map params = new HashMap();
		// Uses the context saved in onCreate. The count comes from goodsInfo, not from countEdit,
		// so count edits reach the order only if written back into goodsInfo.
		params.put("uid", AppUtils.getUserInfo(context).uid);
		params.put("id", goodsInfo.getId());
		params.put("count", goodsInfo.getCount());
		params.put("name", addressInfo.getName());
		params.put("tel", addressInfo.getTel());
		params.put("zip_code", addressInfo.getZipCode());
		params.put("city_id_1", addressInfo.getCityId1());
		params.put("city_id_2", addressInfo.getCityId2());
		params.put("city_id_3", addressInfo.getCityId3());
		params.put("address", addressInfo.getAddress());
		params.put("token", "YOUR_API_TOKEN");
		params.put("type", "stu_shop_order");
		JSONObject jsonObject = new JSONObject(params);
		new SubmitOrderRequest(OrderConfirmActivity.this, jsonObject);
	}

	public void loadImage(String url, ImageView imageView) {
		// A new Volley ImageLoader is built on each call over the application's shared request
		// queue and image cache; ic_menu_rotate shows while loading and ic_delete on error.
		com.android.volley.toolbox.ImageLoader il = new com.android.volley.toolbox.ImageLoader(
				SyrenoApplication.getInstance().getRequestQueue(),
				SyrenoApplication.getInstance().getImageCache());
		il.get(url,
				com.android.volley.toolbox.ImageLoader.getImageListener(imageView, android.R.drawable.ic_menu_rotate,
						android.R.drawable.ic_delete));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		// Request code 1 returns both beans together, and they are replaced as a pair before the
		// screen is redrawn.
		if (requestCode == 1) {
			goodsInfo = (GoodsBean) data.getExtras().get("goods_info");
			addressInfo = (AddressBean) data.getExtras().get("address_info");
			fillData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm);
		context = this;
		// Both beans must be read before fillData uses them. Listeners are bound after fillData,
		// so its first setText on the count field does not reach the text watcher.
		goodsInfo = (GoodsBean) getIntent().getSerializableExtra("goods_info");
		addressInfo = (AddressBean) getIntent().getSerializableExtra(
				"address_info");
		initViews();
		fillData();
		bindListeners();
	}
}
