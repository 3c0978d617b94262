/*
 * Tests the shop directory. ShopsListActivity lists shops from the StandIn server state, ordered
 * by distance from the last known GPS fix and paged ten at a time. From that list the tests follow
 * on into ShopsCatListActivity, MerchantDetailActivity and SearchShopActivity. setFix grants the
 * location permission and sets a known position before open() builds the screen. Lists are read
 * through MinshengAdapter.getData() and polled with StandIn.waitFor, and scrollToEnd forces a
 * layout so the footer binds and asks for the next page. One test subscribes this class to
 * EventBus to catch CartRefreshEvent items.
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrenix.zhyg1.Event.CartRefreshEvent;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.StandIn;
import com.dorrenix.zhyg1.model.ShopModel;
import com.dorrenix.zhyg1.ui.adapter.MinshengAdapter;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopsListActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** Lets the location stand-in find a fix near the first shop, as a phone's GPS would. */
    private static void setFix(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS enabled, the fix, stamped with the current time, is served as GPS's last known
        // location.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static ShopsListActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(ShopsListActivity.class, new Intent(context, ShopsListActivity.class)).setup().get();
    }

    private static List<ShopModel> shops(RecyclerView list) {
        return ((MinshengAdapter) list.getAdapter()).getData();
    }

    private static double metres(String distance) {
        // Turns a distance label into metres: "1.2km" becomes 1200.0, "350m" becomes 350.0 and
        // "0m" gives 0. The km test must come first, since "1.2km" also ends in m and would
        // otherwise leave "1.2k".
        return distance.endsWith("km") ? Double.parseDouble(distance.replace("km", "")) * 1000
                : Double.parseDouble(distance.replace("m", ""));
    }

    /**
     * Scrolls to the bottom, as a user does, so the list's footer asks for the next page; gives the
     * footer's text.
     */
    private static String scrollToEnd(RecyclerView list) {
        // last is the final adapter position, where the footer sits. With 10 shops it is position
        // 10 or 11, depending on whether a non-shop row leads the list.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        // Measuring and laying out at 480×800 after the scroll makes the list bind the rows at its
        // end, so findViewByPosition can return the footer.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View footer = list.getLayoutManager().findViewByPosition(last);
        // Gives null when the last item is not a laid-out TextView, which keeps the caller's
        // waitFor polling.
        return footer instanceof TextView ? ((TextView) footer).getText().toString() : null;
    }

    @Test
    public void locationStopsWithTheScreenWhenNoFixCame() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildActivity(ShopsListActivity.class, new Intent(app, ShopsListActivity.class)).setup().destroy();
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void listsNearbyShopsNearestFirstAndPages() {
        // The fix sits on the first shop's position, so it lists first at "0m".
        setFix(39.9060, 116.4000);
        ShopsListActivity activity = open();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> shops(list).size() == 10);
        assertEquals("商家", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("老北京炸酱面馆", shops(list).get(0).shopsName);
        assertEquals("0m", shops(list).get(0).distance);
        for (int i = 1; i < 10; i++) {
            // Each distance must be no smaller than the one before; comparing in metres puts
            // "900m" ahead of "1.1km".
            assertTrue(metres(shops(list).get(i - 1).distance) <= metres(shops(list).get(i).distance));
        }

        // A shop opens next door; pulling to refresh shows it second nearest.
        JsonObject opened = StandInServer.find(standIn.server.state.getAsJsonObject("shops").getAsJsonArray("shops"), "id", "6").deepCopy();
        opened.addProperty("id", "99");
        opened.addProperty("shopsName", "新开小店");
        // 0.0001° of latitude north is about 11 m, so the new shop sorts just behind the 0m shop.
        opened.addProperty("lat", 39.9061);
        opened.addProperty("lon", 116.4000);
        standIn.server.state.getAsJsonObject("shops").getAsJsonArray("shops").add(opened);
        ((SwipeRefreshLayout.OnRefreshListener) activity).onRefresh();
        StandIn.waitFor(() -> "新开小店".equals(shops(list).get(1).shopsName));
        assertEquals(10, shops(list).size());

        scrollToEnd(list);
        // Page 2 brings the total to 14 (10 + 4). Scrolling again then shows the no-more footer
        // text and adds nothing.
        StandIn.waitFor(() -> shops(list).size() == 14);
        StandIn.waitFor(() -> "没有更多数据了".equals(scrollToEnd(list)));
        assertEquals(14, shops(list).size());
    }

    @Test
    public void withoutAFixLoadsWithoutLocation() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both GPS and network providers disabled there is no fix, so the list arrives in
        // server order from id 1 with empty distance labels.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ShopsListActivity activity = open();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> shops(list).size() == 10);
        assertEquals("1", shops(list).get(0).id);
        assertEquals("", shops(list).get(0).distance);
    }

    @Test
    public void categoryTileListsThatCategory() {
        setFix(39.9060, 116.4000);
        ShopsListActivity activity = open();
        RecyclerView tiles = activity.findViewById(R.id.rv_fenlei);
        // The first category tile passes value "1"; its screen lists that category's 4 shops in
        // the asserted order.
        tiles.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopsCatListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("value"));

        ShopsCatListActivity category = Robolectric.buildActivity(ShopsCatListActivity.class, intent).setup().get();
        assertEquals("餐饮", ((TextView) category.findViewById(R.id.tv_title)).getText().toString());
        final RecyclerView list = category.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> shops(list).size() == 4);
        List<String> names = new ArrayList<>();
        for (ShopModel shop : shops(list)) {
            names.add(shop.shopsName);
        }
        assertEquals("[老北京炸酱面馆, 川味小厨, 社区包子铺, 阳光快餐]", names.toString());
    }

    /**
     * Filled by onCart only while this test object is registered with EventBus, which only
     * shopRowOpensTheShopWithItsGoods does.
     */
    private final List<String> cartEvents = new ArrayList<>();

    @Subscribe
    public void onCart(CartRefreshEvent event) {
        cartEvents.add(event.getItem());
    }

    @Test
    public void shopRowOpensTheShopWithItsGoods() {
        setFix(39.9060, 116.4000);
        ShopsListActivity activity = open();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> shops(list).size() == 10);
        // Position 1 opens shop 1, the first entry of getData(), so one non-shop row sits at
        // position 0.
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("merchant_id"));
        assertEquals("0m", intent.getStringExtra("merchant_distance"));

        MerchantDetailActivity shop = Robolectric.buildActivity(MerchantDetailActivity.class, intent).setup().get();
        final RecyclerView goods = shop.findViewById(R.id.goods_rv);
        StandIn.waitFor(() -> goods.getAdapter().getItemCount() == 3);
        assertEquals("老北京炸酱面馆", ((TextView) shop.findViewById(R.id.tv_shop_name)).getText().toString());
        View noodles = goods.getLayoutManager().findViewByPosition(0);
        assertEquals("炸酱面", ((TextView) noodles.findViewById(R.id.tv_goods_name)).getText().toString());
        noodles.findViewById(R.id.iv_add).performClick();
        noodles.findViewById(R.id.iv_add).performClick();
        assertEquals("2", ((TextView) noodles.findViewById(R.id.tv_count)).getText().toString());
        // Two adds give a count of 2, and both the row price and the shop total read ¥36.00, that
        // is 2 × ¥18.00.
        assertEquals("¥36.00", ((TextView) noodles.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("合计：¥36.00", ((TextView) shop.findViewById(R.id.tv_total)).getText().toString());

        // Registered only around the decrements, with try/finally so a failing click still
        // unregisters. The three taps take the count from 2 to 0 and post exactly one
        // CartRefreshEvent, with item "del".
        EventBus.getDefault().register(this);
        try {
            noodles.findViewById(R.id.iv_minus).performClick();
            noodles.findViewById(R.id.iv_minus).performClick();
            noodles.findViewById(R.id.iv_minus).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("0", ((TextView) noodles.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("[del]", cartEvents.toString());
        // Changing the cart leaves the shop list underneath open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchFindsShopsByKeyword() {
        setFix(39.9060, 116.4000);
        ShopsListActivity activity = open();
        final RecyclerView shopList = activity.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> shops(shopList).size() == 10);
        // The menu item is fed in directly as a RoboMenuItem. The search screen gets the fix
        // latitude 39.9060 as the string "39.906".
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_favorite));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchShopActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("39.906", intent.getStringExtra("lat"));

        SearchShopActivity search = Robolectric.buildActivity(SearchShopActivity.class, intent).setup().get();
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("奶茶");
        search.findViewById(R.id.tv_search).performClick();
        // A keyword with no match shows the empty-result toast, and the next search runs on the
        // same screen.
        StandIn.waitFor(() -> "没有找到相关商家".equals(ShadowToast.getTextOfLatestToast()));

        keyword.setText("书店");
        search.findViewById(R.id.tv_search).performClick();
        final RecyclerView list = search.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> shops(list).size() == 2);
        assertEquals("书香书店", shops(list).get(0).shopsName);
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), open.getComponent().getClassName());
        // The first of the 2 bookshop matches opens shop 5, the result sorted first.
        assertEquals("5", open.getStringExtra("merchant_id"));
    }
}
