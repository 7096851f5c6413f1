/*
 * Shows a paged list of Intelligence items from IntelligenceService, with pull-to-refresh and a
 * load-more footer. Each new view resets the page to 0 and calls loadNextPage. On success, page 0
 * clears the shared list and the new items are appended. The wrapped adapter is built once per
 * view by firstLoadAdapter, and the footer is attached once. The footer's listener raises curPage
 * before each load. A refresh, or any result from the create screen, sets curPage back to 0 and
 * reloads.
 */
package com.obberel.mianshipailei.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.fitsystemwindowlayout.Utils;
import com.obberel.mianshipailei.R;
import com.obberel.mianshipailei.activity.IntelligenceCreateActivity;
import com.obberel.mianshipailei.adapter.IntelligenceAdapter;
import com.obberel.mianshipailei.dummyview.LoadMoreDummyView;
import com.obberel.mianshipailei.httpservice.IntelligenceService;
import com.obberel.mianshipailei.pojo.Intelligence;
import com.obberel.mianshipailei.pojo.response.Response;
import com.obberel.mianshipailei.util.http.ErrConsumer;
import com.obberel.mianshipailei.util.http.HttpServiceFactory;
import com.obberel.mianshipailei.util.thread.RxScheduler;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class IntelligenceFragment extends BaseFragment {
    /**
     * Request code passed to goForResult; onActivityResult does not compare it, so any returning
     * result triggers a refresh.
     */
    public static int RQUEST_TO_CREATE = 1000;

    private FloatingActionButton fabCreateIntelligence;
    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    private HeaderAndFooterWrapper adapter;
    private LoadMoreDummyView loadMoreDummyView;

    /**
     * Zero-based page index sent to findByPage. Load-more raises it before loading, refresh and a
     * new view reset it to 0, and a failed load-more lowers it again.
     */
    int curPage = 0;
    private IntelligenceService service = HttpServiceFactory.getInstance().intelligenceService();
    /**
     * Passed to the adapter in firstLoadAdapter; loadNextPage changes this list in place and then
     * calls notifyDataSetChanged instead of handing over a new list.
     */
    private List<Intelligence> intelligences = new ArrayList<>();
    /**
     * Requests of the current view, cleared when the view is destroyed.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public static IntelligenceFragment newInstance() {
        return new IntelligenceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intelligence, container, false);

        findViews(view);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        Utils.paddingToNavigationBar(rv);
        srl.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // A pull gesture runs onRefreshListener, which reloads from page 0.
        srl.setOnRefreshListener(onRefreshListener);

        fabCreateIntelligence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the create screen returns, onActivityResult reloads from page 0, so a newly
                // created entry can appear at the top of a fresh list.
                goForResult(IntelligenceCreateActivity.class, RQUEST_TO_CREATE);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A re-created view gets a new adapter and footer, and loads from page 0 again.
        adapter = null;
        curPage = 0;
        // The spinner is shown before the first request; both the success and the error handler
        // turn it off.
        srl.setRefreshing(true);
        loadNextPage();
    }


    /**
     * 查找界面控件
     *
     * @param view
     */
    private void findViews(View view) {
        fabCreateIntelligence = view.findViewById(R.id.fabCreateIntelligence);
        srl = view.findViewById(R.id.srl);
        rv = view.findViewById(R.id.rv);

        // The footer is only built here; it is added to the adapter after the first successful
        // response, when getFootersCount is still 0.
        loadMoreDummyView = new LoadMoreDummyView(getContext());
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // The subscription goes into disposables, so onDestroyView can stop callbacks that would
        // otherwise touch views that no longer exist.
        disposables.add(RxScheduler.async(service.findByPage(curPage)).subscribe(new Consumer<Response<List<Intelligence>>>() {
            @Override
            public void accept(Response<List<Intelligence>> listResponse) throws Exception {
                srl.setRefreshing(false);
                // Puts the footer back into its ready-for-more state; setNoMore further down
                // overrides this when the page came back empty.
                loadMoreDummyView.setNext();
                // Page 0 means a first load or a refresh, so old items are dropped first. For
                // example, a refresh after three pages leaves only the new page 0 items.
                if (curPage == 0) {
                    intelligences.clear();
                }
                intelligences.addAll(listResponse.getData());

                // adapter is null right after onViewCreated, so the first response of each view
                // builds it.
                if (adapter == null) {
                    firstLoadAdapter();
                }
                // The footer is added only once; later pages find a count of 1 and skip this.
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(loadMoreDummyView.getvFooter());
                }
                // Only an empty page marks the end. A short, non-empty page still leaves load-more
                // enabled, and the next request then returns empty.
                if (listResponse.getData().size() == 0) {
                    loadMoreDummyView.setNoMore();
                }
                adapter.notifyDataSetChanged();
            }
        }, new ErrConsumer(getContext()) {
            @Override
            public void accept(Throwable throwable) throws Exception {
                super.accept(throwable);
                srl.setRefreshing(false);
                loadMoreDummyView.setNext();
                // A failed load-more goes back a page, so the next tap asks for the same page.
                if (curPage > 0) {
                    curPage--;
                }
                // The adapter is built even when the first load fails, so the list is attached and
                // the load-more listener is set.
                if (adapter == null) {
                    firstLoadAdapter();
                }
            }
        }));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    /**
     * 第一次加载适配器
     */
    public void firstLoadAdapter() {
        IntelligenceAdapter intelligenceAdapter = new IntelligenceAdapter(intelligences, getContext());

        adapter = new HeaderAndFooterWrapper<>(intelligenceAdapter);

        // The page is raised before the request. From page 2, a tap asks for page 3; if that
        // fails, the error handler sets curPage back to 2.
        loadMoreDummyView.setOnLoadListener(new Runnable() {
            @Override
            public void run() {
                curPage++;
                loadNextPage();
            }
        });

        rv.setAdapter(adapter);
    }

    /**
     * 下拉刷新监听器
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to 0 makes the success handler clear the list before adding the new
            // results.
            curPage = 0;
            srl.setRefreshing(true);
            loadNextPage();
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This ignores requestCode and resultCode, so returning from any started activity reloads
        // the list.
        onRefreshListener.onRefresh();
    }
}
