/*
 * Shows a paged list of fun-time items in a RecyclerView inside a pull-to-refresh layout, and
 * opens a tapped item in a web view. onViewCreated finds the views, sets up the refresh header,
 * then builds the adapter, which sends the first request through getNewsInfo. getNewsInfo reloads
 * page 0 and replaces the list. The adapter's load-more callback calls getMoreInfo, which appends
 * the next page. Both share the pagenum counter, which holds the next page to ask for. Video
 * playback is released when the fragment pauses or when the row holding the playing player is
 * detached.
 */
package com.galmeza.meiwenti_transport.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityFunTime;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.me.publiclibrary.jcvideoplayer.JCVideoPlayer;
import com.me.publiclibrary.jcvideoplayer.JCVideoPlayerManager;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.MacroscopicInformationAdapter;
import com.galmeza.meiwenti_transport.base.BaseFragment;
import com.galmeza.meiwenti_transport.interfaces.OnLoadMoreListener;
import com.galmeza.meiwenti_transport.interfaces.OnMultiItemClickListeners;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.RecycleViewDivider;
import com.galmeza.meiwenti_transport.webview.MyWebViewActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.List;

public class FunTimeFragment extends BaseFragment {

    private View rootView;
    private RecyclerView rv_funtime_list;
    private MacroscopicInformationAdapter adapter;
    /**
     * Next page to request: getNewsInfo sets it to 0 and sends that, leaving 1. Each getMoreInfo
     * call raises it, and loadError lowers it again.
     */
    private int pagenum;
    private int size = 10;
    private PtrClassicFrameLayout srl_funtime_refresh;
    private StoreHouseHeader header;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_funtime, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Order matters: initRefresh and initData use the views found by initView, and initData
        // creates the adapter before its getNewsInfo call writes into it.
        initView();
        initRefresh();
        initData();
        addListener();

    }

    @Override
    protected void initView() {
        super.initView();
        srl_funtime_refresh = (PtrClassicFrameLayout)rootView.findViewById(R.id.srl_funtime_refresh);
        rv_funtime_list = (RecyclerView)rootView.findViewById(R.id.rv_funtime_list);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void initData() {
        super.initData();
        rv_funtime_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MacroscopicInformationAdapter(getActivity(), null, true);
        adapter.setLoadingView(R.layout.load_loading_layout);
        //加载更多
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isFlush) {
                getMoreInfo();
            }
        });

        //RecycleView点击
        adapter.setOnMultiItemClickListener(new OnMultiItemClickListeners<EntityFunTime.DataBean.ListBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, EntityFunTime.DataBean.ListBean object, int position, int type) {
                openItem(object, position, type);
            }
        });
        rv_funtime_list.setAdapter(adapter);
        rv_funtime_list.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.shape_line_recycle10)); //分割线
        rv_funtime_list.setItemAnimator(new DefaultItemAnimator());
        rv_funtime_list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Acts only when a current player exists and is a direct child of the detached row
                // (indexOfChild gives -1 otherwise) and its currentState is 2. Rows without that
                // player leave playback alone.
                JCVideoPlayer player = JCVideoPlayerManager.getCurrentJcvd();
                if (player != null) {
                    JCVideoPlayer currentPlayer = JCVideoPlayerManager.getCurrentJcvd();
                    ViewGroup viewGroup = (ViewGroup) view;
                    boolean contains = viewGroup.indexOfChild(currentPlayer) != -1;
                    if (contains && currentPlayer.currentState == 2) {
                        JCVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });

        // First load, run only after the adapter exists and is attached, because the callback
        // writes into it.
        getNewsInfo();
    }

    private void initRefresh() {
        header = new StoreHouseHeader(getActivity());
        header.setPadding(0, DensityUtil.dip2px(getActivity(), 10), 0, DensityUtil.dip2px(getActivity(), 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        srl_funtime_refresh.setLastUpdateTimeRelateObject(this);
        srl_funtime_refresh.setPtrHandler(new PtrHandler() {
            // Left empty; the reload starts from onUIRefreshBegin in the UI handler below.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            // Checks the list rather than the content argument, so a pull is accepted only while
            // rv_funtime_list is scrolled to its top.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                //检查是否可以刷新
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_funtime_list, header);
            }
        });
        // Drives the header text: reset and prepare show the brand string, the start of a refresh
        // reloads page 0 and shows the loading text, and completion shows the finish text.
        srl_funtime_refresh.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                header.initWithString("MeiWenTi");
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                header.initWithString("MeiWenTi");
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                getNewsInfo();
                header.initWithString("Loading");
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                header.initWithString("finish");
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

            }
        });
        // The pull must reach 1.2 times the header height to refresh, and drag is slowed by a
        // resistance of 1.7. Refresh fires on release rather than while pulling, and the header
        // stays shown while loading. Durations are in milliseconds.
        srl_funtime_refresh.setDurationToCloseHeader(2000);
        srl_funtime_refresh.setHeaderView(header);
        // The header is registered as a UI handler too, so its own animation follows the pull and
        // refresh states.
        srl_funtime_refresh.addPtrUIHandler(header);
        srl_funtime_refresh.setResistance(1.7f);
        srl_funtime_refresh.setRatioOfHeaderHeightToRefresh(1.2f);
        srl_funtime_refresh.setDurationToClose(200);
        srl_funtime_refresh.setPullToRefresh(false);
        srl_funtime_refresh.setKeepHeaderWhenRefresh(true);
    }

    @Override
    protected void addListener() {
        super.addListener();
    }

    private void getNewsInfo() {
        // Puts the loading footer back, since loadError or setLoadEndView may have replaced it
        // during earlier load-more calls.
        adapter.setLoadingView(R.layout.load_loading_layout);
        pagenum = 0;
        OkGo.<EntityFunTime>post(URL.urlFunTime)//
                .tag(this)//
                .params("pageNo", pagenum++)
                .params("pageSize", size)
                .execute(new JsonCallback<EntityFunTime>(EntityFunTime.class) {
                    @Override
                    public void onSuccess(Response<EntityFunTime> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() != null) {
                                // Only a state of "0" counts as success. Any other state, a null
                                // body, an exception while reading it, or a network error clears
                                // the list through setNewData(null).
                                if ("0".equals(response.body().data.state)) {
                                    List<EntityFunTime.DataBean.ListBean> beanList = response.body().data.list;
                                    adapter.setNewData(beanList);
                                } else {
                                    adapter.setNewData(null);
                                }
                            } else {
                                adapter.setNewData(null);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            adapter.setNewData(null);
                        }

                    }

                    @Override
                    public void onError(Response<EntityFunTime> response) {
                        super.onError(response);
                        adapter.setNewData(null);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs when the request ends, and closes the refresh header 300 ms later.
                        srl_funtime_refresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                srl_funtime_refresh.refreshComplete();
                            }
                        }, 300);


                    }
                });
    }

    /**
     * Undoes the post-increment from getMoreInfo so the retry asks for the same page, and shows
     * the failed footer. Example: after a refresh pagenum is 1; a load-more sends 1 and leaves 2;
     * on failure it drops back to 1, so the next load-more sends 1 again.
     */
    private void loadError() {
        pagenum--;
        adapter.setLoadFailedView(R.layout.load_failed_layout);
        ToastUtils.showShortToast("数据刷新失败，请检查网络");
    }

    private void getMoreInfo() {

        // Sends the current pagenum and then increments it, so after a refresh, successful calls
        // request pages 1, 2, 3 in turn.
        OkGo.<EntityFunTime>post(URL.urlFunTime)//
                .tag(this)//
                .params("pageNo", pagenum++)
                .params("pageSize", size)
                .execute(new JsonCallback<EntityFunTime>(EntityFunTime.class) {

                    @Override
                    public void onSuccess(Response<EntityFunTime> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() != null) {
                                // A non-"0" state is taken as the end of the list: the end footer
                                // is shown and pagenum is not rolled back. A null body, an
                                // exception or a network error goes to loadError instead.
                                if ("0".equals(response.body().data.state)) {
                                    List<EntityFunTime.DataBean.ListBean> beanList = response.body().data.list;
                                    adapter.setLoadMoreData(beanList);
                                } else {
                                    adapter.setLoadEndView();
                                }
                            } else {
                                loadError();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            loadError();
                        }
                    }

                    @Override
                    public void onError(Response<EntityFunTime> response) {
                        super.onError(response);
                        loadError();
                    }

                });
    }

    private void openItem(EntityFunTime.DataBean.ListBean object, int extra, int type) {
        // Uses only the item's id, turned into a String; the position and view type passed in are
        // ignored.
        MyWebViewActivity.openWebViewId(mActivity, object.id + "", 300);
    }

    @Override
    public void onClick(View v) {

    }
}
