/*
 * Shows paged search results for a word, searched in the title, company or content field chosen by
 * type. Both the word and the type are read from the fragment arguments in onCreateView.
 * loadNextPage encodes the word, picks the service method for the type and calls it with curPage.
 * It appends the results to the shared list and passes the word to the adapter. Paging,
 * pull-to-refresh and the footer follow the same steps for each view. setWord swaps the word and
 * reloads from page 0.
 */
package com.obberel.mianshipailei.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.fitsystemwindowlayout.Utils;
import com.obberel.mianshipailei.R;
import com.obberel.mianshipailei.adapter.IntelligenceAdapter;
import com.obberel.mianshipailei.dummyview.LoadMoreDummyView;
import com.obberel.mianshipailei.httpservice.IntelligenceService;
import com.obberel.mianshipailei.pojo.Intelligence;
import com.obberel.mianshipailei.pojo.response.Response;
import com.obberel.mianshipailei.util.EnDecoderUtil;
import com.obberel.mianshipailei.util.http.ErrConsumer;
import com.obberel.mianshipailei.util.http.HttpServiceFactory;
import com.obberel.mianshipailei.util.thread.RxScheduler;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment用于显示搜索结果
 */
public class SearchResultFragment extends BaseFragment {

    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    private HeaderAndFooterWrapper adapter;
    /**
     * Kept next to the wrapper so each successful load can pass it the current word.
     */
    private IntelligenceAdapter intelligenceAdapter;
    private LoadMoreDummyView loadMoreDummyView;


    /**
     * Zero-based page sent to the search call. It is reset to 0 by refresh, setWord and a new
     * view, raised by load-more, and lowered again when a load-more fails.
     */
    private int curPage = 0;
    private IntelligenceService service = HttpServiceFactory.getInstance().intelligenceService();
    private List<Intelligence> intelligences = new ArrayList<>();
    /**
     * Requests of the current view, cleared when the view is destroyed.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Read from the arguments in onCreateView. setWord replaces it there too, so a re-created view
     * keeps the new word.
     */
    private String word;
    /**
     * One of the TYPE_ constants; loadNextPage uses it to choose which field is searched.
     */
    private int type;

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_COMPANY = 1;
    public static final int TYPE_CONTENT = 2;

    /**
     * The word and type are stored in the arguments rather than in fields, so a re-created
     * fragment still has them when onCreateView reads them back.
     */
    public static SearchResultFragment newInstance(String word, int type) {

        Bundle args = new Bundle();
        args.putString("word", word);
        args.putInt("type", type);

        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_title, container, false);

        // The fragment must be made through newInstance or otherwise given arguments; with none,
        // getArguments returns null and this call throws.
        word = getArguments().getString("word");
        type = getArguments().getInt("type");

        findViews(view);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        Utils.paddingToNavigationBar(rv);
        srl.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        srl.setOnRefreshListener(onRefreshListener);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A re-created view gets a new adapter and footer, and loads from page 0 again.
        adapter = null;
        curPage = 0;
        srl.setRefreshing(true);
        loadNextPage();
    }


    /**
     * 查找界面控件
     *
     * @param view
     */
    private void findViews(View view) {
        srl = view.findViewById(R.id.srl);
        rv = view.findViewById(R.id.rv);

        loadMoreDummyView = new LoadMoreDummyView(getContext());
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        Log.d("SearchResultFragment", word);

        Flowable<Response<List<Intelligence>>> flowable = null;
        // The word is encoded once per load, and the same encoded value goes to whichever search
        // call is chosen below.
        String encodedWord = EnDecoderUtil.encode(word);

        // The type decides which of the three search calls receives the encoded word and the
        // current page.
        switch (type) {
            case TYPE_TITLE:
                flowable = service.searchInTitleByPage(encodedWord, curPage);
                break;
            case TYPE_COMPANY:
                flowable = service.searchInCompanyByPage(encodedWord, curPage);
                break;
            case TYPE_CONTENT:
                flowable = service.searchInContentByPage(encodedWord, curPage);
            default:
        }

        // The subscription is kept in disposables, so onDestroyView can stop it before the views
        // go away.
        disposables.add(RxScheduler.async(flowable).subscribe(new Consumer<Response<List<Intelligence>>>() {
            @Override
            public void accept(Response<List<Intelligence>> listResponse) throws Exception {
                srl.setRefreshing(false);
                loadMoreDummyView.setNext();
                // On page 0 (a first load, a refresh or a new word), earlier results are removed
                // before the new ones are added.
                if (curPage == 0) {
                    intelligences.clear();
                }
                intelligences.addAll(listResponse.getData());

                if (adapter == null) {
                    firstLoadAdapter();
                }
                // This runs on every success, so after setWord the adapter receives the new word
                // along with the new results.
                intelligenceAdapter.setWord(word);
                if (adapter.getFootersCount() == 0) {
                    adapter.addFootView(loadMoreDummyView.getvFooter());
                }
                // A page with fewer than 20 items counts as the last page. A page of 7 ends
                // loading, while a full page of 20 allows another request. If that request returns
                // 0 items, loading ends then.
                if (listResponse.getData().size() < 20) {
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
                // The adapter is built even after a failed first load, so the empty list is
                // attached and load-more can retry.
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
        intelligenceAdapter = new IntelligenceAdapter(intelligences, getContext());

        adapter = new HeaderAndFooterWrapper<>(intelligenceAdapter);

        // The page is raised before the call. If the call fails, the error handler lowers it
        // again, so the same page is asked for next time.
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
            curPage = 0;
            srl.setRefreshing(true);
            loadNextPage();
        }
    };


    /**
     * The view must already exist, because onRefresh uses srl, which is set in findViews. Writing
     * the word into the arguments keeps it for a view that onCreateView builds later.
     */
    public void setWord(String newWord) {
        Log.d("SearchResultFragment", newWord);
        word = newWord;
        getArguments().putString("word", newWord);
        onRefreshListener.onRefresh();
    }
}
