/*
 * Checks paying and buying on the preview. Credit is refused when the customer has too little, and
 * chosen credit pays the whole order. Credit added on top raises the total and is bought in store.
 * A redeemed reward makes its item free. Each test logs in a seeded customer, builds a preview
 * straight from the store's menu, and checks the preview's text and the recorded order.
 */
package com.brarozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends OrderingTest {

	@Test
	public void creditIsRefusedWhenShort() {
		login("ben", "secret99");
		PreviewActivity preview = preview("11134", "101", "10101");
		tap(preview, "Pay using");
		Activity payUsing = next();
		tap(payUsing, "Available Credit");
		// The refusal keeps the pay screen open and leaves the method at In-Store.
		assertEquals("Sorry, you do not have enough credit to pay for the order", ShadowToast.getTextOfLatestToast());
		assertFalse(payUsing.isFinishing());
		String texts = texts(preview);
		assertTrue(texts, texts.contains("In-Store\nPay using\n"));
	}

	@Test
	public void creditChosenIsShownAndPaysTheOrder() throws Exception {
		login("alice", "password1");
		PreviewActivity preview = preview("11134", "101", "10101");
		tap(preview, "Pay using");
		// Choosing In-Store first shows the method can then be switched to credit.
		tap(next(), "Pay In-Store");
		String texts = texts(preview);
		assertTrue(texts, texts.contains("In-Store\nPay using\n"));
		tap(preview, "Pay using");
		Activity payUsing = next();
		tap(payUsing, "Available Credit");
		assertTrue(payUsing.isFinishing());
		texts = texts(preview);
		// The amount after the label is the customer's available credit.
		assertTrue(texts, texts.contains("Available Credit\nPay using\n$20.00\n"));
		JSONObject order = submit(preview);
		assertEquals("CREDIT", order.getString("payment_method"));
		// Credit covers the whole 4.00 order, so nothing is left to pay in store.
		assertEquals("4.00", order.getString("credit_used"));
	}

	@Test
	public void creditAddedOnTopIsShownAndBoughtInStore() throws Exception {
		// Alice's credit covers the order, so it starts paid by credit; credit cannot buy credit.
		login("alice", "password1");
		PreviewActivity preview = preview("11134", "101", "10101");
		tap(preview, "Add Credit");
		Activity addCredit = next();
		tap(addCredit, " + $10 Credit");
		assertTrue(addCredit.isFinishing());
		String texts = texts(preview);
		assertTrue(texts, texts.contains("+10.00\n\nCredit\n"));
		// Worked: the 4.00 order plus 10.00 of credit gives a total of 14.00.
		assertTrue(texts, texts.contains("Total: $14.00"));
		JSONObject order = submit(preview);
		assertEquals("10.00", order.getString("credit_bought"));
		assertEquals("14.00", order.getString("price"));
		// Once credit is being bought, the payment method falls back to In-Store.
		assertEquals("INSTORE", order.getString("payment_method"));
	}

	@Test
	public void rewardRedeemedMakesTheItemFreeAndIsClaimed() throws Exception {
		login("alice", "password1");
		PreviewActivity preview = preview("11134", "101", "10102");
		tap(preview, "Coffee Club: every 6th coffee free");
		Activity redeem = next();
		tap(redeem, "Latte");
		assertTrue(redeem.isFinishing());
		String texts = texts(preview);
		// The redeemed item is priced as free, the total drops to 0.00, and the reward row is gone
		// once used.
		assertTrue(texts, texts.contains("FREE\n\nLatte\n"));
		assertTrue(texts, texts.contains("Total: $0.00"));
		assertFalse(texts, texts.contains("Coffee Club"));
		JSONObject order = submit(preview);
		// The line's claiming_reward flag tells the server the reward is being claimed.
		assertEquals("Y", order.getJSONArray("lines").getJSONObject(0).getString("claiming_reward"));
		assertEquals("0.00", order.getString("price"));
	}
}
