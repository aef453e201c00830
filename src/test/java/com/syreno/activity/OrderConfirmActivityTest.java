/*
 * Walks the order confirmation screen from its starting goods and address, through count changes
 * and an address picked on a second screen, to the confirm that writes an order to the store. Each
 * step checks the total shown, which the numbers follow as price times count. The goods and
 * shopOrders entries are read when the test instance is built and written back after it, so the
 * stored order does not reach other tests.
 */
package com.syreno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syreno.bean.AddressBean;
import com.syreno.bean.GoodsBean;
import com.syreno.bistonesurvey.AppDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.StandInRunner;

/** Confirm an order: the count by +, - and typed, the address picked, the total, the order stored. */
@RunWith(StandInRunner.class)
public class OrderConfirmActivityTest {
    private final String goods = StandIn.get().read("goods");
    private final String orders = StandIn.get().read("shopOrders");

    @Before
    public void logIn() {
        // This student's phone number is the one the stored order's tel must carry.
        Activity login = AppDriver.logIn("13800000001", "abc123", com.syreno.bistonesurvey.R.id.rb_student);
        assertTrue(AppDriver.waitFor(login) != null);
    }

    @After
    public void restore() {
        StandIn.get().put("goods", goods);
        StandIn.get().put("shopOrders", orders);
        AppDriver.forgetUser();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void countsPicksTheAddressAndStoresTheOrder() throws Exception {
        // Starts with one goods item and a full address as extras; the first total of 25 is that
        // item at count 1.
        Activity order = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtra("goods_info", new GoodsBean("1", "求职简历打印套装", "25", "1", null))
                .putExtra("address_info", new AddressBean("张晓明", "13800000001", "110000",
                        new String[]{"9", "107", "1011"}, new String[]{"辽宁省", "沈阳市", "和平区"}, "三好街55号")));
        assertEquals("25", text(order, R.id.total_amount_text));
        EditText count = (EditText) order.findViewById(R.id.goods_count_edit);

        order.findViewById(R.id.increase_count_btn).performClick(); // "-" at 1: refused
        assertEquals("1", count.getText().toString());
        order.findViewById(R.id.decrease_count_btn).performClick(); // "+"
        // One press raises the count to 2, so the total doubles from 25 to 50.
        assertEquals("50", text(order, R.id.total_amount_text));
        count.setText("0");
        order.findViewById(R.id.confirm_order_btn).performClick();
        assertEquals("购买数量不能小于1", ShadowToast.getTextOfLatestToast());
        // Typing 3 moves the total to 75 with no button press, so the total follows the field's
        // text.
        count.setText("3");
        assertEquals("75", text(order, R.id.total_amount_text));

        order.findViewById(R.id.address_layout).performClick();
        Activity picker = AppDriver.next(order);
        ((EditText) picker.findViewById(R.id.address_name_edit)).setText("李老师");
        ((EditText) picker.findViewById(R.id.address_detail_edit)).setText("北陵大街9号");
        picker.findViewById(R.id.address_save_btn).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver the picker's result by itself, so the test hands the
        // request intent and the picker's result intent to the order screen by hand.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("李老师", text(order, R.id.recipient_name_text));
        // The shown address joins the three region names and the typed street line with no
        // separator.
        assertEquals("辽宁省沈阳市和平区北陵大街9号", text(order, R.id.recipient_address_text));
        // Changing the address leaves the count and total as they were.
        assertEquals("75", text(order, R.id.total_amount_text));

        // Nothing is stored before confirm, so the order read afterward is the only one.
        assertEquals("[]", StandIn.get().read("shopOrders"));
        order.findViewById(R.id.confirm_order_btn).performClick();
        assertTrue(AppDriver.until(order::isFinishing));
        // Reads the first stored order; its count and total must match what the screen showed.
        JSONObject stored = new JSONArray(StandIn.get().read("shopOrders")).getJSONObject(0);
        assertEquals("13800000001", stored.getString("tel"));
        assertEquals(3, stored.getInt("count"));
        assertEquals(75, stored.getInt("total"));
        assertEquals("李老师", stored.getString("name"));
        assertEquals("北陵大街9号", stored.getString("address"));
    }
}
