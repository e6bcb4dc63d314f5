package com.galmeza.meiwenti_transport.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galmeza.meiwenti_transport.interfaces.OnLoadMoreListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The paging contract of the list screens: pages replace or append, failure steps back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseLoadMoreAdapterTest {

    static class Rows extends CommonBaseAdapter<String> {
        Rows(Context context, boolean isOpenLoadMore) {
            super(context, null, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void convert(ViewHolder holder, String data, int position) {
            holder.setText(android.R.id.text1, data);
        }
    }

    private Rows adapter;
    private final List<Boolean> loads = new ArrayList<>();

    @Before
    public void setUp() {
        adapter = new Rows(RuntimeEnvironment.getApplication(), true);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                loads.add(isReload);
            }
        });
    }

    @Test
    public void firstPageReplacesLaterPagesAppendAndAFailureAsksForTheSamePage() {
        adapter.setData(1, Arrays.asList("a", "b"));
        adapter.setData(2, Arrays.asList("c"));
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getList());
        assertEquals(4, adapter.getItemCount()); // three rows and the footer

        assertEquals(2, adapter.loadMoreFail(3));
        assertEquals(0, adapter.loadMoreFail(0));
        assertEquals(3, adapter.getList().size());

        adapter.setData(1, Arrays.asList("x"));
        assertEquals(Arrays.asList("x"), adapter.getList());
        assertNull(adapter.getItem(1));
    }

    @Test
    public void anEmptyFirstPageShowsOnlyTheEmptyView() {
        adapter.setData(1, Arrays.asList("a"));
        adapter.loadMoreEnd(1);
        assertEquals(0, adapter.getItemCount());

        adapter.setEmptyTip("暂无数据");
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void theFooterAsksForTheNextPageOnceWhenItComesIntoSight() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        adapter.setLoadingView();
        adapter.setData(1, Arrays.asList("a", "b"));
        layout(list);
        assertEquals(Arrays.asList(false), loads);

        layout(list); // the page is still loading: no second request
        assertEquals(1, loads.size());

        adapter.setData(2, new ArrayList<String>()); // nothing more
        layout(list);
        assertEquals(1, loads.size());
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
