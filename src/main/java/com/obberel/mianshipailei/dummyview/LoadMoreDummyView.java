/*
 * Builds a list footer that shows one of three states: a load-more button, a progress bar while
 * loading, or a no-more text. A button tap switches to the progress state and runs the load
 * listener. The caller must then call setNext or setNoMore, or the progress bar stays shown.
 */
package com.obberel.mianshipailei.dummyview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obberel.mianshipailei.R;

public class LoadMoreDummyView implements DummyView {

    private View vFooter;
    private ProgressBar pbLoadMore;
    private Button btnLoadMore;
    private TextView tvNoMore;
    private Runnable onLoadListener;

    public LoadMoreDummyView(Context context) {

        // Inflated with no parent, so the footer root's layout parameters are not applied until
        // the footer is added to a container.
        vFooter = LayoutInflater.from(context).inflate(R.layout.footer, null);
        pbLoadMore = vFooter.findViewById(R.id.pbLoadMore);
        btnLoadMore = vFooter.findViewById(R.id.btnLoadMore);
        tvNoMore = vFooter.findViewById(R.id.tvNoMore);

        //当点击加载更多按钮时 应该是隐藏按钮 显示进度条
        btnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE keeps the footer's height constant while the states
                // switch.
                btnLoadMore.setVisibility(View.INVISIBLE);
                pbLoadMore.setVisibility(View.VISIBLE);
                tvNoMore.setVisibility(View.INVISIBLE);
                if (onLoadListener != null) {
                    onLoadListener.run();
                }
            }
        });
    }

    public void setOnLoadListener(Runnable next) {
        this.onLoadListener = next;
    }

    public View getvFooter() {
        return vFooter;
    }

    public void setNoMore() {
        pbLoadMore.setVisibility(View.INVISIBLE);
        btnLoadMore.setVisibility(View.INVISIBLE);
        tvNoMore.setVisibility(View.VISIBLE);
    }

    public void setNext() {
        btnLoadMore.setVisibility(View.VISIBLE);
        pbLoadMore.setVisibility(View.INVISIBLE);
        tvNoMore.setVisibility(View.INVISIBLE);
    }
}
