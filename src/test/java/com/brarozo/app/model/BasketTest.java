/*
 * Tests Basket pricing, credit, payment choice, loyalty rewards and the order JSON sent to the
 * service. Items are built by item(), which feeds MenuItem.fromJSON an object shaped like the
 * service's menu item, and options are chosen with doClick as the item screen does. Helper.order
 * is static and one test sets it, so it is cleared after each test. Worked base: a latte at 4.00
 * with Large 0.50 and Oat 0.60 costs 5.10, and adding the 5.00 juice makes 10.10.
 */
package com.brarozo.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarozo.app.Helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class BasketTest {
	/** The service's coffee options, trimmed: a Size group, a Milk group and an ungrouped extra. */
	static final String COFFEE = "[{menu_item_option_id:'1',group:'Size',name:'Regular',price:'0.00',selected:'Y'},"
			+ "{menu_item_option_id:'2',group:'Size',name:'Large',price:'0.50',selected:'N'},"
			+ "{menu_item_option_id:'3',group:'Milk',name:'Full cream',price:'0.00',selected:'Y'},"
			+ "{menu_item_option_id:'6',group:'Milk',name:'Oat',price:'0.60',selected:'N'},"
			+ "{menu_item_option_id:'7',group:'',name:'Extra shot',price:'0.50',selected:'N'}]";

	private final Store store = new Store("11134", "Two Kings");

	@After
	public void clearOrder() {
		Helper.order = null;
	}

	/**
	 * The loyalty id ties the item to a programme, or to none when empty; every item starts
	 * unclaimed.
	 */
	static MenuItem item(String id, String price, String loyalty, String options) throws JSONException {
		MenuItem mi = new MenuItem();
		mi.fromJSON(new JSONObject().put("menu_item_id", id).put("parent_menu_item_id", "1").put("name", "Item " + id)
				.put("price", price).put("store_loyalty_id", loyalty).put("claiming_reward", "N").put("options", new JSONArray(options)));
		return mi;
	}

	/** A latte with Large and Oat chosen on the menu's own options, as the item screen leaves them. */
	private static Basket latteBasket() throws JSONException {
		Basket basket = new Basket();
		MenuItem latte = item("10102", "4.00", "301", COFFEE);
		// Index 1 is Large and 3 is Oat; each replaces the default in its group, so the chosen ids
		// read "2,6".
		latte.options.doClick(latte.options.get(1));
		latte.options.doClick(latte.options.get(3));
		basket.add(latte, latte.options);
		return basket;
	}

	@Test
	public void priceCountsSelectedOptionsAndLeavesOutClaimedRewards() throws JSONException {
		Basket basket = new Basket();
		MenuItem menuLatte = item("10102", "4.00", "301", COFFEE);
		menuLatte.options.doClick(menuLatte.options.get(1));
		menuLatte.options.doClick(menuLatte.options.get(3));
		basket.add(menuLatte, menuLatte.options);
		// Later taps on the menu's options leave the added item as it was.
		menuLatte.options.doClick(menuLatte.options.get(0));
		menuLatte.options.doClick(menuLatte.options.get(4));
		MenuItem latte = basket.get(0);
		// 4.00 + 0.50 + 0.60 = 5.10.
		assertEquals(4.0 + 0.5 + 0.6, basket.getPriceAsDouble(), 0.001);
		assertEquals("2,6", latte.options.imploded());
		MenuItem toast = item("10112", "11.00", "302", "[]");
		basket.add(toast, toast.options);
		// 5.10 + 11.00 for the second item = 16.10.
		assertEquals(16.1, basket.getPriceAsDouble(), 0.001);
		// Redeeming makes the item free; the other items still count.
		latte.claiming_reward = "Y";
		assertTrue(basket.isClaimingReward());
		// The claimed latte's 5.10 drops out, leaving the 11.00 item.
		assertEquals(11.0, basket.getPriceAsDouble(), 0.001);
	}

	@Test
	public void creditUpToATotalOrOnTopReplacesEarlierCredit() throws JSONException {
		Basket basket = latteBasket();
		MenuItem juice = item("10121", "5.00", "", "[]");
		basket.add(juice, juice.options);
		assertFalse(basket.hasCredit());
		// Up to a total of 30: credit is the gap, 30 − 10.10 = 19.90, while the price without
		// credit stays 10.10.
		basket.addCreditUpToTotal(30);
		assertEquals(30.0, basket.getPriceAsDouble(), 0.001);
		assertEquals(19.9, basket.getTotalCreditAsDouble(), 0.001);
		assertEquals(10.1, basket.getPriceAsDoubleNoCredit(), 0.001);
		// A second choice replaces the first and is worked out from the items alone.
		basket.addCreditUpToTotal(40);
		assertEquals(40.0, basket.getPriceAsDouble(), 0.001);
		assertEquals(3, basket.size());
		assertEquals(2, basket.totalNonCreditItems());
		// On top of 20 gives 10.10 + 20 = 30.10, again replacing the credit line, so the size
		// stays 3.
		basket.addCreditOnTopOf(20);
		assertEquals(30.1, basket.getPriceAsDouble(), 0.001);
		assertEquals(3, basket.size());
		basket.clearCredit();
		assertFalse(basket.hasCredit());
		// Clearing leaves only the items' 10.10.
		assertEquals(10.1, basket.getPriceAsDouble(), 0.001);
	}

	@Test
	public void creditPaysOnlyWhenTheStoreCreditCoversTheOrder() throws JSONException {
		Basket basket = latteBasket();
		Helper.order = basket;
		assertFalse(basket.isPaymentMethodSet());
		// Logged out: no credit is known.
		assertFalse(basket.customerCanPayWithCredit(store));
		basket.customerStores = new CustomerStores();
		// A credit of 5.10 at this store exactly matches the 5.10 latte, so an equal credit is
		// enough to pay.
		basket.customerStores.fromJSON(new JSONArray("[{customer_id:'1001',customer_store_id:'1001-11134',store_id:'11134',"
				+ "positive:'20.00',negative:'14.90',credit:'5.10',loyalty:''}]"));
		assertTrue(basket.customerCanPayWithCredit(store));
		// The other store has no credit record, so credit can't pay there.
		assertFalse(basket.customerCanPayWithCredit(new Store("11125", "Harbour Kiosk")));
		MenuItem bread = item("10113", "4.50", "302", "[]");
		basket.add(bread, bread.options);
		// Adding the 4.50 item makes 9.60, more than the 5.10 credit.
		assertFalse(basket.customerCanPayWithCredit(store));

		basket.payUsingCredit();
		assertTrue(basket.isPaymentMethodSet());
		assertTrue(basket.isPayUsingCredit());
		assertFalse(basket.isPayInStore());
		// The two payment methods exclude each other; the last call wins.
		basket.payInStore();
		assertTrue(basket.isPayInStore());
		assertFalse(basket.isPayUsingCredit());
	}

	@Test
	public void rewardPointsAndProgrammesNotYetClaimed() throws JSONException {
		Loyalty coffee = new Loyalty(), breakfast = new Loyalty();
		coffee.store_loyalty_id = "301";
		breakfast.store_loyalty_id = "302";
		store.loyaltyPrograms = new Loyalties();
		store.loyaltyPrograms.add(coffee);
		store.loyaltyPrograms.add(breakfast);
		Basket basket = latteBasket();
		MenuItem juice = item("10121", "5.00", "", "[]");
		basket.add(juice, juice.options);

		// With no rewards loaded the points are 0.
		assertEquals(0, basket.getRewardPoints(coffee));
		basket.rewards = new CustomerRewards();
		basket.rewards.fromJSON(new JSONArray("[{customer_id:'1001',customer_reward_id:'1001-301',store_loyalty_id:'301',"
				+ "order_count:'5',redeem_count:'0'}]"));
		// The order_count of 5 for programme 301 becomes the coffee programme's points.
		assertEquals(5, basket.getRewardPoints(coffee));
		assertEquals(0, basket.getRewardPoints(breakfast));

		// Only programmes the order's items belong to are offered.
		assertEquals(1, basket.getUnusedLoyaltyPrograms(store).size());
		assertEquals(coffee, basket.getUnusedLoyaltyPrograms(store).get(0));
		// One claim per programme: a claimed coffee uses it up, though another coffee is ordered.
		basket.add(basket.get(0), basket.get(0).options);
		basket.get(0).claiming_reward = "Y";
		assertEquals(0, basket.getUnusedLoyaltyPrograms(store).size());
		// The programme is still among the order's programmes, only no longer unclaimed.
		assertEquals(1, basket.getLoyaltyPrograms(store).size());
	}

	/**
	 * The phone, address and notes flags, "Y" or "N", decide which of the basket's fields toJSON
	 * sends.
	 */
	private static Menu menu(String id, String phone, String address, String notes) throws JSONException {
		Menu menu = new Menu();
		menu.fromJSON(new JSONObject().put("menu_id", id).put("update_date", "").put("name", "Menu " + id).put("store_id", "11134")
				.put("requires_phone", phone).put("requires_address", address).put("can_add_notes", notes));
		return menu;
	}

	@Test
	public void toJSONSendsWhatTheMenuAsksForAndLeavesCreditOutOfTheItems() throws JSONException {
		Basket basket = latteBasket();
		MenuItem bread = item("10113", "4.50", "302", "[]");
		basket.add(bread, bread.options);
		basket.get(1).claiming_reward = "Y";
		basket.addCreditOnTopOf(20);
		basket.phone_number = "0400 000 000";
		basket.order_notes = "Tray please";
		basket.setReadyIn("5");
		basket.payInStore();

		// This menu allows notes but not phone or address, so the phone number set above is left
		// out.
		JSONObject cafe = basket.toJSON(menu("101", "N", "N", "Y"), store);
		assertEquals("11134", cafe.getString("store_id"));
		assertEquals("101", cafe.getString("menu_id"));
		assertEquals(20.0, cafe.getDouble("add_credit_on_top_of"), 0.001);
		assertEquals(0.0, cafe.getDouble("add_credit_up_to_total"), 0.001);
		assertEquals("Tray please", cafe.getString("order_notes"));
		assertFalse(cafe.has("phone_number"));
		assertFalse(cafe.has("delivery_details"));
		assertFalse(cafe.has("menu_pickup_point_id"));
		// A ready-in string is sent as ready_in with no ready_at.
		assertEquals("5", cafe.getString("ready_in"));
		assertFalse(cafe.has("ready_at"));
		assertEquals("INSTORE", cafe.getString("payment_method"));
		JSONArray items = cafe.getJSONArray("items");
		assertEquals(2, items.length());
		// Only the two ordered items are listed, without the credit line; each has quantity 1 and
		// its chosen option ids, and the claimed item is marked "Y".
		assertEquals("{\"menu_item_id\":\"10102\",\"quantity\":1,\"claiming_reward\":\"N\",\"options\":\"2,6\"}", items.get(0).toString());
		assertEquals("{\"menu_item_id\":\"10113\",\"quantity\":1,\"claiming_reward\":\"Y\",\"options\":\"\"}", items.get(1).toString());

		basket.address1 = "1 King St";
		basket.address_suburb = "Newtown";
		basket.address_notes = "Side door";
		basket.pickup_point = new PickupPoint();
		basket.pickup_point.menu_pickup_point_id = "9";
		// A calendar time is sent as ready_at, formatted year-month-day hour:minute:second with
		// more text after, and ready_in becomes empty.
		basket.setReadyIn(new GregorianCalendar(2026, 0, 2, 12, 30));
		// Choosing up-to-total credit zeroes the on-top amount sent earlier.
		basket.addCreditUpToTotal(30);
		JSONObject delivery = basket.toJSON(menu("102", "Y", "Y", "N"), store);
		assertEquals("0400 000 000", delivery.getString("phone_number"));
		// A menu that doesn't allow notes drops them though they are set.
		assertFalse(delivery.has("order_notes"));
		JSONObject address = delivery.getJSONObject("delivery_details");
		assertEquals("1 King St", address.getString("address1"));
		assertEquals("Newtown", address.getString("address_suburb"));
		assertEquals("Side door", address.getString("notes"));
		assertEquals("9", delivery.getString("menu_pickup_point_id"));
		assertEquals("", delivery.getString("ready_in"));
		assertTrue(delivery.getString("ready_at"), delivery.getString("ready_at").startsWith("2026-01-02 12:30:00 "));
		assertEquals(0.0, delivery.getDouble("add_credit_on_top_of"), 0.001);
		assertEquals(30.0, delivery.getDouble("add_credit_up_to_total"), 0.001);
		assertEquals(2, delivery.getJSONArray("items").length());
	}
}
