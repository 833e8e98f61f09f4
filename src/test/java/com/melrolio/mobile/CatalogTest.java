/*
 * Robolectric tests that drive the main screen's goods-list tab, the category detail screen and
 * the goods-list screens against the test shop's store, asserting on the texts a user would see.
 * classifyTab builds a fresh MainActivity and switches to the tab. details goes on from there to a
 * subcategory and builds the started ClassifyDetailsActivity, keeping its controller in a field so
 * the @After method can tear it down. texts and visibleGrid walk the view tree and skip any
 * subtree that is not VISIBLE. addGoods seeds extra goods so paging shows, and pullUp drags the
 * end of a list to ask for the next page.
 */
package com.melrolio.mobile;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotro.winetas.JsInterface;
import com.jalvotro.winetas.R;
import com.melrolio.mobile.fragment.NavigationFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The goods-list tab, the category pages and the goods lists.
 */
public class CatalogTest extends ShopTestCase {

    /** The visible texts under a view, in layout order. */
    private static List<String> texts(View v) {
        List<String> all = new ArrayList<>();
        // A view that is INVISIBLE or GONE ends the walk at once, so its children add nothing even
        // if they are VISIBLE themselves.
        if (v.getVisibility() != View.VISIBLE) {
            return all;
        }
        if (v instanceof TextView) {
            all.add(((TextView) v).getText().toString());
        }
        // Children are visited depth first in index order, which gives the layout order the
        // assertions compare against.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all;
    }

    /**
     * Builds a new MainActivity on every call, so each caller gets its own navigation state.
     */
    private static View classifyTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationFragment nav = (NavigationFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // The navigation fragment's view must exist before the tab button is clicked, and the tab
        // fragment appears only after the click.
        waitUntil(() -> nav.getView() != null);
        main.findViewById(R.id.tab_item_goods_list).performClick();
        // The tab fragment is looked up by a tag that is the tab id written as a decimal string.
        waitUntil(() -> nav.getChildFragmentManager().findFragmentByTag("" + R.id.tab_item_goods_list) != null);
        Fragment tab = nav.getChildFragmentManager().findFragmentByTag("" + R.id.tab_item_goods_list);
        waitUntil(() -> tab.getView() != null);
        return tab.getView();
    }

    /**
     * Set only by details(); it stays null in tests that never open a category page, which is why
     * leaveDetails checks for null.
     */
    private ActivityController<ClassifyDetailsActivity> details;

    /** Leaves the category page the test opened, as Back would. */
    @After
    public void leaveDetails() {
        if (details != null) {
            details.pause().stop().destroy();
        }
    }

    /** Taps a top category, then one of its subcategories, and opens the page that starts. */
    private ClassifyDetailsActivity details(int top, int sub) throws Exception {
        View tab = classifyTab();
        ListView left = (ListView) tab.findViewById(R.id.list_left);
        View pages = tab.findViewById(R.id.pn);
        // Waiting for a known category text makes sure the left list and the pages have loaded
        // before the click.
        waitUntil(() -> texts(pages).contains("澳洲红酒"));
        // Uses the child at index top as the clicked row, which matches position top only while
        // the list is not scrolled; top is also passed as the item id.
        left.performItemClick(left.getChildAt(top), top, top);
        // Both conditions are needed: the adapter must hold the item and its holder must be laid
        // out, or the click below has no view to press.
        waitUntil(() -> visibleGrid(pages).getAdapter().getItemCount() > sub
                && visibleGrid(pages).findViewHolderForAdapterPosition(sub) != null);
        visibleGrid(pages).findViewHolderForAdapterPosition(sub).itemView.performClick();
        // Robolectric records a started intent instead of launching it, so the test builds the
        // category page from that intent and keeps the controller for teardown.
        details = Robolectric.buildActivity(ClassifyDetailsActivity.class, nextStarted()).setup();
        return details.get();
    }

    private static RecyclerView grid(ClassifyDetailsActivity screen, int tab) throws Exception {
        // screen.fragments is indexed by the detail page's tab; the fragment's view is filled in
        // later, so the test waits for it.
        waitUntil(() -> screen.fragments.get(tab).getView() != null);
        return (RecyclerView) screen.fragments.get(tab).getView().findViewById(R.id.recyclerview_classify_detail);
    }

    /** Scrolls a list to its end and drags it up once more. */
    private static void pullUp(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> true);
        long t = SystemClock.uptimeMillis();
        // Down at y 300, a move to y 200 and up at y 200 form a 100-pixel upward drag over 10
        // seconds of event time, all sharing the down time t.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10000, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    /** More goods in a category, copies of goods 5 under other ids and names. */
    private static void addGoods(int cat, int count) {
        // Ids run from 101 to 100 + count, so count 11 adds goods 101 to 111 with names numbered 1
        // to 11.
        for (int i = 1; i <= count; i++) {
            // The new HashMap copies goods 5's row before it is changed, so the original row keeps
            // its id, category and name.
            Map<String, Object> goods = new HashMap<>(shop.store.find("goods", "goods_id", 5));
            goods.put("goods_id", 100L + i);
            goods.put("cat_id", (long) cat);
            goods.put("name", "新品" + i);
            shop.store.table("goods").add(goods);
        }
    }

    @Test
    public void categoriesTabOpensASubcategoryPageWhoseGoodsOpenTheGoodsPage() throws Exception {
        View tab = classifyTab();
        View pages = tab.findViewById(R.id.pn);
        // The right-hand pages must show exactly these three texts, in this order, before the
        // search bar is tested.
        waitUntil(() -> texts(pages).equals(Arrays.asList("红酒分类", "法国红酒", "澳洲红酒")));
        tab.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Second top category, third subcategory; the page title and the grid on detail tab 1 then
        // show that subcategory.
        ClassifyDetailsActivity screen = details(1, 2);
        assertEquals("白酒", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        RecyclerView grid = grid(screen, 1);
        waitUntil(() -> texts(grid).equals(Arrays.asList("浓香型白酒52度", "窖香浓郁", "\u00a5268.00")));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent goods = nextStarted();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        // The first grid item must open GoodsActivity with goods_id 6.
        assertEquals(6, goods.getIntExtra("goods_id", 0));
    }

    @Test
    public void aSubcategoryLoadsMoreAndRefreshes() throws Exception {
        addGoods(21, 11);
        // Category 21 gets the 11 seeded goods; the first load shows 11 items and one pull-up
        // makes 13.
        ClassifyDetailsActivity screen = details(1, 1);
        RecyclerView grid = grid(screen, 0);
        waitUntil(() -> grid.getAdapter().getItemCount() == 11);
        pullUp(grid);
        waitUntil(() -> grid.getAdapter().getItemCount() == 13);
        // a pull that refreshes (the pull's own animation would hold the paused clock)
        PtrFrameLayout ptr = (PtrFrameLayout) screen.fragments.get(0).getView();
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(ptr)).onRefreshBegin(ptr);
        // The refresh drops the loaded pages, so the count goes back to 11.
        waitUntil(() -> grid.getAdapter().getItemCount() == 11);
        // after a refresh the next page is the second again
        pullUp(grid);
        waitUntil(() -> grid.getAdapter().getItemCount() == 13);
        pullUp(grid);
        // The third fetch, after the second page, shows the end-of-list text.
        waitUntil(() -> texts(grid).contains("没有更多了哦"));
    }

    @Test
    public void withoutCategoriesTheTabOffersARetry() throws Exception {
        // The categories are copied before the table is cleared, so the same rows can be put back
        // for the retry.
        List<Map<String, Object>> categories = new ArrayList<>(shop.store.table("categories"));
        shop.store.table("categories").clear();
        View tab = classifyTab();
        View empty = tab.findViewById(R.id.ll_empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.ll_data).getVisibility());
        shop.store.table("categories").addAll(categories);
        empty.performClick();
        // After the store is refilled, a tap on the empty view must load both category columns and
        // hide the empty view.
        waitUntil(() -> texts(tab).containsAll(Arrays.asList("红酒", "白酒", "啤酒", "法国红酒")));
        assertEquals(View.GONE, empty.getVisibility());
    }

    private static List<String> listed(Intent started) throws Exception {
        RecyclerView list = (RecyclerView) open(started).findViewById(R.id.goods_list_rcv);
        // More than one item is enough here; the texts are then read from the laid-out rows.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        return texts(list);
    }

    @Test
    public void pagesLinkToGoodsListsOfACategoryTheSeckillAndABrand() throws Exception {
        addGoods(22, 11);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The script bridge is driven directly, with a null second argument, to start the list
        // screens.
        JsInterface js = new JsInterface(main, null);
        js.showSeckillList();
        assertEquals(Arrays.asList("梅多克红葡萄酒", "果香浓郁 单宁柔顺", "\u00a5358.00", "浓香型白酒52度", "窖香浓郁", "\u00a5268.00"),
                listed(nextStarted()));
        js.showBrand(2);
        List<String> brand = listed(nextStarted());
        // Six texts is two goods of three texts each, and both expected names must be among them.
        assertEquals(6, brand.size());
        assertTrue(brand.containsAll(Arrays.asList("澳洲西拉干红", "赤霞珠干红")));
        js.showList(2);
        GoodsListActivity goods = (GoodsListActivity) open(nextStarted());
        RecyclerView list = (RecyclerView) goods.findViewById(R.id.goods_list_rcv);
        // Category 22 holds the 11 goods seeded above; two pull-ups reach 14 items and then the
        // end-of-list text.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        pullUp(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        pullUp(list);
        waitUntil(() -> texts(list).contains("没有更多了哦"));
        list.findViewHolderForAdapterPosition(12).itemView.performClick();
        // The row at position 12 must open goods 111, the last of the seeded copies.
        assertEquals(111, nextStarted().getIntExtra("goods_id", 0));
    }

    /**
     * Returns the first VISIBLE RecyclerView in depth-first order, under the same visibility rule
     * as texts, or null when there is none.
     */
    private static RecyclerView visibleGrid(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = visibleGrid(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
